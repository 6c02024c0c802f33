/*
 * Shows 18 numbered tabs, one for each program slot 1 to 18 of the RTZ32 controller. A tab's empty
 * holder panel gets a program editor built from the controller's copy the first time the tab is
 * selected. Each tab label is bold 14pt when the controller's program list contains that slot and
 * plain 11pt otherwise. The tab change listener will not leave a tab whose editor reports unsaved
 * changes: it selects that tab again and shows a message instead. Selecting a tab that already has
 * an editor compares it with the controller's copy by its creation value and offers a reload. When
 * the enclosing window closes, each loaded editor is asked to check for pending changes.
 */
package art.client.GUI.components.devices.window.colors.rtz.working;

import art.client.GUI.components.devices.window.colors.junction.configuration.PanelConfigurationGeneric;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Programs;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.CompletableFuture;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class RTZ32_PanelWorking_Programs extends PanelConfigurationGeneric {

	private RTZ32_Controller controller = null;
	private FlatTabbedPane flatTabbedPane = null;
	/**
	 * Holder panel of the current tab: it has no components until loadProgram succeeds and then
	 * exactly one program editor, which is what the count checks below test for.
	 */
	private FlatPanel panelSelected = null;
	/**
	 * Set just before a programmatic re-selection so that the next change event returns early and
	 * clears the flag again.
	 */
	private boolean disableTabChangeEvent = false;

	public RTZ32_PanelWorking_Programs(RTZ32_Controller controller) {
		this.controller = controller;

		initialise();
		events();
	}

	@Override
	public void editable(boolean value) {
		super.editable(value);
		// Only a holder with exactly one component has a loaded editor to pass the flag to.
		if (panelSelected != null && panelSelected.getComponentCount() == 1) {
			RTZ32_PanelWorking_Programs_Program panel_working_programs_program = (RTZ32_PanelWorking_Programs_Program) panelSelected.getComponent(0);
			panel_working_programs_program.editable(value);
		}
	}

	@Override
	public void selection() {
		if (panelSelected != null && panelSelected.getComponentCount() == 1) {
			// Recargar por si acaso...
			reloadProgram(panelSelected, flatTabbedPane.getSelectedIndex());

			((RTZ32_PanelWorking_Programs_Program) panelSelected.getComponent(0)).selection();
			((RTZ32_PanelWorking_Programs_Program) panelSelected.getComponent(0)).editable(isEditable());
		} else if (panelSelected != null && panelSelected.getComponentCount() == 0) {
			// If loading failed, the holder stays empty and getComponent(0) throws, which the
			// catch below absorbs.
			loadProgram(panelSelected, flatTabbedPane.getSelectedIndex());
			try {
				((RTZ32_PanelWorking_Programs_Program) panelSelected.getComponent(0)).selection();
				((RTZ32_PanelWorking_Programs_Program) panelSelected.getComponent(0)).editable(isEditable());
			} catch (Exception e) {
				// nothing...
			}
		}
		// Runs on every path, including when panelSelected is still null because no change event
		// has fired yet.
		reloadTabTitles();
	}

	@Override
	public void deselection() {
		if (panelSelected != null && panelSelected.getComponentCount() == 1) {
			((RTZ32_PanelWorking_Programs_Program) panelSelected.getComponent(0)).deselection();
		}
	}

	public void reloadTabTitles() {
		try {
			// Blocks on the future; any failure leaves every label as it was.
			RTZ32_Information_Programs programs_information = InvokesColorsRTZ32.listPrograms(controller).get();
			// Tab index i shows program number i + 1, so tab 4 is bold only when program 5 exists.
			for (int i = 0; i < 18; i++) {
				if (programs_information.getProgram(i + 1) != null) {
					FlatTabbedPane.FlatTab flatTab = flatTabbedPane.getTab(i);
					flatTab.label.getLook().font = flatTab.label.getFont().deriveFont(14f).deriveFont(Font.BOLD);
					flatTab.label.revalidate();
				} else {
					FlatTabbedPane.FlatTab flatTab = flatTabbedPane.getTab(i);
					flatTab.label.getLook().font = flatTab.label.getFont().deriveFont(11f);
					flatTab.label.revalidate();
				}
			}
		} catch (Exception exception) {
			// nothing...
		}
	}

	public void reload() {
		try {
			// Rebuilds all 18 empty holders, so every loaded editor is dropped and each is rebuilt
			// lazily on its next selection.
			flatTabbedPane.removeAll();
			for (int i = 0; i < 18; i++) {
				FlatPanel panel = new FlatPanel();
				panel.setLayout(new BorderLayout());
				flatTabbedPane.addTab(" " + (i + 1) + " ", panel);
			}
			reloadTabTitles();
		} catch (Exception exception) {
			// nothing...
		}

		revalidate();
		repaint();
	}

	/* ****************************************************************************************************************
	 * Private
	 * ****************************************************************************************************************/
	private void initialise() {
		flatTabbedPane = new FlatTabbedPane();
		flatTabbedPane.allowTitleChange(false);
		flatTabbedPane.addChangeListener(new ChangeListener() {
			@Override
			public void stateChanged(ChangeEvent e) {
				if (disableTabChangeEvent) {
					// Always flips the flag from true back to false, so only one event is skipped.
					disableTabChangeEvent = !disableTabChangeEvent;
					return;
				}

				if (panelSelected != null &&
					panelSelected.getComponentCount() > 0 &&
					panelSelected.getComponent(0) instanceof RTZ32_PanelWorking_Programs_Program &&
					((RTZ32_PanelWorking_Programs_Program) RTZ32_PanelWorking_Programs_Program.class.cast(panelSelected.getComponent(0))).hasChanges()) {

					disableTabChangeEvent = true;
					// Returns to the tab with unsaved changes; the flag makes the change event
					// this may cause return without any other work.
					flatTabbedPane.setSelectedComponent(panelSelected);

					FlatDialog.showDialog(
							(JFrame) SwingUtilities.getWindowAncestor(RTZ32_PanelWorking_Programs.this),
							Shared.getMessage("Information"),
							Shared.getMessage("Please, save or discard the current changes before selecting another working copy"),
							true,
							(byte) 0);
					return;
				}

				// Deselects the editor of the tab being left, while panelSelected still points to
				// it.
				deselection();
				panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();
				if (panelSelected.getComponentCount() == 0) {
					// After a fresh load, selection() finds one component and runs reloadProgram,
					// which fetches the program again and compares it with the editor just built.
					loadProgram(panelSelected, flatTabbedPane.getSelectedIndex());
				} else {
					RTZ32_PanelWorking_Programs_Program panelWorking_Programs_Program = (RTZ32_PanelWorking_Programs_Program) panelSelected.getComponent(0);
					panelWorking_Programs_Program.reevaluate();
				}
				selection();
			}
		});

		setLayout(new BorderLayout());
		add(flatTabbedPane, BorderLayout.CENTER);

		reload();
	}

	private void loadProgram(FlatPanel panel, int index) {
		try {
			// The program number is the tab index plus one; get() blocks until the controller
			// answers.
			RTZ32_Information_Program program_information = InvokesColorsRTZ32.getProgram(controller, index + 1).get();

			RTZ32_PanelWorking_Programs_Program panelWorking_Programs_Program =
					new RTZ32_PanelWorking_Programs_Program(controller, program_information, index + 1);
			panelWorking_Programs_Program.editable(isEditable());
			panel.add(panelWorking_Programs_Program, BorderLayout.CENTER);
		} catch (Exception exception) {
			// Leaves the holder empty so the next selection of this tab tries to load it again.
			panel.removeAll();
		}
	}

	private void reloadProgram(FlatPanel panel, int index) {
		try {
			RTZ32_Information_Program program_information = InvokesColorsRTZ32.getProgram(controller, index + 1).get();
			// A differing creation value means the controller holds a different copy from the one
			// the editor was built from.
			if (!program_information.creation.equals(((RTZ32_PanelWorking_Programs_Program) panel.getComponent(0)).program_information.creation)) {
				FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
				int answer = FlatDialog.showDialog(
						window,
						Shared.getMessage("Copying"),
						Shared.getMessage("A newer version was detected. Do you want to reload?"),
						true,
						(byte) 1
				);

				// Only answer 0 replaces the editor; any other answer keeps the shown copy and its
				// edits.
				if (answer == 0) {
					RTZ32_PanelWorking_Programs_Program panelWorking_Programs_Program =
							new RTZ32_PanelWorking_Programs_Program(controller, program_information, index + 1);
					panelWorking_Programs_Program.editable(isEditable());
					panel.removeAll();
					panel.add(panelWorking_Programs_Program, BorderLayout.CENTER);

					FlatTabbedPane.FlatTab flatTab = flatTabbedPane.getTab(index);
					// A reloaded slot exists on the controller, so its label gets the bold style
					// used in reloadTabTitles.
					flatTab.label.getLook().font = flatTab.label.getFont().deriveFont(14f).deriveFont(Font.BOLD);
					flatTab.label.revalidate();
				}
			}
		} catch (Exception exception) {
			// nothing...
		}
	}

	private void events() {
		// Runs off the event thread and waits, with a limit of 15, until the panel has a window
		// ancestor, which stays null until the panel is placed in a window.
		CompletableFuture.runAsync(() -> {
			ArticSwingUtils.waitTo(() -> SwingUtilities.getWindowAncestor(this) != null, 15);
			SwingUtilities.getWindowAncestor(this).addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosing(WindowEvent e) {
					// Visits every tab, but only holders that contain an editor are checked.
					for (int i = 0; i < flatTabbedPane.getTabCount(); i++) {
						FlatPanel panel = (FlatPanel) flatTabbedPane.getTab(i).componente;
						if (panel.getComponentCount() > 0) {
							RTZ32_PanelWorking_Programs_Program working_programs_program = RTZ32_PanelWorking_Programs_Program.class.cast(panel.getComponent(0));
							working_programs_program.checkPendingChanges();
						}
					}
				}
			});
		});
	}

}
