package art.library.model.devices.vms.general.document;

import art.library.model.transactions.vms.macro.VmsMacro;

import java.util.ArrayList;
import java.util.List;

/**
 * Document of a message of a variable message sign: the objects drawn on its board (in the sign's
 * pixels) and the macros they may belong to
 */
public class VmsDocument
{
    public int width = 0;

    public int height = 0;

    public List<VmsDocumentObject> lobject = new ArrayList<>();

    public List<VmsMacro> macros = new ArrayList<>();

    public VmsDocument()
    {
    }
}
