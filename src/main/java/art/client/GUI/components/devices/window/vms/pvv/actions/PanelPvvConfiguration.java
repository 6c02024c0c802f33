/*
 * Builds a vertical editor for the configuration part of a PVV command: timeout, brightness with
 * its mode, blink on and off, and four flash settings, in that order. Each setting is a slider
 * from PanelPvvMessage bound by field name to commands.configuration, so edits go straight into
 * the shared commands object. Each slider and the brightness-mode combo are given lActionListener,
 * and the combo calls every listener in it on each item event. commands.configuration must be
 * non-null before construction, since the brightness row reads its fields directly.
 */
package art.client.GUI.components.devices.window.vms.pvv.actions;

import art.client.models.Shared;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.vms.pvv.PvvCommands;
import art.library.model.devices.vms.pvv.commands.PvvCommandsConfiguration;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Stream;

import javax.swing.BoxLayout;
import javax.swing.JComponent;

public class PanelPvvConfiguration extends FlatPanel {

    private final PvvCommands commands;
    /**
     * Listeners to notify on changes; this same list object is handed to each slider.
     */
    private final List<ActionListener> lActionListener = new ArrayList<>();

    public PanelPvvConfiguration(PvvCommands commands) {
        this.commands = commands;
        initialise();
    }

    /**
     * initialise runs inside this(commands) before addAll, so the listeners given here are not in
     * the list while the panel is built, and the synthetic event fired during construction reaches
     * none of them.
     */
    public PanelPvvConfiguration(PvvCommands commands, ActionListener ...listener) {
        this(commands);
        lActionListener.addAll(Arrays.asList(listener));
    }

    private void initialise() {
        this.setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        getMessageComponents().forEach(component -> this.add(getComponentWithBorders(component)));
        this.revalidate();
        this.repaint();
    }

    /**
     * The order of these calls is the top-to-bottom order of the rows on screen.
     */
    private List<JComponent> getMessageComponents() {
        List<JComponent> lComponents = new ArrayList<>();
        lComponents.addAll(getTimeoutComponents(commands.configuration));
        lComponents.addAll(getBrightnessComponents(commands.configuration));
        lComponents.addAll(getBlinkingComponents(commands.configuration));
        lComponents.addAll(getFlashesComponents(commands.configuration));
        return lComponents;
    }

    /**
     * Wraps each row in top and bottom raised borders so stacked rows stay visibly separated.
     */
    private static JComponent getComponentWithBorders(Component com) {
        FlatPanel panel = new FlatPanel();
        panel.setRaisedBorder(1, 0, 1, 0);
        panel.setLayout(new BorderLayout());
        panel.add(com);
        return panel;
    }

    /**
     * Row layout: a label of fixed width on the left, divided by a border from the control, which
     * fills the rest.
     */
    private static JComponent getComponentWithDescriptionLabel(String labelText, int width, JComponent com) {
        FlatPanel panel_main = new FlatPanel();
        FlatPanel panel_left = new FlatPanel();
        panel_left.setRaisedBorder(0, 0, 0, 1);
        panel_left.setLayout(new BorderLayout());
        panel_left.add(new FlatLabel(labelText));
        panel_left.setPreferredSize(new Dimension(width, 0));
        FlatPanel panel_center = new FlatPanel();
        panel_center.setRaisedBorder(0, 1, 0, 0);
        panel_center.setLayout(new BorderLayout());
        panel_center.add(com);
        panel_main.setLayout(new BorderLayout());
        panel_main.add(panel_left, BorderLayout.WEST);
        panel_main.add(panel_center, BorderLayout.CENTER);
        return panel_main;
    }

    /**
     * One row with a 0 to 255 minute slider written to the configuration's timeout field.
     */
    private List<JComponent> getTimeoutComponents(PvvCommandsConfiguration configuration) {
        PanelPvvMessage.MyMeasurementUnitSlider slider
                = new PanelPvvMessage.MyMeasurementUnitSlider(Shared.getMessage("minutes"), 70, 0, 255, lActionListener);
        slider.setField("timeout", configuration);
        return Arrays.asList(
                getComponentWithDescriptionLabel(
                        Shared.getMessage("Timeout"),
                        200,
                        slider
                )
        );
    }

    /**
     * Two 0 to 255 second sliders, written to the blinkOn and blinkOff fields.
     */
    private List<JComponent> getBlinkingComponents(PvvCommandsConfiguration configuration) {
        PanelPvvMessage.MyMeasurementUnitSlider sliderBlinkOn
                = new PanelPvvMessage.MyMeasurementUnitSlider(Shared.getMessage("seconds"), 70, 0, 255, lActionListener);
        sliderBlinkOn.setField("blinkOn", configuration);
        PanelPvvMessage.MyMeasurementUnitSlider sliderBlinkOff
                = new PanelPvvMessage.MyMeasurementUnitSlider(Shared.getMessage("seconds"), 70, 0, 255, lActionListener);
        sliderBlinkOff.setField("blinkOff", configuration);
        return Arrays.asList(
                getComponentWithDescriptionLabel(
                        Shared.getMessage("Blink on"),
                        200,
                        sliderBlinkOn),
                getComponentWithDescriptionLabel(
                        Shared.getMessage("Blink off"),
                        200,
                        sliderBlinkOff)
        );
    }

