/*
 * Shows the children of a CardGroup as a paged grid of PanelCardSelection tiles above a strip of
 * back, previous and next buttons. reload(CardGroup) sizes the grid from the panel's current size
 * and the child count, then reload(int) fills one page, and a resize runs the same sequence again.
 * Clicking a tile either drills into its children, wrapped in a new group whose parent is the
 * current one, or, for a tile naming a card, loads that card's definition and SVG/Java files from
 * disk and opens a WindowCard. group, currentPage, numberPages and the grid sizes are state shared
 * by these methods.
 */
package art.library.card.gui;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.window.card.CardJson;
import art.client.GUI.components.window.card.WindowCard;
import art.client.models.Shared;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatWindow;
import art.library.interop.serialization.Serialization;
import art.library.model.transactions.card.CardEvent;
import art.library.model.transactions.card.CardMap;
import art.library.model.transactions.card.types.CardGroup;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.io.File;
import java.nio.file.Files;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

/**
 * This panel allows for the selection of a card.
 */
public class PanelCardsSelection extends ArticPanel {

    private FlatPanel panel2 = null;

    private FlatPanel panel3 = null;

    /**
     * The group currently on display; it is replaced on drill-down and when going to the parent.
     */
    private CardGroup group;

    private FlatButton button1 = null;

    private FlatButton button2 = null;

    private FlatButton button3 = null;

    /**
     * Zero-based page index, moved only within 0..numberPages by the navigation buttons and
     * clamped when a reload lowers numberPages.
     */
    private int currentPage = 0;

    /**
     * Index of the last page rather than a count, so pages run from 0 to numberPages inclusive.
     */
    private int numberPages = 0;

    private int itemsxPage = 0;

    private int itemsx = 0;

    private int itemsy = 0;

    private ActionListener listener = null;

    /**
     * Creates new form PanelCardsSelection
     */
    public PanelCardsSelection(CardGroup group) {
        // initialise must run first because reload reads panel2's size; if panel2 is not laid out
        // yet its size is 0 by 0, so the grid starts at 1 by 1 until the resize listener
        // recomputes it.
        try {
            this.group = group;
            initialise();
            reload(group);
        } catch (Exception ex) {
        }
    }

