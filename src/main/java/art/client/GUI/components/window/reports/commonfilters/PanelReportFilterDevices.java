package art.client.GUI.components.window.reports.commonfilters;

import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.Device;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.Set;
import java.util.stream.Collectors;

import javax.swing.JComponent;

/**
 * Filter of a report by the allowed devices, by their identifiers
 */
public abstract class PanelReportFilterDevices extends AbstractPanelReportFilter
{
    public PanelReportFilterDevices(String filterName, ActionListener listener)
    {
        super(filterName, listener);
    }

    @Override
    protected void initialise()
    {
        setLayout(new BorderLayout());
        add(getDualTableComponent("Devices", this::getRunnableReload), BorderLayout.CENTER);
    }

    @Override
    protected Runnable getRunnableReload(JComponent tableComponent, JComponent tableSelectedComponent)
    {
        return () -> {
            FlatTableVerticalFilter table = (FlatTableVerticalFilter) tableComponent;
            FlatTableVerticalFilter tableSelected = (FlatTableVerticalFilter) tableSelectedComponent;
            Set<String> lallowed = getAllowedDevices().stream()
                .map(Device::getIdentifier)
                .filter(java.util.Objects::nonNull)
                .map(AbstractPanelReportFilter::getTranslation)
                .collect(Collectors.toSet());
            // The selected elements no longer allowed go, the others are offered
            tableSelected.tableData.setData(Arrays.stream(tableSelected.getData()).filter(lallowed::contains).toArray());
            java.util.List<Object> lselected = Arrays.asList(tableSelected.getData());
            table.tableData.setData(lallowed.stream().filter(e -> !lselected.contains(e)).toArray());
            table.repaint();
            tableSelected.repaint();
        };
    }
}
