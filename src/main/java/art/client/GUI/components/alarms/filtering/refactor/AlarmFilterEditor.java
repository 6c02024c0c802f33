package art.client.GUI.components.alarms.filtering.refactor;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.alarms.table.AlarmsFilterTable;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatCheck;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTextField;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.transactions.alarms.Alarm;
import art.library.utils.resources.Resources;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.function.Consumer;
import java.util.function.Function;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.SwingConstants;

/**
 * Builds a filter of the alarms panel: its name, the columns, device types, groups, devices, alarms and
 * routes it keeps, and the dates of activation; previews it, and saves it as a new tab
 */
public class AlarmFilterEditor extends ArticFlatPanel
{
    AlarmsFilter filter;

    FlatCheck cboxActivation;

    FlatCheck cboxDeactivation;

    private final Consumer<AlarmsFilter> saveFilter;

    private final FlatTextField textName = new FlatTextField();

    private final FlatDatePicker pickerActivation = new FlatDatePicker((byte) 0, Calendar.MONDAY, true, false);

    private final FlatDatePicker pickerDeactivation = new FlatDatePicker((byte) 0, Calendar.MONDAY, true, false);

    private AlarmFilterSelectionComponent selectionColumns;

    private AlarmFilterSelectionComponent selectionTypes;

    private AlarmFilterSelectionComponent selectionGroups;

    private AlarmFilterSelectionComponent selectionDevices;

    private AlarmFilterSelectionComponent selectionAlarms;

    private final AlarmFilterRouteComponent selectionRoutes = new AlarmFilterRouteComponent();

    private ArticFlatPanel panelEditor;

    private AlarmFilterPreview preview = null;

    /**
     * @param saveFilter takes each filter saved
     */
    public AlarmFilterEditor(Consumer<AlarmsFilter> saveFilter)
    {
        this.saveFilter = saveFilter;
        initialise();
        setFilter(new AlarmsFilter());
    }

    public AlarmsFilter getFilter()
    {
        return filter;
    }

    /**
     * Edits the filter (its own lists)
     */
    public void setFilter(AlarmsFilter filter)
    {
        this.filter = filter;
        textName.setText(filter.name != null ? filter.name : "");
        selectionColumns.setItemList(filter.lColumns);
        selectionTypes.setItemList(filter.lTypes);
        selectionGroups.setItemList(filter.lGroups);
        selectionDevices.setItemList(filter.lDevices);
        selectionAlarms.setItemList(filter.lAlarms);
        selectionRoutes.setItemList(filter.lRoutes);
        cboxActivation.setSelected(filter.timestampActiVation > 0);
        cboxDeactivation.setSelected(filter.timestampDeactivation > 0);
        if (filter.timestampActiVation > 0) pickerActivation.setTimestamp(filter.timestampActiVation);
        if (filter.timestampDeactivation > 0) pickerDeactivation.setTimestamp(filter.timestampDeactivation);
        showPreview(false);
    }

    @Override
    public void timer()
    {
        if (preview != null) preview.timer();
    }

