/*
 * Builds a junction controller's information panel as a tabbed view with a General tab and a
 * Documents tab, both fed from the controller information the parent class supplies. The
 * constructor runs reload before initialise, so that first reload reaches only the parent's state,
 * because the child panels are created in initialise. Edit, reload and deselection are passed on
 * to the child panels once they exist. Selection goes to whichever tab is showing, held in the
 * inherited panelSelected field that the tab change listener keeps current. The root window is
 * revalidated after each selection change so the layout follows.
 */
package art.client.GUI.components.devices.window.colors.junction.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.client.GUI.components.devices.window.PanelDeviceInformationDocuments;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.colors.controller.M.M_Controller;
import art.library.model.devices.colors.controller.M.M_ControllerInformation;

import java.awt.BorderLayout;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Panel ControllerInformation
 */
public class PanelJunctionInformation
        extends PanelDeviceInformation
{
    // Panels
    private PanelJunctionInformationGeneral panelJunctionInformationGeneral = null;

    
    public PanelJunctionInformation(final M_Controller mController )
    {
        super( mController );
        
        reload();
        // Creates the child panels and tabs, reading getDeviceInformation() and the inherited
        // device, so it has to run after the super constructor.
        initialise();
    }

    
    /**
     * Nothing in this panel refreshes on the timer.
     */
    @Override
    public void timer()
    {
    }


    @Override
    public void edit(boolean value)
    {
        super.edit( value );

        // The null checks cover calls made before initialise has built the child panels, or after
        // it stopped partway inside its try block.
        if ( panelJunctionInformationGeneral != null )
            panelJunctionInformationGeneral.edit( value );
        
        if ( panelDeviceInformationDocuments != null )
            panelDeviceInformationDocuments.edit( value );
    }

    
    @Override
    public void selection()
    {
        super.selection();
        
        // Only the tab now showing is told about the selection; the other tabs learn of changes
        // through the tab change listener.
        if ( panelSelected != null )
            panelSelected.selection();
        
        // getRoot returns null while the panel is not yet inside a window, so revalidation is
        // skipped then.
        FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
        
        if ( window != null )
            window.revalidate();
    }

    @Override
    public void deselection()
    {
        super.deselection();
        
        if ( panelJunctionInformationGeneral != null )
            panelJunctionInformationGeneral.deselection();

        FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
        
        if ( window != null )
            window.revalidate();
    }

    
    @Override
    public void reload()
    {
        super.reload();

        // The cast relies on the information of an M_Controller being an M_ControllerInformation.
        if ( panelJunctionInformationGeneral != null )
            panelJunctionInformationGeneral.reload( (M_ControllerInformation) getDeviceInformation() );
    }
    
    
    @Override
    protected void initialise()
    {
        super.initialise();
        
        // Any exception while the panels are being built is swallowed, leaving in place whatever
        // was added up to that point.
        try
        {
            M_ControllerInformation mControllerInformation = (M_ControllerInformation) getDeviceInformation();
            
            //
            // Panels
            //
            panelJunctionInformationGeneral  = new PanelJunctionInformationGeneral( mControllerInformation, device.getClassName() );
            // Assigns the inherited documents field, which edit() then forwards to.
            panelDeviceInformationDocuments  = new PanelDeviceInformationDocuments( mControllerInformation );


            //
            // Tabs
            //
            flatTabbedPane.addTab( Shared.getMessage( "General" ), panelJunctionInformationGeneral );
            flatTabbedPane.addTab( Shared.getMessage( "Documents" ), panelDeviceInformationDocuments );

            
            // Change listener
            flatTabbedPane.addChangeListener( new ChangeListener()
            {
               // On each tab switch the tab that was showing is deselected before the new one is
               // selected, so at most one tab counts as selected.
               @Override
                public void stateChanged( ChangeEvent e )
                {
                    if ( panelSelected != null )
                        panelSelected.deselection();
                    
                    panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();
                    panelSelected.selection();
                }
            } );

            // Panels
            setLayout( new BorderLayout() );

            // After the add, panelSelected is set to the tab showing at that moment, the first one
            // added, so the first switch has a tab to deselect.
            add( flatTabbedPane, BorderLayout.CENTER );
            
            // Panel selected
            panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();
        }
        catch ( Exception error )
        {
        }
    }
}
