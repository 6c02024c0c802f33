/*
 * Lets an operator pick one command for a No device from a column of toggle buttons and edit its
 * parameters in a right-hand panel. Every click runs MyActionListener, which replaces the parent's
 * device commands with a fresh NoCommands, fills only the part that matches the button, and shows
 * an input table for the simulated value or the thresholds. Constructors build the layout, reload,
 * and then replay any commands passed in by clicking the matching button. A preset command
 * therefore follows the same path as a click by the user.
 */
package art.client.GUI.components.devices.window.No.actions;

import art.client.GUI.components.devices.window.PanelDeviceCommands;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.tunnel.enviromental.no.No;
import art.library.model.devices.tunnel.enviromental.no.NoCommands;
import art.library.model.devices.tunnel.enviromental.no.commands.NoCommandsEnabled;
import art.library.model.devices.tunnel.enviromental.no.commands.NoCommandsSimulation;
import art.library.model.devices.tunnel.enviromental.no.commands.NoCommandsThresholds;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.ButtonGroup;
import javax.swing.SwingConstants;

import org.tritonus.share.TDebug;

public class PanelNoCommands extends PanelDeviceCommands
{
    // ------------------------------------------------------------------------
    //  Panel.
    // ------------------------------------------------------------------------

    private FlatPanel panelRight;

    // ------------------------------------------------------------------------
    //  Gui components.
    // ------------------------------------------------------------------------

    private Map<String, FlatToggleButton> mapButtons;


    // ------------------------------------------------------------------------
    //  Public section.
    // ------------------------------------------------------------------------

    // ------------------------------------------------------------------------
    //  Constructores.
    // ------------------------------------------------------------------------

    public PanelNoCommands(No no)
    {
        // Starts from a new NoCommands and has no results table or tabbed pane.
        this(no, new NoCommands(), null, null);
    }

    public PanelNoCommands(No no, NoCommands NoCommands)
    {
        this(no, NoCommands, null, null);
    }

    /**
     * Picked over the NoCommands overload only when the argument's static type is DeviceCommands.
     * The parent starts from a new NoCommands, and the argument is applied afterwards by
     * loadCommands, which casts it, so at runtime it must be a NoCommands.
     */
    public PanelNoCommands(No no, DeviceCommands NoCommands)
    {
        super(no, new NoCommands(), null, null);

        // Components.
        initialise();

        // Load.
        reload();

        // load commands
        if (NoCommands != null)
            loadCommands(NoCommands);
    }

    /**
     * initialise must run before loadCommands, because loadCommands clicks buttons taken from the
     * map that initialise fills.
     */
    public PanelNoCommands(No no, NoCommands NoCommands, FlatTableVerticalFilter tableResults, FlatTabbedPane flatTabbedPane)
    {
        super(no, NoCommands, tableResults, flatTabbedPane);

        // Components.
        initialise();

        // Load.
        reload();

        // load commands
        if (NoCommands != null)
            loadCommands(NoCommands);
    }

    /**
     * Replays a stored command by clicking the first matching button, tested in this order: device
     * enable, device disable, simulation enable, simulation disable, thresholds. The click runs
     * MyActionListener, which swaps cmd for a new NoCommands holding only that part. For example,
     * a cmd with enabled.enable true and thresholds set ends up as an enable-only command. If
     * nothing matches, no button is clicked and cmd stays as the current commands.
     */
    private void loadCommands(DeviceCommands NoCommands)
    {
        // A ClassCastException is thrown here for any other DeviceCommands type. The commands are
        // set as current before the click, so the previous simulation and thresholds that the
        // listener saves come from cmd.
        NoCommands cmd = (NoCommands) NoCommands;

        // Set current commands to deviceCommands (parent class)
        setDeviceCommands(cmd);

        // Load command
        if (isCommandDeviceEnable(cmd))
            mapButtons.get("BUTTON_DEVICE_ENABLE").doClick();
        else
        if (isCommandDeviceDisable(cmd))
            mapButtons.get("BUTTON_DEVICE_DISABLE").doClick();
        else
        if (isCommandSimulationEnable(cmd)) 
            mapButtons.get("BUTTON_SIMULATE_ENABLE").doClick();
        else
        if (isCommandSimulationDisable(cmd))
            mapButtons.get("BUTTON_SIMULATE_DISABLE").doClick();
        else
        if (isCommandSetThresholds(cmd))
            mapButtons.get("BUTTON_SET_THRESHOLDS").doClick();
    }

    // ------------------------------------------------------------------------
    //  Overriden methods.
    // ------------------------------------------------------------------------

    // ------------------------------------------------------------------------
    //  Components.
    // ------------------------------------------------------------------------

