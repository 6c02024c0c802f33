/*
 * Records mono 16-bit audio from the sound system and streams it to a receiver address over UDP. A
 * capture thread started by start() reads the line into a growing buffer. Each time about half a
 * second has built up, it queues a Message holding the bytes and the elapsed time onto the
 * ThreadSend queue. ThreadSend drains that queue in order, splitting each chunk into 1024-byte
 * datagrams paced across the elapsed time. The thread field doubles as the stop flag: clearing it
 * in stop() or shutDown() ends the capture loop, and both also close the sender if it was started.
 */
package art.client.GUI.components.devices.window.pa.actions;

import art.library.model.devices.audio.PA.Pa;
import art.library.model.devices.audio.PA.information.PaInformationAudioReceiver;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Optional;

import javax.sound.sampled.AudioFormat;
import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.DataLine;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.TargetDataLine;

/**
 * Captures audio from a line and sends it over UDP to the PA audio receiver.
 */
public class CaptureAudio implements Runnable {
    final int bufSize = 16384;
    AudioInputStream audioInputStream;
    String errStr;
    double duration;
    double seconds;
    TargetDataLine line;
    Thread thread;

    String ip ="";
    int port = 15100;

    int tiempoEsperaServidorReceptorAudio = 5000;

    ThreadSend threadSend = null;
    boolean started = false;

    /**
     * Falls back to a default receiver description when the device information carries no audio
     * receiver, so the delegating constructor is never handed null.
     */
    public CaptureAudio(Pa pa)
    {
        this(Optional.ofNullable(pa.getDeviceInformation().audioReceiver).orElse(new PaInformationAudioReceiver()));
    }
    public CaptureAudio(PaInformationAudioReceiver receiver)
    {
        this(receiver.address, receiver.port, receiver.timeout);
    }
    public CaptureAudio(String ip, int port,int tiempoEspera) {
        this.ip = ip;
        this.port = port;
        this.tiempoEsperaServidorReceptorAudio = tiempoEspera;
    }

    /**
     * Starts capturing audio in a new thread.
     */
    public void start() {
        // Clears any previous error before starting; run() treats the thread field as its
        // keep-running flag, so the field must be set before thread.start().
        errStr = null;
        thread = new Thread(this);
        thread.setName("Capture");
        thread.start();
    }

    /**
     * Stops the capture and the sending thread.
     */
    public void stop() {
        // Clearing the field ends the capture loop once its current read returns; run() itself
        // then stops and closes the line.
        thread = null;

        // The sender exists only once run() has begun, so the started flag keeps close() off a
        // sender that was never created.
        if(started) {
            try {
                threadSend.close();
            } catch (Exception e) {
            }
            started = false;
        }
    }

    /**
     * Clean up before termination.
     */
    private void shutDown(String message) {
        errStr = message;

        // Acts only on a real error while capture is still live; after stop() or an earlier
        // shutDown has cleared the thread, it just records the message.
        if (message != null && thread != null ) {
            thread = null;

            System.err.println(errStr);

            if(started) {
                try {
                    threadSend.close();
                } catch (Exception e) {
                }
                started = false;
            }
        }
    }

