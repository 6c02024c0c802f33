/*
 * Builds a Swing panel that composes customs commands for one device and sends them. A left column
 * of four toggle buttons switches a card panel between algorithm, display, time-to-leave and
 * border queue length forms, with a general SVG view below the cards. When a command object is
 * passed in, loadCommands finds the first group holding values, fills that form and shows its
 * card. On send, fillCommands clears the shared CustomsCommands and copies in only the values of
 * the selected card, some through private fields and setters whose names are handed to the input
 * tables as strings. sendActions then stops on unparsable or empty input before passing to the
 * parent class.
 */
package art.client.GUI.components.devices.window.customs.actions;

import art.client.GUI.components.devices.window.PanelDeviceCommands;
import art.client.GUI.components.devices.window.PanelDeviceCommandsGeneralSvg;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.rzeszow.customs.CustomsCommands;
import art.library.model.devices.rzeszow.customs.CustomsInformation;
import art.library.model.devices.rzeszow.customs.information.CustomsInformationArea;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

/**
 * The four card names ALGORITHM, DISPLAY, TTL and QUEUE are used in three places at once: as the
 * names of the left toggle buttons, as CardLayout keys in cardPanel.add, and as the cases in
 * changeLayout. They must match exactly, because the layout listener passes a button's name
 * straight to changeLayout, and changeLayout throws AssertionError for any name it does not list.
 */
public class PanelCustomsCommands extends PanelDeviceCommands {

    /**
     * Command object shared with the parent class. fillCommands replaces it with
     * getDeviceCommands() and clears it before filling. The public setters at the end of the class
     * write into whichever object this field holds at the moment they are called.
     */
    private CustomsCommands commands;
    private FlatToggleButton buttonAlgorithm;
    private FlatToggleButton buttonDisplay;
    private FlatToggleButton buttonTimeToLeave;
    private FlatToggleButton buttonQueueLength;
    private PanelDeviceCommandsGeneralSvg panelDeviceCommandsGeneralSvg;
    /**
     * One listener serves all four card buttons. It reads the pressed button's name and uses that
     * name as the card key.
     */
    private ActionListener listenerLayout;
    private FlatPanel algorithmPanel;
    private FlatPanel displayPanel;
    private FlatPanel timeToLeavePanel;
    private FlatPanel queueLengthPanel;
    private FlatPanel cardPanel;
    /**
     * Last card name picked by the user through the left buttons. loadCommands switches cards by
     * calling changeLayout directly and does not update this field.
     */
    private String selectedLayout;
    /**
     * Tri-state algorithm groups. fillCommands maps Enable, Disable and Nothing to 1, 0 and -1,
     * and loadCommands maps the stored values back the same way. Each group sits in a ButtonGroup
     * with Nothing selected at build time, so exactly one button of each group is selected.
     */
    private FlatToggleButton buttonAlgorithEnable;
    private FlatToggleButton buttonAlgorithDisable;
    private FlatToggleButton buttonAlgorithNothing;
    private FlatToggleButton buttonCheckPlatesEnable;
    private FlatToggleButton buttonCheckPlatesDisable;
    private FlatToggleButton buttonCheckPlatesNothing;

    /**
     * Tri-state display groups for border and parking. They use the same 1, 0 and -1 mapping,
     * applied to enabledBorder and enabledParking.
     */
    private FlatToggleButton buttonDisplayBorderEnable;
    private FlatToggleButton buttonDisplayBorderDisable;
    private FlatToggleButton buttonDisplayBorderNothing;
    private FlatToggleButton buttonDisplayParkingEnable;
    private FlatToggleButton buttonDisplayParkingDisable;
    private FlatToggleButton buttonDisplayParkingNothing;
    private FlatToast toast = new FlatToast();

    /**
     * Manual time-to-leave values, kept as text. An empty string means nothing was typed.
     * fillCommands treats that as an error only when the matching combo is on Manual.
     * textFieldsTable receives these field names through setField, and loadCommands also writes
     * them when it loads a stored manual value.
     */
    private String textFieldTtlBorderPriority = "";
    private String textFieldTtlParkingPriority = "";
    private String textFieldTtlBorderNoPriority = "";
    private String textFieldTtlParkingNoPriority = "";

    //TTL
    private int comboTimeBorderIndex = 0;
    /**
     * Selected combo index for each time-to-leave row: 0 is Nothing, 1 is Auto and 2 is Manual, in
     * the item order given to addComboBox. Only the listenerCombo methods change these indexes, so
     * each stays 0 until its combo reports a selection. While an index is 0, fillCommands leaves
     * that command value as clear() set it.
     */
    private int comboTimeParkingIndex = 0;
    private int comboTimeBorderNoPriorityIndex = 0;
    private int comboTimeParkingNoPriorityIndex = 0;
    private FlatComboBox comboBoxQueuePriority = new FlatComboBox();
    private FlatComboBox comboBoxQueueNoPriority = new FlatComboBox();

    /**
     * Right-hand column of the time-to-leave card. It holds one manual minutes field per combo row
     * and uses the same row labels as ttlCombosTable.
     */
    private FlatTableInput textFieldsTable;

    //Border queue length
    private double borderPriorityQueueLength = -1;
    /**
     * Queue values for the priority and no-priority border queues, where -1 means unset.
     * loadCommands copies each stored value above -1 into these fields. fillCommands copies all
     * ten fields into the commands, whatever their values. borderTable receives the field names
     * through setField.
     */
    private double maximumLengthBorderPriorityQueue = -1;
    private float minimumBorderPriorityQueueFreeSpace = -1;
    private double borderNoPriorityQueueLength = -1;
    private double maximumLengthBorderNoPriorityQueue = -1;
    private float minimumBorderNoPriorityQueueFreeSpace = -1;
    private float lowerLimitLengthPriorityQueue = -1;
    private float upperLimitLengthPriorityQueue = -1;
    private float lowerLimitLengthNoPriorityQueue = -1;
    private float upperLimitLengthNoPriorityQueue = -1;
    /**
     * Raw maps from row label to that row's check box and text field, filled in initAlgorithmPanel
     * and initQueueLengthPanel. The no-priority queue rows use the same labels with a trailing
     * space, which gives the two sections distinct keys. loadCommands must look those rows up with
     * exactly that suffix.
     */
    private Map checkBoxMap = new HashMap();
    private Map textFieldMap = new HashMap();
    /**
     * Translated labels that also serve as row keys in borderTable, ttlCombosTable and
     * textFieldsTable, and as keys in the two maps. Every lookup in loadCommands, in the listeners
     * and in fillCommands must use these same constants so that it finds the same row.
     */
    private final String MAXIMUM_QUEUE_LENGTH = Shared.getMessage("Maximum queue length");
    private final String MINIMUM_QUEUE_FREE_SPACE = Shared.getMessage("Minimum queue free space");;
    private final String LOWER_LIMIT_LENGHT  = Shared.getMessage("Lower limit length");;
    private final String UPPER_LIMIT_LENGHT  = Shared.getMessage("Upper limit length");;
    private final String BORDER = Shared.getMessage("Border");
    private final String PARKING = Shared.getMessage("Parking");
    private final String BORDER_WITHOUT_PRIORITY = Shared.getMessage("Border without priority");
    private final String PARKING_WITHOUT_PRIORITY = Shared.getMessage("Parking without priority");
    private final String QUEUE_LENGTH = Shared.getMessage("Queue length");
    
    //Title size
    private final int TITLE_SIZE = 32;

    /**
     * Device this panel works on. getAreaContainingWord casts its information to
     * CustomsInformation, and sendActions compares the filled commands against its empty command
     * set.
     */
    private Device device;

    /**
     * Check box listeners for the queue table and the algorithm table. Each finds its row again
     * from the clicked box's name, so initNumericCheckbox must give every box its row label as its
     * name.
     */
    private ActionListener listenerBorderCheckbox;
    private ActionListener listenerAlgorithmCheckbox;

    /**
     * borderTable backs the queue card and ttlCombosTable holds the time-to-leave combos. The
     * displayTable field backs the algorithm card, not the display card; the display card's table
     * is a local variable in initDisplayPanel.
     */
    private FlatTableInput borderTable;
    private FlatTableInput ttlCombosTable;
    private FlatTableInput displayTable;

    /**
     * Starts from a new CustomsCommands. The main constructor prefills nothing when that object's
     * isEmpty() is true, so the algorithm card opens with every choice on Nothing.
     */
    public PanelCustomsCommands(Device device) {
        this(device,new CustomsCommands(),null,null);
    }

    public PanelCustomsCommands(Device device,CustomsCommands commands) {
        this(device,commands,null,null);
    }

    /**
     * initialise must run before loadCommands, because loadCommands selects buttons and reads
     * tables and maps that initialise creates. A null or empty command object leaves the defaults
     * set by initialise in place.
     */
    public PanelCustomsCommands(Device device, CustomsCommands commands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane) {
        super(device,commands,tableResults,flatTabbedPane);
        this.device = device;
        this.commands = commands;
        initialise();

        if (commands != null && !commands.isEmpty()) {
            loadCommands(commands);
        }
    }

