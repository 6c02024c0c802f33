package art.client.GUI.components.devices.window.cctv;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.FlatSyncButton;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.table.FlatTable;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;

/**
 * The controls of a CCTV device (camera, video wall): lists with their buttons, whose actions run out of the
 * event thread and act on the element selected
 */
public abstract class AbstractPanelCctvControl extends ArticFlatPanel
{
    protected interface Action<T>
    {
        void run(T object) throws Exception;
    }

    protected interface Runner
    {
        void run() throws Exception;
    }

    // Runs the action on the element selected in the table, when there is one
    protected static <T> void selected(FlatTable table, Class<T> type, Action<T> action) throws Exception
    {
        Object[] lselected = table.getSelectedData();
        if (lselected.length == 1) action.run(type.cast(lselected[0]));
    }

    // A button whose action runs out of the event thread
    protected static FlatSyncButton button(String text, Runner runner)
    {
        FlatSyncButton button = new FlatSyncButton(Shared.getMessage(text));
        button.addActionListener(evt -> {
            try
            {
                runner.run();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        });
        return button;
    }

    // A list (a table or a panel) with its buttons below
    protected static FlatPanel newList(Component table, FlatButton... lbutton)
    {
        FlatPanel panelButtons = new FlatPanel();
        panelButtons.setLayout(new GridLayout(1, lbutton.length));
        for (FlatButton button : lbutton) panelButtons.add(button);
        panelButtons.setPreferredSize(new Dimension(0, 32));
        FlatPanel panel = new FlatPanel();
        panel.setLayout(new BorderLayout());
        panel.add(table, BorderLayout.CENTER);
        panel.add(panelButtons, BorderLayout.SOUTH);
        return panel;
    }
}
