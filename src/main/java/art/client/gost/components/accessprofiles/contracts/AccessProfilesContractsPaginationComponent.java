/*
 * Shows a pagination bar of first, previous, page label with a page field, next and last controls,
 * and loads contract summaries into the linked table one page of LIMIT rows at a time. Call
 * setTable first, then setFilter and setOrder, then prepareQuery; prepareQuery asks the server for
 * the page count and then shows page 0. Every move, whether from a button, the page field or
 * reloadCurrentPage, goes through goToPage. goToPage checks the page against currentPage and
 * total_pages, queries the server and refreshes the table and the label. Typing in the page field
 * only moves after a one-second pause.
 */
package art.client.gost.components.accessprofiles.contracts;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.FlatSyncButton;
import art.client.gost.components.windows.WindowAccessProfiles;
import art.client.gost.interfaces.IGostPanel;
import art.client.gost.invokes.InvokesAccessProfiles;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatTextField;
import art.library.model.devices.gost.types.permissions.Access_Contract_Summary;
import art.library.model.devices.gost.types.permissions.List_Contracts;
import art.library.utils.resources.Resources;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.concurrent.CompletableFuture;

public class AccessProfilesContractsPaginationComponent extends ArticFlatPanel implements IGostPanel {

    /**
     * Rows per page and query size; the query offset is page * LIMIT, so page 2 starts at row
     * 2000.
     */
    private long LIMIT = 1000;
    /**
     * Zero-based index of the page on screen; -1 means no page is loaded yet.
     */
    private long currentPage = -1;

    /**
     * Page count reported by the server; while it is 0, goToPage rejects every page.
     */
    private long total_pages = 0;
    /**
     * Filter and order are sent unchanged with every query and take effect only on the next
     * prepareQuery or page load.
     */
    private String filter = "";
    private String order = "";
    /**
     * Stays null until setTable; goToPage does nothing while it is null.
     */
    private AccessProfilesContractSummaryTable table;

    private FlatLabel labelCurrentPage;
    /**
     * Filled by initialise with every FlatButton found in this panel, so all of them can be turned
     * off during a query.
     */
    private final List<FlatButton> lbuttons = new ArrayList<>();
    private FlatTextField textFieldPage;

    public AccessProfilesContractsPaginationComponent () {
        initialise();
    }

    /**
     * Links both ways by registering this component on the table; call it before prepareQuery,
     * which uses the table directly.
     */
    public void setTable(AccessProfilesContractSummaryTable table) {
        this.table = table;
        this.table.setPaginationComponent(this);
    }

    public void setFilter(String filter) {
        this.filter = filter;
    }

    public void setOrder(String order) {
        this.order = order;
    }

    /**
     * Queries the same page again but does not recount total_pages; with currentPage still -1 it
     * does nothing.
     */
    public void reloadCurrentPage() {
        goToPage(currentPage);
    }

    private void initialise() {
        final FlatButton buttonFirst = new FlatSyncButton();
        buttonFirst.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/fast-backward-arrows.png"));
        buttonFirst.addActionListener(this::goToFirstPage);

        final FlatButton buttonPrevious = new FlatSyncButton();
        buttonPrevious.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/play40.png"));
        buttonPrevious.addActionListener(this::goToPreviousPage);

        final ArticFlatPanel panelPage = new ArticFlatPanel();
        labelCurrentPage = new FlatLabel("0/0");
        labelCurrentPage.getLook().horizontalAlignment = SwingConstants.CENTER;
        labelCurrentPage.getLook().font = new Font(labelCurrentPage.getLook().font.getName(), Font.PLAIN, 18);
        labelCurrentPage.revalidate();

        textFieldPage = new FlatTextField();
        // The range starts at 0..1; prepareQuery widens it to 0..total_pages.
        textFieldPage.setNumeric(true, 0.0d, 1.0d);
        // Invoked by name through reflection when the page field changes
        textFieldPage.setField(this, "textFieldChanged");
        textFieldPage.getLook().horizontalAlignment = SwingConstants.CENTER;
        textFieldPage.revalidate();

        panelPage.setLayout(new GridLayout(1,2));
        panelPage.add(ArticFlatPanel.getPanelWith(labelCurrentPage).withRightBorder());
        panelPage.add(ArticFlatPanel.getPanelWith(textFieldPage).withLeftBorder());

        final FlatButton buttonNext = new FlatSyncButton();
        buttonNext.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/play39.png"));
        buttonNext.addActionListener(this::goToNextPage);

        final FlatButton buttonLast = new FlatSyncButton();
        buttonLast.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/fast-forward-arrows.png"));
        buttonLast.addActionListener(this::goToLastPage);

        this.setLayout(new GridLayout(1,5));
        this.add(ArticFlatPanel.getPanelWith(buttonFirst).withRightBorder());
        this.add(ArticFlatPanel.getPanelWith(buttonPrevious).withLeftAndRightBorders());
        this.add(panelPage.withLeftAndRightBorders());
        this.add(ArticFlatPanel.getPanelWith(buttonNext).withLeftAndRightBorders());
        this.add(ArticFlatPanel.getPanelWith(buttonLast).withLeftBorder());

        // Runs after all panels are added, so that every button is found, collected into lbuttons
        // and styled alike.
        ArticSwingUtils.getComponentsOfType(this, FlatButton.class).forEach(button -> {
            FlatButton btn = FlatButton.class.cast(button);
            lbuttons.add(btn);
            btn.getLook().horizontalAlignment = SwingConstants.CENTER;
            btn.setFocusPainted(false);
            btn.revalidate();
        });

        // Width 0 leaves the width to the parent layout, and the height is fixed at 40.
        setPreferredSize(new Dimension(0, 40));
    }

