package art.client.GUI.components.devices.window.camera;

import art.client.GUI.components.devices.window.cctv.AbstractPanelCctvControl;
import art.client.invokes.InvokesCamera;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.table.FlatTable;
import art.library.model.devices.cctv.camera.Camera;
import art.library.model.devices.cctv.camera.CameraStatus;
import art.library.model.devices.cctv.camera.configuration.CameraConfigurationPreset;
import art.library.model.devices.cctv.camera.configuration.CameraConfigurationTour;
import art.library.model.devices.cctv.camera.configuration.CameraConfigurationTourPreset;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.ImageIcon;
import javax.swing.SwingUtilities;

/**
 * The controls of a PTZ camera: its moves (buttons and keys), its presets and tours, and a snapshot
 */
public class PanelCameraControl extends AbstractPanelCctvControl
{
    private final String identifier;

    public final FlatTable tablePresets = newTable("Presets", "name");

    public final FlatTable tableTours = newTable("Tours", "name");

    // Name of a new preset or tour
    public final FlatTextField textName = new FlatTextField();

    public final FlatLabel labelPosition = new FlatLabel("");

    public final FlatLabel labelSnapshot = new FlatLabel("");

    private long lastConfiguration = -1;

    public PanelCameraControl(Camera camera)
    {
        identifier = camera.getIdentifier();

        // Moves: the buttons, and the keys of InvokesCamera while the panel has the focus
        FlatPanel panelMoves = new FlatPanel();
        panelMoves.setLayout(new GridLayout(2, 4));
        Object[][] lmove = { { "Up", KeyEvent.VK_UP }, { "Down", KeyEvent.VK_DOWN }, { "Left", KeyEvent.VK_LEFT }, { "Right", KeyEvent.VK_RIGHT },
            { "Zoom in", KeyEvent.VK_ADD }, { "Zoom out", KeyEvent.VK_SUBTRACT }, { "Home", KeyEvent.VK_HOME }, { "Stop", KeyEvent.VK_S } };
        for (Object[] move : lmove)
        {
            FlatButton button = new FlatButton(Shared.getMessage((String) move[0]));
            button.addActionListener(evt -> move((Integer) move[1]));
            panelMoves.add(button);
        }
        setFocusable(true);
        addMouseListener(new MouseAdapter()
        {
            @Override
            public void mousePressed(MouseEvent e)
            {
                requestFocusInWindow();
            }
        });
        addKeyListener(new KeyAdapter()
        {
            @Override
            public void keyPressed(KeyEvent e)
            {
                move(e.getKeyCode());
            }
        });

        FlatPanel panelPresets = newList(tablePresets,
            button("Go to preset", () -> selected(tablePresets, CameraConfigurationPreset.class, p -> InvokesCamera.gotoPreset(camera(), p.name))),
            button("Add preset", () -> InvokesCamera.addPreset(camera(), textName.getText().trim())),
            button("Remove preset", () -> selected(tablePresets, CameraConfigurationPreset.class, p -> InvokesCamera.removePreset(camera(), p.name))));
        FlatPanel panelTours = newList(tableTours,
            button("Go to tour", () -> selected(tableTours, CameraConfigurationTour.class, t -> InvokesCamera.gotoTour(camera(), t.name))),
            button("Add tour", this::addTour),
            button("Remove tour", () -> selected(tableTours, CameraConfigurationTour.class, t -> InvokesCamera.removeTour(camera(), t.name))));

        FlatPanel panelLists = new FlatPanel();
        panelLists.setLayout(new GridLayout(1, 2));
        panelLists.add(panelPresets);
        panelLists.add(panelTours);

        FlatPanel panelName = new FlatPanel();
        panelName.setLayout(new BorderLayout());
        panelName.add(new FlatLabel(Shared.getMessage("Name of the new preset or tour")), BorderLayout.WEST);
        panelName.add(textName, BorderLayout.CENTER);
        panelName.add(button("Take snapshot", this::takeSnapshot), BorderLayout.EAST);
        panelName.setPreferredSize(new Dimension(0, 32));

        FlatPanel panelTop = new FlatPanel();
        panelTop.setLayout(new BorderLayout());
        panelTop.add(panelMoves, BorderLayout.CENTER);
        panelTop.add(labelPosition, BorderLayout.SOUTH);
        panelTop.setPreferredSize(new Dimension(0, 100));

        FlatPanel panelCenter = new FlatPanel();
        panelCenter.setLayout(new BorderLayout());
        panelCenter.add(panelName, BorderLayout.NORTH);
        panelCenter.add(panelLists, BorderLayout.CENTER);
        panelCenter.add(labelSnapshot, BorderLayout.EAST);

        setLayout(new BorderLayout());
        add(panelTop, BorderLayout.NORTH);
        add(panelCenter, BorderLayout.CENTER);
        reload();
    }

    // The camera as the model has it now
    private Camera camera()
    {
        return (Camera) Shared.model.modelDevices.getDevice(identifier);
    }

    private void move(int keyCode)
    {
        InvokesCamera.invokePTZ(camera(), InvokesCamera.getPanSpeed(camera()), keyCode);
    }

    // A tour through every preset of the camera, 10 seconds each
    private void addTour() throws Exception
    {
        CameraConfigurationTour tour = new CameraConfigurationTour();
        tour.name = textName.getText().trim();
        for (CameraConfigurationPreset preset : camera().getDeviceConfiguration().lpreset)
        {
            CameraConfigurationTourPreset step = new CameraConfigurationTourPreset();
            step.name = preset.name;
            step.time = 10;
            tour.lpreset.add(step);
        }
        InvokesCamera.addTour(camera(), tour);
    }

    private void takeSnapshot() throws Exception
    {
        byte[] image = InvokesCamera.takeImage(camera(), "snapshot", 320, 240, false);
        SwingUtilities.invokeLater(() -> labelSnapshot.setIcon(new ImageIcon(image)));
    }

    @Override
    public void reload()
    {
        Camera camera = camera();
        if (camera == null) return;
        // The lists once they change, so that their selection stays
        if (camera.lastTimestampConfigurationUpdate != lastConfiguration)
        {
            lastConfiguration = camera.lastTimestampConfigurationUpdate;
            tablePresets.tableData.setData(camera.getDeviceConfiguration().lpreset);
            tableTours.tableData.setData(camera.getDeviceConfiguration().ltour);
            tablePresets.repaint();
            tableTours.repaint();
        }
        CameraStatus status = camera.getDeviceStatus();
        labelPosition.setText(Shared.getMessage("Pan") + " " + status.pan + "  " + Shared.getMessage("Tilt") + " " + status.tilt + "  "
            + Shared.getMessage("Zoom") + " " + status.zoom + "  " + Shared.getMessage("Preset") + " " + (status.preset != null ? status.preset : "-")
            + "  " + Shared.getMessage("Tour") + " " + (status.tour != null ? status.tour : "-"));
    }

    @Override
    public void timer()
    {
        reload();
    }
}
