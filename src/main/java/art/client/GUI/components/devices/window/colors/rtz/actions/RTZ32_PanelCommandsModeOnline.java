/*
 * Builds the online colors-mode command panel: one labelled row holding a check-box component tied
 * to the controller commands, with one option per MODE constant. Each option carries a label, a
 * value, a deselection value and the commands field path it belongs to.
 */
package art.client.GUI.components.devices.window.colors.rtz.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;

import java.awt.BorderLayout;
import java.util.stream.Stream;

public class RTZ32_PanelCommandsModeOnline extends PanelButtonCommands<RTZ32_Controller, RTZ32_ControllerCommands> {
    // region Enumerations
    enum MODE {
        /**
         * Both constants point at the same field path, online.colorsMode, with values 2 and 3 and
         * a null deselection value, so they are alternatives for one field.
         */
        COLORS(Shared.getMessage("Colors"), 2, null, "online.colorsMode"),
        FLASHING(Shared.getMessage("Flashing"), 3, null, "online.colorsMode");

        private final String name;
        private final Object value;
        private final Object deselectionValue;
        private final String field;

        MODE(String name, Object value, Object deselectionValue, String field) {
            this.name = name;
            this.value = value;
            this.deselectionValue = deselectionValue;
            this.field = field;
        }

        /**
         * Builds a new option object on every call from the four stored fields.
         */
        public RTZ32_MultiCheckBoxComponent.CheckBoxOption getCheckBoxOption() {
            return new RTZ32_MultiCheckBoxComponent.CheckBoxOption(name, value, deselectionValue, field);
        }
    }

    // endregion

    // region Logic
    @Override
    public void initialise(RTZ32_Controller device, RTZ32_ControllerCommands commands) {
        FlatPanel panel = new FlatPanel();

        RTZ32_MultiCheckBoxComponent multiComponent = new RTZ32_MultiCheckBoxComponent(commands);
        // Called on the fresh component before setOptions.
        multiComponent.disableMultiOption();
        // Options follow declaration order, so COLORS is listed before FLASHING.
        multiComponent.setOptions(
                Stream.of(MODE.values()).map(val -> val.getCheckBoxOption()).toArray(RTZ32_MultiCheckBoxComponent.CheckBoxOption[]::new)
        );

        FlatTableInput tableInput = new FlatTableInput(200);
        // The row height is taken from the component's own preferred size so that every option
        // fits in the row.
        tableInput.addComponent(Shared.getMessage("Mode"), multiComponent,
                multiComponent.getPreferredSize().height);
        tableInput.revalidate();
        tableInput.repaint();

        panel.setLayout(new BorderLayout());
        panel.add(tableInput.getScrollPane(), BorderLayout.CENTER);

        setLayout(new BorderLayout());
        add(panel, BorderLayout.CENTER);
        revalidate();
        repaint();
    }

    // endregion
}
