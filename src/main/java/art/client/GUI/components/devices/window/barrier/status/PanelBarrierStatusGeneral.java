/*
 * Shows a barrier's general status as the two halves of a split pane. The left half holds the
 * shared device status panel. The right half holds a read-only "Detailed State" table above an SVG
 * view, inside a vertical scroll pane. The constructor builds the layout in initialise and then
 * fills it with reload, which refreshes the three shared sub-panels and writes one text into each
 * table row from the barrier's realtime data. Which rows exist depends on the barrier type and on
 * whether the device status has an ITC part. Values are keyed by the translated row labels, so
 * reload applies the same rules when it writes.
 */
package art.client.GUI.components.devices.window.barrier.status;

import art.client.GUI.components.devices.window.PanelDeviceStatusGeneral;
import art.client.GUI.components.devices.window.PanelDeviceStatusGeneralAlarms;
import art.client.GUI.components.devices.window.PanelDeviceStatusGeneralSvg;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatScrollPane;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.barrier.Barrier;
import art.library.model.devices.barrier.BarrierInformation;
import art.library.model.devices.barrier.BarrierRealtime;
import art.library.model.devices.barrier.realtime.BarrierRealtimeITC;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import javax.swing.JSplitPane;
import javax.swing.ScrollPaneConstants;

public class PanelBarrierStatusGeneral extends FlatPanel {

    // CONSTRUCTOR VARIABLES
    private Barrier device = null;

    // DEFINE COMPONENTS
    private FlatSplitPane flatSplitPane1 = null;
    /**
     * Holds the detailed-state rows; initialise creates it and reload writes it, which is why the
     * constructor runs initialise before reload.
     */
    private FlatTableInput tableRealtimeStatus = null;

    // GUI VARIABLES
    private final int TABLE_FIELD_HEIGTH = Shared.model.modelGui.buttonHeight;
    /**
     * Row heights follow the shared GUI button height, and titles are two pixels taller; for
     * example, a button height of 24 gives 24-pixel fields and a 26-pixel title.
     */
    private final int TABLE_TITLE_HEIGTH = Shared.model.modelGui.buttonHeight+2;


    // SYMMETRIC WIDTH
    private Dimension symmetricalWidthDimension;
    /**
     * These are created in initialise, which catches its own exceptions, so reload checks each one
     * for null before refreshing it.
     */
    private PanelDeviceStatusGeneralSvg panelDeviceStatusGeneralSvg;
    private PanelDeviceStatusGeneral panelDeviceStatusGeneral;
    private PanelDeviceStatusGeneralAlarms panelDeviceStatusGeneralAlarms;

    public PanelBarrierStatusGeneral(Barrier device) {
        this.device = device;

        initialise();
        reload();
    }

    /**
     * These hooks do nothing for this panel; every update comes through reload.
     */
    public void timer() { }
    public void edit(boolean active) { }
    @Override public void selection() { }
    @Override public void deselection() { }
    
    // ================================================================
    // ================================================================

    public void reload() {
        // Any exception in the refresh is caught at the end and dropped, so the rows that were not
        // reached keep their previous text.
        try {
            if (panelDeviceStatusGeneral != null)
                panelDeviceStatusGeneral.reload();

            if(panelDeviceStatusGeneralAlarms != null)
                panelDeviceStatusGeneralAlarms.reload();

            if (panelDeviceStatusGeneralSvg != null)
                panelDeviceStatusGeneralSvg.reload();


            // With realtime data, ITC and semaphore barriers use the ITC mapping and general
            // barriers use the general mapping; any other type leaves the table as it was.
            BarrierRealtime deviceRealtime = device.getDeviceRealtime();
            if (deviceRealtime != null) {

                // TABLE STATUS
                if (device.getDeviceInformation().type == BarrierInformation.TYPE_ITC ||
                    device.getDeviceInformation().type == BarrierInformation.TYPE_BARRIER_SEMAPHORE) {
                    setBarrierItcRealtime(deviceRealtime);

                } else if (device.getDeviceInformation().type == BarrierInformation.TYPE_GENERAL) {
                    setBarrierGeneralRealtime(deviceRealtime);
                }
            }

            // DEFAULT
            else {
                // Without realtime data, each row that initialise created for this barrier type is
                // set to the translated "Unknown".
                String option = Shared.getMessage("Unknown");
                tableRealtimeStatus.setValue(Shared.getMessage("Position"), option);

                if (device.getDeviceInformation().type == BarrierInformation.TYPE_ITC)
                    tableRealtimeStatus.setValue(Shared.getMessage("Lock"), option);

                if (device.getDeviceInformation().type == BarrierInformation.TYPE_ITC ||
                    device.getDeviceInformation().type == BarrierInformation.TYPE_BARRIER_SEMAPHORE) {

                    tableRealtimeStatus.setValue(Shared.getMessage("Traffic light"), option);
                    tableRealtimeStatus.setValue(Shared.getMessage("Loop input"), option);
                    tableRealtimeStatus.setValue(Shared.getMessage("Loop output"), option);

                    // The button rows exist only when the device status has an ITC part, so the
                    // same check guards their writes here and in setBarrierItcRealtime.
                    if (device.getDeviceStatus().itc != null) {
                        tableRealtimeStatus.setValue(Shared.getMessage("Button all red"), option);
                        tableRealtimeStatus.setValue(Shared.getMessage("Button all yellow"), option);
                    }
                }
            }
        }
        catch(Exception ex) { }
    }

