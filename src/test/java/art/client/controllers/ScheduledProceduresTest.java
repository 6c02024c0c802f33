package art.client.controllers;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.FlatSyncButton;
import art.client.GUI.components.ScheduledTaskPopup;
import art.client.StandInFixture;
import art.client.invokes.InvokesTransactions;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.transactions.scheduler.ScheduledTask;
import art.library.tutor.gui.components.PanelPickerMacro;
import art.library.tutor.gui.components.PanelProcedureElementInformationAction;
import art.library.tutor.gui.components.PanelProcedureElementInformationResources;
import art.library.tutor.gui.components.PanePickerResource;
import art.library.tutor.gui.executor.PanelProcedureExecutor;
import art.library.tutor.gui.executor.WindowProcedureExecutor;
import art.stub.StandInTools;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The manual scheduled procedure of the stand-in raises its popup; accepting opens its executor, postponing puts
 * it off; the executor's macro and resource pickers list the server's macros and resources
 */
class ScheduledProceduresTest
{
    private StandInFixture fixture;

    // A manual task of its own for each test, with the procedure of the stand-in's one
    private ScheduledTask task;

    @BeforeEach
    void start(org.junit.jupiter.api.TestInfo info) throws Exception
    {
        fixture = StandInFixture.start();
        fixture.startClientLoggedIn();
        // The stand-in's manual task, due now
        task = fixture.standIn.getPart(StandInTools.class).getScheduledTasks().get(0);
        task.scheduledTask.specificTimestamp = 0;
        task.name = info.getDisplayName();
        task.scheduledTask.procedure.name = info.getDisplayName();
        assertTrue(InvokesTransactions.addScheduledTask(task));
    }

    @AfterEach
    void close() throws Exception
    {
        fixture.close();
    }

    // The popup of the test's task, which shows the name of its procedure
    private ScheduledTaskPopup popup() throws Exception
    {
        return waitForWindow(ScheduledTaskPopup.class, popup -> {
            try
            {
                return !findAll(popup.getContentPane(), FlatLabel.class, l -> task.name.equals(l.getText())).isEmpty();
            }
            catch (Exception e)
            {
                return false;
            }
        });
    }

    private static void press(ScheduledTaskPopup popup, String text) throws Exception
    {
        FlatSyncButton button = find(popup.getContentPane(), FlatSyncButton.class, b -> text.equals(b.getText()));
        edt(button::doClick);
    }

    @Test
    void manageProcedureAcceptsItAndOpensItsExecutorWithItsElements() throws Exception
    {
        press(popup(), "Manage procedure");

        WindowProcedureExecutor executor = waitForWindow(WindowProcedureExecutor.class, w -> w.getProcedure().name.equals(task.name));
        FlatTableVerticalFilter elements = find(executor.getContentPane(), FlatTableVerticalFilter.class, t -> t.getData().length == 3);
        List<String> lname = Arrays.stream(elements.getData()).map(e -> ((art.library.model.transactions.tutor.ProcedureElementInformation) e).name).collect(Collectors.toList());
        assertEquals(List.of("Tunnel empty", "Close", "Call the crew"), lname);
        assertFalse(InvokesTransactions.isScheduledProcedureValid(task, System.currentTimeMillis() + 3600000), "accepted, no longer pending");
    }

    @Test
    void cancelPostponesItAndAnAcceptedOneIsRefused() throws Exception
    {
        press(popup(), "Cancel");
        waitUntil("postponed", () -> !InvokesTransactions.isScheduledProcedureValid(task, System.currentTimeMillis()));
        assertTrue(InvokesTransactions.isScheduledProcedureValid(task, System.currentTimeMillis() + 6 * 60000), "due again later");
        assertTrue(windows(WindowProcedureExecutor.class, w -> w.getProcedure().name.equals(task.name)).isEmpty());

        // Once due again, another operator accepts it: this operator's accept is refused and opens nothing
        InvokesTransactions.setScheduledProcedureState(task, true);
        assertFalse(InvokesTransactions.setScheduledProcedureState(task, true));
        assertFalse(InvokesTransactions.setScheduledProcedureState(task, false));
    }

    @Test
    void executorPickersListTheServersMacrosAndResources() throws Exception
    {
        press(popup(), "Manage procedure");
        WindowProcedureExecutor executor = waitForWindow(WindowProcedureExecutor.class, w -> w.getProcedure().name.equals(task.name));
        PanelProcedureExecutor.MyProcedureDiagram diagram = find(executor.getContentPane(), PanelProcedureExecutor.MyProcedureDiagram.class, d -> true);

        // The action (at 100, 140) and its macro picker
        click(diagram, 100, 140);
        PanelProcedureElementInformationAction action = find(executor.getContentPane(), PanelProcedureElementInformationAction.class, p -> true);
        edt(find(action, FlatButton.class, b -> "Select macro".equals(b.getText()))::doClick);
        PanelPickerMacro pickerMacro = waitForWindow(PanelPickerMacro.class, PanelPickerMacro::isVisible);
        waitUntil("the macros listed", () -> leaves(find(pickerMacro.getContentPane(), JTree.class, t -> true)).containsAll(List.of("Close tunnel", "Open tunnel")));

        // The resources (at 100, 220) and the resource picker
        click(diagram, 100, 220);
        PanelProcedureElementInformationResources resources = find(executor.getContentPane(), PanelProcedureElementInformationResources.class, p -> true);
        edt(find(resources, FlatButton.class, b -> "Add resources".equals(b.getText()))::doClick);
        PanePickerResource pickerResource = waitForPopup();
        FlatTableVerticalFilter table = find(pickerResource, FlatTableVerticalFilter.class, t -> true);
        List<String> lresource = Arrays.stream(table.getData()).map(r -> ((art.library.model.transactions.tutor.Resource) r).name).sorted().collect(Collectors.toList());
        assertEquals(List.of("Crew 1", "Patrol 7"), lresource);
    }

    private static PanePickerResource waitForPopup() throws Exception
    {
        List<PanePickerResource> lpopup = new ArrayList<>();
        waitUntil("the resource picker", () -> {
            for (java.awt.Window window : java.awt.Window.getWindows())
                lpopup.addAll(findAll(window, PanePickerResource.class, PanePickerResource::isVisible));
            return !lpopup.isEmpty();
        });
        return lpopup.get(0);
    }

    private static void click(java.awt.Component component, int x, int y) throws Exception
    {
        edt(() -> {
            java.awt.event.MouseEvent event = new java.awt.event.MouseEvent(component, java.awt.event.MouseEvent.MOUSE_PRESSED, System.currentTimeMillis(), 0, x, y, 1, false);
            for (java.awt.event.MouseListener listener : component.getMouseListeners()) listener.mousePressed(event);
        });
    }

    private static List<String> leaves(JTree tree) throws Exception
    {
        return onEdt(() -> {
            List<String> lleaf = new ArrayList<>();
            collect((DefaultMutableTreeNode) tree.getModel().getRoot(), lleaf);
            return lleaf;
        });
    }

    private static void collect(DefaultMutableTreeNode node, List<String> lleaf)
    {
        if (node.isLeaf()) lleaf.add(String.valueOf(node.getUserObject()));
        for (int i = 0; i < node.getChildCount(); i++) collect((DefaultMutableTreeNode) node.getChildAt(i), lleaf);
    }
}
