package art.client.GUI.components.window.tunnel.sensor;

import art.client.GUI.components.ArticPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceRealtime;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.time.Millisecond;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;

/**
 * Realtime measure of a tunnel sensor: its last value and the chart of the values received while the
 * window is open. The value and its time are the "value" and "timestamp" fields of the device realtime.
 */
public class PanelGenericSensorRealtime extends ArticPanel
{
    // Values kept in the chart
    private static final int MAXIMUM_VALUES = 3600;
    
    private final Device device;
    private final String units;
    private final FlatTableInput tableValue;
    private final TimeSeries series;
    private long lastTimestamp = 0L;
    private final SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
    
    public PanelGenericSensorRealtime(Device device, String units)
    {
        this.device = device;
        this.units = units;
        
        this.tableValue = new FlatTableInput(200);
        this.tableValue.addTitle(Shared.getMessage("Realtime"), 26);
        this.tableValue.addNumericTextField(Shared.getMessage("Value"), -Double.MAX_VALUE, Double.MAX_VALUE, 24);
        this.tableValue.addTextField(Shared.getMessage("Timestamp"), 24);
        this.tableValue.setMeasurementUnits(Shared.getMessage("Value"), Shared.getMessage(units), 100, 2);
        this.tableValue.setEditable(false);
        
        this.series = new TimeSeries(Shared.getMessage("Value"));
        this.series.setMaximumItemCount(MAXIMUM_VALUES);
        JFreeChart chart = ChartFactory.createTimeSeriesChart(null, Shared.getMessage("Time"), Shared.getMessage(units), new TimeSeriesCollection(this.series), false, true, false);
        ChartPanel chartPanel = new ChartPanel(chart);
        
        FlatPanel panelTop = new FlatPanel();
        panelTop.setLayout(new BorderLayout());
        panelTop.add(this.tableValue.getScrollPane(), BorderLayout.CENTER);
        panelTop.setPreferredSize(new Dimension(0, this.tableValue.getDimensionHeight() + 1));
        panelTop.setRaisedBorder(0, 0, 1, 0);
        
        setLayout(new BorderLayout());
        add(panelTop, BorderLayout.NORTH);
        add(chartPanel, BorderLayout.CENTER);
        reload();
    }
    
    // Shows the last value and adds it to the chart when it is new
    @Override
    public void reload()
    {
        DeviceRealtime realtime = this.device.getDeviceRealtime();
        if (realtime == null)
            return;
        Object value = getField(realtime, "value");
        Object timestamp = getField(realtime, "timestamp");
        long time = (timestamp instanceof Number) ? ((Number)timestamp).longValue() : 0L;
        if (value instanceof Number)
        {
            this.tableValue.setValue(Shared.getMessage("Value"), ((Number)value).doubleValue());
            this.tableValue.setValue(Shared.getMessage("Timestamp"), (time > 0) ? this.dateFormat.format(new Date(time)) : "");
            if ((time > 0) && (time != this.lastTimestamp))
            {
                this.lastTimestamp = time;
                this.series.addOrUpdate(new Millisecond(new Date(time)), ((Number)value).doubleValue());
            }
        }
    }
    
    private static Object getField(Object object, String name)
    {
        try
        {
            Field field = object.getClass().getField(name);
            return field.get(object);
        }
        catch (Exception e)
        {
            return null;
        }
    }
    
    @Override
    public void timer()
    {
        reload();
    }
}
