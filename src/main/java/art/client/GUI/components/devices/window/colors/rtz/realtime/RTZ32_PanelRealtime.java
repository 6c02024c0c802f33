/*
 * Realtime view of an RTZ32 controller, with a header panel above a content panel in a vertical
 * split. It also adds a Realtime toggle to the window's button menu while the panel is selected.
 * The toggle sends an online realtime command to the controller. Each reload syncs the toggle from
 * the device's realtime data unless a recent command is still in its cooldown. timer drives reload
 * and then both child panels' timers, and once the panel is inside a window, closing that window
 * sends a command to turn realtime off.
 */
package art.client.GUI.components.devices.window.colors.rtz.realtime;

import art.client.GUI.components.ArticFullScreenPanel;
import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.FlatToggleActionButton;
import art.client.GUI.components.window.ArticWindow;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatToggleButton;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Online;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

import javax.swing.SwingUtilities;

public class RTZ32_PanelRealtime extends ArticPanel {

  private final RTZ32_Controller controller;
  private RTZ32_PanelRealtime_Colors_Content panelRealtimeContent;
  private RTZ32_PanelRealtimeHeader panelRealtimeHeader;
  /**
   * Rebuilds the panel's layout; set in initialise and run again by setHeaderPosition.
   */
  private Consumer<HEADER_POSITION> setHeaderPosition;

  private FlatToggleButton buttonRealtime;

  /**
   * Header position values.
   */
  public static enum HEADER_POSITION {
    TOP,
    LEFT
  };
  /**
   * Number of reloads left during which the toggle keeps the user's choice instead of the device
   * state; 0 means it syncs on every reload.
   */
  private int realtimeActionCooldown = 0;

  public RTZ32_PanelRealtime(RTZ32_Controller controller) {
    this.controller = controller;
    initialise();
  }

  private void initialise() {
    buttonRealtime = new FlatToggleActionButton(Shared.getMessage("&Realtime"));
    buttonRealtime.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/running.png"));
    buttonRealtime.setSelected(isRealtimeActive());
    // Sends the command for the toggle's new state. If sending fails, no cooldown is set, so the
    // next reload resyncs the toggle from the device.
    buttonRealtime.addActionListener(evt -> setRealtimeState(buttonRealtime.isSelected()));

    panelRealtimeHeader = new RTZ32_PanelRealtimeHeader(controller);
    panelRealtimeContent = new RTZ32_PanelRealtime_Colors_Content(controller);
    addComponentListener(new ComponentAdapter() {
      @Override
      public void componentResized(ComponentEvent e) {
        // Content height is the panel height less the header's preferred height and one pixel; for
        // example, a 600-pixel panel with a 150-pixel header gives 449.
        panelRealtimeContent.setPreferredSize(new Dimension(0, getHeight() - panelRealtimeHeader.getPreferredSize().height - 1));
      }
    });

    // Started before the panel is in any window; events waits on its own thread until a window
    // ancestor exists.
    events();

    setHeaderPosition = position -> {
      removeAll();    

      setLayout(new BorderLayout());
      // Header on top and content wrapped in a full-screen panel below, with the divider starting
      // at a quarter of the height.
      FlatSplitPane splitPane = (FlatSplitPane) ArticSwingUtils.getVerticalSplitPane(panelRealtimeHeader, new ArticFullScreenPanel(panelRealtimeContent));
      splitPane.setDividerLocation(0.25);
      add(splitPane, BorderLayout.CENTER);
      revalidate();
      repaint();
    };
    setHeaderPosition.accept(HEADER_POSITION.TOP);
  }

  private boolean isRealtimeActive() {
    // False when the device has no realtime data yet or no RTZ32 part, as well as when realtime is
    // off.
    return controller.getDeviceRealtime() != null
            && controller.getDeviceRealtime().rtz32 != null
            && controller.getDeviceRealtime().rtz32.junctionRealtime;
  }

  public void enableRealtime() {
    setRealtimeState(true);
  }

  public void disableRealtime() {
    setRealtimeState(false);
  }

  /**
   * Builds a command set holding only the online realtime flag and sends it on the caller's
   * thread. On success the toggle is frozen for the next 10 reloads; on failure the exception
   * message is shown as a toast in the enclosing window.
   */
  private void setRealtimeState(boolean enabled) {
    RTZ32_ControllerCommands commands = new RTZ32_ControllerCommands();
    commands.online = new RTZ32_Commands_Online();
    commands.online.realtime = enabled;
    try {
      InvokesColorsRTZ32.sendCommands(controller, commands);
      // Keep the button state for a few reloads while the controller applies the command
      realtimeActionCooldown = 10;
    } catch (Exception ex) {
      ArticSwingUtils.doTry(false, () -> {
        FlatToast.showToast(SwingUtilities.getWindowAncestor(this), ex.getMessage(), (byte) 2);
      });
    }
  }

  public RTZ32_PanelRealtimeHeader getHeader() {
    return panelRealtimeHeader;
  }

  public void setHeaderPosition(HEADER_POSITION position) {
    panelRealtimeHeader.setHeaderPosition(position);
    setHeaderPosition.accept(position);
  }

  @Override
  public void reload() {
    // Counts the cooldown down once per reload; since timer calls reload each tick, a cooldown of
    // 10 spans 10 ticks before the toggle shows the device state again.
    if (realtimeActionCooldown > 0) {
      realtimeActionCooldown--;
    } else {
      buttonRealtime.setSelected(isRealtimeActive());
    }
    if (panelRealtimeHeader != null) {
      panelRealtimeHeader.reload();
    }
  }

  @Override
  public void grants() {
  }

  @Override
  public void help() {
  }

  @Override
  public void timer() {
    // Reloads first so the toggle and header are up to date before the child timers run.
    reload();
    if (panelRealtimeContent != null) {
      panelRealtimeContent.timer();
    }
    if (panelRealtimeHeader != null) {
      panelRealtimeHeader.timer();
    }
  }

  @Override
  public void print() {
  }

  @Override
  public void edit(boolean value) {
  }

  @Override
  public void selection() {
    // Assumes the enclosing window is an ArticWindow; the toggle is added to its button menu here
    // and removed in deselection.
    ArticWindow window = (ArticWindow) SwingUtilities.getWindowAncestor(this);
    window.addButtonSeparator();
    window.addButtonMenu(new FlatToggleButton[]{buttonRealtime});
    if (panelRealtimeHeader != null) {
      panelRealtimeHeader.selection();
    }
  }

  @Override
  public void deselection() {
    ArticWindow window = (ArticWindow) SwingUtilities.getWindowAncestor(this);
    window.removeComponentMenu(new Component[]{buttonRealtime});
    if (panelRealtimeHeader != null) {
      panelRealtimeHeader.deselection();
    }
  }

  private void events() {
    // Runs off the calling thread because waitTo blocks until the panel has a window ancestor.
    CompletableFuture.runAsync(() -> {
      ArticSwingUtils.waitTo(() -> {
        return SwingUtilities.getWindowAncestor(this) != null;
      });
      Window parentWindow = SwingUtilities.getWindowAncestor(this);
      parentWindow.addWindowListener(new WindowAdapter() {
        @Override
        public void windowClosed(WindowEvent e) {
          // Sends the disable command on another task so the window's event handling is not held
          // up while the command is sent.
          CompletableFuture.runAsync(() -> {
            disableRealtime();
          });
        }

      });
    });
  }
}
