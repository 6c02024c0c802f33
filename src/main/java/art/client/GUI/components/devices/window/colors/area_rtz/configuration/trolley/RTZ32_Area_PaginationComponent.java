/*
 * Lets a trolley tab page through time-filtered results, 100 rows at a time. First, previous, next
 * and last buttons sit around a label that shows the current page over the last page index. The
 * supplier passed to setDataSupplier is wrapped in an inner query manager, which fetches one page
 * per call and reuses the result for 30 seconds. Changing either timestamp bound resets to page 0
 * and recounts the pages. Moving to another page updates the offset and the label, then asks the
 * owning tab panel to reload; getData returns the rows for the current offset and range.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.FlatSyncButton;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatTextField;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.utils.resources.Resources;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;

import javax.swing.SwingConstants;

public class RTZ32_Area_PaginationComponent extends ArticFlatPanel{

    private final int RESULTS_PER_PAGE = 100;
    private final RTZ32_Area area;
    private final RTZ32_Area_AbstractTrolleyTabPanel tabPanel;

    /**
     * currentPage is zero-based, and totalPages is the highest reachable page index, not a count;
     * currentOffset always equals currentPage times RESULTS_PER_PAGE.
     */
    private int currentPage = 0;
    private int totalPages = 0;
    private int currentOffset = 0;
    private long totalResults = 0;

    /**
     * Until a bound is set, the defaults span every non-negative timestamp.
     */
    private long fromTimestamp = 0;
    private long toTimestamp = Long.MAX_VALUE;

    /**
     * Stays null until setDataSupplier is called; until then getData returns an empty list, and
     * updateTotalPages must not run.
     */
    private MyQueryManager queryManager = null;

    private MyPageSelectionComponent panelPageSelection;

    public RTZ32_Area_PaginationComponent(RTZ32_Area area, RTZ32_Area_AbstractTrolleyTabPanel tabPanel) {
        this.area = area;
        this.tabPanel = tabPanel;
        initialise();
    }

    public void setDataSupplier(RTZ32_Area_TrolleyDataSupplier dataSupplier) {
        queryManager = new MyQueryManager(dataSupplier);
    }

    /**
     * The cast is unchecked, so the caller's T must match the element type the supplier returns.
     */
    public <T> List<T> getData() {
        return queryManager != null ?
            (List<T>) queryManager.getData(currentOffset, fromTimestamp, toTimestamp):
            new ArrayList<>();
    }

    private void initialise() {
        FlatSyncButton buttonStartPage = new FlatSyncButton();
        buttonStartPage.addActionListener(this::startPage);
        buttonStartPage.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/fast-backward-arrows.png"));
        buttonStartPage.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonStartPage.setFocusPainted(false);
        buttonStartPage.revalidate();

        FlatSyncButton buttonPreviousPage = new FlatSyncButton();
        buttonPreviousPage.addActionListener(this::previousPage);
        buttonPreviousPage.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/play40.png"));
        buttonPreviousPage.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonPreviousPage.setFocusPainted(false);
        buttonPreviousPage.revalidate();

        panelPageSelection = new MyPageSelectionComponent();

        FlatSyncButton buttonNextPage = new FlatSyncButton();
        buttonNextPage.addActionListener(this::nextPage);
        buttonNextPage.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/play39.png"));
        buttonNextPage.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonNextPage.setFocusPainted(false);
        buttonNextPage.revalidate();

        FlatSyncButton buttonEndPage = new FlatSyncButton();
        buttonEndPage.addActionListener(this::endPage);
        buttonEndPage.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/fast-forward-arrows.png"));
        buttonEndPage.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonEndPage.setFocusPainted(false);
        buttonEndPage.revalidate();

        setLayout(new GridBagLayout());
        GridBagConstraints constraints = new GridBagConstraints();
        constraints.fill = GridBagConstraints.BOTH;
        constraints.gridx = 0;
        constraints.gridy = 0;
        // Each navigation cell weighs 0.7 and the page label weighs 1.4, so the label gets twice
        // the spare width of each button.
        constraints.weightx = 0.7f;
        constraints.weighty = 1;

        add(getPanelWith(buttonStartPage).withRightBorder(), constraints);

        constraints.gridx++;
        add(getPanelWith(buttonPreviousPage).withLeftAndRightBorders(), constraints);

        constraints.gridx++;
        constraints.weightx = 1.4f;
        add(getPanelWith(panelPageSelection).withLeftAndRightBorders(), constraints);

        constraints.gridx++;
        constraints.weightx = 0.7f;
        add(getPanelWith(buttonNextPage).withLeftAndRightBorders(), constraints);

        constraints.gridx++;

        add(getPanelWith(buttonEndPage).withLeftBorder(), constraints);

        // The label shows 0/0 until a timestamp change produces a count.
        panelPageSelection.setCurrentPage(currentPage, totalPages);
        setPreferredSize(new Dimension(0, 40));
    }

    /**
     * Only a real change resets to page 0 and recounts; this method does not reload the tab panel
     * itself.
     */
    public void setFromTimestamp(long from) {
        if(fromTimestamp != from) {
            fromTimestamp = from;
            currentOffset = 0;
            currentPage = 0;
            updateTotalPages();
        }
    }

    public void setToTimestamp(long to) {
        if(toTimestamp != to) {
            toTimestamp = to;
            currentOffset = 0;
            currentPage = 0;
            updateTotalPages();
        }
    }

    private void nextPage(ActionEvent evt) {
        goToPage(currentPage + 1);
    }

    private void previousPage(ActionEvent evt) {
        goToPage(currentPage - 1);
    }

    private void startPage(ActionEvent evt) {
        goToPage(0);
    }

    private void endPage(ActionEvent evt) {
        // Jumps to totalPages, which goToPage accepts because it is the last valid index.
        goToPage(totalPages);
    }

    /**
     * Indexes outside 0..totalPages and the page already shown are ignored, so a click at either
     * end does nothing; page 3, for example, gives offset 300 before the reload.
     */
    private void goToPage(int page) {
        if(page > totalPages ||
        page < 0) {
            return;
        }

        if(page == currentPage) {
            return;
        }

        currentPage = page;
        currentOffset = currentPage * RESULTS_PER_PAGE;
        panelPageSelection.setCurrentPage(currentPage, totalPages);
        tabPanel.reload();
    }

    private void updateTotalPages() {
        totalResults = queryManager.getTotalPages(fromTimestamp, toTimestamp);
        // Integer division turns a result count into the last page index: 250 results give 2, so
        // pages 0, 1 and 2 start at offsets 0, 100 and 200.
        totalPages = (int) (totalResults / RESULTS_PER_PAGE);
        panelPageSelection.setCurrentPage(currentPage, totalPages);
    }

    private class MyPageSelectionComponent extends ArticFlatPanel {

        private FlatLabel labelCurrentPage;
        private FlatTextField textFieldPage;

        public MyPageSelectionComponent() {
            initialise();
        }

        private void setCurrentPage(int page, int totalPages) {
            // Renders as "page/totalPages", for example 2/5.
            labelCurrentPage.setText(page + "/" + totalPages);
        }

        private void initialise() {
            labelCurrentPage = new FlatLabel();
            labelCurrentPage.getLook().horizontalAlignment = SwingConstants.CENTER;
            labelCurrentPage.getLook().font = new Font("arial", Font.PLAIN, 20);
            labelCurrentPage.revalidate();

            textFieldPage = new FlatTextField();
            textFieldPage.setNumeric(true,0 , (double) Integer.MAX_VALUE);
            textFieldPage.revalidate();
            // pageSelected appears here only as a string and is called nowhere else in this class,
            // so renaming it means updating this text.
            textFieldPage.setField(this, "pageSelected");

            setLayout(new GridBagLayout());
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.fill = GridBagConstraints.BOTH;
            constraints.weightx = 1;
            constraints.weighty = 1;
            constraints.gridy = 0;
            constraints.gridx = 0;

            add(labelCurrentPage, constraints);

            constraints.weightx = 0.2f;
            constraints.gridx = 1;
            constraints.insets = new Insets(5, 0, 5, 5);
        }
        private void pageSelected(String text) {
            try {
                // runAsync moves navigation to a common-pool thread, so goToPage and the reload it
                // triggers run off the caller's thread.
                CompletableFuture.runAsync( () -> goToPage(Integer.parseInt(text)));

            } catch (Exception e) {

            }
        }
    }

    /**
     * Wraps the supplier in a single-entry cache keyed by offset, from and to.
     */
    private class MyQueryManager {

        private final int MAX_CACHE_TIME_SECONDS = 30;

        private final RTZ32_Area_TrolleyDataSupplier dataSupplier;

        /**
         * The Long.MIN_VALUE sentinels keep the first request from ever matching.
         */
        private long lastFromValue = Long.MIN_VALUE;
        private long lastToValue = Long.MIN_VALUE;
        private long lastOffsetValue = Long.MIN_VALUE;
        private List lastDataQuery;

        /**
         * Holds the time of the last fetch in epoch milliseconds, not an expiry time; starting at
         * 0 makes the first call count as expired.
         */
        private long expirationCacheTime = 0;

        public MyQueryManager(RTZ32_Area_TrolleyDataSupplier dataSupplier) {
            this.dataSupplier = dataSupplier;
        }

        public List getData(long offset, long from, long to) {

            // Reuse the last result while the cache is fresh and the query parameters are unchanged
            if(!cacheHasExpired()) {
                if(lastDataQuery != null) {
                    if(offset == lastOffsetValue &&
                    from == lastFromValue &&
                    to == lastToValue) {
                        return lastDataQuery;
                    }
                }
            }

            // The parameters are recorded before the fetch and the time after it, so the 30
            // seconds run from when the supplier returns.
            lastOffsetValue = offset;
            lastFromValue = from;
            lastToValue = to;

            lastDataQuery = dataSupplier.getResult(from, to, offset);
            expirationCacheTime = System.currentTimeMillis();

            return lastDataQuery;
        }

        /**
         * Returns the supplier's result count, not a page count; updateTotalPages does the
         * division.
         */
        public long getTotalPages(long from, long to) {
            return dataSupplier.getTotalResults(from, to);
        }

        public boolean cacheHasExpired() {
            // If the last fetch ended at 10,000 ms, a call at 40,000 ms still reuses it (30,000 is
            // not greater than 30,000), while a call at 40,001 ms fetches again.
            return (System.currentTimeMillis() - expirationCacheTime) > (MAX_CACHE_TIME_SECONDS * 1000);
        }
    }
}
