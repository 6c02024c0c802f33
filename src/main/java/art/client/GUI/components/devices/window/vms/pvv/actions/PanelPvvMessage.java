/*
 * Builds a vertically stacked Swing editor for the message part of a PvvCommands object, with rows
 * for priority, speed and timeout, then blinking and visibility side by side. The controls'
 * listeners write each change straight into the commands object, so the caller reads the edited
 * object rather than a result from the panel. Slider and checkbox changes are also sent as
 * "ValueChanged" ActionEvents to one shared listener list, which the nested slider class holds by
 * reference. The nested slider pairs a FlatSlider2 with a unit label, binds to a named field by
 * reflection, and can snap to multiples.
 */
package art.client.GUI.components.devices.window.vms.pvv.actions;

import art.client.models.Shared;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSlider2;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.vms.pvv.PvvCommands;
import art.library.model.devices.vms.pvv.commands.PvvCommandsMessage;
import art.library.model.devices.vms.pvv.commands.PvvCommandsMessageBlinkings;
import art.library.model.devices.vms.pvv.commands.PvvCommandsMessageVisibilities;
import art.library.model.devices.vms.pvv.information.PvvInformationConfigurationAddressSpeed;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

import javax.swing.BoxLayout;
import javax.swing.JComponent;
import javax.swing.event.ChangeListener;

/**
 * Edits the given commands in place. The message sub-object and its blinkings and visibilities are
 * mutated or replaced while the user works.
 */
public class PanelPvvMessage extends FlatPanel {

    /**
     * Shared list of outside listeners. The lambdas and sliders built in initialise keep this same
     * list object, so listeners added to it later are still notified.
     */
    private final List<ActionListener> lActionListener = new ArrayList<>();
    private final PvvCommands commands;
    private final List<PvvInformationConfigurationAddressSpeed> speeds;

    /**
     * The speeds list must hold at least one entry, because getSpeedComponents takes its min and
     * max.
     */
    public PanelPvvMessage(PvvCommands commands, List<PvvInformationConfigurationAddressSpeed> speeds) {
        this.commands = commands;
        this.speeds = speeds;
        initialise();
    }

    public PanelPvvMessage(PvvCommands commands, List<PvvInformationConfigurationAddressSpeed> speeds, ActionListener... listener) {
        this(commands, speeds);
        // Listeners are added after initialise has run. Nothing done while building the panel
        // reaches them, but every later change does, through the shared list.
        this.lActionListener.addAll(Arrays.asList(listener));
    }

    private void initialise() {
        setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
        // Each top-level row is wrapped in a panel with raised top and bottom borders, which
        // separates the stacked rows visually.
        getMessageComponents().forEach(component -> add(getComponentWithBorders(component)));
        revalidate();
        repaint();
    }

    /**
     * Rows appear in this order: priority, speed, timeout, then one grid row with blinking on the
     * left and visibility on the right.
     */
    private List<JComponent> getMessageComponents() {
        List<JComponent> lComponents = new ArrayList<>();
        lComponents.addAll(getPriorityComponents(commands));
        lComponents.addAll(getSpeedComponents(commands.message));
        lComponents.addAll(getTimeoutComponents(commands.message));
        lComponents.addAll(getDualGridPanel(getBlinkingComponents(commands.message), getVisibilityComponents(commands.message)));
        return lComponents;
    }

    private static JComponent getComponentWithBorders(Component com) {
        FlatPanel panel = new FlatPanel();
        panel.setRaisedBorder(1, 0, 1, 0);
        panel.setLayout(new BorderLayout());
        panel.add(com);
        return panel;
    }

