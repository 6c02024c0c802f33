/*
 * Shows one speed-enforcement detection in a Swing panel and lets an operator move it to its next
 * state or discard it. getDetectionPanel builds the components once: a state history combo, a data
 * table with the plate and discard reason, tabs for the selected state's sub-records, image and
 * video tabs, and an ATEX5 vehicle lookup tab. reloadPanel then refreshes them in a fixed order,
 * and getBodyContent builds the state to submit from a clone of the last state plus the operator's
 * edits. The image tabs share the dictImages map, edit() toggles the editingFields list, and the
 * two combo flags keep the listeners from triggering each other during a refresh.
 */
package art.client.gost.devices.speedenforcement;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.FlatSyncButton;
import art.client.gost.Gost;
import art.client.gost.components.panels.AbstractPanelDetection;
import art.client.gost.components.panels.AbstractPanelStateInformation;
import art.client.gost.components.panels.PanelImage;
import art.client.gost.components.panels.PanelMjpegViewer;
import art.client.gost.components.panels.SharedComponentPanel;
import art.client.gost.devices.speedenforcement.state.PanelSpeedEnforcementStateDiscarded;
import art.client.gost.devices.speedenforcement.state.PanelSpeedEnforcementStateProcessed;
import art.client.gost.devices.speedenforcement.state.PanelSpeedEnforcementStateRevision;
import art.client.gost.devices.speedenforcement.state.PanelSpeedEnforcementStateSent;
import art.client.gost.devices.speedenforcement.state.PanelSpeedEnforcementStateValidation;
import art.client.gost.devices.speedenforcement.state.PanelSpeedEnforcementStateViolation;
import art.client.gost.interfaces.IDetectionState;
import art.client.gost.invokes.InvokesSpeedEnforcement;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSplitPane;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.FlatTextAreaScrollable;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.icons.FlatIcons;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.gost.speed.SpeedEnforcement;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection_Image;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection_State;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection_State_Discarded;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection_State_Revision;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection_State_Validation;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection_State_Vehicle_JMF;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection_State_Vehicle_PNE;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection_Summary;
import art.library.model.devices.gost.types.atex5.VehicleATEX5;
import art.library.utils.synchro.Mutex;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/**
 * Fills the generic detection panel's hooks for speed-enforcement detections, which are identified
 * by their number and summarised by SpeedEnforcement_Detection_Summary.
 */
public class PanelSpeedEnforcementDetection extends AbstractPanelDetection<SpeedEnforcement, SpeedEnforcement_Detection, SpeedEnforcement_Detection_Summary> {

    //<editor-fold defaultstate="collapsed" desc="FIELDS">
    private FlatComboBox comboHistory;
    /**
     * Index 0 is a blank String meaning "not discarded", so the row reads as a violation; every
     * later item is a MyComboDiscardReason wrapper.
     */
    private FlatComboBox comboDiscardReasons;

    /**
     * Top half of the vertical split; its preferred height decides where the divider goes and how
     * much height the image tabs get.
     */
    private ArticFlatPanel panelShow;

    private FlatTabbedPane tabbedPaneStates;
    private FlatTabbedPane tabbedPaneImages;

    private FlatSplitPane splitPaneTop;
    private FlatSplitPane mainsplit;

    private FlatTableInput tableInputData;

    /**
     * Maps each tab title to the component that shows one image. Repeated image names are made
     * unique with trailing spaces, so two images named "front" are stored as "front" and "front ".
     */
    private HashMap<String, Component> dictImages;
    /**
     * Components that edit() enables or disables together: the discard combo, the plate component,
     * each video viewer's frame button and whatever the state panels do with the list they
     * receive.
     */
    private List<Component> editingFields;

    /**
     * Set by the history combo listener so the next reloadComboStates keeps the user's chosen
     * entry instead of jumping back to the last state.
     */
    private boolean isComboChange = false;
    /**
     * True while reloadPanel rebuilds the combos, so their programmatic selection changes do not
     * start another reload.
     */
    private boolean disableComboEvent = false;
    private AtexComponent atexComponent;
    /**
     * Held for writing while the image tabs and dictImages are rebuilt.
     */
    private final Mutex mutex = new Mutex();
    /**
     * Serialises whole reloadPanel runs, whether they come from the base class or from the history
     * combo listener.
     */
    private final Object lock = new Object();
    private FlatTableInput tableInputAtex;
    /**
     * Created with the JMF and PNE tables in getDetectionPanel; each writes one vehicle record
     * into the table it captured.
     */
    private Consumer<SpeedEnforcement_Detection_State_Vehicle_JMF> reloadTableJMF;
    private Consumer<SpeedEnforcement_Detection_State_Vehicle_PNE> reloadTablePNE;
    private FlatTableInput tableVehicleJMF;
    private FlatTableInput tableVehiclePNE;
    /**
     * Holds only one of the two vehicle tables at a time, whichever matches the selected state's
     * vehicle record.
     */
    private ArticFlatPanel panelTables;
    //</editor-fold>

