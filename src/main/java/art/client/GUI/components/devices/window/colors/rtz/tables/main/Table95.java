/*
 * Displays the controller number and the number of groups from configuration.rtz32 as two
 * read-only numeric fields in a left pane, with the inherited scrollpane to the right of a
 * horizontal split. The constructor builds the fields in initialise before reload fills them,
 * since reload writes through tableinput. Fields are found by their translated label, so the same
 * Shared.getMessage keys must be used when adding and when setting them.
 */
package art.client.GUI.components.devices.window.colors.rtz.tables.main;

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

public class Table95 extends Table {
 
    public Table95(RTZ32_ControllerConfiguration configuration) {
        super(configuration,  "table95.html");
        initialise();
        reload(configuration);
    }
       
    @Override public void reload(RTZ32_ControllerConfiguration configuration) {
        super.reload(configuration);
 
        try{
            // If configuration or rtz32 is null the exception is swallowed and both fields keep
            // what they showed before; a failure on the second line leaves the first value already
            // written.
            tableinput.setValue(Shared.getMessage("Controller number"), configuration.rtz32.controllerNumber);
            tableinput.setValue(Shared.getMessage("Number of groups"), configuration.rtz32.numberGroups);
        }catch(Exception ex){
            
        }
                 
    }
    
    private void initialise() {
      
        FlatPanel panel = new FlatPanel();
  
        tableinput = new FlatTableInput(250);
        tableinput.addNumericTextField(Shared.getMessage("Controller number"), 0.0, 255.0, 24);
        tableinput.addNumericTextField(Shared.getMessage("Number of groups"), 0.0, 32.0, 24);
        tableinput.setEditable(false);
                               
        panel.setLayout(new BorderLayout());
        panel.add(tableinput.getScrollPane(),BorderLayout.CENTER);
        panel.setRaisedBorder(0, 0, 1, 1);
        
        FlatSplitPane splitPane = new FlatSplitPane();
        
        panel.setMinimumSize(new Dimension(0,0));
        panel.setPreferredSize(new Dimension(550,0));
        
        scrollpane.setMinimumSize(new Dimension(0,0));
        scrollpane.setPreferredSize(new Dimension(0,0));
        
        splitPane.setOrientation(JSplitPane.HORIZONTAL_SPLIT);
        splitPane.setOneTouchExpandable();
        splitPane.changeDividerSize(16);
        splitPane.setLeftComponent(panel);
        splitPane.setRightComponent(scrollpane);
        // Resetting the divider to 550 pixels on each resize holds it at the panel's preferred
        // width and undoes any user drag; the two numbers must change together.
        splitPane.addComponentListener(new ComponentAdapter() { @Override public void componentResized(ComponentEvent e) {FlatSplitPane splitPane=(FlatSplitPane) e.getSource();splitPane.setDividerLocation(550);}});
        
        setLayout(new BorderLayout());
        add(new FlatTitle(Shared.getMessage("Ng - Junction number and number of groups"), 32), BorderLayout.NORTH);
        add(splitPane, BorderLayout.CENTER);
        
    }
 
}
