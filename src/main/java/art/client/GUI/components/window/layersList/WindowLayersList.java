package art.client.GUI.components.window.layersList;

import art.client.GUI.components.window.ArticWindow;
import art.client.models.Shared;
import art.library.gui.flat.FlatToggleButton;

/**
 * Window of the map layers of the users and groups
 */
public class WindowLayersList extends ArticWindow
{
    public final PanelLayersList_fromUser panelLayersList;

    public WindowLayersList()
    {
        super();
        setTitle(Shared.getMessage("User Layers"));
        panelLayersList = new PanelLayersList_fromUser(this);
        FlatToggleButton buttonEdit = new FlatToggleButton(Shared.getMessage("Edit"));
        buttonEdit.addActionListener(evt -> edit(buttonEdit.isSelected()));
        buttonEdit.setVisible(Shared.model.currentSession.getPermissionFeature("Map", "Edit"));
        addButtonMenu(buttonEdit);
        setContent(panelLayersList);
        startGUI(0, 0, 1000, 700, true, true);
    }

    @Override
    public void help()
    {
    }

    @Override
    public void edit(boolean value)
    {
        panelLayersList.edit(value);
    }
}
