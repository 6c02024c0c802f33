package art.client.GUI.components.window;

import static art.client.StandInFixture.edt;
import static art.client.StandInFixture.find;
import static art.client.StandInFixture.findAll;
import static art.client.StandInFixture.onEdt;
import static art.client.StandInFixture.waitUntil;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import art.client.GUI.components.FlatSyncButton;
import art.client.gost.components.panels.AbstractPanelDetection;
import art.client.gost.components.panels.PanelImage;
import art.client.gost.components.panels.PanelMjpegViewer;
import art.client.gost.components.tables.AbstractTableDetections;
import art.client.gost.devices.redenforcement.state.panels.PanelRedEnforcementStateValidation;
import art.client.gost.invokes.InvokesAccessEnforcement;
import art.client.gost.invokes.InvokesRedEnforcement;
import art.client.gost.invokes.InvokesSpeedEnforcement;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDatePicker;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.gost.access.AccessEnforcement;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection_State;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection_State;
import art.library.model.devices.gost.speed.SpeedEnforcement;

import java.awt.Container;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

/**
 * The enforcement windows (red light, access, speed) as the tree opens them: the detections listed, paged
 * and filtered, reviewed and moved through their states, a clip's frame made the image; the stand-in keeps
 * each change
 */
class EnforcementWindowsTest extends DeviceWindowFixture
{
    // Opens the window of the device at its Detections tab; its table
    private AbstractTableDetections<?, ?> detections(String identifier) throws Exception
    {
        window = open(identifier);
        selectTab(window.getContentPane(), "Detections");
        return find(window.getContentPane(), AbstractTableDetections.class, table -> true);
    }

    private static List<String> plates(AbstractTableDetections<?, ?> table) throws Exception
    {
        return onEdt(() -> {
            List<String> lplate = new ArrayList<>();
            for (Object row : table.getData()) lplate.add(String.valueOf(row.getClass().getField("plate").get(row)));
            return lplate;
        });
    }

    private static void selectByText(FlatComboBox combo, String text)
    {
        for (int i = 0; i < combo.getItemCount(); i++)
            if (text.equals(String.valueOf(combo.getItemAt(i)))) combo.setSelectedIndex(i);
    }

    private static void chooseState(AbstractTableDetections<?, ?> table, String state) throws Exception
    {
        FlatComboBox combo = find(table, FlatComboBox.class, box -> true);
        edt(() -> selectByText(combo, state));
    }

    private static void press(Container root, String text) throws Exception
    {
        FlatButton button = find(root, FlatButton.class, b -> text.equals(b.getText()) && b.isShowing());
        edt(button::doClick);
    }

    // Selects the row of the plate (on the page shown) and waits for its panel, in edition when asked
    private AbstractPanelDetection<?, ?, ?> review(AbstractTableDetections<?, ?> table, String plate, boolean edit) throws Exception
    {
        int row = plates(table).indexOf(plate);
        assertTrue(row >= 0, plate + " listed");
        edt(() -> table.setSelectedRow(row));
        waitUntil("the detection of " + plate, () -> !findAll(window.getContentPane(), AbstractPanelDetection.class, panel -> panel.isShowing()).isEmpty());
        if (edit)
        {
            FlatToggleButton button = find(window.getContentPane(), FlatToggleButton.class, b -> "Edit".equals(b.getText()) && b.isShowing());
            edt(button::doClick);
        }
        return find(window.getContentPane(), AbstractPanelDetection.class, panel -> panel.isShowing());
    }

    private static void chooseDiscard(AbstractPanelDetection<?, ?, ?> panel, String reason) throws Exception
    {
        FlatComboBox combo = (FlatComboBox) find(panel, FlatTableInput.class, t -> t.getComponentValue("Discard reason") != null).getComponentValue("Discard reason");
        edt(() -> selectByText(combo, reason));
    }

