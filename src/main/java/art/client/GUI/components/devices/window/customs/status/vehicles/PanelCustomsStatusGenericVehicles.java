package art.client.GUI.components.devices.window.customs.status.vehicles;

import art.client.GUI.components.devices.window.customs.status.beans.ParkingStatusVehicleBean;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.rzeszow.customs.Customs;

import java.awt.BorderLayout;
import java.awt.Rectangle;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.SwingUtilities;

/**
 * A vehicle list of a customs. On every timer the subclass asks its server (getData) for the list when it
 * changed after the last change received (timestamp), and shows the answer with updateTableAndScroll: the
 * rows become the vehicles answered, or, when rows are removed manually, the vehicles answered are added
 * to the rows (a vehicle already shown is replaced).
 */
public abstract class PanelCustomsStatusGenericVehicles extends FlatPanel
{
    protected Customs device;
    protected FlatTableVerticalFilter tableRealtime;
    protected FlatPanel panelTable;

    // Last change of the vehicles received
    protected long timestamp = 0;

    private boolean removeDataManually = false;
    private final AtomicBoolean asking = new AtomicBoolean(false);

    public PanelCustomsStatusGenericVehicles(Customs device)
    {
        this.device = device;
        initialise();
    }

    /**
     * Asks the server for the vehicles changed after the timestamp and shows them
     */
    protected abstract void getData() throws SerializationException;

    /**
     * Table of the vehicles
     */
    protected abstract FlatTableVerticalFilter getTableVerticalFilter();

    protected void initialise()
    {
        tableRealtime = getTableVerticalFilter();
        panelTable = new FlatPanel();
        panelTable.setLayout(new BorderLayout());
        panelTable.add(tableRealtime, BorderLayout.CENTER);
        setLayout(new BorderLayout());
        add(panelTable, BorderLayout.CENTER);
    }

    /**
     * True: the rows stay until they are removed, the vehicles answered are added to them
     */
    protected void removeDataManually(boolean value)
    {
        removeDataManually = value;
    }

    /**
     * Asks for the changes, out of the event thread, one request at a time
     */
    @Override
    public void timer()
    {
        if (!asking.compareAndSet(false, true))
        {
            return;
        }
        CompletableFuture.runAsync(() ->
        {
            try
            {
                getData();
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                asking.set(false);
            }
        });
    }

    /**
     * Shows the vehicles answered, keeping the scroll position, and keeps their last change
     */
    protected void updateTableAndScroll(List<ParkingStatusVehicleBean> lvehicle)
    {
        for (ParkingStatusVehicleBean vehicle : lvehicle)
        {
            timestamp = Math.max(timestamp, vehicle.getLastTimestampChange());
        }
        SwingUtilities.invokeLater(() ->
        {
            Map<String, ParkingStatusVehicleBean> mvehicle = new LinkedHashMap<>();
            if (removeDataManually)
            {
                for (Object row : tableRealtime.getData())
                {
                    mvehicle.put(((ParkingStatusVehicleBean) row).getIdentifier(), (ParkingStatusVehicleBean) row);
                }
            }
            for (ParkingStatusVehicleBean vehicle : lvehicle)
            {
                mvehicle.put(vehicle.getIdentifier(), vehicle);
            }
            Rectangle rectangle = tableRealtime.getScrollPosition();
            tableRealtime.tableData.setData(mvehicle.values());
            tableRealtime.setScrollPosition(rectangle);
            tableRealtime.repaint();
        });
    }
}
