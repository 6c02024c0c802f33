/*
 * A Swing panel with a fluent API: each layout method clears the panel and installs a
 * BorderLayout, GridLayout or GridBagLayout, the side setters place one component per BorderLayout
 * slot, and the border toggles build up a raised border. Static factories wrap a component, split
 * pane or titled panel in a fresh BorderLayout panel. The label helpers combine these: they make
 * this panel the center of a new outer panel, put the label in its own panel on one side, and draw
 * a border on both edges where the two meet.
 */
package art.client.GUI.components;

import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatLabel;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Window;
import java.util.Optional;

import javax.swing.JComponent;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public class ArticFlatPanel extends ArticPanel {
    /**
     * These flags are only ever set to true, and updateBorders reads all four each time, so sides
     * turned on earlier stay drawn.
     */
    private boolean topBorder;
    private boolean leftBorder;
    private boolean bottomBorder;
    private boolean rightBorder;

    /**
     * When the panel has no window ancestor, Optional.of throws NullPointerException on the null;
     * the catch swallows it and the empty Optional is returned.
     */
    protected final <T extends Window> Optional<T> getParentWindow() {
        Optional<T> parentWindowOpt = Optional.empty();
        try {
            parentWindowOpt = Optional.of((T) SwingUtilities.getWindowAncestor(this));
        } catch (Exception e) { }
        return parentWindowOpt;
    }

    public ArticFlatPanel withLeftLabel(String labelText) {
        return withLabel(BorderLayout.WEST, labelText);
    }

    public ArticFlatPanel withRightLabel(String labelText) {
        return withLabel(BorderLayout.EAST, labelText);
    }

    public ArticFlatPanel withTopLabel(String labelText) {
        return withLabel(BorderLayout.NORTH, labelText);
    }

    public ArticFlatPanel withBottomLabel(String labelText) {
        return withLabel(BorderLayout.SOUTH, labelText);
    }

    // Wraps this panel in a new panel with a bordered label on the given side
    private ArticFlatPanel withLabel(String orientation, String labelText) {
        // The result is the new outer panel, not this one, so callers must add the returned panel.
        // For example, withTopLabel("X") puts the label panel in the outer north slot with a
        // bottom border and gives this panel a top border. An unknown orientation hits the default
        // branch and returns the wrapper with no label.
        ArticFlatPanel panelOutput = new ArticFlatPanel();

        panelOutput.setCenterComponent(this);

        FlatLabel label = new FlatLabel(labelText);

        switch (orientation) {
            case BorderLayout.NORTH:
                // Top and bottom labels are centered horizontally, while side labels keep the
                // FlatLabel's own alignment.
                label.getLook().horizontalAlignment = SwingConstants.CENTER;
                panelOutput.setNorthComponent(getPanelWith(label).withBottomBorder());
                withTopBorder();
                break;
            case BorderLayout.SOUTH:
                label.getLook().horizontalAlignment = SwingConstants.CENTER;
                panelOutput.setSouthComponent(getPanelWith(label).withTopBorder());
                withBottomBorder();
                break;
            case BorderLayout.WEST:
                    panelOutput.setWestComponent(getPanelWith(label).withRightBorder());
                    withLeftBorder();
                break;
            case BorderLayout.EAST:
                panelOutput.setEastComponent(getPanelWith(label).withLeftBorder());
                withRightBorder();
                break;
            default:
                break;
        }
        label.revalidate();
        return panelOutput;
    }

    public static ArticFlatPanel getPanelWith(Component com) {
        ArticFlatPanel panel = new ArticFlatPanel();
        // The layout is set explicitly so the wrapped component fills the center.
        panel.setLayout(new BorderLayout());
        panel.add(com, BorderLayout.CENTER);
        return panel;
    }

    public static ArticFlatPanel getPanelWithVerticalSplit(JComponent com1, JComponent com2) {
        return getPanelWith(ArticSwingUtils.getVerticalSplitPane(com1, com2));
    }

    public static ArticFlatPanel getPanelWithHorizontalSplit(JComponent com1, JComponent com2) {
        return getPanelWith(ArticSwingUtils.getHorizontalSplitPane(com1, com2));
    }

    public static ArticFlatPanel getPanelWithTitle(String title, Component com) {
        return getPanelWith(ArticSwingUtils.getPanelWithTitle(com, title));
    }

    public ArticFlatPanel getPanelWithTitle(String title) {
        return getPanelWith(ArticSwingUtils.getPanelWithTitle(this, title));
    }

    public ArticFlatPanel withBorderLayout() {
        // removeAll runs first, so earlier children are dropped. setBorderComponent calls this
        // whenever the layout is not a BorderLayout, so switching a grid panel to side setters
        // discards its contents.
        removeAll();
        setLayout(new BorderLayout());
        return this;
    }

    public ArticFlatPanel setNorthComponent(Component com) {
        return setBorderComponent(com, BorderLayout.NORTH);
    }

    public ArticFlatPanel setCenterComponent(Component com) {
        return setBorderComponent(com, BorderLayout.CENTER);
    }

    public ArticFlatPanel setSouthComponent(Component com) {
        return setBorderComponent(com, BorderLayout.SOUTH);
    }

    public ArticFlatPanel setEastComponent(Component com) {
        return setBorderComponent(com, BorderLayout.EAST);
    }

    public ArticFlatPanel setWestComponent(Component com) {
        return setBorderComponent(com, BorderLayout.WEST);
    }

    // Replaces any component already placed at the given border position
    private ArticFlatPanel setBorderComponent(Component com, String layoutOrientation) {
        if (getLayout() == null || !(getLayout() instanceof BorderLayout)) {
            withBorderLayout();
        }

        // BorderLayout holds one component per slot but does not remove a replaced one from the
        // container. Removing it here keeps it from lingering as an unpositioned child.
        if (((BorderLayout) BorderLayout.class.cast(getLayout())).getLayoutComponent(layoutOrientation) != null) {
            remove(((BorderLayout) BorderLayout.class.cast(getLayout())).getLayoutComponent(layoutOrientation));
        }
        add(com, layoutOrientation);
        // Revalidating and repainting makes the change show on a panel that is already displayed.
        revalidate();
        repaint();
        return this;
    }

    public ArticFlatPanel withGridLayout(int rows, int columns) {
        removeAll();
        setLayout(new GridLayout(rows, columns));
        return this;
    }

    public ArticFlatPanel withGridBagLayout() {
        removeAll();
        setLayout(new GridBagLayout());
        return this;
    }

    public ArticFlatPanel withTopAndBottomBorders() {
        topBorder = true;
        bottomBorder = true;
        return updateBorders();
    }
    
    public ArticFlatPanel withLeftAndRightBorders() {
        leftBorder = true;
        rightBorder = true;
        return updateBorders();
    }

    public ArticFlatPanel withTopBorder() {
        topBorder = true;
        return updateBorders();
    }

    public ArticFlatPanel withLeftBorder() {
        leftBorder = true;
        return updateBorders();
    }

    public ArticFlatPanel withBottomBorder() {
        bottomBorder = true;
        return updateBorders();
    }

    public ArticFlatPanel withRightBorder() {
        rightBorder = true;
        return updateBorders();
    }

    private ArticFlatPanel updateBorders() {
        // Arguments go in top, left, bottom, right order, and each side is 1 or 0. For example,
        // withTopBorder then withLeftBorder gives (1, 1, 0, 0).
        setRaisedBorder(topBorder ? 1 : 0, leftBorder ? 1 : 0, bottomBorder ? 1 : 0, rightBorder ? 1 : 0);
        return this;
    }

    /**
     * These ArticPanel hooks do nothing in this class.
     */
    @Override
    public void reload() { }

    @Override
    public void grants() { }

    @Override
    public void help() { }

    @Override
    public void timer() { }

    @Override
    public void print() { }

    @Override
    public void edit(boolean b) { }

    @Override
    public void selection() { }

    @Override
    public void deselection() { }

}
