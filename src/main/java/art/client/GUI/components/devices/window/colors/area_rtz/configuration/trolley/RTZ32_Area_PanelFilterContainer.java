/*
 * Shows a filter toggle button that expands to reveal a filter component below it and collapses
 * back to the button alone. Each click rebuilds the panel's children and refreshes the layout. It
 * also tells a trolley filter panel whether its filters should be skipped.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley;

import art.client.GUI.components.ArticFlatPanel;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatToggleButton;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;

import javax.swing.SwingConstants;

public class RTZ32_Area_PanelFilterContainer extends ArticFlatPanel {

    private final Component filterComponent;
    /**
     * Holds the state from before the next click; it flips only at the end of showHideFilter.
     */
    private boolean isFilterShowing = false;
    private FlatToggleButton buttonShowHideFilter;

    public RTZ32_Area_PanelFilterContainer(Component filterComponent) {
        this.filterComponent = filterComponent;
        initialise();
    }

    private void initialise() {
        buttonShowHideFilter = new FlatToggleButton();
        buttonShowHideFilter.addActionListener(this::showHideFilter);
        buttonShowHideFilter.setFocusPainted(false);
        buttonShowHideFilter.getLook().opaque = true;
        buttonShowHideFilter.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/filter-add.png"));
        buttonShowHideFilter.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonShowHideFilter.setPreferredSize(new Dimension(0, 30));
        buttonShowHideFilter.revalidate();
        buttonShowHideFilter.repaint();

        setLayout(new BorderLayout());
        // At first the button fills the whole panel; after the first hide it sits in NORTH
        // instead.
        add(buttonShowHideFilter, BorderLayout.CENTER);
    }

    private void showHideFilter(ActionEvent evt) {

        // Removing all children rebuilds each state from scratch, and both branches re-add the
        // button.
        this.removeAll();

        if(!isFilterShowing) {
            add(getPanelWith(buttonShowHideFilter).withBottomBorder(), BorderLayout.NORTH);
            add(getPanelWith(filterComponent).withTopBorder(), BorderLayout.CENTER);
        } else {
            this.add(buttonShowHideFilter, BorderLayout.NORTH);
        }

        // Each descendant is revalidated and repainted, but only once this panel has a parent.
        if(getParent() != null) ArticSwingUtils.getAllComponents(this).forEach(c -> {
            c.revalidate();
            c.repaint();
        });

        if(filterComponent instanceof RTZ32_Area_AbstractTrolleyFilterPanel) {
            // The old state is passed on: opening sends false and closing sends true, so the
            // filters are skipped while hidden.
            RTZ32_Area_AbstractTrolleyFilterPanel.class.cast(filterComponent).skipFilters(isFilterShowing);
        }
        this.isFilterShowing = !this.isFilterShowing;
    }
}
