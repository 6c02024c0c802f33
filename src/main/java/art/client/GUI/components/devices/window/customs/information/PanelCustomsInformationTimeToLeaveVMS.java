/*
 * Shows the VMS devices named in a customs record's time-to-leave section in a filterable table on
 * the left, and the details of the chosen device in a panel on the right. The constructor builds
 * the split layout and then calls reload(information). That call turns the border and parking
 * identifiers into Bean rows by looking up each device in the shared device model. Both reload and
 * the table listener write selectedInformation and push it into the right-hand panel. Selecting
 * rows also puts an Open devices button into the enclosing window's menu, and that button or a
 * double click opens device property windows.
 */
package art.client.GUI.components.devices.window.customs.information;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.PanelDeviceInformationGeneral;
import art.client.GUI.components.window.GuiManager;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceInformation;
import art.library.model.devices.rzeszow.customs.CustomsInformation;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.KeyEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

import static art.client.models.Shared.getMessage;
import static art.library.utils.resources.Resources.getResourceURL;

public class PanelCustomsInformationTimeToLeaveVMS extends ArticPanel {

    /**
     * Kept from the constructor and handed to the details panel when that panel is built; later
     * reloads read the object passed to reload instead.
     */
    private final CustomsInformation information;

    private FlatTableVerticalFilter table;
    /**
     * Device information shown on the right. It is null until reload picks the first row or the
     * user selects one, and it survives reloads so a refresh does not reset the view.
     */
    private DeviceInformation selectedInformation;
    /**
     * Starts empty, so the details panel is built with an empty class name; reload sets it from
     * the first row's device class only when nothing was selected yet.
     */
    private String selectedDeviceClassName;
    private PanelDeviceInformationGeneral panelDeviceInformationGeneral;
    private FlatButton buttonOpenDevices;
    private FlatSplitPane horizontalFlatSplitPane;

    /**
     * initialise must run before reload, because reload uses table and
     * panelDeviceInformationGeneral, which are created there.
     */
    public PanelCustomsInformationTimeToLeaveVMS(CustomsInformation information) {
        this.information = information;
        selectedDeviceClassName = "";
        initialise();
        reload(information);
    }

