/*
 * Popup menu that lets the board editor pick one of three arrow styles. Choosing a style copies
 * its icon onto the toggle button that opened the popup and sets a matching operation code on the
 * board's model. The constructor builds the three toggle buttons, then shows the menu at the given
 * offset from that button. All three listeners call one handler, which tells the buttons apart by
 * their localized names. The names set at build time and the names compared on click must
 * therefore come from the same message keys. After a choice the menu hides itself.
 */
package art.client.GUI.components.devices.window.vms.general.actions.messages.board.popups;

import art.client.GUI.components.devices.window.vms.general.actions.messages.board.views.PanelBoard;
import art.client.models.Shared;
import art.library.gui.flat.FlatPopupMenu;
import art.library.gui.flat.FlatToggleButton;
import art.library.utils.resources.Resources;

import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ButtonGroup;

public class PopupArrow extends FlatPopupMenu {

    /**
     * Board panel whose model receives the operation code for the chosen arrow style.
     */
    private PanelBoard paneBoard;

    /**
     * Keeps at most one arrow toggle selected within this popup; each new popup starts with none
     * selected.
     */
    private ButtonGroup grupo = new ButtonGroup();

    private FlatToggleButton toggleButtonArrow1;

    private FlatToggleButton toggleButtonArrow2;

    private FlatToggleButton toggleButtonArrow3;

    /**
     * Button that opened the popup; its icon is replaced so that it shows the current arrow style.
     */
    private FlatToggleButton button;

    public PopupArrow(PanelBoard panelBoard, FlatToggleButton button, int x, int y) {

        paneBoard = panelBoard;

        this.button = button;

        // Children must exist before show() so the popup is sized to hold its three rows.
        initComponents();

        super.show(button, x, y);
    }

    private void initComponents() {

        setOpaque(true);

        toggleButtonArrow1 = new FlatToggleButton();
        // The name doubles as the key that myActionPerformed matches on, so it must use the same
        // message key as the comparison there.
        toggleButtonArrow1.setName(Shared.getMessage("TYPE1"));
        toggleButtonArrow1.setPreferredSize(new Dimension(96, 32));
        toggleButtonArrow1.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/arrow-up.png"));
        toggleButtonArrow1.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                myActionPerformed(evt);
            }
        });
        toggleButtonArrow1.getLook().horizontalAlignment = 0;
        toggleButtonArrow1.revalidate();

        toggleButtonArrow2 = new FlatToggleButton();
        toggleButtonArrow2.setName(Shared.getMessage("TYPE2"));
        toggleButtonArrow2.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/arrow-up-2.png"));
        toggleButtonArrow2.setPreferredSize(new Dimension(96, 32));
        toggleButtonArrow2.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                myActionPerformed(evt);
            }
        });
        toggleButtonArrow2.getLook().horizontalAlignment = 0;
        toggleButtonArrow2.revalidate();

        toggleButtonArrow3 = new FlatToggleButton();
        toggleButtonArrow3.setName(Shared.getMessage("TYPE3"));
        toggleButtonArrow3.setPreferredSize(new Dimension(96, 32));
        toggleButtonArrow3.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/arrow-line.png"));
        toggleButtonArrow3.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                myActionPerformed(evt);
            }
        });
        toggleButtonArrow3.getLook().horizontalAlignment = 0;
        toggleButtonArrow3.revalidate();

        // Grouping makes the three toggles mutually exclusive.
        grupo.add(toggleButtonArrow1);
        grupo.add(toggleButtonArrow2);
        grupo.add(toggleButtonArrow3);

        // Three rows and one column, filled in the order the buttons are added below.
        setLayout(new GridLayout(3, 1));

        add(toggleButtonArrow1);
        add(toggleButtonArrow2);
        add(toggleButtonArrow3);
    }

    private void myActionPerformed(ActionEvent evt) {

        FlatToggleButton toggleButton = (FlatToggleButton) evt.getSource();

        // Matches the clicked button's name against each message in turn. For example, the TYPE2
        // button sets the arrow-up-2 icon and operation 42. If no name matches, the icon and
        // operation stay unchanged, but the menu still hides.
        if (toggleButton.getName().equals(Shared.getMessage("TYPE1"))) {

            button.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/arrow-up.png"));

            paneBoard.modelo.setOperacion(41);

        } else if (toggleButton.getName().equals(Shared.getMessage("TYPE2"))) {

            button.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/arrow-up-2.png"));

            paneBoard.modelo.setOperacion(42);

        } else if (toggleButton.getName().equals(Shared.getMessage("TYPE3"))) {

            button.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/arrow-line.png"));

            paneBoard.modelo.setOperacion(43);

        }

        // Refreshes the launcher button so the new icon is drawn at once.
        button.revalidate();
        button.repaint();

        setVisible(false);
    }
}