    /**
     * Prefills one card from stored commands. The groups are tried in a fixed order: algorithm,
     * display, time to leave, then queue length. Only the first group holding a value other than
     * -1 is loaded and shown. For example, enabled = -1, checkPlatesTicketGeneration = -1 and
     * enabledBorder = 1 skip the first branch, select Enable for border and Nothing for parking,
     * and show DISPLAY. The queue branch is the fallback, so it runs even when every queue value
     * is -1, and then it only switches to that card.
     */
    private void loadCommands(DeviceCommands commands) {
        CustomsCommands customsCommands = (CustomsCommands)commands;
        String layout = "";

        if (customsCommands.enabled != -1 || customsCommands.checkPlatesTicketGeneration != -1) {

            // A value outside -1, 0 and 1 matches no case, so the group keeps its current
            // selection, which is Nothing from initAlgorithmPanel.
            switch (customsCommands.enabled) {
                case -1:
                    buttonAlgorithNothing.setSelected(true);
                    break;
                case 0:
                    buttonAlgorithDisable.setSelected(true);
                    break;
                case 1:
                    buttonAlgorithEnable.setSelected(true);
                    break;
            }

            switch (customsCommands.checkPlatesTicketGeneration) {
                case -1:
                    buttonCheckPlatesNothing.setSelected(true);
                    break;
                case 0:
                    buttonCheckPlatesDisable.setSelected(true);
                    break;
                case 1:
                    buttonCheckPlatesEnable.setSelected(true);
                    break;
            }

            // The card button is marked here, and the card itself is switched by the changeLayout
            // call at the end, using the layout name set in this branch.
            buttonAlgorithm.setSelected(true);
            layout = "ALGORITHM";
        } else if (customsCommands.enabledBorder != -1 || customsCommands.enabledParking != -1) {

            switch (customsCommands.enabledBorder) {
                case -1:
                    buttonDisplayBorderNothing.setSelected(true);
                    break;
                case 0:
                    buttonDisplayBorderDisable.setSelected(true);
                    break;
                case 1:
                    buttonDisplayBorderEnable.setSelected(true);
                    break;
            }
            switch (customsCommands.enabledParking) {
                case -1:
                    buttonDisplayParkingNothing.setSelected(true);
                    break;
                case 0:
                    buttonDisplayParkingDisable.setSelected(true);
                    break;
                case 1:
                    buttonDisplayParkingEnable.setSelected(true);
                    break;
            }

            buttonDisplay.setSelected(true);
            layout = "DISPLAY";
        } else if (!ttlCommandsIsEmpty(customsCommands)) {
            // The stored double is cast to int to choose a case, so fractions are truncated first.
            // For example, 0.5 and -0.5 both become 0 and pick Auto (index 1). A stored 15.0
            // becomes 15, falls to default, picks Manual (index 2) and writes the text 15.0. Only
            // a value whose int cast is -1 picks Nothing (index 0).
            switch ((int) customsCommands.timeToLeaveBorderPriority) {
                case -1:
                    ((FlatComboBox)ttlCombosTable.getComponentValue(BORDER)).setSelectedIndex(0);
                    break;
                case 0:
                    ((FlatComboBox)ttlCombosTable.getComponentValue(BORDER)).setSelectedIndex(1);
                    break;
                default:
                    // The text is kept in the String field as well as in the text box, because
                    // fillCommands reads the String field and not the box.
                    textFieldTtlBorderPriority = String.valueOf(customsCommands.timeToLeaveBorderPriority);
                    ((FlatComboBox)ttlCombosTable.getComponentValue(BORDER)).setSelectedIndex(2);
                    ((FlatTextField)textFieldsTable.getComponentValue(BORDER)).setText(String.valueOf(customsCommands.timeToLeaveBorderPriority));
                    break;
            }
            switch ((int) customsCommands.timeToLeaveParkingPriority) {
                case -1:
                    ((FlatComboBox)ttlCombosTable.getComponentValue(PARKING)).setSelectedIndex(0);
                    break;
                case 0:
                    ((FlatComboBox)ttlCombosTable.getComponentValue(PARKING)).setSelectedIndex(1);
                    break;
                default:
                    textFieldTtlParkingPriority = String.valueOf(customsCommands.timeToLeaveParkingPriority);
                    ((FlatComboBox)ttlCombosTable.getComponentValue(PARKING)).setSelectedIndex(2);
                    ((FlatTextField)textFieldsTable.getComponentValue(PARKING)).setText(String.valueOf(customsCommands.timeToLeaveParkingPriority));
                    break;
            }
            switch ((int) customsCommands.timeToLeaveBorderNoPriority) {
                case -1:
                    ((FlatComboBox)ttlCombosTable.getComponentValue(BORDER_WITHOUT_PRIORITY)).setSelectedIndex(0);
                    break;
                case 0:
                    ((FlatComboBox)ttlCombosTable.getComponentValue(BORDER_WITHOUT_PRIORITY)).setSelectedIndex(1);
                    break;
                default:
                    textFieldTtlBorderNoPriority = String.valueOf(customsCommands.timeToLeaveBorderNoPriority);
                    ((FlatComboBox)ttlCombosTable.getComponentValue(BORDER_WITHOUT_PRIORITY)).setSelectedIndex(2);
                    ((FlatTextField)textFieldsTable.getComponentValue(BORDER_WITHOUT_PRIORITY)).setText(String.valueOf(customsCommands.timeToLeaveBorderNoPriority));
                    break;
            }
            switch ((int) customsCommands.timeToLeaveParkingNoPriority) {
                case -1:
                    ((FlatComboBox)ttlCombosTable.getComponentValue(PARKING_WITHOUT_PRIORITY)).setSelectedIndex(0);
                    break;
                case 0:
                    ((FlatComboBox)ttlCombosTable.getComponentValue(PARKING_WITHOUT_PRIORITY)).setSelectedIndex(1);
                    break;
                default:
                    textFieldTtlParkingNoPriority = String.valueOf(customsCommands.timeToLeaveParkingNoPriority);
                    ((FlatComboBox)ttlCombosTable.getComponentValue(PARKING_WITHOUT_PRIORITY)).setSelectedIndex(2);
                    ((FlatTextField)textFieldsTable.getComponentValue(PARKING_WITHOUT_PRIORITY)).setText(String.valueOf(customsCommands.timeToLeaveParkingNoPriority));
                    break;
            }

            buttonTimeToLeave.setSelected(true);
            layout = "TTL";
        } else {

            // Each stored value above -1 ticks its row, shows its text field and writes the
            // number. The private field is set too, because fillCommands copies the fields and not
            // the text. Rows whose value is -1 or lower keep their box unticked and their field
            // hidden.
            if (customsCommands.borderPriorityQueueLength > -1) {
                borderPriorityQueueLength = customsCommands.borderPriorityQueueLength;
                ((FlatCheckBox)checkBoxMap.get(QUEUE_LENGTH)).setSelected(true);
                ((FlatTextField)textFieldMap.get(QUEUE_LENGTH)).setVisible(true);
                ((FlatTextField)textFieldMap.get(QUEUE_LENGTH)).setText(String.valueOf(customsCommands.borderPriorityQueueLength));
            }

            if (customsCommands.maximumLengthBorderPriorityQueue > -1) {
                maximumLengthBorderPriorityQueue = customsCommands.maximumLengthBorderPriorityQueue;
                ((FlatCheckBox)checkBoxMap.get(MAXIMUM_QUEUE_LENGTH)).setSelected(true);
                ((FlatTextField)textFieldMap.get(MAXIMUM_QUEUE_LENGTH)).setVisible(true);
                ((FlatTextField)textFieldMap.get(MAXIMUM_QUEUE_LENGTH)).setText(String.valueOf(customsCommands.maximumLengthBorderPriorityQueue));
            }

            if (customsCommands.minimumBorderPriorityQueueFreeSpace > -1) {
                minimumBorderPriorityQueueFreeSpace = customsCommands.minimumBorderPriorityQueueFreeSpace;
                ((FlatCheckBox)checkBoxMap.get(MINIMUM_QUEUE_FREE_SPACE)).setSelected(true);
                ((FlatTextField)textFieldMap.get(MINIMUM_QUEUE_FREE_SPACE)).setVisible(true);
                ((FlatTextField)textFieldMap.get(MINIMUM_QUEUE_FREE_SPACE)).setText(String.valueOf(customsCommands.minimumBorderPriorityQueueFreeSpace));
            }

            // The no-priority rows are looked up with the same labels plus a trailing space,
            // matching the keys used in initQueueLengthPanel.
            if (customsCommands.borderNoPriorityQueueLength > -1) {
                borderNoPriorityQueueLength = customsCommands.borderNoPriorityQueueLength;
                ((FlatCheckBox)checkBoxMap.get(QUEUE_LENGTH + " ")).setSelected(true);
                ((FlatTextField)textFieldMap.get(QUEUE_LENGTH + " ")).setVisible(true);
                ((FlatTextField)textFieldMap.get(QUEUE_LENGTH + " ")).setText(String.valueOf(customsCommands.borderNoPriorityQueueLength));
            }

            if (customsCommands.maximumLengthBorderNoPriorityQueue > -1) {
                maximumLengthBorderNoPriorityQueue = customsCommands.maximumLengthBorderNoPriorityQueue;
                ((FlatCheckBox)checkBoxMap.get(MAXIMUM_QUEUE_LENGTH + " ")).setSelected(true);
                ((FlatTextField)textFieldMap.get(MAXIMUM_QUEUE_LENGTH + " ")).setVisible(true);
                ((FlatTextField)textFieldMap.get(MAXIMUM_QUEUE_LENGTH + " ")).setText(String.valueOf(customsCommands.maximumLengthBorderNoPriorityQueue));
            }

            if (customsCommands.minimumBorderNoPriorityQueueFreeSpace > -1) {
                minimumBorderNoPriorityQueueFreeSpace = customsCommands.minimumBorderNoPriorityQueueFreeSpace;
                ((FlatCheckBox)checkBoxMap.get(MINIMUM_QUEUE_FREE_SPACE + " ")).setSelected(true);
                ((FlatTextField)textFieldMap.get(MINIMUM_QUEUE_FREE_SPACE + " ")).setVisible(true);
                ((FlatTextField)textFieldMap.get(MINIMUM_QUEUE_FREE_SPACE + " ")).setText(String.valueOf(customsCommands.minimumBorderNoPriorityQueueFreeSpace));
            }

            if (customsCommands.lowerLimitLengthPriorityQueue > -1) {
                lowerLimitLengthPriorityQueue = customsCommands.lowerLimitLengthPriorityQueue;
                ((FlatCheckBox)checkBoxMap.get(LOWER_LIMIT_LENGHT)).setSelected(true);
                ((FlatTextField)textFieldMap.get(LOWER_LIMIT_LENGHT)).setVisible(true);
                ((FlatTextField)textFieldMap.get(LOWER_LIMIT_LENGHT)).setText(String.valueOf(customsCommands.lowerLimitLengthPriorityQueue));
            }

            if (customsCommands.upperLimitLengthPriorityQueue  > -1) {
                upperLimitLengthPriorityQueue = customsCommands.upperLimitLengthPriorityQueue;
                ((FlatCheckBox)checkBoxMap.get(UPPER_LIMIT_LENGHT)).setSelected(true);
                ((FlatTextField)textFieldMap.get(UPPER_LIMIT_LENGHT)).setVisible(true);
                ((FlatTextField)textFieldMap.get(UPPER_LIMIT_LENGHT)).setText(String.valueOf(customsCommands.upperLimitLengthPriorityQueue));
            }

            if (customsCommands.lowerLimitLengthNoPriorityQueue > -1) {
                lowerLimitLengthNoPriorityQueue = customsCommands.lowerLimitLengthNoPriorityQueue;
                ((FlatCheckBox)checkBoxMap.get(LOWER_LIMIT_LENGHT + " ")).setSelected(true);
                ((FlatTextField)textFieldMap.get(LOWER_LIMIT_LENGHT + " ")).setVisible(true);
                ((FlatTextField)textFieldMap.get(LOWER_LIMIT_LENGHT + " ")).setText(String.valueOf(customsCommands.lowerLimitLengthNoPriorityQueue));
            }

            if (customsCommands.upperLimitLengthNoPriorityQueue > -1) {
                upperLimitLengthNoPriorityQueue = customsCommands.upperLimitLengthNoPriorityQueue;
                ((FlatCheckBox)checkBoxMap.get(UPPER_LIMIT_LENGHT + " ")).setSelected(true);
                ((FlatTextField)textFieldMap.get(UPPER_LIMIT_LENGHT + " ")).setVisible(true);
                ((FlatTextField)textFieldMap.get(UPPER_LIMIT_LENGHT + " ")).setText(String.valueOf(customsCommands.upperLimitLengthNoPriorityQueue));
            }
            
            buttonQueueLength.setSelected(true);
            layout = "QUEUE";
        }

        // The switch to the chosen card and its new height, followed by a repaint and relayout so
        // that the changed selections and sizes show.
        changeLayout(layout);
        repaint();
        revalidate();
    }

