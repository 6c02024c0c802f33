/*
 * Shows a geographic area's polygon on an OSM tile map and lets the user redraw and save it. The
 * Edit toggle calls edit(true), which snapshots the device's current points. While editing, the
 * Save button sits in the window menu, and timer() enables it only when the drawn points differ
 * from the snapshot. Saving sends a serialized clone carrying the map's points through
 * Invokes.saveDevice, and copies those points onto the local device only if the call succeeds.
 * Leaving edit mode with unsaved changes asks whether to discard them: refusing keeps edit mode,
 * accepting redraws the area from the device.
 */
package art.client.GUI.components.devices.window.geographicarea.information;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.FlatSyncButton;
import art.client.GUI.components.window.map.view.maps.MapTileGeographicArea;
import art.client.invokes.Invokes;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.FlatWindow;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.devices.geographicarea.GeographicArea;
import art.library.osm.OSM;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.List;

import javax.swing.SwingUtilities;

public class PanelGeographicAreaInformationEdition extends ArticPanel {

    private final GeographicArea device;
    private MapTileGeographicArea map = null;
    private FlatToggleButton buttonEdit;
    private FlatSyncButton buttonSave;
    /**
     * Snapshot taken when editing starts. Null outside editing, which makes isAreaMofified return
     * false.
     */
    private GeoGraphicAreaPoints originalPoints = null;

    public PanelGeographicAreaInformationEdition(Device device) {
        this.device = GeographicArea.class.cast(device);
        initialise();
        reload();
    }

    private void initialise() {
        buttonEdit = new FlatToggleButton(Shared.getMessage("Edit"));
        buttonEdit.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/edit45.png"));
        buttonEdit.addActionListener((e) -> edit(buttonEdit.isSelected()));

        buttonSave = new FlatSyncButton(Shared.getMessage("Save"));
        buttonSave.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/disk3.png"));
        buttonSave.addActionListener(this::saveChanges);

        // The anonymous subclass overrides createPopupMenu with an empty body.
        map = new MapTileGeographicArea(window, new OSM()) {
            @Override
            protected void createPopupMenu() {

            }
        };
        map.data.name = Shared.configuration.gis.map.name;
        map.setOperation((byte) 1);
        map.setDefaultLocationCenter(Shared.configuration.gis.map.defaultLatitude, Shared.configuration.gis.map.defaultLongitude, Shared.configuration.gis.map.defaultZoom);
        map.setLocationMin(Shared.configuration.gis.map.latitudeMin, Shared.configuration.gis.map.longitudeMin);
        map.setLocationMax(Shared.configuration.gis.map.latitudeMax, Shared.configuration.gis.map.longitudeMax);
        map.setZoomMin(Shared.configuration.gis.map.zoomMin);
        map.setZoomMax(Shared.configuration.gis.map.zoomMax);
        map.setTimeZoom(Shared.configuration.gis.map.zoomTime);
        map.setMinimumSize(new Dimension(0, 0));
        map.data.visibleTileApproach = false;

        this.setLayout(new BorderLayout());
        this.add(map, BorderLayout.CENTER);
    }

    private void saveChanges(ActionEvent evt) {
        // Edit stays disabled for the duration of the save call, so the mode cannot be toggled
        // meanwhile.
        buttonEdit.setEnabled(false);
        // The clone receives the new points first, so the local device keeps its old points when
        // saveDevice reports failure.
        GeographicArea clone = (GeographicArea) Serialization.clone(device);
        clone.getDeviceInformation().lpoints = new ArrayList<>();
        clone.getDeviceInformation().lpoints.addAll(map.getGeometryGeoarea().getPoints2D());
        if (Invokes.saveDevice(clone)) {
            // A fresh list is built for each copy, so the device and the clone do not share one
            // list.
            device.getDeviceInformation().lpoints = new ArrayList<>();
            device.getDeviceInformation().lpoints.addAll(map.getGeometryGeoarea().getPoints2D());
        }
        buttonEdit.setEnabled(true);
        buttonEdit.setSelected(false);
        // Clearing the snapshot before edit(false) makes isAreaMofified false, so no discard
        // prompt appears. This holds whether or not the save succeeded.
        originalPoints = null;
        edit(false);
    }

