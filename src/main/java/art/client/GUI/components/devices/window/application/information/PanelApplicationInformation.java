package art.client.GUI.components.devices.window.application.information;

import art.library.gui.flat.FlatPanel;
import art.library.model.devices.application.Application;
import art.library.model.devices.application.ApplicationInformation;

import java.awt.BorderLayout;

/**
 * Detailed information of an application: its heartbeat and thresholds
 *
 * @see PanelApplicationInformationGeneralDetail
 */
public class PanelApplicationInformation extends FlatPanel
{
    private final PanelApplicationInformationGeneralDetail panelDetail;

    public PanelApplicationInformation(Application application)
    {
        this.panelDetail = new PanelApplicationInformationGeneralDetail(application.getDeviceInformation());
        setLayout(new BorderLayout());
        add(this.panelDetail, BorderLayout.NORTH);
    }

    public void reload(ApplicationInformation applicationInformation)
    {
        this.panelDetail.reload(applicationInformation);
    }

    public void edit(boolean enabled)
    {
        this.panelDetail.edit(enabled);
    }
}