    public PanelSpeedEnforcementDetection(SpeedEnforcement dev, SpeedEnforcement_Detection detection, IDetectionState[] createStateHandler) {
        // The three arguments are handed unchanged to the base detection panel.
        super(dev, detection, createStateHandler);

        addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // Resets the split between the state area and the images to half the height on
                // every resize.
                mainsplit.setDividerLocation(0.5);
            }
        });
    }

    @Override
    protected void reloadPanel(SpeedEnforcement_Detection detection) {
        // The steps run in this order because reloadStateTabs and reloadTableFields read the
        // history combo's selection, which reloadComboStates sets first. When
        // reloadComboDiscarginds changes the discard combo, that combo's own listener refreshes
        // the Violation row.
        synchronized (lock) {
            //to disable state change from combobox
            disableComboEvent = true;

            clearParameters();

            reloadImageTabs();
            reloadComboStates();
            reloadStateTabs();
            reloadTableFields();
            reloadComboDiscarginds();

            disableComboEvent = false;

        }

    }

    //<editor-fold defaultstate="collapsed" desc="PRIVATE METHODS">
    private void reloadTableFields() {
        // Requires the history combo to hold a selected entry; reloadComboStates selects the last
        // one whenever it rebuilds the list.
        SpeedEnforcement_Detection_State state = ((MyStateComboWrapper) MyStateComboWrapper.class.cast(comboHistory.getSelectedItem())).state;

        tableInputData.setValue(Gost.getMessage("Timestamp"), ArticSwingUtils.DataMapping.getDateString(getCurrentDetection().timestamp));
        tableInputData.setValue(Gost.getMessage("Location"), getCurrentDetection().device.location);
        tableInputData.setValue(Gost.getMessage("Current state"), Gost.getMessage(SpeedEnforcement_Detection_State.getDescription(state.state)));
        // "Yes" while the blank first entry is selected, "No" once a discard reason is chosen.
        tableInputData.setValue(Gost.getMessage("Violation"), comboDiscardReasons.getSelectedIndex() == 0 ? Gost.getMessage("Yes") : Gost.getMessage("No"));

        // When the vehicle holds a JMF record it wins over PNE. With neither, the table area stays
        // empty and the plate field keeps its previous text.
        panelTables.removeAll();

        if (state.vehicle.jmf != null) {
            atexComponent.setValue(state.vehicle.jmf.plate);
            reloadTableJMF.accept(state.vehicle.jmf);
            panelTables.setCenterComponent(tableVehicleJMF.getScrollPane());
        } else if (state.vehicle.pne != null) {
            atexComponent.setValue(state.vehicle.pne.plate);
            reloadTablePNE.accept(state.vehicle.pne);
            panelTables.setCenterComponent(tableVehiclePNE.getScrollPane());
        }
        // Needed after swapping the child so the layout picks up the new table.
        panelTables.revalidate();

        tableInputData.repaint();
    }

    /**
     * Builds one tab for each non-null sub-record of the selected state, in the fixed order
     * discarded, revision, validation, violation, processed, sent.
     */
    private void reloadStateTabs() {
        final SpeedEnforcement_Detection_State selectedState = ((MyStateComboWrapper) MyStateComboWrapper.class.cast(
                comboHistory.getSelectedItem())).state;

        final List<AbstractPanelStateInformation> lTabs = new ArrayList<>();
        if (selectedState != null) {

            if (selectedState.discarded != null) {
                lTabs.add(new PanelSpeedEnforcementStateDiscarded(selectedState.discarded, editingFields));
            }

            if (selectedState.revision != null) {
                lTabs.add(new PanelSpeedEnforcementStateRevision(selectedState.revision, editingFields));
            }

            if (selectedState.validation != null) {
                lTabs.add(new PanelSpeedEnforcementStateValidation(selectedState.validation, editingFields));
            }

            if (selectedState.violation != null) {
                lTabs.add(new PanelSpeedEnforcementStateViolation(selectedState.violation, editingFields));
            }

            if (selectedState.processed != null) {
                lTabs.add(new PanelSpeedEnforcementStateProcessed(selectedState.processed, editingFields));
            }

            if (selectedState.sent != null) {
                lTabs.add(new PanelSpeedEnforcementStateSent(selectedState.sent, editingFields));
            }
        }

        tabbedPaneStates.removeAll();

        lTabs.forEach(tab -> tabbedPaneStates.addTab(tab.getStateName(), tab));

        if (tabbedPaneStates.getTabCount() > 0) {
            tabbedPaneStates.setSelectedIndex(0);
        }

        // With no tabs the pane is hidden and the divider moves to 1.0, giving the editing panel
        // the full width.
        tabbedPaneStates.setVisible(tabbedPaneStates.getTabCount() > 0);
        splitPaneTop.setDividerLocation(tabbedPaneStates.isVisible() ? 0.5 : 1d);

        // The top area gets exactly its preferred height and the image tabs are asked for the rest
        // of the split's height.
        mainsplit.setDividerLocation(panelShow.getPreferredSize().height);
        tabbedPaneImages.setPreferredSize(new Dimension(0, mainsplit.getHeight() - panelShow.getPreferredSize().height));
    }

    @Override
    protected void edit(boolean edit) {
        // Null entries in the list are skipped, so only real components are switched.
        editingFields.stream()
                .filter(Objects::nonNull)
                .forEach(component -> component.setEnabled(edit));
    }

    /**
     * Either refreshes the data in the existing image tabs or rebuilds them all, under the write
     * lock. The finally block releases the lock on every path, including the early return when
     * there are no images.
     */
    private void reloadImageTabs() {

        try {
            mutex.lockWrite();

            // A detection without images clears the tabs and the map, so no images from an earlier
            // detection stay visible.
            if (getCurrentDetection().images == null || getCurrentDetection().images.size() == 0) {
                tabbedPaneImages.removeAll();
                tabbedPaneImages.revalidate();
                tabbedPaneImages.repaint();
                dictImages.clear();
                return;
            }

            // When the image names match what is already shown, the components are reused and only
            // their data changes, so the selected tab and the viewers stay in place.
            if (detectionHasSameImageTypes()) {
                //update tabs content
                updateTabImages();
            } else {
                dictImages.clear();
                for (SpeedEnforcement_Detection_Image image : getCurrentDetection().images) {
                    // Duplicate names get one more trailing space until they are free; three
                    // images named "plate" become "plate", "plate " and "plate  ".
                    if (!dictImages.containsKey(image.name)) {
                        dictImages.put(image.name, getTabComponent(image));
                    } else {
                        String rename = image.name + " ";
                        while (dictImages.containsKey(rename)) {
                            rename += " ";
                        }
                        dictImages.put(rename, getTabComponent(image));
                    }
                }

                tabbedPaneImages.removeAll();
                tabbedPaneImages.revalidate();

                // The first tab shows every image together in a grid; one tab per image follows.
                tabbedPaneImages.addTab(Gost.getMessage("Images"), getPanelImages());

                // The first character is upper-cased before translation, so "front" is looked up
                // as "Front". Tab order follows HashMap iteration, not the order of the images
                // list.
                dictImages.keySet().forEach(k -> tabbedPaneImages.addTab(Gost.getMessage(k.substring(0, 1).toUpperCase() + k.substring(1)),
                        getSharedComponentPanel(dictImages.get(k))));
                // A Swing component can have only one parent, and the grid tab and the single tabs
                // share the same components, so the selected panel's selected() pulls them into
                // itself.
                if (tabbedPaneImages.getComponentCount() > 0) {
                    if (tabbedPaneImages.getSelectedComponent() != null) {
                        ((SharedComponentPanel) tabbedPaneImages.getSelectedComponent()).selected();
                    } else {
                        ((SharedComponentPanel) tabbedPaneImages.getComponent(0)).selected();
                        // With nothing selected yet, the first tab is filled and then selected.
                        tabbedPaneImages.setSelectedIndex(0);
                    }
                }
            }
        } finally {
            mutex.releaseWrite();
        }
    }

    /**
     * Replays the duplicate-name suffixing over the images list for each stored key. This way the
     * n-th image with a repeated name reaches the same key it got when the tabs were built. Errors
     * from setData are ignored, and that component keeps its old content.
     */
    private void updateTabImages() {
        for (String name : dictImages.keySet()) {
            List<String> keys = new ArrayList<>();
            for (SpeedEnforcement_Detection_Image image : getCurrentDetection().images) {
                String key = image.name;
                while (keys.contains(key)) {
                    key += " ";
                }
                keys.add(key);
                if (name.equals(key)) {
                    Component component = dictImages.get(name);
                    try {
                        if (component instanceof PanelImage) {
                            ((PanelImage) PanelImage.class.cast(component)).setData(image.data);
                        } else if (component instanceof PanelMjpegViewer) {
                            ((PanelMjpegViewer) PanelMjpegViewer.class.cast(component)).setData(image.data);
                        }
                    } catch (Exception e) {
                    }
                    break;
                }
            }

        }
    }

    /**
     * "jpg" gives a still image panel and "mjpg" gives a video viewer whose frame button joins
     * editingFields and whose frame choice goes to frameSelected. Any other format, or a failure
     * while loading, gives an empty FlatPanel.
     */
    private Component getTabComponent(SpeedEnforcement_Detection_Image image) {
        Component component = new FlatPanel();

        if ("jpg".equals(image.format)) {
            try {
                PanelImage panelImage = new PanelImage();
                panelImage.setData(image.data);
                component = panelImage;
            } catch (Exception e) {
            }
        } else if ("mjpg".equals(image.format)) {
            try {
                PanelMjpegViewer panelVideo = new PanelMjpegViewer();
                panelVideo.setData(image.data);
                panelVideo.addFrameListener(this::frameSelected);
                editingFields.add(panelVideo.getFrameButton());
                component = panelVideo;
            } catch (Exception e) {
            }

        }
        return component;
    }

    /**
     * Wraps a component that is attached only when this panel's selected() runs, so a shared
     * component moves to whichever tab is shown.
     */
    private SharedComponentPanel getSharedComponentPanel(Component component) {
        final SharedComponentPanel panel = new SharedComponentPanel() {
            @Override
            public void selected() {
                removeAll();
                add(component, BorderLayout.CENTER);
                revalidate();
                repaint();

            }
        };
        panel.setLayout(new BorderLayout());

        return panel;
    }

    /**
     * Sends the chosen frame as body content with the detection number, using the "setDetection"
     * session parameters. A true response reloads the detection and shows a confirmation. A false
     * response, or any exception such as a non-Boolean response, ends in an error toast.
     */
    private void frameSelected(BufferedImage newFrame) {
        try {
            InteropParameters parameters = Gost.getConfiguration().getSessionParameters("setDetection");
            parameters.addParameter(new InteropParameter("number", String.valueOf(getDetectionIdentifier(getCurrentDetection()))));
            parameters.addBodycontent(newFrame);
            if ((Boolean) device.invoke("art", parameters).getResponse()) {
                reload(getCurrentDetection());
                showToastInfo(Gost.getMessage("Selected frame updated"));
            } else {
                showToastError(Gost.getMessage("Selected frame cannot be updated"));
            }

        } catch (Exception ex) {
            showToastError(ex.getMessage());
        }
    }

    /**
     * Builds the grid tab. Its selected() lays out every image component with its title each time
     * the tab is shown, taking those components away from their single tabs.
     */
    private Component getPanelImages() {
        final SharedComponentPanel panel = new SharedComponentPanel() {

            @Override
            public void selected() {
                this.removeAll();

                FlatPanel panel_bottom = new FlatPanel();
                int gridW = 0;
                int gridH = 0;
                // gridH grows until its square covers the image count; 5 images give gridH 3.
                while ((gridH * gridH) < dictImages.size()) {

                    if (gridH < gridH) {
                        gridH++;
                    } else {
                        gridH++;
                    }
                }

                gridW = Math.max(gridW, 1);
                gridH = Math.max(gridH, 1);

                // GridLayout ignores the column count when rows is non-zero and derives columns
                // from the number of components, so 5 images with 3 rows lay out as 3 by 2.
                panel_bottom.setLayout(new GridLayout(gridH, gridW));

                dictImages.keySet().forEach(k -> {
                    panel_bottom.add(ArticFlatPanel.getPanelWith(
                            ArticSwingUtils.getPanelWithTitle(dictImages.get(k), k))
                            .withTopAndBottomBorders()
                            .withLeftAndRightBorders());
                });

                add(panel_bottom, BorderLayout.CENTER);
            }
        };
        panel.setLayout(new BorderLayout());
        // The unit-wide border sides frame the grid tab's panel.
        panel.setRaisedBorder(1, 1, 1, 1);
        return panel;
    }

    /**
     * Compares only the count and the raw names against the stored keys. For example, images
     * "a","a" against keys "a","a " match: the counts are equal and "a" is found both times. The
     * caller has already ruled out a null image list.
     */
    private boolean detectionHasSameImageTypes() {
        if (dictImages.size() != getCurrentDetection().images.size()) {
            return false;
        }

        for (SpeedEnforcement_Detection_Image image : getCurrentDetection().images) {
            if (!dictImages.containsKey(image.name)) {
                return false;
            }
        }

        return true;
    }

    /**
     * Clears every ATEX5 row first, so a failed lookup leaves the table blank instead of showing
     * an earlier vehicle. It then queries using the plate text as typed.
     */
    private void fillAtex5(ActionEvent evt) {
        tableInputAtex.setValue(Gost.getMessage("Color"), "");
        tableInputAtex.setValue(Gost.getMessage("Brand"), "");
        tableInputAtex.setValue(Gost.getMessage("Model"), "");
        tableInputAtex.setValue(Gost.getMessage("Street"), "");
        tableInputAtex.setValue(Gost.getMessage("Postal code"), "");
        tableInputAtex.setValue(Gost.getMessage("Municipality"), "");
        tableInputAtex.setValue(Gost.getMessage("Province"), "");
        tableInputAtex.setValue(Gost.getMessage("Village"), "");

        tableInputAtex.setValue(Gost.getMessage("Name"), "");
        tableInputAtex.setValue(Gost.getMessage("Surname 1"), "");
        tableInputAtex.setValue(Gost.getMessage("Surname 2"), "");
        tableInputAtex.setValue(Gost.getMessage("Birth date"), "");
        tableInputAtex.setValue(Gost.getMessage("NIF"), "");
        tableInputAtex.setValue(Gost.getMessage("Sex"), "");

        tableInputAtex.setValue(Gost.getMessage("CIF"), "");
        tableInputAtex.setValue(Gost.getMessage("Indicador Dev PJ"), "");
        tableInputAtex.setValue(Gost.getMessage("Social reason"), "");

        Optional<VehicleATEX5> opt = InvokesSpeedEnforcement.getAtexNoException(device, atexComponent.textField.getText());
        opt.ifPresent(atex -> {
            // getBodyContent clones the last state, so the ATEX5 data stored here goes out with
            // the next submitted state.
            getCurrentDetection().getLastState().vehicle.atex5 = atex;
            try {
                // If any step throws, the remaining rows are left blank while rows already filled
                // keep their values.
                tableInputAtex.setValue(Gost.getMessage("Color"), atex.datosTecnicos.color.descripcion);
                tableInputAtex.setValue(Gost.getMessage("Brand"), atex.datosGenerales.descripcionVehiculo.marca.descripcion);
                tableInputAtex.setValue(Gost.getMessage("Model"), atex.datosGenerales.descripcionVehiculo.modelo);
                tableInputAtex.setValue(Gost.getMessage("Street"), atex.datosGenerales.domicilioVehiculo.calle);
                // Zero-padded to five digits, so 8001 becomes "08001".
                tableInputAtex.setValue(Gost.getMessage("Postal code"), String.format("%05d", atex.datosGenerales.domicilioVehiculo.codPostal));
                tableInputAtex.setValue(Gost.getMessage("Municipality"), String.valueOf(atex.datosGenerales.domicilioVehiculo.municipio));
                tableInputAtex.setValue(Gost.getMessage("Province"), String.valueOf(atex.datosGenerales.domicilioVehiculo.provincia));
                tableInputAtex.setValue(Gost.getMessage("Village"), String.valueOf(atex.datosGenerales.domicilioVehiculo.pueblo));

                // The physical-person and legal-entity sections are each filled only when the
                // owner record holds that kind of identification.
                if (atex.datosGenerales.titular.datosPersona.identificacionPFisica != null) {
                    tableInputAtex.setValue(Gost.getMessage("Name"), atex.datosGenerales.titular.datosPersona.identificacionPFisica.nombre);
                    tableInputAtex.setValue(Gost.getMessage("Surname 1"), atex.datosGenerales.titular.datosPersona.identificacionPFisica.apellido1);
                    tableInputAtex.setValue(Gost.getMessage("Surname 2"), atex.datosGenerales.titular.datosPersona.identificacionPFisica.apellido2);
                    tableInputAtex.setValue(Gost.getMessage("Birth date"), new SimpleDateFormat("dd-MMM-yyyy").format(atex.datosGenerales.titular.datosPersona.identificacionPFisica.fechaNacimiento));
                    tableInputAtex.setValue(Gost.getMessage("NIF"), atex.datosGenerales.titular.datosPersona.identificacionPFisica.idDocumento);
                    tableInputAtex.setValue(Gost.getMessage("Sex"), atex.datosGenerales.titular.datosPersona.identificacionPFisica.sexo);
                }

                if (atex.datosGenerales.titular.datosPersona.identificacionPJuridica != null) {
                    tableInputAtex.setValue(Gost.getMessage("CIF"), atex.datosGenerales.titular.datosPersona.identificacionPJuridica.cif);
                    tableInputAtex.setValue(Gost.getMessage("Indicador Dev PJ"), atex.datosGenerales.titular.datosPersona.identificacionPJuridica.indicadorDevPJ);
                    tableInputAtex.setValue(Gost.getMessage("Social reason"), atex.datosGenerales.titular.datosPersona.identificacionPJuridica.razonSocial);
                }
            } catch (Exception e2) {
            }
        });
    }
    //</editor-fold>

    @Override
    protected Component getDetectionPanel() {

        // Builds every component once; the reload methods use these fields, so this must run
        // before any reload.
        editingFields = new ArrayList<>();
        dictImages = new HashMap<>();

        tabbedPaneStates = new FlatTabbedPane();

        atexComponent = new AtexComponent();

        tabbedPaneImages = new FlatTabbedPane();
        tabbedPaneImages.setMinimumSize(new Dimension(0, 0));
        tabbedPaneImages.allowTitleChange(false);
        // Calls selected() on the newly selected tab so it takes its shared component. Exceptions,
        // such as no tab being selected, are ignored.
        tabbedPaneImages.addChangeListener(new ChangeListener() {
            @Override
            public void stateChanged(ChangeEvent e) {

                try {
                    SharedComponentPanel panel = (SharedComponentPanel) tabbedPaneImages.getSelectedComponent();
                    panel.selected();
                } catch (Exception e2) {
                }
            }
        });

        FlatTabbedPane tabbedPane = new FlatTabbedPane();
        tabbedPane.allowTitleChange(false);

        ArticFlatPanel main_panel = new ArticFlatPanel();
        comboHistory = new FlatComboBox();
        comboHistory.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {

                // Selection changes made during reloadPanel are ignored here.
                if (disableComboEvent) {
                    return;
                }
                // Only SELECTED events trigger a reload, because each switch also fires a
                // DESELECTED event for the old item.
                if (e.getStateChange() == ItemEvent.SELECTED) {
                    isComboChange = true;
                    reloadPanel(getCurrentDetection());
                }
            }
        });

        ArticFlatPanel panelEditing = new ArticFlatPanel();

        comboDiscardReasons = new FlatComboBox();
        editingFields.add(comboDiscardReasons);
        // The blank String must stay at index 0; the Violation row and getBodyContent both rely on
        // that position.
        comboDiscardReasons.addItem(" ");
        comboDiscardReasons.addItems(SpeedEnforcement_Detection_State_Discarded.getDiscardings().stream()
                .map(discarded -> new MyComboDiscardReason(discarded))
                .toArray()
        );

        comboDiscardReasons.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // Keeps the Violation row in step with any change to the discard combo, whether
                // the user makes it or the code does.
                tableInputData.setValue(Gost.getMessage("Violation"), comboDiscardReasons.getSelectedIndex() == 0 ? Gost.getMessage("Yes") : Gost.getMessage("No"));
            }
        });

        // Rows are found by their translated label, so each setValue must pass exactly the label
        // used when the row was added.
        tableInputData = new FlatTableInput(200);
        tableInputData.addTextField(Gost.getMessage("Timestamp"), 24);
        tableInputData.addTextField(Gost.getMessage("Location"), 24);
        // The plate row holds the plate text field plus the ATEX5 lookup button.
        tableInputData.addComponent(Gost.getMessage("Plate"), atexComponent, 48);
        tableInputData.addTextField(Gost.getMessage("Violation"), 24);
        tableInputData.addComponent(Gost.getMessage("Discard reason"), comboDiscardReasons, 24);

        // The plate is drawn bold at twice the field's normal font size.
        atexComponent.textField.getLook().font = new Font(
                atexComponent.textField.getLook().font.getFontName(),
                Font.BOLD,
                atexComponent.textField.getLook().font.getSize() * 2);
        atexComponent.textField.revalidate();

        editingFields.add(atexComponent);

        tableVehicleJMF = getTableVehicelJMF();
        tableVehiclePNE = getTableVehiclePNE();

        panelTables = new ArticFlatPanel();

        panelEditing.setNorthComponent(ArticFlatPanel.getPanelWith(tableInputData.getScrollPane()).withBottomBorder());
        panelEditing.setCenterComponent(panelTables.withTopBorder());

        panelShow = new ArticFlatPanel();
        panelShow.setLayout(new BorderLayout());

        // The casts rely on the ArticSwingUtils helpers returning FlatSplitPane instances.
        splitPaneTop = (FlatSplitPane) ArticSwingUtils.getHorizontalSplitPane(
                panelEditing,
                tabbedPaneStates);
        splitPaneTop.setDividerLocation(0.5);

        panelShow.setCenterComponent(splitPaneTop);

        mainsplit = (FlatSplitPane) ArticSwingUtils.getVerticalSplitPane(
                panelShow,
                tabbedPaneImages);
        mainsplit.setDividerLocation(0.5);

        panelShow.addComponentListener(new ComponentAdapter() {
            @Override
            public void componentResized(ComponentEvent e) {
                // Whenever the top area resizes, the image tabs are asked for the height left
                // below it.
                tabbedPaneImages.setPreferredSize(new Dimension(0, mainsplit.getHeight() - panelShow.getPreferredSize().height));
            }
        });

        // The history combo sits above a titled area that shows the selected state.
        main_panel.setNorthComponent(ArticFlatPanel.getPanelWith(comboHistory).getPanelWithTitle(Gost.getMessage("State history")).withBottomBorder());
        main_panel.setCenterComponent(ArticFlatPanel.getPanelWith(mainsplit).getPanelWithTitle(Gost.getMessage("Selected state")));

        tabbedPaneImages.setPreferredSize(new Dimension(0, mainsplit.getHeight() - mainsplit.getPreferredSize().height));

        //ATEX5
        ArticFlatPanel panelAtex5 = new ArticFlatPanel();

        // These labels must match the ones fillAtex5 clears and fills.
        tableInputAtex = new FlatTableInput(150);

        tableInputAtex.addTitle(Gost.getMessage("Vehicle"), 24);
        tableInputAtex.addTextField(Gost.getMessage("Color"), 24);
        tableInputAtex.addTextField(Gost.getMessage("Brand"), 24);
        tableInputAtex.addTextField(Gost.getMessage("Model"), 24);
        tableInputAtex.addTextField(Gost.getMessage("Street"), 24);
        tableInputAtex.addTextField(Gost.getMessage("Postal code"), 24);
        tableInputAtex.addTextField(Gost.getMessage("Municipality"), 24);
        tableInputAtex.addTextField(Gost.getMessage("Province"), 24);
        tableInputAtex.addTextField(Gost.getMessage("Village"), 24);

        tableInputAtex.addTitle(Gost.getMessage("Physical identification"), 24);
        tableInputAtex.addTextField(Gost.getMessage("Name"), 24);
        tableInputAtex.addTextField(Gost.getMessage("Surname 1"), 24);
        tableInputAtex.addTextField(Gost.getMessage("Surname 2"), 24);
        tableInputAtex.addTextField(Gost.getMessage("Birth date"), 24);
        tableInputAtex.addTextField(Gost.getMessage("NIF"), 24);
        tableInputAtex.addTextField(Gost.getMessage("Sex"), 24);

        tableInputAtex.addTitle(Gost.getMessage("Legal identification"), 24);
        tableInputAtex.addTextField(Gost.getMessage("CIF"), 24);
        tableInputAtex.addTextField(Gost.getMessage("Indicador Dev PJ"), 24);
        tableInputAtex.addTextField(Gost.getMessage("Social reason"), 24);

        panelAtex5.setCenterComponent(tableInputAtex.getScrollPane());

        tabbedPane.addTab(Gost.getMessage("Detection"), main_panel);
        tabbedPane.addTab(Gost.getMessage("ATEX5"), panelAtex5);

        return tabbedPane;
    }

    /**
     * Builds the PNE vehicle table and stores a consumer bound to it in reloadTablePNE. Direction
     * and category codes are turned into text before display.
     */
    private FlatTableInput getTableVehiclePNE() {
        FlatTableInput table = new FlatTableInput(200);
        table.addTextField(Gost.getMessage("Installation identification"), 26);
        table.addTextField(Gost.getMessage("Violation location"), 26);
        table.addTextField(Gost.getMessage("Model"), 26);
        table.addTextField(Gost.getMessage("Serial"), 26);
        table.addTextField(Gost.getMessage("Vehicle speed"), 26);
        table.addTextField(Gost.getMessage("Road speed"), 26);
        table.addTextField(Gost.getMessage("Direction"), 26);
        table.addTextField(Gost.getMessage("Vehicle category"), 26);
        table.addTextField(Gost.getMessage("Threshold speed light"), 26);
        table.addTextField(Gost.getMessage("Threshold speed heavy"), 26);
        table.addTextField(Gost.getMessage("Number images"), 26);

        reloadTablePNE = (pne) -> {
            table.setValue(Gost.getMessage("Installation identification"), pne.installationIdentitication);
            table.setValue(Gost.getMessage("Violation location"), pne.violationLocation);
            table.setValue(Gost.getMessage("Model"), pne.model);
            table.setValue(Gost.getMessage("Serial"), pne.serial);
            table.setValue(Gost.getMessage("Vehicle speed"), pne.vehicleSpeed);
            table.setValue(Gost.getMessage("Road speed"), pne.roadSpeed);
            table.setValue(Gost.getMessage("Direction"), getVehicleDirection(pne.direction));
            table.setValue(Gost.getMessage("Vehicle category"), getVehicleCategory(pne.vehicleCategory));
            table.setValue(Gost.getMessage("Threshold speed light"), pne.thresholdSpeedLight);
            table.setValue(Gost.getMessage("Threshold speed heavy"), pne.thresholdSpeedHeavy);
            table.setValue(Gost.getMessage("Number images"), pne.numberImages);
        };
        return table;
    }

    /**
     * Turns direction code 0, 1 or 2 into translated text, so 2 gives "Away"; any other code gives
     * an empty string.
     */
    private String getVehicleDirection(int direction) {
        switch (direction) {
            case 0:
                return Gost.getMessage("Unknown");
            case 1:
                return Gost.getMessage("Approaching");
            case 2:
                return Gost.getMessage("Away");
            default:
                return "";
        }
    }

    /**
     * Turns category code 0, 1 or 2 into Unknown, Light or Heavy; any other code gives an empty
     * string.
     */
    private String getVehicleCategory(int category) {
        switch (category) {
            case 0:
                return Gost.getMessage("Unknown");
            case 1:
                return Gost.getMessage("Light");
            case 2:
                return Gost.getMessage("Heavy");
            default:
                return "";
        }
    }

    /**
     * Builds the JMF vehicle table and stores a consumer bound to it in reloadTableJMF. The labels
     * "VehicleSpeed" and "Road Speed" are spelled differently from the PNE ones, and the direction
     * value is shown as it is stored.
     */
    private FlatTableInput getTableVehicelJMF() {
        FlatTableInput table = new FlatTableInput(200);
        table.addTextField(Gost.getMessage("Location"), 26);
        table.addTextField(Gost.getMessage("Model"), 26);
        table.addTextField(Gost.getMessage("Serial"), 26);
        table.addTextField(Gost.getMessage("VehicleSpeed"), 26);
        table.addTextField(Gost.getMessage("Road Speed"), 26);
        table.addTextField(Gost.getMessage("Direction"), 26);
        table.addTextField(Gost.getMessage("Image number"), 26);
        table.addTextField(Gost.getMessage("Distance"), 26);
        table.addTextField(Gost.getMessage("Operator"), 26);

        reloadTableJMF = (jmf) -> {
            table.setValue(Gost.getMessage("Location"), jmf.location);
            table.setValue(Gost.getMessage("Model"), jmf.model);
            table.setValue(Gost.getMessage("Serial"), jmf.serial);
            table.setValue(Gost.getMessage("VehicleSpeed"), jmf.vehicleSpeed);
            table.setValue(Gost.getMessage("Road Speed"), jmf.roadSpeed);
            table.setValue(Gost.getMessage("Direction"), jmf.direction);
            table.setValue(Gost.getMessage("Image number"), jmf.imageNumber);
            table.setValue(Gost.getMessage("Distance"), jmf.distance);
            table.setValue(Gost.getMessage("Operator"), jmf.operator);
        };

        return table;
    }

    private void hasPermission(final String value) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(getCurrentDetection().timestamp);

        final Optional<Boolean> permission = InvokesSpeedEnforcement.hasPermissionNoException(
                device,
                sdf.format(c.getTime()),
                getCurrentDetection().device.getIdentifier(),
                value);

        if (permission.isPresent() && permission.get()) {
            for (int i = 0; i < comboDiscardReasons.getItemCount(); i++) {
                if (!(comboDiscardReasons.getItemAt(i) instanceof String)) {
                    MyComboDiscardReason discardReason = (MyComboDiscardReason) MyComboDiscardReason.class.cast(comboDiscardReasons.getItemAt(i));
                    if (discardReason.discarded.code == 1) {
                        comboDiscardReasons.setSelectedItem(discardReason);
                    }
                }
            }
        } else {
            comboDiscardReasons.setSelectedIndex(0);
        }
    }

    @Override
    protected long getDetectionIdentifier(SpeedEnforcement_Detection detection) {
        // Detections are identified by their number field.
        return detection.number;
    }

    @Override
    protected Optional<String> validateChanges(SpeedEnforcement_Detection detection) {
        // No check is made here, so every detection passes as valid.
        Optional<String> responseOpt = Optional.empty();

        return responseOpt;
    }

    @Override
    public void reloadSummary(SpeedEnforcement_Detection_Summary detectionSummary) {
        // Fetches the full detection for the summary's number; if that fails, the current
        // detection is reloaded instead.
        this.reload(InvokesSpeedEnforcement.getDetectionNoException(device, detectionSummary.number).orElse(getCurrentDetection()));
    }

    @Override
    protected Object getBodyContent() {
        // Works on a clone of the last state, so the shown detection is not changed before the
        // server accepts the new state. The timestamp is set to the moment of sending.
        SpeedEnforcement_Detection_State stateToSend = (SpeedEnforcement_Detection_State) Serialization.clone(getCurrentDetection().getLastState());
        stateToSend.timestamp = System.currentTimeMillis();

        // The plate as edited is copied into whichever vehicle record is present.
        if (stateToSend.vehicle.jmf != null) {
            stateToSend.vehicle.jmf.plate = atexComponent.textField.getText();
        }

        if (stateToSend.vehicle.pne != null) {
            stateToSend.vehicle.pne.plate = atexComponent.textField.getText();
        }

        // The blank entry means "not discarded". The state moves to the transition of the handler
        // whose value equals the current state; if no handler matches, the state value stays as it
        // was.
        if (comboDiscardReasons.getSelectedItem() instanceof String) {
            for (IDetectionState state : states) {
                if (state.getStateValue() == stateToSend.state) {
                    stateToSend.state = (short) state.getTransition().getStateValue();
                    break;
                }
            }

            FlatTextAreaScrollable textArea = (FlatTextAreaScrollable) tableInputData.getComponentValue(Gost.getMessage("Description"));

            // Makes sure the sub-record exists for revision (1) and validation (3); other target
            // states are sent without a new sub-record.
            switch (stateToSend.state) {
                case 1: // revision
                    if (stateToSend.revision == null) {
                        stateToSend.revision = new SpeedEnforcement_Detection_State_Revision();
                    }

                    break;
                case 3: // validation
                    if (stateToSend.validation == null) {
                        stateToSend.validation = new SpeedEnforcement_Detection_State_Validation();
                    }
                    break;
            }

            return stateToSend;
        } else {
            // Any other selection discards the detection: the state becomes 2 and the chosen
            // reason is attached.
            MyComboDiscardReason discardReason = (MyComboDiscardReason) MyComboDiscardReason.class.cast(comboDiscardReasons.getSelectedItem());

            // discarded
            stateToSend.state = 2;

            stateToSend.discarded = discardReason.discarded;

            return stateToSend;
        }
    }

    private void reloadComboStates() {
        // After a user pick in the history combo the list is kept as it is, so that pick survives
        // the reload; the flag is cleared for the next reload.
        if (isComboChange) {
            isComboChange = false;
            return;
        }

        List<MyStateComboWrapper> lStateCombo = getCurrentDetection().states.stream()
                .map(state -> new MyStateComboWrapper(state))
                .collect(Collectors.toList());

        // Otherwise the combo is rebuilt from the detection's states and the last entry in the
        // list is selected.
        comboHistory.setItems(lStateCombo.toArray());
        comboHistory.setSelectedIndex(comboHistory.getItemCount() - 1);
    }

    private void reloadComboDiscarginds() {
        // Selects the item whose code matches the last state's discard code, searching from index
        // 1 to skip the blank entry. A missing or zero discard code leaves the current selection
        // unchanged.
        if (getCurrentDetection().getLastState().discarded != null && getCurrentDetection().getLastState().discarded.code != 0) {
            for (int i = 1; i < comboDiscardReasons.getItemCount(); i++) {
                MyComboDiscardReason discardReason = (MyComboDiscardReason) MyComboDiscardReason.class.cast(comboDiscardReasons.getItemAt(i));
                if (discardReason.discarded.code == getCurrentDetection().getLastState().discarded.code) {
                    comboDiscardReasons.setSelectedIndex(i);
                    return;
                }
            }
        }
    }

