/*
 * Lists the non-empty variable phases of one RTZ32 program as numeric fields that take values from
 * 1 to 255 and show each phase's duration and its start and end times, and lets the user change
 * those durations. Pressing Enter in a field or clicking the accept button runs one shared
 * listener. That listener compares every field with its phase's current duration and asks the
 * program to redistribute times around each changed phase. It then refreshes the parent
 * distribution and its views, marks a change, and reports either the new cycle or success in a
 * dialog. The constructor runs initialise before reevaluate because reevaluate fills the panel
 * that initialise creates.
 */
package art.client.GUI.components.devices.window.colors.rtz.configuration.components;

import art.client.GUI.components.ArticFlatPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.SwingUtilities;

public class Diagram_Distribution_Times extends FlatPanel {

    /**
     * The program is looked up again from this configuration and number on every rebuild and every
     * action, so edits made elsewhere are picked up.
     */
    private RTZ32_Configuration configuration = null;
    private int programNumber = 0;
    private Diagram_Distribution distribution = null;

    // Panels
    private ArticFlatPanel panel = null;

    // Components
    private FlatTableInput table = null;
    /**
     * Each rebuilt table takes its state from this flag, so a rebuild keeps the current editable
     * state.
     */
    private boolean editable = false;

    // Events
    private MyActionListener myActionListener = new MyActionListener();
    private FlatButton buttonAccept;

    public Diagram_Distribution_Times(RTZ32_Configuration configuration, int programNumber,
                                      Diagram_Distribution distribution) {
        this.configuration = configuration;
        this.programNumber = programNumber;
        this.distribution = distribution;

        initialise();
        reevaluate();
    }

    /**
     * The accept button is only created in initialise, so this must not run before construction
     * has finished.
     */
    public void editable(boolean editable) {
        this.editable = editable;

        buttonAccept.setEnabled(this.editable);

        if (table != null) {
            table.setEditable(editable);
        }
    }

    public void reevaluate() {
        // The previous table is discarded and a new one is built with fresh listeners on its
        // fields.
        panel.removeAll();

        try {
            RTZ32_Configuration_Program program = this.configuration.getProgram(this.programNumber);

            this.table = new FlatTableInput(150);

            // Variable phases
            for (int i = 0; i < program.variablePhases.length; i++) {
                // Empty phases get no row, but the labels keep the phase index, so if only phases
                // 1 and 3 are non-empty the rows are "Variable phase 1" and "Variable phase 3".
                // The label text is the key for every table call here and in the listener, so it
                // must be built the same way everywhere.
                if (!program.variablePhases[i].isEmpty()) {
                    this.table.addNumericTextField(Shared.getMessage("Variable phase") + " " + (i + 1), 1.0, 255.0, 22);
                    this.table.setValue(Shared.getMessage("Variable phase") + " " + (i + 1),
                            program.variablePhases[i].getDuration());
                    this.table.setMeasurementUnits(Shared.getMessage("Variable phase") + " " + (i + 1),
                            "<html><body>&nbsp;&nbsp;" + program.variablePhases[i].startTime + " &rarr; "
                                    + program.variablePhases[i].endTime + "</body></html>", 125, 2);

                    // Events
                    FlatTextField flatTextField = (FlatTextField) this.table
                            .getComponentValue(Shared.getMessage("Variable phase") + " " + (i + 1));
                    // Pressing Enter in a field triggers the same handling as the accept button.
                    flatTextField.addActionListener(this.myActionListener);
                }
            }

            this.table.revalidate();
            // The new table takes the current editable state.
            this.table.setEditable(this.editable);

            this.panel.add(this.table.getScrollPane(), BorderLayout.CENTER);
            this.panel.revalidate();
        } catch (Exception exception) {
        }

    }

    public void initialise() {

        // Components
        buttonAccept = new FlatButton();
        buttonAccept.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/check19.png"));
        buttonAccept.getLook().horizontalAlignment = 0;
        buttonAccept.revalidate();

        // Events
        buttonAccept.addActionListener(this.myActionListener::actionPerformed);

        // -----
        // Visuals
        // -----
        buttonAccept.setPreferredSize(new Dimension(0, 35));
        // The button stays disabled until editable(true) is called.
        buttonAccept.setEnabled(false);

        this.panel = new ArticFlatPanel();
        this.panel.setLayout(new BorderLayout());

        this.setLayout(new BorderLayout());
        this.add(this.panel.withBottomBorder(), BorderLayout.CENTER);
        this.add(ArticFlatPanel.getPanelWith(this.buttonAccept).withTopBorder(), BorderLayout.SOUTH);
    }

    private class MyActionListener implements ActionListener {
        @Override
        public void actionPerformed(ActionEvent e) {
            // -----
            // Variable phases
            // -----
            try {
                RTZ32_Configuration_Program program = configuration.getProgram(programNumber);

                boolean reevaluate = false;
                // The cycle is saved before any redistribution so the dialog can show both the old
                // and the new value.
                int previousCycle = program.cycle;

                for (int i = 0; i < program.variablePhases.length; i++) {
                    if (!program.variablePhases[i].isEmpty()) {
                        // Text that is not a number throws here. Phases already handled in this
                        // pass keep their new times, and the refresh below is skipped.
                        int duration = Integer
                                .parseInt((String) table.getValue(Shared.getMessage("Variable phase") + " " + (i + 1)));

                        // Values of zero or less are ignored for that phase.
                        if (duration > 0) {
                            if (program.variablePhases[i].getDuration() != duration) {
                                // Example: a phase ending at 40 with duration 10 that is changed
                                // to 15 gives time1 40 and time2 45. Changing it to 6 instead
                                // gives time2 36.
                                int time1 = program.variablePhases[i].endTime;
                                int time2 = program.variablePhases[i].endTime
                                        + (duration - program.variablePhases[i].getDuration());

                                program.redistributeTimes(time1, time2);

                                reevaluate = true;
                            }
                        }
                    }
                }

                // The views are refreshed only once, after all fields have been processed, and
                // only if some duration changed.
                if (reevaluate) {
                    distribution.reevaluate();
                    distribution.diagram_Distribution_Bars.repaint();
                    distribution.diagram_Distribution_Impulses.reevaluate();
                    // The times table is rebuilt from the updated program, so its fields show the
                    // redistributed start and end times.
                    distribution.diagram_Distribution_Times.reevaluate();
                    distribution.changeMade();

                    // The dialog reports the cycle change if redistribution altered the cycle, and
                    // plain success if it did not.
                    if (previousCycle != program.cycle) {
                        FlatWindow window = (FlatWindow) SwingUtilities.getRoot(Diagram_Distribution_Times.this);
                        String message = Shared.getMessage("Cycle value has changed from") + " " + previousCycle + " "
                                + Shared.getMessage("to") + " " + program.cycle;

                        FlatDialog.showDialog(window, Shared.getMessage("Time distribution"), message, true,
                                (byte) 0);
                    } else {
                        FlatWindow window = (FlatWindow) SwingUtilities.getRoot(Diagram_Distribution_Times.this);
                        String message = Shared.getMessage("The distribution of movement has been applied correctly");

                        FlatDialog.showDialog(window, Shared.getMessage("Time distribution"), message, true,
                                (byte) 0);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

}
