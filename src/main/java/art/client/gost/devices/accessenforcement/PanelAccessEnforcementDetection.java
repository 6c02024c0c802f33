/*
 * Shows one access-enforcement detection for review in two tabs: a Detection tab with the state
 * history, a data table, per-state sub-tabs and image tabs, and an ATEX5 tab filled from a vehicle
 * lookup by plate. getDetectionPanel builds every component and must have run before reloadPanel,
 * which refreshes images, history combo, state tabs, data table and discard combo in that order
 * under a lock, with history-combo events switched off. Picking a history entry reruns
 * reloadPanel, and the isComboChange flag keeps that pick instead of jumping back to the last
 * state. getBodyContent turns the typed plate, discard choice and description into the state to
 * send, while a chosen video frame is uploaded at once by frameSelected.
 */
package art.client.gost.devices.accessenforcement;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.FlatSyncButton;
import art.client.gost.Gost;
import art.client.gost.components.panels.AbstractPanelDetection;
import art.client.gost.components.panels.AbstractPanelStateInformation;
import art.client.gost.components.panels.PanelImage;
import art.client.gost.components.panels.PanelMjpegViewer;
import art.client.gost.components.panels.SharedComponentPanel;
import art.client.gost.devices.accessenforcement.state.panels.PanelAccessEnforcementStateDiscarded;
import art.client.gost.devices.accessenforcement.state.panels.PanelAccessEnforcementStateProcessed;
import art.client.gost.devices.accessenforcement.state.panels.PanelAccessEnforcementStateRevision;
import art.client.gost.devices.accessenforcement.state.panels.PanelAccessEnforcementStateSent;
import art.client.gost.devices.accessenforcement.state.panels.PanelAccessEnforcementStateValidation;
import art.client.gost.devices.accessenforcement.state.panels.PanelAccessEnforcementStateViolation;
import art.client.gost.interfaces.IDetectionState;
import art.client.gost.invokes.InvokesAccessEnforcement;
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
import art.library.model.devices.gost.access.AccessEnforcement;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection_Image;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection_State;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection_State_Discarded;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection_State_Revision;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection_State_Validation;
import art.library.model.devices.gost.access.types.AccessEnforcement_Detection_Summary;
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
import java.util.stream.Collectors;

import javax.swing.SwingConstants;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

public class PanelAccessEnforcementDetection extends AbstractPanelDetection<AccessEnforcement, AccessEnforcement_Detection, AccessEnforcement_Detection_Summary> {

	/**
	 * Holds one wrapper per state of the current detection, in the detection's own order. Its
	 * selected entry, not the last state, feeds the state tabs and most rows of the data table.
	 */
	private FlatComboBox comboHistory;
	/**
	 * Index 0 is a blank String meaning no discard, and every later item wraps a discard reason.
	 * The choice sets the Violation row and decides whether getBodyContent advances or discards
	 * the state.
	 */
	private FlatComboBox comboDiscardReasons;

	private ArticFlatPanel panelShow;
	private FlatTabbedPane tabbedPaneStates;
	private FlatTabbedPane tabbedPaneImages;
	private FlatSplitPane splitPaneTop;
	private FlatSplitPane mainsplit;

	private FlatTableInput tableInputData;
	/**
	 * Maps tab key to image component. Repeated image names get trailing spaces so keys stay
	 * unique, e.g. two images named front become "front" and "front ".
	 */
	private HashMap<String, Component> dictImages;
	/**
	 * Components that edit enables or disables together. They are collected while the panel is
	 * built and whenever a video viewer is created, and each state panel receives the list.
	 */
	private List<Component> editingFields;
	/**
	 * Set by the history listener so the next reloadComboStates keeps the user's pick instead of
	 * refilling the combo and selecting the last state.
	 */
	private boolean isComboChange = false;
	/**
	 * True while reloadPanel runs, so the setItems and setSelectedIndex calls on the history combo
	 * do not start a nested reload from its listener.
	 */
	private boolean disableComboEvent = false;

	private AtexComponent atexComponent;
	
	/**
	 * Held for writing while reloadImageTabs clears, rebuilds or updates dictImages and the image
	 * tabs.
	 */
	private final Mutex mutex = new Mutex();
	/**
	 * Serialises reloadPanel, so two reloads cannot interleave their steps or their toggling of
	 * disableComboEvent.
	 */
	private final Object lock = new Object();


