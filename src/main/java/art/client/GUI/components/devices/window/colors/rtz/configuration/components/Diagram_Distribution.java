/*
 * Edits one program of an RTZ32 configuration: a bars diagram sits on the left, and on the right a
 * table of cycle, offset and group count sits above tabs for impulses, time distribution and group
 * types. The configuration object is shared with the RTZ32_Distribution and with every
 * sub-diagram, and it is edited in place. Undo and redo copy stored snapshots back into that same
 * object with copyfrom instead of swapping it. Each edit must be followed by changeMade, which
 * records the previous snapshot in a history capped at 50, updates the undo and redo buttons and
 * notifies the listener. reevaluate recomputes the distribution and refreshes the sub-diagrams and
 * the table.
 */
package art.client.GUI.components.devices.window.colors.rtz.configuration.components;

import art.client.GUI.components.ArticFlatPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextField;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration;
import art.library.model.devices.colors.controller.RTZ32.configuration.RTZ32_Configuration_Program;
import art.library.model.devices.colors.controller.RTZ32.types.RTZ32_Distribution;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.geom.Rectangle2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JSplitPane;

public class Diagram_Distribution extends FlatPanel {
    
    /**
     * Snapshot of the configuration as of the last recorded change; changeMade compares against it
     * and pushes it onto the history. If cloning throws in the constructor, it is left as the live
     * object itself.
     */
    private RTZ32_Configuration configurationOriginal = null;    
    private RTZ32_Configuration configuration = null;
    protected RTZ32_Distribution distribution = null;

    private FlatTableInput table1 = null;
    public Diagram_Distribution_Bars diagram_Distribution_Bars = null;
    public Diagram_Distribution_Impulses diagram_Distribution_Impulses = null;
    public Diagram_Distribution_Times diagram_Distribution_Times = null;
    public Diagram_Distribution_Types diagram_Distribution_Types = null;
    private FlatTableInput tableTimestamp = null;
    private int programNumber = 0;

    /**
     * Earlier snapshots, oldest first. currentHistoricalPosition indexes the state being shown; it
     * equals the list size when the live configuration is newer than every stored entry.
     */
    private List<RTZ32_Configuration> historical = new ArrayList<>();
    private int currentHistoricalPosition = 0;
        
    private Diagram_Distribution_ChangeListener changeListener = null;
        
    public Diagram_Distribution(RTZ32_Configuration configuration, int programNumber) {
        
        this.configurationOriginal = configuration;
        this.configuration = configuration;
        this.programNumber = programNumber;

        try {
            this.configurationOriginal = Serialization.clone(configuration);
        } catch (Exception e) {
        }

        initialise();
    }
    
    public void setChangeListener(Diagram_Distribution_ChangeListener changeListener) {
        this.changeListener = changeListener;        
    }

    public void reevaluate() {

        RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
        
        // The distribution is recomputed before the sub-diagrams, so they read updated values.
        distribution.revaluate(configuration);        
        
        diagram_Distribution_Times.reevaluate();
        diagram_Distribution_Impulses.reevaluate();
        diagram_Distribution_Types.reevaluate();

        table1.setValue(Shared.getMessage("Cycle"), program.cycle);
        table1.setValue(Shared.getMessage("Offset"), program.offset);        
        // Combo index and group count coincide because the GROUPS items are 0 to 32 in order.
        table1.setValueIndex(Shared.getMessage("Groups"), configuration.getNumberValidGroups());
        
        repaint();
    }
    
    private FlatButton buttonUndo = null;
    private FlatButton buttonRedo = null;

    public void setButtons(FlatButton buttonUndo, FlatButton buttonRedo) {
        this.buttonUndo = buttonUndo;
        this.buttonRedo = buttonRedo;
    }

    public void changeMade() {

        try {
            if (!Serialization.equals(configurationOriginal, configuration)) {

                // Dropping every entry past the current position discards the redo branch before
                // the previous snapshot is appended.
                this.historical = this.historical.subList(0, this.currentHistoricalPosition);
                this.historical.add(this.configurationOriginal);
                this.configurationOriginal = Serialization.clone(configuration);
                
                // With more than 50 entries the oldest is removed. The position then points one
                // past the end, meaning the live state is not stored yet.
                if (this.historical.size() > 50) this.historical.remove(0);
                this.currentHistoricalPosition = this.historical.size();
            }
        }
        catch (Exception e) { }

        if (buttonUndo != null) {
          
            if (this.currentHistoricalPosition > 0) buttonUndo.setEnabled(true);
            else buttonUndo.setEnabled(false);
        }
        
        if (buttonRedo != null) {
            
            // Redo needs an entry after the current one. With size 5 and position 3 it is enabled;
            // right after a change, position equals size, so it is disabled.
            if (this.currentHistoricalPosition < this.historical.size()-1) buttonRedo.setEnabled(true);
            else buttonRedo.setEnabled(false);            
        }
        
        if (this.changeListener != null) this.changeListener.changeMade();
    }
    