    private void disableButtons() {
        lbuttons.stream().forEach(btn -> btn.setEnabled(false));
    }

    private void enableButtons() {
        lbuttons.stream().forEach(btn -> btn.setEnabled(true));
    }

    /**
     * Shows a one-based page: currentPage 0 with total_pages 5 displays "1/5"; with nothing loaded
     * it displays "0/0".
     */
    private void updateCurrentPage() {
        String currentPage = String.valueOf(this.currentPage + 1);
        String totalPages = String.valueOf(total_pages);
        labelCurrentPage.setText(currentPage + "/" + totalPages);
    }

    /**
     * Most recent page typed in the field; Integer.MIN_VALUE means no move is waiting.
     */
    int pageTask = Integer.MIN_VALUE;

    /**
     * Waits one second for typing to settle: each change records its page and checks after a
     * one-second sleep whether it is still the latest. Typing 3 then 4 quickly loads only page 4,
     * which is zero-based page 3. After a load the marker is reset, so a repeated value within the
     * same second does not trigger a second load.
     */
    private void textFieldChanged(int page) {
        pageTask = page;
        CompletableFuture.runAsync(() -> {
            ArticSwingUtils.sleep(1000);
            SwingUtilities.invokeLater(() -> {
                if (pageTask != page) return;
                goToPage(page - 1);
                pageTask = Integer.MIN_VALUE;
            });
        });
    }

    /**
     * On the last page the new index equals total_pages, so goToPage ignores it.
     */
    private void goToNextPage(ActionEvent evt) {
        goToPage(currentPage + 1);
    }

    private void goToFirstPage(ActionEvent evt) {
        goToPage(0);
    }

    /**
     * On the first page this gives -1, so goToPage ignores it.
     */
    private void goToPreviousPage(ActionEvent evt) {
        goToPage(currentPage - 1);
    }

    /**
     * With zero pages this gives -1, which goToPage rejects.
     */
    private void goToLastPage(ActionEvent evt) {
        goToPage(total_pages - 1);
    }

    /**
     * Resets the state, then queries offset 0 only to read the page count; goToPage(0) then
     * queries again for the rows. If no result comes back, currentPage stays -1, total_pages stays
     * 0, and the table and label are left unchanged.
     */
    public void prepareQuery() {
        currentPage = -1;
        total_pages = 0;
        Optional<List_Contracts> listContractsOpt = InvokesAccessProfiles.listContractsValuesNoException(
                WindowAccessProfiles.serverAccess, 0, LIMIT, filter, order);

        if (listContractsOpt.isPresent()) {
            // intValue narrows the server's page count before it is stored in the long field.
            total_pages = listContractsOpt.get().pages.intValue();
            textFieldPage.setNumeric(true, 0.0d, total_pages);
            textFieldPage.setText("");

            // With no matching contracts the table is cleared and the label shows "0/0".
            if (total_pages == 0) {
                table.reload(new Access_Contract_Summary[0]);
                updateCurrentPage();
            } else
                goToPage(0);
        }
    }

    /**
     * Runs the query on the calling thread with the buttons turned off. An empty result becomes an
     * empty list, which clears the table. Page 3 queries offset 3000.
     */
    private void goToPage(long page) {
        if (table == null || page < 0 || page >= total_pages) return;

        disableButtons();

        // Set before the query, because the offset below is computed from it.
        currentPage = page;

        // New query
        List<Access_Contract_Summary> summary = InvokesAccessProfiles.listContractsNoException(
                WindowAccessProfiles.serverAccess, currentPage * LIMIT, LIMIT, filter, order)
                .orElseGet(ArrayList::new);

        table.reload(summary);

        enableButtons();
        updateCurrentPage();
    }

    @Override
    public void selected() {

    }

    @Override
    public void deselected() {

    }
}
