package art.client.GUI.components.devices.window.lighting;

import static art.client.StandInFixture.*;
import static org.junit.jupiter.api.Assertions.*;

import art.client.GUI.components.pictures.svg.PanelScaleVectorGraphics;
import art.client.GUI.components.window.DeviceWindowFixture;
import art.library.model.devices.lighting.lightstuds.LightStudsCommands;

import java.awt.Color;
import java.awt.image.BufferedImage;

import javax.swing.JTabbedPane;

import org.junit.jupiter.api.Test;

/**
 * The Citilux controller's information and schemas, which follow its status on the timer; the light studs'
 * brightness sent from their actions
 */
class LightingWindowsTest extends DeviceWindowFixture
{
    @Test
    void citiluxSchemasAndLightStudsBrightness() throws Exception
    {
        window = open("citilux-1");
        selectTab(window.getContentPane(), "Detailed information");
        assertEquals("30", value(window.getContentPane(), "Polling"));
        selectTab(window.getContentPane(), "Schemas");
        waitUntil("the schema", () -> !findAll(window.getContentPane(), PanelScaleVectorGraphics.class, map -> map.isShowing() && !map.isEmpty()).isEmpty());
        PanelScaleVectorGraphics schema = find(window.getContentPane(), PanelScaleVectorGraphics.class, map -> map.isShowing());
        assertEquals(Color.YELLOW, lamp(schema));
        // The schema takes the new status of the controller on the timer
        edt(() -> window.getDevice().status.status = 3);
        waitUntil("the lamps in alarm", () -> Color.RED.equals(lamp(schema)));
        close(window);

        window = open("lightstuds-1");
        waitUntil("the light studs' tabs", () -> !findAll(window.getContentPane(), JTabbedPane.class, t -> t.isShowing() && t.indexOfTab("Actions") >= 0).isEmpty());
        selectTab(window.getContentPane(), "Actions");
        press(window, "Brightness_4");
        LightStudsCommands commands = (LightStudsCommands) sendAndReceive(window).commands;
        assertEquals(3, commands.busvao.circuits.size());
        assertTrue(commands.busvao.circuits.stream().allMatch(circuit -> circuit.brightnessLevel == 4));
    }

    // Colour drawn at the centre of the first lamp (60, 60 of the 300 x 120 schema)
    private static Color lamp(PanelScaleVectorGraphics schema) throws Exception
    {
        return onEdt(() ->
        {
            BufferedImage image = new BufferedImage(schema.getWidth(), schema.getHeight(), BufferedImage.TYPE_INT_RGB);
            schema.paint(image.getGraphics());
            double scale = Math.min(schema.getWidth() / 300.0, schema.getHeight() / 120.0);
            int x = (int) ((schema.getWidth() - 300 * scale) / 2 + 60 * scale);
            int y = (int) ((schema.getHeight() - 120 * scale) / 2 + 60 * scale);
            return new Color(image.getRGB(x, y));
        });
    }
}
