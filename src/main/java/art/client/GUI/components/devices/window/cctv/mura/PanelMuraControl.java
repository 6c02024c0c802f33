package art.client.GUI.components.devices.window.cctv.mura;

import art.client.GUI.components.devices.window.cctv.AbstractPanelCctvControl;
import art.client.GUI.components.window.cctv.sequences.edit.PanelSequenceOrder;
import art.client.GUI.components.window.cctv.sequences.sources.PanelSources;
import art.client.invokes.InvokesMura;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.table.FlatTable;
import art.library.model.devices.cctv.camera.Camera;
import art.library.model.devices.cctv.mura.Mura;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationLayout;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationLayoutWindow;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationSource;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

/**
 * The controls of a video wall: its images, its layouts (added, applied), the windows of the layout shown and
 * the source each shows, and the sequences of camera sources
 */
public class PanelMuraControl extends AbstractPanelCctvControl
{
    private final String identifier;

    public final FlatTable tableImages = newTable("Image", "toString");

    public final FlatTable tableLayouts = newTable("Layout", "name");

    public final FlatTable tableWindows = newTable("Window", "caption", "Source", "source");

    public final FlatTable tableSources = newTable("Source", "name", "Type", "type");

    // Name of a new layout, window or image
    public final FlatTextField textName = new FlatTextField();

    public final PanelSources panelSources = new PanelSources();

    public final PanelSequenceOrder panelSequence = new PanelSequenceOrder();

    private long lastUpdate = -1;

    public PanelMuraControl(Mura mura)
    {
        identifier = mura.getIdentifier();

        FlatPanel panelName = new FlatPanel();
        panelName.setLayout(new BorderLayout());
        panelName.add(new FlatLabel(Shared.getMessage("Name of the new layout, window or image")), BorderLayout.WEST);
        panelName.add(textName, BorderLayout.CENTER);
        panelName.setPreferredSize(new Dimension(0, 32));

        FlatPanel panelLists = new FlatPanel();
        panelLists.setLayout(new GridLayout(2, 2));
        panelLists.add(newList(tableImages,
            button("Add image", this::addImage),
            button("Remove image", () -> selected(tableImages, String.class, name -> InvokesMura.removeImage(mura(), name)))));
        panelLists.add(newList(tableLayouts,
            button("Add layout", this::addLayout),
            button("Apply layout", () -> selected(tableLayouts, MuraConfigurationLayout.class, layout -> InvokesMura.applyLayout(mura(), layout.name, false)))));
        panelLists.add(newList(tableWindows,
            button("Add window", this::addWindow),
            button("Delete window", () -> selected(tableWindows, MuraConfigurationLayoutWindow.class, window -> InvokesMura.deleteWindow(mura(), window.caption)))));
        panelLists.add(newList(tableSources,
            button("Show in the window", () -> selected(tableWindows, MuraConfigurationLayoutWindow.class, window -> selected(tableSources,
                MuraConfigurationSource.class, source -> InvokesMura.setWindowSource(mura(), window.caption, source))))));

        FlatPanel panelWall = new FlatPanel();
        panelWall.setLayout(new BorderLayout());
        panelWall.add(panelName, BorderLayout.NORTH);
        panelWall.add(panelLists, BorderLayout.CENTER);

        // Sequences: a camera source (double click) joins the sequence; a camera of the sequence shows its
        // presets and tours, one of which (double click) it is shown at
        panelSources.panelCameraSources.tableCameraSource.addFlatTableListener(ArticSwingUtils.getFlatTableListenerDoubleClick(objects -> {
            if (objects.length == 1) panelSources.setSelectedBean(panelSequence.addCamera(((Camera) objects[0]).getIdentifier()));
        }));
        panelSequence.table.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects -> {
            if (objects != null && objects.length == 1) panelSources.setSelectedBean((PanelSequenceOrder.SequenceOrderBean) objects[0]);
        }));
        FlatPanel panelSequences = newList(panelSequence,
            button("Show the sequence in the window", () -> selected(tableWindows,
                MuraConfigurationLayoutWindow.class, window -> InvokesMura.setWindowSource(mura(), window.caption, panelSequence.getSequence()))));
        panelSequences.add(panelSources, BorderLayout.WEST);

        FlatTabbedPane tabbedPane = new FlatTabbedPane();
        tabbedPane.addTab(Shared.getMessage("Wall"), panelWall);
        tabbedPane.addTab(Shared.getMessage("Sequences"), panelSequences);
        setLayout(new BorderLayout());
        add(tabbedPane, BorderLayout.CENTER);
        reload();
    }

    // The wall as the model has it now
    private Mura mura()
    {
        return (Mura) Shared.model.modelDevices.getDevice(identifier);
    }

    private void addImage() throws Exception
    {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) addImage(chooser.getSelectedFile());
    }

    /** Sends the image file to the wall, under the name given or its own */
    public void addImage(File file) throws Exception
    {
        String name = textName.getText().trim().isEmpty() ? file.getName() : textName.getText().trim();
        InvokesMura.addImage(mura(), name, Files.readAllBytes(file.toPath()));
        reloadImages();
    }

    // A layout of one window as large as the wall
    private void addLayout() throws Exception
    {
        MuraConfigurationLayout layout = new MuraConfigurationLayout();
        layout.name = textName.getText().trim();
        MuraConfigurationLayoutWindow window = new MuraConfigurationLayoutWindow();
        window.caption = Shared.getMessage("Main");
        window.width = (int) mura().getDeviceInformation().getTotalResolution().getX();
        window.height = (int) mura().getDeviceInformation().getTotalResolution().getY();
        layout.lwindow.add(window);
        InvokesMura.addLayout(mura(), layout);
    }

    // A window of a quarter of the wall in its top left corner
    private void addWindow() throws Exception
    {
        MuraConfigurationLayoutWindow window = new MuraConfigurationLayoutWindow();
        window.caption = textName.getText().trim();
        window.width = (int) mura().getDeviceInformation().getTotalResolution().getX() / 2;
        window.height = (int) mura().getDeviceInformation().getTotalResolution().getY() / 2;
        InvokesMura.createWindow(mura(), window);
    }

    private void reloadImages() throws Exception
    {
        Object[] limage = InvokesMura.listImages(mura());
        SwingUtilities.invokeLater(() -> {
            tableImages.tableData.setData(limage);
            tableImages.repaint();
        });
    }

    @Override
    public void reload()
    {
        Mura mura = mura();
        if (mura == null) return;
        // The lists once the wall changes, so that their selection stays
        if (mura.getLastTimestampUpdate() == lastUpdate) return;
        lastUpdate = mura.getLastTimestampUpdate();
        panelSources.reload();
        tableLayouts.tableData.setData(mura.getDeviceConfiguration().llayout);
        tableSources.tableData.setData(mura.getDeviceConfiguration().lsource);
        tableWindows.tableData.setData(mura.getDeviceRealtime().layout.lwindow);
        Arrays.asList(tableLayouts, tableSources, tableWindows).forEach(FlatTable::repaint);
        java.util.concurrent.CompletableFuture.runAsync(() -> {
            try
            {
                reloadImages();
            }
            catch (Exception e)
            {
                // The images stay as they were
            }
        });
    }

    @Override
    public void timer()
    {
        reload();
    }
}