    private static RedEnforcement_Detection_State redState(long number) throws Exception
    {
        return InvokesRedEnforcement.getDetection(Shared.model.modelDevices.getDevice("red-1"), number).get().getLastState();
    }

    @Test
    void redLightDetectionsArePagedAndFilteredByStateAndDate() throws Exception
    {
        AbstractTableDetections<?, ?> table = detections("red-1");
        assertEquals(100, plates(table).size());
        press(table, ">");
        assertTrue(plates(table).contains("5678FGH"));
        assertEquals("2 / 2", find(table, FlatLabel.class, label -> label.getText().contains("/")).getText());

        // Discarded: from a week ago by default, then from 30 days ago
        chooseState(table, "Discarded");
        assertEquals(List.of("2468HJK"), plates(table));
        FlatDatePicker from = find(table, FlatDatePicker.class, picker -> true);
        edt(() -> from.setTimestamp(System.currentTimeMillis() - 30L * 86400000L));
        press(table, "Search");
        assertEquals(List.of("9753PRS", "2468HJK"), plates(table));
    }

    @Test
    void redLightDetectionIsReviewedAndMovedThroughItsStates() throws Exception
    {
        AbstractTableDetections<?, ?> table = detections("red-1");
        press(table, ">");
        AbstractPanelDetection<?, ?, ?> panel = review(table, "1234BCD", true);
        assertEquals(2, findAll(panel, PanelImage.class, image -> !(image.getParent() instanceof PanelMjpegViewer)).size());
        assertEquals(1, findAll(panel, PanelMjpegViewer.class, viewer -> true).size());
        assertEquals("94%", value(panel, "Plate confidence"));
        assertEquals("ES", value(panel, "Country"));

        // ATEX5 look-up of the plate
        edt(find(panel, FlatSyncButton.class, b -> true)::doClick);
        waitUntil("the ATEX5 data", () -> "Seat".equals(value(panel, "Brand")));
        assertEquals("Garcia", value(panel, "Surname 1"));

        press(panel, "Save changes");
        assertEquals(RedEnforcement_Detection_State.REVISED, redState(1).state);
        assertEquals("operator", redState(1).revision.user);
        press(panel, "Save changes");
        assertEquals(RedEnforcement_Detection_State.VALIDATION_PENDING, redState(1).state);

        chooseDiscard(panel, "Unreadable plate");
        press(panel, "Save changes");
        assertEquals(RedEnforcement_Detection_State.DISCARDED, redState(1).state);
        assertEquals(2, redState(1).discarded.code);
        assertTrue(texts(panel).contains("Discarded"));

        // Brought back
        chooseDiscard(panel, " ");
        press(panel, "Save changes");
        assertEquals(RedEnforcement_Detection_State.REVISED, redState(1).state);
        assertEquals(5, InvokesRedEnforcement.getDetection(Shared.model.modelDevices.getDevice("red-1"), 1).get().states.size());
    }

    @Test
    void frameOfTheClipBecomesTheDetectionImage() throws Exception
    {
        AbstractTableDetections<?, ?> table = detections("access-1");
        AbstractPanelDetection<?, ?, ?> panel = review(table, "9012JKL", true);
        selectTab(panel, "Clip");
        PanelMjpegViewer viewer = find(panel, PanelMjpegViewer.class, v -> v.isShowing());
        press(viewer, ">");
        press(viewer, ">");
        assertEquals("3 / 6", find(viewer, FlatLabel.class, label -> true).getText());
        BufferedImage frame = viewer.getFrame();
        AccessEnforcement device = (AccessEnforcement) Shared.model.modelDevices.getDevice("access-1");
        byte[] before = InvokesAccessEnforcement.getDetection(device, 202).get().images.get(0).data;
        press(viewer, "Select frame");

        byte[] after = InvokesAccessEnforcement.getDetection(device, 202).get().images.get(0).data;
        assertFalse(Arrays.equals(before, after));
        assertTrue(difference(ImageIO.read(new ByteArrayInputStream(after)), frame) < 8);
    }

