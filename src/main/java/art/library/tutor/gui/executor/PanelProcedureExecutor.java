package art.library.tutor.gui.executor;

import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.FlatGUI;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.transactions.tutor.Procedure;
import art.library.model.transactions.tutor.ProcedureElementInformation;
import art.library.tutor.gui.components.PanelProcedureElementInformation;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.AffineTransform;
import java.awt.geom.RoundRectangle2D;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Consumer;

import javax.swing.ListSelectionModel;
import javax.swing.SwingConstants;

/**
 * Execution of a procedure: the diagram of the procedure and the list of its elements; the operator marks the
 * elements done while following the procedure
 */
public class PanelProcedureExecutor extends FlatPanel {

    private final Procedure procedure;
    private final Set<ProcedureElementInformation> lDone = new HashSet<>();
    private MyProcedureDiagram diagram;
    private FlatTableVerticalFilter tableElements;
    private FlatTableInput tableSelected;
    private ProcedureElementInformation selected = null;
    // Information panel of the selected element (of the procedure when none is)
    private final FlatPanel panelOptions = new FlatPanel();

    public PanelProcedureExecutor(Procedure procedure) {
        this.procedure = procedure;
        initialise();
    }

    /** Diagram of a procedure, to be shown on its own */
    public static Component getProcedureDiagram(Procedure procedure) {
        return new MyProcedureDiagram(procedure);
    }

    public Procedure getProcedure() {
        return procedure;
    }

    /** True when every element of the procedure is done */
    public boolean isFinished() {
        return procedure.lelement == null || lDone.containsAll(procedure.lelement);
    }

    public List<ProcedureElementInformation> getDoneElements() {
        return new ArrayList<>(lDone);
    }

