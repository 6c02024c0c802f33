package art.client.GUI.components.window.map;

import art.client.GUI.components.PanelTreeDevices;
import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.map.historical.PanelTimeControl;
import art.client.GUI.components.window.map.view.maps.ListMap;
import art.client.GUI.components.window.map.view.maps.MapTileGeneral;
import art.client.controllers.ControllerServer;
import art.client.controllers.ControllerTransactions;
import art.client.invokes.Invokes;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatToggleButton;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;
import art.library.osm.OSM;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * History of the devices: their states between two dates, asked to the device servers, played back on a map
 * with the time control; the events table lists the states and the tracks export to a GPX file
 */
public class MapHistoricalWindow extends ArticWindow
{
    /** The historical map, in a single division */
    public final List<ListMap> maps = new ArrayList<>();

    /** The map's panel, hidden while the events table is shown */
    public Component mapPanel;

    public FlatSplitPane splitPaneMapAndTimeTrack;

    public final PanelTreeDevices treeDevices = new PanelTreeDevices("", Shared.getMessage("Devices"));

    public PanelTimeControl panelTimeControl;

    /** The past states the history loaded: a device window opened on one of them keeps it */
    private static final Set<Device> loadedStates = Collections.synchronizedSet(Collections.newSetFromMap(new WeakHashMap<>()));

    private final MapTileGeneral map;
    private final FlatDatePicker pickerStart = new FlatDatePicker((byte) 0, 2, true, true);
    private final FlatDatePicker pickerEnd = new FlatDatePicker((byte) 0, 2, true, true);

    public MapHistoricalWindow()
    {
        super();
        setTitle(Shared.getMessage("History"));
        map = new MapTileGeneral(this, new OSM());
        map.data.name = Shared.configuration.gis.map.name;
        map.setZoomMin(Shared.configuration.gis.map.zoomMin);
        map.setZoomMax(Shared.configuration.gis.map.zoomMax);
        map.setDefaultLocationCenter(Shared.configuration.gis.map.defaultLatitude, Shared.configuration.gis.map.defaultLongitude, Shared.configuration.gis.map.defaultZoom);
        map.setDevices(new ArrayList<>());
        ListMap listMap = new ListMap();
        listMap.maps.add(map);
        maps.add(listMap);
        mapPanel = map;
        initialise();
        startGUI(0, 0, 1200, 850, true, true);
    }

    private void initialise()
    {
        long now = System.currentTimeMillis();
        pickerStart.setTimestamp(now - 24 * 3600 * 1000L);
        pickerEnd.setTimestamp(now);
        FlatButton buttonLoad = new FlatButton(Shared.getMessage("Load"));
        buttonLoad.addActionListener(evt -> load(pickerStart.getTimestamp(), pickerEnd.getTimestamp()));
        FlatButton buttonExport = new FlatButton(Shared.getMessage("Export GPX"));
        buttonExport.addActionListener(evt ->
        {
            try
            {
                panelTimeControl.exportGPX();
            }
            catch (Exception e)
            {
                FlatDialog.showDialog(this, Shared.getMessage("Error"), e, true, FlatDialog.ERROR);
            }
        });
        pickerStart.setPreferredSize(new Dimension(190, 30));
        pickerEnd.setPreferredSize(new Dimension(190, 30));
        addButtonMenu(new FlatLabel(Shared.getMessage("From")), pickerStart, new FlatLabel(Shared.getMessage("To")), pickerEnd, buttonLoad, buttonExport);

        panelTimeControl = new PanelTimeControl(this, createButtonsPanel(), treeDevices);

        splitPaneMapAndTimeTrack = new FlatSplitPane(0);
        splitPaneMapAndTimeTrack.setTopComponent(mapPanel);
        splitPaneMapAndTimeTrack.setBottomComponent(panelTimeControl);
        splitPaneMapAndTimeTrack.setResizeWeight(0.6);

        FlatSplitPane splitPane = new FlatSplitPane();
        splitPane.setLeftComponent(treeDevices);
        splitPane.setRightComponent(splitPaneMapAndTimeTrack);
        splitPane.setDividerLocation(280);
        setContent(splitPane);
    }

