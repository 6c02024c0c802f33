package art.client.GUI.components.devices.window.customs.information;

import art.library.gui.flat.FlatPanel;
import art.library.model.devices.rzeszow.customs.Customs;
import art.library.model.devices.rzeszow.customs.CustomsInformation;

import java.awt.BorderLayout;

/**
 * Detailed information of a customs: the signs showing its time to leave
 *
 * @see PanelCustomsInformationTimeToLeaveVMS
 */
public class PanelCustomsInformation extends FlatPanel
{
    private final PanelCustomsInformationTimeToLeaveVMS panelTimeToLeaveVMS;

    public PanelCustomsInformation(Customs customs)
    {
        this.panelTimeToLeaveVMS = new PanelCustomsInformationTimeToLeaveVMS(customs.getDeviceInformation());
        setLayout(new BorderLayout());
        add(this.panelTimeToLeaveVMS, BorderLayout.CENTER);
    }

    public void reload(CustomsInformation information)
    {
        this.panelTimeToLeaveVMS.reload(information);
    }

    @Override
    public void selection()
    {
        this.panelTimeToLeaveVMS.selection();
    }

    @Override
    public void deselection()
    {
        this.panelTimeToLeaveVMS.deselection();
    }
}
