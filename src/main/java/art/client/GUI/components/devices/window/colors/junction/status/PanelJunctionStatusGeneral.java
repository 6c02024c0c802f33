/*
 * Shows a controller's general state in a split view. The left side has a table of status, alarm
 * summary, server and four update times, a table of two realtime flags, and a tabbed pane with one
 * tab per subcontroller. The right side lists each alarm field with its time. The constructor
 * builds the widgets in initialise and then fills them with reload, which writes into the tables
 * initialise created. reload can run again to refresh; it rebuilds the subcontroller tabs only
 * when their count changes and otherwise asks each tab to reload. Each stage sits in its own try
 * block, so an exception ends only that stage.
 */
package art.client.GUI.components.devices.window.colors.junction.status;

import art.client.models.Shared;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.colors.controller.M.M_Controller;
import art.library.model.devices.colors.controller.M.M_ControllerAlarms;
import art.library.model.devices.colors.controller.M.M_ControllerStatus;
import art.library.model.devices.colors.controller.M.M_ControllerStatusSubcontroller;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.text.SimpleDateFormat;

public class PanelJunctionStatusGeneral extends FlatPanel {
/**
 * The controller model that every reload reads from; it is set once, in the constructor.
 */
private M_Controller device = null;
private FlatSplitPane flatSplitPane1 = null;
private FlatTableInput table1 = null;
private FlatTableInput table2 = null;
private FlatTableInput table3 = null;
/**
 * Row heights are copied from the shared GUI model when the panel is created, so later changes to
 * the model do not affect this panel.
 */
private int TABLE_FIELD_HEIGTH = Shared.model.modelGui.TABLE_FIELD_HEIGTH;
private int TABLE_TITLE_HEIGTH = Shared.model.modelGui.TABLE_TITLE_HEIGTH;
private FlatTabbedPane flatTabbedPane1 = null;


/* make ***********************************************************************/

// Constructor
public PanelJunctionStatusGeneral(M_Controller device) {
this.device = device;
// Initialise
initialise();
// reload must follow initialise, because it looks up rows in table1, table2 and table3 by label,
// and those rows exist only after initialise has built them.
reload();
} // PanelJunctionStatusGeneral

// Other methods
public void timer() {}

/**
 * No-op: the panel only displays values and has nothing to switch into edit mode.
 */
public void edit(boolean value) {}

@Override
public void selection() {}

@Override
public void deselection() {}

// Methods: reload
public void reload() {
// DateFormat.format accepts a Number as milliseconds since the epoch, so long timestamps format
// directly, e.g. "05/03/2021 14:07:09" with day first and a 24-hour clock.
SimpleDateFormat formato1 = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
M_ControllerStatus deviceStatus;
try {
deviceStatus = device.getDeviceStatus();
// Rows are found by their translated label, so each key here must match the key passed to
// addTextField in initialise.
table1.setValue(Shared.getMessage("Status"), Shared.getMessage(deviceStatus.getStatusMessage()));
table1.setValue(Shared.getMessage("Alarms"), Shared.getMessage(device.getDeviceAlarms().getAlarmsMessage()));
table1.setValue(Shared.getMessage("Server"), Shared.getMessage(device.getDeviceInformation().getServerMessage()));
table1.setValue(Shared.getMessage("Last update"), formato1.format(device.getLastTimestampUpdate()));
table1.setValue(Shared.getMessage("Last status update"), formato1.format(device.getLastTimestampStatusUpdate()));
table1.setValue(Shared.getMessage("Last information update"), formato1.format(device.getLastTimestampInformationUpdate()));
table1.setValue(Shared.getMessage("Last configuration update"), formato1.format(device.getLastTimestampConfigurationUpdate()));
// The int flags go through setValue: 0 gives an unticked box, 1 a ticked box, and any other value
// hides the box.
setValue(table3, Shared.getMessage("Detectors realtime"), device.getDeviceStatus().detectorsRealtime);
setValue(table3, Shared.getMessage("Groups realtime"), device.getDeviceStatus().groupsRealtime);
} catch (Exception e) {} // try
// Alarms
try {
// Iterates over the same alarm field list that created table2's rows. A timestamp above 0 is shown
// as a date; 0 or a negative value clears the field.
for (String fieldname : device.getDeviceAlarms().getAlarmsFieldsNames()) {
	long timestamp = device.getAlarm(fieldname);
	if (timestamp > 0) {
	table2.setValue(Shared.getMessage(fieldname), formato1.format(timestamp));
	} else {
	table2.setValue(Shared.getMessage(fieldname), "");
	} // if
} // for
} catch (Exception e) {} // try
// Subcontrollers
try {
// The selected tab is saved before removeAll so that the same position can be selected again after
// the rebuild.
int index = flatTabbedPane1.getSelectedIndex();
deviceStatus = device.getDeviceStatus();
// Subcontrollers
if (flatTabbedPane1.getTabCount() != deviceStatus.lsubcontroller.size()) {
// Tabs are rebuilt only when the counts differ; e.g. 2 tabs and 3 subcontrollers gives 3 new tabs.
// If the count stays the same but the subcontroller numbers change, the existing tabs are kept.
flatTabbedPane1.removeAll();
for (M_ControllerStatusSubcontroller subcontroller1 : deviceStatus.lsubcontroller) {
PanelJunctionStatusSubcontrollerGeneral1 panelJunctionStatusSubcontroller = new PanelJunctionStatusSubcontrollerGeneral1(device, subcontroller1.number);
flatTabbedPane1.addTab("   " + subcontroller1.number + "   ", panelJunctionStatusSubcontroller);
flatTabbedPane1.allowTitleChange(false);
} // for
if (index >= 0) flatTabbedPane1.setSelectedIndex(index);
} else {
// Same count: each tab refreshes itself. The cast holds because the rebuild branch adds only
// PanelJunctionStatusSubcontrollerGeneral1 tabs.
for (int i=0; i<flatTabbedPane1.getTabCount(); i++) {
PanelJunctionStatusSubcontrollerGeneral1 panelJunctionStatusSubcontroller = (PanelJunctionStatusSubcontrollerGeneral1)flatTabbedPane1.getComponentAt(i);
panelJunctionStatusSubcontroller.reload();
} // for
} // if
} catch (Exception e) {} // try
} // reload

private void initialise() {
M_ControllerAlarms deviceAlarms;
FlatPanel panel1, panel1_1, panel1_2, panel1_2_1, panel1_2_2, panel2;
try {
// The alarm field names are read once here, so the set of rows in table2 is fixed when the panel
// is built.
deviceAlarms = device.getDeviceAlarms();
// flatSplitPane
flatSplitPane1 = new FlatSplitPane();
// W West
{
panel1 = new FlatPanel();
// N North
{
panel1_1 = new FlatPanel();
// General
table1 = new FlatTableInput(275);
table1.addTitle(Shared.getMessage("General State"), TABLE_TITLE_HEIGTH);
table1.addTextField(Shared.getMessage("Status"), TABLE_FIELD_HEIGTH);
table1.addTextField(Shared.getMessage("Alarms"), TABLE_FIELD_HEIGTH);
table1.addTextField(Shared.getMessage("Server"), TABLE_FIELD_HEIGTH);
table1.addTitle(Shared.getMessage("Updates"), TABLE_TITLE_HEIGTH);
table1.addTextField(Shared.getMessage("Last update"), TABLE_FIELD_HEIGTH);
table1.addTextField(Shared.getMessage("Last status update"), TABLE_FIELD_HEIGTH);
table1.addTextField(Shared.getMessage("Last information update"), TABLE_FIELD_HEIGTH);
table1.addTextField(Shared.getMessage("Last configuration update"), TABLE_FIELD_HEIGTH);
// panel1_1
panel1_1.setMinimumSize(new Dimension(0, 0));
panel1_1.setLayout(new BorderLayout());
panel1_1.add(table1.getScrollPane(), BorderLayout.CENTER);
panel1_1.setRaisedBorder(0, 0, 1, 0);
} // N North
// C Center
{
panel1_2 = new FlatPanel();
// N North
{
panel1_2_1 = new FlatPanel();
// Subcontroller
table3 = new FlatTableInput(200);
table3.addTitle(Shared.getMessage("Subcontroller"), TABLE_TITLE_HEIGTH);
table3.addCheckBox(Shared.getMessage("Detectors realtime"), Shared.getMessage("Yes"), Shared.getMessage("No"), TABLE_FIELD_HEIGTH);
table3.addCheckBox(Shared.getMessage("Groups realtime"), Shared.getMessage("Yes"), Shared.getMessage("No"), TABLE_FIELD_HEIGTH);
// panel1_2_1
panel1_2_1.setMinimumSize(new Dimension(0, 0));
panel1_2_1.setLayout(new BorderLayout());
panel1_2_1.add(table3.getScrollPane(), BorderLayout.CENTER);
panel1_2_1.setRaisedBorder(1, 0, 1, 0);
} // N North
// C Center
{
panel1_2_2 = new FlatPanel();
flatTabbedPane1 = new FlatTabbedPane();
flatTabbedPane1.allowTitleChange(false);
// panel1_2_2
panel1_2_2.setRaisedBorder(1, 0, 0, 0);
panel1_2_2.setLayout(new BorderLayout());
panel1_2_2.add(flatTabbedPane1, BorderLayout.CENTER);
} // C Center
// panel1_2
panel1_2.setLayout(new BorderLayout());
panel1_2.add(panel1_2_1, BorderLayout.NORTH);
panel1_2.add(panel1_2_2, BorderLayout.CENTER);
} // C Center
// panel1
panel1.setMinimumSize(new Dimension(0, 0));
// Zero preferred sizes on both halves leave their widths to the split pane's proportional divider.
panel1.setPreferredSize(new Dimension(0, 0));
panel1.setLayout(new BorderLayout());
panel1.add(panel1_1, BorderLayout.NORTH);
panel1.add(panel1_2, BorderLayout.CENTER);
} // W West
// E East
{
// Alarms
panel2 = new FlatPanel();
table2 = new FlatTableInput(275);
table2.addTitle(Shared.getMessage("Alarms "), TABLE_TITLE_HEIGTH);
// One read-only text row per alarm field; reload later fills each row by the same translated name.
for (String name : deviceAlarms.getAlarmsFieldsNames()) table2.addTextField(Shared.getMessage(name), TABLE_FIELD_HEIGTH);
table2.setEditable(false);
table2.revalidate();
// panel2
panel2.setMinimumSize(new Dimension(0, 0));
panel2.setPreferredSize(new Dimension(0, 0));
panel2.setRaisedBorder(0, 1, 0, 0);
panel2.setLayout(new BorderLayout());
panel2.add(table2.getScrollPane(), BorderLayout.CENTER);
} // E East
// flatSplitPane
flatSplitPane1.setOrientation(1);
flatSplitPane1.setOneTouchExpandable();
flatSplitPane1.changeDividerSize(16);
flatSplitPane1.setLeftComponent(panel1);
flatSplitPane1.setRightComponent(panel2);
// A double value places the divider as a fraction of the width, here halfway.
flatSplitPane1.setDividerLocation(0.5d);
// this
this.addComponentListener(new ComponentAdapter() {
@Override
public void componentResized(ComponentEvent e) {
// Every resize moves the divider back to the middle, so a position the user dragged to is lost on
// the next resize.
if (flatSplitPane1 != null) {
flatSplitPane1.setDividerLocation(0.5D);
} // if
} // componentResized
});
this.setLayout(new BorderLayout());
this.add(flatSplitPane1, BorderLayout.CENTER);
} catch (Exception e) {} // try
} // initialise

/**
 * Shows a tri-state int on a check box row. For example, -1 unticks and hides the box, so an
 * unknown state shows as an empty cell.
 */
private void setValue(FlatTableInput table, String name, int value) {
// The cast requires that the row was created with addCheckBox.
FlatCheckBox flatCheckBox = (FlatCheckBox)table.getComponentValue(name);
switch (value) {
case 0:
flatCheckBox.setSelected(false);
flatCheckBox.setVisible(true);
break;
case 1:
flatCheckBox.setSelected(true);
flatCheckBox.setVisible(true);
break;
default:
flatCheckBox.setSelected(false);
flatCheckBox.setVisible(false);
} // switch
} // setValue


} // PanelJunctionStatusGeneral
