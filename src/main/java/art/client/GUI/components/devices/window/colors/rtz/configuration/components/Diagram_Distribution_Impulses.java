package art.client.GUI.components.devices.window.colors.rtz.configuration.components;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextField;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Group;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Group;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Distribution;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/**
 * Impulses of each group of a distribution: the seconds of the cycle where the group changes, separated by commas
 */
public class Diagram_Distribution_Impulses extends FlatPanel {

    private final RTZ32_Configuration configuration;
    private final int programNumber;
    private final RTZ32_Distribution distribution;
    private Diagram_Distribution_Bars diagram = null;
    private FlatTableInput table = null;
    private boolean editable = false;

    public Diagram_Distribution_Impulses(RTZ32_Configuration configuration, int programNumber, RTZ32_Distribution distribution) {
        this.configuration = configuration;
        this.programNumber = programNumber;
        this.distribution = distribution;
        setLayout(new BorderLayout());
        reevaluate();
    }

    /** Bars repainted when an impulse changes */
    public void setDiagram(Diagram_Distribution_Bars diagram) {
        this.diagram = diagram;
    }

    public void editable(boolean value) {
        this.editable = value;
        if (table != null) table.setEditable(value);
    }

    /** Rebuilds the impulses of the valid groups */
    public void reevaluate() {
        removeAll();
        try {
            RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
            table = new FlatTableInput(100);
            for (int i = 0; i < configuration.getNumberValidGroups(); i++) {
                RTZ32_Configuration_Group group = configuration.groups[i];
                RTZ32_Configuration_Program_Group programGroup = program.getGroup(group.number);
                String name = getFieldName(group);
                table.addTextField(name, 22);
                table.setValue(name, programGroup.impulses.stream().map(String::valueOf).collect(Collectors.joining(", ")));
                FlatTextField textField = (FlatTextField) table.getComponentValue(name);
                textField.addActionListener(evt -> changeImpulses(group, textField.getText()));
            }
            table.revalidate();
            table.setEditable(editable);
            add(table.getScrollPane(), BorderLayout.CENTER);
        } catch (Exception e) {
        }
        revalidate();
        repaint();
    }

    private static String getFieldName(RTZ32_Configuration_Group group) {
        return Shared.getMessage("G") + group.number;
    }

    private void changeImpulses(RTZ32_Configuration_Group group, String text) {
        if (!editable) return;
        try {
            RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
            List<Integer> lImpulses = new ArrayList<>();
            for (String value : text.split(",")) {
                if (value.trim().isEmpty()) continue;
                int impulse = Integer.parseInt(value.trim());
                if (impulse < 0 || impulse > program.cycle) throw new NumberFormatException(value);
                lImpulses.add(impulse);
            }

            RTZ32_Configuration_Program_Group programGroup = program.getGroup(group.number);
            programGroup.impulses.clear();
            programGroup.impulses.addAll(lImpulses);
            distribution.revaluate(configuration);

            if (diagram != null) {
                diagram.repaint();
                diagram.getDiagram().changeMade();
            }
        } catch (Exception e) {
            // wrong value: restore the current impulses
            reevaluate();
        }
    }
}
