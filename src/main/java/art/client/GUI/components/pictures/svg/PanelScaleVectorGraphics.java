package art.client.GUI.components.pictures.svg;

import art.library.gui.flat.FlatPanel;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Shape;
import java.awt.geom.AffineTransform;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.awt.geom.RoundRectangle2D;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Shows a scalable vector graphic (SVG), scaled to fit the panel.
 *
 * The drawing can be bound to an object (a device, or one of its past states) with revalidate(object,
 * timerAttribute, statusAttribute):
 * - an element with the status attribute, "field.path", shows the value of that field of the object as
 *   its text; "field.path|value:colour|value:colour..." fills the element with the colour of the value;
 * - an element with the timer attribute blinks: it is shown and hidden on every timer() call.
 */
public class PanelScaleVectorGraphics extends FlatPanel
{
    private static final Pattern NUMBER = Pattern.compile("[-+]?(?:\\d+\\.?\\d*|\\.\\d+)(?:[eE][-+]?\\d+)?");
    
    private static final Map<String, Color> COLORS = new HashMap<>();
    static
    {
        COLORS.put("black", Color.BLACK);
        COLORS.put("white", Color.WHITE);
        COLORS.put("red", Color.RED);
        COLORS.put("green", new Color(0, 128, 0));
        COLORS.put("lime", Color.GREEN);
        COLORS.put("blue", Color.BLUE);
        COLORS.put("yellow", Color.YELLOW);
        COLORS.put("orange", new Color(255, 165, 0));
        COLORS.put("gray", Color.GRAY);
        COLORS.put("grey", Color.GRAY);
        COLORS.put("silver", new Color(192, 192, 192));
        COLORS.put("darkgray", Color.DARK_GRAY);
        COLORS.put("lightgray", Color.LIGHT_GRAY);
        COLORS.put("cyan", Color.CYAN);
        COLORS.put("magenta", Color.MAGENTA);
        COLORS.put("purple", new Color(128, 0, 128));
        COLORS.put("brown", new Color(165, 42, 42));
    }
    
    // Document shown
    private Document document = null;
    
    // Values bound through revalidate
    private final Map<Element, String> mtext = new HashMap<>();
    private final Map<Element, Color> mfill = new HashMap<>();
    private final List<Element> lblinking = new ArrayList<>();
    private boolean blinkOn = true;
    
    public PanelScaleVectorGraphics(byte[] data)
    {
        setOpaque(false);
        reload(data);
    }
    
    /**
     * Shows another drawing
     */
    public void reload(byte[] data)
    {
        this.document = parse(data);
        clearInstance();
        repaint();
    }
    
    /**
     * Forgets the values bound to the drawing
     */
    public void clearInstance()
    {
        this.mtext.clear();
        this.mfill.clear();
        this.lblinking.clear();
        this.blinkOn = true;
        repaint();
    }
    
