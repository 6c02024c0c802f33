/*
 * Builds a two-sided status view for a customs device. The left side of a horizontal split pane
 * holds a general status panel. The right side is a scrollable column with a detailed-status table
 * above an SVG representation panel. The constructor calls initialise to build the components and
 * then reload to fill them. reload refreshes the three child panels and writes the algorithm
 * flags, time-to-leave values and queue lengths into the table, using the same localized labels
 * the rows were created with. Failures in either step are printed and swallowed.
 */
package art.client.GUI.components.devices.window.customs.status.general;

import art.client.GUI.components.devices.window.PanelDeviceStatusGeneral;
import art.client.GUI.components.devices.window.PanelDeviceStatusGeneralAlarms;
import art.client.GUI.components.devices.window.PanelDeviceStatusGeneralSvg;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatScrollPane;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.rzeszow.customs.Customs;
import art.library.model.devices.rzeszow.customs.CustomsStatus;
import art.library.model.devices.rzeszow.customs.status.CustomsStatusAreaBorderInput;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.DecimalFormat;
import javax.swing.JSplitPane;
import javax.swing.ScrollPaneConstants;

public class PanelCustomsStatusGeneral extends FlatPanel {

    private Customs device = null;
    private FlatSplitPane flatSplitPane1 = null;
    private Dimension symmetricalWidthDimension;
    private PanelDeviceStatusGeneral panelDeviceStatusGeneral;
    private PanelDeviceStatusGeneralAlarms panelDeviceStatusGeneralAlarms;
    private PanelDeviceStatusGeneralSvg panelDeviceStatusGeneralSvg;
    private FlatTableInput detailedStatus;
    /**
     * Border input taken from the device's areas. It is replaced on every reload and read there
     * for the two queue-length rows.
     */
    private CustomsStatusAreaBorderInput borderStatus;

    public PanelCustomsStatusGeneral(Customs device) {
        this.device = device;
        // Order matters: reload writes into detailedStatus, which only exists after initialise.
        // Without it, reload would throw and its catch block would only print the error.
        initialise();
        reload(device);
    }

    public void timer(Customs device){
    }

    public void edit(boolean value) {
    }

    @Override
    public void selection() {
    }

    @Override
    public void deselection() {
    }

    public void reload(Customs device) {
        try {

            // The child panels may still be null if initialise threw part way through, so each one
            // is checked before it is refreshed.
            if (this.panelDeviceStatusGeneral != null) {
                this.panelDeviceStatusGeneral.reload();
            }
            if (this.panelDeviceStatusGeneralAlarms != null) {
                this.panelDeviceStatusGeneralAlarms.reload();
            }
            if (this.panelDeviceStatusGeneralSvg != null) {
                this.panelDeviceStatusGeneralSvg.reload();
            }

            CustomsStatus status = device.getDeviceStatus();

            // A fresh default object is made on each reload. If no area has border input, the
            // queue rows show this default instead of values kept from an earlier reload.
            this.borderStatus = new CustomsStatusAreaBorderInput();

            // Every area is visited, so when several areas carry border input the last one in the
            // list wins.
            status.larea.forEach(area -> {
                if (area.borderInput != null) {
                    this.borderStatus = area.borderInput;
                }
            });

            //Detailed status
            detailedStatus.setValue(Shared.getMessage("Algorithm"), status.enabled);
            detailedStatus.setValue(Shared.getMessage("Showing time to leave on border vms"), status.ttl.enabledBorder);
            detailedStatus.setValue(Shared.getMessage("Showing time to leave on parking vms"), status.ttl.enabledParking);
            detailedStatus.setValue(Shared.getMessage("Check plates in ticket generation"), status.checkPlatesTicketGeneration);
            // The minute value is cast to long before multiplying by 60000, so the product uses
            // long arithmetic. getTimeddHHMM expects milliseconds: 90 minutes becomes 5,400,000 ms
            // and is shown as "01h 30'".
            detailedStatus.setValue(Shared.getMessage("Time to leave border"), this.getTimeddHHMM((long) status.ttl.timeToLeaveBorderPriority*60000l));
            detailedStatus.setValue(Shared.getMessage("Time to leave parking"),this.getTimeddHHMM((long) status.ttl.timeToLeaveParkingPriority*60000l));
            detailedStatus.setValue(Shared.getMessage("Forced time to leave border"), status.ttl.forcedTimeToLeaveBorderPriority);
            detailedStatus.setValue(Shared.getMessage("Forced time to leave parking"), status.ttl.forcedTimeToLeaveParkingPriority);
            // The queue length is rounded to a whole number of meters before it is shown.
            detailedStatus.setValue(Shared.getMessage("Queue length"), Math.round(borderStatus.priorityQueueLength));
            // The trailing space selects the no-priority row, which otherwise has the same label
            // as the priority row above.
            detailedStatus.setValue(Shared.getMessage("Time to leave border") + " ", this.getTimeddHHMM((long) status.ttl.timeToLeaveBorderNoPriority*60000l));
            detailedStatus.setValue(Shared.getMessage("Time to leave parking") + " ", this.getTimeddHHMM((long) status.ttl.timeToLeaveParkingNoPriority*60000l));
            detailedStatus.setValue(Shared.getMessage("Forced time to leave border") + " ", status.ttl.forcedTimeToLeaveBorderNoPriority);
            detailedStatus.setValue(Shared.getMessage("Forced time to leave parking") + " ", status.ttl.forcedTimeToLeaveParkingNoPriority);
            detailedStatus.setValue(Shared.getMessage("Queue length") + " ", Math.round(borderStatus.noPriorityQueueLength));



        } catch (Exception e) {
            // Any failure, for example a device with no status, is only printed. Rows written
            // before the failure keep their new values and the rest keep their old ones.
            e.printStackTrace();
        }

    }

