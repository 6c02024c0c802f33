/*
 * Hosts two tabs, Distributions with the program slots and Tables, together with an Edit toggle
 * that is added to the owning FlatWindow's button menu on selection and removed on deselection.
 * The toggle's state is passed to both child panels as their editable flag. Whether the panel is
 * selected is tracked so that reload can rebuild every child and restore the selection afterwards.
 * Changing tabs deselects and then reselects, so the window's menu is refreshed and only the
 * visible child is selected.
 */
package art.client.GUI.components.devices.window.colors.rtz.working;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.colors.junction.configuration.PanelConfigurationGeneric;
import art.client.GUI.components.window.IActionsPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RTZ32_PanelWorkings extends ArticPanel implements IActionsPanel {

	private RTZ32_Controller controller = null;
	private RTZ32_ControllerConfiguration configuration = null;
	private FlatTabbedPane flatTabbedPane = null;
	private PanelConfigurationGeneric selectedPanel = null;
	private FlatToggleButton buttonEdit = null;
	private FlatPanel panelContent = null;

	private RTZ32_PanelWorking_Programs panelWorking_Programs = null;
	private RTZ32_PanelWorking_Tables panelWorking_Tables = null;

	/**
	 * True between a selection() call and the next deselection(); reload reads it to decide
	 * whether to select again after rebuilding.
	 */
	private boolean selected = false;

	/* Constructors ***************************************************************************************************/
	public RTZ32_PanelWorkings(RTZ32_Controller controller) {
		this.controller = controller;
		reload();
	}

	/* ****************************************************************************************************************
	 * Common methods
	 * ****************************************************************************************************************/
	@Override
	public void reload() {
		// Read before deselection() sets selected to false.
		boolean isSelected = selected;
		deselection();

		// Builds a new edit button and new child panels, discarding the earlier ones.
		initialise();
		if (isSelected) {
			selection();
		}
	}

	/* ****************************************************************************************************************
	 * IActionsPanel methods
	 * ****************************************************************************************************************/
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
		if (panelWorking_Programs != null) {
			panelWorking_Programs.editable(value);
		}
		if (panelWorking_Tables != null) {
			panelWorking_Tables.editable(value);
		}
	}

	@Override
	public void selection() {
		try {
			selected = true;
			// If the root is not a FlatWindow, the cast throws and the rest, including selecting
			// the child, is skipped.
			FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
			window.addButtonSeparator();
			window.addButtonMenu(new FlatToggleButton[]{buttonEdit});
			window.addTransparentSeparator(4);

			selectedPanel = (PanelConfigurationGeneric) flatTabbedPane.getSelectedComponent();
			selectedPanel.selection();
		} catch (Exception exception) {
			// nothing...
		}
	}

	@Override
	public void deselection() {
		try {
			selected = false;
			FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
			window.addButtonSeparator();
			window.removeComponentMenu(new Component[]{buttonEdit});

			// selectedPanel still refers to the previously shown child, because only selection()
			// reassigns it; this lets a tab change deselect the old child before the new one is
			// selected.
			selectedPanel.deselection();
		} catch (Exception exception) {
			// nothing...
		}
	}

	/* ****************************************************************************************************************
	 * Private
	 * ****************************************************************************************************************/
	private void initialise() {
		this.removeAll();

		buttonEdit = new FlatToggleButton(Shared.getMessage("&Edit"));
		// Width comes from the label text; height 0 leaves it to the layout.
		buttonEdit.setPreferredSize(new Dimension(buttonEdit.getStringWidth(), 0));
		buttonEdit.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/edit45.png"));
		buttonEdit.addActionListener(new ActionListener() {

			@Override
			public void actionPerformed(ActionEvent evt) {
				edit(buttonEdit.isSelected());
			}
		});

		panelWorking_Programs = new RTZ32_PanelWorking_Programs(controller);
		panelWorking_Tables = new RTZ32_PanelWorking_Tables(controller);

		flatTabbedPane = new FlatTabbedPane();
		flatTabbedPane.addTab(Shared.getMessage("Distributions"), panelWorking_Programs);
		flatTabbedPane.addTab(Shared.getMessage("Tables"), panelWorking_Tables);
		flatTabbedPane.allowTitleChange(false);
		flatTabbedPane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				// Removes the edit button and deselects the old child, then adds the button again
				// and selects the newly shown child.
				deselection();
				selection();
			}
		});

		panelContent = new FlatPanel();
		panelContent.setLayout(new BorderLayout());
		panelContent.add(flatTabbedPane, BorderLayout.CENTER);

		this.setLayout(new BorderLayout());
		this.add(flatTabbedPane, BorderLayout.CENTER);

		// Gives the first deselection() a child to act on before selection() has ever run.
		selectedPanel = panelWorking_Programs;
	}

}
