/*
 * Serves as a base panel for RTZ32 configuration tables. It loads a language-specific HTML help
 * text into a read-only scrollable pane. It also provides three reusable cell renderers and a
 * helper for numeric columns, which subclasses combine into their own FlatTable. The help text is
 * read from a file under the session language's directory, or from the bundled resources when that
 * file is absent. reload only stores the configuration for subclasses to read.
 */
package art.client.GUI.components.devices.window.colors.rtz.tables;

import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatScrollPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatCellRender;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;
import art.library.utils.resources.Resources;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.io.File;
import java.nio.file.Files;

import javax.swing.JEditorPane;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.Border;
import javax.swing.border.MatteBorder;

public class Table extends FlatPanel {
    
    /**
     * Latest configuration passed to reload; the constructor does not set it, so it stays null
     * until the first reload.
     */
    protected RTZ32_ControllerConfiguration     configuration       =null;
    protected boolean                           editable            =false;
    
    protected FlatTable                         table               =null;
    protected FlatTableInput                    tableinput          =null;
    /**
     * Read-only HTML pane holding the help text; HONOR_DISPLAY_PROPERTIES makes it use the font
     * and foreground set on the component instead of the HTML defaults.
     */
    protected JEditorPane                       tooltip             =null;
    protected FlatScrollPane                    scrollpane          =null;
    
    
    public Table(RTZ32_ControllerConfiguration configuration, String filename) {
        this.tooltip=new JEditorPane();
        this.tooltip.setContentType("text/html");
        this.tooltip.putClientProperty(JEditorPane.HONOR_DISPLAY_PROPERTIES, Boolean.TRUE);
        this.tooltip.setFont(FlatGUI.lookDesign.getFont("label.font"));
        this.tooltip.setBackground(FlatGUI.lookDesign.getColor("tooltip.color.background"));
        this.tooltip.setForeground(FlatGUI.lookDesign.getColor("tooltip.color.foreground"));
        this.tooltip.setEditable(false);
        
        try{
            String sessionLanguage=Shared.configuration.general.language;
            // The path is the tooltips directory with %lang replaced by the session language,
            // followed by the file name. For example, language en and filename a.html give
            // data/art.client/rtz32/tooltips/en/a.html. A file on disk is used first, otherwise
            // the same path is read from the bundled resources. Bytes are decoded with the
            // platform default charset, and any failure leaves the pane empty.
            File file=new File(("data/art.client/rtz32/tooltips/%lang/").replace("%lang", sessionLanguage)+filename);
            if(file.exists()) this.tooltip.setText(new String(Files.readAllBytes(file.toPath())));
                else this.tooltip.setText(new String(Resources.getResourceBytes(("data/art.client/rtz32/tooltips/%lang/").replace("%lang", sessionLanguage)+filename)));
        }catch(Exception exception){}
        
        this.scrollpane=new FlatScrollPane(this.tooltip);
    }
    
    public void editable(boolean value) { }
    
    /**
     * Stores the reference without refreshing any view.
     */
    public void reload(RTZ32_ControllerConfiguration configuration) {
        this.configuration=configuration;
    }
    
    
    
    /**
     * Header-style renderer: unselected cells take the table's header font and colours, and
     * selected cells take the table's selected-cell look. Both are centred, with a border in a
     * darker shade of the header border colour whose thickness on each side comes from
     * borderInsets.
     */
    protected class MyTableCellRenderHeader extends FlatCellRender {
        
        private Border border = null;

        public MyTableCellRenderHeader(FlatTable table, Insets borderInsets) {
            super(table);
            
            this.border = new MatteBorder(
                    borderInsets.top,
                    borderInsets.left,
                    borderInsets.bottom,
                    borderInsets.right,
                    this.flatTable.getLook().headerColorBorder.darker());
            
            this.flatLabel.getLook().opaque=true;
            this.flatLabel.getLook().font=this.flatTable.getLook().headerFont;
            this.flatLabel.getLook().colorBackground=this.flatTable.getLook().headerColorBackground;
            this.flatLabel.getLook().colorForeground=this.flatTable.getLook().headerColorForeground;
            this.flatLabel.getLook().horizontalAlignment=SwingConstants.CENTER;
            
            this.flatLabelSelected.getLook().font=this.flatTable.getLook().cellFontSelected;
            this.flatLabelSelected.getLook().opaque=this.flatTable.getLook().cellOpaqueSelected;
            this.flatLabelSelected.getLook().colorBackground=this.flatTable.getLook().cellColorBackgroundSelected;
            this.flatLabelSelected.getLook().colorForeground=this.flatTable.getLook().cellColorForegroundSelected;
            this.flatLabelSelected.getLook().horizontalAlignment=SwingConstants.CENTER;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            // Swing paints every cell with the same returned label, so border and text are reset
            // on each call instead of relying on what a previous cell left behind; null values
            // show as blank.
            this.flatLabel.setBorder(this.border);
            this.flatLabelSelected.setBorder(this.border);
            
            if(isSelected){
                if(value!=null) this.flatLabelSelected.setText(value.toString());
                else this.flatLabelSelected.setText("");
                return this.flatLabelSelected;
            }else{
                if(value!=null) this.flatLabel.setText(value.toString());
                else this.flatLabel.setText("");
                return this.flatLabel;
            }
        }
    }
    
