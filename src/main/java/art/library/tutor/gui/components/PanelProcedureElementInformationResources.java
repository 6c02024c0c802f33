package art.library.tutor.gui.components;

import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.transactions.tutor.ProcedureElementInformationResources;
import art.library.model.transactions.tutor.Resource;

import java.awt.BorderLayout;
import java.awt.Dimension;

import javax.swing.SwingConstants;

/**
 * The resources of a procedure element, added from the server's resources with the resource picker while editing
 */
@SuppressWarnings("serial")
public class PanelProcedureElementInformationResources extends PanelProcedureElementInformation
{
    private final ProcedureElementInformationResources information;

    private final FlatTableVerticalFilter table = new FlatTableVerticalFilter();

    public PanelProcedureElementInformationResources(ProcedureElementInformationResources information, boolean editing)
    {
        this.information = information;
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Group"), "folder", 0.3f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "name", 0.4f, false, true, SwingConstants.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Type"), "type", 0.3f, false, true, SwingConstants.LEFT));
        table.initialise();
        table.setEditable(false);
        table.allowEditing(false);
        table.tableData.setData(information.lresource.toArray());

        setLayout(new BorderLayout());
        add(table, BorderLayout.CENTER);
        if (editing)
        {
            FlatButton buttonAdd = new FlatButton(Shared.getMessage("Add resources"));
            buttonAdd.addActionListener(evt -> new PanePickerResource(this).showPopup(buttonAdd, 320));
            buttonAdd.setPreferredSize(new Dimension(0, 30));
            add(buttonAdd, BorderLayout.SOUTH);
        }
    }

    /** Adds the resources picked that the element does not have yet */
    public void addResources(Object[] lresource)
    {
        for (Object object : lresource)
        {
            Resource resource = (Resource) object;
            boolean present = information.lresource.stream().anyMatch(r -> java.util.Objects.equals(r.folder, resource.folder) && java.util.Objects.equals(r.name, resource.name));
            if (!present) information.lresource.add(resource);
        }
        table.tableData.setData(information.lresource.toArray());
        repaintParent();
    }
}
