/*
 * Container whose tabbed pane is meant to hold PanelArea_RTZStatusSubarea tabs. The timer,
 * selection and deselection go to the selected tab after a cast. This class adds no tabs itself;
 * with an empty pane the selected component is null, so these calls throw and the exceptions are
 * ignored.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.status;

import art.client.GUI.components.devices.window.PanelDeviceStatus;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.colors.areartz.RTZ32_Area;

import java.awt.BorderLayout;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelArea_RTZStatusSubareas extends PanelDeviceStatus {
  private RTZ32_Area area = null;
  private FlatTabbedPane flatTabbedPane1 = null;

  public PanelArea_RTZStatusSubareas(RTZ32_Area area) {
    this.area = area;
    initialise();
    reload();
  }

  @Override
  public void timer() {
    try {
      ((PanelArea_RTZStatusSubarea) flatTabbedPane1.getSelectedComponent()).timer();
    }
    catch (Exception ex) {
    }
  }

  @Override
  public void edit(boolean value) {
  }

  @Override
  public void selection() {
    try {
      ((PanelArea_RTZStatusSubarea) flatTabbedPane1.getSelectedComponent()).selection();
    }
    catch (Exception ex) {
    }
  }

  @Override
  public void deselection() {
    try {
      ((PanelArea_RTZStatusSubarea) flatTabbedPane1.getSelectedComponent()).deselection();
    }
    catch (Exception ex) {
    }
  }

  /**
   * Nothing is reloaded here; tabs are refreshed only through the timer.
   */
  @Override
  public void reload() {
  }

  @Override
  protected void initialise() {
    try {
      flatTabbedPane1 = new FlatTabbedPane();
      flatTabbedPane1.allowTitleChange(false);
      // On each tab change the newly selected tab receives selection; the tab left behind gets no
      // deselection from here.
      flatTabbedPane1.addChangeListener(new ChangeListener() {
        @Override
        public void stateChanged(ChangeEvent e) {
          PanelArea_RTZStatusSubareas.this.selection();
        }
      });

      setLayout(new BorderLayout());
      add(flatTabbedPane1, BorderLayout.CENTER);
    }
    catch (Exception ex) {
    }
  }
}
