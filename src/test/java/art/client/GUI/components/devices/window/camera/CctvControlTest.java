package art.client.GUI.components.devices.window.camera;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.devices.window.cctv.mura.PanelMuraControl;
import art.client.GUI.components.window.DeviceWindowFixture;
import art.client.GUI.components.window.cctv.sequences.edit.PanelSequenceOrder;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.table.FlatTable;
import art.library.model.devices.cctv.camera.Camera;
import art.library.model.devices.cctv.camera.CameraStatus;
import art.library.model.devices.cctv.camera.configuration.CameraConfigurationPreset;
import art.library.model.devices.cctv.mura.Mura;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationLayoutWindow;

import java.awt.Container;
import java.awt.event.KeyEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.Predicate;

import org.junit.jupiter.api.Test;

/**
 * The camera's controls (move, presets, tours, snapshot) and the video wall's (images, layouts, window sources,
 * sequences of camera sources) reach the stand-in's CCTV server
 */
class CctvControlTest extends DeviceWindowFixture
{
    private static void click(Container root, String text) throws Exception
    {
        edt(find(root, FlatButton.class, b -> text.equals(b.getText()))::doClick);
    }

    // Selects the row of the table that passes the test, once the table shows it
    private static <T> void select(FlatTable table, Class<T> type, Predicate<T> row) throws Exception
    {
        waitUntil("the row", () -> onEdt(() -> Arrays.stream(table.getData()).anyMatch(o -> type.isInstance(o) && row.test(type.cast(o)))));
        edt(() -> table.setSelectedObjects(Arrays.stream(table.getData()).filter(o -> type.isInstance(o) && row.test(type.cast(o))).toArray()));
    }

    private static CameraStatus camera()
    {
        return ((Camera) server.getDevice("camera-1")).getDeviceStatus();
    }

    private static Mura wall()
    {
        return (Mura) server.getDevice("mura-1");
    }

    @Test
    void cameraMovesGoesToAddsAndRemovesPresetsAndToursAndTakesASnapshot() throws Exception
    {
        window = open("camera-1");
        selectTab(window.getContentPane(), "Control");
        PanelCameraControl panel = find(window.getContentPane(), PanelCameraControl.class, p -> true);

        click(panel, "Right");
        waitUntil("panned right", () -> camera().pan == 40);
        edt(() -> panel.dispatchEvent(new KeyEvent(panel, KeyEvent.KEY_PRESSED, System.currentTimeMillis(), 0, KeyEvent.VK_UP, KeyEvent.CHAR_UNDEFINED)));
        waitUntil("tilted up by the key", () -> camera().tilt == 40 && camera().moving);
        click(panel, "Stop");
        waitUntil("stopped", () -> !camera().moving);

        edt(() -> panel.textName.setText("Lay-by"));
        click(panel, "Add preset");
        select(panel.tablePresets, CameraConfigurationPreset.class, p -> p.name.equals("Lay-by"));
        click(panel, "Go to preset");
        waitUntil("at the preset", () -> "Lay-by".equals(camera().preset));
        click(panel, "Remove preset");
        waitUntil("the preset removed", () -> onEdt(() -> panel.tablePresets.getData().length == 2));

        click(panel, "Add tour");
        select(panel.tableTours, art.library.model.devices.cctv.camera.configuration.CameraConfigurationTour.class, t -> t.name.equals("Lay-by"));
        assertEquals(2, ((Camera) server.getDevice("camera-1")).getDeviceConfiguration().ltour.get(1).lpreset.size());
        click(panel, "Go to tour");
        waitUntil("on the tour", () -> "Lay-by".equals(camera().tour));
        click(panel, "Remove tour");
        waitUntil("the tour removed", () -> ((Camera) server.getDevice("camera-1")).getDeviceConfiguration().ltour.size() == 1);

        click(panel, "Take snapshot");
        waitUntil("the snapshot shown", () -> onEdt(() -> panel.labelSnapshot.getIcon() != null && panel.labelSnapshot.getIcon().getIconWidth() == 320));
    }

    @Test
    void wallImagesLayoutsWindowSourcesAndSequence() throws Exception
    {
        window = open("mura-1");
        selectTab(window.getContentPane(), "Control");
        PanelMuraControl panel = find(window.getContentPane(), PanelMuraControl.class, p -> true);

        File image = File.createTempFile("logo", ".png");
        Files.write(image.toPath(), new byte[] { 1, 2, 3 });
        edt(() -> panel.textName.setText("Logo"));
        panel.addImage(image);
        select(panel.tableImages, String.class, "Logo"::equals);
        click(panel, "Remove image");
        waitUntil("the image removed", () -> onEdt(() -> panel.tableImages.getData().length == 0));

        edt(() -> panel.textName.setText("Full"));
        click(panel, "Add layout");
        waitUntil("the layout added", () -> wall().getDeviceConfiguration().getLayout("Full") != null);
        select(panel.tableLayouts, art.library.model.devices.cctv.mura.configuration.MuraConfigurationLayout.class, l -> l.name.equals("Two"));
        click(panel, "Apply layout");
        waitUntil("the layout applied", () -> "Two".equals(wall().getDeviceRealtime().layout.name));

        select(panel.tableWindows, MuraConfigurationLayoutWindow.class, w -> w.caption.equals("Left"));
        select(panel.tableSources, art.library.model.devices.cctv.mura.configuration.MuraConfigurationSource.class, s -> s.name.equals("Input 1"));
        click(panel, "Show in the window");
        waitUntil("the source in the window", () -> "Input 1".equals(wall().getDeviceRealtime().layout.getWindow("Left").source));

        // A sequence of the camera at its preset, shown in the window
        FlatTable cameras = panel.panelSources.panelCameraSources.tableCameraSource;
        waitUntil("the camera sources", () -> onEdt(() -> cameras.getData().length == 1));
        edt(() -> cameras.listFlatTableListener.forEach(l -> l.doubleClick(cameras.getData())));
        FlatTable presets = panel.panelSources.panelCameraSourceDetail.tablePresets;
        waitUntil("the camera's presets", () -> onEdt(() -> presets.getData().length == 2));
        Object exit = onEdt(() -> Arrays.stream(presets.getData()).filter(p -> "Exit".equals(((CameraConfigurationPreset) p).name)).findFirst().get());
        edt(() -> presets.listFlatTableListener.forEach(l -> l.doubleClick(new Object[] { exit })));
        PanelSequenceOrder.SequenceOrderBean bean = (PanelSequenceOrder.SequenceOrderBean) onEdt(() -> panel.panelSequence.table.getData()[0]);
        assertEquals("camera-1", bean.getSource());
        assertEquals("Exit", bean.getPosition());
        click(panel, "Show the sequence in the window");
        waitUntil("the sequence in the window", () -> "sequence".equals(wall().getDeviceRealtime().layout.getWindow("Left").sourceType));
    }
}
