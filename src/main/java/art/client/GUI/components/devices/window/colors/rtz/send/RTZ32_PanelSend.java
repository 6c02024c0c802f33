package art.client.GUI.components.devices.window.colors.rtz.send;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.FlatActionButton;
import art.client.GUI.components.devices.window.colors.rtz.working.RTZ32_PopupValidationResult;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Configuration_Read;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Online;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Programs;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Validation_Result;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Configuration management of an RTZ32 controller: sends a working copy to the controller (with or without
 * storing it in EPROM) and reads the controller tables
 */
public class RTZ32_PanelSend extends ArticPanel {

    private static final int NUMBER_WORKING_COPIES = 18;

    private final RTZ32_Controller controller;
    private FlatTableVerticalFilter tableWorkingCopies;
    private FlatButton buttonSend;
    private FlatButton buttonSendEprom;
    private FlatButton buttonRead;

    public RTZ32_PanelSend(RTZ32_Controller controller) {
        this.controller = controller;
        initialise();
        reload();
    }

    private void initialise() {
        tableWorkingCopies = new FlatTableVerticalFilter();
        tableWorkingCopies.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Working copy"), "program", 0.15f, false, true, SwingConstants.LEFT));
        tableWorkingCopies.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Description"), "description", 0.35f, false, true, SwingConstants.LEFT));
        tableWorkingCopies.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("User"), "username", 0.2f, false, true, SwingConstants.LEFT));
        tableWorkingCopies.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Creation"), "creation", 0.2f, false, true, SwingConstants.LEFT));
        tableWorkingCopies.tableData.addTableColumn(TableDataColumn.newTableDataColumnBoolean(Shared.getMessage("Validated"), "validated", 0.1f, false, true, SwingConstants.CENTER));
        tableWorkingCopies.initialise();
        tableWorkingCopies.tableData.properties.sortNameColumn = Shared.getMessage("Working copy");
        tableWorkingCopies.tableData.properties.sortAscendent = true;
        tableWorkingCopies.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tableWorkingCopies.setMinimumSize(new Dimension(0, 0));
        tableWorkingCopies.setEditable(false);
        tableWorkingCopies.allowEditing(false);
        tableWorkingCopies.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects -> {
            boolean selected = objects != null && objects.length == 1;
            buttonSend.setEnabled(selected);
            buttonSendEprom.setEnabled(selected);
        }));

        buttonSend = new FlatActionButton(Shared.getMessage("&Send"));
        buttonSend.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/send-junction.png"));
        buttonSend.setPreferredSize(new Dimension(buttonSend.getStringWidth(), 0));
        buttonSend.setEnabled(false);
        buttonSend.addActionListener(evt -> send(false));

        buttonSendEprom = new FlatActionButton(Shared.getMessage("Send to &EPROM"));
        buttonSendEprom.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/upc.png"));
        buttonSendEprom.setPreferredSize(new Dimension(buttonSendEprom.getStringWidth(), 0));
        buttonSendEprom.setEnabled(false);
        buttonSendEprom.addActionListener(evt -> send(true));

        buttonRead = new FlatActionButton(Shared.getMessage("&Read tables"));
        buttonRead.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/001-arrows.png"));
        buttonRead.setPreferredSize(new Dimension(buttonRead.getStringWidth(), 0));
        buttonRead.addActionListener(evt -> readTables());

        setLayout(new BorderLayout());
        add(ArticSwingUtils.getPanelWithBorders(new FlatTitle(Shared.getMessage("Working copies"), 26), ArticSwingUtils.Border.BOTTOM), BorderLayout.NORTH);
        add(tableWorkingCopies, BorderLayout.CENTER);
    }

    @Override
    public void reload() {
        List<Object> lPrograms = new ArrayList<>();
        try {
            Optional<RTZ32_Information_Programs> programsOpt = InvokesColorsRTZ32.listProgramsIgnoreException(controller);
            if (programsOpt.isPresent()) {
                for (int number = 1; number <= NUMBER_WORKING_COPIES; number++) {
                    RTZ32_Information_Program program = programsOpt.get().getProgram(number);
                    if (program != null) lPrograms.add(program);
                }
            }
        } catch (Exception e) {
        }
        tableWorkingCopies.tableData.setData(lPrograms.toArray());
        tableWorkingCopies.repaint();
    }

    @Override
    public void selection() {
        deselection();
        try {
            FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
            window.addButtonSeparator();
            window.addButtonMenu(new FlatButton[]{buttonSend, buttonSendEprom, buttonRead});
            window.revalidate();
            window.repaint();
        } catch (Exception e) {
        }
        reload();
    }

    @Override
    public void deselection() {
        try {
            FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
            window.removeComponentMenu(new Component[]{buttonSend, buttonSendEprom, buttonRead});
            window.revalidate();
            window.repaint();
        } catch (Exception e) {
        }
    }

    /** Sends the selected working copy to the controller, storing it in EPROM when asked */
    private void send(boolean eprom) {
        FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
        Object[] selected = tableWorkingCopies.getSelectedData();
        if (selected == null || selected.length != 1) return;
        RTZ32_Information_Program program = (RTZ32_Information_Program) selected[0];

        String message = Shared.getMessage("The working copy will be sent to the controller. Do you want to continue?");
        if (FlatDialog.showDialog(window, Shared.getMessage("Send"), message, true, (byte) 1) != 0) return;

        try {
            // The list holds the copies without their tables: the copy itself is sent
            program = InvokesColorsRTZ32.getProgram(controller, program.program).orElse(program);
            Optional<RTZ32_Validation_Result> result = eprom
                    ? InvokesColorsRTZ32.saveValidationEprom(controller, program)
                    : InvokesColorsRTZ32.saveValidation(controller, program);
            if (result.isPresent() && result.get().hasErrors()) {
                new RTZ32_PopupValidationResult(result.get(), Shared.getMessage("Not validated due to errors"));
            } else if (result.isPresent() && result.get().hasWarnings()) {
                new RTZ32_PopupValidationResult(result.get(), Shared.getMessage("Validated with warnings"));
            } else {
                FlatDialog.showDialog(window, Shared.getMessage("Information"), Shared.getMessage("Validation succesfull"), true, (byte) 0);
            }
        } catch (Exception e) {
            FlatDialog.showDialog(window, Shared.getMessage("Error"), e.getMessage(), true, (byte) 3);
        }
        reload();
    }

    /** Asks the controller to read its tables */
    private void readTables() {
        FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
        String description = FlatDialog.showDialogInput(window, Shared.getMessage("Description is needed"),
                Shared.getMessage("Please, provide a valid description before performing the request") + "\n\n\n" + Shared.getMessage("Description") + ":", true, (byte) 4);
        if (description == null || description.isEmpty()) return;
        try {
            RTZ32_ControllerCommands commands = new RTZ32_ControllerCommands();
            commands.online = new RTZ32_Commands_Online();
            commands.online.configurationRead = new RTZ32_Commands_Configuration_Read();
            commands.online.configurationRead.description = description;
            InvokesColorsRTZ32.sendCommands(controller, commands);
        } catch (Exception e) {
            FlatDialog.showDialog(window, Shared.getMessage("Error"), e.getMessage(), true, (byte) 3);
        }
    }
}
