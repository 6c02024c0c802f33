package art.client.GUI.components.devices.window.enforcement.redenforcement;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.GUI.components.devices.window.enforcement.redenforcement.information.PanelRedEnforcementInformation;
import art.client.gost.components.panels.AbstractPanelDetection;
import art.client.gost.components.tables.AbstractTableDetections;
import art.client.gost.components.windows.WindowAccessProfiles;
import art.client.gost.devices.accessenforcement.TableAccessEnforcementDetection;
import art.client.gost.devices.redenforcement.TableRedEnforcementDetection;
import art.client.gost.devices.speedenforcement.TableSpeedEnforcementDetection;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatToggleButton;
import art.library.icons.FlatIcons;
import art.library.model.devices.Device;
import art.library.model.devices.gost.access.AccessEnforcement;
import art.library.model.devices.gost.red.RedEnforcement;

import java.awt.Component;
import java.awt.Dimension;

/**
 * Window of an enforcement device (red light, access or speed): its general information and status, and
 * the review of its detections; an access point's window opens its access profiles too
 */
public class WindowRedEnforcement extends AbstractDeviceWindow
{
    public WindowRedEnforcement(Device device)
    {
        super(device);
    }

    @Override
    protected String getWindowIcon()
    {
        return "data/art.client/icons/24x24/speed-camera.png";
    }

    @Override
    protected void initialise()
    {
        if (device instanceof RedEnforcement)
            addTab(PanelRedEnforcementInformation.class, PANEL_TYPE.INFORMATION);
        else
            addTab(PANEL_TYPE.INFORMATION);
        addTab(PANEL_TYPE.STATUS);
        addTab(PanelDetections.class, Shared.getMessage("Detections"));
    }

    /**
     * Detections of the device: the table with its filters and pages at the left, the detection selected
     * at the right; the Edit button (for the users that may write the device) lets the operator review it
     */
    public static class PanelDetections extends ArticFlatPanel
    {
        private final FlatToggleButton buttonEdit = new FlatToggleButton(Shared.getMessage("&Edit"));
        private final ArticFlatPanel panelDetection = new ArticFlatPanel();
        private Component detection = null;

        public PanelDetections(Device device)
        {
            AbstractTableDetections<?, ?> table;
            if (device instanceof RedEnforcement)
                table = new TableRedEnforcementDetection(this::showDetection);
            else if (device instanceof AccessEnforcement)
                table = new TableAccessEnforcementDetection(this::showDetection);
            else
                table = new TableSpeedEnforcementDetection(this::showDetection);

            buttonEdit.setIcon(FlatIcons.x24.EDIT.getURL());
            buttonEdit.setPreferredSize(new Dimension(120, 32));
            buttonEdit.setVisible(Shared.model.currentSession != null && Shared.model.currentSession.getPermissionDeviceWrite(device.getIdentifier()));
            buttonEdit.addActionListener(e -> setEditing(buttonEdit.isSelected()));

            table.setPreferredSize(new Dimension(360, 0));
            FlatSplitPane splitPane = ArticSwingUtils.getHorizontalSplitPane(table, panelDetection);
            ArticFlatPanel panelButtons = new ArticFlatPanel().setEastComponent(buttonEdit);
            if (device instanceof AccessEnforcement)
            {
                // The access profiles kept by the server of this access point
                FlatButton buttonProfiles = new FlatButton(Shared.getMessage("&Access profiles"));
                buttonProfiles.setPreferredSize(new Dimension(160, 32));
                buttonProfiles.addActionListener(e -> new WindowAccessProfiles((AccessEnforcement) device));
                panelButtons.setWestComponent(buttonProfiles);
            }
            setNorthComponent(ArticFlatPanel.getPanelWith(panelButtons).withBottomBorder());
            setCenterComponent(splitPane);
            table.setDevices(device, null);
        }

        // Shows the panel of the detection selected (none when null), in the edition mode of the button
        private void showDetection(Component panel)
        {
            detection = panel;
            panelDetection.removeAll();
            if (panel != null)
                panelDetection.setCenterComponent(panel);
            setEditing(buttonEdit.isSelected());
            panelDetection.revalidate();
            panelDetection.repaint();
        }

        private void setEditing(boolean value)
        {
            if (detection instanceof AbstractPanelDetection)
                ((AbstractPanelDetection<?, ?, ?>) detection).setEditing(value);
        }
    }
}
