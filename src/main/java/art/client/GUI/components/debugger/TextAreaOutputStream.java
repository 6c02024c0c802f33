package art.client.GUI.components.debugger;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.text.Element;

/**
 * Output stream that appends what is written, line by line, to a text area that keeps its last lines; lines that
 * hold a discarded string are left out
 */
public class TextAreaOutputStream extends OutputStream
{
    private final JTextArea textArea;

    private final int maxLines;

    private final ByteArrayOutputStream line = new ByteArrayOutputStream();

    private final List<String> ldiscarded = new ArrayList<>();

    public TextAreaOutputStream(JTextArea textArea, int maxLines)
    {
        this.textArea = textArea;
        this.maxLines = maxLines;
    }

    /** Lines holding the text are not shown from now on */
    public synchronized void discardString(String text)
    {
        ldiscarded.add(text);
    }

    @Override
    public synchronized void write(int b)
    {
        line.write(b);
        if (b == '\n') flushLine();
    }

    @Override
    public synchronized void flush()
    {
        if (line.size() > 0) flushLine();
    }

    private void flushLine()
    {
        String text = new String(line.toByteArray(), Charset.defaultCharset());
        line.reset();
        for (String discarded : ldiscarded)
            if (text.contains(discarded)) return;
        SwingUtilities.invokeLater(() -> append(text));
    }

    private void append(String text)
    {
        textArea.append(text);
        Element root = textArea.getDocument().getDefaultRootElement();
        try
        {
            // The first lines go once there are more than the maximum
            int excess = root.getElementCount() - 1 - maxLines;
            if (excess > 0) textArea.getDocument().remove(0, root.getElement(excess - 1).getEndOffset());
        }
        catch (Exception e)
        {
        }
    }
}
