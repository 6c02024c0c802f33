/*
 * Displays one subcontroller's status from an M_Controller in three side-by-side tables, where
 * each row pairs a value from the status with the matching value from a separate update status.
 * The constructor stores the controller and subcontroller number, has initialise build the tables
 * and their labelled rows, and then calls reload. reload looks each row up again by its label and
 * writes both values into its widget. reload reads the controller afresh on each call, so calling
 * it again refreshes the same widgets. Exceptions in building and in refreshing are swallowed, so
 * a failure leaves the panel partly filled rather than propagating.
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
import java.awt.GridLayout;

/**
 * Uses DoubleTextField, DoubleCheckBox and getPhasesDuration from the superclass; in every row the
 * first value comes from the status and the second from the update status.
 */
public class PanelJunctionStatusSubcontrollerGeneral2 extends PanelJunctionStatusSubcontrollerGeneral {

	/**
	 * Source of status, configuration and realtime data, read again on each reload; only the
	 * constructor assigns it.
	 */
	private M_Controller controller = null;
	/**
	 * Index passed to every status and configuration lookup in reload, so all status and plan rows
	 * describe the same subcontroller.
	 */
	private int subcontrollerNumber = 0;

	/**
	 * Holds the mode and flag rows, and is the only table getDimensionHeight measures.
	 */
	private FlatTableInput table1 = null;
	/**
	 * Holds the user control flags; its row labels end with a trailing space.
	 */
	private FlatTableInput table2 = null;
	/**
	 * Holds the details of the plan resolved for each side.
	 */
	private FlatTableInput table3 = null;

	/**
	 * Order matters here: initialise must create the three tables before reload looks rows up in
	 * them, otherwise reload meets null tables and its catch leaves every row unfilled.
	 */
	public PanelJunctionStatusSubcontrollerGeneral2(M_Controller controller, int subcontrollerNumber) {
		this.controller = controller;
		this.subcontrollerNumber = subcontrollerNumber;

		initialise();

		reload();
	}

	/**
	 * Returns table1's height plus one and does not take the other two tables into account, even
	 * though all three share one grid row.
	 */
	public int getDimensionHeight() {
		return (table1.getDimensionHeight() + 1);
	}