    public void undo() {
        
        try {
            // At position 0 there is nothing older, so the buttons are only refreshed.
            if (this.currentHistoricalPosition == 0) return;
            
            // Keep the current state so it can be restored by redo
            if (this.currentHistoricalPosition == this.historical.size()) {

                if (!Serialization.equals(this.historical.get(this.currentHistoricalPosition-1), this.configuration))
                    this.historical.add(Serialization.clone(this.configuration));
            }

            configuration.copyfrom(this.historical.get(this.currentHistoricalPosition-1));
            this.currentHistoricalPosition--;
            // The distribution is handed the configuration again after copyfrom changed its
            // contents.
            this.distribution.setConfiguration(configuration);

            // Refreshing the snapshot stops the next changeMade from treating the restored state
            // as a new edit.
            configurationOriginal = Serialization.clone(configuration);
            reevaluate();
        }
        catch (Exception e) { }
        
        if (buttonUndo != null) {
            
            if (this.currentHistoricalPosition > 0) buttonUndo.setEnabled(true);
            else buttonUndo.setEnabled(false);
        }
        
        if (buttonRedo != null) {
            
            if (this.currentHistoricalPosition < this.historical.size()-1) buttonRedo.setEnabled(true);
            else buttonRedo.setEnabled(false);            
        }
    }

    public void redo() {

        // Returns when no later entry exists, for example at position 2 of a 3-entry history.
        if (this.currentHistoricalPosition + 1 >= this.historical.size()) return;

        configuration.copyfrom(this.historical.get(this.currentHistoricalPosition+1));
        this.currentHistoricalPosition++;
        this.distribution.setConfiguration(configuration);

        configurationOriginal = Serialization.clone(configuration);

        reevaluate();
        
        if (buttonUndo != null) {
            
            if (this.currentHistoricalPosition > 0) buttonUndo.setEnabled(true);
            else buttonUndo.setEnabled(false);
        }
        
        if (buttonRedo != null) {
            
            if (this.currentHistoricalPosition < this.historical.size()-1) buttonRedo.setEnabled(true);
            else buttonRedo.setEnabled(false);            
        }
    }

