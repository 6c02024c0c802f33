/*
 * Hosts an editable coordination view of one route: a header, a diagram and a footer of
 * per-junction controls, all built from the same working copy of the route, plus toolbar buttons
 * for options, restore/save, undo/redo and enabling working copies. The route handed in is kept as
 * the restore target, while edits act on a serialized clone. Each reload through the private
 * reload(area) records a snapshot in a bounded undo history via changeMade. Undo and redo swap
 * snapshots in and refresh the children through reloadNoChange, so stepping through history
 * records nothing. The toolbar buttons are placed on the root window by selection and removed by
 * deselection.
 */
package art.client.GUI.components.devices.window.colors.rtz.coordination;

import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatMenuItemCheck;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.Device;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Junction;
import art.library.model.devices.colors.areartz.information.RTZ32_AreaInformation_Route;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_Information_Program;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Validation_Result;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class RTZ32_PanelCoordination extends FlatPanel
{
  /**
   * Owner window; load casts it to JFrame to parent the discard-changes dialog.
   */
  private final Window window;

  /**
   * Display flags toggled from the options menu; every flag except SHOW_INFORMATION triggers a
   * reload when changed.
   */
  public boolean SHOW_BARS_STOP_GO = false;

  public boolean SHOW_BARS_SECONDARY_GROUPS = false;

  public boolean SHOW_BANDS_ALL = false;

  public boolean SHOW_INFORMATION = true;

  /**
   * Working copy of the route that header, content and footer are built from, and that restore,
   * undo and redo replace.
   */
  public RTZ32_AreaInformation_Route  route  = null;

  public RTZ32_PanelCoordination_Header  header  = null;

  public RTZ32_PanelCoordination_Content content = null;

  public RTZ32_Panel_Coordination_Footer footer  = null;

  private FlatButton buttonOptions = null;

  private FlatButton buttonLoadSave = null;

  private FlatButton buttonUndo = null;

  private FlatButton buttonRedo = null;

  private FlatButton buttonPrint = null;

  private FlatButton buttonSetWorkingCopies = null;

  /**
   * Set by edit; decides whether restore/save is enabled and whether undo/redo are visible when
   * the panel is selected.
   */
  public boolean editable = false;

  /**
   * Snapshot of route at the last recorded point; changeMade compares route against it to decide
   * whether a new history entry is needed.
   */
  private RTZ32_AreaInformation_Route    originalState = null;

  /**
   * Earlier snapshots, oldest first, capped at 50 entries; on the first undo from the newest point
   * the live state is appended as well, so redo can return to it.
   */
  private List<RTZ32_AreaInformation_Route> historical = new ArrayList<>();

  /**
   * Index into historical of the state being shown; it equals historical.size() right after a
   * recorded change, and undo is possible whenever it is above 0.
   */
  private int currentHistoricalPosition = 0;

  /**
   * Route passed to the constructor and only read here; restore clones it back into route, and
   * load compares against it to warn about unsaved changes.
   */
  private RTZ32_AreaInformation_Route                  current;

  
//-----------------------------------------------------------------------
  public RTZ32_PanelCoordination(RTZ32_AreaInformation_Route area, Window window)
  {
    this.window = window;
    this.current = area;
    // Edits act on a clone so that current stays intact as the restore point.
    this.route = (RTZ32_AreaInformation_Route) Serialization.clone(this.current);
    
    try
    {
      // A second, independent clone is the history baseline, so the first change is compared with
      // the initial state.
      this.originalState = (RTZ32_AreaInformation_Route) Serialization.clone(this.route);
    }
    catch (Exception e)
    {}

    initialise();
  }
  
//-----------------------------------------------------------------------
  public void reload()
  {
    reload(route);
  }

//-----------------------------------------------------------------------
  private void reload(RTZ32_AreaInformation_Route area)
  {
    this.route = area;

    // Records the incoming route as a history step when it differs from the last snapshot; this is
    // what makes a restore undoable.
    changeMade();
    
    if (header != null)
      header.reload(area);

    if (content != null)
      content.reload(area);

    if (footer != null)
      footer.reload(area);

    repaint();
  }
  
//-----------------------------------------------------------------------
  private void reloadNoChange()
  {
    if (header != null)
      header.reload(route);

    if (content != null)
      content.reload(route);

    if (footer != null)
      footer.reload(route);

    repaint();
  }
  
  /**
   * When route differs from originalState, drops any redo entries beyond the current position,
   * pushes the previous snapshot and takes a new one. Example: starting empty at position 0, a
   * first edit gives historical [S0], originalState S1 and position 1; a second edit gives [S0,
   * S1], S2 and position 2. If more than 50 entries result, the oldest is removed, and the
   * position is reset to the list size.
   */
  public void changeMade()
  {
    try
    {
      if (!Serialization.equals(this.originalState, this.route))
      {
        this.historical = this.historical.subList(0, currentHistoricalPosition);
        this.historical.add(this.originalState);
        this.originalState = (RTZ32_AreaInformation_Route) Serialization.clone(this.route);

        if (this.historical.size() > 50)
          this.historical.remove(0);
        
        currentHistoricalPosition = historical.size();
      }

      // Undo needs an earlier snapshot; redo needs at least one entry beyond the next index, which
      // is why undo appends the live state before stepping back.
      if (buttonUndo != null)
        buttonUndo.setEnabled(currentHistoricalPosition > 0);

      if (buttonRedo != null)
        buttonRedo.setEnabled(currentHistoricalPosition < historical.size() - 1);
    }
    catch (Exception exception)
    {
      int i = 0;
    }
  }
  
//-----------------------------------------------------------------------
  public void edit(boolean value)
  {
    // Toggles edit mode; the reload at the end also records any pending change in the history.
    this.editable = value;
    
    buttonLoadSave       .setEnabled(value);
    buttonUndo           .setVisible(value);
    buttonRedo           .setVisible(value);
    buttonSetWorkingCopies.setVisible(value);
    
    this.reload();
  }

  //-----------------------------------------------------------------------
  public Optional<FlatComboBox> getCombo(RTZ32_AreaInformation_Junction junction)
  {
    return footer.getCombo(junction);
  }

//-----------------------------------------------------------------------
  public boolean isCheckEnabled(String identifier)
  {
    // A device that is not an RTZ32_Controller fails the cast and, like any other exception here,
    // yields false.
    try
    {
      return isCheckEnabled((RTZ32_Controller) Shared.model.modelDevices.getDevice(identifier));
    }
    catch (Exception e)
    {
      return false;
    }
  }

  //-----------------------------------------------------------------------
  public boolean isCheckEnabled(RTZ32_Controller controller)
  {
    return footer.isCheckEnabled(controller);
  }

  //-----------------------------------------------------------------------
  @Override
  public void selection()
  {
    try
    {
      // Puts this panel's buttons into the root FlatWindow's menu area; if the root is not a
      // FlatWindow, the cast throws and nothing is added.
      FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);

      window.addButtonSeparator();
      window.addButtonMenu(buttonOptions);
      window.addButtonMenu(buttonLoadSave);
      window.addButtonMenu(buttonSetWorkingCopies);
      window.addButtonMenu(buttonUndo);
      window.addButtonMenu(buttonRedo);
      
      window.addButtonSeparator();
      window.addButtonMenu(buttonPrint);
      
      // Undo and redo follow edit mode, and the other buttons keep the visibility set elsewhere.
      buttonUndo.setVisible(editable);
      buttonRedo.setVisible(editable);
    }
    catch (Exception e)
    {}
  }

  //-----------------------------------------------------------------------
  @Override
  public void deselection()
  {
    try
    {
      // Removes the same six buttons that selection added, so they don't stay in the window's menu
      // after deselection.
      FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);

      window.removeComponentMenu(buttonOptions);
      window.removeComponentMenu(buttonLoadSave);
      window.removeComponentMenu(buttonSetWorkingCopies);
      window.removeComponentMenu(buttonUndo);
      window.removeComponentMenu(buttonRedo);
     window.removeComponentMenu(buttonPrint);
    }
    catch (Exception e)
    {}
  }

  //-----------------------------------------------------------------------
  public void timer()
  {

  }

  //-----------------------------------------------------------------------
  private void initialise()
  {
    // ---------------------------------------------------------------------
    // BUTTONS
    // ---------------------------------------------------------------------
    // Options
    buttonOptions = new FlatButton(Shared.getMessage("&Options"));
    buttonOptions.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/settings.png"));
    buttonOptions.setPreferredSize(new Dimension(buttonOptions.getStringWidth(), 0));
    buttonOptions.setVisible(true);
    buttonOptions.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        options();
      }
    });

    // Restore/Save
    buttonLoadSave = new FlatButton(Shared.getMessage("&Restore/Save"));
    buttonLoadSave.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
    buttonLoadSave.setPreferredSize(new Dimension(buttonLoadSave.getStringWidth(), 0));
    buttonLoadSave.setVisible(true);
    // Restore/save starts enabled only if edit mode is already set; edit updates it later.
    buttonLoadSave.setEnabled(editable);
    buttonLoadSave.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        loadsave();
      }
    });

    // Undo
    buttonUndo = new FlatButton(Shared.getMessage("&Undo"));
    buttonUndo.setPreferredSize(new Dimension(buttonUndo.getStringWidth(), 0));
    buttonUndo.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/turn4.png"));
    // Undo and redo start hidden and disabled; edit shows them, and changeMade, undo and redo
    // enable them.
    buttonUndo.setVisible(false);
    buttonUndo.setEnabled(false);
    buttonUndo.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        undo();
      }
    });

    // Redo
    buttonRedo = new FlatButton(Shared.getMessage("&Redo"));
    buttonRedo.setPreferredSize(new Dimension(buttonUndo.getStringWidth(), 0));
    buttonRedo.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/turn3.png"));
    buttonRedo.setVisible(false);
    buttonRedo.setEnabled(false);
    buttonRedo.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        redo();
      }
    });

    buttonPrint = new FlatButton(Shared.getMessage("&Print"));
    buttonPrint.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/print49.png"));
    buttonPrint.setPreferredSize(new Dimension(buttonPrint.getStringWidth(), 0));
    buttonPrint.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {

      }
    });
    
    buttonSetWorkingCopies = new FlatButton(Shared.getMessage("&Enable working copies"));
    buttonSetWorkingCopies.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/enable-working-copies.png"));
    buttonSetWorkingCopies.setPreferredSize(new Dimension(buttonSetWorkingCopies.getStringWidth(), 0));
    // Shown only in edit mode, through edit.
    buttonSetWorkingCopies.setVisible(false);
    buttonSetWorkingCopies.addActionListener(new ActionListener()
    {
      public void actionPerformed(ActionEvent evt)
      {
        enableWorkingCopies();
      }
    });

    // ---------------------------------------------------------------------
    FlatPanel panel1 = new FlatPanel();
    {
      FlatPanel panel1_1 = new FlatPanel();
      {
        panel1_1.setLayout(new BorderLayout());
        panel1_1.add(new FlatTitle(Shared.getMessage("Information"), 24));
        panel1_1.setPreferredSize(new Dimension(0, 24));
        panel1_1.setRaisedBorder(0, 0, 1, 0);

        FlatPanel panel1_2 = new FlatPanel();
        {
          // Header, content and footer all receive the same route object and this panel as owner.
          header = new RTZ32_PanelCoordination_Header(route, this);

          panel1_2.setLayout(new BorderLayout());
          panel1_2.add(header, BorderLayout.CENTER);
        }

        panel1.setLayout(new BorderLayout());
        panel1.add(panel1_2, BorderLayout.CENTER);
      }
    }

    // ---------------------------------------------------------------------
    FlatPanel panel2 = new FlatPanel();
    {
      FlatPanel panel2_1 = new FlatPanel();
      {
        panel2_1.setLayout(new BorderLayout());
        panel2_1.add(new FlatTitle(Shared.getMessage("Diagram"), 24));
        panel2_1.setPreferredSize(new Dimension(0, 24));
        panel2_1.setRaisedBorder(0, 0, 1, 0);

        FlatPanel panel2_2 = new FlatPanel();
        {
          content = new RTZ32_PanelCoordination_Content(route, this);

          panel2_2.setLayout(new BorderLayout());
          panel2_2.add(content, BorderLayout.CENTER);
          panel2_2.setRaisedBorder(1, 0, 1, 0);
        }

        panel2.setLayout(new BorderLayout());
        panel2.add(panel2_1, BorderLayout.NORTH);
        panel2.add(panel2_2, BorderLayout.CENTER);
      }
    }

    // ---------------------------------------------------------------------
    FlatPanel panel3 = new FlatPanel();
    {
      footer = new RTZ32_Panel_Coordination_Footer(route, this);

      panel3.setLayout(new BorderLayout());
      panel3.add(footer, BorderLayout.CENTER);
    }

    // ---------------------------------------------------------------------
    setLayout(new BorderLayout());
    // Header on top, diagram filling the centre, footer controls below.
    add(panel1, BorderLayout.NORTH);
    add(panel2, BorderLayout.CENTER);
    add(panel3, BorderLayout.SOUTH);
  }
  
