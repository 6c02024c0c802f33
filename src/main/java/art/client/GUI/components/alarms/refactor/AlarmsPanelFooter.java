/*
 * Builds a footer bar of buttons that act on the rows currently selected in an alarm table. A
 * single table listener follows selection changes and enables or disables the validate, sound and
 * alarm buttons. The sound and alarm buttons open popup menus placed above them. Validating,
 * disabling or activating first stamps timestamps onto the selected Alarm objects and then sends
 * them through InvokesAlarm, while the sound items only change each alarm's local user
 * configuration. The filter toggle tells a registered consumer its state and shrinks the footer to
 * the filter button alone while it is selected.
 */
package art.client.GUI.components.alarms.refactor;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.alarms.table.AlarmWrapper;
import art.client.invokes.InvokesAlarm;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatMenu;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableListener;
import art.library.model.transactions.alarms.Alarm;
import art.library.utils.resources.Resources;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class AlarmsPanelFooter extends ArticFlatPanel {

    private FlatButton buttonValidate;
    private FlatButton buttonSoundOptions;
    private FlatButton buttonAlarmOptions;
    private FlatToggleButton buttonFilterOptions;

    /**
     * Receives the filter toggle's selected state on every click; while it is null,
     * switchFilterPanel does nothing.
     */
    private Consumer<Boolean> panelFilterConsumer;

    public enum BUTTON {
        VALIDATE,
        SOUND_OPTIONS,
        ALARM_OPTIONS,
        FILTER
    }

    /**
     * Each constant builds its duration from constants declared before it, so the declaration
     * order matters: referencing a later constant in a constructor argument would read it before
     * it is initialised.
     */
    private enum DISABLE_TIME {
        ONE_MINUTE("1 min", 60L),
        /**
         * Derived from ONE_MINUTE, for example 60 * 10 = 600 seconds.
         */
        TEN_MINUTES("10 min", ONE_MINUTE.getSecondsMultiplied(10)),
        THIRTY_MINUTES("30 min", ONE_MINUTE.getSecondsMultiplied(30)),
        ONE_HOUR("1 hr", ONE_MINUTE.getSecondsMultiplied(60)),
        SIX_HOURS("6 hr", ONE_HOUR.getSecondsMultiplied(6)),
        TWELVE_HOURS("12 hr", ONE_HOUR.getSecondsMultiplied(12)),
        TWENTY_FOUR_HOURS("24 hr", ONE_HOUR.getSecondsMultiplied(24)),
        // roughly fifty years
        UNDEFINED("Undefined", TWENTY_FOUR_HOURS.getSecondsMultiplied(18250));

        private final long seconds;
        private final String text;

        DISABLE_TIME(String text, long seconds) {
            this.text = text;
            this.seconds = seconds;
        }

        public long getSecondsMultiplied(int multiplier) {
            return seconds * multiplier;
        }

        /**
         * Returns an absolute end time rather than a duration. For example, TEN_MINUTES gives the
         * current time plus 600 * 1000 = 600,000 ms.
         */
        public long getDisabledMillis() {
            return System.currentTimeMillis() + (seconds * 1000);
        }

        @Override
        public String toString() {
            return text;
        }
    }

    /**
     * Empty until setCurrentTable is given a table; getSelectedAlarms then returns an empty list.
     */
    private Optional<FlatTable> currentTable = Optional.empty();
    /**
     * One listener instance is created in initialise and reused, so setCurrentTable can detach the
     * same object it attached earlier.
     */
    private FlatTableListener tableListener;

    public AlarmsPanelFooter() {
        initialise();
    }

    public void setPanelFilterEvent(Consumer<Boolean> panelFilterConsumer) {
        this.panelFilterConsumer = panelFilterConsumer;
    }

    /**
     * Moves the shared listener from the previous table to the new one and sets the buttons from
     * the new table's existing selection, since the listener only reports later changes. An empty
     * Optional leaves all three action buttons disabled.
     */
    public void setCurrentTable(Optional<FlatTable> newTable) {
        this.currentTable.ifPresent(table -> table.removeFlatTableListener(tableListener));
        newTable.ifPresent(table -> table.addFlatTableListener(tableListener));

        boolean enableButtons = newTable.isPresent() && newTable.get().getSelectedData().length > 0;
        buttonValidate.setEnabled(enableButtons);
        buttonSoundOptions.setEnabled(enableButtons);
        buttonAlarmOptions.setEnabled(enableButtons);

        currentTable = newTable;
    }

    /**
     * Lays the chosen buttons out in a single row with one column per argument. Buttons are always
     * added in the fixed order validate, sound, alarm, filter, whatever the order of the
     * arguments. A duplicate argument adds its button once but still counts toward the column
     * count.
     */
    private void rebuildPanelWithButtons(BUTTON... buttons) {
        removeAll();
        setLayout(new GridLayout(1, buttons.length));

        List<BUTTON> lButtons = Arrays.asList(buttons);
        if (lButtons.contains(BUTTON.VALIDATE)) {
            add(ArticFlatPanel.getPanelWith(buttonValidate).withRightBorder());
        }
        if (lButtons.contains(BUTTON.SOUND_OPTIONS)) {
            add(ArticFlatPanel.getPanelWith(buttonSoundOptions).withLeftAndRightBorders());
        }
        if (lButtons.contains(BUTTON.ALARM_OPTIONS)) {
            add(ArticFlatPanel.getPanelWith(buttonAlarmOptions).withLeftAndRightBorders());
        }
        if (lButtons.contains(BUTTON.FILTER)) {
            add(ArticFlatPanel.getPanelWith(buttonFilterOptions).withLeftBorder());
        }

        // Needed because components were swapped after the panel may already have been laid out
        // and shown.
        revalidate();
        repaint();
    }

    /**
     * Builds the buttons first, because rebuildPanelWithButtons adds these fields to the panel.
     */
    private void initialise() {
        buttonValidate = getButtonValidate();
        buttonSoundOptions = getButtonSoundOptions();
        buttonAlarmOptions = getButtonAlarmOptions();
        buttonFilterOptions = getButtonFilterOptions();

        tableListener = ArticSwingUtils.getFlatTableListenerSelection(objects -> {
            // A null or empty selection disables the three action buttons; the filter toggle stays
            // usable.
            boolean enable = objects != null && objects.length > 0;
            buttonValidate.setEnabled(enable);
            buttonSoundOptions.setEnabled(enable);
            buttonAlarmOptions.setEnabled(enable);
        });

        rebuildPanelWithButtons(BUTTON.values());
    }

    private FlatButton getButtonValidate() {
        FlatButton buttonValidate = new FlatButton(Shared.getMessage("&Validate"));
        buttonValidate.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/up-hand.png"));
        buttonValidate.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonValidate.revalidate();
        buttonValidate.setFocusPainted(false);
        buttonValidate.addActionListener(this::validateAlarms);
        return buttonValidate;
    }

    private FlatToggleButton getButtonFilterOptions() {
        FlatToggleButton buttonFilterOptions = new FlatToggleButton(Shared.getMessage("&Create filter"));
        buttonFilterOptions.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/zoom6.png"));
        buttonFilterOptions.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonFilterOptions.getLook().opaque = true;
        buttonFilterOptions.revalidate();
        buttonFilterOptions.setFocusPainted(false);
        buttonFilterOptions.addActionListener(this::switchFilterPanel);
        return buttonFilterOptions;
    }

    private FlatButton getButtonSoundOptions() {
        FlatPopupMenu popupSoundButtons = new FlatPopupMenu();
        FlatMenuItem buttonSoundEnable = new FlatMenuItem(Shared.getMessage("&Enable"));
        buttonSoundEnable.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/speaker.png"));
        buttonSoundEnable.addActionListener(evt -> enableSound(true));
        popupSoundButtons.add(buttonSoundEnable);

        FlatMenuItem buttonSoundGeneralDisable = new FlatMenuItem(Shared.getMessage("&Disable"));
        buttonSoundGeneralDisable.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/mute.png"));
        buttonSoundGeneralDisable.addActionListener(evt -> enableSound(false));
        popupSoundButtons.add(buttonSoundGeneralDisable);

        FlatButton buttonSoundOptions = new FlatButton(Shared.getMessage("&Sound options"));
        buttonSoundOptions.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/speaker_menu.png"));
        buttonSoundOptions.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonSoundOptions.revalidate();
        buttonSoundOptions.setFocusPainted(false);

        // The root must be a FlatWindow or the cast fails. The popup is placed 100 px above the
        // button's top-left corner, matching its preferred height, so it opens directly above the
        // button. Its width is the button width, or 150 px if the button is narrower.
        buttonSoundOptions.addActionListener(evt -> {
            FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
            popupSoundButtons.setPreferredSize(new Dimension(Math.max(150, buttonSoundOptions.getWidth()), 100));
            Point pointMacros = SwingUtilities.convertPoint(buttonSoundOptions, 0, -100, window);
            popupSoundButtons.show(window, pointMacros.x, pointMacros.y);
        });
        return buttonSoundOptions;
    }

    private FlatButton getButtonAlarmOptions() {
        FlatPopupMenu popupEnableAlarms = new FlatPopupMenu();

        FlatMenuItem buttonAlarmUndefinedCancel = new FlatMenuItem(Shared.getMessage("&Undefined cancel"));
        buttonAlarmUndefinedCancel.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/alarm_disable.png"));
        buttonAlarmUndefinedCancel.addActionListener(evt -> disableAlarmSpecifiedTime(DISABLE_TIME.UNDEFINED));
        popupEnableAlarms.add(buttonAlarmUndefinedCancel);

        FlatMenu menuTemporaryCancel = new FlatMenu();
        menuTemporaryCancel.setText(Shared.getMessage("&Temporary cancel"));
        menuTemporaryCancel.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/alarm_disable_temporary.png"));
        popupEnableAlarms.add(menuTemporaryCancel);

        // UNDEFINED is skipped here because it already has its own "Undefined cancel" item. Each
        // remaining duration becomes a submenu item whose label is its text passed through
        // Shared.getMessage.
        for (DISABLE_TIME disable : DISABLE_TIME.values()) {
            if (!disable.equals(DISABLE_TIME.UNDEFINED)) {
                FlatMenuItem item = new FlatMenuItem(Shared.getMessage(disable.toString()));
                item.addActionListener(evt -> disableAlarmSpecifiedTime(disable));
                menuTemporaryCancel.add(item);
            }
        }

        FlatMenuItem buttonAlarmActivate = new FlatMenuItem(Shared.getMessage("&Activate"));
        buttonAlarmActivate.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/alarm.png"));
        buttonAlarmActivate.addActionListener(this::enableAlarm);
        popupEnableAlarms.add(buttonAlarmActivate);

        FlatButton buttonAlarmOptions = new FlatButton(Shared.getMessage("&Alarm options"));
        buttonAlarmOptions.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/alarm_menu.png"));
        buttonAlarmOptions.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonAlarmOptions.revalidate();
        buttonAlarmOptions.setFocusPainted(false);

        buttonAlarmOptions.addActionListener(evt -> {
            FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
            // Same placement as the sound popup, but with a 225 px minimum width to fit the nested
            // submenu.
            popupEnableAlarms.setPreferredSize(new Dimension(Math.max(225, buttonAlarmOptions.getWidth()), 100));
            Point pointMacros = SwingUtilities.convertPoint(buttonAlarmOptions, 0, -100, window);
            popupEnableAlarms.show(window, pointMacros.x, pointMacros.y);
        });

        return buttonAlarmOptions;
    }

    /**
     * Already-validated alarms are filtered out, so only new validations are stamped and sent. The
     * timestamp is written directly onto the selected Alarm objects. An empty selection sends an
     * empty list.
     */
    private void validateAlarms(ActionEvent evt) {
        List<Alarm> validatedAlarms = getSelectedAlarms().stream()
                .filter(alarm -> !alarm.wasValidated())
                .peek(alarm -> alarm.timestampValidation = System.currentTimeMillis())
                .collect(Collectors.toList());

        InvokesAlarm.validateAlarms(validatedAlarms);
    }

    /**
     * Only changes the sound flag on the selected alarms' own configuration; nothing is sent
     * through InvokesAlarm.
     */
    private void enableSound(boolean enable) {
        getSelectedAlarms().forEach(alarm -> alarm.alarmUserConfiguration.sound = enable);
    }

    /**
     * Resetting timestampDisable to 0 on every selected alarm clears any earlier disable, whether
     * temporary or undefined, before the list is sent.
     */
    private void enableAlarm(ActionEvent evt) {
        List<Alarm> enabledAlarms = getSelectedAlarms().stream()
                .peek(alarm -> alarm.timestampDisable = 0)
                .collect(Collectors.toList());

        InvokesAlarm.enableAlarms(enabledAlarms);
    }

    /**
     * When the toggle is selected, the footer is reduced to the filter button alone; when it is
     * deselected, all four buttons are restored.
     */
    private void switchFilterPanel(ActionEvent evt) {
        if (panelFilterConsumer != null) {
            panelFilterConsumer.accept(buttonFilterOptions.isSelected());

            if (buttonFilterOptions.isSelected()) {
                rebuildPanelWithButtons(BUTTON.FILTER);
            } else {
                rebuildPanelWithButtons(BUTTON.values());
            }
        }
    }

    /**
     * Stamps each alarm with an absolute end time but sends the duration in whole minutes. For
     * example, TEN_MINUTES sends 600 / 60 = 10, and UNDEFINED sends 26,280,000, which still fits
     * in an int.
     */
    private void disableAlarmSpecifiedTime(DISABLE_TIME disableTime) {
        List<Alarm> disabledAlarms = getSelectedAlarms().stream()
                .peek(alarm -> alarm.timestampDisable = disableTime.getDisabledMillis())
                .collect(Collectors.toList());

        InvokesAlarm.disableAlarms(disabledAlarms, (int) (disableTime.seconds / 60));
    }

    /**
     * Rows that are not AlarmWrapper instances are skipped, so the result can be shorter than the
     * table's selection. It is empty when no table is set.
     */
    private List<Alarm> getSelectedAlarms() {
        List<Alarm> output = new ArrayList<>();

        if (currentTable.isPresent()) {
            output = Stream.of(currentTable.get().getSelectedData())
                    .filter(AlarmWrapper.class::isInstance)
                    .map(alarmWrapper -> AlarmWrapper.class.cast(alarmWrapper).alarm)
                    .collect(Collectors.toList());
        }

        return output;
    }
}
