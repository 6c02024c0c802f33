package art.client.gost.components.panels;

import art.library.gui.flat.FlatPanel;

/**
 * Tab of a detection that shows a component shared with other tabs: it takes the component when its
 * tab is selected (a Swing component has one parent at a time)
 */
public abstract class SharedComponentPanel extends FlatPanel
{
    public SharedComponentPanel()
    {
        super();
    }

    /**
     * The tab was selected: the panel places its component
     */
    public abstract void selected();
}