//-----------------------------------------------------------------------
  private void load(ActionEvent evt)
  {
    // Asks for confirmation only when the working route differs from the constructor's route; any
    // dialog answer other than 0 cancels the restore.
    try
    {
      // Confirm current changes will be lost
      if (!Serialization.equals(route, current))
      {
        String message = Shared.getMessage("Current changes will be lost") + "\n";
        
        int response = FlatDialog.showDialog((JFrame) window, Shared.getMessage("Discard changes"), message, true, (byte) 1);
        
        if (response != 0)
          return;
      }
      
      // Restores a fresh clone, so later edits don't touch current; going through reload records
      // the restore as an undoable step.
      reload((RTZ32_AreaInformation_Route) Serialization.clone(current));
    }
    catch (Exception e)
    {

    }
  }

  //-----------------------------------------------------------------------
  private void enableWorkingCopies()
  {
    // Ticks every footer checkbox that is enabled but not yet ticked, going through selectCbox so
    // each box's own action handling runs.
    footer
      .getChecks()
      .stream()
      .filter(Component::isEnabled)
      .filter( cbox -> !cbox.isSelected())
      .forEach(this::selectCbox);
  }

  //-----------------------------------------------------------------------
  public void selectCbox(final FlatCheckBox cbox)
  {
    // After selecting the box programmatically, every registered action listener is called with a
    // synthetic event whose source is the box, so the same handling as for a click runs.
    cbox.setSelected(true);
    
    Stream
      .of(cbox.getActionListeners())
      .forEach(listener -> listener.actionPerformed(new ActionEvent(cbox, 0, "")));
  }