    @Override
    public void initialise()
    {
        // After the parent setup, this override builds mapButtons, which loadCommands needs, so it
        // must complete before any command is replayed.
        super.initialise();

        mapButtons = new LinkedHashMap<>();

        // Panel Right.
        panelRight = new FlatPanel();
        panelRight.setLayout(new BorderLayout());

        // Left panel that will contain the buttons to select one device
        // command.
        FlatPanel panelLeft = new FlatPanel();
        // getWidth() is 0 until the panel has been laid out, so the column starts at zero width.
        // The resize listener below then applies the real quarter; for example, a panel 800 pixels
        // wide gives a column 200 wide.
        panelLeft.setPreferredSize(new Dimension(getWidth() / 4, 0));
        // Add listener to properly resize panelLeft.
        addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentResized(ComponentEvent e)
            {
                try
                {
                    // Recomputed on every resize so the button column stays a quarter of the panel
                    // width. Any exception is ignored and the old size is kept.
                    panelLeft.setPreferredSize(new Dimension(getWidth() / 4, 0));
                    panelLeft.revalidate();
                }
                catch (Exception ex)
                {
                    // Do nothing.
                }
            }
        });

        // Panel to contain the title indicator and the buttons for each
        // device command.
        FlatPanel panelLeftButtonsContainer = new FlatPanel();

        // Title indicator.
        FlatPanel panelTitlePosition = new FlatPanel();
        panelTitlePosition.setRaisedBorder(0, 0, 1, 1);
        panelTitlePosition.setLayout(new BorderLayout());
        FlatTitle title = new FlatTitle(Shared.getMessage("Actions"), 26);
        panelTitlePosition.add(title, BorderLayout.CENTER);
        panelTitlePosition.setPreferredSize(new Dimension(0, 28));
        panelTitlePosition.revalidate();

        // Panel that will hold the buttons for each device command.
        FlatPanel panelButtonPosition = new FlatPanel();

        // These keys are also the button names read by the listener's switch, and loadCommands
        // looks buttons up by them. Renaming a key requires changing all three places.
        mapButtons.put("BUTTON_DEVICE_ENABLE", new FlatToggleButton(Shared.getMessage("Enable device")));
        mapButtons.put("BUTTON_DEVICE_DISABLE", new FlatToggleButton(Shared.getMessage("Disable device")));
        mapButtons.put("BUTTON_SIMULATE_ENABLE", new FlatToggleButton(Shared.getMessage("Simulate value")));
        mapButtons.put("BUTTON_SIMULATE_DISABLE", new FlatToggleButton(Shared.getMessage("Disable simulation")));
        mapButtons.put("BUTTON_SET_THRESHOLDS", new FlatToggleButton(Shared.getMessage("Thresholds")));

        // Set grid layout and group the buttons to force only one to be
        // selected.
        panelButtonPosition.setLayout(new GridLayout(mapButtons.size(), 1));
        // The ButtonGroup lets only one command toggle be selected at a time.
        ButtonGroup group = new ButtonGroup();
        // A single listener instance serves all five buttons and tells them apart by name.
        PanelNoCommands.MyActionListener listener = new PanelNoCommands.MyActionListener();

        // Configure the buttons.
        mapButtons.keySet().forEach(key ->
        {
            // The name is set from the key so that button.getName() in the listener matches a
            // switch case.
            mapButtons.get(key).setName(key);
            mapButtons.get(key).addActionListener(listener);
            group.add(mapButtons.get(key));
            panelButtonPosition.add(getPanelButton(mapButtons.get(key)));
        });
        // Adjust panel width to fit buttons.
        panelButtonPosition.setPreferredSize(new Dimension(100, 0));

        // Add title indicator and buttons to the left buttons container panel.
        panelLeftButtonsContainer.setRaisedBorder(0, 0, 0, 1);
        panelLeftButtonsContainer.setLayout(new BorderLayout());
        panelLeftButtonsContainer.add(panelTitlePosition, BorderLayout.NORTH);
        panelLeftButtonsContainer.add(panelButtonPosition, BorderLayout.CENTER);

        // Add left buttons container into the left panel.
        panelLeft.setLayout(new GridLayout(1, 1));
        panelLeft.add(panelLeftButtonsContainer);

        // Visual components.
        setLayout(new BorderLayout());
        add(panelLeft, BorderLayout.WEST);
        add(panelRight, BorderLayout.CENTER);
    }

    /**
     * Nothing is filled here: MyActionListener builds the commands when a button is clicked.
     */
    @Override
    public void fillCommands()
    {
    }

    // ------------------------------------------------------------------------
    //  Private section.
    // ------------------------------------------------------------------------

    private FlatPanel getPanelButton(FlatToggleButton button)
    {
        // Wraps a toggle in a cell with a bottom border and restyles it: centred text, no focus
        // painting, no selected border, and an unselected background taken from brighter() applied
        // to the selected colour.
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
        panel.setRaisedBorder(0, 0, 1, 0);
        return panel;
    }

    /**
     * Precondition: the parent must currently hold a NoCommands, or the cast fails.
     */
    private NoCommands getCurrentNoCommands()
    {
        return (NoCommands)getDeviceCommands();
    }

    /**
     * Reads getCurrentNoCommands().thresholds, which must already be non-null.
     * fillCommandsThresholds assigns it before calling this method.
     */
    private FlatPanel getPanelThressholds()
    {
        FlatPanel panel = new FlatPanel();

        FlatTableInput tableInputThressholds = new FlatTableInput(150);
        // Rows are addressed by their localised label. Each call below must use the same
        // Shared.getMessage text, or it will not find its row.
        tableInputThressholds.addNumericTextField(Shared.getMessage("Warning lower threshold"), 0.0, 0.0);
        tableInputThressholds.addNumericTextField(Shared.getMessage("Warning upper threshold"), 0.0, 0.0);
        tableInputThressholds.addNumericTextField(Shared.getMessage("Alarm lower threshold"), 0.0, 0.0);
        tableInputThressholds.addNumericTextField(Shared.getMessage("Alarm upper threshold"), 0.0, 0.0);

        tableInputThressholds.setMeasurementUnits(Shared.getMessage("Warning lower threshold"), Shared.getMessage("m/s"), 100, 2);
        tableInputThressholds.setMeasurementUnits(Shared.getMessage("Warning upper threshold"), Shared.getMessage("m/s"), 100, 2);
        tableInputThressholds.setMeasurementUnits(Shared.getMessage("Alarm lower threshold"), Shared.getMessage("m/s"), 100, 2);
        tableInputThressholds.setMeasurementUnits(Shared.getMessage("Alarm upper threshold"), Shared.getMessage("m/s"), 100, 2);

        tableInputThressholds.setValue(Shared.getMessage("Warning lower threshold"), getCurrentNoCommands().thresholds.warningLowerThreshold);
        tableInputThressholds.setValue(Shared.getMessage("Warning upper threshold"), getCurrentNoCommands().thresholds.warningUpperThreshold);
        tableInputThressholds.setValue(Shared.getMessage("Alarm lower threshold"), getCurrentNoCommands().thresholds.alarmLowerThreshold);
        tableInputThressholds.setValue(Shared.getMessage("Alarm upper threshold"), getCurrentNoCommands().thresholds.alarmUpperThreshold);

        // Each row is given the thresholds object held by the current commands, together with the
        // name of its field.
        tableInputThressholds.setField(Shared.getMessage("Warning lower threshold"), getCurrentNoCommands().thresholds, "warningLowerThreshold");
        tableInputThressholds.setField(Shared.getMessage("Warning upper threshold"), getCurrentNoCommands().thresholds, "warningUpperThreshold");
        tableInputThressholds.setField(Shared.getMessage("Alarm lower threshold"), getCurrentNoCommands().thresholds, "alarmLowerThreshold");
        tableInputThressholds.setField(Shared.getMessage("Alarm upper threshold"), getCurrentNoCommands().thresholds, "alarmUpperThreshold");

        tableInputThressholds.revalidate();
        tableInputThressholds.setEditable(true);

        panel.setLayout(new BorderLayout());
        panel.add(tableInputThressholds.getScrollPane(), BorderLayout.CENTER);

        return panel;
    }

    /**
     * Requires simulation to be set on the current commands. fillCommandsEnableSimulation assigns
     * it just before calling this method.
     */
    private FlatPanel getPanelSimulateValue()
    {
        FlatPanel panel = new FlatPanel();

        FlatTableInput tableInput = new FlatTableInput(150);
        tableInput.addTitle(Shared.getMessage("Simulated value"));
        tableInput.addNumericTextField(Shared.getMessage("Value"), 0.0, 0.0);

        tableInput.setValue(Shared.getMessage("Value"), getCurrentNoCommands().simulation.value);
 
        tableInput.setMeasurementUnits(Shared.getMessage("Value"), Shared.getMessage("ppm"), 100, 0);

        // Unlike the threshold rows, this row is given the whole commands object and a dotted path
        // to the value.
        tableInput.setField(Shared.getMessage("Value"), getDeviceCommands(), "simulation.value");

        tableInput.setEditable(true);

        panel.setRaisedBorder(0, 1, 0, 0);
        panel.setLayout(new BorderLayout());
        panel.add(tableInput.getScrollPane());

        return panel;
    }

    // ------------------------------------------------------------------------
    //  Helpers.
    // ------------------------------------------------------------------------

    private boolean isCommandDeviceEnable(NoCommands cmd)
    {
        // Predicates used by loadCommands in a fixed order. A commands object can match more than
        // one of them; the earliest match wins.
        return cmd.enabled != null && cmd.enabled.enable == true;
    }

    private boolean isCommandDeviceDisable(NoCommands cmd)
    {
        return cmd.enabled != null && cmd.enabled.enable == false;
    }

    private boolean isCommandSimulationEnable(NoCommands cmd)
    {
        return cmd.simulation != null && cmd.simulation.simulation == true;
    }

    private boolean isCommandSimulationDisable(NoCommands cmd)
    {
        return cmd.simulation != null && cmd.simulation.simulation == false;
    }

    private boolean isCommandSetThresholds(NoCommands cmd)
    {
        // Any non-null thresholds object counts, whatever values it holds.
        return cmd.thresholds != null;
    }

    // ------------------------------------------------------------------------
    //  Local classes.
    // ------------------------------------------------------------------------

    private class MyActionListener implements ActionListener
    {
        @Override
        public void actionPerformed(ActionEvent e)
        {
            // The listener is registered only on the toggles in mapButtons, so the source is one
            // of them.
            FlatToggleButton button = (FlatToggleButton)e.getSource();
            // The old editor is removed first. Device enable, device disable and simulation
            // disable add nothing back, so the right side stays empty for them.
            panelRight.removeAll();

            // Save values to restore later.
            NoCommands previousNoCommands = (NoCommands)getDeviceCommands();
            NoCommandsSimulation previousSimulation = previousNoCommands.simulation;
            NoCommandsThresholds previousThresholds = previousNoCommands.thresholds;

            // Create a new NoCommands that replaces the current one (parent
            // class attribute).
            NoCommands newNoCommands = new NoCommands();
            // Fresh commands mean only the chosen part is set. For example, clicking Thresholds
            // after Simulate value drops the simulation. Clicking Simulate value again then finds
            // no previous simulation, so the earlier value is not copied.
            setDeviceCommands(newNoCommands);

            switch (button.getName())
            {
                case "BUTTON_DEVICE_ENABLE" :
                    fillCommandsEnableDevice(newNoCommands);
                    break;

                case "BUTTON_DEVICE_DISABLE":
                    fillCommandsDisableDevice(newNoCommands);
                    break;

                case "BUTTON_SIMULATE_DISABLE":
                    fillCommandsDisableSimulation(newNoCommands);
                    break;

                case "BUTTON_SIMULATE_ENABLE" :
                    fillCommandsEnableSimulation(newNoCommands, previousSimulation);
                    break;

                case "BUTTON_SET_THRESHOLDS" :
                    fillCommandsThresholds(newNoCommands, previousThresholds);
                    break;

                // Reached only when a button's name is not one of the five keys.
                default :  throw new TDebug.AssertException("Button name not found");
            }

            // Needed because children were removed and added after layout.
            panelRight.revalidate();
            panelRight.repaint();
            
            // The parent's SVG panel, when present, is reloaded after the commands change.
            if (panelDeviceCommandsGeneralSvg != null)
                panelDeviceCommandsGeneralSvg.reload();
        }
        
        /**
         * Only the numeric value is taken from the previous simulation, and only when one existed;
         * the simulation flag is forced to true.
         */
        private void fillCommandsEnableSimulation(NoCommands newNoCommands, NoCommandsSimulation previousSimulation)
        {
            newNoCommands.simulation = new NoCommandsSimulation();
            newNoCommands.simulation.simulation = true;
                       
            if (previousSimulation != null)
                newNoCommands.simulation.value = previousSimulation.value;

            // Put new panel into right panel of command panel
            panelRight.add(getPanelSimulateValue(), BorderLayout.CENTER);
        }
        
        private void fillCommandsDisableSimulation(NoCommands newNoCommands)
        {
            newNoCommands.simulation = new NoCommandsSimulation();
            newNoCommands.simulation.simulation = false;            
        }
            
        private void fillCommandsDisableDevice(NoCommands newNoCommands)
        {
            newNoCommands.enabled = new NoCommandsEnabled();
            newNoCommands.enabled.enable = false;
        }
        
        private void fillCommandsEnableDevice(NoCommands newNoCommands)
        {
            newNoCommands.enabled = new NoCommandsEnabled();
            newNoCommands.enabled.enable = true;
        }

        private void fillCommandsThresholds(NoCommands newNoCommands, NoCommandsThresholds previousThresholds)
        {
            // The previous thresholds object is reused as is, for example when Thresholds is
            // clicked twice in a row. After any other command there is none, and a new
            // NoCommandsThresholds is created.
            if (previousThresholds != null)
                newNoCommands.thresholds = previousThresholds;
            else
                newNoCommands.thresholds = new NoCommandsThresholds();
            
            // Put new panel into right panel of command panel
            panelRight.add(getPanelThressholds(), BorderLayout.CENTER);

        }
    }
}
