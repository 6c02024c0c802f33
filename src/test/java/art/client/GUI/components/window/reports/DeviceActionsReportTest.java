package art.client.GUI.components.window.reports;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.window.ArticWindow;
import art.client.GUI.components.window.GuiManager;
import art.client.GUI.components.window.reports.actions.PanelReportFilterActions;
import art.client.GUI.components.window.reports.commonfilters.AbstractPanelReportFilter;
import art.client.GUI.components.window.reports.commonfilters.PanelReportFilterDevices;
import art.client.GUI.components.window.reports.commonfilters.PanelReportFilterGroups;
import art.client.GUI.components.window.reports.commonfilters.PanelReportFilterTypes;
import art.client.StandInFixture;
import art.client.invokes.Invokes;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.bollard.BollardCommands;
import art.library.model.devices.bollard.Bollard;
import art.library.model.devices.bollard.commands.BollardCommandsGeneral;
import art.library.model.report.ReportDeviceAction;

import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.stream.Collectors;

import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The device-actions report from the main window's menu: for a period and devices, an empty period giving an
 * empty report; its filters narrow one another
 */
class DeviceActionsReportTest
{
    private StandInFixture fixture;

    private PanelReportsGeneral panel;

    @BeforeEach
    void open() throws Exception
    {
        fixture = StandInFixture.start();
        fixture.startClientLoggedIn();
        waitUntil("the bollards loaded", () -> Shared.model.modelDevices.getDevice("bollard-2") != null);
        GuiManager.newReportsWindow();
        panel = (PanelReportsGeneral) waitForWindow(ArticWindow.class, w -> w.getContent() instanceof PanelReportsGeneral).getContent();
    }

    @AfterEach
    void close() throws Exception
    {
        fixture.close();
    }

    private static void lock(String identifier) throws Exception
    {
        BollardCommands commands = new BollardCommands();
        commands.general = new BollardCommandsGeneral();
        commands.deviceIdentifier = identifier;
        Invokes.sendCommands("devices", Shared.model.modelDevices.getDevice(identifier), commands);
    }

    private <T extends AbstractPanelReportFilter> T filter(Class<T> type) throws Exception
    {
        return find(panel, type, f -> true);
    }

    // The table of the elements offered (first) or selected (second) of the filter
    private static FlatTableVerticalFilter table(AbstractPanelReportFilter filter, int index) throws Exception
    {
        return findAll(filter, FlatTableVerticalFilter.class, t -> true).get(index);
    }

    private static Set<String> offered(AbstractPanelReportFilter filter) throws Exception
    {
        return onEdt(() -> Arrays.stream(table(filter, 0).getData()).map(Object::toString).collect(Collectors.toCollection(TreeSet::new)));
    }

    private static void choose(AbstractPanelReportFilter filter, String element) throws Exception
    {
        FlatTableVerticalFilter table = table(filter, 0);
        edt(() -> table.listFlatTableListener.forEach(listener -> listener.doubleClick(new Object[] { element })));
    }

    private List<ReportDeviceAction> report(String from, String to) throws Exception
    {
        FlatTableInput period = find(panel, FlatTableInput.class, t -> t.getComponentValue("From") != null);
        edt(() -> {
            ((JTextComponent) period.getComponentValue("From")).setText(from);
            ((JTextComponent) period.getComponentValue("To")).setText(to);
        });
        edt(find(panel, FlatButton.class, b -> "Get report".equals(b.getText()))::doClick);
        waitUntil("the report", () -> onEdt(() -> panel.labelStatus.getText()).endsWith("rows"));
        return onEdt(() -> Arrays.stream(panel.tableReport.getData()).map(ReportDeviceAction.class::cast).collect(Collectors.toList()));
    }

    @Test
    void reportOfThePeriodAndDevicesAndEmptyOneOfAnEmptyPeriod() throws Exception
    {
        lock("bollard-1");
        lock("bollard-2");
        choose(filter(PanelReportFilterDevices.class), "bollard-1");

        List<ReportDeviceAction> lrow = report("01/01/2020 00:00", "01/01/2099 00:00");
        assertEquals(1, lrow.size());
        assertEquals("bollard-1", lrow.get(0).deviceIdentifier);
        assertEquals("general", lrow.get(0).action);

        assertTrue(report("01/01/2020 00:00", "02/01/2020 00:00").isEmpty());
        assertEquals("0 rows", onEdt(() -> panel.labelStatus.getText()));
    }

    @Test
    void filtersOfferOnlyWhatTheOthersAllowAndGiveTheirSelection() throws Exception
    {
        // The filters' tabs take the place of the device tree
        assertNull(onEdt(() -> panel.treeDevices.getParent()));
        assertTrue(offered(filter(PanelReportFilterDevices.class)).containsAll(List.of("bollard-1", "no-1", "meteo-1")));

        choose(filter(PanelReportFilterGroups.class), "Access");
        waitUntil("the devices of the group", () -> offered(filter(PanelReportFilterDevices.class)).equals(Set.of("bollard-1", "bollard-2")));
        assertEquals(Set.of(Bollard.class.getName()), offered(filter(PanelReportFilterTypes.class)));
        // The bollards' actions and the alarms'
        assertTrue(offered(filter(PanelReportFilterActions.class)).containsAll(List.of("general", "Validate alarm")));

        choose(filter(PanelReportFilterDevices.class), "bollard-2");
        choose(filter(PanelReportFilterDevices.class), "bollard-1");
        AbstractPanelReportFilter.FilterParameter parameter = filter(PanelReportFilterDevices.class).getFilterParametersSupllier().get();
        assertEquals("devices", parameter.filterKey);
        assertEquals("bollard-1;bollard-2", parameter.filterParameters);
        assertTrue(filter(PanelReportFilterTypes.class).getFilterParametersSupllier().isEmpty());
    }
}
