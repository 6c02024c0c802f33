package art.client.GUI.components.window.login;

import art.client.GUI.components.window.ArticWindow;
import art.client.models.ModelSession;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTextField;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

/**
 * Asks for user and password; a refused login says so and the window stays open
 */
public class LoginWindow extends ArticWindow
{
    // The login window on screen, if any
    public static volatile LoginWindow currentWindow = null;

    final FlatTextField textUser = new FlatTextField();

    final JPasswordField textPassword = new JPasswordField();

    final FlatButton buttonLogin = new FlatButton(Shared.getMessage("Login"));

    final FlatLabel labelMessage = new FlatLabel(" ");

    public LoginWindow()
    {
        super();
        setTitle(Shared.getApplicationName() + " - " + Shared.getMessage("Login"));
        initialise();
        setSize(420, 260);
        setLocationRelativeTo(null);
        setVisible(true);
        currentWindow = this;
    }

    private void initialise()
    {
        FlatPanel panel = new FlatPanel();
        panel.setLayout(new GridBagLayout());
        addField(panel, 0, Shared.getMessage("User"), textUser);
        addField(panel, 1, Shared.getMessage("Password"), textPassword);

        GridBagConstraints c = constraints(0, 2);
        c.gridwidth = 2;
        panel.add(buttonLogin, c);
        c = constraints(0, 3);
        c.gridwidth = 2;
        panel.add(labelMessage, c);
        setContentPane(panel);

        buttonLogin.addActionListener(e -> login());
        textPassword.addActionListener(e -> login());
        getRootPane().setDefaultButton(buttonLogin);
    }

    private static void addField(FlatPanel panel, int row, String label, java.awt.Component field)
    {
        panel.add(new FlatLabel(label), constraints(0, row));
        GridBagConstraints c = constraints(1, row);
        c.weightx = 1;
        panel.add(field, c);
    }

    private static GridBagConstraints constraints(int x, int y)
    {
        GridBagConstraints c = new GridBagConstraints();
        c.gridx = x;
        c.gridy = y;
        c.fill = GridBagConstraints.HORIZONTAL;
        c.insets = new Insets(6, 10, 6, 10);
        return c;
    }

    /**
     * Logs in away from the event thread; the main window replaces this one when the login is granted
     */
    private void login()
    {
        String user = textUser.getText();
        String password = new String(textPassword.getPassword());
        buttonLogin.setEnabled(false);
        labelMessage.setText(Shared.getMessage("Logging in..."));
        new Thread(() -> {
            try
            {
                ModelSession.login(user, password);
                SwingUtilities.invokeLater(this::dispose);
            }
            catch (Exception e)
            {
                SwingUtilities.invokeLater(() -> {
                    labelMessage.setText(Shared.getMessage("Login refused") + ": " + e.getMessage());
                    buttonLogin.setEnabled(true);
                });
            }
        }, "Login").start();
    }

    @Override
    public void dispose()
    {
        if (currentWindow == this) currentWindow = null;
        super.dispose();
    }

    @Override
    public void help()
    {
    }

    @Override
    public void edit(boolean value)
    {
    }
}
