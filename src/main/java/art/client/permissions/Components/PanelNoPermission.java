/*
 * Builds the notice shown in place of content the session may not visit. It shows an icon above a
 * centred, bold, grey message that names the missing permission. Everything is laid out once in
 * the constructor, and the panel does not react to later permission changes.
 */
package art.client.permissions.Components;

import art.client.models.Shared;
import art.client.permissions.interfaces.IPermission;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatPanel;
import art.library.utils.resources.Resources;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Objects;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class PanelNoPermission extends FlatPanel {

    private final IPermission permission;

    public PanelNoPermission(IPermission permission) {
        super();
        this.permission = Objects.requireNonNull(permission, "Permission cannot be null");
        initialise();
    }

    private void initialise() {


        // Joins three separately translated parts with the permission name in parentheses. The
        // name itself is also looked up through Shared.getMessage.
        String informationText
                = Shared.getMessage("Current session hasn't required permission")
                        + " (" + Shared.getMessage(permission.getPermissionName()) + ") "
                        + Shared.getMessage("for this module");

        setLayout(new GridBagLayout());

        JTextPane textPane = new JTextPane();
        textPane.setText(informationText);
        textPane.setEditable(false);
        textPane.setOpaque(false);

        StyledDocument doc = textPane.getStyledDocument();
        SimpleAttributeSet center = new SimpleAttributeSet();
        StyleConstants.setAlignment(center, StyleConstants.ALIGN_CENTER);
        // Applied after setText and over the document's full length, so every paragraph of the
        // message is centred.
        doc.setParagraphAttributes(0, doc.getLength(), center, false);

        textPane.setFont(new Font("Tahoma", Font.BOLD, 14));
        textPane.setForeground(new Color(180, 180, 180));
        textPane.revalidate();

        // Row 0 holds the icon with otherwise default constraints, so it sits centred at its
        // natural size.
        GridBagConstraints c = new GridBagConstraints();

        c.gridx = 0;
        c.gridy = 0;

        add(new JLabel(new ImageIcon(FlatGUI.getImage22url(Color.black, new Color(255, 170, 90),
                15, Resources.getResourceURL("data/art.client/icons/64x64/profile27.png")))), c);

        c = new GridBagConstraints();

        c.gridx = 0;
        c.gridy = 1;
        // weightx 1 with horizontal fill gives the text pane the full width, so the centred text
        // is centred across the panel. The insets leave 20 pixels above it and 10 on each side.
        c.weightx = 1f;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(20, 10, 0, 10);

        add(textPane, c);


    }

}
