package art.client.GUI.components.pictures.svg;

import art.library.gui.flat.FlatPanel;

import com.github.weisj.jsvg.SVGDocument;
import com.github.weisj.jsvg.attributes.ViewBox;
import com.github.weisj.jsvg.parser.SVGLoader;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

/**
 * Shows a scalable vector graphic (SVG), scaled to fit the panel; the drawing is done by the jsvg renderer.
 *
 * The drawing can be bound to an object (a device, or one of its past states) with revalidate(object,
 * timerAttribute, statusAttribute):
 * - an element with the status attribute, "field.path", shows the value of that field of the object as
 *   its text; "field.path|value:colour|value:colour..." fills the element with the colour of the value;
 * - an element with the timer attribute blinks: it is shown and hidden on every timer() call.
 * The bound values are written into a copy of the document, which is what the renderer draws. Binding and
 * drawing take turns (they may come from other threads than the drawing), so no change is lost.
 */
public class PanelScaleVectorGraphics extends FlatPanel
{
    // Document shown, as loaded
    private Document document = null;

    // Values bound through revalidate, by the index of the element in the document
    private final Map<Integer, String> mtext = new HashMap<>();
    private final Map<Integer, String> mfill = new HashMap<>();
    private final List<Integer> lblinking = new ArrayList<>();
    private boolean blinkOn = true;

    // Drawing of the document with the bound values, made again when they change
    private SVGDocument svgDocument = null;
    private boolean changed = true;

    public PanelScaleVectorGraphics(byte[] data)
    {
        setOpaque(false);
        reload(data);
    }

    /**
     * Shows another drawing
     */
    public synchronized void reload(byte[] data)
    {
        this.document = parse(data);
        clearInstance();
    }

    /**
     * Forgets the values bound to the drawing
     */
    public synchronized void clearInstance()
    {
        this.mtext.clear();
        this.mfill.clear();
        this.lblinking.clear();
        this.blinkOn = true;
        this.changed = true;
        repaint();
    }

    /**
     * Binds the drawing to the values of the object (see the class comment)
     */
    public synchronized void revalidate(Object object, String timerAttribute, String statusAttribute)
    {
        if (this.document == null)
            return;
        this.mtext.clear();
        this.mfill.clear();
        this.lblinking.clear();
        NodeList list = this.document.getElementsByTagName("*");
        for (int i = 0; i < list.getLength(); i++)
        {
            Element element = (Element)list.item(i);
            if ((timerAttribute != null) && element.hasAttribute(timerAttribute))
                this.lblinking.add(i);
            if ((statusAttribute != null) && element.hasAttribute(statusAttribute) && (object != null))
            {
                String[] binding = element.getAttribute(statusAttribute).split("\\|");
                Object value = getValue(object, binding[0].trim());
                if (binding.length == 1)
                    this.mtext.put(i, value == null ? "" : String.valueOf(value));
                for (int j = 1; j < binding.length; j++)
                {
                    int separator = binding[j].indexOf(':');
                    if ((separator >= 0) && matches(value, binding[j].substring(0, separator).trim()))
                    {
                        this.mfill.put(i, binding[j].substring(separator + 1).trim());
                        break;
                    }
                }
            }
        }
        this.changed = true;
        repaint();
    }

    /**
     * Blinks the elements bound to the timer
     */
    public synchronized void timer()
    {
        if (!this.lblinking.isEmpty())
        {
            this.blinkOn = !this.blinkOn;
            this.changed = true;
            repaint();
        }
    }

    public boolean isEmpty()
    {
        return this.document == null;
    }

    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        SVGDocument drawing;
        synchronized (this)
        {
            if (this.changed)
            {
                this.svgDocument = render();
                this.changed = false;
            }
            drawing = this.svgDocument;
        }
        if (drawing == null)
            return;
        Graphics2D g2 = (Graphics2D)g.create();
        try
        {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            // The renderer fits the view box of the drawing into the panel, keeping its proportions
            drawing.render(this, g2, new ViewBox(0, 0, getWidth(), getHeight()));
        }
        finally
        {
            g2.dispose();
        }
    }

    // The document with the bound values, loaded by the renderer
    private SVGDocument render()
    {
        if (this.document == null)
            return null;
        try
        {
            Document copy = (Document)this.document.cloneNode(true);
            NodeList list = copy.getElementsByTagName("*");
            for (Map.Entry<Integer, String> entry : this.mtext.entrySet())
                list.item(entry.getKey()).setTextContent(entry.getValue());
            for (Map.Entry<Integer, String> entry : this.mfill.entrySet())
            {
                Element element = (Element)list.item(entry.getKey());
                element.setAttribute("fill", entry.getValue());
                element.setAttribute("style", element.getAttribute("style") + ";fill:" + entry.getValue());
            }
            if (!this.blinkOn)
            {
                for (int index : this.lblinking)
                    ((Element)list.item(index)).setAttribute("visibility", "hidden");
            }
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            TransformerFactory.newInstance().newTransformer().transform(new DOMSource(copy), new StreamResult(out));
            return new SVGLoader().load(new ByteArrayInputStream(out.toByteArray()));
        }
        catch (Exception e)
        {
            return null;
        }
    }

    // The value is the expected text, or the same number
    private static boolean matches(Object value, String expected)
    {
        if (String.valueOf(value).equals(expected))
            return true;
        try
        {
            return (value instanceof Number) && (Double.parseDouble(expected) == ((Number)value).doubleValue());
        }
        catch (NumberFormatException e)
        {
            return false;
        }
    }

    private static Document parse(byte[] data)
    {
        if ((data == null) || (data.length == 0))
            return null;
        try
        {
            DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
            factory.setNamespaceAware(false);
            factory.setValidating(false);
            factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            return factory.newDocumentBuilder().parse(new ByteArrayInputStream(data));
        }
        catch (Exception e)
        {
            return null;
        }
    }

    // Value of a public field path ("status.general.position") of the object
    private static Object getValue(Object object, String path)
    {
        Object value = object;
        for (String name : path.split("\\."))
        {
            if (value == null)
                return null;
            try
            {
                Field field = value.getClass().getField(name);
                value = field.get(value);
            }
            catch (Exception e)
            {
                return null;
            }
        }
        return value;
    }
}
