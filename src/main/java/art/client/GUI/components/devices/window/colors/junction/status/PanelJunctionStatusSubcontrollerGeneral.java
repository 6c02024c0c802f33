package art.client.GUI.components.devices.window.colors.junction.status;

import art.client.models.Shared;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTextField;
import art.library.model.devices.colors.controller.M.configuration.ALUVISA_Plan;

import java.awt.GridLayout;

/**
 * Base of the status panels of a subcontroller. Each row shows two values: the current status and the
 * value the controller is changing to (empty when there is no change in progress).
 */
public abstract class PanelJunctionStatusSubcontrollerGeneral extends FlatPanel {

    public abstract void reload();

    /** Durations of the phases of a plan, separated by dashes; empty without plan */
    protected String getPhasesDuration(ALUVISA_Plan plan) {
        if (plan == null || plan.phases == null) return "";
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < plan.phases.length; i++) {
            if (i > 0) text.append(" - ");
            text.append(plan.phases[i]);
        }
        return text.toString();
    }

    /**
     * Two read-only text fields: current value and updating value
     */
    public static class DoubleTextField extends FlatPanel {

        private final FlatTextField textField1 = new FlatTextField();
        private final FlatTextField textField2 = new FlatTextField();

        public DoubleTextField() {
            textField1.setEditable(false);
            textField2.setEditable(false);
            setLayout(new GridLayout(1, 2));
            add(textField1);
            add(textField2);
        }

        public void setValues(String value1, String value2) {
            textField1.setText(value1 != null ? value1 : "");
            textField2.setText(value2 != null ? value2 : "");
            textField2.setVisible(value2 != null && !value2.isEmpty());
        }
    }

    /**
     * Two read-only check boxes: current value and updating value; a value of -1 hides its check box
     */
    public static class DoubleCheckBox extends FlatPanel {

        private final FlatCheckBox checkBox1 = new FlatCheckBox();
        private final FlatCheckBox checkBox2 = new FlatCheckBox();

        public DoubleCheckBox() {
            checkBox1.setEnabled(false);
            checkBox2.setEnabled(false);
            setLayout(new GridLayout(1, 2));
            add(checkBox1);
            add(checkBox2);
        }

        public void setValues(int value1, int value2) {
            setValue(checkBox1, value1);
            setValue(checkBox2, value2);
        }

        private static void setValue(FlatCheckBox checkBox, int value) {
            checkBox.setVisible(value >= 0);
            checkBox.setSelected(value > 0);
            checkBox.setText(value > 0 ? Shared.getMessage("Yes") : Shared.getMessage("No"));
        }
    }
}