    /**
     * Value renderer like the header one but on the table background, with two extra labels that
     * draw an Integer zero in light grey so zeros stand back from other values.
     */
    protected class MyTableCellRenderValue extends FlatCellRender {
        
        private Border      border          = null;
        private FlatLabel   flatLabelZero   = new FlatLabel();
        private FlatLabel   flatLabelZeroSelected   = new FlatLabel();

        public MyTableCellRenderValue(FlatTable table, Insets borderInsets) {
            super(table);
            
            this.border = new MatteBorder(
                    borderInsets.top,
                    borderInsets.left,
                    borderInsets.bottom,
                    borderInsets.right,
                    this.flatTable.getLook().headerColorBorder.darker());
            
            this.flatLabel.getLook().opaque=true;
            this.flatLabel.getLook().font=this.flatTable.getLook().headerFont;
            // Unselected cells use the table background from the look design rather than the
            // header background, while keeping the header font.
            this.flatLabel.getLook().colorBackground=FlatGUI.lookDesign.getColor("table.color.background");
            this.flatLabel.getLook().colorForeground=this.flatTable.getLook().cellColorForeground;
            this.flatLabel.getLook().horizontalAlignment=SwingConstants.CENTER;
            this.flatLabel.getLook().border=true;
            
            this.flatLabelSelected.getLook().font=this.flatTable.getLook().cellFontSelected;
            this.flatLabelSelected.getLook().opaque=this.flatTable.getLook().cellOpaqueSelected;
            this.flatLabelSelected.getLook().colorBackground=this.flatTable.getLook().cellColorBackgroundSelected;
            this.flatLabelSelected.getLook().colorForeground=this.flatTable.getLook().cellColorForegroundSelected;
            this.flatLabelSelected.getLook().horizontalAlignment=SwingConstants.CENTER;
            this.flatLabelSelected.getLook().border=true;
            this.flatLabelSelected.revalidate();
            
            this.flatLabelZero.getLook().opaque=true;
            this.flatLabelZero.getLook().font=this.flatTable.getLook().headerFont;
            this.flatLabelZero.getLook().colorBackground=FlatGUI.lookDesign.getColor("table.color.background");
            // Only the foreground differs from flatLabel, so a zero keeps the normal cell
            // background and border.
            this.flatLabelZero.getLook().colorForeground=Color.lightGray;
            this.flatLabelZero.getLook().horizontalAlignment=SwingConstants.CENTER;
            this.flatLabelZero.getLook().border=true;
            
            this.flatLabelZeroSelected.getLook().font=this.flatTable.getLook().cellFontSelected;
            this.flatLabelZeroSelected.getLook().opaque=this.flatTable.getLook().cellOpaqueSelected;
            this.flatLabelZeroSelected.getLook().colorBackground=this.flatTable.getLook().cellColorBackgroundSelected;
            this.flatLabelZeroSelected.getLook().colorForeground=Color.lightGray;
            this.flatLabelZeroSelected.getLook().horizontalAlignment=SwingConstants.CENTER;
            this.flatLabelZeroSelected.getLook().border=true;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            this.flatLabel.setBorder(this.border);
            this.flatLabelSelected.setBorder(this.border);
            this.flatLabelZero.setBorder(this.border);
            this.flatLabelZeroSelected.setBorder(this.border);
            
            if(isSelected){
                if(value!=null){
                    // Only a boxed Integer equal to 0 takes the grey label. Integer 0 gives
                    // flatLabelZeroSelected and Integer 5 gives flatLabelSelected. A Long 0 or the
                    // string "0" also gives flatLabelSelected.
                    if(value instanceof Integer && (int)value==0){
                        this.flatLabelZeroSelected.setText(value.toString());
                        return this.flatLabelZeroSelected;
                    }else{
                        this.flatLabelSelected.setText(value.toString());
                        return this.flatLabelSelected;
                    }
                }else{ 
                    this.flatLabelSelected.setText("");
                    return this.flatLabelSelected;
                }
            }else{
                if(value!=null){
                    // Same test for unselected cells: Integer 0 returns flatLabelZero, and any
                    // other non-null value returns flatLabel.
                    if(value instanceof Integer && (int)value==0){
                        this.flatLabelZero.setText(value.toString());
                        return this.flatLabelZero;
                    }else{
                        this.flatLabel.setText(value.toString());
                        return this.flatLabel;
                    }
                }else{ 
                    this.flatLabel.setText("");
                    return this.flatLabel;
                }
            }
        }
    }
    
