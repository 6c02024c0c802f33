package art.client.GUI.components.devices.window.application.status;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.application.ApplicationStatus;

import java.awt.BorderLayout;

/**
 * Information of the process of an application: its operating system, memory, threads and run time,
 * one tab each
 *
 * @see PanelApplicationStatusGeneralOperatingSystem
 * @see PanelApplicationStatusGeneralMemory
 * @see PanelApplicationStatusGeneralThread
 * @see PanelApplicationStatusGeneralRunTime
 */
public class PanelApplicationStatusProcessInformation extends FlatPanel
{
    private FlatTabbedPane flatTabbedPane = null;
    private ApplicationStatus applicationStatus = null;

    public PanelApplicationStatusProcessInformation()
    {
        this.flatTabbedPane = new FlatTabbedPane();
        this.flatTabbedPane.allowTitleChange(false);
        setLayout(new BorderLayout());
        add(this.flatTabbedPane, BorderLayout.CENTER);
    }

    /**
     * Shows the status; the panels keep the parts of one status, so they are built again for a new one
     */
    public void reload(ApplicationStatus applicationStatus)
    {
        if ((applicationStatus == null) || (applicationStatus == this.applicationStatus))
        {
            return;
        }
        this.applicationStatus = applicationStatus;
        int selected = Math.max(0, this.flatTabbedPane.getSelectedIndex());
        this.flatTabbedPane.removeAll();
        this.flatTabbedPane.addTab(Shared.getMessage("Operating system"), new PanelApplicationStatusGeneralOperatingSystem(applicationStatus));
        this.flatTabbedPane.addTab(Shared.getMessage("Memory"), new PanelApplicationStatusGeneralMemory(applicationStatus));
        this.flatTabbedPane.addTab(Shared.getMessage("Thread"), new PanelApplicationStatusGeneralThread(applicationStatus));
        this.flatTabbedPane.addTab(Shared.getMessage("RunTime"), new PanelApplicationStatusGeneralRunTime(applicationStatus));
        this.flatTabbedPane.setSelectedIndex(selected);
        revalidate();
    }
}