//<editor-fold defaultstate="collapsed" desc="CLASS">
    private class AtexComponent extends ArticFlatPanel {

        /**
         * Holds the plate text that fillAtex5 looks up and getBodyContent writes into the vehicle
         * record.
         */
        public final FlatTextField textField = new FlatTextField();
        private final FlatSyncButton buttonAtex = new FlatSyncButton();

        public AtexComponent() {
            initialise();
        }

        public void setField(Object obj, String field) {
            textField.setField(obj, field);
        }

        /**
         * A null plate is shown as an empty field.
         */
        public void setValue(String value) {
            textField.setText(value != null ? value : "");
        }

        @Override
        public void setEnabled(boolean enable) {
            // Overridden so that edit() on editingFields reaches both the text field and the
            // lookup button.
            textField.setEnabled(enable);
            buttonAtex.setEnabled(enable);
        }

        @Override
        public void edit(boolean edit) {
            textField.setEnabled(edit);
            buttonAtex.setEnabled(edit);
        }

        private void initialise() {
            buttonAtex.setFocusPainted(false);
            // centered
            buttonAtex.getLook().horizontalAlignment = 0;
            buttonAtex.setIcon(FlatIcons.x24.DGT.getURL());
            buttonAtex.setPreferredSize(new Dimension(50, 0));
            // Clicking the button runs the ATEX5 lookup for the current plate text.
            buttonAtex.addActionListener(evt -> fillAtex5(evt));
            buttonAtex.revalidate();

            textField.getLook().border = false;
            textField.revalidate();

            setCenterComponent(ArticFlatPanel.getPanelWith(textField).withRightBorder());
            setEastComponent(ArticFlatPanel.getPanelWith(buttonAtex).withLeftBorder());
        }
    }

    private class MyComboDiscardReason {

        /**
         * The discard record to attach when this reason is chosen.
         */
        public final SpeedEnforcement_Detection_State_Discarded discarded;

        public MyComboDiscardReason(SpeedEnforcement_Detection_State_Discarded discarded) {
            this.discarded = discarded;
        }

        @Override
        public String toString() {
            // The combo shows the translated description of the reason's code.
            return Gost.getMessage(SpeedEnforcement_Detection_State_Discarded.getDescription(discarded.code));
        }
    }

    /**
     * History combo item whose label is the state's date and its untranslated state description,
     * joined by " - ".
     */
    private class MyStateComboWrapper {

        public final SpeedEnforcement_Detection_State state;

        public MyStateComboWrapper(SpeedEnforcement_Detection_State state) {
            this.state = state;
        }

        @Override
        public String toString() {
            return ArticSwingUtils.DataMapping.getDateString(state.timestamp) + " - " + SpeedEnforcement_Detection_State.getDescription(state.state);
        }

    }
    //</editor-fold>
}
