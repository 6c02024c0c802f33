package art.client.GUI.components.devices.window.colors.rtz.working;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.FlatActionButton;
import art.client.GUI.components.devices.window.colors.junction.configuration.PanelConfigurationGeneric;
import art.client.GUI.components.devices.window.colors.rtz.configuration.RTZ32_PanelConfiguration_Tables;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.text.SimpleDateFormat;
import java.util.Optional;

import javax.swing.SwingUtilities;

/**
 * Tables of the working copies of an RTZ32 controller: the working copy selected in the combo is shown with
 * the configuration tables and can be edited and saved
 */
public class RTZ32_PanelWorking_Tables extends PanelConfigurationGeneric {

    private static final int NUMBER_WORKING_COPIES = 18;

    private final RTZ32_Controller controller;
    private RTZ32_Information_Program programInformation = null;
    private FlatTableInput tableWorkingCopy;
    private RTZ32_PanelConfiguration_Tables panelTables = null;
    private ArticFlatPanel panelContent;
    private FlatButton buttonSave;

    public RTZ32_PanelWorking_Tables(RTZ32_Controller controller) {
        this.controller = controller;
        initialise();
    }

    @Override
    public void editable(boolean value) {
        super.editable(value);
        if (panelTables != null) panelTables.editable(value);
        buttonSave.setVisible(value);
    }

    @Override
    public void selection() {
        if (!enableMenuButtons) return;
        try {
            FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
            window.addButtonSeparator();
            window.addButtonMenu(new FlatButton[]{buttonSave});
            window.revalidate();
            window.repaint();
        } catch (Exception e) {
        }
    }

    @Override
    public void deselection() {
        try {
            FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
            window.removeComponentMenu(new Component[]{buttonSave});
            window.revalidate();
            window.repaint();
        } catch (Exception e) {
        }
    }

    private void initialise() {
        Integer[] numbers = new Integer[NUMBER_WORKING_COPIES];
        for (int i = 0; i < NUMBER_WORKING_COPIES; i++) numbers[i] = i + 1;

        tableWorkingCopy = new FlatTableInput(200);
        tableWorkingCopy.addComboBox(Shared.getMessage("Working copy"), numbers, 24);
        tableWorkingCopy.addTextField(Shared.getMessage("Description"), 24);
        tableWorkingCopy.addTextField(Shared.getMessage("User"), 24);
        tableWorkingCopy.addTextField(Shared.getMessage("Creation"), 24);
        tableWorkingCopy.setEditable(false);
        tableWorkingCopy.setEditable(Shared.getMessage("Working copy"), true);
        FlatComboBox comboWorkingCopy = (FlatComboBox) tableWorkingCopy.getComponentValue(Shared.getMessage("Working copy"));
        comboWorkingCopy.addItemListener(event -> {
            if (event.getStateChange() == ItemEvent.SELECTED) loadWorkingCopy((Integer) event.getItem());
        });

        buttonSave = new FlatActionButton(Shared.getMessage("&Save"));
        buttonSave.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
        buttonSave.setPreferredSize(new Dimension(buttonSave.getStringWidth(), 0));
        buttonSave.setVisible(false);
        buttonSave.addActionListener(evt -> save());

        panelContent = new ArticFlatPanel();
        panelContent.setLayout(new BorderLayout());

        setLayout(new BorderLayout());
        add(ArticFlatPanel.getPanelWith(tableWorkingCopy.getScrollPane()).withBottomBorder(), BorderLayout.NORTH);
        add(panelContent, BorderLayout.CENTER);
        tableWorkingCopy.setPreferredSize(new Dimension(0, tableWorkingCopy.getDimensionHeight()));

        loadWorkingCopy(1);
    }

    private void loadWorkingCopy(int number) {
        panelContent.removeAll();
        try {
            Optional<RTZ32_Information_Program> programOpt = InvokesColorsRTZ32.getProgramIgnoreException(controller, number);
            programInformation = programOpt.orElse(null);
        } catch (Exception e) {
            programInformation = null;
        }

        if (programInformation != null && programInformation.configuration != null) {
            tableWorkingCopy.setValue(Shared.getMessage("Description"), programInformation.description);
            tableWorkingCopy.setValue(Shared.getMessage("User"), programInformation.username);
            tableWorkingCopy.setValue(Shared.getMessage("Creation"), programInformation.creation != null
                    ? new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(programInformation.creation) : "");
            panelTables = new RTZ32_PanelConfiguration_Tables(controller, programInformation.configuration);
            panelTables.editable(isEditable());
            panelContent.add(panelTables, BorderLayout.CENTER);
        } else {
            tableWorkingCopy.setValue(Shared.getMessage("Description"), Shared.getMessage("Empty working copy"));
            tableWorkingCopy.setValue(Shared.getMessage("User"), "");
            tableWorkingCopy.setValue(Shared.getMessage("Creation"), "");
            panelTables = null;
        }
        panelContent.revalidate();
        panelContent.repaint();
    }

    private void save() {
        FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
        if (programInformation == null) return;
        try {
            InvokesColorsRTZ32.saveProgram(controller, programInformation);
            FlatToast.showToast(window, Shared.getMessage("Changes succesfully saved"), (byte) 0);
        } catch (Exception e) {
            FlatDialog.showDialog(window, Shared.getMessage("Error"), e.getMessage(), true, (byte) 3);
        }
    }
}