//-----------------------------------------------------------------------
  private void save(ActionEvent evt)
  {
    // Collects one result per junction that has a working program; junctions without one are
    // skipped.
    List<Boolean> savePrograms = route
      .junctions
      .stream()
      .filter( junction -> junction.workingProgram != null)
      .map(junction -> junction.workingProgram)
      .map(this::saveProgram)
      .collect(Collectors.toList());

    // One toast sums up the outcome: all saved, none saved, or mixed. With no working programs the
    // list is empty and allMatch is true, so the success toast is shown.
    if (savePrograms.stream().allMatch(val -> val == true))
      FlatToast.showToast((FlatWindow) SwingUtilities.getRoot(this), Shared.getMessage("Programs copied to working"), (byte) 0);
    else if (savePrograms.stream().allMatch(val -> val == false))
      FlatToast.showToast((FlatWindow) SwingUtilities.getRoot(this), Shared.getMessage("Programs could not be copied"), (byte) 2);
    else
      FlatToast.showToast((FlatWindow) SwingUtilities.getRoot(this), Shared.getMessage("Some programs cannot be copied"), (byte) 1);
  }

  //-----------------------------------------------------------------------
  private boolean saveProgram(RTZ32_Information_Program program)
  {
    try
    {
      // An empty or missing description gets a default; this changes the program object inside
      // route itself.
      if (program.description == null || program.description.isEmpty())
        program.description = "Coordination";

      Device dev = Shared.model.modelDevices.getDevice(program.device);
      // Counts as saved only when a validation result comes back without errors; no result or any
      // exception counts as a failure.
      Optional<RTZ32_Validation_Result> result = InvokesColorsRTZ32.saveProgram(dev, program);

      if (!result.isPresent())
        return false;
      else
        return !result.get().hasErrors();
    }
    catch (Exception e)
    {
      return false;
    }
  }

