/*
 * Shows VMS signs in a filterable tree whose icons and group labels reflect each sign's state, and
 * opens a preview popup when the pointer rests on a sign that is showing messages. getIconDevice
 * picks a leaf icon set by whether the sign's status holds any message, and setLabelText adds to
 * each group label a count gathered by walking its subtree. A 200 ms Swing timer polls the pointer
 * position. The counter field is shared by the timer listener and a tree click listener, which
 * resets it so a click restarts the hover delay.
 */
package art.client.GUI.components;

import art.client.GUI.components.window.vms.overview.PanelVmsOverviewCell;
import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPopup;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceGraphics;
import art.library.model.devices.vms.general.VmsGeneral;
import art.library.model.devices.vms.general.VmsGeneralStatus;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.Timer;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

public class PanelTreeVms extends PanelTreeDevices {

	private ImageIcon[] iconNodeOnState;
	private ImageIcon[] iconNodeOnAlarm;
	int counter = 0;
	private Timer timer = new Timer(200, new MyTimerActionListener());

	public PanelTreeVms() {
		super(Shared.getMessage(VmsGeneral.class.getCanonicalName()), Shared.getMessage(VmsGeneral.class.getCanonicalName()));
		initialise();
		timer.start();
	}

	private void initialise() {
		// One icon per status colour, so a device status indexes this array directly; the alarm
		// array below is indexed by alarm severity in the same way.
		iconNodeOnState = new ImageIcon[DeviceGraphics.COLOR_STATUS.length];
		for (int i = 0; i < iconNodeOnState.length; i++)
			iconNodeOnState[i] = new ImageIcon(FlatGUI.getImage22url(Color.black, DeviceGraphics.COLOR_STATUS[i], 15, Resources.getResourceURL("data/art.client/icons/16x16/stand-by.png")));

		iconNodeOnAlarm = new ImageIcon[DeviceGraphics.COLOR_ALARM.length];
		for (int i = 0; i < iconNodeOnAlarm.length; i++)
			iconNodeOnAlarm[i] = new ImageIcon(FlatGUI.getImage22url(Color.black, DeviceGraphics.COLOR_ALARM[i], 15, Resources.getResourceURL("data/art.client/icons/16x16/stand-by.png")));

		treeFilter.tree.addMouseListener(new MouseAdapter() {

			@Override
			public void mouseClicked(MouseEvent e) {
				counter = 0;
			}
		});
	}

	@Override
	protected ImageIcon getIconDevice(Device device, boolean leaf, boolean expanded) {
		// Status 3 switches to the alarm icons, indexed by severity, except that severity 1 reuses
		// the state icon at index 1. Example: status 2 gives iconState[2], and status 3 with
		// severity 2 gives iconAlarm[2]. Only leaves use the message-dependent sets; expanded and
		// collapsed groups use the inherited down and right icons.
		int state = device.getStatus();
		int alarm = device.getServerityAlarm();
		ImageIcon iconState[] = iconNodeSquareState;
		ImageIcon iconAlarm[] = iconNodeSquareAlarm;

		if (device instanceof VmsGeneral) {
			VmsGeneral vmsGeneral = (VmsGeneral) device;
			VmsGeneralStatus status = vmsGeneral.getDeviceStatus();
			// A sign counts as showing content only when its status exists and its message list is
			// non-empty; otherwise the inherited square icons stay.
			if (status != null && status.lmessage != null && !status.lmessage.isEmpty()) {
				iconState = iconNodeOnState;
				iconAlarm = iconNodeOnAlarm;
			}

		}
		if (leaf) {
			if (state == 3) {
				if (alarm == 1)
					return iconState[alarm];
				else
					return iconAlarm[alarm];
			} else
				return iconState[state];
		} else {
			if (expanded) {
				if (state == 3) {
					if (alarm == 1)
						return iconNodeDownState[alarm];
					else
						return iconNodeDownAlarm[alarm];
				} else
					return iconNodeDownState[state];
			} else {
				if (state == 3) {
					if (alarm == 1)
						return iconNodeRightState[alarm];
					else
						return iconNodeRightAlarm[alarm];
				} else
					return iconNodeRightState[state];
			}
		}
	}

	/**
	 * Set leaf text
	 */
	@Override
	protected void setTextLeaf(FlatLabel component, String valueMessage, DefaultMutableTreeNode node) {
		if (node.getUserObject() instanceof VmsGeneral && ((VmsGeneral) node.getUserObject()).getDeviceStatus() != null) {
			String message = valueMessage;
			component.setText(message);
		} else
			component.setText(valueMessage);

	}

