/*
 * Shows one subcontroller's status as rows of paired widgets. Each pair holds a value from
 * getStatusSubcontroller and one from getStatusSubcontrollerUpdate. When no update object exists,
 * the second text is empty and the second check value is -1. The constructor stores the controller
 * and subcontroller number, builds the rows in initialise and fills them in reload; the general
 * status panel calls reload again on each refresh. The plan rows come from resolving each side's
 * plan number against the controller configuration.
 */
package art.client.GUI.components.devices.window.colors.junction.status;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.colors.controller.M.M_Controller;
import art.library.model.devices.colors.controller.M.M_ControllerStatusSubcontroller;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Plan;

import java.awt.BorderLayout;
import java.awt.Dimension;

/**
 * One tab of the general status panel's tabbed pane, bound to a single subcontroller number.
 */
public class PanelJunctionStatusSubcontrollerGeneral1 extends PanelJunctionStatusSubcontrollerGeneral {
// Atributos
private M_Controller controller = null;
/**
 * The number used to select this subcontroller in the status, update and configuration lookups.
 */
private int subcontrollerNumber = 0;
private FlatTableInput table1 = null;


/* make ***********************************************************************/

// Construtor
public PanelJunctionStatusSubcontrollerGeneral1(M_Controller controller, int subcontrollerNumber) {
this.controller = controller;
this.subcontrollerNumber = subcontrollerNumber;
// inicializar
initialise();
reload();
}

// Methods
public int getDimensionHeight() {
// One more than the table's own height.
return table1.getDimensionHeight() + 1;
} // getDimensionHeight

public void reload() {
try {
// subcontroller1 supplies the first column of each pair. subcontroller2 supplies the second and
// may be null, which every branch below checks.
M_ControllerStatusSubcontroller subcontroller1 = controller.getDeviceStatus().getStatusSubcontroller(subcontrollerNumber);
M_ControllerStatusSubcontroller subcontroller2 = controller.getDeviceStatus().getStatusSubcontrollerUpdate(subcontrollerNumber);
// Colors mode
DoubleTextField textFieldColorsMode = (DoubleTextField)table1.getComponentValue(Shared.getMessage("Colors mode"));
String text1 = Shared.getMessage(subcontroller1.getMessageColorsMode());
String text2 = (subcontroller2 != null ? Shared.getMessage(subcontroller2.getMessageColorsMode()) : "");
textFieldColorsMode.setValues(text1, text2);
// Plan selection
DoubleTextField textFieldPlanSelection = (DoubleTextField)table1.getComponentValue(Shared.getMessage("Plan selection"));
String text11 = Shared.getMessage(subcontroller1.getMessagePlanSelection());
String text21 = (subcontroller2 != null ? Shared.getMessage(subcontroller2.getMessagePlanSelection()) : "");
textFieldPlanSelection.setValues(text11, text21);
// Operation mode
DoubleTextField textFieldOperationMode = (DoubleTextField)table1.getComponentValue(Shared.getMessage("Operation mode"));
String text12 = Shared.getMessage(subcontroller1.getMessageOperationMode());
String text22 = (subcontroller2 != null ? Shared.getMessage(subcontroller2.getMessageOperationMode()) : "");
textFieldOperationMode.setValues(text12, text22);
// Coordination mode
DoubleTextField textFieldCoordinationMode = (DoubleTextField)table1.getComponentValue(Shared.getMessage("Coordination mode"));
String text13 = Shared.getMessage(subcontroller1.getMessageCoordinationMode());
String text23 = (subcontroller2 != null ? Shared.getMessage(subcontroller2.getMessageCoordinationMode()) : "");
textFieldCoordinationMode.setValues(text13, text23);
// Centralized mode
DoubleCheckBox checkCentralizedMode = (DoubleCheckBox)table1.getComponentValue(Shared.getMessage("Centralized mode"));
// Emergency
DoubleCheckBox checkEmergency = (DoubleCheckBox)table1.getComponentValue(Shared.getMessage("Emergency"));
// User control
DoubleCheckBox checkUserControlManual = (DoubleCheckBox)table1.getComponentValue(Shared.getMessage("Manual") + " ");
DoubleCheckBox checkUserControlColors = (DoubleCheckBox)table1.getComponentValue(Shared.getMessage("Colors mode") + " ");
DoubleCheckBox checkUserControlOperation = (DoubleCheckBox)table1.getComponentValue(Shared.getMessage("Operation mode") + " ");
DoubleCheckBox checkUserControlPlan = (DoubleCheckBox)table1.getComponentValue(Shared.getMessage("Plan selection") + " ");
// centralizedMode
if (subcontroller2 == null) {
checkCentralizedMode.setValues(subcontroller1.centralizedMode, -1); 
} else {
checkCentralizedMode.setValues(subcontroller1.centralizedMode, subcontroller2.centralizedMode);
} // if
// UserControlManual
if (subcontroller2 == null) {
checkUserControlManual.setValues(subcontroller1.userControlManual, -1);
} else {
checkUserControlManual.setValues(subcontroller1.userControlManual, subcontroller2.userControlManual); 
} // if
// UserControlColors
if (subcontroller2 == null) {
checkUserControlColors.setValues(subcontroller1.userControlColors, -1);
} else {
checkUserControlColors.setValues(subcontroller1.userControlColors, subcontroller2.userControlColors); 
} // if
// UserControlOperation
if (subcontroller2 == null) {
checkUserControlOperation.setValues(subcontroller1.userControlOperation, -1);
} else {
checkUserControlOperation.setValues(subcontroller1.userControlOperation, subcontroller2.userControlOperation); 
} // if
// UserControlPlan
if (subcontroller2 == null) {
checkUserControlPlan.setValues(subcontroller1.userControlPlan, -1);
} else {
checkUserControlPlan.setValues(subcontroller1.userControlPlan, subcontroller2.userControlPlan); 
} // if
// emergency
if (subcontroller2 == null) {
checkEmergency.setValues(subcontroller1.emergency, -1); 
} else {
checkEmergency.setValues(subcontroller1.emergency, subcontroller2.emergency);
} // if
// Plan structure, cycle time and phases times
ALUVISA_Plan plan1 = null;
ALUVISA_Plan plan2 = null;
// Resolves each plan: a number above 0 selects that configured plan, 0 converts recordablePlan
// against the subcontroller configuration, and a negative number leaves the plan null. A null
// subcontroller2 throws here and leaves plan2 null, with plan1 already set.
try {
if (subcontroller1.plan > 0) plan1 = controller.getDeviceConfiguration().getSubcontroller(subcontrollerNumber).getPlan(subcontroller1.plan);
if (subcontroller1.plan == 0) plan1 = subcontroller1.recordablePlan.toAluvisaPlan(controller.getDeviceConfiguration().getSubcontroller(subcontrollerNumber));
if (subcontroller2.plan > 0) plan2 = controller.getDeviceConfiguration().getSubcontroller(subcontrollerNumber).getPlan(subcontroller2.plan);
if (subcontroller2.plan == 0) plan2 = subcontroller2.recordablePlan.toAluvisaPlan(controller.getDeviceConfiguration().getSubcontroller(subcontrollerNumber));
} catch (Exception e) {} // try
// field structure
DoubleTextField textFieldStructure = (DoubleTextField)table1.getComponentValue(Shared.getMessage("Structure"));
String text14 = "";
String text24 = "";
// A null plan gives an empty cell, so a missing side shows blank rather than stale text.
if (plan1 != null) text14 = "" + plan1.structure;
if (plan2 != null) text24 = "" + plan2.structure;
textFieldStructure.setValues(text14, text24);
// number
DoubleTextField textFieldCurrentPlan = (DoubleTextField)table1.getComponentValue(Shared.getMessage("Number"));
String text15 = "";
String text25 = "";
if (plan1 != null) {
// Plan number 0 is shown as the translated "Custom", a positive number as its digits, and a
// negative number as blank.
if (plan1.number == 0) {
text15 = Shared.getMessage("Custom");
} else if (plan1.number > 0) {
text15 = "" + plan1.number;
} // if
} // if
if (plan2 != null) {
if (plan2.number == 0) {
text25 = Shared.getMessage("Custom");
} else if (plan2.number > 0) {
text25 = "" + plan2.number;
} // if
} // if
textFieldCurrentPlan.setValues(text15, text25);
// field cycle time
DoubleTextField textCycle = (DoubleTextField)table1.getComponentValue(Shared.getMessage("Cycle"));
String text16 = "";
String text26 = "";
// The cycle column shows the plan's getCycleTime result as plain text.
if (plan1 != null) text16 = "" + plan1.getCycleTime();
if (plan2 != null) text26 = "" + plan2.getCycleTime();
textCycle.setValues(text16, text26);
// field phases times
DoubleTextField textFieldPhaseTimes = (DoubleTextField)table1.getComponentValue(Shared.getMessage("Phases duration"));
// Each plan, which may be null, goes through getPhasesDuration to get its text.
String text17 = getPhasesDuration(plan1);
String text27 = getPhasesDuration(plan2);
textFieldPhaseTimes.setValues(text17, text27);
// field offset
DoubleTextField textFieldOffset = (DoubleTextField)table1.getComponentValue(Shared.getMessage("Offset"));
String text18 = "";
String text28 = "";
if (plan1 != null) {
text18 = "" + plan1.offset;
// Only the first column gets a suffix, taken from the realtime subcontroller's adjust: 1 adds "+",
// 2 adds "-", and any other value adds nothing. For example, offset 12 with adjust 1 shows "12+".
switch (controller.getDeviceRealtime().getRealtimeSubcontroller().adjust) {
case 1: text18 += "+"; break; 
case 2: text18 += "-"; break;
} // switch
} // if
if (plan2 != null) text28 = "" + plan2.offset;
textFieldOffset.setValues(text18, text28);
} catch (Exception e) {} // try
} // reload

/**
 * Builds the fixed list of rows in display order. Each label doubles as the lookup key that reload
 * uses, so renaming a row means changing both methods.
 */
private void initialise() {
try { 
// panel1
FlatPanel panel1 = new FlatPanel();
// General
table1 = new FlatTableInput(200);
// Every row here uses a fixed height of 24 rather than the shared table heights used by the
// general panel.
table1.addComponent(Shared.getMessage("Colors mode"), new DoubleTextField(), 24);
table1.addComponent(Shared.getMessage("Plan selection"), new DoubleTextField(), 24);
table1.addComponent(Shared.getMessage("Operation mode"), new DoubleTextField(), 24);
table1.addComponent(Shared.getMessage("Coordination mode"), new DoubleTextField(), 24);
table1.addComponent(Shared.getMessage("Centralized mode"), new DoubleCheckBox(), 24);
table1.addComponent(Shared.getMessage("Emergency"), new DoubleCheckBox(), 24);
// Title rows only group the rows below them and hold no value to update.
table1.addTitle(Shared.getMessage("User control"), 24);
table1.addComponent(Shared.getMessage("Manual") + " ", new DoubleCheckBox(), 24);
table1.addComponent(Shared.getMessage("Colors mode") + " ", new DoubleCheckBox(), 24);
table1.addComponent(Shared.getMessage("Operation mode") + " ", new DoubleCheckBox(), 24);
table1.addComponent(Shared.getMessage("Plan selection") + " ", new DoubleCheckBox(), 24);
table1.addTitle(Shared.getMessage("Plan"), 24);
table1.addComponent(Shared.getMessage("Structure"), new DoubleTextField(), 24);
table1.addComponent(Shared.getMessage("Number"), new DoubleTextField(), 24);
table1.addComponent(Shared.getMessage("Cycle"), new DoubleTextField(), 24);
table1.addComponent(Shared.getMessage("Phases duration"), new DoubleTextField(), 24);
table1.addComponent(Shared.getMessage("Offset"), new DoubleTextField(), 24);
// panel1
panel1.setMinimumSize(new Dimension(0, 0));
panel1.setLayout(new BorderLayout());
panel1.add(table1.getScrollPane(), BorderLayout.CENTER);
// A raised top border separates this table from the tab strip above it.
panel1.setRaisedBorder(1, 0, 0, 0);
// this
this.setLayout(new BorderLayout());
this.add(panel1, BorderLayout.CENTER);
} catch (Exception e) {} // try
} // initialise


} // PanelJunctionStatusSubcontrollerGeneral1
