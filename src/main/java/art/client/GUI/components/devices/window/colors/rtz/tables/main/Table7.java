/*
 * Shows a read-only grid of yellow transition times with one row per entry of
 * configuration.rtz32.groups, beside the inherited scrollpane in a horizontal split. The
 * constructor must call initialise before reload, because reload dereferences the table that
 * initialise creates. Header text from Shared.getMessage is also the key for sorting and for
 * choosing renderers, so all three uses must pass the same message key.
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

public class Table7 extends Table { 
 
    public Table7(RTZ32_ControllerConfiguration configuration) {
        super(configuration, "table7.html");
        initialise();
        reload(configuration);
    }
 
    /**
     * Each control is toggled only when non-null; this class assigns table but never tableinput.
     */
    @Override public void editable(boolean value) {
        if(tableinput!=null)tableinput.setEditable(value);
        if(table!=null)table.setEditable(value);
    }
    
    @Override public void reload(RTZ32_ControllerConfiguration configuration) {
        super.reload(configuration);
        
        try{
            // A null configuration or rtz32 throws here and the catch empties the grid, so rows
            // from an earlier configuration are not left on screen.
            table.tableData.setData(configuration.rtz32.groups);
        }catch(Exception ex){
            table.tableData.clearData();
        }
     
    }
    
    private void initialise() {
      
        FlatPanel panel = new FlatPanel();
               
        table = new FlatTable("table");

        // The float arguments total exactly 1.0 (0.12 for Group plus 8 × 0.11), so adding or
        // removing a column means rebalancing the others to keep that total.
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnNumeric(Shared.getMessage("Group"), "number", .12f, false, true, 0));
        // Headers and paths step together: "Table N" pairs with N-1 after '@' in the path, Trans.
        // 1 with yellowTimeSimple and Trans. 2 with yellowTimeDouble; the trailing 0 and 15 are
        // the same for all eight columns.
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Table 1. Trans. 1"), "transitions@0.yellowTimeSimple", .11f, true, true, 0, 0, 15));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Table 1. Trans. 2"), "transitions@0.yellowTimeDouble", .11f, true, true, 0, 0, 15));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Table 2. Trans. 1"), "transitions@1.yellowTimeSimple", .11f, true, true, 0, 0, 15));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Table 2. Trans. 2"), "transitions@1.yellowTimeDouble", .11f, true, true, 0, 0, 15));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Table 3. Trans. 1"), "transitions@2.yellowTimeSimple", .11f, true, true, 0, 0, 15));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Table 3. Trans. 2"), "transitions@2.yellowTimeDouble", .11f, true, true, 0, 0, 15));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Table 4. Trans. 1"), "transitions@3.yellowTimeSimple", .11f, true, true, 0, 0, 15));
        table.tableData.addTableColumn(newTableDataColumn(Shared.getMessage("Table 4. Trans. 2"), "transitions@3.yellowTimeDouble", .11f, true, true, 0, 0, 15));
        
        // All columns are registered before table.initialise(); the sort and renderer settings
        // below find those columns by header text.
        table.initialise();
        table.getLook().colorBackground=FlatGUI.lookDesign.getColor("panel.color.background");
        table.revalidate();
        table.tableData.properties.sortNameColumn=Shared.getMessage("Group");
        table.tableData.properties.sortAscendent=true;
        table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Editing starts off in both forms; editable() later changes only setEditable, never
        // allowEditing.
        table.allowEditing(false);
        table.setEditable(false);
        
        // Insets order is top, left, bottom, right, so cells get only a 1-pixel bottom and right
        // edge.
        MyTableCellRenderHeader headerRender = new MyTableCellRenderHeader(table,new Insets(0,0,1,1));   
        MyTableCellRenderValue valueRender = new MyTableCellRenderValue(table,new Insets(0,0,1,1));   
        
        table.setFlatCellRender(Shared.getMessage("Group"), headerRender);
        // One value renderer instance is shared by all eight data columns, while only Group gets
        // the header renderer.
        table.setFlatCellRender(Shared.getMessage("Table 1. Trans. 1"), valueRender);
        table.setFlatCellRender(Shared.getMessage("Table 1. Trans. 2"), valueRender);
        table.setFlatCellRender(Shared.getMessage("Table 2. Trans. 1"), valueRender);
        table.setFlatCellRender(Shared.getMessage("Table 2. Trans. 2"), valueRender);
        table.setFlatCellRender(Shared.getMessage("Table 3. Trans. 1"), valueRender);
        table.setFlatCellRender(Shared.getMessage("Table 3. Trans. 2"), valueRender);
        table.setFlatCellRender(Shared.getMessage("Table 4. Trans. 1"), valueRender);
        table.setFlatCellRender(Shared.getMessage("Table 4. Trans. 2"), valueRender);
         
        panel.setLayout(new BorderLayout());
        panel.add(table,BorderLayout.CENTER);        
        
        FlatSplitPane splitPane = new FlatSplitPane();
        
        panel.setMinimumSize(new Dimension(0,0));
        panel.setPreferredSize(new Dimension(1050,0));
        
        scrollpane.setMinimumSize(new Dimension(0,0));
        scrollpane.setPreferredSize(new Dimension(0,0));
        
        splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setOneTouchExpandable();
        splitPane.changeDividerSize(16);
        splitPane.setLeftComponent(panel);
        splitPane.setRightComponent(scrollpane);
        // Every resize puts the divider back at 1050 pixels, the panel's preferred width, so a
        // user's drag lasts only until the next resize; change both numbers together.
        splitPane.addComponentListener(new ComponentAdapter() { @Override public void componentResized(ComponentEvent e) {FlatSplitPane splitPane=(FlatSplitPane) e.getSource();splitPane.setDividerLocation(1050);}});
                
        setLayout(new BorderLayout());
        add(new FlatTitle(Shared.getMessage("Transitions times of groups"), 32), BorderLayout.NORTH);
        add(splitPane, BorderLayout.CENTER);
        
    }
 
}