	/**
	 * On every resize of this panel the main divider returns to half height, replacing the
	 * position reloadStateTabs set.
	 */
	public PanelAccessEnforcementDetection(AccessEnforcement selectedDevice, AccessEnforcement_Detection setDetection,
			IDetectionState[] detectionStates) {
		super(selectedDevice, setDetection, detectionStates);

		addComponentListener(new ComponentAdapter() {

			@Override
			public void componentResized(ComponentEvent e) {
				mainsplit.setDividerLocation(0.5);
			}
		});
	}

	/**
	 * Order matters: the history combo must be filled before reloadStateTabs and reloadTableFields
	 * read its selected item, and reloadComboDiscarginds runs last so its selection of the stored
	 * discard reason wins.
	 */
	@Override
	protected void reloadPanel(AccessEnforcement_Detection setDetection) {
		synchronized (lock) {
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

	/**
	 * Confidence, current state and plate come from the selected history entry, while timestamp
	 * and location come from the detection itself. Violation reads Yes only while the blank
	 * discard item at index 0 is chosen.
	 */
	@SuppressWarnings("static-access")
	private void reloadTableFields() {

		AccessEnforcement_Detection_State state = ((MyStateComboWrapper) (MyStateComboWrapper.class.cast(comboHistory.getSelectedItem()))).state;

		tableInputData.setValue(Gost.getMessage("Timestamp"), ArticSwingUtils.DataMapping.getDateString(((AccessEnforcement_Detection) getCurrentDetection()).timestamp));
		tableInputData.setValue(Gost.getMessage("Location"), ((AccessEnforcement_Detection) getCurrentDetection()).device.location);
		tableInputData.setValue(Gost.getMessage("Confidence"), state.vehicle.confidence);
		tableInputData.setValue(Gost.getMessage("Current state"), Gost.getMessage(state.getDescription()));
		tableInputData.setValue(Gost.getMessage("Violation"), comboDiscardReasons.getSelectedIndex() == 0 ? Gost.getMessage("Yes") : Gost.getMessage("No"));
		atexComponent.setValue(state.vehicle.plate);
		tableInputData.repaint();
	}

	/**
	 * Adds one tab for each non-null sub-record of the selected state, always in the order
	 * discarded, revision, validation, violation, processed, sent.
	 */
	private void reloadStateTabs() {

		AccessEnforcement_Detection_State selectedState = ((MyStateComboWrapper) (MyStateComboWrapper.class.cast(comboHistory.getSelectedItem()))).state;

		List<AbstractPanelStateInformation> lTabs = new ArrayList<>();
		if (selectedState != null) {
			if (selectedState.discarded != null) {
				lTabs.add(new PanelAccessEnforcementStateDiscarded(selectedState.discarded, editingFields));
			}
			if (selectedState.revision != null) {
				lTabs.add(new PanelAccessEnforcementStateRevision(selectedState.revision, editingFields));
			}
			if (selectedState.validation != null) {
				lTabs.add(new PanelAccessEnforcementStateValidation(selectedState.validation, editingFields));
			}
			if (selectedState.violation != null) {
				lTabs.add(new PanelAccessEnforcementStateViolation(selectedState.violation, editingFields));
			}
			if (selectedState.processed != null) {
				lTabs.add(new PanelAccessEnforcementStateProcessed(selectedState.processed, editingFields));
			}
			if (selectedState.sent != null) {
				lTabs.add(new PanelAccessEnforcementStateSent(selectedState.sent, editingFields));
			}
		}

		// Old tabs are removed first, so a state without sub-records leaves the pane empty and
		// hidden.
		tabbedPaneStates.removeAll();
		lTabs.forEach(tab -> tabbedPaneStates.addTab(tab.getStateName(), tab));
		if (tabbedPaneStates.getTabCount() > 0) {
			tabbedPaneStates.setSelectedIndex(0);
		}
		tabbedPaneStates.setVisible(tabbedPaneStates.getTabCount() > 0);
		// With no state tabs the divider moves fully right, so the data table fills the top row.
		splitPaneTop.setDividerLocation(tabbedPaneStates.isVisible() ? 0.5 : 1);
		// Places the main divider just under the top section's preferred height and gives the
		// images pane the rest of the split's height.
		mainsplit.setDividerLocation(panelShow.getPreferredSize().height);
		tabbedPaneImages.setPreferredSize(new Dimension(0, mainsplit.getHeight() - panelShow.getPreferredSize().height));
	}

	/**
	 * Enables or disables every collected field, including frame buttons of video viewers created
	 * after the panel was built; null entries are skipped.
	 */
	@Override
	protected void edit(boolean value) {
		editingFields.stream().filter(Objects::nonNull).forEach(field -> field.setEnabled(value));
	}

	/**
	 * Rebuilds the image tabs only when the image names or count changed. When they match,
	 * updateTabImages loads new data into the existing components, so tabs and selection stay
	 * where they were.
	 */
	private void reloadImageTabs() {

		// si no hay imagenes saltamos
		try {
			mutex.lockWrite();
			// With no images everything is cleared, including dictImages, so the next detection
			// with images is treated as a change and gets fresh tabs.
			if (((AccessEnforcement_Detection) getCurrentDetection()).images == null || ((AccessEnforcement_Detection) getCurrentDetection()).images.size() == 0) {
				tabbedPaneImages.removeAll();
				tabbedPaneImages.revalidate();
				tabbedPaneImages.repaint();
				dictImages.clear();
				return;
			}

			if (detectionHasSameImageTypes()) {
				updateTabImages();
			} else {
				// Comprobamos las imagenes para las pestañas
				dictImages.clear();
				for (AccessEnforcement_Detection_Image image : ((AccessEnforcement_Detection) getCurrentDetection()).images) {
					// Each further copy of a name gets one more trailing space: a third image
					// named front is stored under "front  ".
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
				// The first tab is the grid of all images, followed by one tab per key, in HashMap
				// order, with its first letter upper-cased before translation.
				tabbedPaneImages.addTab(Gost.getMessage("Images"), getPanelImages());
				dictImages.keySet().forEach(k -> tabbedPaneImages.addTab(Gost.getMessage(k.substring(0, 1).toUpperCase() + k.substring(1)), getSharedComponentPanel(dictImages.get(k))));
				// Selecting a tab makes its SharedComponentPanel attach its component; without
				// this the first tab would show empty until the user switched tabs.
				if (tabbedPaneImages.getComponentCount() > 0) {
					if (tabbedPaneImages.getSelectedComponent() != null) {
						((SharedComponentPanel) (tabbedPaneImages.getSelectedComponent())).selected();
					} else {
						((SharedComponentPanel) (tabbedPaneImages.getComponent(0))).selected();
						tabbedPaneImages.setSelectedIndex(0);
					}
				}
			}
		} finally {
			mutex.releaseWrite();
		}
	}

	/**
	 * Rebuilds the same space-suffixed keys as reloadImageTabs by walking the images in order, so
	 * each existing tab gets the image that first produced its key, provided the images keep the
	 * order they had when the tabs were built.
	 */
	private void updateTabImages() {
		for (String name : dictImages.keySet()) {
			List<String> keys = new ArrayList<>();
			for (AccessEnforcement_Detection_Image image : ((AccessEnforcement_Detection) getCurrentDetection()).images) {
				String key = image.name;
				while (keys.contains(key)) {
					key += " ";
				}
				keys.add(key);
				if (name.equals(key)) {
					Component com = dictImages.get(name);
					// A failed load leaves the previous picture on screen.
					try {
						if (com instanceof PanelImage) {
							((PanelImage) PanelImage.class.cast(com)).setData(image.data);
						} else if (com instanceof PanelMjpegViewer) {
							((PanelMjpegViewer) PanelMjpegViewer.class.cast(com)).setData(image.data);
						}
					} catch (Exception e1) {
						// NO MOSTRAR IMAGEN
					}
					// The key is found, so the remaining images need no check for this tab.
					break;
				}
			}
		}
	}

	/**
	 * Picks the viewer by image.format: "jpg" gives a still image and "mjpg" a video viewer; any
	 * other format, or a failed load, yields an empty FlatPanel.
	 */
	private Component getTabComponent(AccessEnforcement_Detection_Image image) {

		Component com = new FlatPanel();
		if ("jpg".equals(image.format)) {
			try {
				PanelImage panelImage = new PanelImage();
				panelImage.setData(image.data);
				com = panelImage;
			} catch (Exception e1) {
				// DO NOT SHOW IMAGE
			}
		} else if ("mjpg".equals(image.format)) {
			try {
				PanelMjpegViewer panelVideo = new PanelMjpegViewer();
				panelVideo.setData(image.data);
				// Choosing a frame in the video calls frameSelected, which uploads it; the frame
				// button joins editingFields so it follows edit mode.
				panelVideo.addFrameListener(this::frameSelected);
				editingFields.add(panelVideo.getFrameButton());
				com = panelVideo;
			} catch (Exception e1) {
				// DO NOT SHOW IMAGE
			}
		}
		return com;
	}

	/**
	 * The component is added only when the tab is selected, because a Swing component has a single
	 * parent and the same component also sits in the Images grid; selecting takes it back from
	 * there.
	 */
	private SharedComponentPanel getSharedComponentPanel(Component com) {

		SharedComponentPanel panel = new SharedComponentPanel() {

			@Override
			public void selected() {
				removeAll();
				add(com, BorderLayout.CENTER);
				revalidate();
				repaint();
			}
		};
		panel.setLayout(new BorderLayout());
		return panel;
	}

	/**
	 * Sends the frame as the body of a setDetection session request tagged with the detection
	 * number. A true response reloads the detection and confirms; a false response or any
	 * exception shows an error toast.
	 */
	private void frameSelected(BufferedImage newFrame) {

		try {
			InteropParameters parameters = Gost.getConfiguration().getSessionParameters("setDetection");
			parameters.addParameter(new InteropParameter("number", String.valueOf(getDetectionIdentifier(getCurrentDetection()))));
			parameters.addBodycontent(newFrame);
			if ((Boolean) (device.invoke("art", parameters).getResponse())) {
				reload(getCurrentDetection());
				showToastInfo(Gost.getMessage("Selected frame updated"));
			} else {
				showToastError(Gost.getMessage("Selected frame cannot be updated"));
			}
		}

		catch (Exception ex) {
			showToastError(ex.getMessage());
		}
	}

	/**
	 * Rebuilds its grid on every selection, taking each image component back from any single-image
	 * tab it was shown in.
	 */
	private Component getPanelImages() {

		SharedComponentPanel panel = new SharedComponentPanel() {

			@Override
			public void selected() {
				removeAll();

				FlatPanel panel_bottom = new FlatPanel();
				int gridW = 0;
				int gridH = 0;
				// Ends with gridH as the smallest value whose square reaches the image count; with
				// 5 images it steps 0, 1, 2, 3 and stops because 9 is at least 5.
				while ((gridH * gridH) < dictImages.size()) {
					if (gridH < gridH) {
						++gridH;
					} else {
						++gridH;
					}
				}
				gridW = Math.max(gridW, 1);
				gridH = Math.max(gridH, 1);
				// GridLayout with a non-zero row count works out the columns itself, so 5 images
				// in 3 rows are laid out in 2 columns.
				panel_bottom.setLayout(new GridLayout(gridH, gridW));
				// Each image is shown under a title of its key, trailing spaces included.
				dictImages.keySet().forEach(k -> panel_bottom
						.add(ArticFlatPanel.getPanelWith(ArticSwingUtils.getPanelWithTitle(dictImages.get(k), k)).withTopAndBottomBorders().withLeftAndRightBorders()));
				add(panel_bottom, BorderLayout.CENTER);
			}
		};
		panel.setLayout(new BorderLayout());
		panel.setRaisedBorder(1, 1, 1, 1);
		return panel;
	}

	/**
	 * True when the image count equals the dictionary size and each image name is a key. Called
	 * only after reloadImageTabs has ruled out a null or empty image list.
	 */
	private boolean detectionHasSameImageTypes() {
		if (dictImages.size() != ((AccessEnforcement_Detection) getCurrentDetection()).images.size()) {
			return false;
		}
		for (AccessEnforcement_Detection_Image image : ((AccessEnforcement_Detection) getCurrentDetection()).images) {
			if (!dictImages.containsKey(image.name)) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Table of the ATEX5 tab; fillAtex5 writes its rows by the same translated labels they were
	 * added with.
	 */
	private FlatTableInput tableInputAtex;

	/**
	 * Blanks every row first, so an empty or failed lookup shows nothing from a previous vehicle.
	 * The lookup uses the plate currently typed, not the stored one.
	 */
	private void fillAtex5(ActionEvent evt) {
		tableInputAtex.setValue(Gost.getMessage("Color"),""); 			
		tableInputAtex.setValue(Gost.getMessage("Brand"),""); 			
		tableInputAtex.setValue(Gost.getMessage("Model"),""); 			
		tableInputAtex.setValue(Gost.getMessage("Street"),""); 			
		tableInputAtex.setValue(Gost.getMessage("Postal code"),""); 			
		tableInputAtex.setValue(Gost.getMessage("Municipality"),""); 	
		tableInputAtex.setValue(Gost.getMessage("Province"),""); 		
		tableInputAtex.setValue(Gost.getMessage("Village"),"");			
		tableInputAtex.setValue(Gost.getMessage("Name"),""); 			
		tableInputAtex.setValue(Gost.getMessage("Surname 1"),""); 		
		tableInputAtex.setValue(Gost.getMessage("Surname 2"),"");	
		tableInputAtex.setValue(Gost.getMessage("Birth date"),"");
		tableInputAtex.setValue(Gost.getMessage("NIF"),"");
		tableInputAtex.setValue(Gost.getMessage("Sex"),"");
		tableInputAtex.setValue(Gost.getMessage("CIF"),"");
		tableInputAtex.setValue(Gost.getMessage("Indicador Dev PJ"),"");
		tableInputAtex.setValue(Gost.getMessage("Social reason"),"");

		Optional<VehicleATEX5> atexOpt = InvokesAccessEnforcement.getAtexNoException((AccessEnforcement)device, atexComponent.textField.getText());

		if(atexOpt.isPresent()) {
			VehicleATEX5 atex = atexOpt.get();
			((AccessEnforcement_Detection)getCurrentDetection()).getLastState().vehicle.atex5 = atex;
		
			// Any exception stops filling at that row; rows already set keep their values and the
			// rest stay blank.
			try {
				tableInputAtex.setValue(Gost.getMessage("Color"),atex.datosTecnicos.color.descripcion); 			
				tableInputAtex.setValue(Gost.getMessage("Brand"),atex.datosGenerales.descripcionVehiculo.marca.descripcion); 			
				tableInputAtex.setValue(Gost.getMessage("Model"),atex.datosGenerales.descripcionVehiculo.modelo); 			
				tableInputAtex.setValue(Gost.getMessage("Street"),atex.datosGenerales.domicilioVehiculo.calle); 			
				// Zero-pads the postal code to five digits, e.g. 8001 shows as 08001.
				tableInputAtex.setValue(Gost.getMessage("Postal code"),String.format("%05d", Short.valueOf(atex.datosGenerales.domicilioVehiculo.codPostal))); 			
				tableInputAtex.setValue(Gost.getMessage("Municipality"),String.valueOf(atex.datosGenerales.domicilioVehiculo.municipio)); 	
				tableInputAtex.setValue(Gost.getMessage("Province"),String.valueOf(atex.datosGenerales.domicilioVehiculo.provincia)); 		
				tableInputAtex.setValue(Gost.getMessage("Village"),String.valueOf(atex.datosGenerales.domicilioVehiculo.pueblo));			
							
				// The natural-person and legal-person blocks are filled independently; an absent
				// block leaves its rows blank.
				if(atex.datosGenerales.titular.datosPersona.identificacionPFisica != null) {
					tableInputAtex.setValue(Gost.getMessage("Name"),atex.datosGenerales.titular.datosPersona.identificacionPFisica.nombre); 			
					tableInputAtex.setValue(Gost.getMessage("Surname 1"),atex.datosGenerales.titular.datosPersona.identificacionPFisica.apellido1); 		
					tableInputAtex.setValue(Gost.getMessage("Surname 2"),atex.datosGenerales.titular.datosPersona.identificacionPFisica.apellido2);	
					// The birth date is shown as day, abbreviated month name and year, e.g.
					// 05-Mar-1980 in an English locale.
					tableInputAtex.setValue(Gost.getMessage("Birth date"),new SimpleDateFormat("dd-MMM-yyyy").format(atex.datosGenerales.titular.datosPersona.identificacionPFisica.fechaNacimiento));
					tableInputAtex.setValue(Gost.getMessage("NIF"),atex.datosGenerales.titular.datosPersona.identificacionPFisica.idDocumento);
					tableInputAtex.setValue(Gost.getMessage("Sex"),atex.datosGenerales.titular.datosPersona.identificacionPFisica.sexo);
				}
				
				if(atex.datosGenerales.titular.datosPersona.identificacionPJuridica != null) {
					tableInputAtex.setValue(Gost.getMessage("CIF"),atex.datosGenerales.titular.datosPersona.identificacionPJuridica.cif);
					tableInputAtex.setValue(Gost.getMessage("Indicador Dev PJ"), atex.datosGenerales.titular.datosPersona.identificacionPJuridica.indicadorDevPJ);
					tableInputAtex.setValue(Gost.getMessage("Social reason"),atex.datosGenerales.titular.datosPersona.identificacionPJuridica.razonSocial);
				}

				
			} catch (Exception ex) {}
		}
		
	}

	/**
	 * Creates every component the reload methods use, so it must run before any reloadPanel call.
	 */
	@Override
	protected Component getDetectionPanel() {

		editingFields = new ArrayList<Component>();

		dictImages = new HashMap<String, Component>();
		tabbedPaneStates = new FlatTabbedPane();

		atexComponent = new AtexComponent(); 
		
		tabbedPaneImages = new FlatTabbedPane();
		tabbedPaneImages.setMinimumSize(new Dimension(0, 0));
		tabbedPaneImages.allowTitleChange(false);
	
		// Each image tab switch asks the new tab to attach its component; a selected tab that is
		// not a SharedComponentPanel is ignored.
		tabbedPaneImages.addChangeListener(new ChangeListener() {

			@Override
			public void stateChanged(ChangeEvent e) {
				try {
					SharedComponentPanel panel = (SharedComponentPanel) tabbedPaneImages.getSelectedComponent();
					panel.selected();
				} catch (Exception ex) {
				}
			}
		});

		FlatTabbedPane tabbedPane = new FlatTabbedPane(); 
		tabbedPane.allowTitleChange(false);
		
		ArticFlatPanel main_panel = new ArticFlatPanel();
		comboHistory = new FlatComboBox();
		// Only a selection event outside reloadPanel triggers a reload, which rebuilds the view
		// for the picked state.
		comboHistory.addItemListener(new ItemListener() {

			@Override
			public void itemStateChanged(ItemEvent e) {

				if (disableComboEvent) {
					return;
				}

				if (e.getStateChange() == ItemEvent.SELECTED) {
					isComboChange = true;
					reloadPanel((AccessEnforcement_Detection) getCurrentDetection());
				}
			}
		});

		ArticFlatPanel panelEditing = new ArticFlatPanel();

		comboDiscardReasons = new FlatComboBox();
		editingFields.add(comboDiscardReasons);
		comboDiscardReasons.addItem(" ");
		// The blank String at index 0 stands for no discard; getBodyContent and hasPermission tell
		// it apart from the wrapped reasons by its type.
		comboDiscardReasons.addItems(AccessEnforcement_Detection_State_Discarded.getDiscardings().stream().map(discarded -> new MyComboDiscardReason(discarded)).toArray());
		comboDiscardReasons.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				tableInputData.setValue(Gost.getMessage("Violation"),
						comboDiscardReasons.getSelectedIndex() == 0 ? Gost.getMessage("Yes") : Gost.getMessage("No"));
			}
		});

		// Rows are addressed later by translated label, so these labels must match those used in
		// reloadTableFields, getBodyContent and the discard listener.
		tableInputData = new FlatTableInput(200);
		tableInputData.addTextField(Gost.getMessage("Timestamp"), 24);
		tableInputData.addTextField(Gost.getMessage("Location"), 24);
		tableInputData.addComponent(Gost.getMessage("Plate"), atexComponent, 48); 
		tableInputData.addTextField(Gost.getMessage("Confidence"), 24);
		tableInputData.addTextField(Gost.getMessage("Violation"), 24);
		tableInputData.addComponent(Gost.getMessage("Discard reason"), comboDiscardReasons, 24);
		tableInputData.addTextArea(Gost.getMessage("Description"), 48);
		editingFields.add(tableInputData.getComponentValue(Gost.getMessage("Description")));
		
		// Shows the plate in bold at twice the field's font size.
		atexComponent.textField.getLook().font = new Font(atexComponent.textField.getLook().font.getFontName(), Font.BOLD, atexComponent.textField.getLook().font.getSize() * 2);
		atexComponent.textField.revalidate();
		// Passes this panel with the name of hasPermission, which takes the plate as a String and
		// presets the discard reason from it.
		atexComponent.setField(this, "hasPermission");
		editingFields.add(atexComponent);
		
		panelEditing.setCenterComponent(tableInputData.getScrollPane());

		panelShow = new ArticFlatPanel();
		panelShow.setLayout(new BorderLayout());
		splitPaneTop = (FlatSplitPane) ArticSwingUtils.getHorizontalSplitPane(panelEditing, tabbedPaneStates);
		splitPaneTop.setDividerLocation(0.5);

		panelShow.setCenterComponent(splitPaneTop);

		mainsplit = (FlatSplitPane) ArticSwingUtils.getVerticalSplitPane(panelShow, tabbedPaneImages);
		mainsplit.setDividerLocation(0.5);

		// Keeps the images pane sized to the height left below the top section whenever that
		// section changes size.
		panelShow.addComponentListener(new ComponentAdapter() {

			@Override
			public void componentResized(ComponentEvent e) {
				tabbedPaneImages.setPreferredSize(
						new Dimension(0, mainsplit.getHeight() - panelShow.getPreferredSize().height));
			}
		});

		main_panel.setNorthComponent(ArticFlatPanel.getPanelWith(comboHistory)
				.getPanelWithTitle(Gost.getMessage("State history")).withBottomBorder());
		main_panel.setCenterComponent(
				ArticFlatPanel.getPanelWith(mainsplit).getPanelWithTitle(Gost.getMessage("Selected state")));

		tabbedPaneImages
				.setPreferredSize(new Dimension(0, mainsplit.getHeight() - mainsplit.getPreferredSize().height));
		
		
		// The ATEX5 tab starts with empty rows grouped under vehicle, natural-person and
		// legal-person titles; only fillAtex5 fills them.
		ArticFlatPanel panelAtex5 = new ArticFlatPanel();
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
	 * Asks the device whether the plate had access at the detection's time and device. A true
	 * answer selects the discard reason with code 1; no answer or false selects the blank entry,
	 * and the discard listener updates the Violation row either way.
	 */
	private void hasPermission(String value) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(getCurrentDetection().timestamp);
		
		Optional<Boolean> permission = InvokesAccessEnforcement.hasPermissionNoException((AccessEnforcement)device, sdf.format(c.getTime()), getCurrentDetection().device.getIdentifier(), value);
		if(permission.isPresent() && permission.get().booleanValue() == true) {
			for (int i = 0; i < comboDiscardReasons.getItemCount(); i++) {
				// Skips the blank String entry, which cannot be cast to a reason.
				if(!(comboDiscardReasons.getItemAt(i) instanceof String)) {
					MyComboDiscardReason discardReason = (MyComboDiscardReason) MyComboDiscardReason.class.cast(comboDiscardReasons.getItemAt(i));
					if(discardReason.discarded.code == 1) {
						comboDiscardReasons.setSelectedItem(discardReason);
					}
				}
			}
		} else {
			comboDiscardReasons.setSelectedIndex(0);
		}
	}
	
	@Override
	protected long getDetectionIdentifier(AccessEnforcement_Detection detection) {
		return detection.number;
	}

	/**
	 * Always returns empty, so no change is reported as invalid here.
	 */
	@Override
	protected Optional<String> validateChanges(AccessEnforcement_Detection detection) {
		Optional<String> responseOpt = Optional.empty();
		return responseOpt;
	}

	/**
	 * Fetches the full detection for the summary number; if the lookup fails, the current
	 * detection is reloaded instead.
	 */
	@Override
	public void reloadSummary(AccessEnforcement_Detection_Summary detectionSummary) {
		reload(InvokesAccessEnforcement.getDetectionNoException((AccessEnforcement) device, detectionSummary.number)
				.orElse(getCurrentDetection()));
	}

	/**
	 * Starts from the last state, not the one picked in the history combo, and stamps it with the
	 * current time and the typed plate.
	 */
	@Override
	protected Object getBodyContent() {

		AccessEnforcement_Detection_State stateToSend = (AccessEnforcement_Detection_State) Serialization.clone(
				getCurrentDetection().getLastState());
		stateToSend.timestamp = System.currentTimeMillis();
		stateToSend.vehicle.plate = atexComponent.textField.getText();

		// With no discard chosen, the state moves to the transition target of the matching entry
		// in states; with no match the state value is left as it was.
		if (comboDiscardReasons.getSelectedItem() instanceof String) {
			for (IDetectionState state : states) {
				if (state.getStateValue() == stateToSend.state) {
					stateToSend.state = (short) state.getTransition().getStateValue();
					break;
				}
			}
			FlatTextAreaScrollable textArea = (FlatTextAreaScrollable) tableInputData
					.getComponentValue(Gost.getMessage("Description"));

			// Only states 1 and 3 keep the description text, in a revision or validation record
			// created if missing; any other target state gets no description.
			switch (stateToSend.state) {
			case 1:
				if (stateToSend.revision == null) {
					stateToSend.revision = new AccessEnforcement_Detection_State_Revision();
				}
				stateToSend.revision.description = textArea.getText();
				break;
			case 3:
				if (stateToSend.validation == null) {
					stateToSend.validation = new AccessEnforcement_Detection_State_Validation();
				}
				stateToSend.validation.description = textArea.getText();
				break;
			}
		} else {
			// A chosen reason sets state 2 and attaches that reason's discarded record.
			MyComboDiscardReason discardReason = ((MyComboDiscardReason) MyComboDiscardReason.class
					.cast(comboDiscardReasons.getSelectedItem()));
			stateToSend.state = 2;
			stateToSend.discarded = discardReason.discarded;
		}
		return stateToSend;
	}

	/**
	 * Skipped once after a user pick so that selection survives; otherwise refills the combo from
	 * the detection's states and selects the last one.
	 */
	private void reloadComboStates() {
		if (isComboChange) {
			isComboChange = false;
			return;
		}

		List<MyStateComboWrapper> lStateCombo = ((AccessEnforcement_Detection) getCurrentDetection()).states.stream()
				.map(detectionState -> new MyStateComboWrapper(detectionState)).collect(Collectors.toList());
		comboHistory.setItems(lStateCombo.toArray());
		comboHistory.setSelectedIndex(comboHistory.getItemCount() - 1);
	}

	private void reloadComboDiscarginds() {
		// A null discarded record or code 0 leaves the combo as it is, for example the blank entry
		// selected while typing the plate.
		if (!(getCurrentDetection().getLastState().discarded == null
				|| getCurrentDetection().getLastState().discarded.code == 0)) {
			// Starts at 1 to skip the blank String entry; stops at the first reason whose code
			// matches.
			for (int i = 1; i < comboDiscardReasons.getItemCount(); i++) {
				MyComboDiscardReason discardReason = ((MyComboDiscardReason) MyComboDiscardReason.class
						.cast(comboDiscardReasons.getItemAt(i)));
				if (discardReason.discarded.code == getCurrentDetection().getLastState().discarded.code) {
					comboDiscardReasons.setSelectedIndex(i);
					break;
				}
			}
		}
	}

	/**
	 * Labels each state in the history combo with its date and description.
	 */
	private class MyStateComboWrapper {

		public final AccessEnforcement_Detection_State state;

		public MyStateComboWrapper(AccessEnforcement_Detection_State state) {
			this.state = state;
		}

		@Override
		public String toString() {
			return ArticSwingUtils.DataMapping.getDateString(state.timestamp) + " - " + state.getDescription();
		}
	}

	/**
	 * Labels a discard reason with the translated description for its code.
	 */
	private class MyComboDiscardReason {

		public final AccessEnforcement_Detection_State_Discarded discarded;

		public MyComboDiscardReason(AccessEnforcement_Detection_State_Discarded discarded) {
			this.discarded = discarded;
		}

		@Override
		public String toString() {
			return Gost.getMessage(AccessEnforcement_Detection_State_Discarded.getDescription(discarded.code));
		}
	}
	
	/**
	 * Plate text field with a button that runs fillAtex5 on the typed plate. setEnabled and edit
	 * both switch the field and the button together, so edit mode reaches both.
	 */
	private class AtexComponent extends ArticFlatPanel {

		public final FlatTextField textField = new FlatTextField();
		private final FlatSyncButton buttonAtex = new FlatSyncButton();
		
		public void setField(Object obj, String field) {
			textField.setField(obj, field);
		}
		
		public void setValue(String value) {
			textField.setText(value);
		}
		
		@Override
		public void setEnabled(boolean enabled) {
			textField.setEnabled(enabled);
			buttonAtex.setEnabled(enabled);
		}
		
		@Override
		public void edit(boolean edit) {
			textField.setEnabled(edit);
			buttonAtex.setEnabled(edit);
		}
		
		
		public AtexComponent() {
			initialise();
		}

		private void initialise() {
			buttonAtex.setFocusPainted(false);
			buttonAtex.getLook().horizontalAlignment = SwingConstants.CENTER;
			buttonAtex.setIcon(FlatIcons.x24.DGT.getURL());
			// Fixes the button width at 50 pixels; its height follows the table row.
			buttonAtex.setPreferredSize(new Dimension(50, 0));
			buttonAtex.addActionListener(evt->fillAtex5(evt));
			buttonAtex.revalidate();
			
			textField.getLook().border = false;
			textField.revalidate();
			
			setCenterComponent(ArticFlatPanel.getPanelWith(textField).withRightBorder());
			setEastComponent(ArticFlatPanel.getPanelWith(buttonAtex).withLeftBorder());
		}
		
	}
	
}
