/*
 * Wraps a junction table with an Actions button that opens a popup of five "liberate" check items
 * and a Liberate item. Choosing Liberate builds one forcings command from the ticked items and
 * sends it in bulk to the distinct controllers of the selected rows, then shows a toast. The
 * Actions button is enabled only while the table has a selection, and it is added to the parent
 * window's buttons on selection and removed on deselection. MyLiberateSelector holds the ticked
 * states and keeps the Liberate item enabled only while at least one is ticked; each opening of
 * the menu clears them all.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.status;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.FlatActionButton;
import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.RTZ32_Forcings_Bean;
import art.client.invokes.InvokesCommands;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatMenuItem;
import art.library.gui.flat.FlatMenuItemCheck;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatWindow;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Forcings;
import art.library.utils.resources.Resources;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JLabel;
import javax.swing.SwingUtilities;

public class PanelArea_RTZStatusJunctionsForcings_RTZ32 extends ArticFlatPanel {

    /**
     * Shared with the caller; this panel reads its selection and listens to it.
     */
    private final JunctionTable_RTZ32 table;

    /**
     * The order of the constants is the index into the selector's array, and each label is
     * translated once when the enum is first loaded.
     */
    private enum LIBERATE {
        CONTROL("Control"),
        COLORS("Colors"),
        CENTRALIZED("Centralized"),
        OPERATING_MODE("Operating mode"),
        DISTRIBUTION("Distribution");
        public final String name;

        LIBERATE(String text) {
            this.name = Shared.getMessage(text);
        }

        /**
         * Gives the same value as the ordinal, found by a linear search over values().
         */
        private int getPosition() {
            return Arrays.asList(LIBERATE.values()).indexOf(this);
        }
    }

    /**
     * Built by a field initialiser, so it exists before initialise wires the check items to it.
     */
    private final MyLiberateSelector liberateSelector = new MyLiberateSelector();
    private FlatButton buttonMenu;

    public PanelArea_RTZStatusJunctionsForcings_RTZ32(JunctionTable_RTZ32 table) {
        this.table = table;
        initialise();
        events();
    }

    private void initialise() {
        final List<FlatMenuItemCheck> lMenuItemCheck = new ArrayList<>();
        final FlatPopupMenu menu = new FlatPopupMenu();

        Stream.of(LIBERATE.values())
                .forEach(value -> {
                    FlatMenuItemCheck itemCheck = new FlatMenuItemCheck();
                    // Staying open lets several items be ticked in one opening of the menu.
                    itemCheck.setStayOpen(true);
                    itemCheck.setText(value.name);
                    // Reads the item's state after the click, so ticking and unticking both reach
                    // the selector.
                    itemCheck.addActionListener(evt -> liberateSelector.set(value, itemCheck.isSelected()));
                    lMenuItemCheck.add(itemCheck);
                });

        FlatMenuItem menuItemSend = new FlatMenuItem();
        menuItemSend.setText(Shared.getMessage("Liberate"));
        menuItemSend.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/semaphore.png"));
        // Starts disabled; setActionComponent re-checks it at once, and with nothing ticked it
        // stays disabled.
        menuItemSend.setEnabled(false);
        // The disabled item keeps the normal background colour.
        menuItemSend.getLook().colorBackgroundDisabled = menuItemSend.getLook().colorBackground;
        menuItemSend.revalidate();
        menuItemSend.addActionListener(this::sendLiberateCommands);
        liberateSelector.setActionComponent(menuItemSend);

        lMenuItemCheck.forEach(menu::add);
        menu.addSeparator();
        menu.add(menuItemSend);

        buttonMenu = new FlatActionButton(Shared.getMessage("Actions"));
        // Enabled later by the table's selection listener set up in events.
        buttonMenu.setEnabled(false);
        buttonMenu.setPreferredSize(new Dimension(buttonMenu.getStringWidth(), 0));
        buttonMenu.getLook().horizontalAlignment = JLabel.CENTER;
        buttonMenu.revalidate();
        buttonMenu.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/send-junction.png"));
        // Each opening unticks every item and clears the selector, so a previous choice never
        // carries over.
        buttonMenu.addActionListener(evt -> {
            lMenuItemCheck.forEach(item -> item.setSelected(false));
            liberateSelector.disableAll();

            final Point p = SwingUtilities.convertPoint(buttonMenu, 0, buttonMenu.getY(), window);
            // Shows the menu shifted down by the button's height less 4 pixels.
            menu.show((Component) getParentWindow().get(), p.x, p.y + buttonMenu.getHeight() - 4);
        });

        setCenterComponent(ArticFlatPanel.getPanelWith(table)
                .withBottomBorder());
    }

    @Override
    public void selection() {
        // Removing first keeps the button from being added twice when selection is called
        // repeatedly.
        deselection();
        getParentWindow().ifPresent(window -> ((FlatWindow) FlatWindow.class.cast(window)).addButtonSeparator());
        getParentWindow().ifPresent(window -> ((FlatWindow) FlatWindow.class.cast(window)).addButtonMenu(buttonMenu));
    }

    @Override
    public void deselection() {
        getParentWindow().ifPresent(window -> ((FlatWindow) FlatWindow.class.cast(window)).removeComponentMenu(buttonMenu));
    }

    private void sendLiberateCommands(ActionEvent evt) {
        // Every selected row must be an RTZ32_Forcings_Bean, or the cast throws.
        final List<RTZ32_Forcings_Bean> lBeans = Stream.of(table.getSelectedData())
                .map(RTZ32_Forcings_Bean.class::cast)
                .collect(Collectors.toList());

        // Several rows of one controller lead to one request. Example: rows for controllers A, A
        // and B give two requests.
        final List<RTZ32_Controller> lController = lBeans.stream()
                .map(bean -> bean.getController())
                .distinct()
                .collect(Collectors.toList());

        // With no selected rows nothing is sent and no toast appears.
        if (lController.size() > 0) {
            final RTZ32_ControllerCommands commands = new RTZ32_ControllerCommands();
            commands.forcings = new RTZ32_Commands_Forcings();

            // Unticked options are set to null rather than false. Example: with Control and Colors
            // ticked, liberate_control and liberate_colors are true and the other three are null.
            commands.forcings.liberate_control = liberateSelector.get(LIBERATE.CONTROL) ? true : null;
            commands.forcings.liberate_colors = liberateSelector.get(LIBERATE.COLORS) ? true : null;
            commands.forcings.liberate_centralized = liberateSelector.get(LIBERATE.CENTRALIZED) ? true : null;
            commands.forcings.liberate_computer_mode = liberateSelector.get(LIBERATE.OPERATING_MODE) ? true : null;
            commands.forcings.liberate_plan = liberateSelector.get(LIBERATE.DISTRIBUTION) ? true : null;

            // The same commands object is used in every controller's request.
            InvokesCommands.sendBulkCommands(lController.stream()
                    .map(device -> InvokesCommands.getDeviceCommandsRequest(device, commands))
                    .toArray(InvokesCommands.DeviceCommandsRequest[]::new));

            showPopupCommandsSend();
        }
    }

    private void events() {
       table.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects -> {
           // A null or empty selection disables the Actions button.
           final boolean disable = objects == null || objects.length < 1;
           buttonMenu.setEnabled(!disable);
        }));
    }

    private void showPopupCommandsSend() {
       FlatToast.showToast((Window) SwingUtilities.getRoot(this), Shared.getMessage("Commands sent"), (byte) 0);
    }

    /**
     * Tracks which liberate options are ticked and keeps one component's enabled state in step,
     * enabled only while any option is true.
     */
    public class MyLiberateSelector {
        /**
         * The array starts filled with null; the constructor's disableAll sets every slot to false
         * before get or anyMatch can unbox it.
         */
        private final Boolean[] liberateValues = new Boolean[LIBERATE.values().length];
        private Component actionComponent;

        public MyLiberateSelector() {
            // The action component is still null here, so only the values are set.
            disableAll();
        }

        public void setActionComponent(Component com) {
            this.actionComponent = com;
            updateActionComponentState();
        }

        private void updateActionComponentState() {
            if (actionComponent != null) {
                actionComponent.setEnabled(Arrays.stream(liberateValues).anyMatch(val -> val));
            }
        }

        public void set(LIBERATE liberate, boolean value) {
            if (value) {
                enable(liberate);
            } else {
                disable(liberate);
            }
        }

        public boolean get(LIBERATE liberate) {
            return liberateValues[liberate.getPosition()];
        }

        private void enable(LIBERATE liberate) {
            liberateValues[liberate.getPosition()] = true;
            updateActionComponentState();
        }

        private void disable(LIBERATE liberate) {
            liberateValues[liberate.getPosition()] = false;
            updateActionComponentState();
        }

        public void enableAll() {
            Stream.of(LIBERATE.values()).forEach(this::enable);
            updateActionComponentState();
        }

        public void disableAll() {
            Stream.of(LIBERATE.values()).forEach(this::disable);
            updateActionComponentState();
        }
    }
}