//-----------------------------------------------------------------------
  public void undo()
  {
    // Steps back one snapshot. Continuing the changeMade example with historical [S0, S1],
    // originalState S2 and position 2: since the position equals the size and the last entry S1
    // differs from S2, the live S2 is appended, giving [S0, S1, S2]. Then route becomes a clone of
    // S1 and the position 1, and both buttons end up enabled.
    try
    {
      if (currentHistoricalPosition == 0)
        return;
      
      if (currentHistoricalPosition == historical.size() && !Serialization.equals(historical.get(currentHistoricalPosition - 1), this.originalState))
        historical.add((RTZ32_AreaInformation_Route) Serialization.clone(route));
      
      // A clone is shown so that later edits to route cannot alter the stored entry.
      this.route = (RTZ32_AreaInformation_Route) Serialization.clone(historical.get(currentHistoricalPosition - 1));
      
      currentHistoricalPosition --;
      
      // originalState follows route, so the next changeMade records only new edits.
      this.originalState           = (RTZ32_AreaInformation_Route) Serialization.clone(this.route);
      
      reloadNoChange();
    }
    catch (Exception e)
    {
      
    }
    
    if (buttonUndo != null)
      buttonUndo.setEnabled(currentHistoricalPosition > 0);

    if (buttonRedo != null)
      buttonRedo.setEnabled(currentHistoricalPosition < historical.size() - 1);
  }
  
