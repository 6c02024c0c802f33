/*
 * Hosts the application status view as two tabs, General and Process, each built from the same
 * Application device. timer and reload are forwarded to both tab panels, while selection goes only
 * to the tab currently shown and deselection goes to both. A change listener keeps the inherited
 * panelSelected pointing at the visible tab, deselecting the previous tab before selecting the new
 * one, so only one tab is treated as active at a time. After a selection change, the enclosing
 * FlatWindow is revalidated so the layout follows the new content.
 */
package art.client.GUI.components.devices.window.application.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.application.Application;

import java.awt.BorderLayout;

import javax.swing.SwingUtilities;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 *
 * This component stores the General and Process information panels
 *
 * @see PanelApplicationStatusGeneral
 * @see PanelApplicationStatusProcess
 *
 *
 */
public class PanelApplicationStatus extends PanelDeviceStatus {

    /**
     * Both tab panels stay null if construction inside initialise throws, which is why every
     * forwarding method checks them first.
     */
    private PanelApplicationStatusGeneral panelApplicationStatusGeneral = null;
    private PanelApplicationStatusProcess panelApplicationStatusProcess = null;

    public PanelApplicationStatus(Application application) {
        super(application);
        initialise();
        this.reload();
    }

    @Override
    public void timer() {
        super.timer();

        if (panelApplicationStatusGeneral != null) {
            panelApplicationStatusGeneral.timer();
        }

        if (panelApplicationStatusProcess != null) {
            panelApplicationStatusProcess.timer();
        }

    }

    @Override
    public void edit(boolean value) {
    }

    @Override
    public void selection() {

        // Only the visible tab is told it is selected; the other tab keeps its deselected state.
        if (this.flatTabbedPane != null && this.flatTabbedPane.getSelectedComponent() != null) {
            ((FlatPanel) this.flatTabbedPane.getSelectedComponent()).selection();
        }

        FlatWindow flatWindow;
        // The root is cast to FlatWindow and used directly, so this path requires the panel to be
        // showing inside such a window.
        flatWindow = (FlatWindow) SwingUtilities.getRoot(this);
        flatWindow.revalidate();

    }

    @Override
    public void deselection() {
        // Unlike selection, both tabs are deselected whichever one is currently shown.
        if (this.panelApplicationStatusGeneral != null) {
            this.panelApplicationStatusGeneral.deselection();
        }

        if (this.panelApplicationStatusProcess != null) {
            this.panelApplicationStatusProcess.deselection();
        }
        FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
        // Here the root may be null, and revalidation is then skipped.
        if (window != null) {
            window.revalidate();
        }

    }

    @Override
    public void reload() {

        if (panelApplicationStatusGeneral != null) {
            panelApplicationStatusGeneral.reload();
        }

        if (panelApplicationStatusProcess != null) {
            panelApplicationStatusProcess.reload();
        }

    }

    public void reload(byte[] dataSVG) {

    }

    @Override
    protected void initialise() {
        try {

            // The device held by the parent class is cast back to Application for both tabs.
            this.panelApplicationStatusGeneral = new PanelApplicationStatusGeneral((Application) this.getDevice());
            this.panelApplicationStatusProcess = new PanelApplicationStatusProcess((Application) this.getDevice());

            this.flatTabbedPane = new FlatTabbedPane();
            flatTabbedPane.allowTitleChange(false);
            this.flatTabbedPane.addTab(Shared.getMessage("General"), this.panelApplicationStatusGeneral);
            this.flatTabbedPane.addTab(Shared.getMessage("Process"), this.panelApplicationStatusProcess);
            this.flatTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
                @Override
                public void stateChanged(ChangeEvent ce) {
                    // The previous tab is deselected before the newly shown tab is selected.
                    if (PanelApplicationStatus.this.panelSelected != null) {
                        PanelApplicationStatus.this.panelSelected.deselection();
                    }
                    PanelApplicationStatus.this.panelSelected = (FlatPanel) PanelApplicationStatus.this.flatTabbedPane.getSelectedComponent();
                    PanelApplicationStatus.this.panelSelected.selection();
                }
            });

            this.setLayout(new BorderLayout());
            this.add(this.flatTabbedPane, BorderLayout.CENTER);
            // Seeds panelSelected with the tab shown right after construction, so the first tab
            // change has a panel to deselect.
            this.panelSelected = ((FlatPanel) flatTabbedPane.getSelectedComponent());

        } catch (Exception ex) {

        }
    }

}