	@Override
	protected void setLabelText(FlatLabel component, String message, DefaultMutableTreeNode node) {
		// Example: a group holding three signs, one of them showing messages, renders as its name
		// followed by a bold "( 1 of 3 )", with "of" translated.
		String text = "<html>" + message;
		// Get count of vms with message
		Point P = new Point(0, 0);
		getVmsActivateCount(node, P);
		// getRGB returns ARGB, so for an opaque colour the hex string has eight digits, and
		// dropping the first two leaves the RRGGBB form that HTML expects.
		String color = "#" + Integer.toHexString(FlatGUI.lookDesign.getColor("textfield.color.selected.foreground").getRGB()).substring(2);
		text += "<b>&nbsp;&nbsp;&nbsp;<font color=" + color + ">( " + (int) P.getX() + " " + Shared.getMessage("of") + " " + (int) P.getY() + " )</font></b>";
		text += "</html>";

		component.setText(text);
	}

	private Point getVmsActivateCount(DefaultMutableTreeNode node) {
		Point P = new Point(0, 0);
		getVmsActivateCount(node, P);
		return P;
	}

	/**
	 * Accumulates recursively into P: x counts signs with messages and y counts all signs. Any
	 * node whose user object is not a Device is treated as a group, and its children are visited.
	 */
	private void getVmsActivateCount(DefaultMutableTreeNode node, Point P) {
		if (node.getUserObject() instanceof Device) {
			VmsGeneral vms = (VmsGeneral) node.getUserObject();
			if (vms.getDeviceStatus() != null && vms.getDeviceStatus().hasMessages())
				P.setLocation(P.getX() + 1, P.getY() + 1);
			else
				P.setLocation(P.getX(), P.getY() + 1);
		} else {
			if (node.getChildCount() > 0)
				for (int i = 0; i < node.getChildCount(); i++)
					getVmsActivateCount((DefaultMutableTreeNode) node.getChildAt(i), P);
		}
	}

	@Override
	public void timer() {
		try {
			repaint();
		} catch (Exception e) {
		}
	}

	private class MyTimerActionListener implements ActionListener {
		VmsGeneral vmsGeneralCopy;

		public void actionPerformed(ActionEvent e) {
			// getMousePosition(true) returns null when the pointer is outside the component, so
			// nothing happens unless the pointer is over both the panel and the tree.
			java.awt.Point pointPanel = PanelTreeVms.this.getMousePosition(true);
			java.awt.Point pointTree = treeFilter.tree.getMousePosition(true);

			if (pointTree != null && pointPanel != null) {
				TreePath path = PanelTreeVms.this.treeFilter.getTree().getPathForLocation(pointTree.x, pointTree.y);
				if (path != null) {
					DefaultMutableTreeNode selectedNode = (DefaultMutableTreeNode) path.getLastPathComponent();

					if (selectedNode != null && selectedNode.getUserObject() instanceof VmsGeneral) {
						VmsGeneral vmsGeneral = (VmsGeneral) selectedNode.getUserObject();
						// Moving onto a different sign restarts the count at zero, and staying on
						// the same sign adds one per tick.
						if (vmsGeneral != vmsGeneralCopy) {
							vmsGeneralCopy = vmsGeneral;
							counter = 0;
						} else
							counter++;

						if (vmsGeneral.getDeviceStatus() != null && vmsGeneral.getDeviceStatus().hasMessages() && counter == 8) { // 1,6 segundos.
							FlatPopup popupVms = new FlatPopup();
							PanelVmsOverviewCell panel = new PanelVmsOverviewCell(vmsGeneral, true);
							// The size is four times the sign resolution, plus the table height
							// vertically, with a floor of 500 by 300. Example: a 96 by 48 sign
							// gives a width of 384, raised to 500.
							int width = vmsGeneral.getDeviceInformation().getResolutionWidth() * 4;
							int height = vmsGeneral.getDeviceInformation().getResolutionHeight() * 4 + panel.getDimensionHeightTable();
							if (width < 500)
								width = 500;
							if (height < 300)
								height = 300;
							popupVms.setLayout(new BorderLayout());
							popupVms.add(panel, BorderLayout.CENTER);
							popupVms.setPreferredSize(new Dimension(width, height));
							popupVms.show(PanelTreeVms.this, (int) pointPanel.getX() + 50, (int) pointPanel.getY());
							repaint();
							// Resetting after showing means a further popup for the same sign
							// needs another 8 ticks.
							counter = 0;
						}
					}
				}
			}
		}
	}
}