    private void initialise() {
        diagram = new MyProcedureDiagram(procedure);
        diagram.setDone(lDone);
        diagram.setSelectionListener(this::select);

        tableElements = new FlatTableVerticalFilter();
        tableElements.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Type"), this, "getType", 0.3f, false, true, SwingConstants.LEFT));
        tableElements.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Name"), "name", 0.5f, false, true, SwingConstants.LEFT));
        tableElements.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Done"), this, "getDone", 0.2f, false, true, SwingConstants.LEFT));
        tableElements.initialise();
        tableElements.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tableElements.setMinimumSize(new Dimension(0, 0));
        tableElements.setEditable(false);
        tableElements.allowEditing(false);
        tableElements.tableData.setData(procedure.lelement != null ? procedure.lelement.toArray() : new Object[0]);
        tableElements.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects ->
                select(objects != null && objects.length > 0 ? (ProcedureElementInformation) objects[0] : null)));
        tableElements.addFlatTableListener(ArticSwingUtils.getFlatTableListenerDoubleClick(objects -> {
            if (objects != null && objects.length == 1) toggleDone((ProcedureElementInformation) objects[0]);
        }));

        tableSelected = new FlatTableInput(150);
        tableSelected.addTitle(Shared.getMessage("Procedure"), 26);
        tableSelected.addTextField(Shared.getMessage("Name"), 24);
        tableSelected.addTextField(Shared.getMessage("Description"), 24);
        tableSelected.addTitle(Shared.getMessage("Selected element"), 26);
        tableSelected.addTextField(Shared.getMessage("Type"), 24);
        tableSelected.addTextField(Shared.getMessage("Element"), 24);
        tableSelected.addTextField(Shared.getMessage("Done"), 24);
        tableSelected.setEditable(false);
        tableSelected.setValue(Shared.getMessage("Name"), procedure.name);
        tableSelected.setValue(Shared.getMessage("Description"), procedure.description);

        FlatPanel panelRight = new FlatPanel();
        panelRight.setLayout(new BorderLayout());
        panelRight.add(tableSelected.getScrollPane(), BorderLayout.NORTH);
        panelRight.add(tableElements, BorderLayout.CENTER);
        panelOptions.setLayout(new BorderLayout());
        panelOptions.setPreferredSize(new Dimension(0, 240));
        panelRight.add(panelOptions, BorderLayout.SOUTH);
        // The operator picks the macros and resources of the elements while following the procedure
        PanelProcedureElementInformation.selection(new ArrayList<>(), panelOptions, procedure, true, true);
        tableSelected.setPreferredSize(new Dimension(0, tableSelected.getDimensionHeight()));

        FlatSplitPane splitPane = (FlatSplitPane) ArticSwingUtils.getHorizontalSplitPane(diagram, panelRight);
        splitPane.setDividerLocation(0.6);
        splitPane.setResizeWeight(0.6);

        setLayout(new BorderLayout());
        add(splitPane, BorderLayout.CENTER);
    }

    private void select(ProcedureElementInformation element) {
        selected = element;
        diagram.setSelected(element);
        List<ProcedureElementInformation> lselected = new ArrayList<>();
        if (element != null) lselected.add(element);
        PanelProcedureElementInformation.selection(lselected, panelOptions, procedure, true, element == null);
        tableSelected.setValue(Shared.getMessage("Type"), element != null ? getType(element) : "");
        tableSelected.setValue(Shared.getMessage("Element"), element != null && element.name != null ? element.name : "");
        tableSelected.setValue(Shared.getMessage("Done"), element != null ? getDone(element) : "");
    }

    /** Marks the element done, or not done */
    public void toggleDone(ProcedureElementInformation element) {
        if (!lDone.remove(element)) lDone.add(element);
        select(element);
        tableElements.repaint();
        diagram.repaint();
    }

    private String getType(Object element) {
        return MyProcedureDiagram.getTypeName((ProcedureElementInformation) element);
    }

    private String getDone(Object element) {
        return lDone.contains(element) ? Shared.getMessage("Yes") : Shared.getMessage("No");
    }

    /**
     * Diagram of the elements of a procedure at their positions, with the scale and translation of the procedure
     */
    public static class MyProcedureDiagram extends FlatPanel {

        private static final int ELEMENT_WIDTH = 140;
        private static final int ELEMENT_HEIGHT = 50;

        private final Procedure procedure;
        private Set<ProcedureElementInformation> lDone = new HashSet<>();
        private ProcedureElementInformation selected = null;
        private Consumer<ProcedureElementInformation> selectionListener = null;

        public MyProcedureDiagram(Procedure procedure) {
            this.procedure = procedure;
            setOpaque(true);
            addMouseListener(new MouseAdapter() {
                @Override
                public void mousePressed(MouseEvent e) {
                    ProcedureElementInformation element = getElementAt(e.getX(), e.getY());
                    if (selectionListener != null) selectionListener.accept(element);
                }
            });
        }

        public void setDone(Set<ProcedureElementInformation> lDone) {
            this.lDone = lDone;
        }

        public void setSelected(ProcedureElementInformation element) {
            this.selected = element;
            repaint();
        }

        public void setSelectionListener(Consumer<ProcedureElementInformation> listener) {
            this.selectionListener = listener;
        }

        /** Type of an element from its class: ProcedureElementInformationAction is "Action" */
        public static String getTypeName(ProcedureElementInformation element) {
            String name = element.getClass().getSimpleName().replace("ProcedureElementInformation", "");
            return Shared.getMessage(name.isEmpty() ? "Element" : name);
        }

        private AffineTransform getTransform() {
            AffineTransform transform = new AffineTransform();
            transform.translate(procedure.tx, procedure.ty);
            transform.scale(procedure.sx != 0 ? procedure.sx : 1, procedure.sy != 0 ? procedure.sy : 1);
            return transform;
        }

        private ProcedureElementInformation getElementAt(int x, int y) {
            if (procedure.lelement == null) return null;
            try {
                java.awt.geom.Point2D point = getTransform().inverseTransform(new java.awt.geom.Point2D.Double(x, y), null);
                for (ProcedureElementInformation element : procedure.lelement) {
                    if (getShape(element).contains(point)) return element;
                }
            } catch (Exception e) {
            }
            return null;
        }

        private static RoundRectangle2D getShape(ProcedureElementInformation element) {
            return new RoundRectangle2D.Double(element.x - ELEMENT_WIDTH / 2.0, element.y - ELEMENT_HEIGHT / 2.0, ELEMENT_WIDTH, ELEMENT_HEIGHT, 16, 16);
        }

        @Override
        protected void paintComponent(Graphics g) {
            super.paintComponent(g);
            Graphics2D g2 = (Graphics2D) g.create();
            try {
                g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
                g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
                Color background = Color.white;
                Color foreground = Color.darkGray;
                try {
                    background = FlatGUI.lookDesign.getColor("table.color.background");
                    foreground = FlatGUI.lookDesign.getColor("label.color.foreground");
                    g2.setFont(FlatGUI.lookDesign.getFont("label.font"));
                } catch (Exception e) {
                }
                g2.setColor(background);
                g2.fillRect(0, 0, getWidth(), getHeight());
                if (procedure == null || procedure.lelement == null) return;

                g2.transform(getTransform());
                for (ProcedureElementInformation element : procedure.lelement) {
                    RoundRectangle2D shape = getShape(element);
                    g2.setColor(lDone.contains(element) ? new Color(200, 235, 200) : new Color(225, 232, 245));
                    g2.fill(shape);
                    g2.setStroke(new BasicStroke(element == selected ? 3 : 1));
                    g2.setColor(element == selected ? new Color(40, 90, 200) : foreground);
                    g2.draw(shape);

                    g2.setColor(foreground);
                    FontMetrics metrics = g2.getFontMetrics();
                    String type = getTypeName(element);
                    String name = element.name != null ? element.name : "";
                    g2.drawString(type, (float) (element.x - metrics.stringWidth(type) / 2.0), (float) (element.y - 4));
                    g2.drawString(fit(name, metrics), (float) (element.x - metrics.stringWidth(fit(name, metrics)) / 2.0), (float) (element.y + metrics.getAscent()));
                }
            } finally {
                g2.dispose();
            }
        }

        private static String fit(String text, FontMetrics metrics) {
            if (metrics.stringWidth(text) <= ELEMENT_WIDTH - 10) return text;
            String result = text;
            while (result.length() > 1 && metrics.stringWidth(result + "...") > ELEMENT_WIDTH - 10) result = result.substring(0, result.length() - 1);
            return result + "...";
        }
    }
}