    // initialise function - part of constructor
    private void initialise() {
        buttonOpenDevices = new FlatButton(getMessage("&Open devices"));
        buttonOpenDevices.setIcon(getResourceURL("data/art.client/icons/24x24/windows.png"));
        // The preferred width is the label's text width, and height 0 leaves the height to the
        // layout.
        buttonOpenDevices.setPreferredSize(new Dimension(buttonOpenDevices.getStringWidth(), 0));
        buttonOpenDevices.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                openDevices();
            }
        });

        horizontalFlatSplitPane = new FlatSplitPane();
        FlatPanel panelLeft = new FlatPanel();
        table = getTableVerticalFilter(new MyFlatTableListener());
        panelLeft.setLayout(new BorderLayout());
        panelLeft.add(new FlatTitle(getMessage("VMS"), 26), BorderLayout.NORTH);
        panelLeft.add(table, BorderLayout.CENTER);

        FlatPanel panelRight = new FlatPanel();
        panelDeviceInformationGeneral = new PanelDeviceInformationGeneral(information, selectedDeviceClassName, "Device information");
        panelRight.setLayout(new BorderLayout());
        panelRight.add(panelDeviceInformationGeneral, BorderLayout.CENTER);
        panelRight.setRaisedBorder(0, 0, 0, 0);
        // getWidth() is still 0 while the constructor runs, so this preferred width starts at 0
        // and the split pane's divider sets the real split.
        panelRight.setPreferredSize(new Dimension(getWidth() / 2, 0));

        horizontalFlatSplitPane = new FlatSplitPane(1);
        horizontalFlatSplitPane.setOneTouchExpandable();
        horizontalFlatSplitPane.setLeftComponent(panelLeft);
        horizontalFlatSplitPane.setRightComponent(panelRight);
        // The resize listener below sets 0.5 again on every resize, so a divider the user has
        // dragged returns to the middle whenever the panel changes size.
        horizontalFlatSplitPane.setDividerLocation(0.5);
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                if (horizontalFlatSplitPane != null) {
                    horizontalFlatSplitPane.setDividerLocation(0.5);
                }
            }
        });

        // GUI initialization
        setLayout(new BorderLayout());
        add(horizontalFlatSplitPane, BorderLayout.CENTER);

        setRaisedBorder(0, 0, 0, 0);
    }

    // <editor-fold defaultstate="collapsed" desc="Class overrides">
    @Override
    public void reload() {
    }

    /**
     * Rebuilds the rows from the border list first and then the parking list. An identifier the
     * device model cannot resolve gives a Bean with a null beanDevice, and that row is dropped. An
     * exception thrown before setData leaves the previous rows in place.
     */
    public void reload(CustomsInformation information) {
        try {
            List<Bean> lprBeanList = new ArrayList<>();
            information.ttl.lvmsBorder.forEach((borderLpr) -> {
                // inputOutput is empty, and the Area column shows the translated Border or Parking
                // label.
                Bean bean = new Bean(borderLpr, "", getMessage("Border"));
                if (bean.beanDevice != null) {
                    lprBeanList.add(bean);
                }
            });
            information.ttl.lvmsParking.forEach((parkingLpr) -> {
                Bean bean = new Bean(parkingLpr, "", getMessage("Parking"));
                if (bean.beanDevice != null) {
                    lprBeanList.add(bean);
                }
            });
            // The scroll position is saved before the data is replaced and restored afterwards, so
            // a refresh does not jump the view back to the top.
            Rectangle rectangle = table.getScrollPosition();
            table.tableData.setData(lprBeanList.toArray());
            table.setScrollPosition(rectangle);
            // With no rows, the details panel is not reloaded and keeps whatever it showed.
            if (lprBeanList.size() > 0) {
                // Only a load with nothing chosen auto-selects row 0. Otherwise the stored
                // selectedInformation is passed to the details panel again.
                if (selectedInformation == null) {
                    table.setSelectedRow(0);
                    Bean bean = (Bean) table.getSelectedData()[0];
                    selectedInformation = bean.information;
                    selectedDeviceClassName = bean.beanDevice.getClass().getName();
                }
                panelDeviceInformationGeneral.reload(selectedInformation);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    @Override
    public void grants() {
    }

    @Override
    public void help() {
    }

    @Override
    public void timer() {
    }

    @Override
    public void print() {
    }

    @Override
    public void edit(boolean value) {
    }

    @Override
    public void selection() {
        // Removing the button first keeps it from being added twice when selection runs again, for
        // example on each new row selection.
        deselection();
        try {
            // If the panel has no FlatWindow root, or is not shown yet, the cast or the call fails
            // and the exception is only printed.
            FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
            // The button is offered only while at least one row is selected.
            if (table.getSelectedData().length > 0) {
                window.addButtonMenu(new FlatButton[]{buttonOpenDevices});
            }
            window.revalidate();
            window.repaint();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void deselection() {
        try {
            FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
            window.removeComponentMenu(new Component[]{buttonOpenDevices});
            window.revalidate();
            window.repaint();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    // </editor-fold>

    private void openDevices() {
        // Opens one property window for each selected row, in the order getSelectedData returns
        // them.
        if (table.getSelectedData().length > 0) {
            for (Object object : table.getSelectedData()) {
                GuiManager.openDeviceWindowProperties(((Bean) object).beanDevice);
            }
        }
    }

    private FlatTableVerticalFilter getTableVerticalFilter(FlatTableListener tableListener) {
        FlatTableVerticalFilter tableVertical = new FlatTableVerticalFilter();
        // Columns are bound to Bean getters by method name, so a getter named here must exist on
        // Bean with exactly that name.
        tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(getMessage("Area"), "getArea", 0.3f, false, true, 2));
        tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(getMessage("Name"), "getName", 0.2f, false, true, 2));
        tableVertical.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(getMessage("Number"), "getNumber", 0.2f, false, true, 0));
        tableVertical.initialise();
        // The default sort is ascending on the Number column, found by its translated title, so
        // this message must match the one used for that column above.
        tableVertical.tableData.properties.sortNameColumn = getMessage("Number");
        tableVertical.tableData.properties.sortAscendent = true;
        tableVertical.table.setSelectionMode(1);
        tableVertical.addFlatTableListener(tableListener);
        tableVertical.setMinimumSize(new Dimension(0, 0));
        tableVertical.setEditable(false);
        tableVertical.allowEditing(false);
        return tableVertical;
    }

    /**
     * Table row that turns a device identifier into a device through the shared model and exposes
     * its DeviceInformation fields through the getters the columns name.
     */
    private class Bean {

        public Device beanDevice;
        public DeviceInformation information;
        public String inputOutput;
        public String area;

        public Bean(String identifier, String inputOutput, String area) {
            this.inputOutput = inputOutput;
            this.area = area;
            if (identifier != null) {
                try {
                    // A failed or empty lookup leaves beanDevice and information null, and reload
                    // then drops the row.
                    beanDevice = Shared.model.modelDevices.getDevice(identifier);
                    if (beanDevice != null) {
                        information = beanDevice.getDeviceInformation();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        public String getInputOutput() {
            return inputOutput;
        }

        public String getArea() {
            return area;
        }

        /**
         * These getters read information without a null check; reload keeps only rows whose device
         * was found.
         */
        public String getGroup() {
            return information.group;
        }

        public int getNumber() {
            return information.number;
        }

        public String getName() {
            return information.name;
        }

        public String getLocation() {
            return information.location;
        }

        public String getRoad() {
            return information.road;
        }

        public String getKilometricPoint() {
            return information.kilometricPoint;
        }

        public String getDescription() {
            return information.description;
        }
    }

    private class MyFlatTableListener extends FlatTableListener {

        @Override
        public void doubleClick(Object[] objects) {
            // A double click opens the properties only when exactly one row is involved.
            if (objects.length == 1) {
                Bean bean = (Bean) objects[0];
                GuiManager.openDeviceWindowProperties(bean.beanDevice);
            }
        }

        public void add(int index) {
        }

        public void modified(Object object) {
        }

        @Override
        public void selection(Object[] objects) {
            try {
                if (objects.length > 0) {
                    // When several rows are selected, only the first one drives the details panel.
                    Bean bean = (Bean) objects[0];
                    selectedInformation = bean.information;
                    panelDeviceInformationGeneral.reload(selectedInformation);
                } else {
                    // Clearing the selection blanks the details panel but leaves
                    // selectedInformation as it was, so the next reload shows the earlier device
                    // again.
                    panelDeviceInformationGeneral.reload(null);
                }
                // Calls the outer panel's selection() so the Open devices button is added or
                // removed to match the new selection.
                PanelCustomsInformationTimeToLeaveVMS.this.selection();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public void delete(Object[] objects, KeyEvent evt) {
        }

        public void button(Object source, Object[] objects) {
        }
    }
}
