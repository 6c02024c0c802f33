/*
 * Shows an opacimeter's actions as two tabs. The first is a commands panel that sends commands.
 * The second shows results from a FlatTableVerticalFilter that both panels share. The commands
 * panel also receives the tab pane itself. Lifecycle calls from the owning window (reload, grants,
 * help, timer, print, edit, selection, deselection) go to both sub-panels, whichever tab is
 * showing. Switching between the inner tabs deselects the previous tab and selects the new one,
 * which is tracked in panelSelected.
 */
package art.client.GUI.components.devices.window.Opacimeter.actions;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.devices.window.PanelDeviceCommandsResult;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.tunnel.enviromental.opacimeter.Opacimeter;
import art.library.model.devices.tunnel.enviromental.opacimeter.OpacimeterCommands;

import java.awt.BorderLayout;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Klasa koja implementira vizualnu komponentu akcija uredjaja Opacimeter
 *
 */
@SuppressWarnings("serial")
public class PanelOpacimeterActions extends ArticPanel {
    /**
     * Referenca - panel koji je aktivan
     */
    public FlatPanel panelSelected = null;
    
    /**
     * Commands tab. It is built with the shared results table and with the tab pane that holds it.
     */
    private PanelOpacimeterCommands panelCoCommands = null;


    /**
     * Results tab. It shows the same table instance that the commands panel receives.
     */
    private PanelDeviceCommandsResult panelDeviceCommandsResult = null;
    
    private Opacimeter no;

    /**
     * Konstruktor klase
     */
    public PanelOpacimeterActions(Opacimeter no, OpacimeterCommands noCommands) {
        this.no = no;
        initialise(no, noCommands);
    }

    /**
     * Metoda za inicijalizaciju komponenti
     */
    public void initialise(Opacimeter no, OpacimeterCommands noCommands) {
        // One table is created here and handed to both sub-panels. That lets the results tab show
        // what the commands panel writes into it.
        FlatTableVerticalFilter tableResults = new FlatTableVerticalFilter("actions.results");
        FlatTabbedPane flatTabbedPane = new FlatTabbedPane();

        panelDeviceCommandsResult = new PanelDeviceCommandsResult(tableResults);
        
        panelCoCommands = new PanelOpacimeterCommands(no, noCommands, tableResults, flatTabbedPane);
        
        flatTabbedPane.allowTitleChange(false);
        // The listener is registered before the tabs are added. Each tab must be a FlatPanel for
        // the cast. The previous tab is deselected before the new one is selected.
        flatTabbedPane.addChangeListener(new ChangeListener() {

            @Override
            public void stateChanged(ChangeEvent e) {
                if (panelSelected != null) {
                    panelSelected.deselection();
                }
                panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();
                if (panelSelected != null) {
                    panelSelected.selection();
                }
            }
        });
        flatTabbedPane.allowTitleChange(false);
        flatTabbedPane.addTab(Shared.getMessage("Actions"),panelCoCommands);
        flatTabbedPane.addTab(Shared.getMessage("Results"), panelDeviceCommandsResult);
        setLayout(new BorderLayout());
        add(flatTabbedPane, BorderLayout.CENTER);
        // Records the tab that is selected once both tabs are added, normally the commands tab.
        // Without this, the first tab change would have no previous panel to deselect.
        panelSelected = (FlatPanel) flatTabbedPane.getSelectedComponent();
    }

    /**
     * Sistem azurira parametre vizualne komponente
     */
    @Override
    public void reload() {
        if (panelCoCommands != null) {
            panelCoCommands.reload();
        }
        if (panelDeviceCommandsResult != null) {
            panelDeviceCommandsResult.reload();
        }
    }

    /**
     * Sistem proverava grantove za rad sa vizualnom komponentom
     */
    @Override
    public void grants() {
        if (panelCoCommands != null) {
            panelCoCommands.grants();
        }
        if (panelDeviceCommandsResult != null) {
            panelDeviceCommandsResult.grants();
        }
    }

    /**
     * Sistem poziva dokumentaciju vizualne komponente
     */
    @Override
    public void help() {
        if (panelCoCommands != null) {
            panelCoCommands.help();
        }
        if (panelDeviceCommandsResult != null) {
            panelDeviceCommandsResult.help();
        }
    }

    /**
     * Sistem poziva timer
     */
    @Override
    public void timer() {
        if (panelCoCommands != null) {
            panelCoCommands.timer();
        }
        if (panelDeviceCommandsResult != null) {
            panelDeviceCommandsResult.timer();
        }
    }

    /**
     * Sistem poziva stampu sadrzaja
     */
    @Override
    public void print() {
        if (panelCoCommands != null) {
            panelCoCommands.print();
        }
        if (panelDeviceCommandsResult != null) {
            panelDeviceCommandsResult.print();
        }
    }

    /**
     * Metoda za izmenu stanja vizuelne komponente
     */
    @Override
    public void edit(boolean value) {
        if (panelCoCommands != null) {
            panelCoCommands.edit(value);
        }
        if (panelDeviceCommandsResult != null) {
            panelDeviceCommandsResult.edit(value);
        }
    }

    /**
     * Metoda koju poziva sistem kad se panel selektuje
     */
    @Override
    public void selection() {
        // Goes to both sub-panels, not just the visible inner tab, so both react when the Actions
        // tab of the outer window is selected.
        if (panelCoCommands != null) {
            panelCoCommands.selection();
        }
        if (panelDeviceCommandsResult != null) {
            panelDeviceCommandsResult.selection();
        }
    }

    /**
     * Metoda koju poziva sistem kad se panel deselektuje
     */
    @Override
    public void deselection() {
        // Like selection, this goes to both sub-panels whichever inner tab is showing.
        if (panelCoCommands != null) {
            panelCoCommands.deselection();
        }
        if (panelDeviceCommandsResult != null) {
            panelDeviceCommandsResult.deselection();
        }
    }
}