    /**
     * The label sits in a WEST panel whose preferred width is fixed, so labels line up across rows
     * and the control fills the rest.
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

    private List<JComponent> getSpeedComponents(PvvCommandsMessage message) {
        // On an empty speeds list, getAsInt throws NoSuchElementException. For configured speeds
        // 30, 50 and 90, the slider range is 30 to 90.
        int maxSpeed = speeds.stream().mapToInt(speed -> speed.speed).max().getAsInt();
        int minSpeed = speeds.stream().mapToInt(speed -> speed.speed).min().getAsInt();
        MyMeasurementUnitSlider slider = new MyMeasurementUnitSlider(Shared.getMessage("Km/h"), 70, minSpeed, maxSpeed, lActionListener);
        slider.setField("speed", message);
        // The speed sent is the one shown, within the slider's range
        message.speed = slider.getValue();
        // Snapping is added only after the initial value has been copied back. The starting value
        // is therefore not rounded, but any later movement snaps to multiples of 5.
        slider.enableNumberMultiples(5);
        return Arrays.asList(getComponentWithDescriptionLabel(Shared.getMessage("Speed"), 200, slider));
    }

    /**
     * Maps the checkbox to synchroActivation as 1 or 0. The initial state is read from that field
     * after the change listener is added.
     */
    private List<JComponent> getSyncroActivationComponents(PvvCommandsMessage message) {
        FlatCheckBox cboxSyncro = new FlatCheckBox(Shared.getMessage("Yes"), Shared.getMessage("No"));
        cboxSyncro.addChangeListener(e -> message.synchroActivation = cboxSyncro.isSelected() ? 1 : 0);
        cboxSyncro.setSelected(message.synchroActivation == 1);
        setChangeListeners(cboxSyncro);
        return Arrays.asList(new FlatTitle(Shared.getMessage("Syncro"), 26), getComponentWithDescriptionLabel(Shared.getMessage("Activate"), 200, cboxSyncro));
    }

    /**
     * The two lists go into equal halves of a one-row grid, each half stacked vertically. The
     * result is returned as a single component.
     */
    private List<JComponent> getDualGridPanel(List<JComponent> list1, List<JComponent> list2) {
        FlatPanel panel = new FlatPanel();
        panel.setLayout(new GridLayout(1, 2));
        FlatPanel panelLeft = new FlatPanel();
        panelLeft.setRaisedBorder(0, 0, 0, 1);
        panelLeft.setLayout(new BoxLayout(panelLeft, BoxLayout.Y_AXIS));
        list1.forEach(component2 -> panelLeft.add(getComponentWithBorders(component2)));
        FlatPanel panelRight = new FlatPanel();
        panelRight.setRaisedBorder(0, 1, 0, 0);
        panelRight.setLayout(new BoxLayout(panelRight, BoxLayout.Y_AXIS));
        list2.forEach(component2 -> panelRight.add(getComponentWithBorders(component2)));
        panel.add(panelLeft);
        panel.add(panelRight);
        return Arrays.asList(panel);
    }

    private List<JComponent> getTimeoutComponents(PvvCommandsMessage message) {
        // Timeout runs from 0 to 255 minutes without snapping, and is bound to the message's
        // timeout field by reflection.
        MyMeasurementUnitSlider slider = new MyMeasurementUnitSlider(Shared.getMessage("minutes"), 70, 0, 255, lActionListener);
        slider.setField("timeout", message);
        return Arrays.asList(getComponentWithDescriptionLabel(Shared.getMessage("Timeout"), 200, slider));
    }

