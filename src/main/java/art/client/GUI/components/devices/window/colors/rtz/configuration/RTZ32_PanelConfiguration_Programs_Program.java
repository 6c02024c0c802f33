/*
 * A Swing configuration panel for one RTZ32 program. It hosts a distribution sub-panel, adds
 * Options and Print buttons to the root FlatWindow toolbar while the panel is selected, and lets
 * the user hide or show retractables and copy this program into chosen slots on this controller or
 * on other controllers. The constructor builds the buttons and an empty holder panel. selection()
 * maps the buttons, forwards the event and calls reload(), which creates the distribution
 * sub-panel on first use. options() builds a popup whose distribution checkboxes record choices in
 * copyTableObject. The copy actions then run on a CompletableFuture worker, call copyToOtherDevice
 * once per target slot and report the count of successful copies in a toast.
 */
package art.client.GUI.components.devices.window.colors.rtz.configuration;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.FlatActionMenu;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.colors.junction.configuration.PanelConfigurationGeneric;
import art.client.GUI.components.devices.window.colors.rtz.working.RTZ32_PanelWorking_Programs_Program;
import art.client.GUI.components.window.IDeviceWindowComponent;
import art.client.invokes.InvokesColorsRTZ32;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatMenu;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatMenuItemCheck;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatProgressToast;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatWindow;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program_Trolley_Retractable;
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
import java.util.Date;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;
import javax.swing.event.PopupMenuEvent;
import javax.swing.event.PopupMenuListener;

public class RTZ32_PanelConfiguration_Programs_Program extends PanelConfigurationGeneric implements IDeviceWindowComponent {
    // General
    private RTZ32_ControllerConfiguration configuration = null;

    // Parameters
    private int programNumber = 0;

    // Components
    private FlatPanel panel1 = null;
    /**
     * Added to the window toolbar by selection() and removed by deselection(); clicking it opens
     * the options popup.
     */
    private FlatButton buttonOptions = null;
    private FlatButton buttonPrint = null;
    /**
     * Null until the first reload(); after that it is always the single component inside panel1.
     */
    private RTZ32_PanelConfiguration_Programs_Program_Distribution panelConfiguration_Programs_Program_Distribution = null;
    /**
     * Shared between the options popup, which records ticked slots in it, and the send methods,
     * which read the ticked slots back as program numbers.
     */
    private final CopyTableObject copyTableObject = new CopyTableObject();
    /**
     * Non-null only while sendMultiDistribution is copying; copyToOtherDevice advances it whenever
     * it is present.
     */
    private FlatProgressToast progressToast = null;

    /**
     * The distribution sub-panel is not built here; it is created lazily by reload(), which runs
     * on selection.
     */
    public RTZ32_PanelConfiguration_Programs_Program(RTZ32_ControllerConfiguration configuration, int programNumber) {
        // Instance fields
        this.configuration = configuration;
        this.programNumber = programNumber;

        // Enable double buffering
        setDoubleBuffered(true);

        // Initialise components
        initialise();
    }

    // <editor-fold defaultstate="collapsed" desc="Getters and setters">
    public RTZ32_Configuration_Program getProgram() {
        // Looks the program up in the shared configuration on every call, so the result reflects
        // later edits to that configuration.
        return configuration.rtz32.getProgram(programNumber);
    }

    @Override
    public void editable(boolean value) {
        super.editable(value);
        // Re-applies the new editable state to the distribution sub-panel.
        grants();
    }

    @Override
    public void selection() {
        // Map buttons and display menus
        try {
            // The toolbar buttons are mapped only when the inherited enableMenuButtons flag is
            // set. Any exception, such as a root that is not a FlatWindow, is ignored so that the
            // sub-panel events and reload still run.
            if (enableMenuButtons) {
                FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
                window.addButtonSeparator();
                window.addButtonMenu(new FlatButton[]{buttonOptions});
                window.addButtonSeparator();
                window.addButtonSeparator();
                window.addButtonMenu(new FlatButton[]{buttonPrint});
            }
        } catch (Exception ignored) {}

        // Firing events
        if (panelConfiguration_Programs_Program_Distribution != null) {
            panelConfiguration_Programs_Program_Distribution.selection();
            // Re-applies editability after selection because the sub-panel may have been created
            // or replaced since the last call.
            panelConfiguration_Programs_Program_Distribution.editable(isEditable());
        }

        // Reload information to synch
        reload();
    }