    private void initialise() {
        try {
            this.flatSplitPane1 = new FlatSplitPane();
            FlatPanel panelLeft = new FlatPanel();
            this.panelDeviceStatusGeneral = new PanelDeviceStatusGeneral(device, true);
            panelLeft.setMinimumSize(new Dimension(0, 0));
            panelLeft.setLayout(new BorderLayout());
            panelLeft.add(this.panelDeviceStatusGeneral, BorderLayout.CENTER);

            // The left panel's preferred width is taken from the general panel's width at this
            // moment, before this panel has been laid out.
            symmetricalWidthDimension = new Dimension(this.panelDeviceStatusGeneral.getWidth(), 0);
            panelLeft.setPreferredSize(symmetricalWidthDimension);

            FlatPanel panelRight = new FlatPanel();

            FlatPanel panelDetailedStatus = new FlatPanel();
            detailedStatus = new FlatTableInput(280);
            detailedStatus.addTitle(Shared.getMessage("Detailed status"),26);
            // Labels added here are the keys that reload uses in setValue, so the two places must
            // change together.
            detailedStatus.addCheckBox(Shared.getMessage("Algorithm"), Shared.getMessage("Enabled"), Shared.getMessage("Disabled"),24);
            detailedStatus.addCheckBox(Shared.getMessage("Showing time to leave on border vms"), Shared.getMessage("Enabled"), Shared.getMessage("Disabled"),24);
            detailedStatus.addCheckBox(Shared.getMessage("Showing time to leave on parking vms"), Shared.getMessage("Enabled"), Shared.getMessage("Disabled"),24);
            detailedStatus.addCheckBox(Shared.getMessage("Check plates in ticket generation"), Shared.getMessage("Enabled"), Shared.getMessage("Disabled"),24);
            detailedStatus.addTitle(Shared.getMessage("Priority"),26);
            detailedStatus.addTextField(Shared.getMessage("Time to leave border"),24);
            detailedStatus.addTextField(Shared.getMessage("Time to leave parking"),24);
            // Forced times are numeric fields with a minutes unit. The time-to-leave rows above
            // are plain text fields because reload writes formatted strings into them.
            detailedStatus.addNumericTextField(Shared.getMessage("Forced time to leave border"), 0, 0,24);
            detailedStatus.setMeasurementUnits(Shared.getMessage("Forced time to leave border"), Shared.getMessage("minutes"), 100, 0);
            detailedStatus.addNumericTextField(Shared.getMessage("Forced time to leave parking"), 0, 0,24);
            detailedStatus.setMeasurementUnits(Shared.getMessage("Forced time to leave parking"), Shared.getMessage("minutes"), 100, 0);
            detailedStatus.addNumericTextField(Shared.getMessage("Queue length"), 0, 0,24);
            detailedStatus.setMeasurementUnits(Shared.getMessage("Queue length"), Shared.getMessage("meters"), 100, 0);
            detailedStatus.addTitle(Shared.getMessage("None priority"),26);
            // The appended space makes each no-priority label a key distinct from its priority
            // twin.
            detailedStatus.addTextField(Shared.getMessage("Time to leave border") + " ",24);
            detailedStatus.addTextField(Shared.getMessage("Time to leave parking") + " ",24);
            detailedStatus.addNumericTextField(Shared.getMessage("Forced time to leave border") + " ", 0, 0,24);
            detailedStatus.setMeasurementUnits(Shared.getMessage("Forced time to leave border") + " ", Shared.getMessage("minutes"), 100, 0);
            detailedStatus.addNumericTextField(Shared.getMessage("Forced time to leave parking") + " ", 0, 0,24);
            detailedStatus.setMeasurementUnits(Shared.getMessage("Forced time to leave parking") + " ", Shared.getMessage("minutes"), 100, 0);
            detailedStatus.addNumericTextField(Shared.getMessage("Queue length") + " ", 0, 0,24);
            detailedStatus.setMeasurementUnits(Shared.getMessage("Queue length") + " ", Shared.getMessage("meters"), 100, 0);
            panelDetailedStatus.setLayout(new BorderLayout());
            panelDetailedStatus.add(detailedStatus.getScrollPane(), BorderLayout.CENTER);
            panelDetailedStatus.setRaisedBorder(0, 0, 1, 0);
            panelDetailedStatus.setMinimumSize(new Dimension(0, 0));

            this.panelDeviceStatusGeneralSvg = new PanelDeviceStatusGeneralSvg(device);
            this.panelDeviceStatusGeneralSvg.setTitleString(Shared.getMessage("Representation"));

            panelRight.setLayout(new BorderLayout());
            panelRight.add(panelDetailedStatus, BorderLayout.NORTH);
            panelRight.add(this.panelDeviceStatusGeneralSvg, BorderLayout.CENTER);

            panelRight.setMinimumSize(new Dimension(0, 0));
            // The right column asks for the table's height, so the outer scroll pane scrolls when
            // the table and SVG panel don't fit.
            panelRight.setPreferredSize(new Dimension(0, detailedStatus.getDimensionHeight()));

            FlatScrollPane scroll = new FlatScrollPane(panelRight);
            // The horizontal bar is off, so the right column is made to fit the viewport width.
            scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
            // The table's own scroll pane ignores the mouse wheel.
            detailedStatus.getScrollPane().setWheelScrollingEnabled(false);

            this.flatSplitPane1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
            this.flatSplitPane1.setOneTouchExpandable();
            this.flatSplitPane1.changeDividerSize(16);
            this.flatSplitPane1.setLeftComponent(panelLeft);

            this.flatSplitPane1.setRightComponent(scroll);

            // A proportional divider location only takes effect once the split pane has a size. It
            // is re-applied on every resize, which also undoes any manual drag of the divider.
            addComponentListener(new ComponentAdapter() {
                @Override
                public void componentResized(ComponentEvent e) {
                    if (flatSplitPane1 != null) {
                        flatSplitPane1.setDividerLocation(0.5);
                    }
                }
            });

            this.setLayout(new BorderLayout());
            this.add(this.flatSplitPane1, BorderLayout.CENTER);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Formats a millisecond duration as days, two-digit hours and two-digit minutes, dropping
     * seconds. Days and hours are left out when they are zero, and minutes are always shown. For
     * example, 90,000,000 ms gives "1 d 01h 00'", and 0 gives "00'".
     */
    private String getTimeddHHMM(long timestamp) {
        final DecimalFormat decimalFormat = new DecimalFormat("00");
        long difference = timestamp;

        // Each unit is found by integer division after subtracting the larger units. 90,000,000 ms
        // yields 1 day, then 3,600,000 ms left gives 1 hour, then 0 minutes.
        int dias = (int) (difference / (1000L * 60 * 60 * 24));
        int horas = (int) ((difference - (1000L * 60 * 60 * 24 * dias)) / (1000L * 60 * 60));
        int minutos = (int) ((difference - (1000L * 60 * 60 * 24 * dias) - (1000L * 60 * 60 * horas)) / (1000L * 60));

        String result = "";

        if (dias > 0)
            result = result + dias + " d ";
        if (horas > 0)
            result = result + decimalFormat.format(horas) + "h ";
        result = result + decimalFormat.format(minutos) + "' ";

        // Every part ends with a space, so trim removes the trailing one.
        return result.trim();
    }
}
