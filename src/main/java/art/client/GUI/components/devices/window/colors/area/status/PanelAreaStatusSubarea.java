/*
 * Shows the status of one subarea of an Area as a tabbed pane with a single junctions tab. The
 * junctions panel is built from the area plus a subarea identifier. Timer ticks and reloads go to
 * that panel. Selection and deselection go to whichever tab is selected. There is no tab change
 * listener, because only one tab is ever added.
 */
package art.client.GUI.components.devices.window.colors.area.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.colors.area.Area;

import java.awt.BorderLayout;

public class PanelAreaStatusSubarea extends PanelDeviceStatus
{
    private Area area = null;
    private String subareaIdentifier = null;
    private PanelAreaStatusJunctions panelAreaStatusJunctions = null;
    private FlatTabbedPane flatTabbedPane1 = null;

    /**
     * The identifier is stored before initialise, because the junctions panel is constructed from
     * it there.
     */
    public PanelAreaStatusSubarea(Area area, String subareaIdentifier)
    {
        this.area = area;
        this.subareaIdentifier = subareaIdentifier;
        initialise();
        reload();
    }

    @Override
    public void timer()
    {
        // A null check guards the case where initialise failed and swallowed its exception before
        // the panel was assigned.
        if (panelAreaStatusJunctions != null)
            panelAreaStatusJunctions.timer();
    }

    @Override
    public void edit(boolean value) { }

    @Override
    public void selection() 
    {
        // Any failure, such as no selected tab or a non-FlatPanel component, is ignored and the
        // call does nothing.
        try { ((FlatPanel)flatTabbedPane1.getSelectedComponent()).selection(); }
        catch (Exception ex) { }
    }

    @Override
    public void deselection()
    {
        try { ((FlatPanel)flatTabbedPane1.getSelectedComponent()).deselection(); }
        catch (Exception ex) { }
    }

    @Override
    public void reload()
    {            
       if (panelAreaStatusJunctions != null)
            panelAreaStatusJunctions.reload();
    }

    @Override
    protected void initialise()
    {
        try
        {
            this.flatTabbedPane1 = new FlatTabbedPane();
            // Passing subareaIdentifier narrows the junctions panel to that subarea, unlike the
            // two-argument form used for the whole area.
            this.panelAreaStatusJunctions = new PanelAreaStatusJunctions(area, subareaIdentifier);
            if (this.panelAreaStatusJunctions.getBeanCount() >= 0)
                this.flatTabbedPane1.addTab(Shared.getMessage("M_Controller Junctions"), this.panelAreaStatusJunctions);
            
            this.flatTabbedPane1.allowTitleChange(false);
            this.flatTabbedPane1.setSelectedIndex(0);
            this.setLayout(new BorderLayout());
            this.add(this.flatTabbedPane1 , BorderLayout.CENTER);
        }
        catch (Exception ex) { }
    }
}
