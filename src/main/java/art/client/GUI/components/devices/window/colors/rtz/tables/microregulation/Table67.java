/*
 * Shows nine microregulation settings, a level, a priority and a congestion value for each of F1,
 * F2 and F3, as read-only numeric fields in a left pane beside the inherited scrollpane.
 * initialise creates the fields on tableinput. Then reload, which the constructor runs after it,
 * links each field to configuration.rtz32.microregulation and writes its current value. Every
 * field is found by its translated label, so each label key must match across initialise and both
 * blocks in reload.
 */
package art.client.GUI.components.devices.window.colors.rtz.tables.microregulation;

import art.client.GUI.components.devices.window.colors.rtz.tables.Table;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTitle;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerConfiguration;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;

import javax.swing.JSplitPane;

public class Table67 extends Table {
 
    public Table67(RTZ32_ControllerConfiguration configuration) {
        super(configuration, "table67.html");
        initialise();
        reload(configuration);
    }
 
    /**
     * Each control is changed only if non-null; this class assigns tableinput but not table.
     */
    @Override public void editable(boolean value) {
        if(tableinput!=null)tableinput.setEditable(value);
        if(table!=null)table.setEditable(value);
    }
    
    @Override public void reload(RTZ32_ControllerConfiguration configuration) {
        super.reload(configuration);
 
        // If microregulation is null the first setField throws, the exception is swallowed and
        // every field keeps its earlier contents; a failure partway leaves the earlier lines
        // applied.
        try {
            // setField passes the microregulation object with a field name whose text mirrors the
            // label, such as levelF1 for Level F1, so renaming either one breaks the pairing.
            tableinput.setField(Shared.getMessage("Level F1"), configuration.rtz32.microregulation, "levelF1");
            tableinput.setField(Shared.getMessage("Level F2"), configuration.rtz32.microregulation, "levelF2");
            tableinput.setField(Shared.getMessage("Level F3"), configuration.rtz32.microregulation, "levelF3");

            tableinput.setField(Shared.getMessage("Priority F1"), configuration.rtz32.microregulation, "priorityF1");
            tableinput.setField(Shared.getMessage("Priority F2"), configuration.rtz32.microregulation, "priorityF2");
            tableinput.setField(Shared.getMessage("Priority F3"), configuration.rtz32.microregulation, "priorityF3");

            tableinput.setField(Shared.getMessage("Congestion F1"), configuration.rtz32.microregulation, "congestionF1");
            tableinput.setField(Shared.getMessage("Congestion F2"), configuration.rtz32.microregulation, "congestionF2");
            tableinput.setField(Shared.getMessage("Congestion F3"), configuration.rtz32.microregulation, "congestionF3");

            // Only after all nine setField calls does setValue write each current value into its
            // matching field.
            tableinput.setValue(Shared.getMessage("Level F1"), configuration.rtz32.microregulation.levelF1);
            tableinput.setValue(Shared.getMessage("Level F2"), configuration.rtz32.microregulation.levelF2);
            tableinput.setValue(Shared.getMessage("Level F3"), configuration.rtz32.microregulation.levelF3);

            tableinput.setValue(Shared.getMessage("Priority F1"), configuration.rtz32.microregulation.priorityF1);
            tableinput.setValue(Shared.getMessage("Priority F2"), configuration.rtz32.microregulation.priorityF2);
            tableinput.setValue(Shared.getMessage("Priority F3"), configuration.rtz32.microregulation.priorityF3);

            tableinput.setValue(Shared.getMessage("Congestion F1"), configuration.rtz32.microregulation.congestionF1);
            tableinput.setValue(Shared.getMessage("Congestion F2"), configuration.rtz32.microregulation.congestionF2);
            tableinput.setValue(Shared.getMessage("Congestion F3"), configuration.rtz32.microregulation.congestionF3);
        } catch(Exception ex) {
            
        }
                 
    }
    
    private void initialise() {
      
        FlatPanel panel = new FlatPanel();
  
        tableinput = new FlatTableInput(200);
        // The number pairs differ by group: 0.0 and 4.0 for levels, 0.0 and 3.0 for priorities,
        // and 0.0 and 255.0 for congestion.
        tableinput.addNumericTextField(Shared.getMessage("Level F1"), 0.0, 4.0, 24);
        tableinput.addNumericTextField(Shared.getMessage("Level F2"), 0.0, 4.0, 24);
        tableinput.addNumericTextField(Shared.getMessage("Level F3"), 0.0, 4.0, 24);
        tableinput.addNumericTextField(Shared.getMessage("Priority F1"), 0.0, 3.0, 24);
        tableinput.addNumericTextField(Shared.getMessage("Priority F2"), 0.0, 3.0, 24);
        tableinput.addNumericTextField(Shared.getMessage("Priority F3"), 0.0, 3.0, 24);
        tableinput.addNumericTextField(Shared.getMessage("Congestion F1"), 0.0, 255.0, 24);
        tableinput.addNumericTextField(Shared.getMessage("Congestion F2"), 0.0, 255.0, 24);
        tableinput.addNumericTextField(Shared.getMessage("Congestion F3"), 0.0, 255.0, 24);
        // Fields start read-only until editable(true) is called.
        tableinput.setEditable(false);
                               
        panel.setLayout(new BorderLayout());
        panel.add(tableinput.getScrollPane(),BorderLayout.CENTER);
        panel.setRaisedBorder(0, 0,1, 1);
        
        FlatSplitPane splitPane = new FlatSplitPane();
        
        panel.setMinimumSize(new Dimension(0,0));
        panel.setPreferredSize(new Dimension(400,0));
        
        scrollpane.setMinimumSize(new Dimension(0,0));
        scrollpane.setPreferredSize(new Dimension(0,0));
        
        splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setOneTouchExpandable();
        splitPane.changeDividerSize(16);
        splitPane.setLeftComponent(panel);
        splitPane.setRightComponent(scrollpane);
        // Every resize resets the divider to 400 pixels, the panel's preferred width, so the left
        // pane returns to that width after any user drag.
        splitPane.addComponentListener(new ComponentAdapter() { @Override public void componentResized(ComponentEvent e) {FlatSplitPane splitPane=(FlatSplitPane) e.getSource();splitPane.setDividerLocation(400);}});
        
        setLayout(new BorderLayout());
        add(new FlatTitle(Shared.getMessage("Forcing. Phase level, phase priority, and congestion"), 32), BorderLayout.NORTH);
        add(splitPane, BorderLayout.CENTER);
        
    }
 
}