    /**
     * Counts any of the four time-to-leave values above -1 as present, including 0, which
     * loadCommands shows as Auto. The result is true only when all four values are -1 or lower.
     */
    private boolean ttlCommandsIsEmpty(CustomsCommands commands) {
        if (commands.timeToLeaveBorderPriority > -1 || commands.timeToLeaveBorderNoPriority > -1 || commands.timeToLeaveParkingPriority > -1 || commands.timeToLeaveParkingNoPriority > -1) {
            return false;
        }
        return true;
    }

    /**
     * Shows the named card and resizes the card area, because a CardLayout otherwise takes the
     * size of its largest card. Heights are fixed pixel values except for the algorithm card,
     * which uses its panel's preferred height plus 34 and falls back to 137 when that height is
     * not positive. For example, a preferred height of 320 gives 354. The width of 0 is ignored in
     * panelRight's NORTH slot, which stretches to full width.
     */
    private void changeLayout(String selectedLayout) {
        CardLayout cardLayout;
        cardLayout = (CardLayout) cardPanel.getLayout();
        cardLayout.show(cardPanel, selectedLayout);
        switch (selectedLayout) {
            case "ALGORITHM":
                if (algorithmPanel != null && algorithmPanel.getPreferredSize() != null && algorithmPanel.getPreferredSize().height > 0) {
                    cardPanel.setPreferredSize(new Dimension(0, (algorithmPanel.getPreferredSize().height + 34)));
                } else {
                    cardPanel.setPreferredSize(new Dimension(0, (137)));
                }
                break;
            case "DISPLAY":
                cardPanel.setPreferredSize(new Dimension(0, (137)));
                break;
            case "TTL":
                cardPanel.setPreferredSize(new Dimension(0, (159)));
                break;
            case "QUEUE":
                cardPanel.setPreferredSize(new Dimension(0, (379)));
                break;
            default:
                throw new AssertionError();
        }
        // revalidate makes the parent lay out again with the new preferred height.
        cardPanel.revalidate();
        
    }

