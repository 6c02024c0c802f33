/*
 * Lets the user pick RTZ32 controllers from a status table and writes the picked controllers back
 * into a list supplied by the caller. The constructor stores that list and then builds and shows
 * the dialog at once. Selecting table rows enables a button whose label shows the row count.
 * Pressing the button empties the caller's list, fills it with the controller behind each selected
 * row and disposes the dialog. The caller reads the result from its own reference, so the list it
 * passes must support clear and addAll.
 */
package art.client.GUI.components.devices.window.colors.rtz.configuration;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.devices.window.colors.area_rtz.status.PanelArea_RTZStatusJunctions_RTZ32;
import art.client.GUI.components.devices.window.colors.area_rtz.status.beans.AbstractRTZ32_Bean;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.model.devices.Device;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JFrame;
import javax.swing.SwingConstants;

public class RTZ32_PanelDialogJunctionSelection {

    /**
     * The caller's list, changed in place rather than replaced, so the caller sees the selection
     * through the reference it passed.
     */
    private final List<Device> lSelectedDevices;
    private PanelArea_RTZStatusJunctions_RTZ32 panelArea_RTZStatusJunctions_RTZ32;
    private FlatDialog dialog = null;

    public RTZ32_PanelDialogJunctionSelection(JFrame parent, List<Device> selectedDevices) {
        this.lSelectedDevices = selectedDevices;
        setDialog(parent);
    }

    public void setDialog(JFrame parent) {

        // The dialog must exist before the panel is built, because the panel's selection listener
        // calls dialog.repaint().
        dialog = getCustomFlatDialog(parent);
        dialog.setPanel(getJunctionSelectionPanel());
        dialog.showDialog(parent);
    }

    public FlatDialog getCustomFlatDialog(JFrame parent) {

        return new FlatDialog(parent, Shared.getMessage("Controller selection"), "", true, (byte) 0) {

            @Override
            public int showDialog(JFrame parent) {

                // Uses a fixed 1400x800 size and centres it over the parent's bounds, or over the
                // whole screen when parent is null; always returns 0.
                Dimension dimension = new Dimension(1400, 800);

                int x = 0;
                int y = 0;
                double w = (double) Toolkit.getDefaultToolkit().getScreenSize().getWidth();
                double h = (double) Toolkit.getDefaultToolkit().getScreenSize().getHeight();

                if (parent != null) {

                    x = parent.getX();
                    y = parent.getY();
                    w = parent.getWidth();
                    h = parent.getHeight();

                    // Example: a parent at x=100 that is 1600 wide gives x = 100 + (1600 - 1400) /
                    // 2 = 200; a parent narrower than 1400 gives a negative offset, so the dialog
                    // extends left of the parent.
                    x += (int) ((w - dimension.getWidth()) / 2.0);
                    y += (int) ((h - dimension.getHeight()) / 2.0);
                }
                else {

                    x += (int) ((w - dimension.getWidth()) / 2.0);
                    y += (int) ((h - dimension.getHeight()) / 2.0);
                }

                setLocation(x, y);
                setSize(dimension);
                setVisible(true);
                return 0;
            }
        };
    }

    public ArticFlatPanel getJunctionSelectionPanel() {

        ArticFlatPanel panel = new ArticFlatPanel();
        panelArea_RTZStatusJunctions_RTZ32 = new PanelArea_RTZStatusJunctions_RTZ32(getDevices());

        FlatButton buttonSelectJunctions = new FlatButton();
        buttonSelectJunctions.addActionListener(this::selectJunctions);
        buttonSelectJunctions.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonSelectJunctions.getLook().font = new Font("arial", Font.BOLD, 16);
        buttonSelectJunctions.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/add_junction.png"));
        buttonSelectJunctions.setPreferredSize(new Dimension(0, 35));
        // Starts disabled and stays so until the table reports at least one selected row.
        buttonSelectJunctions.setEnabled(false);
        buttonSelectJunctions.revalidate();

        panelArea_RTZStatusJunctions_RTZ32.getTableInformation().addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects -> {

            buttonSelectJunctions.setEnabled(objects != null && objects.length > 0);

            if (objects.length == 0) buttonSelectJunctions.setText("");
            else buttonSelectJunctions.setText(Shared.getMessage("(%n)".replace("%n", String.valueOf(objects.length))));
            dialog.repaint();
        }));

        panel.setLayout(new BorderLayout());
        panel.add(ArticFlatPanel.getPanelWith(panelArea_RTZStatusJunctions_RTZ32.getTableInformation()).withBottomBorder(), BorderLayout.CENTER);
        panel.add(ArticFlatPanel.getPanelWith(buttonSelectJunctions).withTopBorder(), BorderLayout.SOUTH);

        return panel;
    }

    private void selectJunctions(ActionEvent evt) {

        // Clearing first means earlier contents never survive; the button is only enabled with a
        // selection, so the list is refilled with at least one entry.
        lSelectedDevices.clear();
        // Every selected row is cast to AbstractRTZ32_Bean, so a row of any other type would throw
        // ClassCastException before the list is refilled.
        List<Device> lDevice = Stream.of(panelArea_RTZStatusJunctions_RTZ32.getTableInformation().getSelectedData())
                .map(AbstractRTZ32_Bean.class::cast)
                .map(bean -> bean.getController())
                .collect(Collectors.toList());

        lSelectedDevices.addAll(lDevice);
        dialog.dispose();
    }

    private static List<Device> getDevices() {
        // Reads every device registered under the RTZ32_Controller class name; these are the rows
        // the table offers.
        return Shared.model.modelDevices.getDevicesListRead(RTZ32_Controller.class.getName());
    }
}
