package art.client.GUI.alarms.controllers;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.CompletableFuture;

import javax.sound.sampled.AudioInputStream;
import javax.sound.sampled.AudioSystem;
import javax.sound.sampled.Clip;
import javax.sound.sampled.LineUnavailableException;
import javax.sound.sampled.UnsupportedAudioFileException;

/**
 * <p>
 * <b>Title:</b> AlarmSoundController
 * </p>
 *
 * <p>
 * <b>Description:</b> Responsible for alarm's sound play.
 * </p>
 *
 */
public class AlarmSoundController
{

    private static SimpleAudioPlayer audioPlayer = null;

    public static void play()
    {
        if (audioPlayer == null)
            try
            {
                audioPlayer = new SimpleAudioPlayer("data/art.client/sounds/alarm-notification.wav");
            } catch (Exception e)
            {
            }

        CompletableFuture.runAsync(() -> audioPlayer.play());
    }

    /**
     * <title>SimpleAudioPlayer</title>
     * <description>Class for audio playback, can be used to single alerts</description>
     */
    private static class SimpleAudioPlayer {

        private Clip clip;

        private AudioInputStream audioInputStream;

        private SimpleAudioPlayer audioPlayer;

        /**
         * Responsible for loading the full audio buffer.
         *
         * @param filePath - The file physical location
         * @throws UnsupportedAudioFileException
         * @throws IOException
         * @throws LineUnavailableException
         */
        public SimpleAudioPlayer(String filePath)
            throws UnsupportedAudioFileException, IOException, LineUnavailableException
        {
            this.audioInputStream =
                AudioSystem.getAudioInputStream(new File(filePath).getAbsoluteFile());
            this.clip = AudioSystem.getClip();
            this.clip.open(this.audioInputStream);

            this.audioPlayer = this;
        }

        /**
         * Begins the sound playback from its start, unless it is already playing.
         */
        public void play()
        {
            if (this.clip.isRunning()) return;

            try
            {
                /**
                 * Forces the audio buffer to start position.
                 */
                this.clip.setMicrosecondPosition(0);
                /**
                 * Starts the sound.
                 */
                this.clip.start();

            } catch (Exception e)
            {

            }
        }

    }
}
