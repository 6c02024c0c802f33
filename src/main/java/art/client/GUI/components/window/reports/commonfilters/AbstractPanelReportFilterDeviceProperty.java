package art.client.GUI.components.window.reports.commonfilters;

import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.model.devices.Device;

import java.awt.BorderLayout;
import java.awt.event.ActionListener;
import java.util.Arrays;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.function.Function;
import java.util.stream.Collectors;

import javax.swing.JComponent;

/**
 * Filter of a report by a property of the allowed devices (identifier, group, type): the table offers the values
 * the allowed devices have
 */
public abstract class AbstractPanelReportFilterDeviceProperty extends AbstractPanelReportFilter
{
    private final Function<Device, String> property;

    /**
     * title names the table of the values, property gives a device's value
     */
    protected AbstractPanelReportFilterDeviceProperty(String filterName, ActionListener listener, String title, Function<Device, String> property)
    {
        super(filterName, listener);
        this.property = property;
        setLayout(new BorderLayout());
        add(getDualTableComponent(title, this::getRunnableReload), BorderLayout.CENTER);
    }

    @Override
    protected void initialise()
    {
        // Laid out by the constructor, once the title and the property are known
    }

    @Override
    protected Runnable getRunnableReload(JComponent tableComponent, JComponent tableSelectedComponent)
    {
        return () -> {
            FlatTableVerticalFilter table = (FlatTableVerticalFilter) tableComponent;
            FlatTableVerticalFilter tableSelected = (FlatTableVerticalFilter) tableSelectedComponent;
            Set<String> lallowed = getAllowedDevices().stream()
                .map(property)
                .filter(Objects::nonNull)
                .map(AbstractPanelReportFilter::getTranslation)
                .collect(Collectors.toSet());
            // The selected elements no longer allowed go, the others are offered
            tableSelected.tableData.setData(Arrays.stream(tableSelected.getData()).filter(lallowed::contains).toArray());
            List<Object> lselected = Arrays.asList(tableSelected.getData());
            table.tableData.setData(lallowed.stream().filter(e -> !lselected.contains(e)).toArray());
            table.repaint();
            tableSelected.repaint();
        };
    }
}