//-----------------------------------------------------------------------
  public void redo()
  {
    // Moves forward only when an entry exists after the current one. In the example at position 1
    // with three entries, route becomes S2 and the position 2, after which redo disables, since 2
    // is greater than 3 - 2.
    if (currentHistoricalPosition > historical.size() - 2)
      return;
    
      this.route = (RTZ32_AreaInformation_Route) Serialization.clone(historical.get(currentHistoricalPosition + 1));
      
      currentHistoricalPosition ++;
      
      this.originalState           = (RTZ32_AreaInformation_Route) Serialization.clone(this.route);
      
      reloadNoChange();

      if (buttonUndo != null)
      buttonUndo.setEnabled(currentHistoricalPosition > 0);

    if (buttonRedo != null)
      buttonRedo.setEnabled(currentHistoricalPosition <= historical.size() - 2);
  }

  
//-----------------------------------------------------------------------
  private void print()
  {
    // Builds a PDF/XLSX choice menu and opens it relative to the print button.
    try
    {
      FlatPopupMenu menu = new FlatPopupMenu();

      // Menuitem
      FlatMenuItem menu1 = new FlatMenuItem();

      menu1.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/simbolo-de-formato-de-archivo-pdf.png"));
      menu1.setText(Shared.getMessage("PDF"));

      menu1.addActionListener(evt ->
      {
        
      });

      menu.add(menu1);
      
      menu1 = new FlatMenuItem();

      menu1.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/simbolo-de-formato-de-archivo-xlsx.png"));
      menu1.setText(Shared.getMessage("XLSX"));

      menu1.addActionListener(evt ->
      {
        
      });

      menu.add(menu1);
      
      // Show menu
      FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
      // Converts a point on the print button into window coordinates so the menu can be shown on
      // the window.
      Point      p      = SwingUtilities.convertPoint(buttonPrint, 0, buttonPrint.getY(), window);

      menu.addPopupMenuListener(new PopupMenuListener()
      {
        public void popupMenuWillBecomeVisible(PopupMenuEvent e)
        {
        }

        // Repainting the whole window when the menu closes or is cancelled redraws the area the
        // menu covered.
        public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
        {
          window.repaint();
        }

        public void popupMenuCanceled(PopupMenuEvent e)
        {
          window.repaint();
        }
      });

      menu.show(window, p.x, p.y + buttonOptions.getHeight() - 4);
    }
    catch (Exception e)
    {
      // Do nothing
    }
  }
  