    /**
     * Flash period, flashes per period and stop time use a 0 to 255 range; the on percentage is
     * limited to 0 to 100.
     */
    private List<JComponent> getFlashesComponents(PvvCommandsConfiguration configuration) {
        PanelPvvMessage.MyMeasurementUnitSlider sliderFlashPeriod
                = new PanelPvvMessage.MyMeasurementUnitSlider(Shared.getMessage("seconds"), 70, 0, 255, lActionListener);
        sliderFlashPeriod.setField("flashPeriod", configuration);
        PanelPvvMessage.MyMeasurementUnitSlider sliderflashesxPeriod
                = new PanelPvvMessage.MyMeasurementUnitSlider(Shared.getMessage("seconds"), 70, 0, 255, lActionListener);
        sliderflashesxPeriod.setField("flashesxPeriod", configuration);
        PanelPvvMessage.MyMeasurementUnitSlider sliderflashesOnPercentage
                = new PanelPvvMessage.MyMeasurementUnitSlider(Shared.getMessage("%"), 70, 0, 100, lActionListener);
        sliderflashesOnPercentage.setField("flashesOnPercentage", configuration);
        PanelPvvMessage.MyMeasurementUnitSlider sliderflashStopTime
                = new PanelPvvMessage.MyMeasurementUnitSlider(Shared.getMessage("seconds"), 70, 0, 255, lActionListener);
        sliderflashStopTime.setField("flashStopTime", configuration);
        return Arrays.asList(
                getComponentWithDescriptionLabel(
                        Shared.getMessage("Flash period"),
                        200,
                        sliderFlashPeriod
                ), getComponentWithDescriptionLabel(
                        Shared.getMessage("Flashes x period"),
                        200,
                        sliderflashesxPeriod
                ), getComponentWithDescriptionLabel(
                        Shared.getMessage("Flashes on percentage"),
                        200,
                        sliderflashesOnPercentage
                ), getComponentWithDescriptionLabel(
                        Shared.getMessage("Flash stop time"),
                        200,
                        sliderflashStopTime
                )
        );
    }

    /**
     * Brightness row: the mode combo with its label on the left and a 0 to 100 percent slider
     * bound to brightness filling the rest.
     */
    private List<JComponent> getBrightnessComponents(PvvCommandsConfiguration configuration) {
        FlatPanel panel = new FlatPanel();
        PanelPvvMessage.MyMeasurementUnitSlider slider
                = new PanelPvvMessage.MyMeasurementUnitSlider(Shared.getMessage("%"), 70, 0, 100, lActionListener);
        slider.setField("brightness", configuration);
        // Borders
        FlatPanel panelCombo = new FlatPanel();
        FlatPanel panel_combo_1 = new FlatPanel();
        panel_combo_1.setRaisedBorder(0, 0, 0, 1);
        panel_combo_1.setLayout(new BorderLayout());
        panel_combo_1.add(new FlatLabel(Shared.getMessage("Brightness mode")));
        panel_combo_1.setPreferredSize(new Dimension(200, 0));
        FlatPanel panel_combo_2 = new FlatPanel();
        FlatComboBox flatComboBox = new FlatComboBox();
        flatComboBox.setItems(new Object[]{
            Shared.getMessage("Automatic"),
            Shared.getMessage("Manual")
        });
        // The listener is attached before the selection is set, so the mode shown and the slider's
        // enabled state follow the stored value.
        setComboBrightnessListener(flatComboBox, slider, configuration);
        // brightnessControl 1 selects Automatic (index 0); any other value selects Manual (index
        // 1).
        flatComboBox.setSelectedIndex(configuration.brightnessControl == 1 ? 0 : 1);
        // Calls each item listener with stateChange 1, equal to ItemEvent.SELECTED, so the switch
        // runs for the current index even if setSelectedIndex fired nothing. E.g.
        // brightnessControl 0 selects Manual, enables the slider and is written back as 2;
        // brightnessControl 1 keeps Automatic and disables the slider.
        Stream.of(flatComboBox.getItemListeners()).forEach(e -> e.itemStateChanged(new ItemEvent(flatComboBox, 1, e, 1)));
        // Loads the stored brightness into the slider after the mode handling, even when Automatic
        // has disabled it.
        slider.setValue(configuration.brightness);
        panel_combo_2.setPreferredSize(new Dimension(150, 0));
        panel_combo_2.setRaisedBorder(0, 1, 0, 0);
        panel_combo_2.setLayout(new BorderLayout());
        panel_combo_2.add(flatComboBox);
        panelCombo.setLayout(new BorderLayout());
        panelCombo.add(panel_combo_1, BorderLayout.WEST);
        panelCombo.add(panel_combo_2, BorderLayout.CENTER);
        panel.setLayout(new BorderLayout());
        panel.add(panelCombo, BorderLayout.WEST);
        panel.add(slider, BorderLayout.CENTER);
        return Arrays.asList(panel);
    }

    /**
     * Maps the combo index to brightnessControl: Automatic writes 1 and disables the slider,
     * Manual writes 2 and enables it. The combo holds only these two items, so a selected index is
     * 0 or 1.
     */
    private void setComboBrightnessListener(FlatComboBox flatComboBox, PanelPvvMessage.MyMeasurementUnitSlider slider, PvvCommandsConfiguration configuration) {
        flatComboBox.addItemListener(e -> {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                switch (flatComboBox.getSelectedIndex()) {
                    case 0:
                        slider.setEnabled(false);
                        configuration.brightnessControl = 1;
                        break;
                    case 1:
                        slider.setEnabled(true);
                        configuration.brightnessControl = 2;
                        break;
                    default:
                        throw new AssertionError();
                }
            }
            // Runs for every item event, not only SELECTED, so listeners also hear deselections;
            // each gets a "ValueChanged" event whose source is the combo.
            lActionListener.forEach(listener -> listener.actionPerformed(new ActionEvent(e.getSource(), 0, "ValueChanged")));
        });
    }
}
