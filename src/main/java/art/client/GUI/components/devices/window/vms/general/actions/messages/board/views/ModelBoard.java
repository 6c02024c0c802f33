package art.client.GUI.components.devices.window.vms.general.actions.messages.board.views;

import art.library.model.devices.vms.general.document.VmsDocument;
import art.library.model.devices.vms.general.document.VmsDocumentObject;

/**
 * Model of a board being edited: the document of the message, the operation that the next click on the
 * board performs (select an object, or place an arrow of type 1, 2 or 3) and the object selected
 */
public class ModelBoard
{
    public static final int OPERATION_SELECT = 0;
    public static final int OPERATION_ARROW_TYPE1 = 41;
    public static final int OPERATION_ARROW_TYPE2 = 42;
    public static final int OPERATION_ARROW_TYPE3 = 43;

    public final VmsDocument document;

    public VmsDocumentObject selected = null;

    private int operacion = OPERATION_SELECT;

    public ModelBoard(VmsDocument document)
    {
        this.document = document;
    }

    public int getOperacion()
    {
        return operacion;
    }

    public void setOperacion(int operacion)
    {
        this.operacion = operacion;
    }

    /**
     * Performs the operation at the point of the board (document pixels): places the arrow there, selected,
     * and goes back to selection; or selects the topmost object there (none when there is none)
     */
    public void click(int x, int y)
    {
        if ((operacion >= OPERATION_ARROW_TYPE1) && (operacion <= OPERATION_ARROW_TYPE3))
        {
            VmsDocumentObject arrow = new VmsDocumentObject();
            arrow.type = VmsDocumentObject.TYPE_ARROW;
            arrow.arrow = operacion - OPERATION_ARROW_TYPE1 + 1;
            arrow.width = arrow.height = Math.max(1, Math.min(document.height, 16));
            arrow.x = Math.max(0, x - arrow.width / 2);
            arrow.y = Math.max(0, y - arrow.height / 2);
            document.lobject.add(arrow);
            selected = arrow;
            operacion = OPERATION_SELECT;
            return;
        }
        selected = null;
        for (VmsDocumentObject object : document.lobject)
        {
            if ((x >= object.x) && (x < object.x + object.width) && (y >= object.y) && (y < object.y + object.height))
                selected = object;
        }
    }
}