    private void initialise() {

        RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
        
        FlatSplitPane flatSplitPane1 = new FlatSplitPane();
        
        // Built on the same configuration object, so edits made through any diagram are visible to
        // it.
        this.distribution = new RTZ32_Distribution(configuration, programNumber);        

        this.diagram_Distribution_Bars = new Diagram_Distribution_Bars(configuration, programNumber, this);
        this.diagram_Distribution_Bars.setMinimumSize(new Dimension(0, 0));
        this.diagram_Distribution_Bars.setPreferredSize(new Dimension(0, 0));
        
        FlatPanel panel1 = new FlatPanel();

        this.table1 = new FlatTableInput(150);
        // Items 0 to 32 in order, so index i in the combo means i groups.
        Object GROUPS[] = new Integer[33];
        for (int i=0;i<=32;i++) GROUPS[i] = i;
        this.table1.addNumericTextField(Shared.getMessage("Cycle"), 0.0, 512.0, 21);
        this.table1.addNumericTextField(Shared.getMessage("Offset"), 0.0, 512.0, 21);
        this.table1.addComboBox(Shared.getMessage("Groups"), GROUPS, 22);
        this.table1.setValue(Shared.getMessage("Cycle"), program.cycle);
        this.table1.setValue(Shared.getMessage("Offset"), program.offset);
        this.table1.setValueIndex(Shared.getMessage("Groups"), configuration.getNumberValidGroups());
        
        FlatTextField flatTextField = (FlatTextField)this.table1.getComponentValue(Shared.getMessage("Offset"));
        // The offset is applied only when the field fires an action event; text that does not
        // parse as an integer is ignored by the catch.
        flatTextField.addActionListener(new ActionListener() {
            
            @Override
            public void actionPerformed(ActionEvent e) {

                try {
                    FlatTextField flatTextField = (FlatTextField)e.getSource();
                    changeOffset(Integer.parseInt(flatTextField.getText()));
                }
                catch (Exception ex) { }
            }
        });
        
        // The Groups combo is given the method name changeTotalGroups, which is the only reference
        // to that private method.
        this.table1.setField(Shared.getMessage("Groups"), this, "changeTotalGroups");
        table1.revalidate();
        // Starts read-only; editable(true) opens it up.
        this.table1.setEditable(false);

        FlatTabbedPane flatTabbed1 = new FlatTabbedPane();

        this.diagram_Distribution_Impulses = new Diagram_Distribution_Impulses(configuration, programNumber, distribution);
        // Gives the impulses diagram the bars diagram it is shown alongside.
        this.diagram_Distribution_Impulses.setDiagram(this.diagram_Distribution_Bars);
        
        this.diagram_Distribution_Times = new Diagram_Distribution_Times(configuration, programNumber, this);
        this.diagram_Distribution_Types = new Diagram_Distribution_Types(configuration, programNumber, this);

        flatTabbed1.addTab(Shared.getMessage("Impulses"), this.diagram_Distribution_Impulses);
        flatTabbed1.addTab(Shared.getMessage("Time distribution"), this.diagram_Distribution_Times);
        flatTabbed1.addTab(Shared.getMessage("Groups types"), this.diagram_Distribution_Types);
        flatTabbed1.allowTitleChange(false);

        panel1.setLayout(new BorderLayout());
        panel1.add(this.table1.getScrollPane(), BorderLayout.NORTH);
        panel1.add(flatTabbed1, BorderLayout.CENTER);
        panel1.setMinimumSize(new Dimension(0, 0));
        // This 425 must match the width subtracted in the resize handler below.
        panel1.setPreferredSize(new Dimension(425, 0));
        
        this.tableTimestamp = new FlatTableInput(315);
        this.tableTimestamp.addTextField(Shared.getMessage("Description"), 24);
        this.tableTimestamp.setValue(Shared.getMessage("Description"), "?");

        ArticFlatPanel panelLeft = ArticFlatPanel.getPanelWith(ArticFlatPanel.getPanelWith(this.diagram_Distribution_Bars).withTopBorder());
        panelLeft.add(ArticFlatPanel.getPanelWith(tableTimestamp.getScrollPane()), BorderLayout.NORTH);
        
        flatSplitPane1.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        flatSplitPane1.setOneTouchExpandable();
        flatSplitPane1.changeDividerSize(16);
        flatSplitPane1.setLeftComponent(panelLeft.withTopBorder());
        flatSplitPane1.setRightComponent(panel1);
        flatSplitPane1.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent e) {

                // Keep the right panel at a fixed width
                FlatSplitPane flatSplitPane1 = (FlatSplitPane)e.getSource();
                // Example: a panel 1200 wide puts the divider at 775, leaving 425 pixels on the
                // right.
                flatSplitPane1.setDividerLocation(Diagram_Distribution.this.getWidth() - 425);
                Diagram_Distribution.this.diagram_Distribution_Bars.repaint();
            }
        });
        
        this.diagram_Distribution_Bars.addComponentListener(new ComponentAdapter() {

            @Override
            public void componentResized(ComponentEvent e) {

                Diagram_Distribution.this.diagram_Distribution_Bars.repaint();
            }
        });

        this.setLayout(new BorderLayout());
        this.add(flatSplitPane1, BorderLayout.CENTER);
    }

    public void editable(boolean value) {

        this.table1.setEditable(value);
        // Applied after the whole-table call, so Cycle stays read-only even when editing is
        // enabled.
        this.table1.setEditable(Shared.getMessage("Cycle"), false);
        if (this.diagram_Distribution_Impulses != null) this.diagram_Distribution_Impulses.editable(value);
        if (this.diagram_Distribution_Times != null) this.diagram_Distribution_Times.editable(value);
        if (this.diagram_Distribution_Types != null) this.diagram_Distribution_Types.editable(value);
        if (this.diagram_Distribution_Bars != null) this.diagram_Distribution_Bars.editable(value);
    }
    
