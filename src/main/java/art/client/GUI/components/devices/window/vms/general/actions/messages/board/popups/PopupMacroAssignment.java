/*
 * Popup menu for assigning one of the current message document's macros, or none, through the
 * editor board panel. It lists a "-" button followed by one button per macro identifier, in list
 * order, and shows itself at the given position. On a click it looks the macro up again by
 * identifier and passes it, or null, to asignarMacro before hiding.
 */
package art.client.GUI.components.devices.window.vms.general.actions.messages.board.popups;

import art.client.GUI.components.devices.window.vms.general.actions.messages.board.PanelVmsEditorBoard;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPopupMenu;
import art.library.model.transactions.vms.macro.VmsMacro;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.List;

public class PopupMacroAssignment extends FlatPopupMenu {

    private PanelVmsEditorBoard panelVmsEditorBoard;

    public PopupMacroAssignment(PanelVmsEditorBoard panelVmsEditorBoard, Component parent, int x, int y) {

        this.panelVmsEditorBoard = panelVmsEditorBoard;

        initComponents();

        super.show(parent, x, y);
    }

    private void initComponents() {

        setOpaque(true);

        FlatButton flatButton = new FlatButton();
        flatButton.setText("-");
        flatButton.setName("-");
        flatButton.setPreferredSize(new Dimension(96, 32));
        flatButton.getLook().horizontalAlignment = 0;
        flatButton.getLook().horizontalTextPosition = 0;
        flatButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                myActionPerformed(evt);
            }
        });
        flatButton.revalidate();
        add(flatButton);

        // Stays 0 if reading the macro list fails, so the grid then has just the "-" row.
        int numeroMacros = 0;

        // Any exception while reading or listing the macros is swallowed, and the popup still
        // opens.
        try {

            List<VmsMacro> listMacros = panelVmsEditorBoard.getVmsGeneralCommandsMessage().document.macros;

            for (VmsMacro macro : listMacros) {

                FlatButton flatButton1 = new FlatButton();
                flatButton1.setText(macro.identifier);
                flatButton1.setName(macro.identifier);
                flatButton1.setPreferredSize(new Dimension(96, 32));
                flatButton1.getLook().horizontalAlignment = 0;
                flatButton1.getLook().horizontalTextPosition = 0;
                flatButton1.addActionListener(new ActionListener() {
                    public void actionPerformed(ActionEvent evt) {
                        myActionPerformed(evt);
                    }
                });
                flatButton1.revalidate();
                add(flatButton1);
            }

            numeroMacros = listMacros.size();

        } catch (Exception e) {
        }

        // One row per macro plus the "-" row; for example, 3 macros give a 4-row grid.
        setLayout(new GridLayout(numeroMacros + 1, 1));
    }

    private void myActionPerformed(ActionEvent evt) {

        FlatButton flatButton = (FlatButton) evt.getSource();

        List<VmsMacro> listMacros = null;

        // The list is read again at click time. If that fails, an empty list makes the click fall
        // through to clearing the assignment.
        try {
            listMacros = panelVmsEditorBoard.getVmsGeneralCommandsMessage().document.macros;
        } catch (Exception e) {
            listMacros = Collections.emptyList();
        }

        for (VmsMacro macro : listMacros) {

            // Case-insensitive match on the button name, and the first match wins. The "-" button
            // matches no macro unless an identifier equals "-" ignoring case.
            if (macro.identifier.equalsIgnoreCase(flatButton.getName())) {

                panelVmsEditorBoard.asignarMacro(macro);

                setVisible(false);

                return;
            }
        }

        // Reached for the "-" button or when no macro matches, so the assignment is cleared with
        // null.
        panelVmsEditorBoard.asignarMacro(null);

        setVisible(false);
    }
}
