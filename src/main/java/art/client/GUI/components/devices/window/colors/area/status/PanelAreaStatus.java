/*
 * Builds the status view of an Area as a tabbed pane with up to two tabs: a junctions panel and a
 * subareas panel. A tab is added only if it has something to show: the junctions tab when it holds
 * at least one bean, the subareas tab when the area's current configuration lists subareas. Timer
 * ticks and reloads are passed to both child panels. Selection and deselection go only to the
 * panel in the selected tab. A change listener on the pane deselects the previous tab's panel and
 * selects the new one through the inherited panelSelected field.
 */
package art.client.GUI.components.devices.window.colors.area.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.Device;
import art.library.model.devices.colors.area.Area;

import java.awt.BorderLayout;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelAreaStatus extends PanelDeviceStatus
{
    private Area area = null;
    private PanelAreaStatusJunctions panelAreaStatusJunctions = null;
    private PanelAreaStatusSubareas panelAreaStatusSubareas = null;
    private FlatTabbedPane flatTabbedPane1 = null;

    /**
     * The area must be stored before initialise runs, because both child panels are built from it;
     * reload then fills the freshly built panels.
     */
    public PanelAreaStatus(Area area)
    {
        this.area = area;
        initialise();
        reload();
    }

    @Override
    public void timer()
    {
        // Each child is checked for null, since initialise swallows any exception and can leave
        // these fields unset.
        if (panelAreaStatusJunctions != null)
            panelAreaStatusJunctions.timer();
        
        if (panelAreaStatusSubareas != null)
            panelAreaStatusSubareas.timer();
    }

    @Override
    public void edit(boolean value) { }

    @Override
    public void selection() 
    {
        // With no tab the selected component is null, and calling selection on it throws; a
        // non-FlatPanel tab fails the cast; both cases are swallowed, so nothing is selected.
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
        
       if (panelAreaStatusSubareas != null)
           panelAreaStatusSubareas.reload();
    }

    @Override
    protected void initialise()
    {
        try
        {
            this.flatTabbedPane1 = new FlatTabbedPane();
            this.panelAreaStatusJunctions = new PanelAreaStatusJunctions(area);
            this.panelAreaStatusSubareas = new PanelAreaStatusSubareas(area);
            // The junctions panel is always built, but it only gets a tab when getBeanCount is
            // above zero; an area with no junctions shows no empty tab.
            if (this.panelAreaStatusJunctions.getBeanCount() > 0)
                this.flatTabbedPane1.addTab(Shared.getMessage("M_Controller Junctions"), this.panelAreaStatusJunctions);
            
            if (this.deviceHasSubAreas(this.area))
                this.flatTabbedPane1.addTab(Shared.getMessage("Subareas"), this.panelAreaStatusSubareas);
            
            this.flatTabbedPane1.allowTitleChange(false);
            this.flatTabbedPane1.setSelectedIndex(0);
            // Tab order matters: the old panel is deselected before the new one is stored and
            // selected, so only one panel is active at a time.
            this.flatTabbedPane1.addChangeListener(new ChangeListener()
            {
                @Override
                public void stateChanged(ChangeEvent e)
                {
                    if (PanelAreaStatus.this.panelSelected != null)
                        PanelAreaStatus.this.panelSelected.deselection();

                    PanelAreaStatus.this.panelSelected = (FlatPanel)PanelAreaStatus.this.flatTabbedPane1.getSelectedComponent();
                    if (PanelAreaStatus.this.panelSelected != null)
                        PanelAreaStatus.this.panelSelected.selection();
                }
            });
            
            this.setLayout(new BorderLayout());
            this.add(this.flatTabbedPane1 , BorderLayout.CENTER);
        }
        catch (Exception ex) { }
    }
    
    /**
     * Returns false on any exception, for example when the device is not an Area or its
     * configuration or subarea list is null, so such devices show no subareas tab.
     */
    private boolean deviceHasSubAreas(Device device) 
    {
        try                         { return !(((Area)Area.class.cast(device)).getDeviceConfiguration().currentConfiguration.lsubarea.isEmpty()); }
        catch (Exception ex)        { return false; }
    }
}
