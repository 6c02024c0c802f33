/*
 * Builds a two-tab view for a No device: an actions tab holding a PanelNoCommands and a results
 * tab holding a PanelDeviceCommandsResult. Both tabs are built around the same
 * FlatTableVerticalFilter, and the commands panel also receives the tabbed pane itself. A change
 * listener keeps panelSelected pointing at the visible tab, calling deselection on the tab being
 * left and selection on the tab being shown. Each lifecycle override forwards to both child
 * panels, commands panel first, and skips any child that is null.
 */
package art.client.GUI.components.devices.window.No.actions;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.PanelDeviceCommandsResult;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.tunnel.enviromental.no.No;
import art.library.model.devices.tunnel.enviromental.no.NoCommands;

import java.awt.BorderLayout;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelNoActions extends ArticPanel
{
    /**
     * Tab panel currently shown. It is public and is rewritten by the tab change listener, so the
     * tab being left can be deselected before the new one is selected.
     */
    public FlatPanel panelSelected = null;
    private PanelNoCommands panelNoCommands = null;
    private PanelDeviceCommandsResult panelDeviceCommandsResult = null;
    /**
     * Device given to the constructor; initialise takes the device as a parameter instead of
     * reading this field.
     */
    private No no;


    // ------------------------------------------------------------------------
    //  Public section.
    // ------------------------------------------------------------------------

    // --------------------------------------------------------------------
    //  Constructors.
    // --------------------------------------------------------------------

    public PanelNoActions(No no, NoCommands NoCommands)
    {
        this.no = no;
        initialise(no, NoCommands);
    }

    // --------------------------------------------------------------------
    //  Initialise.
    // --------------------------------------------------------------------

    public void initialise(No no, NoCommands NoCommands)
    {
        // One results table shared by both tabs, so it has to exist before either child panel is
        // constructed.
        FlatTableVerticalFilter tableResults = new FlatTableVerticalFilter("actions.results");
        FlatTabbedPane flatTabbedPane = new FlatTabbedPane();

        // Create components before.
        panelDeviceCommandsResult = new PanelDeviceCommandsResult(tableResults);
        // The tabbed pane has no tabs yet when the commands panel receives it; tabs are added
        // further down.
        panelNoCommands = new PanelNoCommands(no, NoCommands, tableResults, flatTabbedPane);

        // Do not allow title change for tabbed pane.
        flatTabbedPane.allowTitleChange(false);
        flatTabbedPane.addChangeListener(new ChangeListener()
        {
            @Override
            public void stateChanged(ChangeEvent e)
            {
                // Null on the first change, before any tab has been recorded. The cast below
                // assumes every tab is a FlatPanel, which holds for the two tabs added here.
                if (panelSelected != null)
                    panelSelected.deselection();

                panelSelected = (FlatPanel)flatTabbedPane.getSelectedComponent();

                if (panelSelected != null)
                    panelSelected.selection();
            }
        });

        flatTabbedPane.allowTitleChange(false);
        flatTabbedPane.addTab(Shared.getMessage("Actions"), panelNoCommands);
        flatTabbedPane.addTab(Shared.getMessage("Results"), panelDeviceCommandsResult);

        // Visual component.
        setLayout(new BorderLayout());
        add(flatTabbedPane, BorderLayout.CENTER);

        // Records the selected tab once both tabs are in place, so the first switch by the user
        // deselects it even if no change event fired while the tabs were being added.
        panelSelected = (FlatPanel)flatTabbedPane.getSelectedComponent();
    }

    // ------------------------------------------------------------------------
    //  Overrided methods.
    // ------------------------------------------------------------------------

    // -------------------------------------------------------------------------
    //  Reload content data.
    // -------------------------------------------------------------------------

    @Override
    public void reload()
    {
        // Forwards to both children, commands first; every override below follows the same
        // pattern.
        if (panelNoCommands != null)
            panelNoCommands.reload();
        if (panelDeviceCommandsResult != null)
            panelDeviceCommandsResult.reload();
    }

    // ------------------------------------------------------------------------
    //  Grants.
    // ------------------------------------------------------------------------

    @Override
    public void grants()
    {
        if (panelNoCommands != null)
            panelNoCommands.grants();
        if (panelDeviceCommandsResult != null)
            panelDeviceCommandsResult.grants();
    }

    // ------------------------------------------------------------------------
    //  Help.
    // ------------------------------------------------------------------------

    @Override
    public void help()
    {
        if (panelNoCommands != null)
            panelNoCommands.help();
        if (panelDeviceCommandsResult != null)
            panelDeviceCommandsResult.help();
    }

    // ------------------------------------------------------------------------
    //  Timer.
    // ------------------------------------------------------------------------

    @Override
    public void timer()
    {
        if (panelNoCommands != null)
            panelNoCommands.timer();
        if (panelDeviceCommandsResult != null)
             panelDeviceCommandsResult.timer();
    }

    // ------------------------------------------------------------------------
    //  Print.
    // ------------------------------------------------------------------------

    @Override
    public void print()
    {
        if (panelNoCommands != null)
            panelNoCommands.print();
        if (panelDeviceCommandsResult != null)
            panelDeviceCommandsResult.print();
    }

    // ------------------------------------------------------------------------
    //  Edit method.
    // ------------------------------------------------------------------------

    @Override
    public void edit(boolean value)
    {
        // The edit flag is passed unchanged, so both tabs become editable or read-only together.
        if (panelNoCommands != null)
            panelNoCommands.edit(value);
        if (panelDeviceCommandsResult != null)
            panelDeviceCommandsResult.edit(value);
    }

    // ------------------------------------------------------------------------
    //  Selection & DeSelection.
    // ------------------------------------------------------------------------

    @Override
    public void selection()
    {
        // Both children are notified whichever tab is visible; switching between tabs is handled
        // separately by the tab listener.
        if (panelNoCommands != null)
            panelNoCommands.selection();
        if (panelDeviceCommandsResult != null)
            panelDeviceCommandsResult.selection();
    }

    @Override
    public void deselection()
    {
        if (panelNoCommands != null)
            panelNoCommands.deselection();
        if (panelDeviceCommandsResult != null)
            panelDeviceCommandsResult.deselection();
    }
}
