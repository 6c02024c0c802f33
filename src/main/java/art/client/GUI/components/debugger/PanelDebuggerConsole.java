/*
 * Builds a console panel that captures all standard output and error text into a black text area
 * from the moment it is constructed. Two buttons sit under the scrollable area: one hands the
 * selected text to the output stream to be discarded, the other empties the area. scrollDown moves
 * the caret to the end so the newest output is in view.
 */
package art.client.GUI.components.debugger;

import art.client.GUI.components.ArticFlatPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatScrollPane;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.PrintStream;

import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

public class PanelDebuggerConsole extends ArticFlatPanel {

    private boolean mousePressed = false;

    private JTextArea ta;

    public PanelDebuggerConsole() {
        initialise();
    }

    private void initialise() {
        this.ta = new JTextArea();

        ta.addMouseListener(new MouseAdapter() {
            @Override
            public void mousePressed(MouseEvent e) {
                mousePressed = true;
            }

            @Override
            public void mouseReleased(MouseEvent e) {
                mousePressed = false;
            }
        });

        ta.setBackground(Color.black);
        ta.setForeground(Color.white);
        ta.setCaretColor(Color.white);

        FlatScrollPane scrollPane = new FlatScrollPane(ta);

        ta.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent e) {
            }
        });

        // The stream writes into the text area, and the PrintStream around it lets it stand in for
        // System.out and System.err.
        TextAreaOutputStream taos = new TextAreaOutputStream(ta, 60);
        PrintStream ps = new PrintStream(taos);

        // The redirection is process-wide and stays in place after this panel is gone, so each new
        // instance takes output away from the previous one.
        System.setOut(ps);
        System.setErr(ps);

        FlatButton buttonIgnore = new FlatButton(Shared.getMessage("Ignore selected text"));
        buttonIgnore.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonIgnore.revalidate();

        // The grid sets each cell's width, so only the 40-pixel height shapes the button row.
        buttonIgnore.setPreferredSize(new Dimension(0, 40));
        buttonIgnore.addActionListener((evt) -> {
            String selectedText = ta.getSelectedText();

            // getSelectedText returns null when nothing is selected, so the button does nothing
            // then.
            if (selectedText != null && !selectedText.isEmpty()) {
                taos.discardString(selectedText);
            }
        });

        FlatButton buttonClearConsole = new FlatButton(Shared.getMessage("Clear console"));
        buttonClearConsole.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonClearConsole.revalidate();
        buttonClearConsole.addActionListener((evt) -> {
            // Only the visible text is removed; the redirected stream stays attached and keeps
            // appending.
            ta.setText("");
        });

        ArticFlatPanel panel = new ArticFlatPanel();
        panel.setLayout(new GridLayout(1, 2));
        panel.add(ArticFlatPanel.getPanelWith(buttonIgnore).withRightBorder());
        panel.add(ArticFlatPanel.getPanelWith(buttonClearConsole).withLeftBorder());

        setLayout(new BorderLayout());
        add(ArticFlatPanel.getPanelWith(scrollPane).withBottomBorder(), BorderLayout.CENTER);
        add(panel.withTopBorder(), BorderLayout.SOUTH);
    }

    public void scrollDown() {
        ta.setCaretPosition(ta.getDocument().getLength());
    }
}
