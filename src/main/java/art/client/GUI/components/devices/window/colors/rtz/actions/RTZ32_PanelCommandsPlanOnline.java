/*
 * Lets the user pick the distribution plan number for an online command and previews that
 * program's diagram below the picker. initialise keeps the commands and device in fields so
 * setFieldPlan, bound to the table row by name, can write the chosen number and that program's
 * offset into commands.online.plan. commands.online.plan must be non-null before initialise; the
 * Distribution button creates it with number 1.
 */
package art.client.GUI.components.devices.window.colors.rtz.actions;

import art.client.GUI.components.ArticExceptionPanel;
import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.GUI.components.devices.window.Abstract.IAsyncInit;
import art.client.GUI.components.devices.window.colors.rtz.configuration.components.Diagram_Distribution;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerCommands;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import javax.swing.SwingUtilities;
import java.util.stream.Stream;

public class RTZ32_PanelCommandsPlanOnline extends PanelButtonCommands<RTZ32_Controller, RTZ32_ControllerCommands> {
    private RTZ32_ControllerCommands commands;
    private RTZ32_Controller controllerDevice;

    // region Logic
    @Override
    public void initialise(RTZ32_Controller device, RTZ32_ControllerCommands commands) {
        this.commands = commands;
        this.controllerDevice = device;

        PanelSelectedPlan selectedPlan = new PanelSelectedPlan(device);

        // Candidate numbers 1 to 18, as boxed integers.
        Object[] programs = Stream.iterate(1, seed -> seed + 1).limit(18).toArray();
        // With a non-empty device identifier, numbers whose configured program is empty are
        // dropped; otherwise the full range stays.
        if (!"".equals(device.getIdentifier()))
            programs = Stream.of(programs).filter(val -> !device.getDeviceConfiguration().rtz32.getProgram((int) val).isEmpty())
                    .toArray();
        FlatTableInput table = new FlatTableInput(200);
        table.addTitle(Shared.getMessage("Distribution"));

        table.addComboBox(Shared.getMessage("Number"), programs, 24);
        FlatComboBox comboPlan = (FlatComboBox) table.getComponentValue(Shared.getMessage("Number"));
        // Every SELECTED event redraws the preview for the chosen number; deselection events are
        // ignored.
        comboPlan.addItemListener(new ItemListener() {
            public void itemStateChanged(ItemEvent e) {
                if (e.getStateChange() == ItemEvent.SELECTED)
                    selectedPlan.setCurrentProgram((int) e.getItem());
            }
        });
        // setFieldPlan is only reachable through this string, so it must keep its name.
        table.setField(Shared.getMessage("Number"), this, "setFieldPlan");

        // Example: with plan number 1 and programs 1 and 4 listed, entry 1 is chosen; with a
        // number not listed, the first entry is chosen.
        comboPlan.setSelectedItem(Stream.of(programs).filter(program -> (int) program == commands.online.plan.number)
                .findAny().orElse(comboPlan.getItemAt(0)));
        // Show the diagram for the initial plan
        comboPlan
                .getItemListeners()[0].itemStateChanged(new ItemEvent(comboPlan, 0, Math.max(1, commands.online.plan.number), ItemEvent.SELECTED));

        table.setEditable(true);
        table.setPreferredSize(new Dimension(0, table.getDimensionHeight()));

        setLayout(new BorderLayout());
        add(ArticSwingUtils.getPanelWithBorders(table.getScrollPane(), ArticSwingUtils.Border.BOTTOM), BorderLayout.NORTH);
        add(ArticSwingUtils.getPanelWithBorders(selectedPlan, ArticSwingUtils.Border.TOP), BorderLayout.CENTER);

        // Reserves 800 pixels beyond the table height for the diagram.
        setPreferredSize(new Dimension(0, table.getDimensionHeight() + 800));

        revalidate();
        repaint();
    }

    /**
     * The offset is read after the number is set, from the program with that number, so the two
     * stay in step.
     */
    private void setFieldPlan(Object plan) {
        this.commands.online.plan.number = (int) plan;
        this.commands.online.plan.offset = controllerDevice.getDeviceConfiguration().rtz32.getProgram(this.commands.online.plan.number).offset;
    }
    // endregion

    private class PanelSelectedPlan extends FlatPanel {
        final RTZ32_Controller device;

        public PanelSelectedPlan(RTZ32_Controller device) {
            this.device = device;
        }

        /**
         * Each call discards the previous contents and builds a fresh title and asynchronous panel
         * on the event thread.
         */
        public void setCurrentProgram(int currentProgram) {
            SwingUtilities.invokeLater(() -> {
                AsyncPanel panel = new AsyncPanel() {
                    @Override
                    public Component getPanelContent() {
                        // Any exception while building the diagram yields an error panel rather
                        // than an empty area.
                        try {
                            return new Diagram_Distribution(PanelSelectedPlan.this.device.getDeviceConfiguration().rtz32, currentProgram);
                        } catch (Exception ex) {
                            return new ArticExceptionPanel(Shared.getMessage("Distribution preview not available"), null);
                        }
                    }
                };

                removeAll();

                setLayout(new BorderLayout());
                add(new FlatTitle(Shared.getMessage("Diagram"), 26), BorderLayout.NORTH);
                add(panel, BorderLayout.CENTER);
                panel.revalidate();
                panel.repaint();

                revalidate();
                repaint();
            });
        }

        /**
         * Content building starts from the constructor, so it begins as soon as setCurrentProgram
         * creates the panel.
         */
        private abstract class AsyncPanel extends FlatPanel implements IAsyncInit {
            public AsyncPanel() {
                buildContentAsync();
            }

            public abstract Component getPanelContent();
        }
    }
}
