package art.client.GUI.components.devices.window.cctv;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.FlatSyncButton;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.ListSelectionModel;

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

    // A table of the columns given as title, field
    protected static FlatTable newTable(String... lcolumn)
    {
        FlatTable table = new FlatTable();
        for (int i = 0; i < lcolumn.length; i += 2)
            table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage(lcolumn[i]), lcolumn[i + 1], 2f / lcolumn.length, false, true, JLabel.LEFT));
        table.initialise();
        table.setEditable(false);
        table.allowEditing(false);
        table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        return table;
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
