/*
 * Builds an error view with a warning icon, a bold message and, under them, a block of exception
 * details that can be opened and closed. The constructor stores the message and exception and lays
 * them out at once. getErrorPanel stacks the three pieces in one GridBag column, and
 * getPanelCollapseException builds the click toggle that shows or hides the detail text. Every
 * lifecycle hook inherited from ArticPanel is empty, so after construction the only thing that
 * changes is the toggle.
 */
package art.client.GUI.components;

import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatScrollPane;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTextPane;
import javax.swing.SwingConstants;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;

public class ArticExceptionPanel extends ArticPanel {

    private final String message;
    private final Exception exception;

    public ArticExceptionPanel(String message, Exception exception) {
        this.message = message;
        this.exception = exception;
        // initialise reads both fields, so they must be assigned before this call.
        initialise();
    }

    private void initialise() {
        setLayout(new BorderLayout());
        add(getErrorPanel(message, exception), BorderLayout.CENTER);
        revalidate();
        repaint();
    }

    private static Component getErrorPanel(String message, Exception ex) {
        FlatPanel panelException = new FlatPanel();
        panelException.setLayout(new GridBagLayout());
        JLabel labelError = new JLabel(message);
        labelError.setFont(new Font("Tahoma", Font.BOLD, 14));
        labelError.revalidate();
        // Row 0 holds the icon with default constraints. A fresh constraints object is then made
        // so the icon's settings do not carry over to the rows below.
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 0;
        panelException.add(new JLabel(new ImageIcon(Resources.getResourceURL("data/art.client/icons/120x120/error-triangle.png"))), c);
        c = new GridBagConstraints();
        c.gridx = 0;
        c.gridy = 1;
        c.insets = new Insets(20, 0, 0, 0);
        panelException.add(labelError, c);
        // The same constraints object is reused for row 2. GridBagLayout copies the constraints
        // when a component is added, so changing them here leaves the message label's insets
        // untouched. A weight of 1 with horizontal fill stretches the details section across the
        // width, with 20 pixels kept free on each side.
        c.gridx = 0;
        c.gridy = 2;
        c.weightx = 1;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(10, 20, 0, 20);
        // panelException is passed as the parent so the toggle can revalidate the whole stack when
        // the details appear or disappear.
        panelException.add(getPanelCollapseException(ex, panelException), c);
        return panelException;
    }

    // Collapsible section showing the exception details, toggled by clicking the label
    private static Component getPanelCollapseException(Exception ex, Component parentPanel) {
        FlatPanel panelCollapseException = new FlatPanel();
        JTextPane textPane = new JTextPane();
        // With a non-null exception, the text is the exception's message when it has one. Only
        // when getMessage() returns null does it fall back to toString() followed by one stack
        // frame per line. A null exception leaves the pane empty.
        if (ex != null) {
            textPane.setText(ex.getMessage() != null ? ex.getMessage() : ex.toString() + "\n"
                    + Arrays.asList(ex.getStackTrace()).stream().map(e -> e.toString()).reduce((acc, next) -> acc = acc + "\n" + next).get());
        }
        textPane.setEditable(false);
        // Giving the read-only text the panel's own background makes it blend into the surrounding
        // panel.
        textPane.setBackground(panelCollapseException.getBackground());
        textPane.setFont(new Font("Tahoma", Font.BOLD, 12));
        textPane.setForeground(new Color(72, 129, 211, 160));
        StyledDocument doc = textPane.getStyledDocument();
        SimpleAttributeSet center = new SimpleAttributeSet();
        StyleConstants.setAlignment(center, StyleConstants.ALIGN_LEFT);
        // This applies left alignment to the text that is already present, so it has to run after
        // setText.
        doc.setParagraphAttributes(0, doc.getLength(), center, false);
        
        FlatScrollPane scrollPane = new FlatScrollPane(textPane);
        scrollPane.setOpaque(false);
        // The details start hidden and only a click on the label below reveals them.
        scrollPane.setVisible(false);
        textPane.repaint();
        scrollPane.repaint();
        FlatLabel labelDeploy = new FlatLabel(Shared.getMessage("See full exception"));
        ImageIcon downArrow = new ImageIcon(FlatGUI.getImage22url(Color.black, new Color(72, 129, 211), 15, Resources.getResourceURL("data/art.client/icons/16x16/downarrow54.png")));
        ImageIcon rightArrow = new ImageIcon(FlatGUI.getImage22url(Color.black, new Color(72, 129, 211), 15, Resources.getResourceURL("data/art.client/icons/16x16/rightarrow54.png")));
        labelDeploy.setIcon(rightArrow);
        labelDeploy.getLook().font = new Font("Tahoma", Font.BOLD, 14);
        labelDeploy.getLook().colorForeground = new Color(72, 129, 211);
        labelDeploy.getLook().horizontalAlignment = SwingConstants.CENTER;
        labelDeploy.getLook().margin = new Insets(0, 0, 20, 0);
        labelDeploy.revalidate();
        labelDeploy.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // The icon is chosen from the visibility before the flip: visible now gives the
                // right arrow (collapsing), hidden gives the down arrow. Revalidating the parent
                // makes the GridBag layout hand out space again for the resized section.
                labelDeploy.setIcon(scrollPane.isVisible() ? rightArrow : downArrow);
                scrollPane.setVisible(!scrollPane.isVisible());
                parentPanel.revalidate();
            }
        });
        
        panelCollapseException.setLayout(new BorderLayout());
        // Without an exception no label is added, so the empty scroll pane can never be shown, yet
        // the preferred size still reserves 500 by 400.
        if (ex != null) {
            panelCollapseException.add(labelDeploy, BorderLayout.NORTH);
        }
        panelCollapseException.add(scrollPane, BorderLayout.CENTER);
        panelCollapseException.setPreferredSize(new Dimension(500, 400));
        panelCollapseException.setMinimumSize(new Dimension(400, 200));
        panelCollapseException.repaint();
        return panelCollapseException;
    }
    
    /**
     * The lifecycle hooks do nothing; the panel stays as built.
     */
    @Override
    public void reload() { }

    @Override
    public void grants() { }

    @Override
    public void help() { }

    @Override
    public void timer() { }

    @Override
    public void print() { }

    @Override
    public void edit(boolean b) { }

    @Override
    public void selection() { }

    @Override
    public void deselection() { }

}
