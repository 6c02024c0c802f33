package art.library.tutor.gui;

import art.client.invokes.InvokesTransactions;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatWindow;
import art.library.model.transactions.tutor.Procedure;
import art.library.model.transactions.tutor.ProcedureElementInformation;
import art.library.tutor.gui.components.PanelProcedureElementInformation;
import art.library.tutor.gui.executor.PanelProcedureExecutor.MyProcedureDiagram;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

/**
 * Editor of a procedure: its folder, name and description, and the position of its elements in the diagram
 * (dragged with the mouse)
 */
public class WindowProcedureEditor extends FlatWindow {

    private final Procedure procedure;
    private FlatTableInput tableProcedure;
    private MyProcedureDiagram diagram;
    private final FlatPanel panelOptions = new FlatPanel();

    public WindowProcedureEditor() {
        this(new Procedure());
    }

    public WindowProcedureEditor(Procedure procedure) {
        super(Shared.getMessage("Procedure editor"));
        this.procedure = procedure != null ? procedure : new Procedure();
        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/procedure.png"));
        initialise();
    }

    public Procedure getProcedure() {
        return procedure;
    }

    private void initialise() {
        tableProcedure = new FlatTableInput(150);
        tableProcedure.addTitle(Shared.getMessage("Procedure"), 26);
        tableProcedure.addTextField(Shared.getMessage("Folder"), 24);
        tableProcedure.addTextField(Shared.getMessage("Name"), 24);
        tableProcedure.addTextField(Shared.getMessage("Description"), 24);
        tableProcedure.setValue(Shared.getMessage("Folder"), procedure.folder != null ? procedure.folder : "");
        tableProcedure.setValue(Shared.getMessage("Name"), procedure.name != null ? procedure.name : "");
        tableProcedure.setValue(Shared.getMessage("Description"), procedure.description != null ? procedure.description : "");
        tableProcedure.setField(Shared.getMessage("Folder"), procedure, "folder");
        tableProcedure.setField(Shared.getMessage("Name"), procedure, "name");
        tableProcedure.setField(Shared.getMessage("Description"), procedure, "description");
        tableProcedure.setEditable(true);

        diagram = new MyProcedureDiagram(procedure);
        MyDragElements dragElements = new MyDragElements();
        diagram.setSelectionListener(element -> {
            dragElements.setDragged(element);
            List<ProcedureElementInformation> lselected = new ArrayList<>();
            if (element != null) lselected.add(element);
            PanelProcedureElementInformation.selection(lselected, panelOptions, procedure, true, element == null);
        });
        diagram.addMouseMotionListener(dragElements);
        diagram.addMouseListener(dragElements);

        FlatButton buttonSave = new FlatButton(Shared.getMessage("&Save"));
        buttonSave.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
        buttonSave.setPreferredSize(new Dimension(buttonSave.getStringWidth(), 0));
        buttonSave.addActionListener(evt -> save());
        addButtonSeparator();
        addButtonMenu(buttonSave);

        FlatPanel panel = new FlatPanel();
        panel.setLayout(new BorderLayout());
        panel.add(tableProcedure.getScrollPane(), BorderLayout.NORTH);
        panel.add(diagram, BorderLayout.CENTER);
        // Information of the selected element, with the macro and resource pickers
        panelOptions.setLayout(new BorderLayout());
        panelOptions.setPreferredSize(new Dimension(360, 0));
        panel.add(panelOptions, BorderLayout.EAST);
        PanelProcedureElementInformation.selection(new ArrayList<>(), panelOptions, procedure, true, true);
        tableProcedure.setPreferredSize(new Dimension(0, tableProcedure.getDimensionHeight()));
        setContent(panel);
    }

    private void save() {
        if (procedure.name == null || procedure.name.trim().isEmpty()) {
            FlatDialog.showDialog(this, Shared.getMessage("Procedure"), Shared.getMessage("The procedure needs a name"), true, (byte) 2);
            return;
        }
        try {
            InvokesTransactions.addProcedure(procedure);
            FlatDialog.showDialog(this, Shared.getMessage("Procedure"), Shared.getMessage("Procedure saved"), true, (byte) 0);
        } catch (Exception e) {
            FlatDialog.showDialog(this, Shared.getMessage("Error"), e.getMessage(), true, (byte) 3);
        }
    }

    /** Moves the element pressed in the diagram while the mouse is dragged */
    private class MyDragElements extends MouseAdapter {

        private ProcedureElementInformation dragged = null;
        private Point2D.Double start = null;
        private Point2D.Double elementStart = null;

        void setDragged(ProcedureElementInformation element) {
            dragged = element;
            diagram.setSelected(element);
        }

        @Override
        public void mousePressed(MouseEvent e) {
            start = new Point2D.Double(e.getX(), e.getY());
            elementStart = dragged != null ? new Point2D.Double(dragged.x, dragged.y) : null;
        }

        @Override
        public void mouseDragged(MouseEvent e) {
            if (dragged == null || start == null || elementStart == null) return;
            double sx = procedure.sx != 0 ? procedure.sx : 1;
            double sy = procedure.sy != 0 ? procedure.sy : 1;
            dragged.x = elementStart.x + (e.getX() - start.x) / sx;
            dragged.y = elementStart.y + (e.getY() - start.y) / sy;
            diagram.repaint();
        }

        @Override
        public void mouseReleased(MouseEvent e) {
            start = null;
            elementStart = null;
        }
    }
}