    @Override
    public void selection() {
        deselection();
        try {
            FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);

        } catch (Exception ex) {
        }
    }

    @Override
    public void deselection() {
        try {
            FlatWindow window = (FlatWindow) SwingUtilities.getRoot(this);

        } catch (Exception ex) {
        }
    }

    @Override
    public void grants() {
    }

    @Override
    public void help() {
    }

    @Override
    public void timer() {
    }

    @Override
    public void print() {
    }

    @Override
    public void edit(boolean selectedEdit) {
    }

    @Override
    public void reload() {
    }

    /**
     * Reload function.
     *
     * @param group Card group to be shown.
     */
    public void reload(CardGroup group) {
        // A group with no child list is ignored, which leaves the current group and page
        // unchanged.
        if (group.groups != null) {
            this.group = group;
            // The grid fits as many 356 by 280 pixel cells as the panel holds, and integer
            // division truncates. Math.max keeps at least one column and one row; for example, an
            // 800 by 600 panel gives 2 columns, 2 rows and 4 tiles per page.
            itemsx = Math.max(1, (int) Math.floor((panel2.getWidth() / 356)));
            itemsy = Math.max(1, (int) Math.floor((panel2.getHeight() / 280)));
            itemsxPage = itemsx * itemsy;
            // With 10 children and 4 per page this gives 2, so pages 0, 1 and 2 exist and page 2
            // shows children 8 and 9 plus two empty cells.
            numberPages = (int) Math.floor(group.groups.size() / itemsxPage);
            // When fewer children exist than one page holds, the grid is squared to its smaller
            // side and the page count is recomputed. For example, a 1100 by 300 panel (3 by 1)
            // with 2 children gives 0, so the grid becomes 1 by 1 and numberPages becomes 2.
            if (numberPages == 0) {
                int items = Math.min(itemsx, itemsy);
                itemsx = items;
                itemsy = items;
                itemsxPage = itemsx * itemsy;
                numberPages = (int) Math.floor(group.groups.size() / itemsxPage);
            }
            // currentPage is not reset when the group changes; it is only lowered so it never
            // passes the last page.
            if (currentPage > numberPages) {
                currentPage = numberPages;
            }
            reload(currentPage);
        }
    }

    /**
     * Initialise the content.
     */
    private void initialise() {
        // Created first so that every tile built later in reload(int) shares this one listener.
        listener = new MyActionLister();

        FlatPanel panel1 = new FlatPanel();
        panel2 = new FlatPanel();
        panel2.setRaisedBorder(0, 0, 1, 0);
        panel3 = new FlatPanel();

        FlatPanel panel3_1 = new FlatPanel();
        button1 = new FlatButton();
        button1.getLook().horizontalAlignment = SwingConstants.CENTER;
        button1.getLook().verticalAlignment = SwingConstants.CENTER;
        button1.setIcon(Resources.getResourceURL("data/" + Shared.getApplicationName() + "/icons/32x32/back-arrow.png"));
        panel3_1.setLayout(new BorderLayout());
        panel3_1.add(button1);
        panel3_1.setRaisedBorder(0, 0, 0, 1);
        // The back button goes to the parent group and is enabled only while a parent exists.
        button1.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent aevent) {
                parentPage();
            }
        });

        FlatPanel panel3_2 = new FlatPanel();
        button2 = new FlatButton();
        button2.getLook().horizontalAlignment = SwingConstants.CENTER;
        button2.getLook().verticalAlignment = SwingConstants.CENTER;
        button2.setIcon(Resources.getResourceURL("data/" + Shared.getApplicationName() + "/icons/32x32/left-arrow.png"));
        panel3_2.setLayout(new BorderLayout());
        panel3_2.add(button2);
        panel3_2.setRaisedBorder(0, 1, 0, 1);
        button2.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent aevent) {
                previousPage();
            }
        });

        FlatPanel panel3_3 = new FlatPanel();
        button3 = new FlatButton();
        button3.getLook().horizontalAlignment = SwingConstants.CENTER;
        button3.getLook().verticalAlignment = SwingConstants.CENTER;
        button3.setIcon(Resources.getResourceURL("data/" + Shared.getApplicationName() + "/icons/32x32/right-arrow.png"));
        panel3_3.setLayout(new BorderLayout());
        panel3_3.add(button3);
        panel3_3.setRaisedBorder(0, 1, 0, 0);
        button3.addActionListener(new java.awt.event.ActionListener() {
            @Override
            public void actionPerformed(java.awt.event.ActionEvent aevent) {
                nextPage();
            }
        });

        panel3.setLayout(new GridLayout(1, 3));
        panel3.add(panel3_1);
        panel3.add(panel3_2);
        panel3.add(panel3_3);
        // Fixed 64-pixel-high strip; BorderLayout stretches it across the full width at the
        // bottom.
        panel3.setPreferredSize(new Dimension(0, 64));
        panel3.setRaisedBorder(1, 0, 0, 0);

        setBackground(FlatGUI.lookDesign.getColor("window.color.background.content"));
        setLayout(new BorderLayout());
        add(panel2, BorderLayout.CENTER);
        add(panel3, BorderLayout.SOUTH);

        // The field group is read when the resize happens, so the grid is recomputed for whichever
        // group is currently shown.
        this.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                reload(group);
            }
        });
    }

    /**
     * Go to the previous page.
     */
    private void previousPage() {
        if (currentPage > 0) {
            currentPage--;
            reload(currentPage);
        }
    }

    /**
     * Go to the parent of this one.
     */
    private void parentPage() {
        // Going up reuses reload(CardGroup), so the parent gets its own page count, and
        // currentPage is kept unless it exceeds that count.
        if (group.parent != null) {
            reload(group.parent);
        }
    }

    /**
     * Go to the next page.
     */
    private void nextPage() {
        if (currentPage < numberPages) {
            currentPage++;
            reload(currentPage);
        }
    }

    /**
     * Reload panel number.
     *
     * @param pageNumber Page to be shown.
     */
    private void reload(int pageNumber) {
        try {
            // Button states follow the page just chosen: back needs a parent, previous needs an
            // earlier page and next needs a later one.
            button1.setEnabled(group.parent != null);
            button2.setEnabled(pageNumber > 0);
            button3.setEnabled(pageNumber < numberPages);
            panel2.removeAll();
            panel2.setLayout(new GridLayout(itemsy, itemsx));
            // First child index for the page; for example, page 2 with 4 tiles per page starts at
            // child 8.
            int itemfirst = pageNumber * itemsxPage;
            for (int i = 0; i < itemsy * itemsx; i++) {
                try {
                    // Past the end of the child list, get throws and the catch adds an empty
                    // panel, so every page fills its whole grid; a child that is not a CardGroup
                    // also becomes an empty cell.
                    PanelCardSelection panelCardSelection = new PanelCardSelection((CardGroup) group.groups.get(itemfirst + i));
                    panelCardSelection.setActionListener(listener);
                    panel2.add(panelCardSelection);
                } catch (Exception ex) {
                    panel2.add(new FlatPanel());
                }
            }
            // The tiles were swapped after the panel was shown, so layout and painting must be
            // redone.
            panel2.revalidate();
            panel2.repaint();
        } catch (Exception e) {
        }
    }

    /**
     * Listener to the selection of the panel.
     */
    private class MyActionLister implements ActionListener {

        @Override
        public void actionPerformed(ActionEvent aevent) {
            try {
                // Tiles fire with themselves as the source, which is what makes this cast hold;
                // any other source ends in the outer catch.
                PanelCardSelection panelCardSelection = (PanelCardSelection) aevent.getSource();
                // A tile with children drills down: a new group holds those children with the
                // currently shown group as parent, so the back button returns here.
                if (panelCardSelection.getCardGroup() != null && panelCardSelection.getCardGroup().groups != null && panelCardSelection.getCardGroup().groups.size() > 0) {
                    CardGroup childgroup = new CardGroup();
                    childgroup.parent = group;
                    childgroup.groups = panelCardSelection.getCardGroup().groups;
                    reload(childgroup);
                }
                // Checked independently of the drill-down above, so a tile with both children and
                // a card does both.
                if (panelCardSelection.getCardGroup().card != null) {
                    String cardsPath = "data/art.client/cardevents/";
                    String cardIdentifier = panelCardSelection.getCardGroup().card;
                    // events.json is read again on every click, so changes to it on disk apply to
                    // the next card opened.
                    CardJson cardJson = (CardJson) Serialization.deserialize(CardJson.class, new File(cardsPath + "events.json"));
                    File fileSvg = null;
                    File fileJava = null;
                    for (CardEvent card : cardJson.lCards) {
                        if (card.name.equals(cardIdentifier)) {
                            for (CardMap cMap : card.overview) {
                                // Each map's files are read in their own try, so a missing file
                                // skips only that map; if the SVG reads but the Java file does
                                // not, only svg is replaced.
                                try {
                                    fileSvg = new File(cardsPath + "/svg/" + cMap.identifier + "Overview.svg");
                                    fileJava = new File(cardsPath + "/java/" + cMap.identifier + "Overview.java");
                                    cMap.svg = Files.readAllBytes(fileSvg.toPath());
                                    cMap.java = Files.readAllBytes(fileJava.toPath());
                                } catch (Exception ex) {
                                }
                            }
                            // Focus and detail maps load the same way and differ only in the file
                            // name suffix.
                            for (CardMap cMap : card.focus) {
                                try {
                                    fileSvg = new File(cardsPath + "/svg/" + cMap.identifier + "Focus.svg");
                                    fileJava = new File(cardsPath + "/java/" + cMap.identifier + "Focus.java");
                                    cMap.svg = Files.readAllBytes(fileSvg.toPath());
                                    cMap.java = Files.readAllBytes(fileJava.toPath());
                                } catch (Exception ex) {
                                }
                            }
                            for (CardMap cMap : card.detail) {
                                try {
                                    fileSvg = new File(cardsPath + "/svg/" + cMap.identifier + "Detail.svg");
                                    fileJava = new File(cardsPath + "/java/" + cMap.identifier + "Detail.java");
                                    cMap.svg = Files.readAllBytes(fileSvg.toPath());
                                    cMap.java = Files.readAllBytes(fileJava.toPath());
                                } catch (Exception ex) {
                                }
                            }

                            // Opens a 1024 by 768 window at the screen origin for the matching
                            // card, with the file contents attached to its maps.
                            WindowCard windowCard = new WindowCard(card);
                            windowCard.startGUI(0, 0, 1024, 768, true, true);
                        }

                    }
                }
            } catch (Exception ex) {
            }
        }
    }
}
