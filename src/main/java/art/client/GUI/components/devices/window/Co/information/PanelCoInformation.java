/*
 * Shows a Co device's information as two tabs, General and Documents, and keeps tab selection in
 * step with the panel's own selection. The constructor runs the superclass setup, then reload,
 * then initialise, so the first reload finds no general panel yet. Edit mode and reloads go only
 * to the general tab. Selection goes to whichever tab panelSelected holds, and the tab change
 * listener moves that field as the user switches tabs.
 */
package art.client.GUI.components.devices.window.Co.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.client.GUI.components.devices.window.PanelDeviceInformationDocuments;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.tunnel.enviromental.co.Co;
import art.library.model.devices.tunnel.enviromental.co.CoInformation;

import java.awt.BorderLayout;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelCoInformation extends PanelDeviceInformation
{
    private PanelCoInformationGeneral panelCoInformationGeneral;

    public PanelCoInformation(Co no)
    {
        super(no);
        reload();
        initialise();
    }

    @Override
    public void timer()
    {

    }

    @Override
    public void edit(boolean value)
    {
        super.edit(value);
        // panelCoInformationGeneral is null until initialise builds the tabs, so this guard keeps
        // an earlier call from failing.
        if (panelCoInformationGeneral != null)
        {
            panelCoInformationGeneral.edit(value);
        }
    }

    @Override
    public void selection()
    {
        super.selection();

        if (panelSelected != null)
        {
            panelSelected.selection();
        }

        // The root must be a FlatWindow or the cast throws; while the panel is not yet inside a
        // window the root is null and revalidation is skipped.
        FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
        if (window != null)
        {
            window.revalidate();
        }
    }

    @Override
    public void deselection()
    {
        super.deselection();

        // Deselection goes straight to the general panel rather than through panelSelected.
        if (panelCoInformationGeneral != null)
        {
            panelCoInformationGeneral.deselection();
        }

        FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
        if (window != null)
        {
            window.revalidate();
        }
    }

    @Override
    public void reload()
    {
        super.reload();


        // The constructor calls reload before initialise, so on that first call this guard lets
        // only the superclass reload run.
        if (panelCoInformationGeneral != null)
        {
            panelCoInformationGeneral.reload((CoInformation) getDeviceInformation());
        }
    }

    @Override
    protected void initialise()
    {
        super.initialise();

        try
        {
            CoInformation information = (CoInformation) getDeviceInformation();

            panelCoInformationGeneral = new PanelCoInformationGeneral((Co) device);
            panelDeviceInformationDocuments = new PanelDeviceInformationDocuments(information);

            flatTabbedPane.addTab(Shared.getMessage("General"), panelCoInformationGeneral);
            flatTabbedPane.addTab(Shared.getMessage("Documents"), panelDeviceInformationDocuments);

            // On each tab switch the previous tab is deselected before the new one is selected.
            // Every tab added must be a FlatPanel or the cast fails.
            flatTabbedPane.addChangeListener(new ChangeListener()
            {
                public void stateChanged(ChangeEvent e)
                {
                    if (panelSelected != null)
                    {
                        panelSelected.deselection();
                    }

                    panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();
                    panelSelected.selection();
                }
            });

            setLayout(new BorderLayout());
            add(flatTabbedPane, BorderLayout.CENTER);


            // Records the tab selected once setup ends, so the first switch has a previous tab to
            // deselect and selection() has a target.
            panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();
        } catch (Exception exception)
        {

        }
    }
}
