package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.io.PrintWriter;
import java.io.StringWriter;

import javax.swing.AbstractAction;
import javax.swing.BorderFactory;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.KeyStroke;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Flat message dialog. The type selects the symbol and the buttons:
 * {@link #INFORMATION} (0), {@link #QUESTION} (1: accept / cancel), {@link #WARNING} (2),
 * {@link #ERROR} (3) and {@link #INPUT} (4: a text field, accept / cancel).
 * The result is 0 when accepted, 1 when cancelled and -1 when the dialog was closed.
 */
public class FlatDialog extends JDialog {

    public static final byte INFORMATION = 0;
    public static final byte QUESTION = 1;
    public static final byte WARNING = 2;
    public static final byte ERROR = 3;
    public static final byte INPUT = 4;

    public static final int RESULT_ACCEPT = 0;
    public static final int RESULT_CANCEL = 1;
    public static final int RESULT_CLOSED = -1;

    protected final byte type;
    protected final FlatPanel panelMain;
    protected final FlatPanel panelButtons;
    protected Component panelContent;
    protected FlatTextField textFieldInput = null;
    protected final FlatButton buttonAccept;
    protected FlatButton buttonCancel = null;

    protected int result = RESULT_CLOSED;

    public FlatDialog(Component parent, String title, String message, boolean modal, byte type) {
        this(parent, title, message, null, modal, type);
    }

    public FlatDialog(Component parent, String title, Exception exception, boolean modal, byte type) {
        this(parent, title, getExceptionMessage(exception), exception, modal, type);
    }

    private FlatDialog(Component parent, String title, String message, Exception exception, boolean modal, byte type) {
        super(getWindow(parent), title, modal ? ModalityType.APPLICATION_MODAL : ModalityType.MODELESS);
        this.type = type;
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        panelMain = new FlatPanel(new BorderLayout());
        panelMain.setBorder(BorderFactory.createEmptyBorder(16, 16, 12, 16));

        // Symbol of the type
        byte symbol = type == INPUT ? QUESTION : type;
        FlatLabel labelSymbol = new FlatLabel(FlatImages.getSymbol(symbol, 40));
        labelSymbol.getLook().verticalAlignment = SwingConstants.TOP;
        labelSymbol.getLook().margin = new Insets(0, 0, 0, 16);
        labelSymbol.revalidate();
        panelMain.add(labelSymbol, BorderLayout.WEST);

        // Message, details of the exception and input field
        panelContent = getPanelMessage(message, exception);
        panelMain.add(panelContent, BorderLayout.CENTER);

        // Buttons
        panelButtons = new FlatPanel(new FlowLayout(FlowLayout.RIGHT, 6, 0));
        panelButtons.setBorder(BorderFactory.createEmptyBorder(12, 0, 0, 0));
        buttonAccept = getButton(FlatGUI.configuration.getMessage("&Accept"), RESULT_ACCEPT);
        panelButtons.add(buttonAccept);
        if (type == QUESTION || type == INPUT) {
            buttonCancel = getButton(FlatGUI.configuration.getMessage("&Cancel"), RESULT_CANCEL);
            panelButtons.add(buttonCancel);
        }
        panelMain.add(panelButtons, BorderLayout.SOUTH);

        setContentPane(panelMain);
        getRootPane().setDefaultButton(buttonAccept);

        // Escape closes the dialog
        getRootPane().getInputMap(JComponent.WHEN_IN_FOCUSED_WINDOW).put(KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), "close");
        getRootPane().getActionMap().put("close", new AbstractAction() {
            @Override
            public void actionPerformed(ActionEvent e) {
                result = buttonCancel != null ? RESULT_CANCEL : RESULT_CLOSED;
                dispose();
            }
        });
    }

    private FlatButton getButton(String text, int value) {
        FlatButton button = new FlatButton(text);
        button.getLook().horizontalAlignment = SwingConstants.CENTER;
        button.getLook().border = true;
        button.setPreferredSize(new Dimension(Math.max(100, button.getPreferredSize().width), 30));
        button.addActionListener(e -> {
            result = value;
            dispose();
        });
        button.revalidate();
        return button;
    }

    private Component getPanelMessage(String message, Exception exception) {
        FlatPanel panel = new FlatPanel(new BorderLayout(0, 8));

        FlatTextArea textMessage = new FlatTextArea(message == null ? "" : message);
        textMessage.setEditable(false);
        textMessage.setFocusable(false);
        textMessage.getLook().opaque = false;
        textMessage.getLook().margin = new Insets(0, 0, 0, 0);
        textMessage.getLook().font = FlatGUI.lookDesign.getFont("label.font").deriveFont(13f);
        textMessage.setColumns(32);
        textMessage.revalidate();
        panel.add(textMessage, BorderLayout.NORTH);

        if (exception != null) {
            // Collapsed stack trace
            StringWriter trace = new StringWriter();
            exception.printStackTrace(new PrintWriter(trace));
            FlatTextArea textTrace = new FlatTextArea(trace.toString());
            textTrace.setLineWrap(false);
            textTrace.setEditable(false);
            textTrace.setCaretPosition(0);
            FlatScrollPane scrollTrace = new FlatScrollPane(textTrace);
            scrollTrace.setPreferredSize(new Dimension(560, 240));
            scrollTrace.setVisible(false);

            FlatToggleButton buttonDetails = new FlatToggleButton(FlatGUI.configuration.getMessage("Details"));
            buttonDetails.getLook().opaque = false;
            buttonDetails.addActionListener(e -> {
                scrollTrace.setVisible(buttonDetails.isSelected());
                pack();
            });
            buttonDetails.revalidate();

            FlatPanel panelDetails = new FlatPanel(new BorderLayout());
            panelDetails.add(buttonDetails, BorderLayout.NORTH);
            panelDetails.add(scrollTrace, BorderLayout.CENTER);
            panel.add(panelDetails, BorderLayout.CENTER);
        }

        if (type == INPUT) {
            textFieldInput = new FlatTextField();
            textFieldInput.addActionListener(e -> {
                result = RESULT_ACCEPT;
                dispose();
            });
            panel.add(textFieldInput, BorderLayout.SOUTH);
        }
        return panel;
    }

    /** Replaces the message of the dialog with a panel */
    public void setPanel(Component panel) {
        panelMain.remove(panelContent);
        panelContent = panel;
        panelMain.add(panelContent, BorderLayout.CENTER);
        panelMain.revalidate();
        panelMain.repaint();
    }

    /** Shows the dialog next to the parent and returns the result (at once when not modal) */
    public int showDialog(JFrame parent) {
        return showDialogRelative(parent);
    }

    protected int showDialogRelative(Component parent) {
        pack();
        setMinimumSize(new Dimension(360, getHeight()));
        setLocationRelativeTo(parent != null && parent.isShowing() ? parent : null);
        if (textFieldInput != null) {
            SwingUtilities.invokeLater(() -> textFieldInput.requestFocusInWindow());
        }
        setVisible(true);
        return result;
    }

    public int getResult() {
        return result;
    }

    /** Text written in an input dialog */
    public String getInput() {
        return textFieldInput == null ? null : textFieldInput.getText();
    }

    // Static helpers

    public static int showDialog(Component parent, String title, String message, boolean modal, byte type) {
        return show(parent, () -> new FlatDialog(parent, title, message, modal, type), title, message, modal).result;
    }

    public static int showDialog(Component parent, String title, Exception exception, boolean modal, byte type) {
        return show(parent, () -> new FlatDialog(parent, title, exception, modal, type), title,
                getExceptionMessage(exception), modal).result;
    }

    /** Asks for a text: returns it, or null when cancelled */
    public static String showDialogInput(Component parent, String title, String message, boolean modal, byte type) {
        Outcome outcome = show(parent, () -> new FlatDialog(parent, title, message, true, INPUT), title, message, true);
        return outcome.result == RESULT_ACCEPT ? outcome.input : null;
    }

    private interface DialogFactory {
        FlatDialog create();
    }

    // Result and text of a dialog
    private static final class Outcome {
        int result = RESULT_CLOSED;
        String input = null;
    }

    // Builds and shows the dialog in the event thread; waits for it when modal
    private static Outcome show(Component parent, DialogFactory factory, String title, String message, boolean modal) {
        Outcome outcome = new Outcome();
        if (GraphicsEnvironment.isHeadless()) {
            System.err.println(title + ": " + message);
            return outcome;
        }
        Runnable runnable = () -> {
            FlatDialog dialog = factory.create();
            outcome.result = dialog.showDialogRelative(parent);
            outcome.input = dialog.getInput();
        };
        if (SwingUtilities.isEventDispatchThread()) {
            runnable.run();
        } else if (modal) {
            try {
                SwingUtilities.invokeAndWait(runnable);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        } else {
            SwingUtilities.invokeLater(runnable);
        }
        return outcome;
    }

    private static String getExceptionMessage(Exception exception) {
        if (exception == null) return "";
        return exception.getMessage() != null ? exception.getMessage() : exception.toString();
    }

    private static Window getWindow(Component parent) {
        if (parent == null) return null;
        if (parent instanceof Window) return (Window) parent;
        return SwingUtilities.getWindowAncestor(parent);
    }

}