// private
    
    private void changeOffset(int value) {
        
        RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
        
        program.offset = value;
        changeMade();
    }
    
    private void changeTotalGroups(int total) {
        
        // Every group slot from total up to the array length is cleared in both the configuration
        // and the program.
        for (int i = total; i < configuration.groups.length; i++) {
            
            RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
            configuration.groups[i].clear();
            program.groups[i].clear();
        }
                
        // Runs after clearing, starting from the valid-group count reported at that point. Going
        // from 4 to 6 groups resets slots 4 and 5 to factory defaults.
        for (int i = configuration.getNumberValidGroups(); i < total; i++) {
            
            RTZ32_Configuration_Program program = configuration.getProgram(programNumber);
            configuration.groups[i].factoryDefault();
            program.groups[i].factoryDefault();
        }
        
        reevaluate();
        changeMade();
    }
    
    /**
     * Applies quality rendering hints before drawing; any exception from the graphics object is
     * swallowed.
     */
    protected static void format(Graphics2D g2) {

        try {
            g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
            g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_LCD_HRGB);
            g2.setRenderingHint(RenderingHints.KEY_FRACTIONALMETRICS, RenderingHints.VALUE_FRACTIONALMETRICS_ON);
            g2.setRenderingHint(RenderingHints.KEY_RENDERING, RenderingHints.VALUE_RENDER_QUALITY);
            g2.setRenderingHint(RenderingHints.KEY_DITHERING, RenderingHints.VALUE_DITHER_DEFAULT);
            g2.setRenderingHint(RenderingHints.KEY_INTERPOLATION, RenderingHints.VALUE_INTERPOLATION_NEAREST_NEIGHBOR);
            g2.setRenderingHint(RenderingHints.KEY_ALPHA_INTERPOLATION, RenderingHints.VALUE_ALPHA_INTERPOLATION_QUALITY);
            g2.setRenderingHint(RenderingHints.KEY_COLOR_RENDERING, RenderingHints.VALUE_COLOR_RENDER_QUALITY);
            g2.setRenderingHint(RenderingHints.KEY_STROKE_CONTROL, RenderingHints.VALUE_STROKE_NORMALIZE);
        } catch (Exception e) { }
    }      
    
    public static void drawRightString(Graphics2D g2, String text, Rectangle2D rect, Font font) {
        
        // The text ends 5 pixels inside the rectangle's right edge. The baseline is placed so the
        // line box is centred vertically: with y=10, height 30, font height 16 and ascent 12, the
        // baseline is 10 + 7 + 12 = 29.
        FontMetrics metrics = g2.getFontMetrics(font);
        double x = (rect.getX() + rect.getWidth()) - metrics.stringWidth(text) - 5;
        double y = rect.getY() + ((rect.getHeight() - metrics.getHeight()) / 2.0) + metrics.getAscent();        
        g2.setFont(font);
        g2.drawString(text, (float)x, (float)y);
    }
    
    protected static void drawRightString(Graphics2D g2, String text, double x, double y) {
            
        // Here x is the right edge and y the top of the text; ascent is added to reach the
        // baseline. The current font is used.
        FontMetrics metrics = g2.getFontMetrics();
        g2.drawString(text, (float)x - metrics.stringWidth(text), (float)(y + metrics.getAscent()));        
    }
    
    protected static void drawLeftString(Graphics2D g2, String text, Rectangle2D rect, Font font) {
        
        FontMetrics metrics = g2.getFontMetrics(font);
        double x = rect.getX();
        double y = rect.getY() + ((rect.getHeight() - metrics.getHeight()) / 2.0) + metrics.getAscent();        
        g2.setFont(font);
        g2.drawString(text, (float)x, (float)y);
    }
    
    protected static void drawLeftString(Graphics2D g2, String text, double x, double y) {
        
        FontMetrics metrics = g2.getFontMetrics();
        g2.drawString(text, (float)x, (float)(y + metrics.getAscent()));
    }  
    
    public static void drawCenteredString(Graphics2D g2, String text, double x, double y) {
            
        FontMetrics metrics = g2.getFontMetrics();
        // Half the width comes from integer division, so odd widths shift the text half a pixel
        // left. The baseline sits at y plus font height minus 2.
        g2.drawString(text, (float)x - metrics.stringWidth(text) / 2, (float)(y + (metrics.getHeight() - 2)));        
    }  
    
    protected static void drawCenteredString(Graphics2D g2, String text, Rectangle2D rect, Font font) {
        
        FontMetrics metrics = g2.getFontMetrics(font);
        // Centred on both axes inside the rectangle, using the same baseline formula as
        // drawRightString.
        double x = rect.getX() + ((rect.getWidth() - metrics.stringWidth(text)) / 2.0);
        double y = rect.getY() + ((rect.getHeight() - metrics.getHeight()) / 2.0) + metrics.getAscent();        
        g2.setFont(font);
        g2.drawString(text, (float)x, (float)y);
    }    
            
    protected static int getNumberBars(RTZ32_Configuration configuration) {
    
        // One bar for every group slot in the array, whether valid or not.
        int result = configuration.groups.length;

        // Each group of type 20 adds three more bars; 32 slots with two such groups give 38.
        result += configuration.getGroupType(20).size() * 3;
        
        return result;
    }    
}