    // Mean difference of the pixels of two images of the same size (0 to 255)
    private static double difference(BufferedImage a, BufferedImage b)
    {
        long sum = 0;
        for (int y = 0; y < a.getHeight(); y++)
            for (int x = 0; x < a.getWidth(); x++)
                for (int shift = 0; shift < 24; shift += 8)
                    sum += Math.abs(((a.getRGB(x, y) >> shift) & 0xFF) - ((b.getRGB(x, y) >> shift) & 0xFF));
        return sum / (3.0 * a.getWidth() * a.getHeight());
    }

    @Test
    void redLightValidationShowsItsReasonAndDescription() throws Exception
    {
        AbstractTableDetections<?, ?> table = detections("red-1");
        chooseState(table, "Violation sent");
        AbstractPanelDetection<?, ?, ?> panel = review(table, "1357LMN", false);
        onEdt(() ->
        {
            FlatComboBox history = find(panel, FlatComboBox.class, combo -> combo.getItemCount() > 0 && String.valueOf(combo.getItemAt(0)).contains(" - "));
            for (int i = 0; i < history.getItemCount(); i++)
                if (String.valueOf(history.getItemAt(i)).endsWith("Validation pending")) history.setSelectedIndex(i);
            return null;
        });
        PanelRedEnforcementStateValidation validation = find(panel, PanelRedEnforcementStateValidation.class, state -> true);
        assertEquals("Driver stopped on site", value(validation, "Reason not notification"));
        assertEquals("Fined by the patrol", value(validation, "Description"));
    }

    @Test
    void accessPlateWithPermissionIsDiscardedAsAuthorised() throws Exception
    {
        AbstractTableDetections<?, ?> table = detections("access-1");
        AbstractPanelDetection<?, ?, ?> panel = review(table, "4321XYZ", true);
        assertEquals("No", value(panel, "Violation"));
        assertEquals("97%", value(panel, "Confidence"));

        press(panel, "Save changes");
        AccessEnforcement device = (AccessEnforcement) Shared.model.modelDevices.getDevice("access-1");
        AccessEnforcement_Detection_State state = InvokesAccessEnforcement.getDetection(device, 201).get().getLastState();
        assertEquals(AccessEnforcement_Detection_State.DISCARDED, state.state);
        assertEquals(1, state.discarded.code);
    }

    @Test
    void speedDetectionShowsItsRadarDataAndIsRevised() throws Exception
    {
        AbstractTableDetections<?, ?> table = detections("speed-1");
        AbstractPanelDetection<?, ?, ?> panel = review(table, "3456MNP", true);
        assertEquals("98", value(panel, "VehicleSpeed"));
        assertEquals("JMF-0042", value(panel, "Serial"));

        press(panel, "Save changes");
        SpeedEnforcement device = (SpeedEnforcement) Shared.model.modelDevices.getDevice("speed-1");
        assertEquals(1, InvokesSpeedEnforcement.getDetection(device, 301).get().getLastState().state);
    }

    @Test
    void aviClipTabIsBuiltWithOrWithoutLibvlc() throws Exception
    {
        AbstractTableDetections<?, ?> table = detections("red-1");
        press(table, ">");
        AbstractPanelDetection<?, ?, ?> panel = review(table, "5678FGH", false);
        // The red light panel names its image tabs with a space after the name
        JTabbedPane images = find(panel, JTabbedPane.class, tabs -> tabs.indexOfTab("Images") >= 0);
        assertEquals(List.of("Images", "Front", "Clip"), onEdt(() -> List.of(images.getTitleAt(0), images.getTitleAt(1).trim(), images.getTitleAt(2).trim())));
        assertEquals("3", value(panel, "Yellow time"));
        assertEquals(1, findAll(panel, PanelImage.class, image -> true).size());
        assertEquals(0, findAll(panel, PanelMjpegViewer.class, viewer -> true).size());
    }
}