    /**
     * Fills the Position row from the general realtime section, where code 1 is open, 2 closed, 3
     * opening and 4 closing.
     */
    private void setBarrierGeneralRealtime(BarrierRealtime deviceRealtime) {
        String option = "Unknown";

        option = getIntCaseString(deviceRealtime.general.position, "Open", "Closed", "Opening", "Closing");
        tableRealtimeStatus.setValue(Shared.getMessage("Position"), option);

        if (device.getDeviceInformation().type == BarrierInformation.TYPE_ITC) {
            option = getIntCaseString(deviceRealtime.general.lock, "Lock", "Unlock", "", "");
            tableRealtimeStatus.setValue(Shared.getMessage("Lock"), option);
        }
    }

    /**
     * Turns each ITC realtime code into a translated label for its row; for example, trafficLight
     * 3 gives "Red", and a position of 0 or 5 gives "Unknown".
     */
    private void setBarrierItcRealtime(BarrierRealtime deviceRealtime) {
        String option = "Unknown";
        option = getIntCaseString(deviceRealtime.itc.position, "Open", "Closed", "Opening", "Closing");
        tableRealtimeStatus.setValue(Shared.getMessage("Position"), option);

        // initialise adds a Lock row only for ITC barriers, not for semaphore barriers, so only
        // ITC barriers get a lock value.
        if (device.getDeviceInformation().type == BarrierInformation.TYPE_ITC) {
            option = getIntCaseString(deviceRealtime.itc.lock, "Lock", "Unlock", "", "");
            tableRealtimeStatus.setValue(Shared.getMessage("Lock"), option);
        }

        option = getIntCaseString(deviceRealtime.itc.trafficLight, "Green", "Yellow", "Red", "");
        tableRealtimeStatus.setValue(Shared.getMessage("Traffic light"), option);

        option = getIntCaseString(deviceRealtime.itc.loopInput, "Active", "Inactive", "", "");
        tableRealtimeStatus.setValue(Shared.getMessage("Loop input"), option);

        option = getIntCaseString(deviceRealtime.itc.loopOutput, "Active", "Inactive", "", "");
        tableRealtimeStatus.setValue(Shared.getMessage("Loop output"), option);

        if (device.getDeviceStatus().itc != null) {
            // For both button states, code 1 means inactive and code 2 means active, which is the
            // reverse of the order used for the loop inputs.
            option = getIntCaseString(deviceRealtime.itc.stateButtonAllRed, "Inactive", "Active", "", "");
            tableRealtimeStatus.setValue(Shared.getMessage("Button all red"), option);

            option = getIntCaseString(deviceRealtime.itc.stateButtonAllYellow, "Inactive", "Active", "", "");
            tableRealtimeStatus.setValue(Shared.getMessage("Button all yellow"), option);
        }
    }

    /**
     * Picks a label by code: 1 gives first, 2 second, 3 third, 4 fourth, and any other value
     * "Unknown". The result goes through Shared.getMessage, so callers get translated text; for
     * example, a code of 2 with the position labels gives the translation of "Closed".
     */
    private String getIntCaseString(int variable, String first, String second, String third, String fourth) {
        String option = "Unknown";

        switch(variable) {
            case 1: option = first; break;
            case 2: option = second; break;
            case 3: option = third; break;
            case 4: option = fourth; break;
        }
        return Shared.getMessage(option);
    }

    // ================================================================
    // ================================================================

