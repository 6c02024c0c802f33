package art.client.GUI.components.devices.window.vms.general.actions.messages.board.views;

import art.library.gui.flat.FlatPanel;
import art.library.model.devices.vms.general.document.VmsDocument;
import art.library.model.devices.vms.general.document.VmsDocumentObject;
import art.library.vmsboard.VmsBoard;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

/**
 * Board of a variable message sign showing a message document, scaled to the panel: its texts and
 * arrows, lit on a dark board (the objects of hidden macros are left out). When editable, a click
 * performs the model's operation at that point and the listeners are told.
 */
public class PanelBoard extends FlatPanel
{
    private static final Color COLOR_BOARD = new Color(24, 24, 24);
    private static final Color COLOR_LIGHT = new Color(255, 190, 0);

    public final ModelBoard modelo;

    private final List<Runnable> lchangeListener = new ArrayList<>();

    public PanelBoard(VmsDocument document, boolean editable)
    {
        this.modelo = new ModelBoard(document);
        if (editable)
        {
            addMouseListener(new MouseAdapter()
            {
                @Override
                public void mousePressed(MouseEvent e)
                {
                    double scale = getScale();
                    modelo.click((int) ((e.getX() - getOffsetX(scale)) / scale), (int) ((e.getY() - getOffsetY(scale)) / scale));
                    repaint();
                    lchangeListener.forEach(Runnable::run);
                }
            });
        }
    }

    /**
     * Listener of the changes made by clicking the board
     */
    public void addChangeListener(Runnable listener)
    {
        lchangeListener.add(listener);
    }

    // Panel pixels per document pixel
    private double getScale()
    {
        int width = Math.max(1, modelo.document.width);
        int height = Math.max(1, modelo.document.height);
        return Math.max(0.01, Math.min(getWidth() / (double) width, getHeight() / (double) height));
    }

    private double getOffsetX(double scale)
    {
        return (getWidth() - modelo.document.width * scale) / 2;
    }

    private double getOffsetY(double scale)
    {
        return (getHeight() - modelo.document.height * scale) / 2;
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        Graphics2D g2 = (Graphics2D) g.create();
        g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
        double scale = getScale();
        g2.translate(getOffsetX(scale), getOffsetY(scale));
        g2.scale(scale, scale);
        g2.setColor(COLOR_BOARD);
        g2.fillRect(0, 0, modelo.document.width, modelo.document.height);
        for (VmsDocumentObject object : modelo.document.lobject)
        {
            if ((object.macroIdentifier != null) && !object.macroVisible)
                continue;
            g2.setColor(COLOR_LIGHT);
            if (object.type == VmsDocumentObject.TYPE_ARROW)
                paintArrow(g2, object);
            else if (object.text != null)
            {
                g2.setFont(VmsBoard.getFont(VmsBoard.DEFAULT_FONT, Math.max(1, object.height)));
                g2.drawString(object.text, object.x, object.y + object.height);
            }
        }
        if (modelo.selected != null)
        {
            g2.setColor(Color.white);
            g2.setStroke(new BasicStroke((float) (1 / scale)));
            g2.drawRect(modelo.selected.x, modelo.selected.y, modelo.selected.width, modelo.selected.height);
        }
        g2.dispose();
    }

    // Arrow 1: up; 2: double up; 3: a line ending in an arrow to the right
    private static void paintArrow(Graphics2D g2, VmsDocumentObject object)
    {
        int x = object.x, y = object.y, w = object.width, h = object.height;
        g2.setStroke(new BasicStroke(Math.max(1, w / 8f)));
        if (object.arrow == 3)
        {
            g2.drawLine(x, y + h / 2, x + w, y + h / 2);
            g2.drawLine(x + w, y + h / 2, x + w / 2, y);
            g2.drawLine(x + w, y + h / 2, x + w / 2, y + h);
            return;
        }
        g2.drawLine(x + w / 2, y, x + w / 2, y + h);
        g2.drawLine(x + w / 2, y, x, y + h / 2);
        g2.drawLine(x + w / 2, y, x + w, y + h / 2);
        if (object.arrow == 2)
        {
            g2.drawLine(x + w / 2, y + h / 3, x, y + h / 2 + h / 3);
            g2.drawLine(x + w / 2, y + h / 3, x + w, y + h / 2 + h / 3);
        }
    }
}
