/*
 * Builds the online control editor as a single table row holding an RTZ32_MultiCheckBoxComponent
 * over the shared commands object. The row offers Local and Computer. Both options point at the
 * field path "online.control", so the component writes the choice into the online part of the
 * command rather than into forcings.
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

public class RTZ32_PanelCommandsControlOnline extends PanelButtonCommands<RTZ32_Controller, RTZ32_ControllerCommands> {

    @Override
    public void initialise(RTZ32_Controller device, RTZ32_ControllerCommands commands) {
        final FlatPanel panel = new FlatPanel();
        final RTZ32_MultiCheckBoxComponent multiComponent = new RTZ32_MultiCheckBoxComponent(commands);
        // Multi-option is disabled before the options are set.
        multiComponent.disableMultiOption();
        // Options appear in enum declaration order: Local, then Computer.
        multiComponent.setOptions(Stream.of(CONTROL.values()).map(val -> val.getCheckBoxOption()).toArray(RTZ32_MultiCheckBoxComponent.CheckBoxOption[]::new));
        
        final FlatTableInput tableInput = new FlatTableInput(200);
        // The row height is read from the component only after setOptions, so it reflects both
        // options.
        tableInput.addComponent(Shared.getMessage("Control"), multiComponent, multiComponent.getPreferredSize().height);
        tableInput.revalidate();
        tableInput.repaint();

        panel.setLayout(new BorderLayout());
        panel.add(tableInput.getScrollPane(), BorderLayout.CENTER);
        setLayout(new BorderLayout());
        add(panel, BorderLayout.CENTER);
        revalidate();
        repaint();
    }

    static enum CONTROL {
        /**
         * Same codes as the forcing panel, 1 Local and 2 Computer with null on deselection, but
         * aimed at "online.control".
         */
        LOCAL(Shared.getMessage("Local"), 1, null, "online.control"), COMPUTER(Shared.getMessage("Computer"), 2, null, "online.control");

        private final String name;
        private final Object deselectionValue;
        private final Object value;
        private final String field;

        private CONTROL(String name, Object value, Object deselectionValue, String field) {
            this.name = name;
            this.value = value;
            this.deselectionValue = deselectionValue;
            this.field = field;
        }

        /**
         * A fresh option is built per call from the constant's stored name, value, deselection
         * value and field path.
         */
        public RTZ32_MultiCheckBoxComponent.CheckBoxOption getCheckBoxOption() {
            return new RTZ32_MultiCheckBoxComponent.CheckBoxOption(name, value, deselectionValue, field);
        }
    }
}
