package art.library.model.devices.vms.general.document;

/**
 * An object on the board of a message: a text or an arrow (arrow 1 up, 2 double up, 3 line) at x, y of
 * width x height pixels. When it belongs to a macro (macroIdentifier), it is shown only while the macro
 * is visible.
 */
public class VmsDocumentObject
{
    public static final int TYPE_TEXT = 0;
    public static final int TYPE_ARROW = 1;

    public int type = TYPE_TEXT;

    public String text = null;

    public int arrow = 0;

    public int x = 0;

    public int y = 0;

    public int width = 0;

    public int height = 0;

    public String macroIdentifier = null;

    public boolean macroVisible = true;

    public VmsDocumentObject()
    {
    }
}
