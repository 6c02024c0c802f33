package art.client.GUI.components.devices.window.colors.area_rtz.status.beans;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.devices.window.colors.area_rtz.status.JunctionTable_RTZ32;
import art.client.GUI.components.devices.window.colors.area_rtz.status.PanelArea_RTZStatusJunctions_RTZ32;
import art.client.models.Model;
import art.client.models.Shared;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.DeviceStatus;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Forcings;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Online;
import art.library.model.devices.colors.controller.RTZ32.commands.RTZ32_Commands_Plan;

import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

/**
 * The junction beans of the area status: the columns each table gets, the values they read and the state
 */
class RTZ32_BeansTest
{
    private static RTZ32_Controller controller(String identifier)
    {
        RTZ32_Controller controller = new RTZ32_Controller(identifier);
        controller.status.status = DeviceStatus.STATUS_ONLINE;
        return controller;
    }

    @Test
    void tablesGetOneColumnPerBeanAndShowTheForcings() throws Exception
    {
        PanelArea_RTZStatusJunctions_RTZ32 panel = onEdt(() -> new PanelArea_RTZStatusJunctions_RTZ32(new ArrayList<>()));
        for (List<ITableRowBean> lbean : List.of(RTZ32_Junctions_Bean.BEAN.getBeans(), RTZ32_Information_Bean.BEAN.getBeans(), RTZ32_Forcings_Bean.BEAN.getBeans()))
        {
            JunctionTable_RTZ32 table = onEdt(() -> panel.getCustomTable(lbean));
            List<String> lcolumn = new ArrayList<>();
            for (int i = 0; i < table.tableData.getColumnCount(); i++) lcolumn.add(table.tableData.getColumnName(i));
            assertEquals(lbean.stream().map(ITableRowBean::getName).collect(Collectors.toList()), lcolumn);
        }

        RTZ32_Controller controller = controller("junction-1");
        RTZ32_Commands_Forcings forced = controller.getDeviceStatus().rtz32.forcings = new RTZ32_Commands_Forcings();
        forced.control = 2;
        forced.plan = new RTZ32_Commands_Plan();
        forced.plan.number = 3;
        forced.plan.offset = 10;
        JunctionTable_RTZ32 forcings = onEdt(() -> panel.getCustomTable(RTZ32_Forcings_Bean.BEAN.getBeans()));
        edt(() -> forcings.update(List.of(new RTZ32_Forcings_Bean(controller))));
        assertEquals("Computer", cell(forcings, "Control"));
        assertEquals("3", cell(forcings, "Distribution number"));
        assertEquals("10", cell(forcings, "Distribution offset"));
        assertEquals("", cell(forcings, "Controller status"));
    }

    @Test
    void stateIsWarningWithForcingsOrPendingsAndFollowsTheModelsCopy() throws Exception
    {
        RTZ32_Controller controller = controller("junction-2");
        RTZ32_Status_Bean bean = new RTZ32_Status_Bean(controller);
        assertEquals(AbstractRTZ32_Bean.STATE_OK, bean.getRawState());
        controller.getDeviceStatus().rtz32.pendings = new RTZ32_Commands_Online();
        controller.getDeviceStatus().rtz32.pendings.colorsMode = 3;
        assertEquals(AbstractRTZ32_Bean.STATE_WARNING, bean.getRawState());
        assertEquals("Flashing", new RTZ32_Pendings_Bean(controller).getPendingColorsMode());
        controller.status.status = DeviceStatus.STATUS_OFFLINE;
        assertEquals(AbstractRTZ32_Bean.STATE_OFFLINE, bean.getRawState());

        // The model replaces the controller on each update: the bean reads the new copy
        Shared.model = new Model();
        RTZ32_Controller update = Serialization.clone(controller);
        update.status.status = DeviceStatus.STATUS_ONLINE;
        update.getDeviceStatus().rtz32.pendings = null;
        Shared.model.modelDevices.setDevices(new RTZ32_Controller[] { update });
        assertSame(update, bean.getController());
        assertEquals(AbstractRTZ32_Bean.STATE_OK, bean.getRawState());
    }

    private static Object cell(JunctionTable_RTZ32 table, String column) throws Exception
    {
        return onEdt(() -> table.tableData.getValueAt(0, table.tableData.getColumnIndex(column)));
    }
}