	public void reload() {
		try {
			// ---------- PART 1 ---------- //

			M_ControllerStatusSubcontroller statusSC = this.controller.getDeviceStatus().getStatusSubcontroller(this.subcontrollerNumber);

			// The update status may be null, and then each row gets an empty second text or -1 as
			// its second check box value. statusSC has no null check, so a missing status throws
			// at its first use and the outer catch ends the refresh with no row changed.
			M_ControllerStatusSubcontroller statusSCUpdate = this.controller.getDeviceStatus().getStatusSubcontrollerUpdate(this.subcontrollerNumber);

			// Rows are fetched by the same translated label that initialise used when adding them,
			// so the two label strings must stay identical.
			PanelJunctionStatusSubcontrollerGeneral.DoubleTextField textFieldColorsMode = (PanelJunctionStatusSubcontrollerGeneral.DoubleTextField) this.table1.getComponentValue(Shared.getMessage("Colors mode"));

			String fieldColorsMode1 = "";
			String fieldColorsMode2 = "";
			// Each status getter returns a message key, which is translated through
			// Shared.getMessage before it is shown.
			fieldColorsMode1 = Shared.getMessage(statusSC.getMessageColorsMode());
			if (statusSCUpdate != null) {
				fieldColorsMode2 = Shared.getMessage(statusSCUpdate.getMessageColorsMode());
			}
			textFieldColorsMode.setValues(fieldColorsMode1, fieldColorsMode2);

			PanelJunctionStatusSubcontrollerGeneral.DoubleTextField textPlanSelection = (PanelJunctionStatusSubcontrollerGeneral.DoubleTextField) this.table1.getComponentValue(Shared.getMessage("Plan selection"));

			String fieldPlanSelection1 = "";
			String fieldPlanSelection2 = "";
			fieldPlanSelection1 = Shared.getMessage(statusSC.getMessagePlanSelection());
			if (statusSCUpdate != null) {
				fieldPlanSelection2 = Shared.getMessage(statusSCUpdate.getMessagePlanSelection());
			}
			textPlanSelection.setValues(fieldPlanSelection1, fieldPlanSelection2);

			PanelJunctionStatusSubcontrollerGeneral.DoubleTextField textOperationMode = (PanelJunctionStatusSubcontrollerGeneral.DoubleTextField) this.table1.getComponentValue(Shared.getMessage("Operation mode"));

			String fieldOperationMode1 = "";
			String fieldOperationMode2 = "";
			fieldOperationMode1 = Shared.getMessage(statusSC.getMessageOperationMode());
			if (statusSCUpdate != null) {
				fieldOperationMode2 = Shared.getMessage(statusSCUpdate.getMessageOperationMode());
			}
			textOperationMode.setValues(fieldOperationMode1, fieldOperationMode2);

			PanelJunctionStatusSubcontrollerGeneral.DoubleTextField textCoordinationMode = (PanelJunctionStatusSubcontrollerGeneral.DoubleTextField) this.table1.getComponentValue(Shared.getMessage("Coordination mode"));

			String fieldCoordinationMode1 = "";
			String fieldCoordinationMode2 = "";
			fieldCoordinationMode1 = Shared.getMessage(statusSC.getMessageCoordinationMode());
			if (statusSCUpdate != null) {
				fieldCoordinationMode2 = Shared.getMessage(statusSCUpdate.getMessageCoordinationMode());
			}
			textCoordinationMode.setValues(fieldCoordinationMode1, fieldCoordinationMode2);

			PanelJunctionStatusSubcontrollerGeneral.DoubleCheckBox checkCentralizedMode = (PanelJunctionStatusSubcontrollerGeneral.DoubleCheckBox) this.table1.getComponentValue(Shared.getMessage("Centralized mode"));

			PanelJunctionStatusSubcontrollerGeneral.DoubleCheckBox checkEmergency = (PanelJunctionStatusSubcontrollerGeneral.DoubleCheckBox) this.table1.getComponentValue(Shared.getMessage("Emergency"));

			// The trailing space matches the suffix added to table2's labels in initialise, so the
			// lookup key must keep it.
			PanelJunctionStatusSubcontrollerGeneral.DoubleCheckBox checkUserControlManual = (PanelJunctionStatusSubcontrollerGeneral.DoubleCheckBox) this.table2.getComponentValue(Shared.getMessage("Manual") + " ");

			PanelJunctionStatusSubcontrollerGeneral.DoubleCheckBox checkUserControlColors = (PanelJunctionStatusSubcontrollerGeneral.DoubleCheckBox) this.table2.getComponentValue(Shared.getMessage("Colors mode") + " ");

			PanelJunctionStatusSubcontrollerGeneral.DoubleCheckBox checkUserControlOperation = (PanelJunctionStatusSubcontrollerGeneral.DoubleCheckBox) this.table2.getComponentValue(Shared.getMessage("Operation mode") + " ");

			PanelJunctionStatusSubcontrollerGeneral.DoubleCheckBox checkUserControlPlan = (PanelJunctionStatusSubcontrollerGeneral.DoubleCheckBox) this.table2.getComponentValue(Shared.getMessage("Plan selection") + " ");

			// centralized
			if (statusSCUpdate == null) {
				// With no update status, the check box receives -1 as its second value instead of
				// a flag from the update.
				checkCentralizedMode.setValues(statusSC.centralizedMode, -1);
			} else {
				checkCentralizedMode.setValues(statusSC.centralizedMode, statusSCUpdate.centralizedMode);
			}

			// user control manual
			if (statusSCUpdate == null) {
				checkUserControlManual.setValues(statusSC.userControlManual, -1);
			} else {
				checkUserControlManual.setValues(statusSC.userControlManual, statusSCUpdate.userControlManual);
			}
			// user control colors
			if (statusSCUpdate == null) {
				checkUserControlColors.setValues(statusSC.userControlColors, -1);
			} else {
				checkUserControlColors.setValues(statusSC.userControlColors, statusSCUpdate.userControlColors);
			}
			// user control operation
			if (statusSCUpdate == null) {
				checkUserControlOperation.setValues(statusSC.userControlOperation, -1);
			} else {
				checkUserControlOperation.setValues(statusSC.userControlOperation, statusSCUpdate.userControlOperation);
			}
			// user control plan
			if (statusSCUpdate == null) {
				checkUserControlPlan.setValues(statusSC.userControlPlan, -1);
			} else {
				checkUserControlPlan.setValues(statusSC.userControlPlan, statusSCUpdate.userControlPlan);
			}

			// emergency
			if (statusSCUpdate == null) {
				checkEmergency.setValues(statusSC.emergency, -1);
			} else {
				checkEmergency.setValues(statusSC.emergency, statusSCUpdate.emergency);
			}

			// ---------- PART 3 ---------- //

			ALUVISA_Plan currentPlan1 = null;
			// A plan number above zero names a configured plan of this subcontroller. Zero means
			// the status carries its own recordable plan, converted against the subcontroller
			// configuration. A negative number leaves the plan null, so the plan rows for that
			// side show empty text.
			ALUVISA_Plan currentPlan2 = null;
			try {
				if (statusSC.plan > 0) {
					currentPlan1 = this.controller.getDeviceConfiguration().getSubcontroller(this.subcontrollerNumber).getPlan(statusSC.plan);
				}
				if (statusSC.plan == 0) {
					currentPlan1 = statusSC.recordablePlan.toAluvisaPlan(this.controller.getDeviceConfiguration().getSubcontroller(this.subcontrollerNumber));
				}

				// Runs after currentPlan1 is resolved, so a null update status, which throws at
				// this line, still leaves the current plan in place. The inner catch swallows that
				// exception and currentPlan2 stays null.
				if (statusSCUpdate.plan > 0) {
					currentPlan2 = this.controller.getDeviceConfiguration().getSubcontroller(this.subcontrollerNumber).getPlan(statusSCUpdate.plan);
				}
				if (statusSCUpdate.plan == 0) {
					currentPlan2 = statusSCUpdate.recordablePlan.toAluvisaPlan(this.controller.getDeviceConfiguration().getSubcontroller(this.subcontrollerNumber));
				}
			} catch (Exception e) {
				// ignore
			}

			// FIELD
			PanelJunctionStatusSubcontrollerGeneral.DoubleTextField textFieldStructure = (PanelJunctionStatusSubcontrollerGeneral.DoubleTextField) this.table3.getComponentValue(Shared.getMessage("Structure"));
			String fieldStructure1 = "";
			String fieldStructure2 = "";
			if (currentPlan1 != null) {
				fieldStructure1 = currentPlan1.structure + "";
			}
			if (currentPlan2 != null) {
				fieldStructure2 = currentPlan2.structure + "";
			}
			textFieldStructure.setValues(fieldStructure1, fieldStructure2);

			PanelJunctionStatusSubcontrollerGeneral.DoubleTextField textCurrentPlan = (PanelJunctionStatusSubcontrollerGeneral.DoubleTextField) this.table3.getComponentValue(Shared.getMessage("Number"));
			String fieldCurrentPlan1 = "";
			String fieldCurrentPlan2 = "";
			if (currentPlan1 != null) {
				// Plan number 0 is shown as the translated word Custom, a positive number such as
				// 3 is shown as "3", and a negative number leaves the field empty.
				if (currentPlan1.number == 0) {
					fieldCurrentPlan1 = Shared.getMessage("Custom");
				} else if (currentPlan1.number > 0) {
					fieldCurrentPlan1 = currentPlan1.number + "";
				}
			}
			if (currentPlan2 != null) {
				if (currentPlan2.number == 0) {
					fieldCurrentPlan2 = Shared.getMessage("Custom");
				} else if (currentPlan2.number > 0) {
					fieldCurrentPlan2 = currentPlan2.number + "";
				}
			}
			textCurrentPlan.setValues(fieldCurrentPlan1, fieldCurrentPlan2);

			PanelJunctionStatusSubcontrollerGeneral.DoubleTextField textCycle = (PanelJunctionStatusSubcontrollerGeneral.DoubleTextField) this.table3.getComponentValue(Shared.getMessage("Cycle"));
			String fieldCycle1 = "";
			String fieldCycle2 = "";
			if (currentPlan1 != null) {
				fieldCycle1 = currentPlan1.getCycleTime() + "";
			}
			if (currentPlan2 != null) {
				fieldCycle2 = currentPlan2.getCycleTime() + "";
			}
			textCycle.setValues(fieldCycle1, fieldCycle2);

			PanelJunctionStatusSubcontrollerGeneral.DoubleTextField textFieldPhaseTimes = (PanelJunctionStatusSubcontrollerGeneral.DoubleTextField) this.table3.getComponentValue(Shared.getMessage("Phases duration"));
			String fieldPhaseTimes1 = "";
			String fieldPhaseTimes2 = "";

			// getPhasesDuration is called even when a plan is null, so it has to cope with null
			// itself; any exception it throws ends the refresh before the offset row is written.
			fieldPhaseTimes1 = this.getPhasesDuration(currentPlan1);
			fieldPhaseTimes2 = this.getPhasesDuration(currentPlan2);

			textFieldPhaseTimes.setValues(fieldPhaseTimes1, fieldPhaseTimes2);

			PanelJunctionStatusSubcontrollerGeneral.DoubleTextField textFieldOffset = (PanelJunctionStatusSubcontrollerGeneral.DoubleTextField) this.table3.getComponentValue(Shared.getMessage("Offset"));
			String fieldOffset1 = "";
			String fieldOffset2 = "";
			if (currentPlan1 != null) {
				fieldOffset1 = currentPlan1.offset + "";

				// Only the current side gets an adjust marker, read from the realtime
				// subcontroller: 1 appends "+", 2 appends "-", and any other value leaves the bare
				// offset. For example, offset 15 with adjust 1 shows "15+". If the realtime lookup
				// throws, the outer catch leaves the offset row unchanged.
				switch (this.controller.getDeviceRealtime().getRealtimeSubcontroller().adjust) {
				case 1: {
					fieldOffset1 = fieldOffset1 + "+";
					break;
				}
				case 2: {
					fieldOffset1 = fieldOffset1 + "-";
					break;
				}
				}
			}
			if (currentPlan2 != null) {
				fieldOffset2 = currentPlan2.offset + "";
			}
			textFieldOffset.setValues(fieldOffset1, fieldOffset2);
		} catch (Exception e) {
			// ignore
		}
	}

