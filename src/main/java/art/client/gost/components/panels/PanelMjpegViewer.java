package art.client.gost.components.panels;

import art.client.gost.Gost;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Consumer;

import javax.imageio.ImageIO;
import javax.swing.SwingConstants;
import javax.swing.Timer;

/**
 * Viewer of an MJPEG clip (JPEG frames one after another): plays it or steps through its frames, and
 * its frame button gives the frame shown to the frame listeners (to make it the detection's image)
 */
public class PanelMjpegViewer extends FlatPanel
{
    // Frames per second of the playback
    private static final int FRAMES_PER_SECOND = 5;

    private int current = 0;
    private final List<BufferedImage> lframe = new ArrayList<>();
    private final List<Consumer<BufferedImage>> lframeListener = new CopyOnWriteArrayList<>();
    private final PanelImage panelImage = new PanelImage();
    private final FlatLabel labelFrame = new FlatLabel();
    private final FlatButton buttonPlay = new FlatButton(Gost.getMessage("Play"));
    private final FlatButton buttonFrame = new FlatButton(Gost.getMessage("Select frame"));
    private final Timer timer = new Timer(1000 / FRAMES_PER_SECOND, e -> showFrame(current + 1));

    public PanelMjpegViewer()
    {
        super();
        FlatButton buttonPrevious = new FlatButton("<");
        FlatButton buttonNext = new FlatButton(">");
        buttonPrevious.addActionListener(e -> showFrame(current - 1));
        buttonNext.addActionListener(e -> showFrame(current + 1));
        buttonPlay.addActionListener(e -> play(!timer.isRunning()));
        buttonFrame.addActionListener(e -> lframeListener.forEach(listener -> listener.accept(getFrame())));
        labelFrame.setHorizontalAlignment(SwingConstants.CENTER);

        FlatPanel panelControls = new FlatPanel();
        panelControls.setLayout(new GridLayout(1, 5));
        panelControls.add(buttonPrevious);
        panelControls.add(buttonPlay);
        panelControls.add(buttonNext);
        panelControls.add(labelFrame);
        panelControls.add(buttonFrame);

        setLayout(new BorderLayout());
        add(panelImage, BorderLayout.CENTER);
        add(panelControls, BorderLayout.SOUTH);
    }

    /**
     * Loads the clip and shows its first frame
     */
    public void setData(byte[] data) throws IOException
    {
        List<BufferedImage> lread = new ArrayList<>();
        for (int start = nextFrame(data, 0); start >= 0;)
        {
            int next = nextFrame(data, start + 2);
            int end = next >= 0 ? next : data.length;
            BufferedImage frame = ImageIO.read(new ByteArrayInputStream(data, start, end - start));
            if (frame != null) lread.add(frame);
            start = next;
        }
        if (lread.isEmpty()) throw new IOException("No frames");
        play(false);
        lframe.clear();
        lframe.addAll(lread);
        showFrame(0);
    }

    // Start of the next JPEG (start of image marker followed by another marker) from the position
    private static int nextFrame(byte[] data, int from)
    {
        for (int i = from; i + 2 < data.length; i++)
            if ((data[i] & 0xFF) == 0xFF && (data[i + 1] & 0xFF) == 0xD8 && (data[i + 2] & 0xFF) == 0xFF) return i;
        return -1;
    }

    private void showFrame(int index)
    {
        if (lframe.isEmpty()) return;
        current = Math.floorMod(index, lframe.size());
        panelImage.setImage(lframe.get(current));
        labelFrame.setText((current + 1) + " / " + lframe.size());
    }

    private void play(boolean play)
    {
        if (play) timer.start();
        else timer.stop();
        buttonPlay.setText(Gost.getMessage(play ? "Pause" : "Play"));
    }

    /**
     * The frame shown
     */
    public BufferedImage getFrame()
    {
        return lframe.isEmpty() ? null : lframe.get(current);
    }

    /**
     * The button that gives the frame shown to the listeners
     */
    public FlatButton getFrameButton()
    {
        return buttonFrame;
    }

    public void addFrameListener(Consumer<BufferedImage> listener)
    {
        lframeListener.add(listener);
    }
}
