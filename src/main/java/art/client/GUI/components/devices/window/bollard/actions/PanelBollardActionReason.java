/*
 * Builds the reason form for a bollard position command. A license plate row and a reason combo
 * sit at the top, and a free-text area below them is shown only for "Other reasons". Both edit
 * commands.general.position: the plate through the table row, and the reason either from the
 * chosen preset's translated description or from the text area. initialise must set
 * getSelectedReason before getPanelTextArea runs, and the combo listener depends on
 * textAreaVisible, which getPanelTextArea assigns.
 */
package art.client.GUI.components.devices.window.bollard.actions;

import art.client.GUI.components.devices.window.Abstract.Actions.PanelButtonCommands;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextAreaScrollable;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.bollard.Bollard;
import art.library.model.devices.bollard.BollardCommands;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Arrays;
import java.util.function.Consumer;
import java.util.function.Supplier;

public class PanelBollardActionReason extends PanelButtonCommands<Bollard, BollardCommands> {

    /**
     * Preset reasons. A null reason makes the reason text equal to the title, while OTHERS carries
     * its own reason and stands for free text.
     */
    private enum REASON {
        POLICE("Security forces", null),
        RESIDENT("Resident", null),
        EMERGENCY("Emergency services", null),
        PMR("People with reduced mobility", null),
        CAB("Cab or adapted vehicles", null),
        HEALTHCARE("Healthcare services and pharmaceutical urgencies", null),
        OTHERS("Other reasons", "");

        final String title;
        final String reason;

        REASON(String title, String reason) {
            this.title = title;
            this.reason = reason == null ? title : reason;
        }

        /**
         * The combo displays each preset by this translated title.
         */
        @Override
        public String toString() {
            return Shared.getMessage(title);
        }

        public String getDescription() {
            return Shared.getMessage(reason);
        }

        private static REASON getDefault() {
            return OTHERS;
        }

        /**
         * Maps a stored reason back to its preset by comparing translated descriptions; text that
         * matches none, null included, gives OTHERS. For example, the translated "Resident" gives
         * RESIDENT, while "delivery" gives OTHERS.
         */
        public static REASON getReason(String reasonValue) {
            return Arrays.stream(REASON.values())
                    .filter(r -> r.getDescription().equals(reasonValue))
                    .findAny()
                    .orElse(getDefault());
        }
    }

    // ----------------------------------------------------------------

    private Consumer<Boolean> textAreaVisible = null;
    /**
     * Reads the combo's current preset; assigned in initialise before getPanelTextArea calls it
     * for the first visibility.
     */
    private Supplier<REASON> getSelectedReason = null;


    @Override
    public void initialise(Bollard bollard, BollardCommands commands) {

        FlatTableInput tableReason = new FlatTableInput(200);
        tableReason.addTextField(Shared.getMessage("License plate"), 24);
        tableReason.addComboBox(Shared.getMessage("Reason"), REASON.values());
        // The plate row starts from the command's current plate and is linked by field name to the
        // plate of that same position object.
        tableReason.setValue(Shared.getMessage("License plate"), commands.general.position.plate);
        tableReason.setField(Shared.getMessage("License plate"), commands.general.position, "plate");

        FlatComboBox combo = (FlatComboBox) tableReason.getComponentValue(Shared.getMessage("Reason"));
        getSelectedReason = () -> (REASON)combo.getSelectedItem();
        // The stored reason preselects its preset before the listener is attached, so this
        // selection does not call textAreaVisible while it is still null.
        combo.setSelectedItem(REASON.getReason(commands.general.position.reason));

        combo.addItemListener(new ItemListener() {
            @Override public void itemStateChanged(ItemEvent e) {
                // Only the newly selected item acts, and the matching deselection event is
                // ignored. A preset writes its description into the command at once, while OTHERS
                // leaves the reason to the text area.
                if(e.getStateChange() == ItemEvent.SELECTED) {
                    textAreaVisible.accept(e.getItem() == REASON.OTHERS);

                    if(e.getItem() != REASON.OTHERS) {
                        commands.general.position.reason = ((REASON)e.getItem()).getDescription();
                    }
                }
            }
        });


        tableReason.setEditable(true);
        tableReason.revalidate();
        tableReason.repaint();

        // A command without a reason was mapped to OTHERS above, so it receives OTHERS's
        // description here instead of staying null.
        if(commands.general.position.reason == null)
            commands.general.position.reason = getSelectedReason.get().getDescription();

        // SET UP PANEL
        setLayout(new BorderLayout());
        add(ArticSwingUtils.getPanelWithBorders(tableReason.getScrollPane(), ArticSwingUtils.Border.BOTTOM), BorderLayout.NORTH);
        add(ArticSwingUtils.getPanelWithBorders(getPanelTextArea(commands), ArticSwingUtils.Border.TOP),BorderLayout.CENTER);
        revalidate();
        repaint();
    }

    private FlatPanel getPanelTextArea(BollardCommands commands) {
        FlatPanel panel = new FlatPanel();

        FlatTitle titleReason = new FlatTitle(Shared.getMessage("Insert reason"), 26);

        FlatTextAreaScrollable textAreaReason = new FlatTextAreaScrollable();
        textAreaReason.setPreferredSize(new Dimension(0, 200));
        textAreaReason.setText(commands.general.position.reason);
        textAreaReason.setField(commands.general.position, "reason");

        // Shows or hides the whole text panel; it is called once below for the starting state and
        // afterwards from the combo listener.
        textAreaVisible = visible -> {
            panel.setVisible(visible);

            // Clear a predefined reason when switching to free text
            if(visible && REASON.getReason(commands.general.position.reason) != REASON.OTHERS) {
                textAreaReason.setText("");
                commands.general.position.reason = "";
            }
        };
        // The starting visibility follows the preset chosen in initialise, so the text area opens
        // only when the stored reason matched no preset.
        textAreaVisible.accept(getSelectedReason.get().equals(REASON.OTHERS));

        panel.setLayout(new BorderLayout());
        panel.add(titleReason, BorderLayout.NORTH);
        panel.add(textAreaReason, BorderLayout.CENTER);


        return panel;
    }


}