    private void initialise()
    {
        selectionColumns = new AlarmFilterSelectionComponent(Shared.getMessage("Columns"), Shared.getMessage("Selected columns"),
            () -> AlarmsFilterTable.TABLE_COLUMN.getValues().stream().map(Object::toString).collect(Collectors.toList()));
        selectionTypes = new AlarmFilterSelectionComponent(Shared.getMessage("Types"), Shared.getMessage("Selected types"), () -> getDevicesValues(Device::getClassName));
        selectionGroups = new AlarmFilterSelectionComponent(Shared.getMessage("Groups"), Shared.getMessage("Selected groups"), () -> getDevicesValues(Device::getGroup));
        selectionDevices = new AlarmFilterSelectionComponent(Shared.getMessage("Devices"), Shared.getMessage("Selected devices"), () -> getDevicesValues(Device::getIdentifier));
        selectionAlarms = new AlarmFilterSelectionComponent(Shared.getMessage("Alarms"), Shared.getMessage("Selected alarms"), this::getAlarmNames);

        // The selections write their counts into their tab's title, after the "("
        FlatTabbedPane tabbedPane = new FlatTabbedPane();
        tabbedPane.allowTitleChange(false);
        tabbedPane.addTab(Shared.getMessage("Columns") + " (0)", ArticFlatPanel.getPanelWith(selectionColumns));
        tabbedPane.addTab(Shared.getMessage("Types") + " (0)", ArticFlatPanel.getPanelWith(selectionTypes));
        tabbedPane.addTab(Shared.getMessage("Groups") + " (0)", ArticFlatPanel.getPanelWith(selectionGroups));
        tabbedPane.addTab(Shared.getMessage("Devices") + " (0)", ArticFlatPanel.getPanelWith(selectionDevices));
        tabbedPane.addTab(Shared.getMessage("Alarms") + " (0)", ArticFlatPanel.getPanelWith(selectionAlarms));
        tabbedPane.addTab(Shared.getMessage("Routes") + " (0)", ArticFlatPanel.getPanelWith(selectionRoutes));
        tabbedPane.addTab(Shared.getMessage("Dates"), getPanelDates());

        FlatLabel labelName = new FlatLabel(Shared.getMessage("Name"));
        labelName.setPreferredSize(new Dimension(100, 0));
        ArticFlatPanel panelName = new ArticFlatPanel();
        panelName.setWestComponent(labelName);
        panelName.setCenterComponent(textName);
        panelName.setPreferredSize(new Dimension(0, 30));

        panelEditor = new ArticFlatPanel();
        panelEditor.setNorthComponent(panelName.withBottomBorder());
        panelEditor.setCenterComponent(tabbedPane);

        FlatButton buttonPreview = newButton("&Preview", "data/art.client/icons/24x24/zoom6.png");
        buttonPreview.addActionListener(evt -> showPreview(true));
        FlatButton buttonSave = newButton("&Save filter", "data/art.client/icons/24x24/save.png");
        buttonSave.addActionListener(evt -> save());
        ArticFlatPanel panelButtons = new ArticFlatPanel().withGridLayout(1, 2);
        panelButtons.add(ArticFlatPanel.getPanelWith(buttonPreview).withRightBorder());
        panelButtons.add(ArticFlatPanel.getPanelWith(buttonSave).withLeftBorder());
        panelButtons.setPreferredSize(new Dimension(0, 40));
        panelEditor.setSouthComponent(panelButtons.withTopBorder());

        setCenterComponent(panelEditor);
    }

    private ArticFlatPanel getPanelDates()
    {
        cboxActivation = new FlatCheck();
        cboxActivation.setText(Shared.getMessage("Activated from"));
        cboxActivation.addActionListener(evt -> filter.timestampActiVation = cboxActivation.isSelected() ? pickerActivation.getTimestamp() : 0);
        cboxDeactivation = new FlatCheck();
        cboxDeactivation.setText(Shared.getMessage("Activated until"));
        cboxDeactivation.addActionListener(evt -> filter.timestampDeactivation = cboxDeactivation.isSelected() ? pickerDeactivation.getTimestamp() : 0);
        pickerActivation.addListener(new AlarmFilterEditorClosure3(this, pickerActivation));
        pickerDeactivation.addListener(new AlarmFilterEditorClosure4(this, pickerDeactivation));

        ArticFlatPanel panelDates = new ArticFlatPanel().withGridLayout(2, 2);
        panelDates.add(cboxActivation);
        panelDates.add(pickerActivation);
        panelDates.add(cboxDeactivation);
        panelDates.add(pickerDeactivation);
        panelDates.setPreferredSize(new Dimension(0, 60));
        return ArticFlatPanel.getPanelWith(new ArticFlatPanel().setNorthComponent(panelDates));
    }

    private static FlatButton newButton(String text, String icon)
    {
        FlatButton button = new FlatButton(Shared.getMessage(text));
        button.setIcon(Resources.getResourceURL(icon));
        button.getLook().horizontalAlignment = SwingConstants.CENTER;
        button.revalidate();
        return button;
    }

    // The filter's alarms in the preview, or the editor
    private void showPreview(boolean value)
    {
        if (value)
        {
            preview = new AlarmFilterPreview(() -> showPreview(false));
            preview.updateFilter(Serialization.clone(filter));
            setCenterComponent(preview);
        }
        else
        {
            preview = null;
            setCenterComponent(panelEditor);
        }
    }

    // Hands a copy of the filter, with its name, and starts a new one
    private void save()
    {
        filter.name = textName.getText().trim().isEmpty() ? Shared.getMessage("Filter") : textName.getText().trim();
        saveFilter.accept(Serialization.clone(filter));
        setFilter(new AlarmsFilter());
    }

    private List<String> getDevicesValues(Function<Device, String> value)
    {
        return Shared.model.modelDevices.getDevicesListRead().stream().map(value).filter(Objects::nonNull).distinct().collect(Collectors.toList());
    }

    // The alarms the devices may raise and those raised
    private List<String> getAlarmNames()
    {
        return Stream.concat(Shared.model.modelDevices.getDevicesListRead().stream().flatMap(device -> Stream.of(device.getDeviceAlarms().getAlarmsFieldsNames())),
            Shared.model.modelAlarms.getAlarmsList().stream().map((Alarm alarm) -> alarm.alarmInformation.alarmName))
            .filter(Objects::nonNull).distinct().collect(Collectors.toList());
    }
}
