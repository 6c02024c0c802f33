package art.client.GUI.components.devices.window.vms.general.actions.messages.board;

import art.client.GUI.components.devices.window.PanelDeviceCommands;
import art.client.GUI.components.devices.window.vms.general.actions.messages.board.popups.PopupArrow;
import art.client.GUI.components.devices.window.vms.general.actions.messages.board.popups.PopupMacroAssignment;
import art.client.GUI.components.devices.window.vms.general.actions.messages.board.popups.PopupMacros;
import art.client.GUI.components.devices.window.vms.general.actions.messages.board.views.ModelBoard;
import art.client.GUI.components.devices.window.vms.general.actions.messages.board.views.PanelBoard;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatToggleButton;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.vms.general.VmsGeneral;
import art.library.model.devices.vms.general.VmsGeneralCommands;
import art.library.model.devices.vms.general.commands.VmsGeneralCommandsMessage;
import art.library.model.devices.vms.general.document.VmsDocument;
import art.library.model.devices.vms.general.document.VmsDocumentObject;
import art.library.model.transactions.vms.macro.VmsMacro;

import java.awt.BorderLayout;
import java.awt.FlowLayout;

/**
 * Editor of the message of a variable message sign, from the message it shows (or a blank board of its
 * resolution): the board, where a click selects an object or places the arrow chosen, and the buttons of
 * the macros (show or hide each), the arrows and the macro assigned to the object selected. Send sends
 * the message edited.
 */
public class PanelVmsEditorBoard extends PanelDeviceCommands
{
    public PanelBoard panelBoard;

    private final VmsGeneralCommandsMessage message;

    private FlatToggleButton buttonArrow;

    public PanelVmsEditorBoard(VmsGeneral vmsGeneral)
    {
        super(vmsGeneral, new VmsGeneralCommands(), null, null);
        message = getMessageShown(vmsGeneral);
        ((VmsGeneralCommands) getDeviceCommands()).message = message;
        initialise();
    }

    // A copy of the first message the sign shows, or a blank one
    private static VmsGeneralCommandsMessage getMessageShown(VmsGeneral vmsGeneral)
    {
        if (vmsGeneral.getDeviceStatus().hasMessages())
            return Serialization.clone(vmsGeneral.getDeviceStatus().lmessage.get(0));
        VmsGeneralCommandsMessage message = new VmsGeneralCommandsMessage();
        message.document = new VmsDocument();
        message.document.width = vmsGeneral.getDeviceInformation().getResolutionWidth();
        message.document.height = vmsGeneral.getDeviceInformation().getResolutionHeight();
        return message;
    }

    public VmsGeneralCommandsMessage getVmsGeneralCommandsMessage()
    {
        return message;
    }

    @Override
    public void initialise()
    {
        super.initialise();
        panelBoard = new PanelBoard(message.document, true);
        panelBoard.addChangeListener(() -> buttonArrow.setSelected(panelBoard.modelo.getOperacion() != ModelBoard.OPERATION_SELECT));

        FlatButton buttonMacros = new FlatButton(Shared.getMessage("Macros"));
        buttonMacros.setName("MACROS");
        buttonMacros.addActionListener(e -> new PopupMacros(this, buttonMacros, 0, buttonMacros.getHeight()));
        buttonArrow = new FlatToggleButton(Shared.getMessage("Arrow"));
        buttonArrow.setName("ARROW");
        buttonArrow.addActionListener(e -> new PopupArrow(panelBoard, buttonArrow, 0, buttonArrow.getHeight()));
        FlatButton buttonAssignment = new FlatButton(Shared.getMessage("Macro assignment"));
        buttonAssignment.setName("MACRO_ASSIGNMENT");
        buttonAssignment.addActionListener(e -> new PopupMacroAssignment(this, buttonAssignment, 0, buttonAssignment.getHeight()));

        FlatPanel panelButtons = new FlatPanel();
        panelButtons.setRaisedBorder(0, 0, 1, 0);
        panelButtons.setLayout(new FlowLayout(FlowLayout.LEFT));
        panelButtons.add(buttonMacros);
        panelButtons.add(buttonArrow);
        panelButtons.add(buttonAssignment);

        setLayout(new BorderLayout());
        add(panelButtons, BorderLayout.NORTH);
        add(panelBoard, BorderLayout.CENTER);
    }

    /**
     * Assigns the macro to the object selected (none: null), which is then shown
     */
    public void asignarMacro(VmsMacro macro)
    {
        VmsDocumentObject selected = panelBoard.modelo.selected;
        if (selected == null)
            return;
        selected.macroIdentifier = (macro != null) ? macro.identifier : null;
        selected.macroVisible = true;
        panelBoard.repaint();
    }

    /**
     * Shows or hides the objects of the macro
     */
    public void setMacroVisible(VmsMacro macro, boolean visible)
    {
        for (VmsDocumentObject object : message.document.lobject)
        {
            if (macro.identifier.equals(object.macroIdentifier))
                object.macroVisible = visible;
        }
        panelBoard.repaint();
    }

    @Override
    public void fillCommands()
    {
    }
}
