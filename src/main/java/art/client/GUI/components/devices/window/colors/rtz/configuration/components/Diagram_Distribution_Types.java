/*
 * Shows one combo box per valid group, labelled G1, G2 and so on, to pick the group's type, and
 * writes a changed type into both the configuration group and the selected program's group. A
 * group of type 20 takes four table rows instead of one, so the row layout depends on the types.
 * resize runs on every size change. It rebuilds the table through reload only when the number of
 * valid groups has changed, then splits the panel height evenly across the rows and loads each
 * group's type into its combo box. The events flag stays false while resize sets those values, so
 * groups ignores those changes.
 */
package art.client.GUI.components.devices.window.colors.rtz.configuration.components;

import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;

import java.awt.BorderLayout;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JLabel;

public class Diagram_Distribution_Types extends FlatPanel {

    private RTZ32_Configuration configuration = null;
    private int programNumber = 0;
    private Diagram_Distribution distribution = null;
    /**
     * The group count the current table was built for. reload compares it with the configuration,
     * and it is reset to 0 on failure so a later reload rebuilds the table.
     */
    private int numberGroups = 0;

    // Components
    private FlatTableInput table = null;
    private boolean editable = false;
    /**
     * This stays false until the first resize has finished.
     */
    private boolean events = false;

    // Panels
    private FlatPanel panel = null;

    public Diagram_Distribution_Types(RTZ32_Configuration configuration, int programNumber,
                                      Diagram_Distribution distribution) {
        this.configuration = configuration;
        this.programNumber = programNumber;
        this.distribution = distribution;

        initialise();
    }

    public void editable(boolean editable) {
        this.editable = editable;
        if (this.table != null) {
            this.table.setEditable(this.editable);
        }
    }

    public void reevaluate() {
        try {
            // The new table is placed in the cleared panel before its rows are added.
            this.table = new FlatTableInput(100);
            this.table.setEditable(this.editable);

            this.panel.removeAll();
            this.panel.add(this.table.getScrollPane(), BorderLayout.CENTER);

            // Groups
            for (int i = 0; i < this.configuration.getNumberValidGroups(); i++) {
                // Each key "G" + (i + 1) ties a combo box to group index i, and groups reads the
                // values back with the same keys.
                if (this.configuration.groups[i].getType() != 20) {
                    this.table.addComboBox("G" + (i + 1), RTZ32_Configuration_Group.TYPES);
                    this.table.setFieldIndex("G" + (i + 1), this, "groups");
                } else {
                    // Type 20 groups take four rows: the combo box plus three filler rows
                    this.table.addComboBox("G" + (i + 1), RTZ32_Configuration_Group.TYPES);
                    this.table.setFieldIndex("G" + (i + 1), this, "groups");
                    this.table.addComponent("", new JLabel());
                    this.table.addComponent("", new JLabel());
                    this.table.addComponent("", new JLabel());
                }
            }

            // The count is recorded only after every row has been added.
            this.numberGroups = this.configuration.getNumberValidGroups();
        } catch (Exception exception) {
            this.numberGroups = 0;
        }

        this.table.setEditable(this.editable);
        // resize sets the row heights and the combo values of the new table.
        resize();
    }

    private void reload() {
        try {
            // numberGroups starts at 0, so the first call from initialise builds the table
            // whenever there is at least one valid group.
            if (this.numberGroups != this.configuration.getNumberValidGroups()) {
                reevaluate();
            }
        } catch (Exception exception) {
            this.numberGroups = 0;
        }
    }

    private void initialise() {
        this.removeAll();

        this.panel = new FlatPanel();
        this.panel.setLayout(new BorderLayout());

        this.setLayout(new BorderLayout());
        this.add(this.panel, BorderLayout.CENTER);

        // Reevaluate
        reload();

        // Events
        this.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                resize();
            }
        });
    }

    private void resize() {
        int h;

        try {
            this.events = false;

            reload();

            // Example: with groups of types 3, 20 and 5, rows is 1 + 4 + 1 = 6, and a panel 300
            // high gives h = 50 - 1 = 49.
            int rows = 0;
            for (int i = 0; i < this.configuration.getNumberValidGroups(); i++) {
                if (this.configuration.groups[i].getType() != 20) {
                    rows++;
                } else {
                    rows += 4;
                }
            }

            h = (int) ((double) this.panel.getHeight() / rows) - 1;
            // position counts table rows, so a type 20 group moves it forward by four to cover its
            // filler rows.
            int position = 0;
            for (int i = 0; i < this.configuration.getNumberValidGroups(); i++) {
                // The "type - name" text matches the format that groups splits on " - ".
                this.table.setValue("G" + (i + 1),
                        this.configuration.groups[i].getType() + " - " + this.configuration.groups[i].getTypeName());

                if (this.configuration.groups[i].getType() != 20) {
                    this.table.setHeight(position++, h);
                } else {
                    this.table.setHeight(position++, h);
                    this.table.setHeight(position++, h);
                    this.table.setHeight(position++, h);
                    this.table.setHeight(position++, h);
                }
            }

            this.table.revalidate();
            this.panel.revalidate();
        } catch (Exception exception) {
        }

        // Events are turned back on even when the steps above threw.
        this.events = true;
    }

    // Called by name from the table's combo boxes (see setFieldIndex)
    private void groups(int index) {
        boolean reevaluate = false;
        RTZ32_Configuration_Program program = this.configuration.getProgram(this.programNumber);

        // Changes are applied only when editing is on and no resize is in progress. changeMade is
        // called below either way.
        if (this.events && this.editable) {
            for (int i = 0; i < this.configuration.getNumberValidGroups(); i++) {
                String value = (String) this.table.getValue("G" + (i + 1));

                // The type number is the text in front of the first " - ".
                int type = Integer.parseInt(value.split(" - ")[0]);
                if (this.configuration.groups[i].type != type) {
                    this.configuration.groups[i].setType(type);
                    // The configuration group and the program's group are kept at the same type.
                    program.groups[i].setType(type);

                    this.distribution.reevaluate();
                    this.distribution.diagram_Distribution_Bars.repaint();
                    this.distribution.diagram_Distribution_Impulses.reevaluate();

                    // Choosing type 20 needs a rebuild so the group's three filler rows are added.
                    if (type == 20) {
                        reevaluate = true;
                    }
                }
            }
        }

        if (reevaluate) {
            reevaluate();
        }

        // -----
        // Change made
        // -----
        distribution.changeMade();
    }

}
