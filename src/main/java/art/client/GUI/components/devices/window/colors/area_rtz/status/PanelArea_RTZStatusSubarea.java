package art.client.GUI.components.devices.window.colors.area_rtz.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.colors.areartz.RTZ32_Area;

import java.awt.BorderLayout;

/**
 * Status panel for an area that holds a tabbed pane with a single junctions tab. The timer and
 * reload are passed to the junctions panel when it exists. Selection and deselection go to
 * whichever tab is selected, cast to FlatPanel, and any exception is ignored.
 */
public class PanelArea_RTZStatusSubarea extends PanelDeviceStatus {
  private RTZ32_Area area = null;
  /**
   * Stays null if initialise fails before building it; timer and reload check for that.
   */
  private PanelArea_RTZStatusJunctions_RTZ32 panelAreaStatusJunctions_RTZ32 = null;
  private FlatTabbedPane flatTabbedPane1 = null;

  public PanelArea_RTZStatusSubarea(RTZ32_Area area) {
    this.area = area;
    initialise();
    reload();
  }

  @Override
  public void timer() {
    if (panelAreaStatusJunctions_RTZ32 != null) {
      panelAreaStatusJunctions_RTZ32.timer();
    }
  }

  @Override
  public void edit(boolean value) {
  }

  @Override
  public void selection() {
    try {
      ((FlatPanel) flatTabbedPane1.getSelectedComponent()).selection();
    }
    catch (Exception ex) {
    }
  }

  @Override
  public void deselection() {
    try {
      ((FlatPanel) flatTabbedPane1.getSelectedComponent()).deselection();
    }
    catch (Exception ex) {
    }
  }

  @Override
  public void reload() {
    // Uses the panel's own reload without arguments, so no junction list is passed from here.
    if (panelAreaStatusJunctions_RTZ32 != null) {
      panelAreaStatusJunctions_RTZ32.reload();
    }
  }

  @Override
  protected void initialise() {
    // A failure skips the remaining steps, leaving the pane possibly empty and not added to this
    // panel.
    try {
      flatTabbedPane1 = new FlatTabbedPane();
      panelAreaStatusJunctions_RTZ32 = new PanelArea_RTZStatusJunctions_RTZ32(area);

      if (panelAreaStatusJunctions_RTZ32.getBeanCount() >= 0) {
        flatTabbedPane1.addTab(Shared.getMessage("RTZ32 Junctions"), panelAreaStatusJunctions_RTZ32);
      }
      flatTabbedPane1.allowTitleChange(false);
      // Selects the junctions tab so that selection and deselection reach it.
      flatTabbedPane1.setSelectedIndex(0);

      setLayout(new BorderLayout());
      add(flatTabbedPane1, BorderLayout.CENTER);
    }
    catch (Exception ex) {
    }
  }
}