    @Override
    public void run() {
        duration = 0;
        audioInputStream = null;
        AudioFormat.Encoding encoding = AudioFormat.Encoding.PCM_SIGNED;
        float rate = 24000.0f;
        int channels = 1;
        // Only printed; the frame size actually used is computed from sample size and channels
        // below, giving 2 bytes.
        int frameSize = 4;
        int sampleSize = 16;
        boolean bigEndian = true;

        // The sender starts before the line is checked, so each failure path below relies on
        // shutDown to close it again.
        started = true;
        threadSend = new ThreadSend(ip, port);
        threadSend.start();

        // encoding,
        // rate,
        // sample size (valid only for PCM),
        // channels,
        // (sampleSize / 8)  * channels,
        // rate,
        // bigEndian

        AudioFormat format = new AudioFormat(encoding, rate, sampleSize, channels,
                (sampleSize / 8) * channels, rate, bigEndian);
        // Get everything set up for capture
        DataLine.Info info = new DataLine.Info(TargetDataLine.class, format);
        if (!AudioSystem.isLineSupported(info)) {
            System.out.println("Line matching " + info + " not supported.");
            shutDown("Line matching " + info + " not supported.");
            return;
        }

        // Get a TargetDataLine matching the format.
        try {
            line = (TargetDataLine) AudioSystem.getLine(info);
            System.out.println("LINE: " + line.toString());

            line.open(format, line.getBufferSize());
        } catch (LineUnavailableException ex) {
            System.out.println("ERROR -> Line unavailable");
            shutDown("Unable to open the line: " + ex);
            return;
        } catch (SecurityException ex) {
            shutDown(ex.toString());
            return;
        } catch (Exception ex) {
            shutDown(ex.toString());
            return;
        }

        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int frameSizeInBytes = format.getFrameSize();
        // getBufferSize is in bytes, so each read asks for a quarter of the line buffer; e.g. a
        // 48000-byte buffer gives 6000 frames and a 12000-byte read.
        int bufferLengthInFrames = line.getBufferSize() / 8;
        int bufferLengthInBytes = bufferLengthInFrames * frameSizeInBytes;
        byte[] data = new byte[bufferLengthInBytes];
        int numBytesRead;

        line.start();
        System.out.println("Line Open: " + frameSize + " - " + frameSizeInBytes + " - " + line.getBufferSize() + " - " + bufferLengthInFrames + " - " + bufferLengthInBytes);
        System.out.println("Line Open: " + line.getLineInfo());

        try {
            long milliseconds = 0;
            long tiempoAnterior = 0;
            tiempoAnterior = System.currentTimeMillis();
            while (thread != null) {
                // An exception from one read or queue step is swallowed, so capture continues
                // until the thread field is cleared.
                try {
                    if ((numBytesRead = line.read(data, 0, bufferLengthInBytes)) == -1) {
                        break;
                    }
                    out.write(data, 0, numBytesRead);

                    // At 2 bytes per frame and 24000 frames per second, 24000 bytes is half a
                    // second of audio, so each queued chunk holds at least about 500 ms.
                    if(out.size()>=24000){
                        byte[] stream = out.toByteArray();
                        // The wall-clock gap since the previous chunk travels with it so the
                        // sender can spread its datagrams over the same span.
                        milliseconds = System.currentTimeMillis() - tiempoAnterior;
                        tiempoAnterior = System.currentTimeMillis();

                        // Emptied after copying so the next chunk starts from zero bytes.
                        out.reset();
                        System.out.println("1.SEND: " + milliseconds + " - " + stream.length + " - " +threadSend.ip+":"+threadSend.port );
                        Message message =  new Message();
                        message.stream = stream;
                        message.milliseconds =  milliseconds;
                        threadSend.lmessage.add(message);
                    }

                } catch (Exception e) {
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // stop and close the line.
        line.stop();
        line.close();
        line = null;

        // stop and close the output stream
        try {
            out.flush();
            out.close();

        } catch (IOException ex) {
            ex.printStackTrace();
        }
    }


    private class ThreadSend extends Thread {
        /**
         * Synchronized because the capture thread appends while this thread reads and removes the
         * head; entries are sent in arrival order.
         */
        public List<Message> lmessage = Collections.synchronizedList(new ArrayList<>());
        private boolean exit = false;
        private String ip;
        private int port;

        public ThreadSend(String ip,int port) {
            this.ip = ip;
            this.port = port;
            System.out.println("Created ThreadSend: " + ip+":"+port );
        }

        public void close() {
            // Only sets the flag; the loop sees it on its next pass, and messages still queued are
            // not sent.
            exit = true;
            System.out.println("Closed ThreadSend: " + ip );
        }

        @Override
        public void run() {
            while (exit == false) {
                try {
                    // Polls every 5 ms; the head is removed in the finally block so a failed send
                    // does not block the queue.
                    if(lmessage.size()>0) {
                        Message message = lmessage.get(0);

                        try {
                            sendPaLiveMessage(ip, port, message.stream, message.milliseconds);
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {
                            lmessage.remove(0);
                        }
                    }

                    try {
                        sleep(5);
                    } catch (Exception e) {
                    }
                }catch(Exception e){
                    e.printStackTrace();
                }

            }
        }

        public void sendPaLiveMessage(String ip,int port, byte[] message, long milliseconds) {
            try {
                DatagramSocket serverSocket;

                InetAddress inetAddress = InetAddress.getByName(ip);
                // A new socket is opened for each chunk and closed once all its datagrams are
                // sent.
                serverSocket = new DatagramSocket();

                ByteArrayInputStream bis = new ByteArrayInputStream(message);
                // Example: a 24000-byte chunk gives 23 by integer division, and with 500 ms
                // elapsed each datagram is followed by a 21 ms pause.
                long packets = (message.length / 1024);
                long packetDelay = milliseconds / packets;

                // One buffer is reused for every datagram; each packet is sent before the next
                // read overwrites it.
                byte[] data = new byte[1024];
                int dataLength = 0;
                DatagramPacket datagramPacket;

                do {

                    // The last read returns the remainder, e.g. 448 of 24000 bytes, and the
                    // following read returns -1 to end the loop, so 24 datagrams go out.
                    dataLength = bis.read(data);

                    if (dataLength > 0) {
                        datagramPacket = new DatagramPacket(data, dataLength, inetAddress, port);
                        serverSocket.send(datagramPacket);
                    }

                    sleep(packetDelay);

                } while (dataLength > 0);

                serverSocket.close();
                bis.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