    // Buttons of the time control: step back, backward, forward, pause (3), play (4), step forward, stop
    private FlatPanel createButtonsPanel()
    {
        FlatButton buttonStepBackward = new FlatButton("|<");
        buttonStepBackward.addActionListener(evt -> panelTimeControl.tickManual(false));
        FlatButton buttonBackward = new FlatButton("<<");
        buttonBackward.addActionListener(evt -> panelTimeControl.backward());
        FlatButton buttonForward = new FlatButton(">>");
        buttonForward.addActionListener(evt -> panelTimeControl.forward());
        FlatToggleButton buttonPause = new FlatToggleButton(Shared.getMessage("Pause"));
        FlatToggleButton buttonPlay = new FlatToggleButton(Shared.getMessage("Play"));
        buttonPause.setVisible(false);
        buttonPlay.addActionListener(evt ->
        {
            buttonPlay.setVisible(false);
            buttonPlay.setSelected(false);
            buttonPause.setVisible(true);
            panelTimeControl.play();
        });
        buttonPause.addActionListener(evt ->
        {
            buttonPause.setVisible(false);
            buttonPause.setSelected(false);
            buttonPlay.setVisible(true);
            panelTimeControl.pause();
        });
        FlatButton buttonStepForward = new FlatButton(">|");
        buttonStepForward.addActionListener(evt -> panelTimeControl.tickManual(true));
        FlatButton buttonStop = new FlatButton(Shared.getMessage("Stop"));
        buttonStop.addActionListener(evt ->
        {
            panelTimeControl.stop();
            buttonPause.setVisible(false);
            buttonPlay.setVisible(true);
        });

        FlatPanel panel = new FlatPanel();
        panel.setLayout(new FlowLayout(FlowLayout.CENTER));
        panel.add(buttonStepBackward);
        panel.add(buttonBackward);
        panel.add(buttonForward);
        panel.add(buttonPause);
        panel.add(buttonPlay);
        panel.add(buttonStepForward);
        panel.add(buttonStop);
        return panel;
    }

    /** Asks every device server for the states between the timestamps and loads them in the time control */
    public void load(long timestampStart, long timestampEnd)
    {
        panelTimeControl.stop();
        Map<String, List<Device>> mdevice = new LinkedHashMap<>();
        for (ControllerServer controller : Shared.model.lcontroller)
        {
            if (controller instanceof ControllerTransactions) continue;
            try
            {
                InteropParameters parameters = Invokes.getParameters(controller.getConfiguration().serverServiceName, "getHistorical",
                        new InteropParameter("timestampStart", String.valueOf(timestampStart)), new InteropParameter("timestampEnd", String.valueOf(timestampEnd)));
                InteropResponse response = Invokes.invoke(controller, "get", parameters, Invokes.timeout);
                for (Object value : response.getValue())
                {
                    loadedStates.add((Device) value);
                    mdevice.computeIfAbsent(((Device) value).getIdentifier(), identifier -> new ArrayList<>()).add((Device) value);
                }
            }
            catch (Exception e)
            {
                // a server without history
            }
        }
        for (Map.Entry<String, List<Device>> entry : mdevice.entrySet())
            panelTimeControl.addDevices(entry.getKey(), entry.getValue().toArray(new Device[0]), timestampStart, timestampEnd);
        if (mdevice.isEmpty()) FlatDialog.showDialog(this, Shared.getMessage("History"), Shared.getMessage("No states between the dates"), false, FlatDialog.INFORMATION);
    }

    /** Whether the device is a past state that the history loaded */
    public static boolean isLoadedState(Device device)
    {
        return loadedStates.contains(device);
    }

    /** Shows the devices' states at the timestamp */
    public void setDevicesAllowed(List<Device> ldevice, long timestamp)
    {
        map.setDevices(ldevice);
    }

    @Override
    public void help()
    {
    }

    @Override
    public void edit(boolean value)
    {
    }
}