    @Override
    public void reload() {
        // Rebuilds the map geometry with this device as the only visible area.
        map.lVisibleGeographicArea.clear();
        map.lVisibleGeographicArea.add(device);
        map.createGeometryGeoArea();
    }

    @Override
    public void grants() {

    }

    @Override
    public void help() {

    }

    @Override
    public void timer() {
        // Polled on each tick, so Save becomes enabled as soon as the drawing differs from the
        // snapshot.
        buttonSave.setEnabled(isAreaMofified());
    }

    @Override
    public void print() {

    }

    @Override
    public void edit(boolean edit) {
        if (edit) {
            // The snapshot holds a reference to the device's list, not a copy. It stays valid only
            // because saveChanges replaces lpoints rather than mutating it.
            originalPoints = new GeoGraphicAreaPoints(device.getDeviceInformation().lpoints);
        } else if (isAreaMofified()) {
            if (!userDiscardChanges()) {
                // Restores the toggle's selected state and returns before the map leaves edit
                // mode.
                buttonEdit.setSelected(true);
                return;
            } else {
                map.lVisibleGeographicArea.clear();
                map.lVisibleGeographicArea.add(device);
                map.createGeometryGeoArea();
            }
        }
        map.edit(edit);
        map.getGeometryGeoarea().setDrawPolyLine(edit);
        // The window ancestor must be a FlatWindow. Save is in its menu only while editing.
        FlatWindow window = (FlatWindow) SwingUtilities.getWindowAncestor(this);
        if (edit) {
            window.addButtonMenu(buttonSave);
        } else {
            window.removeComponentMenu(buttonSave);
        }
        map.repaint();
        // Right after edit(true) the snapshot matches the map, so Save starts disabled.
        buttonSave.setEnabled(isAreaMofified());
    }

    @Override
    public void selection() {
        // On tab selection, the Edit toggle is added to the window menu, plus Save if editing is
        // still on. deselection removes both.
        FlatWindow window = (FlatWindow) SwingUtilities.getWindowAncestor(this);
        window.addButtonSeparator();
        window.addButtonMenu(buttonEdit);

        if (buttonEdit.isSelected()) {
            window.addButtonMenu(buttonSave);
        }
    }

    @Override
    public void deselection() {
        FlatWindow window = (FlatWindow) SwingUtilities.getWindowAncestor(this);
        window.removeComponentMenu(buttonEdit, buttonSave);
    }

    // Compares the points saved when editing started with the ones currently drawn on the map
    private boolean isAreaMofified() {
        // Example: the snapshot is [P1,P2,P3] and the user drags P3 to a new spot. The lists
        // differ, so this returns true.
        return !(originalPoints == null) && !originalPoints.equals(map.getGeometryGeoarea().getPoints2D());
    }

    private boolean userDiscardChanges() {
        // Only a dialog result of 0 counts as discarding; any other result keeps the changes.
        return 0 == FlatDialog.showDialog((FlatWindow) SwingUtilities.getWindowAncestor(this), Shared.getMessage("Warning"),
                Shared.getMessage("There are pending changes, do you want to discard them?"), true, (byte) 1);
    }

    private class GeoGraphicAreaPoints {

        public List<Point2D.Double> lPoints;

        public GeoGraphicAreaPoints(List<Point2D.Double> lPoints) {
            this.lPoints = lPoints;
        }

        /**
         * This overload takes a List rather than Object. It wraps the list so both sides serialize
         * alike, and a serialization failure counts as modified.
         */
        public boolean equals(List<Point2D.Double> lPoints) {
            try {
                return Serialization.equals(this, new GeoGraphicAreaPoints(lPoints));
            } catch (SerializationException ex) {
                return false;
            }
        }
    }
}
