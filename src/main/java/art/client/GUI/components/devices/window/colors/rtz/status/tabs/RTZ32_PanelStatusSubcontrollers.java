/*
 * Shows a controller's status as a split view, with a realtime panel taken from the enclosing
 * status panel on the left and a maps panel on the right, under a header strip. initialise builds
 * the split pane, the maps panel and a callback that rebuilds the layout. reload finds the
 * realtime panel, refreshes the maps and runs that callback. selection and deselection forward to
 * the realtime panel, and timer forwards to both child panels.
 */
package art.client.GUI.components.devices.window.colors.rtz.status.tabs;

import art.client.GUI.components.devices.window.colors.rtz.realtime.RTZ32_PanelRealtime;
import art.client.GUI.components.devices.window.colors.rtz.status.RTZ32_PanelStatus;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.function.Consumer;

public class RTZ32_PanelStatusSubcontrollers extends FlatPanel {
    
    private RTZ32_Controller       controller    = null;
    private RTZ32_PanelRealtime    realtimePanel;
    /**
     * Rebuilds the whole layout around the given left-hand component; it is set in initialise,
     * which the constructor runs before reload.
     */
    private Consumer<Component>    loadPanel;
    private FlatSplitPane          splitPane;
    private RTZ32_PanelMaps        panelMaps;
    
    public RTZ32_PanelStatusSubcontrollers(RTZ32_Controller controller){
        this.controller = controller;
        this.initialise();
        this.reload();
    }
    
    @Override
    public void selection(){
        this.reload();
        if(this.realtimePanel!=null) this.realtimePanel.selection();
        this.splitPane.setDividerLocation(0.5);
    }

    @Override
    public void deselection(){
        if(this.realtimePanel!=null) this.realtimePanel.deselection();
    }
    
    /**
     * Any exception is swallowed, so a failure in the realtime panel also skips the maps panel's
     * tick.
     */
    public void timer() {
        try{
            if(this.realtimePanel!=null) this.realtimePanel.timer();
            if(this.panelMaps!=null) this.panelMaps.timer();
        }catch(Exception exception){}
    }
    
    public void reload() {
        try{
            // The realtime panel is looked up only once, on the grandparent, which must be an
            // RTZ32_PanelStatus or the cast throws. From the constructor there is no parent yet,
            // so realtimePanel stays null and the next call throws. That exception is swallowed,
            // so only the divider is set and the maps side shows until a later reload.
            if(this.getParent()!=null && this.getParent().getParent()!=null && this.realtimePanel==null){
                RTZ32_PanelStatus panelStatus=(RTZ32_PanelStatus) this.getParent().getParent();
                this.realtimePanel=panelStatus.getPanelRealtime();
            }
            if(this.panelMaps!=null) this.panelMaps.reload();
            this.realtimePanel.setHeaderPosition(RTZ32_PanelRealtime.HEADER_POSITION.TOP);
            this.loadPanel.accept(this.realtimePanel);
        }catch(Exception exception){}
        this.splitPane.setDividerLocation(0.5);
    }
    
    private void initialise() {
        try{
            this.splitPane=new FlatSplitPane(1);
            this.loadPanel=(Component component)->{
                // Clearing first stops repeated reloads from stacking another header and split
                // pane; the header title comes from the realtime panel, so this throws while it is
                // null.
                this.removeAll();
                this.add(ArticSwingUtils.getPanelWithBorders(ArticSwingUtils.getPanelWithTitle(this.realtimePanel.getHeader(),Shared.getMessage("General status")), ArticSwingUtils.Border.BOTTOM), BorderLayout.NORTH);
                this.add(this.splitPane, BorderLayout.CENTER);
                
                this.splitPane.setLeftComponent(component);
                
                
                this.revalidate();
                this.repaint();
            };
            this.panelMaps=new RTZ32_PanelMaps(this.controller);
            this.splitPane.setRightComponent(ArticSwingUtils.getPanelWithTitle(this.panelMaps, Shared.getMessage("Maps")));
            this.splitPane.setOneTouchExpandable();
            this.splitPane.setDividerLocation(0.5);
            
            this.setLayout(new BorderLayout());
            this.add(splitPane, BorderLayout.CENTER);
            
            this.revalidate();
            this.repaint();
        } catch (Exception exception) {}
    }
    
    
}