    private List<JComponent> getPriorityComponents(PvvCommands message) {
        FlatPanel priorityPanel = new FlatPanel();
        List<String> priorities = new ArrayList<>();
        priorities.add(Shared.getMessage("None or unknown"));
        priorities.add(Shared.getMessage("Low"));
        priorities.add(Shared.getMessage("Normal"));
        priorities.add(Shared.getMessage("High"));
        priorities.add(Shared.getMessage("Above high"));
        priorities.add(Shared.getMessage("Maximum (lock)"));
        FlatTableInput tablePriority = new FlatTableInput(199);
        tablePriority.addComboBox(Shared.getMessage("Priority"), priorities);
        // Priority is stored as 2^(index + 3), or 0 for "None or unknown"
        int myValue = 0;
        // Example: a stored priority of 64 matches 2^(3+3) when i is 3, selecting "High". A value
        // of 0, or one that is not a listed power such as 20, leaves index 0.
        if (message.priority != 0) {
            for (int i = 1; i <= 5; i++) {
                if (Math.pow(2, i + 3) == message.priority) {
                    myValue = i;
                }
            }
        }
        ((FlatComboBox) tablePriority.getComponentValue(Shared.getMessage("Priority"))).setSelectedIndex(myValue);
        ((FlatComboBox) tablePriority.getComponentValue(Shared.getMessage("Priority"))).addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    int selectedItemIndex = ((FlatComboBox) e.getSource()).getSelectedIndex();
                    // Example: choosing index 5, "Maximum (lock)", stores 2^8 = 256. This listener
                    // writes the field but does not call the shared action listeners.
                    message.priority = (selectedItemIndex == 0) ? 0 : (int) Math.pow(2, selectedItemIndex + 3);
                }
            }
        });
        tablePriority.setEditable(true);
        tablePriority.revalidate();
        tablePriority.repaint();
        priorityPanel.setLayout(new BorderLayout());
        priorityPanel.add(tablePriority.getScrollPane(), "Center");
        return Arrays.asList(priorityPanel);
    }

    private List<JComponent> getVisibilityComponents(PvvCommandsMessage message) {
        PvvCommandsMessageVisibilities visibilities;
        // If the message has no visibilities, a default object is made. The same object is kept
        // whether or not it is attached, so edits survive turning "Modify" off and on again.
        visibilities = Optional.ofNullable(message.visibilities).orElse(new PvvCommandsMessageVisibilities());
        FlatTableInput tableInput = new FlatTableInput(200);
        tableInput.addCheckBox(Shared.getMessage("Visibility speed"), Shared.getMessage("Yes"), Shared.getMessage("No"));
        tableInput.addCheckBox(Shared.getMessage("Visibility circle"), Shared.getMessage("Yes"), Shared.getMessage("No"));
        tableInput.addCheckBox(Shared.getMessage("Visibility flashes"), Shared.getMessage("Yes"), Shared.getMessage("No"));
        tableInput.setValue(Shared.getMessage("Visibility speed"), visibilities.visibilitySpeed);
        tableInput.setValue(Shared.getMessage("Visibility circle"), visibilities.visibilityCircle);
        tableInput.setValue(Shared.getMessage("Visibility flashes"), visibilities.visibilityFlashes);
        // Each row is passed the visibilities object and the name of the field it stands for.
        tableInput.setField(Shared.getMessage("Visibility speed"), visibilities, "visibilitySpeed");
        tableInput.setField(Shared.getMessage("Visibility circle"), visibilities, "visibilityCircle");
        tableInput.setField(Shared.getMessage("Visibility flashes"), visibilities, "visibilityFlashes");
        tableInput.getComponentsNames().stream().map(name -> (FlatCheckBox) tableInput.getComponentValue(name)).forEach(this::setChangeListeners);
        tableInput.revalidate();
        tableInput.repaint();
        tableInput.setEditable(true);
        FlatCheckBox cboxEnable = new FlatCheckBox(Shared.getMessage("Yes"), Shared.getMessage("No"));
        // "Modify" decides whether the visibilities are sent at all. When it is off, the table is
        // read-only and message.visibilities is null.
        cboxEnable.addActionListener(e -> {
            tableInput.setEditable(cboxEnable.isSelected());
            if (cboxEnable.isSelected()) {
                message.visibilities = visibilities;
            } else {
                message.visibilities = null;
            }
        });
        cboxEnable.setSelected(message.visibilities != null);
        // Calling the action listeners directly applies the initial state to the table and the
        // message. The listener added above ignores its event argument, so passing null is
        // accepted.
        Stream.of(cboxEnable.getActionListeners()).forEach(listener -> listener.actionPerformed(null));
        // Forwarding is attached after the initial selection, so setting the starting state does
        // not notify outside listeners.
        setChangeListeners(cboxEnable);
        return Arrays.asList(new FlatTitle(Shared.getMessage("Visibility"), 26), getComponentWithDescriptionLabel(Shared.getMessage("Modify"), 200, cboxEnable), tableInput.getScrollPane());
    }

    private List<JComponent> getBlinkingComponents(PvvCommandsMessage message) {
        PvvCommandsMessageBlinkings blinkings;
        // Blinking fields are ints, with 1 meaning on. The table holds booleans, so each value is
        // converted on the way in here and on the way out below.
        blinkings = Optional.ofNullable(message.blinkings).orElse(new PvvCommandsMessageBlinkings());
        FlatTableInput tableInput = new FlatTableInput(200);
        tableInput.addCheckBox(Shared.getMessage("Blinking speed"), Shared.getMessage("Yes"), Shared.getMessage("No"));
        tableInput.addCheckBox(Shared.getMessage("Blinking circle"), Shared.getMessage("Yes"), Shared.getMessage("No"));
        tableInput.addCheckBox(Shared.getMessage("Blinking flashes"), Shared.getMessage("Yes"), Shared.getMessage("No"));
        tableInput.setValue(Shared.getMessage("Blinking speed"), (blinkings.blinkingSpeed == 1));
        tableInput.setValue(Shared.getMessage("Blinking circle"), (blinkings.blinkingCircle == 1));
        tableInput.setValue(Shared.getMessage("Blinking flashes"), (blinkings.blinkingFlashes == 1));
        // Each checkbox writes 1 or 0 back into the kept blinkings object on every action. That
        // object only reaches the message while "Modify" is selected.
        FlatCheckBox.class.cast(tableInput.getComponentValue(Shared.getMessage("Blinking speed"))).addActionListener(e -> blinkings.blinkingSpeed = (FlatCheckBox.class.cast(e.getSource()).isSelected() ? 1 : 0));
        FlatCheckBox.class.cast(tableInput.getComponentValue(Shared.getMessage("Blinking circle"))).addActionListener(e -> blinkings.blinkingCircle = (FlatCheckBox.class.cast(e.getSource()).isSelected() ? 1 : 0));
        FlatCheckBox.class.cast(tableInput.getComponentValue(Shared.getMessage("Blinking flashes"))).addActionListener(e -> blinkings.blinkingFlashes = (FlatCheckBox.class.cast(e.getSource()).isSelected() ? 1 : 0));
        tableInput.getComponentsNames().stream().map(name -> (FlatCheckBox) tableInput.getComponentValue(name)).forEach(this::setChangeListeners);
        tableInput.revalidate();
        tableInput.repaint();
        tableInput.setEditable(true);
        FlatCheckBox cboxEnable = new FlatCheckBox(Shared.getMessage("Yes"), Shared.getMessage("No"));
        // Works like the visibility switch: it attaches or detaches the kept blinkings object and
        // locks the table when detached.
        cboxEnable.addActionListener(e -> {
            tableInput.setEditable(cboxEnable.isSelected());
            if (cboxEnable.isSelected()) {
                message.blinkings = blinkings;
            } else {
                message.blinkings = null;
            }
        });
        cboxEnable.setSelected(message.blinkings != null);
        // Applies the starting state once, as in the visibility block.
        Stream.of(cboxEnable.getActionListeners()).forEach(listener -> listener.actionPerformed(null));
        setChangeListeners(cboxEnable);
        return Arrays.asList(new FlatTitle(Shared.getMessage("Blinking"), 26), getComponentWithDescriptionLabel(Shared.getMessage("Modify"), 200, cboxEnable), tableInput.getScrollPane());
    }

    /**
     * Turns each change event of the checkbox into an ActionEvent with id 0 and command
     * "ValueChanged", sent to every listener in the shared list.
     */
    private void setChangeListeners(FlatCheckBox checkBox) {
        checkBox.addChangeListener(e -> {
            this.lActionListener.forEach(listener -> listener.actionPerformed(new ActionEvent(e.getSource(), 0, "ValueChanged")));
        });
    }

    /**
     * A slider with an optional unit label on its right. Change listeners are registered on the
     * inner flatSlider, so field binding, snapping and forwarding all hear the same events.
     */
    public static class MyMeasurementUnitSlider extends FlatPanel {

        /**
         * When this list is null, no change forwarding is installed.
         */
        private List<ActionListener> lActionListener = null;
        private final int labelWidth;
        private final int maxValue;
        private final int minValue;
        private final String measurementUnits;
        private final FlatSlider2 slider;

        public MyMeasurementUnitSlider(String measurementUnits, int labelWidth, int sliderMinValue, int sliderMaxValue, List<ActionListener> lActionListener) {
            this.lActionListener = lActionListener;
            this.measurementUnits = measurementUnits;
            this.slider = new FlatSlider2(sliderMinValue, sliderMaxValue);
            this.labelWidth = labelWidth;
            this.maxValue = sliderMaxValue;
            this.minValue = sliderMinValue;
            initialise();
        }

        private void initialise() {
            FlatPanel panelLabel = new FlatPanel();
            // A null unit leaves panelLabel empty, but it is still added at EAST.
            if (measurementUnits != null) {
                FlatLabel labelMeasurmentUnits = new FlatLabel(measurementUnits);
                labelMeasurmentUnits.setPreferredSize(new Dimension(labelWidth, 0));
                labelMeasurmentUnits.getLook().horizontalAlignment = 2;
                panelLabel.setRaisedBorder(0, 1, 0, 0);
                panelLabel.setLayout(new BorderLayout());
                panelLabel.add(labelMeasurmentUnits, "Center");
            }
            FlatPanel panelSlider = new FlatPanel();
            // The slider panel gets a right-hand border only when there is a label to separate
            // from.
            panelSlider.setRaisedBorder(0, 0, 0, measurementUnits != null ? 1 : 0);
            panelSlider.setLayout(new BorderLayout());
            panelSlider.add(slider, BorderLayout.CENTER);
            // This calls the override below, which makes the inner slider editable rather than
            // changing the panel's own enabled state.
            setEnabled(true);
            setLayout(new BorderLayout());
            add(panelSlider, BorderLayout.CENTER);
            add(panelLabel, BorderLayout.EAST);
            if (lActionListener != null) {
                addChangeListener(e -> {
                    lActionListener.forEach(listener -> listener.actionPerformed(new ActionEvent(e.getSource(), 0, "ValueChanged")));
                });
            }
        }

        @Override
        public void setName(String name) {
            super.setName(name);
            // The name is copied to the inner flatSlider so that it can be found by the same name.
            slider.flatSlider.setName(name);
        }

        public void setField(String field, Object obj) {
            try {
                // getDeclaredField looks only at the object's own class, not its superclasses. A
                // missing field throws, and the outer catch swallows it, leaving the slider
                // unbound.
                Field f = Objects.requireNonNull(obj.getClass().getDeclaredField(field));
                try {
                    // getInt fails on a float field, and that failure is ignored. On an int field,
                    // getFloat below also succeeds by widening and sets the same value again.
                    setValue(f.getInt(obj));
                } catch (Exception ex) {
                }
                try {
                    setValue(f.getFloat(obj));
                } catch (Exception ex) {
                }
                // Every later change writes the slider's int value into the field. A float field
                // accepts it by widening, and errors such as an inaccessible field are ignored.
                addChangeListener(e -> {
                    try {
                        f.set(obj, getValue());
                    } catch (Exception ex) {
                    }
                });
            } catch (Exception ex) {
            }
        }

        public int getValue() {
            return slider.getValue();
        }

        public void setValue(int value) {
            // Negative values are raised to 0 before reaching the slider.
            this.slider.setValue(Math.max(0, value));
        }

        public void setValue(float value) {
            this.slider.setValue(Math.max(0, value));
        }

        @Override
        public void setEnabled(boolean enabled) {
            // Routes enabling to the slider's editable flag. The superclass setEnabled is not
            // called.
            this.slider.setEditable(enabled);
        }

        // Snaps the slider to the nearest multiple of multipleNumber within its range
        public void enableNumberMultiples(int multipleNumber) {
            slider.flatSlider.addChangeListener(chgEvt -> {
                int currentSliderValue = slider.getValue();
                if (currentSliderValue % multipleNumber != 0) {
                    // Walks upward from the current value through at most maxValue values and
                    // keeps the smallest multiple. For 72 with multiple 5 this gives 75. If no
                    // multiple occurs in that walk, get() throws NoSuchElementException.
                    int nextMultiplier = Stream.iterate(currentSliderValue, val -> ++val)
                            .limit(maxValue)
                            .filter(val -> val % multipleNumber == 0)
                            .reduce((acc, next) -> next < acc ? next : acc)
                            .get();
                    // Walks downward in the same way and keeps the largest multiple: 72 gives 70.
                    int previousMultiplier = Stream.iterate(currentSliderValue, val -> --val)
                            .limit(maxValue)
                            .filter(val -> val % multipleNumber == 0)
                            .reduce((acc, next) -> next > acc ? next : acc)
                            .get();
                    // For 72, the distance up is 3 and the distance down is 2, so it snaps to 70.
                    // For 73, it snaps to 75 if 75 is not above maxValue. Ties go upward. When
                    // both candidates fall outside the range, the value is left as it is. The
                    // snapped value fires another change, but it is now a multiple, so that pass
                    // does nothing.
                    if ((nextMultiplier - currentSliderValue) <= (currentSliderValue - previousMultiplier) && nextMultiplier <= maxValue) {
                        slider.setValue(nextMultiplier);
                    } else if (previousMultiplier >= minValue) {
                        slider.setValue(previousMultiplier);
                    }
                }
            });
        }

        public void addChangeListener(ChangeListener listener) {
            // Listeners go on the inner flatSlider, the same source that setField and
            // enableNumberMultiples use.
            slider.flatSlider.addChangeListener(listener);
        }
    }
}