	/**
	 * Builds the plan, status mode and user control tables and places them in a single-row grid.
	 * Labels are created through Shared.getMessage here and must match the strings reload uses to
	 * fetch the widgets. If anything throws, the tables not yet built stay null, and reload's
	 * lookups then fail inside its catch.
	 */
	private void initialise() {
		try {
			FlatPanel panel0 = new FlatPanel();

			FlatPanel panel1_3 = new FlatPanel();
			this.table3 = new FlatTableInput(200);
			this.table3.addTitle(Shared.getMessage("Plan"), 24);
			this.table3.addComponent(Shared.getMessage("Structure"), new DoubleTextField(), 24);
			this.table3.addComponent(Shared.getMessage("Number"), new DoubleTextField(), 24);
			this.table3.addComponent(Shared.getMessage("Cycle"), new DoubleTextField(), 24);
			this.table3.addComponent(Shared.getMessage("Phases duration"), new DoubleTextField(), 24);
			this.table3.addComponent(Shared.getMessage("Offset"), new DoubleTextField(), 24);

			panel1_3.setLayout(new BorderLayout());
			panel1_3.add(this.table3.getScrollPane());
			panel1_3.setRaisedBorder(0, 0, 0, 1);

			FlatPanel panel1_1 = new FlatPanel();
			this.table1 = new FlatTableInput(200);
			this.table1.addComponent(Shared.getMessage("Colors mode"), new DoubleTextField(), 24);
			this.table1.addComponent(Shared.getMessage("Plan selection"), new DoubleTextField(), 24);
			this.table1.addComponent(Shared.getMessage("Operation mode"), new DoubleTextField(), 24);
			this.table1.addComponent(Shared.getMessage("Coordination mode"), new DoubleTextField(), 24);
			this.table1.addComponent(Shared.getMessage("Centralized mode"), new DoubleCheckBox(), 24);
			this.table1.addComponent(Shared.getMessage("Emergency"), new DoubleCheckBox(), 24);

			panel1_1.setLayout(new BorderLayout());
			panel1_1.add(this.table1.getScrollPane());
			panel1_1.setRaisedBorder(0, 1, 0, 1);

			FlatPanel panel1_2 = new FlatPanel();
			this.table2 = new FlatTableInput(200);
			this.table2.addTitle(Shared.getMessage("User control"), 24);
			this.table2.addComponent(Shared.getMessage("Manual") + " ", new DoubleCheckBox(), 24);
			this.table2.addComponent(Shared.getMessage("Colors mode") + " ", new DoubleCheckBox(), 24);
			this.table2.addComponent(Shared.getMessage("Operation mode") + " ", new DoubleCheckBox(), 24);
			this.table2.addComponent(Shared.getMessage("Plan selection") + " ", new DoubleCheckBox(), 24);

			panel1_2.setLayout(new BorderLayout());
			panel1_2.add(this.table2.getScrollPane());
			panel1_2.setRaisedBorder(0, 1, 0, 0);

			// organize

			panel0.setMinimumSize(new Dimension(0, 0));
			// The add order sets the column order, left to right: plan table, status modes, user
			// control. GridLayout gives each of the three columns an equal share of the width.
			panel0.setLayout(new GridLayout(1, 3));
			panel0.add(panel1_3);
			panel0.add(panel1_1);
			panel0.add(panel1_2);
			panel0.setRaisedBorder(1, 0, 0, 0);

			this.setLayout(new BorderLayout());
			// Placed in the centre of a BorderLayout with nothing else added, so the grid fills
			// this panel.
			this.add(panel0, "Center");
		} catch (Exception e) {
			// ignore
		}
	}

}
