/*
 * Information window for a route, with a "General" tab holding the route's general panel and a
 * "Documents" tab holding its documents. Edit and reload calls are passed on to the general panel.
 * A tab change listener keeps panelSelected pointing at the visible tab: it deselects the old tab
 * and selects the new one.
 */
package art.client.GUI.components.devices.window.traveltime.route.information;

import art.client.GUI.components.devices.window.PanelDeviceInformation;
import art.client.GUI.components.devices.window.PanelDeviceInformationDocuments;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.traveltime.route.Route;
import art.library.model.devices.traveltime.route.RouteInformation;

import java.awt.BorderLayout;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelRouteInformation extends PanelDeviceInformation {

    private PanelRouteInformationGeneral panelRouteInformationGeneral;

    public PanelRouteInformation(Route route) {
        super(route);
        // reload runs before initialise, while panelRouteInformationGeneral is still null, so at
        // this point only the superclass part reloads.
        reload();
        initialise();
    }

    // <editor-fold defaultstate="collapsed" desc="UPDATE">
    @Override
    public void timer() {
    }

    @Override
    public void edit(boolean editing) {
        super.edit(editing);
        // The null check covers calls made before initialise has created the general panel.
        if (panelRouteInformationGeneral != null) {
            panelRouteInformationGeneral.edit(editing);
        }
    }

    @Override
    public void selection() {
        super.selection();
        if (panelSelected != null) {
            panelSelected.selection();
        }
        // After a selection change, the whole top-level window is revalidated so its layout
        // reflects the newly shown content.
        FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
        window.revalidate();
    }

    @Override
    public void deselection() {
        super.deselection();
        if (panelRouteInformationGeneral != null) {
            panelRouteInformationGeneral.deselection();
        }
        FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
        window.revalidate();
    }

    @Override
    public void reload() {
        super.reload();
        if (panelRouteInformationGeneral != null) {
            // The device information is cast to RouteInformation, as the general panel only
            // accepts that type.
            panelRouteInformationGeneral.reload((RouteInformation) getDeviceInformation());
        }
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="INNER COMPONENTS">

    @Override
    protected void initialise() {
        super.initialise();
        try {
            RouteInformation information = (RouteInformation) getDeviceInformation();

            //Panel route information general
            panelRouteInformationGeneral = new PanelRouteInformationGeneral((Route) device);
            //Panel documents
            panelDeviceInformationDocuments = new PanelDeviceInformationDocuments(information);

            //Configure tabbed panel
            flatTabbedPane.allowTitleChange(false);
            flatTabbedPane.addTab(Shared.getMessage("General"), panelRouteInformationGeneral);
            flatTabbedPane.addTab(Shared.getMessage("Documents"), panelDeviceInformationDocuments);
            flatTabbedPane.addChangeListener(new ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent e) {
                    // Deselecting the old tab before selecting the new one keeps only one tab
                    // active at a time.
                    if (panelSelected != null) {
                        panelSelected.deselection();
                    }
                    panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();
                    panelSelected.selection();
                }
            });

            setLayout(new BorderLayout());
            add(flatTabbedPane, BorderLayout.CENTER);

            //Get selected panel
            panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();
        } catch (Exception ex) {
            // A failure while building is printed, and the panel keeps whatever parts were added
            // before it.
            ex.printStackTrace();
        }
    }
    // </editor-fold>
}
