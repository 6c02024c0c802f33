/*
 * Popup of check boxes, one per macro of the current message document, that toggles macro
 * visibility on the editor board. Each box starts checked when any board object tagged with that
 * macro is visible. Toggling a box passes the macro and its new checked state to setMacroVisible.
 * The popup does not hide after a toggle, so several macros can be switched while it stays open.
 */
package art.client.GUI.components.devices.window.vms.general.actions.messages.board.popups;

import art.client.GUI.components.devices.window.vms.general.actions.messages.board.PanelVmsEditorBoard;
import art.library.gui.flat.FlatCheckBox;
import art.library.gui.flat.FlatPopupMenu;
import art.library.model.transactions.vms.macro.VmsMacro;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;

public class PopupMacros extends FlatPopupMenu {

    private PanelVmsEditorBoard panelEditorPizarra;

    public PopupMacros(PanelVmsEditorBoard panelEditorPizarra, Component parent, int x, int y) {

        this.panelEditorPizarra = panelEditorPizarra;

        initComponents();

        super.show(parent, x, y);
    }

    private void initComponents() {

        setOpaque(true);

        List<VmsMacro> listMacros = null;

        // If the macro list cannot be read, the empty list yields a popup with no boxes.
        try {
            listMacros = panelEditorPizarra.getVmsGeneralCommandsMessage().document.macros;
        } catch (Exception e) {
            listMacros = Collections.emptyList();
        }

        for (VmsMacro macro : listMacros) {

            FlatCheckBox flatCheckBox = new FlatCheckBox();
            flatCheckBox.setText(macro.identifier);
            flatCheckBox.setName(macro.identifier);
            flatCheckBox.setPreferredSize(new Dimension(96, 32));
            flatCheckBox.getLook().horizontalAlignment = 2;
            flatCheckBox.getLook().horizontalTextPosition = 11;


            // The reduce acts as a logical OR that starts from false. Flags false, true, false
            // give true, and a macro with no tagged objects gives false. Any exception while
            // reading the board leaves the box unchecked.
            try {
                // Selected if any board object of this macro is visible
                flatCheckBox.setSelected(
                  panelEditorPizarra.panelBoard.modelo.document.lobject
                    .stream()
                    .filter(obj-> macro.identifier.equals(obj.macroIdentifier))
                    .map(obj-> obj.macroVisible)
                    .reduce(false, (acc,next)-> next ? next: acc)
                );

            } catch (Exception e) { }


            flatCheckBox.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    myActionPerformed(evt);
                }
            });

            flatCheckBox.revalidate();

            add(flatCheckBox);
        }

        // Rows equal the macro count; with zero macros, GridLayout(0, 1) lets the single column
        // decide the rows.
        setLayout(new GridLayout(listMacros.size(), 1));
    }

    private void myActionPerformed(ActionEvent evt) {

        FlatCheckBox flatCheckBox = (FlatCheckBox) evt.getSource();

        List<VmsMacro> listMacros = null;

        try {
            listMacros = panelEditorPizarra.getVmsGeneralCommandsMessage().document.macros;
        } catch (Exception e) {
        }

        for (VmsMacro macro : listMacros) {

            // The loop does not stop at the first match, so every macro whose identifier matches
            // ignoring case gets the new visibility.
            if (macro.identifier.equalsIgnoreCase(flatCheckBox.getName())) {

                panelEditorPizarra.setMacroVisible(macro, flatCheckBox.isSelected());

            }
        }
    }
}