    /**
     * Builds the whole panel. The listeners come first because the card builders below attach them
     * to each check box. The left column, the SVG view and the card panel follow. The four
     * init*Panel calls must run before their panels are added to cardPanel and before the
     * algorithm panel's height is read.
     */
    @Override
    public void initialise() {
        super.initialise();

        // The toggle button's name is the card key, so the names set on the four buttons below
        // must equal the keys passed to cardPanel.add.
        listenerLayout = event -> {
            selectedLayout = ((FlatToggleButton) event.getSource()).getName();
            changeLayout(selectedLayout);
        };

        // Ticking a queue row shows its text field empty, ready for typing. Unticking hides the
        // field and writes -1, the same value the queue fields and loadCommands treat as unset.
        // The row is found again in borderTable through the box's name rather than by using the
        // event source directly.
        listenerBorderCheckbox = event -> {
            FlatCheckBox source = (FlatCheckBox) event.getSource();
            FlatCheckBox checkbox = (FlatCheckBox) borderTable.getComponentName(source.getName());
            FlatTextField textField = (FlatTextField) borderTable.getComponentValue(source.getName());
            if (checkbox.isSelected()) {
                textField.setVisible(true);
                textField.setText("");
            } else {
                textField.setVisible(false);
                textField.setText("-1");
            }
        };

        // Same behaviour as the queue listener, but for the algorithm card's rows in displayTable.
        // fillCommands parses only ticked rows, so the -1 text of an unticked row is never read
        // there.
        listenerAlgorithmCheckbox = event -> {
            FlatCheckBox source = (FlatCheckBox) event.getSource();
            FlatCheckBox checkbox = (FlatCheckBox) displayTable.getComponentName(source.getName());
            FlatTextField textField = (FlatTextField) displayTable.getComponentValue(source.getName());
            if (checkbox.isSelected()) {
                textField.setVisible(true);
                textField.setText("");
            } else {
                textField.setVisible(false);
                textField.setText("-1");
            }
        };

        final FlatPanel panelLeft = new FlatPanel();
        // getWidth() is read before the panel has been laid out and can be zero. The resize
        // listener below sets the working width.
        panelLeft.setPreferredSize(new Dimension(getWidth() / 4, 0));
        // The left column takes a quarter of the panel's width, clamped. Above 300 it jumps to
        // 350, and below 200 it becomes 200. For a 1000-pixel panel, 250 stays; 1300 gives 325,
        // which becomes 350; 600 gives 150, which becomes 200. Widths from 301 to 349 therefore
        // never occur.
        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                try {
                    int width = getWidth() / 4;
                    if (width > 300) {
                        width = 350;
                    }
                    if (width < 200) {
                        width = 200;
                    }
                    panelLeft.setPreferredSize(new Dimension(width, 0));
                    panelLeft.revalidate();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        // The left column has the Action title on top and the four card buttons below it.
        final FlatPanel panelLeftButtonsContainer = new FlatPanel();
        FlatPanel panelTitle = new FlatPanel();
        panelTitle.setRaisedBorder(0, 0, 0, 1);
        panelTitle.setLayout(new BorderLayout());
        FlatTitle title = new FlatTitle(Shared.getMessage("Action"), TITLE_SIZE);
        panelTitle.add(title, BorderLayout.CENTER);
        panelTitle.revalidate();
        final FlatPanel panelLeftButtons = new FlatPanel();
        buttonAlgorithm = new FlatToggleButton(Shared.getMessage("Algorithm"));
        buttonAlgorithm.setName("ALGORITHM");
        buttonAlgorithm.addActionListener(listenerLayout);
        // ALGORITHM starts selected to match the first card added to cardPanel, which is the card
        // a CardLayout shows first.
        buttonAlgorithm.setSelected(true);
        buttonDisplay = new FlatToggleButton(Shared.getMessage("Display"));
        buttonDisplay.setName("DISPLAY");
        buttonDisplay.addActionListener(listenerLayout);
        buttonTimeToLeave = new FlatToggleButton(Shared.getMessage("Time to leave"));
        buttonTimeToLeave.setName("TTL");
        buttonTimeToLeave.addActionListener(listenerLayout);
        buttonQueueLength = new FlatToggleButton(Shared.getMessage("Border queue length"));
        buttonQueueLength.setName("QUEUE");
        buttonQueueLength.addActionListener(listenerLayout);
        // Keeps exactly one card button selected. fillCommands decides which form to read from
        // whichever of these buttons is selected.
        final ButtonGroup buttonGroupFace = new ButtonGroup();
        buttonGroupFace.add(buttonAlgorithm);
        buttonGroupFace.add(buttonDisplay);
        buttonGroupFace.add(buttonTimeToLeave);
        buttonGroupFace.add(buttonQueueLength);
        panelLeftButtons.setRaisedBorder(0, 0, 0, 1);
        // One grid row per card button. Every cell but the last has a bottom separator.
        panelLeftButtons.setLayout(new GridLayout(4, 1));
        panelLeftButtons.add(getPanelButtonBottomBorder(buttonAlgorithm));
        panelLeftButtons.add(getPanelButtonBottomBorder(buttonDisplay));
        panelLeftButtons.add(getPanelButtonBottomBorder(buttonTimeToLeave));
        panelLeftButtons.add(getPanelButtonNoBorder(buttonQueueLength));

        panelLeftButtonsContainer.setLayout(new BorderLayout());
        panelLeftButtonsContainer.add(panelTitle, BorderLayout.NORTH);
        panelLeftButtonsContainer.add(panelLeftButtons, BorderLayout.CENTER);

        panelLeft.setLayout(new GridLayout(1, 1));
        panelLeft.add(panelLeftButtonsContainer);
        panelLeft.setRaisedBorder(0, 0, 1, 0);

        //PANEL RIGHT
        final FlatPanel panelRight = new FlatPanel();

        //PANEL SVG
        final FlatPanel panelSVG = new FlatPanel();
        // The general SVG view is built from the device and from the commands object this panel
        // holds at construction.
        panelDeviceCommandsGeneralSvg = new PanelDeviceCommandsGeneralSvg(device, commands);
        panelDeviceCommandsGeneralSvg.setBorder(new EmptyBorder(8, 8, 8, 8));
        panelSVG.setOpaque(true);
        panelSVG.setBackground(Color.WHITE);
        panelSVG.setLayout(new BorderLayout());
        panelSVG.add(new FlatTitle(Shared.getMessage("Representation"), TITLE_SIZE), BorderLayout.NORTH);
        panelSVG.add(panelDeviceCommandsGeneralSvg, BorderLayout.CENTER);
        panelSVG.setRaisedBorder(0, 0, 1, 0);
        // A zero preferred size keeps the SVG panel from adding to this panel's preferred size. As
        // the CENTER component it still fills the space left under the card panel.
        panelSVG.setPreferredSize(new Dimension(0, 0));
        panelSVG.revalidate();

        //PANEL CARD
        cardPanel = new FlatPanel();
        // Besides the card panels, these builders create the buttons, tables and map entries that
        // loadCommands and fillCommands read later.
        initAlgorithmPanel();
        initDisplayPanel();
        initTimeToLeavePanel();
        initQueueLengthPanel();

        cardPanel.setLayout(new CardLayout());
        cardPanel.add(algorithmPanel, "ALGORITHM");
        cardPanel.add(displayPanel, "DISPLAY");
        cardPanel.add(timeToLeavePanel, "TTL");
        cardPanel.add(queueLengthPanel, "QUEUE");

        // Applies the same sizing rule as changeLayout's ALGORITHM case to the card shown first.
        // algorithmPanel's preferred height was set inside initAlgorithmPanel.
        cardPanel.setPreferredSize(new Dimension(0, algorithmPanel.getPreferredSize().height + 34));

        panelRight.setLayout(new BorderLayout());
        panelRight.add(cardPanel, BorderLayout.NORTH);
        panelRight.add(panelSVG, BorderLayout.CENTER);

        setLayout(new BorderLayout());
        add(panelLeft, BorderLayout.WEST);
        add(panelRight, BorderLayout.CENTER);
    }

    /**
     * Builds the algorithm card in displayTable: two tri-state button rows, then six optional
     * numeric rows. Each numeric row is a check box with a hidden field that accepts -1 to 999999.
     * For four of the minutes rows, ticking the box also starts a background lookup that fills in
     * the current value from the matching device area.
     */
    private void initAlgorithmPanel() {
        algorithmPanel = new FlatPanel();
        FlatPanel optionsDisplay = new FlatPanel();
        displayTable = new FlatTableInput(250);
        

        //ALGORITHM BUTTONS
        FlatPanel borderButtons = new FlatPanel();
        buttonAlgorithEnable = new FlatToggleButton(Shared.getMessage("Enable"));
        buttonAlgorithEnable.setName("ENABLE");
        buttonAlgorithDisable = new FlatToggleButton(Shared.getMessage("Disable"));
        buttonAlgorithDisable.setName("DISABLE");
        buttonAlgorithNothing = new FlatToggleButton(Shared.getMessage("Nothing"));
        buttonAlgorithNothing.setName("NOTHING");
        // Nothing is preselected, so fillCommands sends enabled = -1 unless the user picks Enable
        // or Disable.
        buttonAlgorithNothing.setSelected(true);
        ButtonGroup buttonGroupDisplayBorder = new ButtonGroup();
        buttonGroupDisplayBorder.add(buttonAlgorithNothing);
        buttonGroupDisplayBorder.add(buttonAlgorithEnable);
        buttonGroupDisplayBorder.add(buttonAlgorithDisable);
        borderButtons.setLayout(new GridLayout(1, 3));
        borderButtons.add(getPanelButtonRigthBorder(buttonAlgorithNothing));
        borderButtons.add(getPanelButtonRigthBorder(buttonAlgorithEnable));
        borderButtons.add(getPanelButtonRigthBorder(buttonAlgorithDisable));

        //CHECK PLATES BUTTONS
        FlatPanel parkingButtons = new FlatPanel();
        buttonCheckPlatesEnable = new FlatToggleButton(Shared.getMessage("Enable"));
        buttonCheckPlatesEnable.setName("ENABLE");
        buttonCheckPlatesDisable = new FlatToggleButton(Shared.getMessage("Disable"));
        buttonCheckPlatesDisable.setName("DISABLE");
        buttonCheckPlatesNothing = new FlatToggleButton(Shared.getMessage("Nothing"));
        buttonCheckPlatesNothing.setName("NOTHING");
        buttonCheckPlatesNothing.setSelected(true);
        ButtonGroup buttonGroupDisplayParking = new ButtonGroup();
        buttonGroupDisplayParking.add(buttonCheckPlatesNothing);
        buttonGroupDisplayParking.add(buttonCheckPlatesEnable);
        buttonGroupDisplayParking.add(buttonCheckPlatesDisable);
        parkingButtons.setLayout(new GridLayout(1, 3));
        parkingButtons.add(getPanelButtonRigthBorder(buttonCheckPlatesNothing));
        parkingButtons.add(getPanelButtonRigthBorder(buttonCheckPlatesEnable));
        parkingButtons.add(getPanelButtonRigthBorder(buttonCheckPlatesDisable));

        // These translated row labels are also the keys fillCommands uses to read the rows back.
        displayTable.addComponent(Shared.getMessage("Enable / disable algorithm"),borderButtons,50);
        displayTable.addComponent(Shared.getMessage("Check plates in ticket generation"),parkingButtons,50);

        /*DELETE MINUTES VMS */
        displayTable.addNumericTextFieldCheck(Shared.getMessage("Minutes delete plates vms"),-1.0,999999.0,50);
        // The table receives this panel and the name of a public setter below. The name is only a
        // string here, so renaming a setter must be matched in this call.
        displayTable.setField(Shared.getMessage("Minutes delete plates vms"),this,"setMinutesDeletePlatesVms");
        displayTable.setMeasurementUnits(Shared.getMessage("Minutes delete plates vms"),Shared.getMessage("minutes"),100,0);
        displayTable.setEditable(Shared.getMessage("Minutes delete plates vms"),true);
        
        // The row's box and field are also recorded in the shared maps under the same label, then
        // wired to listenerAlgorithmCheckbox and hidden until ticked.
        FlatCheckBox checkbox = (FlatCheckBox)displayTable.getComponentName(Shared.getMessage("Minutes delete plates vms"));
        checkBoxMap.put(Shared.getMessage("Minutes delete plates vms"),checkbox);
        FlatTextField textField = (FlatTextField)displayTable.getComponentValue(Shared.getMessage("Minutes delete plates vms"));
        textFieldMap.put(Shared.getMessage("Minutes delete plates vms"),textField);
        initNumericCheckbox(checkbox, textField, listenerAlgorithmCheckbox, Shared.getMessage("Minutes delete plates vms"));

        /*DELETE MINUTES PARKING QUEUE*/
        displayTable.addNumericTextFieldCheck(Shared.getMessage("Minutes delete plates parking"),-1.0,999999.0,50);
        displayTable.setField(Shared.getMessage("Minutes delete plates parking"),this,"setMinutesDeletePlatesParking");
        displayTable.setMeasurementUnits(Shared.getMessage("Minutes delete plates parking"),Shared.getMessage("minutes"),100,0);
        displayTable.setEditable(Shared.getMessage("Minutes delete plates parking"),true);
        
        FlatCheckBox checkboxParking = (FlatCheckBox)displayTable.getComponentName(Shared.getMessage("Minutes delete plates parking"));
        checkBoxMap.put(Shared.getMessage("Minutes delete plates parking"),checkboxParking);
        textField = (FlatTextField)displayTable.getComponentValue(Shared.getMessage("Minutes delete plates parking"));
        textFieldMap.put(Shared.getMessage("Minutes delete plates parking"),textField);
        initNumericCheckbox(checkboxParking, textField, listenerAlgorithmCheckbox, Shared.getMessage("Minutes delete plates parking"));
        // A second listener on the parking box. When the box is ticked, a background task waits 50
        // ms, looks for a device area whose name contains parking, and writes that area's
        // deleteMinutesQueue into the row. The pause gives listenerAlgorithmCheckbox, which
        // empties the field on the same click, time to run before the value arrives. If no area
        // matches, the field stays empty.
        checkboxParking.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (checkboxParking.isSelected()) {
                    CompletableFuture.runAsync(() -> {
                        ArticSwingUtils.sleep(50L);
                        Optional<CustomsInformationArea> optionalArea
                                = getAreaContainingWord("parking");

                        optionalArea.ifPresent(area -> {
                            displayTable.setValue(Shared.getMessage("Minutes delete plates parking"), area.deleteMinutesQueue);
                        });
                    });
                }
            }
        });

        /*DELETE MINUTES ALLOWED QUEUE*/
        displayTable.addNumericTextFieldCheck(Shared.getMessage("Minutes delete plates allowed"),-1.0,999999.0,50);
        displayTable.setField(Shared.getMessage("Minutes delete plates allowed"),this,"setMinutesDeletePlatesAllowed");
        displayTable.setMeasurementUnits(Shared.getMessage("Minutes delete plates allowed"),Shared.getMessage("minutes"),100,0);
        displayTable.setEditable(Shared.getMessage("Minutes delete plates allowed"),true);

        FlatCheckBox checkboxAllowed = (FlatCheckBox)displayTable.getComponentName(Shared.getMessage("Minutes delete plates allowed"));
        checkBoxMap.put(Shared.getMessage("Minutes delete plates allowed"),checkboxAllowed);
        textField = (FlatTextField)displayTable.getComponentValue(Shared.getMessage("Minutes delete plates allowed"));
        textFieldMap.put(Shared.getMessage("Minutes delete plates allowed"),textField);
        initNumericCheckbox(checkboxAllowed, textField, listenerAlgorithmCheckbox, Shared.getMessage("Minutes delete plates allowed"));
        // Same lookup for the allowed queue, matching area names that contain allowed.
        checkboxAllowed.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (checkboxAllowed.isSelected()) {
                    CompletableFuture.runAsync(() -> {
                        ArticSwingUtils.sleep(50L);
                        Optional<CustomsInformationArea> optionalArea
                                = getAreaContainingWord("allowed");
                        optionalArea.ifPresent(area -> {
                            displayTable.setValue(Shared.getMessage("Minutes delete plates allowed"), area.deleteMinutesQueue);
                        });
                    });
                }
            }
        });

        /*DELETE MINUTES TRANSIT QUEUE*/
        displayTable.addNumericTextFieldCheck(Shared.getMessage("Minutes delete plates transit"),-1.0,999999.0,50);
        displayTable.setField(Shared.getMessage("Minutes delete plates transit"),this,"setMinutesDeletePlatesTransit");
        displayTable.setMeasurementUnits(Shared.getMessage("Minutes delete plates transit"),Shared.getMessage("minutes"),100,0);
        displayTable.setEditable(Shared.getMessage("Minutes delete plates transit"),true);

        FlatCheckBox checkboxTransit = (FlatCheckBox)displayTable.getComponentName(Shared.getMessage("Minutes delete plates transit"));
        checkBoxMap.put(Shared.getMessage("Minutes delete plates transit"),checkboxTransit);
        textField = (FlatTextField)displayTable.getComponentValue(Shared.getMessage("Minutes delete plates transit"));
        textFieldMap.put(Shared.getMessage("Minutes delete plates transit"),textField);
        initNumericCheckbox(checkboxTransit, textField, listenerAlgorithmCheckbox, Shared.getMessage("Minutes delete plates transit"));
        // Same lookup for the transit queue, matching area names that contain transit.
        checkboxTransit.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (checkboxTransit.isSelected()) {
                    CompletableFuture.runAsync(() -> {
                        ArticSwingUtils.sleep(50L);
                        Optional<CustomsInformationArea> optionalArea
                                = getAreaContainingWord("transit");
                        optionalArea.ifPresent(area -> {
                            displayTable.setValue(Shared.getMessage("Minutes delete plates transit"), area.deleteMinutesQueue);
                        });
                    });
                }
            }
        });

        /*DELETE MINUTES BORDER QUEUE*/
        displayTable.addNumericTextFieldCheck(Shared.getMessage("Minutes delete plates border"),-1.0,999999.0,50);
        displayTable.setField(Shared.getMessage("Minutes delete plates border"),this,"setMinutesDeletePlatesBorder");
        displayTable.setMeasurementUnits(Shared.getMessage("Minutes delete plates border"),Shared.getMessage("minutes"),100,0);
        displayTable.setEditable(Shared.getMessage("Minutes delete plates border"),true);

        FlatCheckBox checkboxBorder = (FlatCheckBox)displayTable.getComponentName(Shared.getMessage("Minutes delete plates border"));
        checkBoxMap.put(Shared.getMessage("Minutes delete plates border"),checkboxBorder);
        textField = (FlatTextField)displayTable.getComponentValue(Shared.getMessage("Minutes delete plates border"));
        textFieldMap.put(Shared.getMessage("Minutes delete plates border"),textField);
        initNumericCheckbox(checkboxBorder, textField, listenerAlgorithmCheckbox, Shared.getMessage("Minutes delete plates border"));
        // Same lookup for the border queue. The match needs the two words border input together,
        // with one space, after lowercasing the area name.
        checkboxBorder.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                if (checkboxBorder.isSelected()) {
                    CompletableFuture.runAsync(() -> {
                        ArticSwingUtils.sleep(50L);
                        Optional<CustomsInformationArea> optionalArea
                                = getAreaContainingWord("border input");
                        optionalArea.ifPresent(area -> {
                            displayTable.setValue(Shared.getMessage("Minutes delete plates border"), area.deleteMinutesQueue);
                        });
                    });
                }
            }
        });

        /*TIME BETWEEN GREEN PLATES*/
        displayTable.addNumericTextFieldCheck(Shared.getMessage("Time between green plates"),-1.0,999999.0,50);
        // Unlike the minutes rows, this row is measured in seconds and has no area lookup
        // attached.
        displayTable.setField(Shared.getMessage("Time between green plates"),this,"setTimeBetweenGreenPlates");
        displayTable.setMeasurementUnits(Shared.getMessage("Time between green plates"),Shared.getMessage("seconds"),100,0);
        displayTable.setEditable(Shared.getMessage("Time between green plates"),true);
        
        checkbox = (FlatCheckBox)displayTable.getComponentName(Shared.getMessage("Time between green plates"));
        checkBoxMap.put(Shared.getMessage("Time between green plates"),checkbox);
        textField = (FlatTextField)displayTable.getComponentValue(Shared.getMessage("Time between green plates"));
        textFieldMap.put(Shared.getMessage("Time between green plates"),textField);
        initNumericCheckbox(checkbox, textField, listenerAlgorithmCheckbox, Shared.getMessage("Time between green plates"));

        optionsDisplay.setLayout(new BorderLayout());
        optionsDisplay.add(displayTable.getScrollPane(), BorderLayout.CENTER);
        // The options area takes the table's full height plus one, so all rows show without
        // scrolling. algorithmPanel takes that same height, and changeLayout adds 34 to it for the
        // card area.
        optionsDisplay.setPreferredSize(new Dimension(0,displayTable.getDimensionHeight() + 1));
        
        algorithmPanel.setLayout(new BorderLayout());
        algorithmPanel.setPreferredSize(new Dimension(0, optionsDisplay.getPreferredSize().height));
        algorithmPanel.add(new FlatTitle(Shared.getMessage("Algorithm actions"), TITLE_SIZE), BorderLayout.NORTH);
        algorithmPanel.add(optionsDisplay, BorderLayout.CENTER);
        algorithmPanel.setRaisedBorder(0, 0, 1, 0);
    }

    /**
     * Returns any area of the device whose lowercased name contains the given text. The text is
     * matched as given, so it must already be lower case. A null or empty area list gives an empty
     * Optional. With several matches, findAny may return any one of them. The device information
     * must be a CustomsInformation, or the cast throws ClassCastException.
     */
    private Optional<CustomsInformationArea> getAreaContainingWord(String area) {
        Optional<CustomsInformationArea> output = Optional.empty();

        CustomsInformation information = (CustomsInformation) device.getDeviceInformation();

        if (information.larea != null && !information.larea.isEmpty()) {
            output = information.larea.stream()
                    .filter(ar -> ar.name.toLowerCase().contains(area))
                    .findAny();
        }

        return output;
    }

    /**
     * Builds the display card: border and parking tri-state rows, in a table local to this method
     * and separate from the displayTable field. Only the buttons are kept in fields, since
     * loadCommands and fillCommands use nothing else from this card.
     */
    private void initDisplayPanel() {
        displayPanel = new FlatPanel();
        FlatPanel optionsDisplay = new FlatPanel();
        FlatTableInput displayTable = new FlatTableInput(200);
                

        //BORDER BUTTONS
        FlatPanel borderButtons = new FlatPanel();
        buttonDisplayBorderEnable = new FlatToggleButton(Shared.getMessage("Enable"));
        buttonDisplayBorderEnable.setName("ENABLE");
        buttonDisplayBorderDisable = new FlatToggleButton(Shared.getMessage("Disable"));
        buttonDisplayBorderDisable.setName("DISABLE");
        buttonDisplayBorderNothing = new FlatToggleButton(Shared.getMessage("Nothing"));
        buttonDisplayBorderNothing.setName("NOTHING");
        buttonDisplayBorderNothing.setSelected(true);
        ButtonGroup buttonGroupDisplayBorder = new ButtonGroup();
        buttonGroupDisplayBorder.add(buttonDisplayBorderNothing);
        buttonGroupDisplayBorder.add(buttonDisplayBorderEnable);
        buttonGroupDisplayBorder.add(buttonDisplayBorderDisable);
        borderButtons.setLayout(new GridLayout(1, 3));
        borderButtons.add(getPanelButtonRigthBorder(buttonDisplayBorderNothing));
        borderButtons.add(getPanelButtonRigthBorder(buttonDisplayBorderEnable));
        borderButtons.add(getPanelButtonRigthBorder(buttonDisplayBorderDisable));

        //PARKING BUTTONS
        FlatPanel parkingButtons = new FlatPanel();
        buttonDisplayParkingEnable = new FlatToggleButton(Shared.getMessage("Enable"));
        buttonDisplayParkingEnable.setName("ENABLE");
        buttonDisplayParkingDisable = new FlatToggleButton(Shared.getMessage("Disable"));
        buttonDisplayParkingDisable.setName("DISABLE");
        buttonDisplayParkingNothing = new FlatToggleButton(Shared.getMessage("Nothing"));
        buttonDisplayParkingNothing.setName("NOTHING");
        buttonDisplayParkingNothing.setSelected(true);
        ButtonGroup buttonGroupDisplayParking = new ButtonGroup();
        buttonGroupDisplayParking.add(buttonDisplayParkingNothing);
        buttonGroupDisplayParking.add(buttonDisplayParkingEnable);
        buttonGroupDisplayParking.add(buttonDisplayParkingDisable);
        parkingButtons.setLayout(new GridLayout(1, 3));
        parkingButtons.add(getPanelButtonRigthBorder(buttonDisplayParkingNothing));
        parkingButtons.add(getPanelButtonRigthBorder(buttonDisplayParkingEnable));
        parkingButtons.add(getPanelButtonRigthBorder(buttonDisplayParkingDisable));

        displayTable.addComponent(BORDER,borderButtons,50);
        displayTable.addComponent(PARKING,parkingButtons,50);
        
        optionsDisplay.setLayout(new BorderLayout());
        optionsDisplay.add(displayTable.getScrollPane(), BorderLayout.CENTER);
        displayPanel.setLayout(new BorderLayout());
        
        // getHeight() can be zero while the panel is still being built. changeLayout sets the card
        // area to 137 for this card in any case.
        displayPanel.setPreferredSize(new Dimension(0, getHeight()/5));
        
        displayPanel.add(new FlatTitle(Shared.getMessage("Display time to leave"), TITLE_SIZE), BorderLayout.NORTH);
        displayPanel.add(optionsDisplay, BorderLayout.CENTER);
        displayPanel.setRaisedBorder(0, 0, 1, 0);
    }

    /**
     * Builds the time-to-leave card from two side-by-side tables that share row labels. Combos on
     * the left choose Nothing, Auto or Manual, and a 250-pixel column on the right holds the
     * manual minutes. The combo item order gives the indexes 0, 1 and 2 used by loadCommands, the
     * listenerCombo methods and fillCommands.
     */
    private void initTimeToLeavePanel() {
        timeToLeavePanel = new FlatPanel();
        FlatPanel optionsTimeToLeave = new FlatPanel();
        FlatPanel combosPanel = new FlatPanel();
        ttlCombosTable = new FlatTableInput(250);
        
        ttlCombosTable.addComboBox(BORDER, new String[]{"Nothing","Auto","Manual"},30);
        ttlCombosTable.addComboBox(PARKING, new String[]{"Nothing","Auto","Manual"},30);
        // The table receives the name of a private listener method that takes the selected index.
        // These methods are referenced nowhere else in this class, so their names must stay in
        // step with these strings.
        ttlCombosTable.setFieldIndex(BORDER,this,"listenerComboBorder");
        ttlCombosTable.setFieldIndex(PARKING,this,"listenerComboParking");
        ttlCombosTable.addComboBox(BORDER_WITHOUT_PRIORITY, new String[]{"Nothing","Auto","Manual"},30);
        ttlCombosTable.addComboBox(PARKING_WITHOUT_PRIORITY, new String[]{"Nothing","Auto","Manual"},30);
        ttlCombosTable.setFieldIndex(BORDER_WITHOUT_PRIORITY,this,"listenerComboBorderNoPriority");
        ttlCombosTable.setFieldIndex(PARKING_WITHOUT_PRIORITY,this,"listenerComboParkingNoPriority");
        ttlCombosTable.setEditable(true);

        combosPanel.setLayout(new BorderLayout());
        combosPanel.setPreferredSize(new Dimension(0, 0));
        combosPanel.setMinimumSize(new Dimension(0,0));

        combosPanel.add(ttlCombosTable.getScrollPane(), BorderLayout.CENTER);

        FlatPanel textFieldsPanel = new FlatPanel();
        // Each manual field is given, through setField, the name of a String field of this panel.
        // fillCommands reads those strings, not the text boxes.
        textFieldsTable = new FlatTableInput(0);
        textFieldsTable.addNumericTextField(BORDER, 0.0, 0.0, 30);
        textFieldsTable.setMeasurementUnits(BORDER, Shared.getMessage("minutes"), 100, 0);
        textFieldsTable.setField(BORDER, this, "textFieldTtlBorderPriority");
        textFieldsTable.addNumericTextField(PARKING, 0.0, 0.0, 30);
        textFieldsTable.setMeasurementUnits(PARKING, Shared.getMessage("minutes"), 100, 0);
        textFieldsTable.setField(PARKING, this, "textFieldTtlParkingPriority");
        textFieldsTable.addNumericTextField(BORDER_WITHOUT_PRIORITY, 0.0, 0.0, 30);
        textFieldsTable.setMeasurementUnits(BORDER_WITHOUT_PRIORITY, Shared.getMessage("minutes"), 100, 0);
        textFieldsTable.setField(BORDER_WITHOUT_PRIORITY, this, "textFieldTtlBorderNoPriority");
        textFieldsTable.addNumericTextField(PARKING_WITHOUT_PRIORITY, 0.0, 0.0, 30);
        textFieldsTable.setMeasurementUnits(PARKING_WITHOUT_PRIORITY, Shared.getMessage("minutes"), 100, 0);
        textFieldsTable.setField(PARKING_WITHOUT_PRIORITY, this, "textFieldTtlParkingNoPriority");
        // The manual fields start not editable. A combo moving to Manual (index 2) makes its row
        // editable and visible.
        textFieldsTable.setEditable(false);
        ((FlatTextField)textFieldsTable.getComponentValue(BORDER)).getLook().colorBackgroundDisabled
            = FlatGUI.lookDesign.getColor("window.button.close.color.background.disabled");
        ((FlatTextField)textFieldsTable.getComponentValue(PARKING)).getLook().colorBackgroundDisabled
            = FlatGUI.lookDesign.getColor("window.button.close.color.background.disabled");
        ((FlatTextField)textFieldsTable.getComponentValue(BORDER_WITHOUT_PRIORITY)).getLook().colorBackgroundDisabled
            = FlatGUI.lookDesign.getColor("window.button.close.color.background.disabled");
        ((FlatTextField)textFieldsTable.getComponentValue(PARKING_WITHOUT_PRIORITY)).getLook().colorBackgroundDisabled
            = FlatGUI.lookDesign.getColor("window.button.close.color.background.disabled");

        // The manual column has a fixed 250-pixel width on the east side, and the combos take the
        // rest of the width.
        textFieldsPanel.setLayout(new BorderLayout());
        textFieldsPanel.setPreferredSize(new Dimension(250, 0));
        textFieldsPanel.setMinimumSize(new Dimension(0,0));
        textFieldsPanel.add(textFieldsTable.getScrollPane(), BorderLayout.CENTER);
        
        optionsTimeToLeave.setLayout(new BorderLayout());
        optionsTimeToLeave.add(combosPanel, BorderLayout.CENTER);
        optionsTimeToLeave.add(textFieldsPanel, BorderLayout.EAST);

        timeToLeavePanel.setLayout(new BorderLayout());
        timeToLeavePanel.add(new FlatTitle(Shared.getMessage("Time to leave"), TITLE_SIZE), BorderLayout.NORTH);
        timeToLeavePanel.add(optionsTimeToLeave, BorderLayout.CENTER);
        timeToLeavePanel.setRaisedBorder(0, 0, 1, 0);
    }

    /**
     * Builds the queue length card as one table with a Priority section and a None priority
     * section, five optional numeric rows each, in meters, accepting -1 to 999999. Each row is
     * bound by name to one of the ten private queue fields and registered in the maps. The second
     * section reuses the labels with a trailing space, because the table rows and the map keys
     * must both be distinct; QUEUE_LENGTH and QUEUE_LENGTH plus a space are two separate rows.
     */
    private void initQueueLengthPanel() {
        FlatCheckBox checkbox = null;
        FlatTextField textField = null;
        String[] comboItems = new String[]{"Nothing","Auto","Manual"};
        queueLengthPanel = new FlatPanel();
        borderTable = new FlatTableInput(250);
        borderTable.addTitle(Shared.getMessage("Priority"),TITLE_SIZE);
        borderTable.addNumericTextFieldCheck(QUEUE_LENGTH,-1.0,999999.0,30);
        borderTable.addNumericTextFieldCheck(MAXIMUM_QUEUE_LENGTH,-1.0,999999.0,30);
        borderTable.addNumericTextFieldCheck(MINIMUM_QUEUE_FREE_SPACE,-1.0,999999.0,30);
        borderTable.addNumericTextFieldCheck(LOWER_LIMIT_LENGHT,-1.0,999999.0,30);
        borderTable.addNumericTextFieldCheck(UPPER_LIMIT_LENGHT,-1.0,999999.0,30);

        borderTable.setMeasurementUnits(QUEUE_LENGTH,Shared.getMessage("meters"),100,0);
        borderTable.setMeasurementUnits(MAXIMUM_QUEUE_LENGTH,Shared.getMessage("meters"),100,0);
        borderTable.setMeasurementUnits(MINIMUM_QUEUE_FREE_SPACE,Shared.getMessage("meters"),100,0);
        borderTable.setMeasurementUnits(LOWER_LIMIT_LENGHT,Shared.getMessage("meters"),100,0);
        borderTable.setMeasurementUnits(UPPER_LIMIT_LENGHT,Shared.getMessage("meters"),100,0);
        
        borderTable.setField(QUEUE_LENGTH,this,"borderPriorityQueueLength");
        borderTable.setField(MAXIMUM_QUEUE_LENGTH,this,"maximumLengthBorderPriorityQueue");
        borderTable.setField(MINIMUM_QUEUE_FREE_SPACE,this,"minimumBorderPriorityQueueFreeSpace");
        borderTable.setField(LOWER_LIMIT_LENGHT,this,"lowerLimitLengthPriorityQueue");
        borderTable.setField(UPPER_LIMIT_LENGHT,this,"upperLimitLengthPriorityQueue");

        borderTable.setEditable(true);
        checkbox = (FlatCheckBox)borderTable.getComponentName(QUEUE_LENGTH);
        checkBoxMap.put(QUEUE_LENGTH,checkbox);
        textField = (FlatTextField)borderTable.getComponentValue(QUEUE_LENGTH);
        textFieldMap.put(QUEUE_LENGTH,textField);
        initNumericCheckbox(checkbox, textField, listenerBorderCheckbox, QUEUE_LENGTH);

        checkbox = (FlatCheckBox)borderTable.getComponentName(MAXIMUM_QUEUE_LENGTH);
        checkBoxMap.put(MAXIMUM_QUEUE_LENGTH,checkbox);
        textField = (FlatTextField)borderTable.getComponentValue(MAXIMUM_QUEUE_LENGTH);
        textFieldMap.put(MAXIMUM_QUEUE_LENGTH,textField);
        initNumericCheckbox(checkbox, textField, listenerBorderCheckbox, MAXIMUM_QUEUE_LENGTH);

        checkbox = (FlatCheckBox)borderTable.getComponentName(MINIMUM_QUEUE_FREE_SPACE);
        checkBoxMap.put(MINIMUM_QUEUE_FREE_SPACE,checkbox);
        textField = (FlatTextField)borderTable.getComponentValue(MINIMUM_QUEUE_FREE_SPACE);
        textFieldMap.put(MINIMUM_QUEUE_FREE_SPACE,textField);
        initNumericCheckbox(checkbox, textField, listenerBorderCheckbox, MINIMUM_QUEUE_FREE_SPACE);
        
        checkbox = (FlatCheckBox)borderTable.getComponentName(LOWER_LIMIT_LENGHT);
        checkBoxMap.put(LOWER_LIMIT_LENGHT,checkbox);
        textField = (FlatTextField)borderTable.getComponentValue(LOWER_LIMIT_LENGHT);
        textFieldMap.put(LOWER_LIMIT_LENGHT,textField);
        initNumericCheckbox(checkbox, textField, listenerBorderCheckbox, LOWER_LIMIT_LENGHT);
        
        checkbox = (FlatCheckBox)borderTable.getComponentName(UPPER_LIMIT_LENGHT);
        checkBoxMap.put(UPPER_LIMIT_LENGHT,checkbox);
        textField = (FlatTextField)borderTable.getComponentValue(UPPER_LIMIT_LENGHT);
        textFieldMap.put(UPPER_LIMIT_LENGHT,textField);
        initNumericCheckbox(checkbox, textField, listenerBorderCheckbox, UPPER_LIMIT_LENGHT);

        // The no-priority section binds its rows to the NoPriority fields. Its keys differ from
        // the rows above only by the trailing space.
        borderTable.addTitle(Shared.getMessage("None priority"),TITLE_SIZE);
        borderTable.addNumericTextFieldCheck(QUEUE_LENGTH + " ",-1.0,999999.0,30);
        borderTable.addNumericTextFieldCheck(MAXIMUM_QUEUE_LENGTH + " ",-1.0,999999.0,30);
        borderTable.addNumericTextFieldCheck(MINIMUM_QUEUE_FREE_SPACE + " ",-1.0,999999.0,30);
        borderTable.addNumericTextFieldCheck(LOWER_LIMIT_LENGHT + " ",-1.0,999999.0,30);
        borderTable.addNumericTextFieldCheck(UPPER_LIMIT_LENGHT + " ",-1.0,999999.0,30);

        borderTable.setMeasurementUnits(QUEUE_LENGTH + " ",Shared.getMessage("meters"),100,0);
        borderTable.setMeasurementUnits(MAXIMUM_QUEUE_LENGTH + " ",Shared.getMessage("meters"),100,0);
        borderTable.setMeasurementUnits(MINIMUM_QUEUE_FREE_SPACE + " ",Shared.getMessage("meters"),100,0);
        borderTable.setMeasurementUnits(LOWER_LIMIT_LENGHT + " ",Shared.getMessage("meters"),100,0);
        borderTable.setMeasurementUnits(UPPER_LIMIT_LENGHT + " ",Shared.getMessage("meters"),100,0);
        
        borderTable.setField(QUEUE_LENGTH + " ",this,"borderNoPriorityQueueLength");
        borderTable.setField(MAXIMUM_QUEUE_LENGTH + " ",this,"maximumLengthBorderNoPriorityQueue");
        borderTable.setField(MINIMUM_QUEUE_FREE_SPACE + " ",this,"minimumBorderNoPriorityQueueFreeSpace");
        borderTable.setField(LOWER_LIMIT_LENGHT + " ",this,"lowerLimitLengthNoPriorityQueue");
        borderTable.setField(UPPER_LIMIT_LENGHT + " ",this,"upperLimitLengthNoPriorityQueue");
        borderTable.setEditable(true);

        checkbox = (FlatCheckBox)borderTable.getComponentName(QUEUE_LENGTH + " ");
        checkBoxMap.put(QUEUE_LENGTH + " ",checkbox);
        textField = (FlatTextField)borderTable.getComponentValue(QUEUE_LENGTH + " ");
        textFieldMap.put(QUEUE_LENGTH + " ",textField);
        initNumericCheckbox(checkbox, textField, listenerBorderCheckbox, QUEUE_LENGTH + " ");
 
        checkbox = (FlatCheckBox)borderTable.getComponentName(MAXIMUM_QUEUE_LENGTH + " ");
        checkBoxMap.put(MAXIMUM_QUEUE_LENGTH + " ",checkbox);
        textField = (FlatTextField)borderTable.getComponentValue(MAXIMUM_QUEUE_LENGTH + " ");
        textFieldMap.put(MAXIMUM_QUEUE_LENGTH + " ",textField);
        initNumericCheckbox(checkbox, textField, listenerBorderCheckbox, MAXIMUM_QUEUE_LENGTH + " ");

        checkbox = (FlatCheckBox)borderTable.getComponentName(MINIMUM_QUEUE_FREE_SPACE + " ");
        checkBoxMap.put(MINIMUM_QUEUE_FREE_SPACE + " ",checkbox);
        textField = (FlatTextField)borderTable.getComponentValue(MINIMUM_QUEUE_FREE_SPACE + " ");
        textFieldMap.put(MINIMUM_QUEUE_FREE_SPACE + " ",textField);
        initNumericCheckbox(checkbox, textField, listenerBorderCheckbox, MINIMUM_QUEUE_FREE_SPACE + " ");
        
        checkbox = (FlatCheckBox)borderTable.getComponentName(LOWER_LIMIT_LENGHT + " ");
        checkBoxMap.put(LOWER_LIMIT_LENGHT + " ",checkbox);
        textField = (FlatTextField)borderTable.getComponentValue(LOWER_LIMIT_LENGHT + " ");
        textFieldMap.put(LOWER_LIMIT_LENGHT + " ",textField);
        initNumericCheckbox(checkbox, textField, listenerBorderCheckbox, LOWER_LIMIT_LENGHT + " ");
        
        checkbox = (FlatCheckBox)borderTable.getComponentName(UPPER_LIMIT_LENGHT + " ");
        checkBoxMap.put(UPPER_LIMIT_LENGHT + " ",checkbox);
        textField = (FlatTextField)borderTable.getComponentValue(UPPER_LIMIT_LENGHT + " ");
        textFieldMap.put(UPPER_LIMIT_LENGHT + " ",textField);        
        initNumericCheckbox(checkbox, textField, listenerBorderCheckbox, UPPER_LIMIT_LENGHT + " ");

        queueLengthPanel.setLayout(new BorderLayout());
        queueLengthPanel.add(borderTable.getScrollPane(), BorderLayout.CENTER);
        
        // No raised border on this card, unlike the other three.
        queueLengthPanel.setRaisedBorder(0,0,0,0);
    }

    /**
     * Shared wiring for an optional numeric row. It attaches the listener, names the box with the
     * row label so the listener can find the row again, and hides the field until the box is
     * ticked. The name passed in must equal the key the row was added under.
     */
    private void initNumericCheckbox(FlatCheckBox checkbox, FlatTextField textField, ActionListener listener, String name) {
        checkbox.addActionListener(listener);
        checkbox.setText(name,name);
        checkbox.setName(name);
        textField.setVisible(false);
    }

    /**
     * Receives the Border combo's selected index. The index is kept for fillCommands, and only
     * Manual (2) makes the minutes field editable and visible; Nothing and Auto lock and hide it.
     * Earlier typed text is not cleared, but fillCommands reads it only while the index is 2.
     */
    private void listenerComboBorder(Object object) {
        comboTimeBorderIndex = (int)object;
        if (comboTimeBorderIndex == 2) {
            textFieldsTable.setEditable(BORDER,true);
            textFieldsTable.setVisible(BORDER, true);
        } else {
            textFieldsTable.setEditable(BORDER,false);
            textFieldsTable.setVisible(BORDER, false);
        }
    }

    /**
     * Same rule for the Parking row: only index 2 unlocks and shows its manual field.
     */
    private void listenerComboParking(Object object) {
        comboTimeParkingIndex = (int)object;
        if (comboTimeParkingIndex == 2) {
            textFieldsTable.setEditable(PARKING,true);
            textFieldsTable.setVisible(PARKING, true);
        } else {
            textFieldsTable.setEditable(PARKING,false);
            textFieldsTable.setVisible(PARKING, false);
        }
    }

    /**
     * Same rule for the border row without priority.
     */
    private void listenerComboBorderNoPriority(Object object) {
        comboTimeBorderNoPriorityIndex = (int)object;
        if (comboTimeBorderNoPriorityIndex == 2) {
            textFieldsTable.setEditable(BORDER_WITHOUT_PRIORITY,true);
            textFieldsTable.setVisible(BORDER_WITHOUT_PRIORITY, true);
        } else {
            textFieldsTable.setEditable(BORDER_WITHOUT_PRIORITY,false);
            textFieldsTable.setVisible(BORDER_WITHOUT_PRIORITY, false);
        }
    }

    /**
     * Same rule for the parking row without priority.
     */
    private void listenerComboParkingNoPriority(Object object) {
        comboTimeParkingNoPriorityIndex = (int)object;
        if (comboTimeParkingNoPriorityIndex == 2) {
            textFieldsTable.setEditable(PARKING_WITHOUT_PRIORITY,true);
            textFieldsTable.setVisible(PARKING_WITHOUT_PRIORITY, true);
        } else {
            textFieldsTable.setEditable(PARKING_WITHOUT_PRIORITY,false);
            textFieldsTable.setVisible(PARKING_WITHOUT_PRIORITY, false);
        }
    }

    /**
     * Does nothing. In this class loadCommands is called only from the constructor.
     */
    @Override
    public void reload() {
    }

    /**
     * Fills the commands, then sends them through the parent unless they match the device's empty
     * command set. A NumberFormatException from fillCommands shows the empty-field warning and
     * stops. For example, a ticked minutes row left empty passes an empty string to
     * Integer.valueOf, and a value of 12.5 fails the same way. Any other exception is printed, and
     * nothing is sent.
     */
    @Override
    public void sendActions() {
        try {
            fillCommands();
        } catch (NumberFormatException e) {
            showWarningEmptyField();
            return;
        }
        try {
            // getDeviceCommands returns the object fillCommands just filled. Comparing it with the
            // device's empty commands through Serialization.equals catches a send that carries no
            // chosen action.
            CustomsCommands commands = (CustomsCommands) getDeviceCommands();
            if (Serialization.equals(commands, device.getDeviceCommandsEmpty())) {
                showWarningNoSelectedCommands();
            } else {
                super.sendActions();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A button cell with a bottom separator, used for every card button except the last.
     */
    private FlatPanel getPanelButtonBottomBorder(FlatToggleButton button) {
        FlatPanel panel = getPanelButtonNoBorder(button);
        panel.setRaisedBorder(0, 0, 1, 0);
        return panel;
    }

    /**
     * A button cell with a right-side separator, used in the tri-state rows.
     */
    private FlatPanel getPanelButtonRigthBorder(FlatToggleButton button) {
        FlatPanel panel = getPanelButtonNoBorder(button);
        panel.setRaisedBorder(0, 0, 0, 1);
        return panel;
    }

    /**
     * Wraps the button in its own BorderLayout panel so that it fills the cell, and centres its
     * text. Its normal background becomes a brighter shade of its selected colour, which sets the
     * selected state apart. Minimum 60x50 and maximum 200x80 apply only in layouts that honour
     * them.
     */
    private FlatPanel getPanelButtonNoBorder(FlatToggleButton button) {
        FlatPanel panel = new FlatPanel();
        button.getLook().horizontalAlignment = SwingConstants.CENTER;
        button.getLook().opaque = true;
        button.getLook().focus = false;
        button.getLook().colorBackground = button.getLook().colorBackgroundSelected.brighter();
        button.getLook().borderSelected = false;
        button.revalidate();
        button.repaint();
        panel.setLayout(new BorderLayout());
        panel.add(button);
        panel.setMinimumSize(new Dimension(60, 50));
        panel.setMaximumSize(new Dimension(200, 80));
        return panel;
    }

    /**
     * Takes the parent's command object, clears it, and fills only the group of the selected card,
     * so values typed in other cards are not sent. Every branch except the algorithm one sets the
     * six algorithm minute values to -1 explicitly. Bad numbers in the algorithm rows or in manual
     * time-to-leave text reach the caller as NumberFormatException. An empty manual text only sets
     * hasErrors.
     */
    @Override
    public void fillCommands() {
        this.commands = (CustomsCommands)getDeviceCommands();
        this.commands.clear();
        boolean hasErrors = false;
        
        // Only ticked rows are parsed. Integer.valueOf accepts whole numbers only, so 15 passes,
        // while 15.0 or an empty field throws.
        if (buttonAlgorithm.isSelected()) {
            
            //CHECK VALUE
            if(((FlatCheckBox)displayTable.getComponentName(Shared.getMessage("Minutes delete plates vms"))).isSelected())
                commands.minutesDeletePlatesVms = Integer.valueOf(((FlatTextField)displayTable.getComponentValue(Shared.getMessage("Minutes delete plates vms"))).getText());
            
            if(((FlatCheckBox)displayTable.getComponentName(Shared.getMessage("Minutes delete plates parking"))).isSelected())
                commands.minutesDeletePlatesParkingQueue = Integer.valueOf(((FlatTextField)displayTable.getComponentValue(Shared.getMessage("Minutes delete plates parking"))).getText());
            
            if(((FlatCheckBox)displayTable.getComponentName(Shared.getMessage("Minutes delete plates allowed"))).isSelected())
                commands.minutesDeletePlatesAllowedQueue = Integer.valueOf(((FlatTextField)displayTable.getComponentValue(Shared.getMessage("Minutes delete plates allowed"))).getText());
            
            if(((FlatCheckBox)displayTable.getComponentName(Shared.getMessage("Minutes delete plates transit"))).isSelected())
                commands.minutesDeletePlatesTransitQueue = Integer.valueOf(((FlatTextField)displayTable.getComponentValue(Shared.getMessage("Minutes delete plates transit"))).getText());

            if(((FlatCheckBox)displayTable.getComponentName(Shared.getMessage("Minutes delete plates border"))).isSelected())
                commands.minutesDeletePlatesBorderQueue = Integer.valueOf(((FlatTextField)displayTable.getComponentValue(Shared.getMessage("Minutes delete plates border"))).getText());

            if(((FlatCheckBox)displayTable.getComponentName(Shared.getMessage("Time between green plates"))).isSelected())
                commands.timeBetweenGreenPlates = Integer.valueOf(((FlatTextField)displayTable.getComponentValue(Shared.getMessage("Time between green plates"))).getText());
            
            // The three buttons share a ButtonGroup, so at most one of these branches applies.
            if(buttonAlgorithEnable.isSelected()) {
                commands.enabled = 1;
            }
            else if (buttonAlgorithDisable.isSelected()) {
                commands.enabled = 0;
            }
            else if (buttonAlgorithNothing.isSelected()) {
                commands.enabled = -1;
            }

            if(buttonCheckPlatesEnable.isSelected()) {
                commands.checkPlatesTicketGeneration = 1;
            }
            else if (buttonCheckPlatesDisable.isSelected()) {
                commands.checkPlatesTicketGeneration = 0;
            }
            else if (buttonCheckPlatesNothing.isSelected()) {
                commands.checkPlatesTicketGeneration = -1;
            }
            
        }
        else if (buttonDisplay.isSelected()) {
            // The algorithm minute values are reset to -1, so that only display values are set in
            // this branch.
            commands.minutesDeletePlatesVms = -1;
            commands.minutesDeletePlatesParkingQueue = -1;
            commands.minutesDeletePlatesAllowedQueue = -1;
            commands.minutesDeletePlatesTransitQueue = -1;
            commands.minutesDeletePlatesBorderQueue = -1;
            commands.timeBetweenGreenPlates = -1;
            
            if(buttonDisplayBorderEnable.isSelected())
                commands.enabledBorder = 1;
            else if (buttonDisplayBorderDisable.isSelected())
                commands.enabledBorder = 0;
            else if (buttonDisplayBorderNothing.isSelected())
                commands.enabledBorder = -1;

            if(buttonDisplayParkingEnable.isSelected())
                commands.enabledParking = 1;
            else if (buttonDisplayParkingDisable.isSelected())
                commands.enabledParking = 0;
            else if (buttonDisplayParkingNothing.isSelected())
                commands.enabledParking = -1;
        }
        else if (buttonTimeToLeave.isSelected()) {
            // After the same reset, each combo index decides its row: 0 leaves the value as
            // cleared, 1 sends 0.0, and 2 parses the stored text. For example, the text 12.5 gives
            // 12.5, while an empty text sets hasErrors instead.
            commands.minutesDeletePlatesVms = -1;
            commands.minutesDeletePlatesParkingQueue = -1;
            commands.minutesDeletePlatesAllowedQueue = -1;
            commands.minutesDeletePlatesTransitQueue = -1;
            commands.minutesDeletePlatesBorderQueue = -1;
            commands.timeBetweenGreenPlates = -1;

            // Index 1 is automatic (0.0), index 2 is a manual value
            if (comboTimeBorderIndex == 1) {
                commands.timeToLeaveBorderPriority = 0.0;
            }
            else if (comboTimeBorderIndex == 2) {
                // Double.valueOf on non-numeric text throws NumberFormatException, which
                // sendActions turns into the empty-field warning.
                if (textFieldTtlBorderPriority.length() > 0)
                    commands.timeToLeaveBorderPriority = Double.valueOf(textFieldTtlBorderPriority);
                else {
                    hasErrors = true;
                }
            }

            if (comboTimeParkingIndex == 1) {
                commands.timeToLeaveParkingPriority = 0.0;
            }
            else if (comboTimeParkingIndex == 2) {
                if (textFieldTtlParkingPriority.length() > 0)
                    commands.timeToLeaveParkingPriority = Double.valueOf(textFieldTtlParkingPriority);
                else {
                    hasErrors = true;
                }
            }

            if (comboTimeBorderNoPriorityIndex == 1) {
                commands.timeToLeaveBorderNoPriority = 0.0;
            }
            else if (comboTimeBorderNoPriorityIndex == 2) {
                if (textFieldTtlBorderNoPriority.length() > 0) {
                    commands.timeToLeaveBorderNoPriority = Double.valueOf(textFieldTtlBorderNoPriority);
                }
                else {
                    hasErrors = true;
                }
            }

            if (comboTimeParkingNoPriorityIndex == 1) {
                commands.timeToLeaveParkingNoPriority = 0.0;
            }
            else if (comboTimeParkingNoPriorityIndex == 2) {
                if (textFieldTtlParkingNoPriority.length() > 0) {
                    commands.timeToLeaveParkingNoPriority = Double.valueOf(textFieldTtlParkingNoPriority);
                }
                else {
                    hasErrors = true;
                }
            }
        }
        else {
            // The queue values come from the private fields, which hold -1 for rows that were
            // never set. All ten values are copied whether or not their row is ticked.
            commands.minutesDeletePlatesVms = -1;
            commands.minutesDeletePlatesParkingQueue = -1;
            commands.minutesDeletePlatesAllowedQueue = -1;
            commands.minutesDeletePlatesTransitQueue = -1;
            commands.minutesDeletePlatesBorderQueue = -1;
            commands.timeBetweenGreenPlates = -1;

            commands.borderPriorityQueueLength = borderPriorityQueueLength;
            commands.maximumLengthBorderPriorityQueue = maximumLengthBorderPriorityQueue;
            commands.minimumBorderPriorityQueueFreeSpace = minimumBorderPriorityQueueFreeSpace;
            commands.lowerLimitLengthPriorityQueue = lowerLimitLengthPriorityQueue;
            commands.upperLimitLengthPriorityQueue = upperLimitLengthPriorityQueue;
            
            commands.borderNoPriorityQueueLength = borderNoPriorityQueueLength;
            commands.maximumLengthBorderNoPriorityQueue = maximumLengthBorderNoPriorityQueue;
            commands.minimumBorderNoPriorityQueueFreeSpace = minimumBorderNoPriorityQueueFreeSpace;
            commands.lowerLimitLengthNoPriorityQueue = lowerLimitLengthNoPriorityQueue;
            commands.upperLimitLengthNoPriorityQueue = upperLimitLengthNoPriorityQueue;

        }

        // Empty manual texts only raise this warning here. No exception is thrown, so the caller
        // carries on with whatever values were filled.
        if (hasErrors) {
            showWarningEmptyField();
        }
    }
    //SETTERS

    public void setMinutesDeletePlatesVms(int minutes){
        // These setters are named as strings in displayTable.setField, so their names must stay in
        // step with those calls. Each writes straight into the current commands object, which
        // fillCommands later replaces and clears before reading the rows again.
        commands.minutesDeletePlatesVms = minutes;
    }

    public void setMinutesDeletePlatesParking(int minutes) {
        commands.minutesDeletePlatesParkingQueue = minutes;
    }

    public void setMinutesDeletePlatesAllowed(int minutes) {
        commands.minutesDeletePlatesAllowedQueue = minutes;
    }

    public void setMinutesDeletePlatesTransit(int minutes) {
        commands.minutesDeletePlatesTransitQueue = minutes;
    }

    public void setMinutesDeletePlatesBorder(int minutes) {
        commands.minutesDeletePlatesBorderQueue = minutes;
    }

    /**
     * Bound to the Time between green plates row, whose unit label is seconds.
     */
    public void setTimeBetweenGreenPlates(int minutes) {
        commands.timeBetweenGreenPlates = minutes;
    }
}
