package art.client.GUI.components.devices.window.colors.junction.print;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.FlatActionButton;
import art.client.GUI.components.devices.window.PanelDeviceCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.colors.controller.M.M_Controller;

import java.awt.BorderLayout;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Configuration report of a junction: the server builds it (pdf or xlsx) and Export writes its files in the
 * folder chosen
 */
public class PanelJunctionPrint extends ArticPanel {

    private final M_Controller controller;
    private final FlatTableInput table = new FlatTableInput(200);
    private final FlatButton buttonExport = new FlatActionButton(Shared.getMessage("Export"));

    public PanelJunctionPrint(M_Controller controller) {
        this.controller = controller;
        table.addTitle(Shared.getMessage("Configuration report"), 26);
        table.addTextField(Shared.getMessage("Folder"), 24);
        table.addComboBox(Shared.getMessage("Format"), JunctionPrintRequest.FILE_FORMAT.values(), 24);
        table.setValue(Shared.getMessage("Folder"), System.getProperty("user.home"));
        table.setEditable(true);

        FlatButton buttonFolder = new FlatButton(Shared.getMessage("Choose folder"));
        buttonFolder.addActionListener(evt -> chooseFolder());
        buttonExport.addActionListener(evt -> export());

        setLayout(new BorderLayout());
        add(table.getScrollPane(), BorderLayout.CENTER);
        add(buttonFolder, BorderLayout.SOUTH);
    }

    private JTextComponent getFieldFolder() {
        return (JTextComponent) table.getComponentValue(Shared.getMessage("Folder"));
    }

    private void chooseFolder() {
        JFileChooser chooser = new JFileChooser(getFieldFolder().getText());
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        if (chooser.showSaveDialog(this) == JFileChooser.APPROVE_OPTION) getFieldFolder().setText(chooser.getSelectedFile().getPath());
    }

    private void export() {
        JunctionPrintRequest.FILE_FORMAT format = (JunctionPrintRequest.FILE_FORMAT) table.getValue(Shared.getMessage("Format"));
        new JunctionConfigurationPrinter(SwingUtilities.getWindowAncestor(this), controller).generateConfigAsync(getFieldFolder().getText(), format);
    }

    @Override
    public void selection() {
        deselection();
        PanelDeviceCommands.showInWindowMenu(this, buttonExport);
    }

    @Override
    public void deselection() {
        PanelDeviceCommands.removeFromWindowMenu(this, buttonExport);
    }
}