    /**
     * Binds the drawing to the values of the object (see the class comment)
     */
    public void revalidate(Object object, String timerAttribute, String statusAttribute)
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
                this.lblinking.add(element);
            if ((statusAttribute != null) && element.hasAttribute(statusAttribute) && (object != null))
            {
                String[] binding = element.getAttribute(statusAttribute).split("\\|");
                Object value = getValue(object, binding[0].trim());
                if (binding.length == 1)
                    this.mtext.put(element, value == null ? "" : String.valueOf(value));
                else
                {
                    for (int j = 1; j < binding.length; j++)
                    {
                        int separator = binding[j].indexOf(':');
                        if (separator < 0)
                            continue;
                        String expected = binding[j].substring(0, separator).trim();
                        if (String.valueOf(value).equals(expected) || (isNumber(expected) && (value instanceof Number) && (Double.parseDouble(expected) == ((Number)value).doubleValue())))
                        {
                            Color color = parseColor(binding[j].substring(separator + 1).trim());
                            if (color != null)
                                this.mfill.put(element, color);
                            break;
                        }
                    }
                }
            }
        }
        repaint();
    }
    
    /**
     * Blinks the elements bound to the timer
     */
    public void timer()
    {
        if (!this.lblinking.isEmpty())
        {
            this.blinkOn = !this.blinkOn;
            repaint();
        }
    }
    
    public boolean isEmpty()
    {
        return this.document == null;
    }
    
    // ------------------------------------------------------------------------
    //  Painting
    // ------------------------------------------------------------------------
    
    @Override
    protected void paintComponent(Graphics g)
    {
        super.paintComponent(g);
        if (this.document == null)
            return;
        Element root = this.document.getDocumentElement();
        Graphics2D g2 = (Graphics2D)g.create();
        try
        {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
            
            // Scale the view box to the panel, keeping the proportions and centred
            double[] box = getViewBox(root);
            if ((box[2] > 0) && (box[3] > 0))
            {
                double scale = Math.min(getWidth() / box[2], getHeight() / box[3]);
                g2.translate((getWidth() - box[2] * scale) / 2.0, (getHeight() - box[3] * scale) / 2.0);
                g2.scale(scale, scale);
                g2.translate(-box[0], -box[1]);
            }
            paintChildren(g2, root, new Style());
        }
        finally
        {
            g2.dispose();
        }
    }
    
    // View box of the drawing: x, y, width, height
    private static double[] getViewBox(Element root)
    {
        String viewBox = root.getAttribute("viewBox");
        List<Double> values = numbers(viewBox);
        if (values.size() == 4)
            return new double[]{values.get(0), values.get(1), values.get(2), values.get(3)};
        return new double[]{0, 0, length(root.getAttribute("width"), 0), length(root.getAttribute("height"), 0)};
    }
    
    // Painting style inherited by the elements
    private static class Style implements Cloneable
    {
        Color fill = Color.BLACK;
        Color stroke = null;
        float strokeWidth = 1f;
        float opacity = 1f;
        double fontSize = 12;
        String fontFamily = "SansSerif";
        boolean bold = false;
        String anchor = "start";
        
        Style copy()
        {
            try
            {
                return (Style)clone();
            }
            catch (CloneNotSupportedException e)
            {
                return this;
            }
        }
    }
    
    private void paintChildren(Graphics2D g2, Element parent, Style style)
    {
        NodeList children = parent.getChildNodes();
        for (int i = 0; i < children.getLength(); i++)
        {
            Node node = children.item(i);
            if (node instanceof Element)
                paintElement(g2, (Element)node, style);
        }
    }
    
    private void paintElement(Graphics2D g2, Element element, Style parentStyle)
    {
        String tag = element.getTagName();
        int colon = tag.indexOf(':');
        if (colon >= 0)
            tag = tag.substring(colon + 1);
        if (tag.equals("defs") || tag.equals("title") || tag.equals("desc") || tag.equals("metadata") || tag.equals("style"))
            return;
        
        Map<String, String> attributes = getAttributes(element);
        if ("none".equals(attributes.get("display")) || "hidden".equals(attributes.get("visibility")))
            return;
        if (this.lblinking.contains(element) && !this.blinkOn)
            return;
        
        Style style = applyStyle(parentStyle.copy(), attributes);
        if (this.mfill.containsKey(element))
            style.fill = this.mfill.get(element);
        
        Graphics2D g = (Graphics2D)g2.create();
        try
        {
            AffineTransform transform = parseTransform(attributes.get("transform"));
            if (transform != null)
                g.transform(transform);
            
            switch (tag)
            {
                case "svg":
                case "g":
                case "a":
                    paintChildren(g, element, style);
                    break;
                case "text":
                    paintText(g, element, attributes, style);
                    break;
                default:
                    Shape shape = getShape(tag, attributes);
                    if (shape != null)
                        paintShape(g, shape, style, !tag.equals("line") && !tag.equals("polyline") || (style.fill != null && tag.equals("polyline")));
            }
        }
        finally
        {
            g.dispose();
        }
    }
    
    private static void paintShape(Graphics2D g, Shape shape, Style style, boolean fillable)
    {
        if (fillable && (style.fill != null))
        {
            g.setColor(withOpacity(style.fill, style.opacity));
            g.fill(shape);
        }
        if (style.stroke != null)
        {
            g.setColor(withOpacity(style.stroke, style.opacity));
            g.setStroke(new BasicStroke(style.strokeWidth));
            g.draw(shape);
        }
    }
    
    private void paintText(Graphics2D g, Element element, Map<String, String> attributes, Style style)
    {
        String text = this.mtext.containsKey(element) ? this.mtext.get(element) : element.getTextContent();
        if ((text == null) || (style.fill == null))
            return;
        text = text.trim();
        Font font = new Font(style.fontFamily, style.bold ? Font.BOLD : Font.PLAIN, 12).deriveFont((float)style.fontSize);
        g.setFont(font);
        g.setColor(withOpacity(style.fill, style.opacity));
        double x = length(attributes.get("x"), 0);
        double y = length(attributes.get("y"), 0);
        double width = g.getFontMetrics().getStringBounds(text, g).getWidth();
        if ("middle".equals(style.anchor))
            x -= width / 2.0;
        else if ("end".equals(style.anchor))
            x -= width;
        g.drawString(text, (float)x, (float)y);
    }
    
    // Shape of a basic element
    private static Shape getShape(String tag, Map<String, String> a)
    {
        switch (tag)
        {
            case "rect":
            {
                double x = length(a.get("x"), 0), y = length(a.get("y"), 0);
                double w = length(a.get("width"), 0), h = length(a.get("height"), 0);
                double rx = length(a.get("rx"), length(a.get("ry"), 0)), ry = length(a.get("ry"), rx);
                if ((rx > 0) || (ry > 0))
                    return new RoundRectangle2D.Double(x, y, w, h, rx * 2, ry * 2);
                return new Rectangle2D.Double(x, y, w, h);
            }
            case "circle":
            {
                double r = length(a.get("r"), 0);
                return new Ellipse2D.Double(length(a.get("cx"), 0) - r, length(a.get("cy"), 0) - r, r * 2, r * 2);
            }
            case "ellipse":
            {
                double rx = length(a.get("rx"), 0), ry = length(a.get("ry"), 0);
                return new Ellipse2D.Double(length(a.get("cx"), 0) - rx, length(a.get("cy"), 0) - ry, rx * 2, ry * 2);
            }
            case "line":
                return new Line2D.Double(length(a.get("x1"), 0), length(a.get("y1"), 0), length(a.get("x2"), 0), length(a.get("y2"), 0));
            case "polyline":
            case "polygon":
            {
                List<Double> points = numbers(a.get("points"));
                if (points.size() < 4)
                    return null;
                Path2D.Double path = new Path2D.Double();
                path.moveTo(points.get(0), points.get(1));
                for (int i = 2; i + 1 < points.size(); i += 2)
                    path.lineTo(points.get(i), points.get(i + 1));
                if (tag.equals("polygon"))
                    path.closePath();
                return path;
            }
            case "path":
                return parsePath(a.get("d"));
            default:
                return null;
        }
    }
    
    // Path data (M L H V C S Q T A Z, absolute and relative)
    private static Shape parsePath(String d)
    {
        if (d == null)
            return null;
        Path2D.Double path = new Path2D.Double();
        Matcher matcher = Pattern.compile("([MmLlHhVvCcSsQqTtAaZz])([^MmLlHhVvCcSsQqTtAaZz]*)").matcher(d);
        double x = 0, y = 0, startX = 0, startY = 0, controlX = 0, controlY = 0;
        char previous = ' ';
        while (matcher.find())
        {
            char command = matcher.group(1).charAt(0);
            List<Double> v = numbers(matcher.group(2));
            boolean relative = Character.isLowerCase(command);
            char c = Character.toUpperCase(command);
            int i = 0;
            do
            {
                double ox = relative ? x : 0, oy = relative ? y : 0;
                switch (c)
                {
                    case 'M':
                        if (i + 1 >= v.size()) { i = v.size(); break; }
                        x = ox + v.get(i); y = oy + v.get(i + 1); i += 2;
                        if (i == 2) { path.moveTo(x, y); startX = x; startY = y; }
                        else path.lineTo(x, y);
                        break;
                    case 'L':
                        if (i + 1 >= v.size()) { i = v.size(); break; }
                        x = ox + v.get(i); y = oy + v.get(i + 1); i += 2;
                        path.lineTo(x, y);
                        break;
                    case 'H':
                        if (i >= v.size()) { i = v.size(); break; }
                        x = ox + v.get(i); i += 1;
                        path.lineTo(x, y);
                        break;
                    case 'V':
                        if (i >= v.size()) { i = v.size(); break; }
                        y = oy + v.get(i); i += 1;
                        path.lineTo(x, y);
                        break;
                    case 'C':
                        if (i + 5 >= v.size()) { i = v.size(); break; }
                        controlX = ox + v.get(i + 2); controlY = oy + v.get(i + 3);
                        path.curveTo(ox + v.get(i), oy + v.get(i + 1), controlX, controlY, ox + v.get(i + 4), oy + v.get(i + 5));
                        x = ox + v.get(i + 4); y = oy + v.get(i + 5); i += 6;
                        break;
                    case 'S':
                    {
                        if (i + 3 >= v.size()) { i = v.size(); break; }
                        double x1 = ("CS".indexOf(previous) >= 0) ? 2 * x - controlX : x;
                        double y1 = ("CS".indexOf(previous) >= 0) ? 2 * y - controlY : y;
                        controlX = ox + v.get(i); controlY = oy + v.get(i + 1);
                        path.curveTo(x1, y1, controlX, controlY, ox + v.get(i + 2), oy + v.get(i + 3));
                        x = ox + v.get(i + 2); y = oy + v.get(i + 3); i += 4;
                        break;
                    }
                    case 'Q':
                        if (i + 3 >= v.size()) { i = v.size(); break; }
                        controlX = ox + v.get(i); controlY = oy + v.get(i + 1);
                        path.quadTo(controlX, controlY, ox + v.get(i + 2), oy + v.get(i + 3));
                        x = ox + v.get(i + 2); y = oy + v.get(i + 3); i += 4;
                        break;
                    case 'T':
                    {
                        if (i + 1 >= v.size()) { i = v.size(); break; }
                        controlX = ("QT".indexOf(previous) >= 0) ? 2 * x - controlX : x;
                        controlY = ("QT".indexOf(previous) >= 0) ? 2 * y - controlY : y;
                        path.quadTo(controlX, controlY, ox + v.get(i), oy + v.get(i + 1));
                        x = ox + v.get(i); y = oy + v.get(i + 1); i += 2;
                        break;
                    }
                    case 'A':
                        // Arcs are drawn as straight segments to their end point
                        if (i + 6 >= v.size()) { i = v.size(); break; }
                        x = ox + v.get(i + 5); y = oy + v.get(i + 6); i += 7;
                        path.lineTo(x, y);
                        break;
                    case 'Z':
                        path.closePath();
                        x = startX; y = startY;
                        i = v.size();
                        break;
                    default:
                        i = v.size();
                }
                previous = c;
            }
            while (i < v.size());
        }
        return path;
    }
    
    // ------------------------------------------------------------------------
    //  Attributes
    // ------------------------------------------------------------------------
    
    // Attributes of the element, with the ones of its style attribute
    private static Map<String, String> getAttributes(Element element)
    {
        Map<String, String> attributes = new HashMap<>();
        for (int i = 0; i < element.getAttributes().getLength(); i++)
        {
            Node attribute = element.getAttributes().item(i);
            attributes.put(attribute.getNodeName(), attribute.getNodeValue());
        }
        String style = attributes.get("style");
        if (style != null)
        {
            for (String declaration : style.split(";"))
            {
                int separator = declaration.indexOf(':');
                if (separator > 0)
                    attributes.put(declaration.substring(0, separator).trim(), declaration.substring(separator + 1).trim());
            }
        }
        return attributes;
    }
    
    private static Style applyStyle(Style style, Map<String, String> a)
    {
        if (a.containsKey("fill"))
            style.fill = parseColor(a.get("fill"));
        if (a.containsKey("stroke"))
            style.stroke = parseColor(a.get("stroke"));
        if (a.containsKey("stroke-width"))
            style.strokeWidth = (float)length(a.get("stroke-width"), 1);
        if (a.containsKey("opacity"))
            style.opacity *= (float)length(a.get("opacity"), 1);
        if (a.containsKey("font-size"))
            style.fontSize = length(a.get("font-size"), style.fontSize);
        if (a.containsKey("font-family"))
            style.fontFamily = a.get("font-family").split(",")[0].replace("'", "").replace("\"", "").trim();
        if (a.containsKey("font-weight"))
            style.bold = a.get("font-weight").equals("bold") || (length(a.get("font-weight"), 400) >= 600);
        if (a.containsKey("text-anchor"))
            style.anchor = a.get("text-anchor");
        return style;
    }
    
    private static Color withOpacity(Color color, float opacity)
    {
        if (opacity >= 1f)
            return color;
        return new Color(color.getRed(), color.getGreen(), color.getBlue(), Math.max(0, Math.min(255, Math.round(color.getAlpha() * opacity))));
    }
    
    // Colour of an attribute value, null for "none"
    private static Color parseColor(String value)
    {
        if (value == null)
            return null;
        value = value.trim().toLowerCase();
        try
        {
            if (value.isEmpty() || value.equals("none") || value.equals("transparent"))
                return null;
            if (value.startsWith("#"))
            {
                String hex = value.substring(1);
                if (hex.length() == 3)
                    hex = "" + hex.charAt(0) + hex.charAt(0) + hex.charAt(1) + hex.charAt(1) + hex.charAt(2) + hex.charAt(2);
                return new Color(Integer.parseInt(hex.substring(0, 6), 16));
            }
            if (value.startsWith("rgb"))
            {
                List<Double> values = numbers(value);
                return new Color(values.get(0).intValue(), values.get(1).intValue(), values.get(2).intValue());
            }
        }
        catch (Exception e)
        {
            return Color.BLACK;
        }
        return COLORS.getOrDefault(value, Color.BLACK);
    }
    
    private static AffineTransform parseTransform(String value)
    {
        if ((value == null) || value.trim().isEmpty())
            return null;
        AffineTransform transform = new AffineTransform();
        Matcher matcher = Pattern.compile("(\\w+)\\s*\\(([^)]*)\\)").matcher(value);
        while (matcher.find())
        {
            List<Double> v = numbers(matcher.group(2));
            switch (matcher.group(1))
            {
                case "translate":
                    if (!v.isEmpty())
                        transform.translate(v.get(0), v.size() > 1 ? v.get(1) : 0);
                    break;
                case "scale":
                    if (!v.isEmpty())
                        transform.scale(v.get(0), v.size() > 1 ? v.get(1) : v.get(0));
                    break;
                case "rotate":
                    if (v.size() >= 3)
                        transform.rotate(Math.toRadians(v.get(0)), v.get(1), v.get(2));
                    else if (!v.isEmpty())
                        transform.rotate(Math.toRadians(v.get(0)));
                    break;
                case "matrix":
                    if (v.size() == 6)
                        transform.concatenate(new AffineTransform(v.get(0), v.get(1), v.get(2), v.get(3), v.get(4), v.get(5)));
                    break;
                default:
                    break;
            }
        }
        return transform;
    }
    
    private static List<Double> numbers(String value)
    {
        List<Double> list = new ArrayList<>();
        if (value == null)
            return list;
        Matcher matcher = NUMBER.matcher(value);
        while (matcher.find())
            list.add(Double.parseDouble(matcher.group()));
        return list;
    }
    
    private static boolean isNumber(String value)
    {
        return NUMBER.matcher(value).matches();
    }
    
    // Length of an attribute (units are ignored)
    private static double length(String value, double defaultValue)
    {
        List<Double> values = numbers(value);
        return values.isEmpty() ? defaultValue : values.get(0);
    }
    
    // ------------------------------------------------------------------------
    //  Parsing and binding
    // ------------------------------------------------------------------------
    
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
            DocumentBuilder builder = factory.newDocumentBuilder();
            return builder.parse(new ByteArrayInputStream(data));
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
