/*
 * Shows and edits a Co device's four thresholds and its polling interval in one input table inside
 * a top panel. Table rows are keyed by their translated label text. initialise creates the rows
 * and their units, and reload fills them, so both must use the same Shared.getMessage keys. reload
 * copies values from the information object into the table but does nothing while the table is
 * editable, which keeps typed values from being replaced by timer or edit calls.
 */
package art.client.GUI.components.devices.window.Co.information;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTable;
import art.library.model.devices.tunnel.enviromental.co.Co;
import art.library.model.devices.tunnel.enviromental.co.CoConfiguration;
import art.library.model.devices.tunnel.enviromental.co.CoInformation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class PanelCoInformationGeneralDetail extends FlatPanel
{
    private CoConfiguration configuration = null;
    private FlatPanel panelTop;
    private FlatTableInput tableDetail;
    private boolean editing;
    private final int SPLIT_ADDED_PIXELS = 17;
    private CoInformation information;
    private FlatTable tableVerticalServices;
    private FlatTableInput tableInfo;
    private FlatSplitPane verticalFlatSplitPane;

    public PanelCoInformationGeneralDetail(Co no)
    {
        this.configuration = no.getDeviceConfiguration();
        this.information = no.getDeviceInformation();

        // initialise creates tableDetail, which reload reads at once, so this order is required.
        initialise();
        reload(information);
    }

    public void timer()
    {
        reload(information);
    }

    public void edit(boolean value)
    {
        this.editing = value;
        // Setting editable first decides reload's path: true makes it return at once, false lets
        // it refill the rows from the stored information.
        this.tableDetail.setEditable(editing);
        reload(information);
    }

    public void reload(CoInformation information)
    {
        // A null argument leaves the stored information untouched and shows 0 in every row, and
        // this happens even while the table is editable.
        if (information != null)
        {
            if (tableDetail.isEditable())
            {
                return;
            }

            // The object is stored only after the editable check, so a call made during editing
            // does not replace it either.
            this.information = information;

            // Without thresholds, the four threshold rows keep what they showed before and only
            // polling is updated. For example, a reload with thresholds followed by one with
            // thresholds null leaves the old threshold numbers on screen.
            if (information.thresholds != null)
            {
                tableDetail.setValue(Shared.getMessage("Warning lower threshold"), information.thresholds.warningLowerThreshold);
                tableDetail.setValue(Shared.getMessage("Warning upper threshold"), information.thresholds.warningUpperThreshold);
                tableDetail.setValue(Shared.getMessage("Alarm lower threshold"), information.thresholds.alarmLowerThreshold);
                tableDetail.setValue(Shared.getMessage("Alarm upper threshold"), information.thresholds.alarmUpperThreshold);

                // Each setField passes the information object and the dotted path of the field its
                // row shows, under the same label key as the matching setValue.
                tableDetail.setField(Shared.getMessage("Warning lower threshold"), information, "thresholds.warningLowerThreshold");
                tableDetail.setField(Shared.getMessage("Warning upper threshold"), information, "thresholds.warningUpperThreshold");
                tableDetail.setField(Shared.getMessage("Alarm lower threshold"), information, "thresholds.alarmLowerThreshold");
                tableDetail.setField(Shared.getMessage("Alarm upper threshold"), information, "thresholds.alarmUpperThreshold");

            }

            tableDetail.setValue(Shared.getMessage("Polling"), information.polling);
            tableDetail.setField(Shared.getMessage("Polling"), information, "polling");
        } else
        {
            tableDetail.setValue(Shared.getMessage("Warning lower threshold"), 0);
            tableDetail.setValue(Shared.getMessage("Warning upper threshold"), 0);
            tableDetail.setValue(Shared.getMessage("Alarm lower threshold"), 0);
            tableDetail.setValue(Shared.getMessage("Alarm upper threshold"), 0);
            tableDetail.setValue(Shared.getMessage("Polling"), 0);
        }
    }

    private void initialise()
    {
        panelTop = new FlatPanel();

        tableDetail = new FlatTableInput(200);
        tableDetail.addTitle(Shared.getMessage("Detailed Information"), 26);
        // Five numeric rows are created in this order. Their labels are the lookup keys that
        // reload uses, so renaming one here needs the same change there.
        tableDetail.addNumericTextField(Shared.getMessage("Warning lower threshold"), 0.0, 0.0);
        tableDetail.addNumericTextField(Shared.getMessage("Warning upper threshold"), 0.0, 0.0);
        tableDetail.addNumericTextField(Shared.getMessage("Alarm lower threshold"), 0.0, 0.0);
        tableDetail.addNumericTextField(Shared.getMessage("Alarm upper threshold"), 0.0, 0.0);
        tableDetail.addNumericTextField(Shared.getMessage("Polling"), 0.0, 0.0);

        // The four thresholds are shown in ppm and polling in seconds, each with the same two
        // further arguments.
        tableDetail.setMeasurementUnits(Shared.getMessage("Warning lower threshold"), Shared.getMessage("ppm"), 100, 2);
        tableDetail.setMeasurementUnits(Shared.getMessage("Warning upper threshold"), Shared.getMessage("ppm"), 100, 2);
        tableDetail.setMeasurementUnits(Shared.getMessage("Alarm lower threshold"), Shared.getMessage("ppm"), 100, 2);
        tableDetail.setMeasurementUnits(Shared.getMessage("Alarm upper threshold"), Shared.getMessage("ppm"), 100, 2);
        tableDetail.setMeasurementUnits(Shared.getMessage("Polling"), Shared.getMessage("seconds"), 100, 2);

        tableDetail.revalidate();

        panelTop.setLayout(new BorderLayout());
        panelTop.setMinimumSize(new Dimension(0, 0));
        // In the NORTH slot of a BorderLayout the panel is stretched to full width, so a preferred
        // width of 0 has no effect. Its height is the table's height plus one pixel.
        panelTop.setPreferredSize(new Dimension(0, tableDetail.getDimensionHeight() + 1));
        // The table goes in through its scroll pane, not as a component of its own.
        panelTop.add(tableDetail.getScrollPane(), BorderLayout.CENTER);
        panelTop.setRaisedBorder(0, 0, 1, 0);

        addComponentListener(new ComponentAdapter()
        {
            public void componentResized(ComponentEvent e)
            {
                // When all three are set, the divider sits tableInfo's preferred height plus
                // SPLIT_ADDED_PIXELS above the bottom. For example, height 600 with a 200-pixel
                // table gives 600 − 200 − 17 = 383.
                if (verticalFlatSplitPane != null && tableInfo != null && tableInfo.getPreferredSize() != null)
                {
                    verticalFlatSplitPane.setDividerLocation((int) (getHeight() - tableInfo.getPreferredSize().getHeight() - SPLIT_ADDED_PIXELS));
                }
            }
        });

        setLayout(new BorderLayout());
        add(panelTop, BorderLayout.NORTH);
        setMinimumSize(new Dimension(0, 0));
        // Together with the zero minimum size of panelDetail in the general panel, this lets the
        // split pane divider move all the way across.
        setPreferredSize(new Dimension(0, 0));
    }

    /**
     * Returns the table's own height, the figure to which the top panel's preferred height adds
     * one.
     */
    public int getTableDimensionHeight()
    {
        return tableDetail.getDimensionHeight();
    }
}
