package art.client.gost.components.accessprofiles.calendars.hourly;

import art.client.gost.Gost;
import art.client.gost.components.windows.WindowAccessProfiles;
import art.client.gost.interfaces.IGostPanel;
import art.client.gost.invokes.InvokesAccessProfiles;
import art.client.permissions.CustomPermission;
import art.client.permissions.Components.FlatButtonPermissions;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableListener;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.gost.types.permissions.Access_Calendar_Timetable;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.GridLayout;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * Timetables of access (the hours a day allows): the operator adds them, edits their name, colour and
 * hours in the table (each change is sent) and deletes them
 */
public class AccessProfilesCalendarsHourlyCalendar extends FlatPanel implements IGostPanel
{
    // Colours of the new timetables, in turn
    private static final Color[] COLORS = { new Color(120, 200, 120), new Color(120, 170, 230), new Color(240, 190, 90), new Color(220, 130, 130) };

    private final FlatTable table = new FlatTable();

    public AccessProfilesCalendarsHourlyCalendar()
    {
        super();
        initialise();
        reload();
    }

    private void initialise()
    {
        boolean editable = new CustomPermission("Gost", "Edit timetables").editable();
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Name"), "name", 0.5f, editable, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnButtonColor(Gost.getMessage("Colour"), "background", 0.2f, editable, true, SwingConstants.CENTER));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("Start"), "start", 0.15f, editable, true, SwingConstants.CENTER));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Gost.getMessage("End"), "end", 0.15f, editable, true, SwingConstants.CENTER));
        table.initialise();
        table.setEditable(editable);
        table.addFlatTableListener(new FlatTableListener()
        {
            @Override
            public void modified(Object object)
            {
                save((Access_Calendar_Timetable) object, "Timetable modified");
            }
        });

        FlatButton buttonNew = new FlatButtonPermissions(new CustomPermission("Gost", "Edit timetables"), Gost.getMessage("&New timetable"));
        buttonNew.addActionListener(e -> addTimetable());
        FlatButton buttonDelete = new FlatButtonPermissions(new CustomPermission("Gost", "Edit timetables"), Gost.getMessage("&Delete timetable"));
        buttonDelete.addActionListener(e -> deleteTimetables());
        FlatPanel panelButtons = new FlatPanel();
        panelButtons.setLayout(new GridLayout(1, 2));
        panelButtons.add(buttonNew);
        panelButtons.add(buttonDelete);

        setLayout(new BorderLayout());
        add(table, BorderLayout.CENTER);
        add(panelButtons, BorderLayout.SOUTH);
    }

    private void addTimetable()
    {
        Access_Calendar_Timetable timetable = new Access_Calendar_Timetable();
        int count = table.getData().length;
        timetable.name = Gost.getMessage("Timetable") + " " + (count + 1);
        timetable.background = COLORS[count % COLORS.length].getRGB();
        save(timetable, "Timetable added");
    }

    // Sends the timetable, new or changed, and shows the server's list
    private void save(Access_Calendar_Timetable timetable, String message)
    {
        boolean done = InvokesAccessProfiles.addTimetableNoException(WindowAccessProfiles.serverAccess, timetable).isPresent();
        showToast(Gost.getMessage(done ? message : "Timetable cannot be saved"), done ? (byte) 0 : (byte) 2);
        reload();
    }

    private void deleteTimetables()
    {
        for (Object timetable : table.getSelectedData())
        {
            boolean done = InvokesAccessProfiles.deleteTimetableNoException(WindowAccessProfiles.serverAccess, (Access_Calendar_Timetable) timetable).isPresent();
            showToast(Gost.getMessage(done ? "Timetable deleted" : "Timetable cannot be deleted"), done ? (byte) 0 : (byte) 2);
        }
        reload();
    }

    private void showToast(String message, byte type)
    {
        FlatToast.showToast(SwingUtilities.getWindowAncestor(this), message, type);
    }

    @Override
    public void reload()
    {
        table.tableData.setData(InvokesAccessProfiles.listTimetablesNoException(WindowAccessProfiles.serverAccess).orElse(new Access_Calendar_Timetable[0]));
    }

    @Override
    public void selected()
    {
        reload();
    }

    @Override
    public void deselected()
    {
    }
}