    /**
     * Boolean renderer: null values show as a blank label and any other value as a checkbox, with
     * the same selected and unselected looks and border as the value renderer.
     */
    protected class MyTableCellRenderBoolean extends FlatCellRender {
        
        private Border border = null;

        public MyTableCellRenderBoolean(FlatTable table, Insets borderInsets) {
            super(table);
            
            this.border = new MatteBorder(
                    borderInsets.top,
                    borderInsets.left,
                    borderInsets.bottom,
                    borderInsets.right,
                    this.flatTable.getLook().headerColorBorder.darker());
            
            this.flatLabel.getLook().opaque=true;
            this.flatLabel.getLook().font=this.flatTable.getLook().headerFont;
            this.flatLabel.getLook().colorBackground=FlatGUI.lookDesign.getColor("table.color.background");
            this.flatLabel.getLook().colorForeground=this.flatTable.getLook().cellColorForeground;
            this.flatLabel.getLook().horizontalAlignment=SwingConstants.CENTER;
            this.flatLabel.getLook().border=true;
            
            this.flatLabelSelected.getLook().font=this.flatTable.getLook().cellFontSelected;
            this.flatLabelSelected.getLook().opaque=this.flatTable.getLook().cellOpaqueSelected;
            this.flatLabelSelected.getLook().colorBackground=this.flatTable.getLook().cellColorBackgroundSelected;
            this.flatLabelSelected.getLook().colorForeground=this.flatTable.getLook().cellColorForegroundSelected;
            this.flatLabelSelected.getLook().horizontalAlignment=SwingConstants.CENTER;
            this.flatLabelSelected.getLook().border=true;
            
            
            
            this.flatCheck.getLook().opaque=true;
            this.flatCheck.getLook().font=this.flatTable.getLook().headerFont;
            this.flatCheck.getLook().colorBackground=FlatGUI.lookDesign.getColor("table.color.background");
            this.flatCheck.getLook().colorForeground=this.flatTable.getLook().cellColorForeground;
            this.flatCheck.getLook().horizontalAlignment=SwingConstants.CENTER;
            this.flatCheck.getLook().border=true;
            
            this.flatCheckSelected.getLook().font=this.flatTable.getLook().cellFontSelected;
            this.flatCheckSelected.getLook().opaque=this.flatTable.getLook().cellOpaqueSelected;
            this.flatCheckSelected.getLook().colorBackground=this.flatTable.getLook().cellColorBackgroundSelected;
            this.flatCheckSelected.getLook().colorForeground=this.flatTable.getLook().cellColorForegroundSelected;
            this.flatCheckSelected.getLook().horizontalAlignment=SwingConstants.CENTER;
            this.flatCheckSelected.getLook().border=true;
        }

        @Override
        public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
            this.flatLabel.setBorder(this.border);
            this.flatLabelSelected.setBorder(this.border);
            this.flatCheck.setBorder(this.border);
            this.flatCheckSelected.setBorder(this.border);
            
            if(value==null) {
                if(isSelected) {
                    this.flatLabelSelected.setText("");
                    return this.flatLabelSelected;
                } else {
                    this.flatLabel.setText("");
                    return this.flatLabel;
                }
            
            }else{
                if(isSelected) {
                    // Non-null values must be Boolean; any other type throws ClassCastException
                    // from this call.
                    this.flatCheckSelected.setSelected((Boolean)value);
                    return this.flatCheckSelected;
                } else {
                    this.flatCheck.setSelected((Boolean)value);
                    return this.flatCheck;
                }
            }
        }
    }
    
    /**
     * Builds a numeric column through the library factory, then turns on change marking, chooses
     * the renderer and editor types by code and sets the allowed range from min and max. If
     * setting these throws, the stack trace is printed and the column is still returned with
     * whatever was set before the failure.
     */
    protected TableDataColumn newTableDataColumn(String name, String field, float width, boolean editable, boolean visibility, int alingnment, int min, int max){
        TableDataColumn data = TableDataColumn.newTableDataColumnNumeric(name, field, width, editable, visibility, alingnment);
        try{                        
            data.markChanges=true;

            //TableCellRenderer
            data.renderType=2;

            //TableCellEditor
            data.editorType=0;                    

            data.minValue = min;
            data.maxValue = max;
            data.numeric = true;
        }catch(Exception exception){exception.printStackTrace();}

        return data;
    }
}
