package art.client.GUI.components.alarms.popup;

import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.Toolkit;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.SwingConstants;

/**
 * Base of the alarm popups: undecorated and always on top, as the scheduled task popup; a title, the
 * device, the alarm and its time, and the buttons of the popup
 */
public abstract class AlarmPopup extends JDialog
{
    private final String deviceName;

    private final String alarmName;

    private final long timestamp;

    // Offset from the centre of the screen
    private final Point location;

    protected AlarmPopup(String deviceName, String alarmName, long timestamp, Point location)
    {
        this.deviceName = deviceName;
        this.alarmName = alarmName;
        this.timestamp = timestamp;
        this.location = location != null ? location : new Point(0, 0);
    }

    protected abstract FlatButton[] getButtons();

    protected static FlatButton newButton(String text, ActionListener listener)
    {
        FlatButton button = new FlatButton(text);
        button.getLook().horizontalAlignment = SwingConstants.CENTER;
        button.getLook().font = new Font("Dialog", Font.BOLD, 14);
        button.addActionListener(listener);
        button.revalidate();
        return button;
    }

    protected void show(String title)
    {
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setUndecorated(true);
        setFocusableWindowState(false);
        setAutoRequestFocus(false);
        setResizable(false);
        setAlwaysOnTop(true);
        setTitle(title);

        FlatLabel labelTitle = new FlatLabel(title);
        labelTitle.getLook().horizontalAlignment = SwingConstants.CENTER;
        labelTitle.getLook().colorForeground = Color.white;
        labelTitle.getLook().colorBackground = new Color(200, 30, 30);
        labelTitle.getLook().opaque = true;
        labelTitle.revalidate();
        labelTitle.setPreferredSize(new Dimension(0, 25));

        FlatPanel contentPanel = new FlatPanel();
        contentPanel.getLook().background = Color.white;
        contentPanel.setLayout(new GridLayout(3, 1));
        for (String text : new String[] { deviceName, alarmName, ArticSwingUtils.DataMapping.getDateString(timestamp) })
        {
            FlatLabel label = new FlatLabel(text);
            label.getLook().horizontalAlignment = SwingConstants.CENTER;
            label.revalidate();
            contentPanel.add(label);
        }

        FlatButton[] lbutton = getButtons();
        FlatPanel buttonsContent = new FlatPanel();
        buttonsContent.setLayout(new GridLayout(1, lbutton.length));
        buttonsContent.setPreferredSize(new Dimension(0, 40));
        for (int i = 0; i < lbutton.length; i++)
            buttonsContent.add(ArticSwingUtils.getPanelWithBorders(lbutton[i], i == 0 ? ArticSwingUtils.Border.RIGHT : ArticSwingUtils.Border.LEFT));

        FlatPanel mainPanel = new FlatPanel();
        mainPanel.setLayout(new BorderLayout());
        mainPanel.add(labelTitle, BorderLayout.NORTH);
        mainPanel.add(contentPanel, BorderLayout.CENTER);
        mainPanel.add(buttonsContent, BorderLayout.SOUTH);
        mainPanel.setBorder(BorderFactory.createMatteBorder(1, 1, 2, 1, new Color(110, 110, 110)));

        setLayout(new BorderLayout());
        add(mainPanel, BorderLayout.CENTER);
        setSize(450, 160);
        Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
        setLocation((screen.width - getWidth()) / 2 + location.x, (screen.height - getHeight()) / 2 + location.y);
        setVisible(true);
    }
}