//-----------------------------------------------------------------------
  private void options()
  {
    // Check items mirror the four display flags, starting from their current values; each change
    // updates its flag at once.
    try
    {
      FlatPopupMenu menu = new FlatPopupMenu();

      // Menuitem
      FlatMenuItemCheck item1 = new FlatMenuItemCheck();

      item1.setText(Shared.getMessage("Show &information"));
      item1.setStayOpen(true);
      item1.setSelected(SHOW_INFORMATION);
      item1.addItemListener(new ItemListener()
      {
        public void itemStateChanged(ItemEvent e)
        {
          FlatMenuItemCheck item = (FlatMenuItemCheck) e.getSource();
          // Only the flag is updated here; unlike the other items, no reload follows.
          SHOW_INFORMATION = item.isSelected();
        }
      });

      menu.add(item1);

      // Menuitem
      FlatMenuItemCheck item2 = new FlatMenuItemCheck();

      item2.setText(Shared.getMessage("Show all &bands"));
      item2.setStayOpen(true);
      item2.setSelected(SHOW_BANDS_ALL);
      item2.addItemListener(new ItemListener()
      {
        public void itemStateChanged(ItemEvent e)
        {
          FlatMenuItemCheck item = (FlatMenuItemCheck) e.getSource();
          SHOW_BANDS_ALL = item.isSelected();
          // Reload runs changeMade and redraws header, diagram and footer with the new flag.
          reload();
        }
      });

      menu.add(item2);
      
      // Menuitem
      FlatMenuItemCheck item3 = new FlatMenuItemCheck();

      item3.setText(Shared.getMessage("Show secondary &groups"));
      item3.setStayOpen(true);
      item3.setSelected(SHOW_BARS_SECONDARY_GROUPS);
      item3.addItemListener(new ItemListener()
      {
        public void itemStateChanged(ItemEvent e)
        {
          FlatMenuItemCheck item = (FlatMenuItemCheck) e.getSource();
          SHOW_BARS_SECONDARY_GROUPS = item.isSelected();
          reload();
        }
      });

      menu.add(item3);

      // Menuitem
      FlatMenuItemCheck item4 = new FlatMenuItemCheck();

      item4.setText(Shared.getMessage("Show &stop and go"));
      item4.setStayOpen(true);
      item4.setSelected(SHOW_BARS_STOP_GO);
      item4.addItemListener(new ItemListener()
      {
        public void itemStateChanged(ItemEvent e)
        {
          FlatMenuItemCheck item = (FlatMenuItemCheck) e.getSource();
          SHOW_BARS_STOP_GO = item.isSelected();
          reload();
        }
      });

      menu.add(item4);

      // Show menu
      FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);

      menu.addPopupMenuListener(new PopupMenuListener()
      {
        public void popupMenuWillBecomeVisible(PopupMenuEvent e)
        {
        }

        public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
        {
          window.repaint();
        }

        public void popupMenuCanceled(PopupMenuEvent e)
        {
          window.repaint();
        }
      });

      Point p = SwingUtilities.convertPoint(buttonOptions, 0, buttonOptions.getY(), window);

      menu.show(window, p.x, p.y + buttonOptions.getHeight() - 4);
    }
    catch (Exception e)
    {
      // Do nothing
    }
  }
  
//-----------------------------------------------------------------------
  private void loadsave()
  {
    // Menu offering Restore, which calls load, and Save, which calls save.
    try
    {
      FlatPopupMenu menu = new FlatPopupMenu();

      // Restore
      FlatMenuItem item1 = new FlatMenuItem();

      item1.setText(Shared.getMessage("&Restore"));
      item1.setStayOpen(true);
      item1.setSelected(SHOW_INFORMATION);
      item1.addActionListener(this::load);

      menu.add(item1);

      // Save
      FlatMenuItem item2 = new FlatMenuItem();

      item2.setText(Shared.getMessage("&Save"));
      item2.setStayOpen(true);
      item2.setSelected(SHOW_BANDS_ALL);
      item2.addActionListener(this::save);

      menu.add(item2);


      // Show menu
      FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);

      menu.addPopupMenuListener(new PopupMenuListener()
      {
        public void popupMenuWillBecomeVisible(PopupMenuEvent e)
        {
        }

        public void popupMenuWillBecomeInvisible(PopupMenuEvent e)
        {
          window.repaint();
        }

        public void popupMenuCanceled(PopupMenuEvent e)
        {
          window.repaint();
        }
      });

      // Places the menu just below the restore/save button: its location converted to window
      // coordinates, plus its height, less 4 pixels.
      Point p = SwingUtilities.convertPoint(buttonLoadSave, 0, buttonLoadSave.getY(), window);

      menu.show(window, p.x, p.y + buttonLoadSave.getHeight() - 4);
    }
    catch (Exception e)
    {
      // Do nothing
    }
  }

}
