/*
 * Splits a Co device's General tab into two halves, with a shared device information panel on the
 * left and the Co detail panel on the right. The device's information object is held here, and
 * reload passes it to both halves. edit pushes the edit flag into both halves, reapplies the
 * stored selection flag and then reloads. A resize listener keeps the divider at the midpoint.
 */
package art.client.GUI.components.devices.window.Co.information;

import art.client.GUI.components.devices.window.PanelDeviceInformationGeneral;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.model.devices.tunnel.enviromental.co.Co;
import art.library.model.devices.tunnel.enviromental.co.CoInformation;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

public class PanelCoInformationGeneral extends FlatPanel
{
    private PanelDeviceInformationGeneral panelDeviceInformationGeneral;
    private PanelCoInformationGeneralDetail panelCoInformationGeneralDetail;
    private String classname;
    private CoInformation information = null;
    private FlatSplitPane flatSplitPane = null;
    private boolean editing = false;
    private boolean selected = false;
    private Co no;

    public PanelCoInformationGeneral(Co no)
    {
        this.no = no;
        this.information = no.getDeviceInformation();
        this.classname = no.getClassName();

        // initialise must run first, because reload calls into both child panels that initialise
        // creates.
        initialise();
        reload(information);
    }

    public void edit(boolean value)
    {
        this.editing = value;

        // Once the detail panel is editable its reload returns early, so in edit mode the reload
        // below leaves the detail table's values as typed.
        panelDeviceInformationGeneral.edit(editing);
        panelCoInformationGeneralDetail.edit(editing);

        selection(selected);
        reload(information);
    }

    public void timer()
    {
        // Only the left panel is refreshed from the stored information; the detail table is left
        // as it is.
        panelDeviceInformationGeneral.reload(information);
    }

    public void selection(boolean value)
    {
        selected = value;
        if (selected)
        {
            selectionInternal();
        } else
        {
            deselectionInternal();
        }
    }

    @Override
    public void selection()
    {
        selection(true);
    }

    @Override
    public void deselection()
    {
        selection(false);
    }

    private void selectionInternal()
    {
    }

    private void deselectionInternal()
    {
    }

    /**
     * Stores the argument as the current information, even when it is null, and hands it to both
     * halves. With null the detail panel shows 0 in all five rows.
     */
    public void reload(CoInformation noInformation)
    {
        if (information == null)
        {
            information = new CoInformation();
        }

        this.information = noInformation;

        this.panelDeviceInformationGeneral.reload(information);
        this.panelCoInformationGeneralDetail.reload(information);
        this.repaint();
    }

    private void initialise()
    {
        FlatPanel panelGeneral = new FlatPanel();
        panelDeviceInformationGeneral = new PanelDeviceInformationGeneral(information, classname);
        panelGeneral.setLayout(new BorderLayout());
        panelGeneral.add(panelDeviceInformationGeneral, BorderLayout.CENTER);
        panelGeneral.setRaisedBorder(0, 0, 0, 1);
        // This runs from the constructor before any layout, when getWidth() is 0, so both halves
        // ask for zero width and the divider position alone sets the split.
        panelGeneral.setPreferredSize(new Dimension(getWidth() / 2, 0));

        FlatPanel panelDetail = new FlatPanel();
        this.panelCoInformationGeneralDetail = new PanelCoInformationGeneralDetail(no);
        panelDetail.setLayout(new BorderLayout());
        panelDetail.setPreferredSize(new Dimension(getWidth() / 2, 0));
        panelDetail.add(panelCoInformationGeneralDetail, BorderLayout.CENTER);
        panelDetail.setMinimumSize(new Dimension(0, 0));

        flatSplitPane = new FlatSplitPane();
        flatSplitPane.setOrientation(1);
        flatSplitPane.setOneTouchExpandable();
        flatSplitPane.changeDividerSize(16);
        flatSplitPane.setLeftComponent(panelGeneral);
        flatSplitPane.setRightComponent(panelDetail);
        flatSplitPane.setDividerLocation(0.5);
        addComponentListener(new ComponentAdapter()
        {
            public void componentResized(ComponentEvent e)
            {
                // Every resize puts the divider back at the midpoint, so a divider the user
                // dragged returns to the middle at the next resize.
                if (flatSplitPane != null)
                {
                    flatSplitPane.setDividerLocation(0.5);
                }
            }
        });

        setLayout(new BorderLayout());
        add(flatSplitPane, BorderLayout.CENTER);
    }
}
