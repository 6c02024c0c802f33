package art.client.GUI.components.window.cctv.sequences.edit;

import art.client.GUI.components.ArticFlatPanel;
import art.client.models.Shared;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.model.devices.cctv.camera.configuration.CameraConfigurationPreset;
import art.library.model.devices.cctv.camera.configuration.CameraConfigurationTour;
import art.library.model.devices.cctv.camera.information.CameraInformationSequence;
import art.library.model.devices.cctv.camera.information.CameraInformationSequenceCamera;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.ListSelectionModel;

/**
 * The cameras of a sequence in their order, each with the preset or tour it is shown at
 */
public class PanelSequenceOrder extends ArticFlatPanel
{
    /** A camera of the sequence as a row of the table */
    public class SequenceOrderBean
    {
        public final CameraInformationSequenceCamera cameraInformationSequenceCamera;

        public SequenceOrderBean(CameraInformationSequenceCamera cameraInformationSequenceCamera)
        {
            this.cameraInformationSequenceCamera = cameraInformationSequenceCamera;
        }

        public String getSource()
        {
            return cameraInformationSequenceCamera.source;
        }

        public String getPosition()
        {
            CameraInformationSequenceCamera camera = cameraInformationSequenceCamera;
            return camera.tour != null ? Shared.getMessage("Tour") + " " + camera.tour : camera.preset != null ? camera.preset : "";
        }

        public void setPreset(CameraConfigurationPreset preset)
        {
            cameraInformationSequenceCamera.preset = preset.name;
            cameraInformationSequenceCamera.tour = null;
            table.repaint();
        }

        public void setTour(CameraConfigurationTour tour)
        {
            cameraInformationSequenceCamera.tour = tour.name;
            cameraInformationSequenceCamera.preset = null;
            table.repaint();
        }
    }

    public final FlatTable table = new FlatTable();

    private CameraInformationSequence sequence = new CameraInformationSequence();

    public PanelSequenceOrder()
    {
        sequence.name = Shared.getMessage("Sequence");
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Camera"), "getSource", 0.5f, false, true, JLabel.LEFT));
        table.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Position"), "getPosition", 0.5f, false, true, JLabel.LEFT));
        table.initialise();
        table.setEditable(false);
        table.allowEditing(false);
        table.table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setLayout(new BorderLayout());
        add(table, BorderLayout.CENTER);
    }

    public CameraInformationSequence getSequence()
    {
        return sequence;
    }

    public void setSequence(CameraInformationSequence sequence)
    {
        this.sequence = sequence;
        reload();
    }

    /** Adds the camera at the end of the sequence */
    public SequenceOrderBean addCamera(String identifier)
    {
        CameraInformationSequenceCamera camera = new CameraInformationSequenceCamera();
        camera.source = identifier;
        sequence.lcamera.add(camera);
        reload();
        return new SequenceOrderBean(camera);
    }

    @Override
    public void reload()
    {
        table.tableData.setData(sequence.lcamera.stream().map(SequenceOrderBean::new).toArray());
        table.repaint();
    }
}
