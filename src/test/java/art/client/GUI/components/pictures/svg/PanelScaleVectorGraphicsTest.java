package art.client.GUI.components.pictures.svg;

import static org.junit.jupiter.api.Assertions.*;

import art.client.StandInFixture;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicBoolean;

import org.junit.jupiter.api.Test;

/**
 * A drawing bound again from other threads while it is drawn (as the signals board's playback does) shows
 * the values bound last
 */
class PanelScaleVectorGraphicsTest
{
    public static class Outputs
    {
        public int output1;
    }

    public static class Board
    {
        public Outputs status = new Outputs();

        Board(int output1)
        {
            status.output1 = output1;
        }
    }

    @Test
    void aBindingMadeWhileDrawingIsDrawnNext() throws Exception
    {
        PanelScaleVectorGraphics panel = new PanelScaleVectorGraphics(Files.readAllBytes(StandInFixture.dataFile().toPath().resolveSibling("signalsboard/Outputs.svg")));
        panel.setSize(200, 100);
        AtomicBoolean drawing = new AtomicBoolean(true);
        Thread painter = new Thread(() ->
        {
            while (drawing.get()) draw(panel);
        });
        painter.start();
        // Output 1 off and on in turn, on last
        for (int i = 0; i < 300; i++) panel.revalidate(new Board(i % 2), "timer", "status");
        drawing.set(false);
        painter.join();
        assertEquals(0xFF0000, draw(panel).getRGB(50, 60) & 0xFFFFFF);
    }

    private static BufferedImage draw(PanelScaleVectorGraphics panel)
    {
        BufferedImage image = new BufferedImage(200, 100, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = image.createGraphics();
        panel.paint(g);
        g.dispose();
        return image;
    }
}
