/*
 * Lays out an application's general status as a horizontal split pane, with the device status
 * table on the left and its alarms on the right. Both sides take their preferred size from the
 * status table's dimension. The alarms list is resized to fill whatever height the right panel has
 * left beneath that table. The divider is pushed back to the middle on every resize of this panel.
 * reload forwards to both child panels; timer, edit, selection and deselection do nothing here.
 */
package art.client.GUI.components.devices.window.application.status;

import art.client.GUI.components.devices.window.PanelDeviceStatusGeneral;
import art.client.GUI.components.devices.window.PanelDeviceStatusGeneralAlarms;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.model.devices.application.Application;
import art.library.model.devices.application.ApplicationStatus;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;

/**
 *
 * This component splits the general device status (left) and its alarms (right)
 *
 * @see PanelDeviceStatusGeneral
 * @see PanelDeviceStatusGeneralAlarms
 *
 *
 */
public class PanelApplicationStatusGeneral extends FlatPanel {

    private Application device = null;
    private FlatSplitPane flatSplitPane = null;
    private PanelDeviceStatusGeneral panelDeviceStatusGeneral;
    private PanelDeviceStatusGeneralAlarms panelDeviceStatusGeneralAlarms;
    private ApplicationStatus applicationStatus;
    private FlatPanel panelRight;
    private FlatPanel panelLeft;
    

    public PanelApplicationStatusGeneral(Application application) {
        this.device = application;
        // Read from the device once at construction; a null application throws here before any
        // component is built.
        this.applicationStatus = application.getDeviceStatus();
    
        initialise();
        reload();
    }

    public void timer() {

    }

    public void edit(boolean value) {

    }

    @Override
    public void selection() {

    }

    @Override
    public void deselection() {

    }

    public void reload() {
        if (panelDeviceStatusGeneral != null) {
            panelDeviceStatusGeneral.reload();
        }
        
        if (panelDeviceStatusGeneralAlarms != null) {
            panelDeviceStatusGeneralAlarms.reload();
        }

    }

    private void initialise() {
        flatSplitPane = new FlatSplitPane();

        panelLeft = new FlatPanel();
        // The right panel's sizing reads this table's dimensions, so this panel is created first.
        panelDeviceStatusGeneral = new PanelDeviceStatusGeneral(device);
        panelLeft.setLayout(new BorderLayout());
        panelLeft.add(panelDeviceStatusGeneral, BorderLayout.CENTER);
        panelLeft.setPreferredSize(panelDeviceStatusGeneral.getTableDimensionWith());
        panelLeft.setRaisedBorder(0, 0, 1, 0);

        

        panelRight = new FlatPanel();
        panelDeviceStatusGeneralAlarms = new PanelDeviceStatusGeneralAlarms(device, true);
        panelRight.setLayout(new BorderLayout());
        panelRight.add(panelDeviceStatusGeneralAlarms, BorderLayout.CENTER);
        panelRight.setPreferredSize(panelDeviceStatusGeneral.getTableDimensionWith());
        panelRight.setRaisedBorder(0, 0, 1, 0);
        panelRight.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent evt) {
                // Height is the right panel's height minus the status table's height and 2 pixels,
                // but never below 150. With a 500-pixel panel and a 300-pixel table it is 198;
                // with a 400-pixel panel it would be 98 and becomes 150.
                panelDeviceStatusGeneralAlarms.setPreferredSize(new Dimension(0, Math.max(150, panelRight.getSize().height - panelDeviceStatusGeneral.getTableDimensionHeight() - 2)));
            }
        });

        flatSplitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        flatSplitPane.setOneTouchExpandable();
        flatSplitPane.changeDividerSize(16);
        flatSplitPane.setLeftComponent(panelLeft);
        flatSplitPane.setRightComponent(panelRight);
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent evt) {
                if (flatSplitPane != null) {
                    // Resetting to 0.5 on each resize recentres the divider, so a position dragged
                    // by the user lasts only until the next resize.
                    flatSplitPane.setDividerLocation(0.5);
                }
            }
        });

        setLayout(new BorderLayout());
        add(flatSplitPane, BorderLayout.CENTER);

    }

}
