/*
 * Lists each program of an RTZ32 controller configuration with its Distribution number and its
 * offset, in a read-only grid under a localized title. The grid sits in the left half of a
 * horizontal split pane beside the inherited scrollpane. The constructor hands the configuration
 * and an HTML file name to the base Table, then calls initialise and reload in that order. reload
 * can be called later with another configuration, and any exception while loading clears the rows.
 */
package art.client.GUI.components.devices.window.colors.rtz.tables.main;

import art.client.GUI.components.devices.window.colors.rtz.tables.Table;
import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

//offsets assignment to programs
public class Table3 extends Table
{
    /**
     * initialise creates the FlatTable that reload writes into, so it has to run first.
     */
    public Table3(RTZ32_ControllerConfiguration rtz32_configuration)
    {
        super(rtz32_configuration, "table3.html");
        initialise();
        reload(rtz32_configuration);
    }

    /**
     * Defers to the base reload, then loads the programs. Any exception along the way, for example
     * from a null configuration or a null rtz32, leads to clearData, so the grid shows nothing
     * rather than old rows.
     */
    public void reload(RTZ32_ControllerConfiguration rtz32_configuration)
    {
        super.reload(rtz32_configuration);
        try
        {
            table.tableData.setData(rtz32_configuration.rtz32.programs);
        }
        catch(Exception exception)
        {
            table.tableData.clearData();
        }
    }

    private void initialise()
    {
        FlatPanel panel = new FlatPanel();

        this.table = new FlatTable("table");
        this.table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Distribution"), "number", 0.5f, false, true, 0));
        // Offset is built by the inherited newTableDataColumn helper with trailing arguments 0, 0,
        // 255, and shares the width equally with Distribution (0.5 + 0.5 = 1).
        this.table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Offset"), "offset", 0.5f, true, true, 0, 0, 255));
        
        this.table.initialise();
        this.table.getLook().colorBackground = FlatGUI.lookDesign.getColor("panel.color.background");
        this.table.revalidate();
        
        // The sort key uses the same localized Distribution title as the column, so sorting stays
        // tied to that column in any language.
        this.table.tableData.properties.sortNameColumn = Shared.getMessage("Distribution");
        this.table.tableData.properties.sortAscendent = true;
        this.table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Both editing switches are off and only single-row selection is allowed, so the grid
        // cannot be edited.
        this.table.allowEditing(false);
        this.table.setEditable(false);

        // Insets(0, 0, 1, 1) means zero top and left and one pixel at the bottom and right of
        // every cell.
        MyTableCellRenderHeader header_renderer = new MyTableCellRenderHeader(this.table, new Insets(0, 0, 1, 1));
        MyTableCellRenderValue value_renderer = new MyTableCellRenderValue(this.table, new Insets(0, 0, 1, 1));

        // Renderers are found by column title text, so renaming a column means changing the string
        // here as well.
        this.table.setFlatCellRender(Shared.getMessage("Distribution"), header_renderer);	
        this.table.setFlatCellRender(Shared.getMessage("Offset"), value_renderer);	

        panel.setLayout(new BorderLayout());
        panel.add(this.table, BorderLayout.CENTER);

        FlatSplitPane splitPane = new FlatSplitPane();
        // Zero minimums let the user drag the divider to either edge, since JSplitPane respects
        // each side's minimum size.
        panel.setMinimumSize(new Dimension(0,0));
        panel.setPreferredSize(new Dimension(300,0));
        scrollpane.setMinimumSize(new Dimension(0,0));
        scrollpane.setPreferredSize(new Dimension( 0,0));
        splitPane.setOrientation( JSplitPane.HORIZONTAL_SPLIT );
        splitPane.setOneTouchExpandable();
        splitPane.changeDividerSize(16);
        splitPane.setLeftComponent(panel);
        splitPane.setRightComponent(scrollpane);

        // On every resize the divider jumps back to 300 pixels, the panel's preferred width, so
        // manual positioning lasts only until the next resize.
        splitPane.addComponentListener(new ComponentAdapter()
        {
            public void componentResized(ComponentEvent componentEvent)
            {                    
                FlatSplitPane fsPanel = (FlatSplitPane)componentEvent.getSource();
                fsPanel.setDividerLocation(300);
            }
        }
        );

        setLayout(new BorderLayout());
        add(new FlatTitle(Shared.getMessage("Offsets assignment to programs"),32), BorderLayout.NORTH);
        add(splitPane, BorderLayout.CENTER);
    }
}