    @Override
    public void deselection() {
        // Unmap buttons
        try {
            FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);
            // Removal is attempted whether or not the buttons were mapped; failures are swallowed.
            window.removeComponentMenu(new Component[]{buttonOptions});
            window.removeComponentMenu(new Component[]{buttonPrint});
        } catch (Exception ignored) {}

        // Firing events
        if (panelConfiguration_Programs_Program_Distribution != null) {
            panelConfiguration_Programs_Program_Distribution.deselection();
        }
    }

    @Override
    public void grants() {
        // Apply permissions
        if (panelConfiguration_Programs_Program_Distribution != null) panelConfiguration_Programs_Program_Distribution.editable(isEditable());
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Methods">
    public void reload() {
        // Get program and make all retractables visible
        RTZ32_Configuration_Program program = configuration.rtz32.getProgram(programNumber);

        // Every reload makes all retractables visible again, so any hiding done through the
        // options menu lasts only until the next selection.
        for (RTZ32_Configuration_Program_Trolley_Retractable retractable : program.trolley.retractables) {
            retractable.visible = true;
        }

        // Check panel
        if (panel1.getComponentCount() == 0) {
            // First reload: panel1 is empty, so the sub-panel is created and placed in the centre.
            panelConfiguration_Programs_Program_Distribution = new RTZ32_PanelConfiguration_Programs_Program_Distribution(configuration, programNumber);
            panel1.removeAll();
            panel1.add(panelConfiguration_Programs_Program_Distribution, BorderLayout.CENTER);
        } else {
            // Later reloads reuse the existing sub-panel. This cast relies on panel1 holding only
            // that component at index 0.
            panelConfiguration_Programs_Program_Distribution = (RTZ32_PanelConfiguration_Programs_Program_Distribution) panel1.getComponent(0);
            panelConfiguration_Programs_Program_Distribution.reevaluate();
        }
    }

    private void initialise() {
        // Initialise components
        buttonOptions = new FlatButton(Shared.getMessage("&Options"));
        buttonOptions.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/settings.png"));
        // The button width is taken from the width of its label text.
        buttonOptions.setPreferredSize(new Dimension(buttonOptions.getStringWidth(), 0));
        buttonOptions.setVisible(true);
        buttonOptions.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                options();
            }
        });
        buttonPrint = new FlatButton(Shared.getMessage("&Print"));
        buttonPrint.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/print49.png"));
        buttonPrint.setPreferredSize(new Dimension(buttonPrint.getStringWidth(), 0));
        buttonPrint.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                print();
            }
        });
        panel1 = new FlatPanel();
        panel1.setLayout(new BorderLayout());

        // Initialise self
        setLayout(new BorderLayout());
        // Wraps panel1 in a bordered container and fills this panel with it.
        add(ArticFlatPanel.getPanelWith(panel1).withTopBorder(), BorderLayout.CENTER);
    }
    // </editor-fold>

    // <editor-fold defaultstate="collapsed" desc="Events">
    private void print() {
        // Builds a popup with a PDF submenu (Court, CCT) and an XLSX item, then shows it in window
        // coordinates derived from buttonPrint. Any exception is swallowed and no menu appears.
        try {
            // Instance popup menu
            FlatPopupMenu menu = new FlatPopupMenu();

            // PDF Menu
            FlatMenu menuPDF = new FlatMenu();
            menuPDF.setText("PDF");
            menuPDF.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/simbolo-de-formato-de-archivo-pdf.png"));

            // PDF court
            FlatMenuItem menu1 = new FlatMenuItem();
            menu1.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/simbolo-de-formato-de-archivo-pdf.png"));
            menu1.setText(Shared.getMessage("Court"));
            menu1.addActionListener(evt -> {
            });
            menuPDF.add(menu1);

            // PDF CCT
            FlatMenuItem menu2 = new FlatMenuItem();
            menu2.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/simbolo-de-formato-de-archivo-pdf.png"));
            menu2.setText(Shared.getMessage("CCT"));
            menu2.addActionListener(evt -> {
            });

            menuPDF.add(menu2);

            // Add pdf menu
            menu.add(menuPDF);

            // XLSX
            FlatMenuItem menu11 = new FlatMenuItem();
            menu11.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/simbolo-de-formato-de-archivo-xlsx.png"));
            menu11.setText(Shared.getMessage("XLSX"));
            menu11.addActionListener(evt -> {
            });

            // Add XLSX menu
            menu.add(menu11);

            // Get ancestor
            FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);

            // Calculate coordinates
            Point p = SwingUtilities.convertPoint(buttonPrint, 0, buttonPrint.getY(), window);

            // Add listener
            menu.addPopupMenuListener(new PopupMenuListener() {

                @Override
                public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                }

                @Override
                public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                    // Repaints the whole window when the popup closes or is cancelled.
                    window.repaint();
                }

                @Override
                public void popupMenuCanceled(PopupMenuEvent e) {
                    window.repaint();
                }
            });

            // Show menu
            menu.show(window, p.x, p.y + buttonOptions.getHeight() - 4);
        } catch (Exception ignored) {}
    }

    /**
     * Builds the options popup: an information toggle, one checkbox per retractable with a
     * positive duration, and, outside historical windows, a submenu to pick target slots and copy
     * into them. All failures inside the try block, including a distribution sub-panel that does
     * not exist yet, are swallowed.
     */
    private void options() {
        // Get active window
        FlatWindow window;

        // Get program configuration
        RTZ32_Configuration_Program program = configuration.rtz32.getProgram(programNumber);

        // Display menu
        try {
            // Instance popup menu
            FlatPopupMenu menu = new FlatPopupMenu();

            // Checkbox show information
            FlatMenuItemCheck item1 = new FlatMenuItemCheck();
            item1.setText(Shared.getMessage("Show &information"));
            item1.setStayOpen(true);
            // The initial tick state is read from the bars diagram's information flag. This
            // requires reload() to have created the distribution sub-panel.
            item1.setSelected(panelConfiguration_Programs_Program_Distribution.diagram_Distribution.diagram_Distribution_Bars.information);
            item1.addItemListener(new ItemListener() {

                @Override
                public void itemStateChanged(ItemEvent e) {
                    FlatMenuItemCheck item = (FlatMenuItemCheck) e.getSource();
                    // Writes the flag straight into the diagram; no repaint is requested here.
                    panelConfiguration_Programs_Program_Distribution.diagram_Distribution.diagram_Distribution_Bars.information = item.isSelected();
                }
            });
            menu.add(item1);

            // Retractable selection
            FlatMenu menu1 = new FlatMenu();
            // Resets all 18 slot selections each time the popup is built, matching the new,
            // unticked slot checkboxes created below.
            copyTableObject.clearValues();
            menu1.setText(Shared.getMessage("Show &retractables"));

            // Add submenu
            for (int i = 0; i < program.trolley.retractables.length; i++) {

                // Get retractable
                RTZ32_Configuration_Program_Trolley_Retractable retractable = program.trolley.retractables[i];

                // Check duration validity
                if (retractable.getDuration() > 0) {
                    // Instance checkbox menu item
                    FlatMenuItemCheck item3 = new FlatMenuItemCheck();
                    // The label shows the 1-based retractable index and its start and end times;
                    // retractables whose duration is not positive get no item.
                    item3.setText("<html><body>" + "<b>" + (i + 1) + "</b> - " + retractable.startTime + " > " + retractable.endTime + "<b></body></html>");
                    // Stores the 0-based array index, which the listener parses back to find the
                    // retractable.
                    item3.setName("" + i);
                    item3.setStayOpen(true);
                    item3.setSelected(program.trolley.retractables[i].visible);
                    menu1.add(item3);

                    // Checkbox selection
                    item3.addItemListener(new ItemListener() {

                        // Toggling a checkbox sets that retractable's visible flag, asks the
                        // distribution sub-panel to recompute, and repaints.
                        public void itemStateChanged(ItemEvent e) {
                            // Get source
                            FlatMenuItemCheck item = (FlatMenuItemCheck) e.getSource();

                            // Sync checkbox
                            item.setSelected(item.isSelected());

                            // Update retractable visibility
                            program.trolley.retractables[Integer.parseInt(item.getName())].visible = item.isSelected();

                            // Reevaluate distribution
                            panelConfiguration_Programs_Program_Distribution.reevaluate();

                            // Repaint
                            repaint();
                        }
                    });
                }
            }

            // Add menu
            menu.add(menu1);

            // Instance interaction button
            FlatMenu menu4 = new FlatActionMenu();

            // Add distribution buttons
            for (int i = 0; i < 18; i++) {
                // Initialisation
                FlatMenuItemCheck item4 = new FlatMenuItemCheck();
                item4.setStayOpen(true);
                // The name holds the 1-based slot number (1 to 18); CopyTableObject.setValue
                // subtracts 1 to get the array index.
                item4.setName(i + 1 + "");
                item4.setText(Shared.getMessage("Distribution") + " " + (i + 1));
                item4.addActionListener(listener -> {
                    // Each click records this checkbox's new state and re-enables or disables the
                    // two copy items.
                    copyTableObject.setValue(item4);
                });
                menu4.add(item4);
            }

            // Send selected distribution to controller.
            FlatMenuItem buttonSendToController = new FlatMenuItem(Shared.getMessage("Copy"));
            // The disabled background is set to the normal background.
            buttonSendToController.getLook().colorBackgroundDisabled = buttonSendToController.getLook().colorBackground;
            buttonSendToController.revalidate();
            buttonSendToController.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/save_junction.png"));
            buttonSendToController.addActionListener(this::sendDistribution);

            // Send multiple distribution to other devices
            FlatMenuItem buttonSendToOthers = new FlatMenuItem(Shared.getMessage("Copy to other controllers"));
            // Takes its disabled background from the Copy item's normal background.
            buttonSendToOthers.getLook().colorBackgroundDisabled = buttonSendToController.getLook().colorBackground;
            buttonSendToOthers.revalidate();
            buttonSendToOthers.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/save_junction_multi.png"));
            buttonSendToOthers.addActionListener(this::sendMultiDistribution);

            // Registering the items immediately disables them, because the selections were cleared
            // above; they are enabled only while at least one slot is ticked.
            copyTableObject.setComponentsToEnable(buttonSendToOthers, buttonSendToController);

            // Main menu item
            menu4.setText(Shared.getMessage("&Copy to"));
            // The separator sits between the 18 slot checkboxes and the two copy items.
            menu4.addSeparator();
            menu4.add(buttonSendToController);
            menu4.add(buttonSendToOthers);

            // Add menu distribution
            if (!isHistoricalWindow()) menu.add(menu4);

            // Get frame
            window = (FlatWindow) SwingUtilities.getRoot(this);

            // Calculate coordinates
            Point p = SwingUtilities.convertPoint(buttonOptions, 0, buttonOptions.getY(), window);

            // Add listener
            menu.addPopupMenuListener(new PopupMenuListener() {

                @Override
                public void popupMenuWillBecomeVisible(PopupMenuEvent e) {
                }

                @Override
                public void popupMenuWillBecomeInvisible(PopupMenuEvent e) {
                    window.repaint();
                }

                @Override
                public void popupMenuCanceled(PopupMenuEvent e) {
                    window.repaint();
                }
            });

            // Show menu
            menu.show(window, p.x, p.y + buttonOptions.getHeight() - 4);
        } catch (Exception ignored) {}
    }

    /**
     * Shows a "copying" toast on the calling thread, then works on a worker thread. The user is
     * asked about overriding only if any ticked slot already exists on the window's device. If the
     * user declines, existing slots are skipped. Example: slots 2 and 5 are ticked, slot 5 already
     * exists and the user declines, so only slot 2 is written and the toast reports 1.
     */
    public void sendDistribution(ActionEvent evt) {
        // Show information toast
        showToastCopyDistributions(null);

        // Execute send to device
        CompletableFuture.runAsync(() -> {
            // Instance override flag
            boolean override = false;

            // Determine if distribution with same number as target will be overwritten
            if (willOverridePrograms(copyTableObject.getSelectedPrograms())) {
                // Get user input
                override = validateUserOverride();
            }

            // Instance final value for use in the lambda
            boolean finalOverride = override;

            // Send selected distribution to device
            List<Boolean> lResult = copyTableObject.getSelectedPrograms()
                    .stream()
                    .map(pr -> copyTo(pr, finalOverride))
                    .collect(Collectors.toList());

            // Count copied values
            showToastDistributionsCopied(lResult.stream().filter(val -> val).count());
        });
    }

    /**
     * Lets the user pick other controllers, confirms any override, and copies every ticked slot to
     * every chosen device. Devices are handled one after another, and the slots for each device
     * are handled by a parallel stream.
     */
    public void sendMultiDistribution(ActionEvent evt) {
        // Execute copy to other devices runnable
        CompletableFuture.runAsync(() -> {
            // List of RTZ32 devices in hierarchy
            List<Device> lDevices = new ArrayList<>();

            // Instance device selection dialog
            new RTZ32_PanelDialogJunctionSelection((JFrame) SwingUtilities.getRoot(this), lDevices);

            // Instance overwrite variable
            boolean override = false;

            // With no devices chosen, a warning toast is shown and nothing is copied.
            if (!lDevices.isEmpty()) {
                // Check if distributions will be overwritten
                if (willOverridePrograms(copyTableObject.getSelectedPrograms(), lDevices)) {
                    // Get user input
                    override = validateUserOverride();
                }
            } else {
                // Show notification toast
                FlatToast.showToast((Window) SwingUtilities.getRoot(this), Shared.getMessage("No devices selected"), (byte) 1);
                return;
            }

            // Instance final value before copying data
            boolean finalOverride = override;

            // Display progress toast
            int totalJobs = copyTableObject.getSelectedPrograms().size() * lDevices.size();
            // Each copyToOtherDevice call adds exactly one step on every path, so the total is
            // slots × devices; for example, 3 slots to 2 controllers gives 6 steps.
            progressToast = new FlatProgressToast(Shared.getMessage("Copying distributions..."), totalJobs);
            progressToast.show(SwingUtilities.getWindowAncestor(this));

            // Execute copying parallel
            List<Boolean> lResult = lDevices
                    .stream()
                    .flatMap(device ->
                            copyTableObject.getSelectedPrograms()
                                    .parallelStream()
                                    .map(pr -> copyToOtherDevice(pr, finalOverride, device)))
                    .collect(Collectors.toList());

            // Dispose progress toast
            progressToast.dispose();
            // Cleared so that later single-device copies do not step a disposed toast.
            progressToast = null;

            // Display result toast
            showToastDistributionsCopied(lResult.stream().filter(val -> val).count());
        });
    }

    /**
     * A null argument gives the generic message. Otherwise the count and a singular or plural word
     * are substituted into the text; for example, 3 gives "... 3 devices...".
     */
    public void showToastCopyDistributions(Integer nDevices) {
        // Show toast according to parameter
        if (nDevices == null) {
            FlatToast.showToast((Window) SwingUtilities.getRoot(this), Shared.getMessage("Copying distributions..."), (byte) 0);
        } else {
            // Show current devices in progress of receiving files
            FlatToast.showToast(
                    (Window) SwingUtilities.getRoot(this),
                    Shared.getMessage("Copying distributions to")
                            + " %nDevice %sp..."
                            .replace("%nDevice", String.valueOf(nDevices))
                            .replace("%sp", nDevices > 1 ? Shared.getMessage("devices") : Shared.getMessage("device")),
                    (byte) 0
            );
        }
    }

    public void showToastDistributionsCopied(long totalCopies) {
        // Zero successful copies shows a warning-level toast (type 1) instead of the information
        // toast (type 0).
        if (totalCopies > 0) {
            // Notification alert
            FlatToast.showToast((Window) SwingUtilities.getRoot(this), Shared.getMessage("Distributions copied") + " (" + totalCopies + ")", (byte) 0);
        } else {
            // Notification alert
            FlatToast.showToast((Window) SwingUtilities.getRoot(this), Shared.getMessage("No distributions copied"), (byte) 1);
        }
    }

    public boolean validateUserOverride() {
        // Counts as consent only when the dialog returns 0.
        return FlatDialog.showDialog((JFrame) SwingUtilities.getWindowAncestor(this),
                Shared.getMessage("Distribution override"), Shared.getMessage("Override existing distributions?"),
                true, (byte) 1) == 0;
    }

    /**
     * The device is the one shown by the enclosing DeviceWindow. anyMatch stops at the first
     * ticked slot that already exists on it.
     */
    private boolean willOverridePrograms(List<Integer> lProgram) {
        // Get active RTZ32
        DeviceWindow window = (DeviceWindow) SwingUtilities.getRoot(this);

        // Get device
        RTZ32_Controller rtz32 = (RTZ32_Controller) window.getDevice();

        // Return value
        return lProgram
                .stream()
                .anyMatch(val -> InvokesColorsRTZ32.getProgramIgnoreException(rtz32, val).isPresent());
    }

    /**
     * Returns true as soon as any device already holds any of the ticked slots, without checking
     * the remaining devices.
     */
    private boolean willOverridePrograms(List<Integer> lProgram, List<Device> lDevice) {
        // Execute for each selected device
        for (Device dev : lDevice) {
            // Check if any selected distribution will be overwritten
            if (lProgram
                    .stream()
                    .anyMatch(val -> InvokesColorsRTZ32.getProgramIgnoreException(dev, val).isPresent())) {
                // Return true since a distribution will be overwritten
                return true;
            }
        }

        // Return false since no distribution will be overwritten
        return false;
    }

    /**
     * Writes this panel's program into the given slot on dev if that slot is empty or overriding
     * is allowed; otherwise it skips the slot and returns false. Errors are shown in a dialog and
     * the method returns whatever copied held at that point. Every path advances the progress
     * toast by one step.
     */
    private boolean copyToOtherDevice(int programNumber, boolean overridePrograms, Device dev) {
        // Get active window
        DeviceWindow window = (DeviceWindow) SwingUtilities.getRoot(this);

        boolean copied = false;
        try {
            // Get existing distribution at target device
            Optional<RTZ32_Information_Program> programOpt = InvokesColorsRTZ32.getProgram(dev, programNumber);

            // Ensure distribution is ready to be saved
            if (!programOpt.isPresent() || overridePrograms) {
                // Get selected distribution
                configuration.rtz32.getProgram(programNumber);

                // Instance information of the program
                RTZ32_Information_Program programInformation = new RTZ32_Information_Program();
                // The payload is addressed to the target device and slot, and stamped with the
                // session usernames and the current time.
                programInformation.device = dev.getIdentifier();
                programInformation.program = programNumber;
                programInformation.username = Shared.model.currentSession.getUsernamesString();
                programInformation.creation = new Date();
                programInformation.description = Shared.getMessage("Configuration");
                // The whole configuration is cloned so that the changes below do not touch the
                // configuration this panel is editing.
                programInformation.configuration = (RTZ32_ControllerConfiguration) Serialization.clone(configuration);
                // Parameter programNumber is the target slot, while this.programNumber is the
                // program shown here. For example, copying program 3 into slot 7 puts
                // clone.programs[2] at index 6 and sets its number to 7.
                programInformation.configuration.rtz32.programs[programNumber - 1] = programInformation.configuration.rtz32.programs[this.programNumber - 1];
                programInformation.configuration.rtz32.programs[programNumber - 1].number = programNumber;

                // Save distribution
                RTZ32_Validation_Result response = (RTZ32_Validation_Result) InvokesColorsRTZ32.saveProgram(dev, programInformation).get();
                // A save counts as a copy only if the validation result has no errors.
                copied = !response.hasErrors();
                // On success, group incompatibilities are checked against the target; this cast
                // requires dev to be an RTZ32_Controller.
                if (copied) RTZ32_PanelWorking_Programs_Program.checkGroupIncompatibilities((RTZ32_Controller) dev, programInformation);
            } else {
                // Update progress toast
                if (progressToast != null) progressToast.addStep();

                // Return bool to indicate that no operation has been executed
                return false;
            }
        } catch (SerializationException exception) {
            // Serialization failures, for example while cloning, are shown as an error dialog.
            FlatDialog.showDialog(window, Shared.getMessage("Error"), exception.getMessage(), true, (byte) 3);
        } catch (Exception exception) {
            FlatDialog.showDialog(window, Shared.getMessage("Error"), exception.getMessage(), true, (byte) 3);
        }

        // Complete progress toast
        if (progressToast != null) progressToast.addStep();

        // Return whether the distribution has been copied
        return copied;
    }

    private boolean copyTo(int programNumber, boolean overridePrograms) {
        // Get active window
        DeviceWindow window = (DeviceWindow) SwingUtilities.getRoot(this);

        // Copies within the same controller by targeting the window's own device.
        return copyToOtherDevice(programNumber, overridePrograms, window.getDevice());
    }

    // </editor-fold>

    /**
     * Class containing selected tables and code to update components.
     */
    public static class CopyTableObject {
        /**
         * One flag per slot: index i stands for slot i + 1, matching the 18 checkboxes in the
         * options popup.
         */
        private final boolean[] selectedTables = new boolean[18];
        /**
         * The components to enable or disable are replaced on every setComponentsToEnable call, so
         * only the latest popup's items are tracked.
         */
        private final List<Component> lComponentsToEnable = new ArrayList<>();

        /**
         * @param coms components to enable/disable
         */
        public void setComponentsToEnable(Component... coms) {
            // Clear current references
            this.lComponentsToEnable.clear();

            // Add new references
            for (Component com : coms) lComponentsToEnable.add(com);

            // Update components
            updateComponentsState();
        }

        /**
         * Clear selected tables and updates components to enable.
         */
        public void clearValues() {
            // Unticks every slot, which disables the registered components.
            for (int i = 0; i < selectedTables.length; i++) {
                selectedTables[i] = false;
            }

            // Update components
            updateComponentsState();
        }

        /**
         * Updates 'selectedTables' field.
         *
         * @param obj object to cast to flat menu item. Must have number as name.
         */
        public void setValue(Object obj) {
            // Cast to FlatMenuItemCheck
            FlatMenuItemCheck itemCheck = FlatMenuItemCheck.class.cast(obj);

            // Get index
            selectedTables[Integer.valueOf(itemCheck.getName()) - 1] = itemCheck.isSelected();

            // Update components
            updateComponentsState();
        }

        /**
         * Enables all registered components if any slot is ticked, and disables them if none is.
         */
        private void updateComponentsState() {
            boolean programSelected = false;
            for (boolean value : selectedTables) {
                if (value) {
                    programSelected = true;
                    break;
                }
            }

            final boolean anySelected = programSelected;

            lComponentsToEnable.forEach(component -> component.setEnabled(anySelected));
        }

        /**
         * @return program number of all selected tables.
         */
        public List<Integer> getSelectedPrograms() {
            // Returns the ticked slots as ascending 1-based numbers; for example, flags T,F,T give
            // [1, 3]. Returns an empty list when nothing is ticked.
            List<Integer> output = new ArrayList<>();
            for (int i = 0; i < selectedTables.length; i++) {
                if (selectedTables[i])
                    output.add(i + 1);
            }
            return output;
        }
    }


}
