/*
 * Holds the coordination diagram for a route, filling the centre of a BorderLayout. The diagram is
 * created on the first reload, which the constructor triggers, and later reloads hand each new
 * route to that same diagram instead of replacing it.
 */
package art.client.GUI.components.devices.window.colors.rtz.coordination;

import art.client.GUI.components.devices.window.colors.rtz.coordination.components.Diagram_Coordination;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;

import java.awt.BorderLayout;

import javax.swing.JPanel;

public class RTZ32_PanelCoordination_Content extends JPanel
{
  /**
   * Owner panel, passed on to the diagram when it is created.
   */
  private RTZ32_PanelCoordination panelCoordination = null;

  private RTZ32_AreaInformation_Route                  information = null;

  private Diagram_Coordination diagram_Coordination = null;

  //-----------------------------------------------------------------------
  public RTZ32_PanelCoordination_Content(RTZ32_AreaInformation_Route information, RTZ32_PanelCoordination panelCoordination)
  {
    this.information         = information;
    this.panelCoordination = panelCoordination;

    // The layout must be set before reload, because the first reload adds the diagram with a
    // BorderLayout constraint.
    initialise();
    reload();
  }

  //-----------------------------------------------------------------------
  public void reload()
  {
    reload(this.information);
  }

  //-----------------------------------------------------------------------
  public void reload(RTZ32_AreaInformation_Route information)
  {
    this.information = information;

    // Created only once; later calls from the owner's reload reuse it.
    if (diagram_Coordination == null)
    {
      diagram_Coordination = new Diagram_Coordination(information, this.panelCoordination);

      add(diagram_Coordination, BorderLayout.CENTER);
    }
    else
    {
      diagram_Coordination.reload(information);
    }
  }
  
//-----------------------------------------------------------------------
  public void edit(boolean value)
  {

  }

  //-----------------------------------------------------------------------
  private void initialise()
  {
    setLayout(new BorderLayout());
  }

}