    private void initialise() {
        try {
            // With no realtime data yet, an empty realtime object with an ITC section is attached,
            // so reload takes the realtime branch rather than the "Unknown" defaults.
            if (device.realtime == null) {
                device.realtime = new BarrierRealtime();
                device.getDeviceRealtime().itc = new BarrierRealtimeITC();
            }


            flatSplitPane1 = new FlatSplitPane();
            FlatPanel panelLeft = new FlatPanel();
            {
                this.panelDeviceStatusGeneral = new PanelDeviceStatusGeneral(device, true);

                // Zero minimum sizes let the split pane divider move all the way to either side.
                panelLeft.setMinimumSize(new Dimension(0, 0));
                panelLeft.setLayout(new BorderLayout());
                panelLeft.add(this.panelDeviceStatusGeneral, BorderLayout.CENTER);
            }
            // Takes the left status panel's width as built and uses it as the shared preferred
            // width of the two halves.
            symmetricalWidthDimension = new Dimension(panelDeviceStatusGeneral.getWidth(), 0);

            FlatPanel panelRight = new FlatPanel();
            {
                FlatPanel panelDetailedStatus = new FlatPanel();
                {
                    // ............................................................
                    tableRealtimeStatus = new FlatTableInput(200);
                    // Rows are added in display order, and these translated labels are the keys
                    // that reload and the set methods later write to.
                    tableRealtimeStatus.addTitle(Shared.getMessage("Detailed State"), TABLE_TITLE_HEIGTH);
                    tableRealtimeStatus.addTextField(Shared.getMessage("Position"), TABLE_FIELD_HEIGTH);
                    if (device.getDeviceInformation().type == BarrierInformation.TYPE_ITC)
                        tableRealtimeStatus.addTextField(Shared.getMessage("Lock"), TABLE_FIELD_HEIGTH);

                    // ITC and semaphore barriers also get traffic-light and loop rows; the type
                    // checks in reload and setBarrierItcRealtime repeat this rule, so they only
                    // write rows that exist.
                    if (device.getDeviceInformation().type == BarrierInformation.TYPE_ITC ||
                            device.getDeviceInformation().type == BarrierInformation.TYPE_BARRIER_SEMAPHORE) {

                        tableRealtimeStatus.addTextField(Shared.getMessage("Traffic light"), TABLE_FIELD_HEIGTH);
                        tableRealtimeStatus.addTextField(Shared.getMessage("Loop input"), TABLE_FIELD_HEIGTH);
                        tableRealtimeStatus.addTextField(Shared.getMessage("Loop output"), TABLE_FIELD_HEIGTH);

                        if (device.getDeviceStatus().itc != null) {
                            tableRealtimeStatus.addTextField(Shared.getMessage("Button all red"), TABLE_FIELD_HEIGTH);
                            tableRealtimeStatus.addTextField(Shared.getMessage("Button all yellow"), TABLE_FIELD_HEIGTH);
                        }
                    }

                    tableRealtimeStatus.getScrollPane().setWheelScrollingEnabled(false);
                    tableRealtimeStatus.setEditable(false);
                    tableRealtimeStatus.revalidate();
                    // ............................................................


                    // ............................................................
                    panelDetailedStatus.setMinimumSize(new Dimension(0, 0));
                    panelDetailedStatus.setLayout(new BorderLayout());
                    panelDetailedStatus.setRaisedBorder(0, 0, 1, 0);
                    // The preferred height is the table's full height plus one, so every row is
                    // shown without scrolling the table itself.
                    panelDetailedStatus.setPreferredSize(new Dimension(0, tableRealtimeStatus.getDimensionHeight() + 1));
                    panelDetailedStatus.add(tableRealtimeStatus.getScrollPane(), BorderLayout.CENTER);
                    // ............................................................
                }

                panelDeviceStatusGeneralSvg = new PanelDeviceStatusGeneralSvg(device);


                panelRight.setMinimumSize(new Dimension(0, 0));
                panelRight.setPreferredSize(symmetricalWidthDimension);
                // The preferred height is the table height plus 300 pixels for the SVG view in the
                // centre; for example, a 150-pixel table gives 450. Past that height the outer
                // scroll pane scrolls vertically.
                panelRight.setPreferredSize(new Dimension(0, tableRealtimeStatus.getDimensionHeight() + 300));
                panelRight.setRaisedBorder(0, 1, 0, 0);
                panelRight.setLayout(new BorderLayout());
                panelRight.add(panelDetailedStatus, BorderLayout.NORTH);
                panelRight.add(panelDeviceStatusGeneralSvg, BorderLayout.CENTER);
            }
            FlatScrollPane panelRightScrolled = new FlatScrollPane(panelRight);
            {
                // Horizontal scrolling is off, so the right side always fits the divider's width.
                // A vertical bar appears once the split pane is shorter than the preferred height.
                panelRightScrolled.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
                panelRightScrolled.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_AS_NEEDED);
            }

            panelLeft.setPreferredSize(symmetricalWidthDimension);
            flatSplitPane1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
            flatSplitPane1.setOneTouchExpandable();
            flatSplitPane1.changeDividerSize(16);

            flatSplitPane1.setLeftComponent(panelLeft);
            flatSplitPane1.setRightComponent(panelRightScrolled);

            // A proportional divider location only takes effect once the split pane has a size, so
            // it is applied again on each resize of this panel.
            addComponentListener(new ComponentAdapter() {
                @Override public void componentResized(ComponentEvent componentEvent) {
                    // Keep the divider centred on every resize
                    if (flatSplitPane1 != null)
                        flatSplitPane1.setDividerLocation(0.5);
                }
            });

            // SET MAIN LAYOUT
            setLayout(new BorderLayout());
            add(flatSplitPane1, BorderLayout.CENTER);

        }
        catch(Exception ex) {
            ex.printStackTrace();
        }
    }
}
