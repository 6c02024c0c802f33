/*
 * Shows one red-light enforcement detection in a Swing panel. A history combo chooses which stored
 * state is shown. Above a vertical split sit the editable fields and one tab per sub-record of
 * that state; below it sit tabs holding the detection's images and videos. A second tab fills
 * vehicle and owner data from an ATEX5 lookup on the plate text. reloadPanel refreshes everything
 * in a fixed order, because later steps read the combo selection set by earlier ones.
 * getBodyContent turns the edits into a new state for the last recorded state. The image tabs
 * share components through dictImages, which is guarded by a read/write mutex.
 */
package art.client.gost.devices.redenforcement;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.FlatSyncButton;
import art.client.gost.Gost;
import art.client.gost.components.panels.AbstractPanelDetection;
import art.client.gost.components.panels.AbstractPanelStateInformation;
import art.client.gost.components.panels.PanelImage;
import art.client.gost.components.panels.PanelMjpegViewer;
import art.client.gost.components.panels.SharedComponentPanel;
import art.client.gost.devices.redenforcement.state.panels.PanelRedEnforcementStateDiscarded;
import art.client.gost.devices.redenforcement.state.panels.PanelRedEnforcementStateProcessed;
import art.client.gost.devices.redenforcement.state.panels.PanelRedEnforcementStateRevision;
import art.client.gost.devices.redenforcement.state.panels.PanelRedEnforcementStateSent;
import art.client.gost.devices.redenforcement.state.panels.PanelRedEnforcementStateValidation;
import art.client.gost.devices.redenforcement.state.panels.PanelRedEnforcementStateViolation;
import art.client.gost.interfaces.IDetectionState;
import art.client.gost.invokes.InvokesRedEnforcement;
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
import art.library.model.devices.gost.red.RedEnforcement;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection_Image;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection_State;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection_State_Discarded;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection_State_Revision;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection_State_Validation;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection_State_Vehicle_Neural;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection_State_Vehicle_Simec;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection_Summary;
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
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import javax.swing.JLabel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import uk.co.caprica.vlcj.player.component.CallbackMediaPlayerComponent;

/**
 * The generic arguments tie the base panel to the red enforcement device, its full detection
 * record and the summary that reloadSummary receives.
 */
public class PanelRedEnforcementDetection extends AbstractPanelDetection<RedEnforcement, RedEnforcement_Detection, RedEnforcement_Detection_Summary>{

	private FlatComboBox comboHistory;
	private FlatComboBox comboDiscardReasons;
	private ArticFlatPanel panelShow;
	private FlatTabbedPane tabbedPaneStates;
	private FlatTabbedPane tabbedPaneImages;
	private FlatSplitPane splitPaneTop;
	private FlatSplitPane mainsplit;
	private FlatTableInput tableInputData;
	/**
	 * Maps each image name to the component built for it. Repeated names get trailing spaces, so
	 * "rear" seen twice gives "rear" and "rear ". Insertion order sets the tab order and the order
	 * in the grid.
	 */
	private LinkedHashMap<String, Component> dictImages;
	/**
	 * Every component that edit() enables or disables. It gets the discard combo, the plate
	 * component and mjpg frame buttons, and the list is also handed to each state panel.
	 */
	private List<Component> editingFields;
	/**
	 * Set by the history combo listener so that the reload it starts keeps the user's pick and
	 * does not reset the combo to its last entry.
	 */
	private boolean isComboChange = false;
	/**
	 * True while reloadPanel runs, so that filling and selecting items in the history combo does
	 * not start another reload.
	 */
	private boolean disableComboEvent = false;
	private AtexComponent atexComponent;
	/**
	 * Write-locked while dictImages and the image tabs are rebuilt.
	 */
	private final Mutex mutex = new Mutex();
	/**
	 * Makes reloadPanel run one whole pass at a time.
	 */
	private final Object lock = new Object();
	private FlatTableInput tableInputAtex;
	/**
	 * Set by getTableVehicleNeural and getTableVehicleSimec; each one fills the table that its
	 * builder created.
	 */
	private Consumer<RedEnforcement_Detection_State_Vehicle_Neural> reloadTableNeural;
	private Consumer<RedEnforcement_Detection_State_Vehicle_Simec> reloadTableSimec;
	private FlatTableInput tableVehicleNeural;
	private FlatTableInput tableVehicleSimec;
	private ArticFlatPanel panelTables;
	/**
	 * Holds the last avi payload on disk. It is replaced, and the old file deleted, each time a
	 * new avi tab is built.
	 */
	private File tempFile;
	/**
	 * Only one player is kept; the previous one is released before a new one is created.
	 */
	private CallbackMediaPlayerComponent mediaPlayerComponent;
	
	public PanelRedEnforcementDetection(RedEnforcement device, RedEnforcement_Detection detection, IDetectionState[] states) {
		super(device, detection, states);
		// Each resize of the whole panel puts the main split back at half height, whatever later
		// steps set.
		addComponentListener (new ComponentAdapter() {
		    public void componentResized(ComponentEvent e) {
		    	mainsplit.setDividerLocation(0.5);
		    }
		});
	}
	
	/**
	 * Steps run in dependency order. The history combo is filled first because the state tabs and
	 * the field table read its selected item. The discard combo is set last, and its own listener
	 * then rewrites the "Violation" row.
	 */
	@Override
	protected void reloadPanel(RedEnforcement_Detection detection) {
		synchronized(lock) {
			// reloadComboStates changes comboHistory below; this flag makes its listener return
			// early instead of reloading again.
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
	
	private void reloadTableFields() {
		// Reads the state picked in the history combo, which need not be the last state. The
		// discard reason and getBodyContent, by contrast, always use the last state.
		RedEnforcement_Detection_State state = ((MyStateComboWrapper)MyStateComboWrapper.class.cast(comboHistory.getSelectedItem())).state;		
		tableInputData.setValue(Gost.getMessage("Timestamp"), ArticSwingUtils.DataMapping.getDateString(getCurrentDetection().timestamp));
		tableInputData.setValue(Gost.getMessage("Location"), getCurrentDetection().device.location);
		tableInputData.setValue(Gost.getMessage("Current state"), Gost.getMessage(RedEnforcement_Detection_State.getDescription(state.state)));
		// Index 0 is the blank " " entry, so "Yes" means that no discard reason is chosen.
		tableInputData.setValue(Gost.getMessage("Violation"), comboDiscardReasons.getSelectedIndex() == 0 ? Gost.getMessage("Yes") : Gost.getMessage("No"));
		// The vehicle table is swapped each time. The neural data wins when both are present, and
		// the area stays empty when neither is.
		panelTables.removeAll();
		if(state.vehicle.neural != null) {
			atexComponent.setValue(state.vehicle.neural.plate);
			reloadTableNeural.accept(state.vehicle.neural);
			panelTables.setCenterComponent(tableVehicleNeural.getScrollPane());
		}
		else if(state.vehicle.simec != null) {
			atexComponent.setValue(state.vehicle.simec.plate);
			reloadTableSimec.accept(state.vehicle.simec);
			panelTables.setCenterComponent(tableVehicleSimec.getScrollPane());
		}
		panelTables.revalidate();
		tableInputData.repaint();
	}
	
	/**
	 * Builds one tab per sub-record present on the selected state, always in the order discarded,
	 * revision, validation, violation, processed, sent. A state with none of them gets no tabs.
	 */
	private void reloadStateTabs() {
		RedEnforcement_Detection_State selectedState = ((MyStateComboWrapper)MyStateComboWrapper.class.cast(comboHistory.getSelectedItem())).state;		
		List<AbstractPanelStateInformation> lTabs = new ArrayList<AbstractPanelStateInformation>();
		if(selectedState != null) {
			// Each state panel receives the shared editingFields list, the same list that edit()
			// walks.
			if(selectedState.discarded != null)
				lTabs.add(new PanelRedEnforcementStateDiscarded(selectedState.discarded, editingFields));			
			if(selectedState.revision != null)
				lTabs.add(new PanelRedEnforcementStateRevision(selectedState.revision, editingFields));
			if(selectedState.validation != null)
				lTabs.add(new PanelRedEnforcementStateValidation(selectedState.validation, editingFields));
			if(selectedState.violation != null)
				lTabs.add(new PanelRedEnforcementStateViolation(selectedState.violation, editingFields));
			if(selectedState.processed != null)
				lTabs.add(new PanelRedEnforcementStateProcessed(selectedState.processed, editingFields));
			if(selectedState.sent != null)
				lTabs.add(new PanelRedEnforcementStateSent(selectedState.sent, editingFields));
		}
		tabbedPaneStates.removeAll();
		lTabs.forEach(tab -> tabbedPaneStates.addTab(tab.getStateName(), tab));
		if(tabbedPaneStates.getTabCount() > 0)
			tabbedPaneStates.setSelectedIndex(0);
		// With no tabs the state pane is hidden and the divider moves fully right, giving the
		// editing table the whole width.
		tabbedPaneStates.setVisible(tabbedPaneStates.getTabCount() > 0);
		splitPaneTop.setDividerLocation(tabbedPaneStates.isVisible() ? 0.5 : 1D);
		// The divider goes to the top area's preferred height, and the image tabs are sized to
		// whatever height is left below it.
		mainsplit.setDividerLocation(panelShow.getPreferredSize().height);
		tabbedPaneImages.setPreferredSize(new Dimension(0, mainsplit.getHeight() - panelShow.getPreferredSize().height));
	}
	@Override
	protected void edit(boolean value) {
		// Null entries are skipped, because the list may hold a null frame button.
		editingFields.stream().filter(Objects::nonNull).forEach(com -> com.setEnabled(value));
	}
	
	/**
	 * Empties the tabs when the detection has no images. When the image names match the current
	 * tabs it only pushes new data into the existing components. Otherwise it rebuilds the
	 * components, the "Images" grid tab and one tab per image.
	 */
	private void reloadImageTabs() {
		try {
			mutex.lockWrite();
			if(getCurrentDetection().images == null || getCurrentDetection().images.size() == 0) {
				tabbedPaneImages.removeAll();
				tabbedPaneImages.revalidate();
				tabbedPaneImages.repaint();
				dictImages.clear();
				return;
			}
			// Reusing the tabs keeps the user's selected tab and avoids building new players.
			if(detectionHasSameImageTypes()) {
				updateTabImages();
			}
			else {
				dictImages.clear();
				for(RedEnforcement_Detection_Image image : getCurrentDetection().images) {
					// Duplicate names are padded with spaces until they are unique;
					// updateTabImages rebuilds the same keys to find the matching component.
					if(!dictImages.containsKey(image.name)) {
						dictImages.put(image.name, getTabComponent(image));
					}
					else {
						String rename = image.name + " ";
						while(dictImages.containsKey(rename)) {
							rename += " ";
						}
						dictImages.put(rename, getTabComponent(image));
					}
				}
				tabbedPaneImages.removeAll();
				tabbedPaneImages.revalidate();
				tabbedPaneImages.addTab(Gost.getMessage("Images"), getPanelImages());

				// Titles have their first letter upper-cased before translation, so "front"
				// becomes the message for "Front". Padded duplicates keep their trailing spaces.
				dictImages.keySet().forEach((k) -> tabbedPaneImages.addTab(Gost.getMessage(k.substring(0, 1).toUpperCase() + k.substring(1)), getSharedComponentPanel(dictImages.get(k))));
				// The visible tab needs selected() so that it holds its components; when nothing
				// is selected, the first tab is chosen and filled.
				if(tabbedPaneImages.getComponentCount() > 0) {
					if(tabbedPaneImages.getSelectedComponent() != null) 
						((SharedComponentPanel)tabbedPaneImages.getSelectedComponent()).selected();
					else {
						((SharedComponentPanel)tabbedPaneImages.getComponent(0)).selected();
						tabbedPaneImages.setSelectedIndex(0);
					}
				}
			}
		}
		finally {
			mutex.releaseWrite();
		}
	}
	
	/**
	 * For each existing tab name, the detection's images are walked with the same space-padding
	 * rule as the rebuild. For images "a", "a", "a" the keys come out as "a", "a " and "a  ", so
	 * the second image's data goes to the component under "a ".
	 */
	private void updateTabImages() {
		for(String name : dictImages.keySet()) {
			List<String> keys = new ArrayList<>();
			for(RedEnforcement_Detection_Image image : getCurrentDetection().images) {
				String key = image.name;
				while(keys.contains(key)) {
					key += " ";
				}
				keys.add(key);
				// Only jpg and mjpg components take new data. An avi panel or an empty fallback is
				// left as it is, and a failing setData is ignored for that name.
				if(name.equals(key)) {
					Component com = dictImages.get(name);
					try {
						if(com instanceof PanelImage) {
							PanelImage panelImage = ((PanelImage)PanelImage.class.cast(com));
							panelImage.setData(image.data);
							break;
						}
						else if(com instanceof PanelMjpegViewer) {
							PanelMjpegViewer panelVideo = ((PanelMjpegViewer)PanelMjpegViewer.class.cast(com));
							panelVideo.setData(image.data);							
						}
						break;
					}
					catch(Exception ex) {
						break;
					}
				}
			}
		}
	}
	
	/**
	 * Picks the component from the image format string. An unknown format, or any failure while
	 * building, returns an empty FlatPanel so that the tab still exists.
	 */
	private Component getTabComponent(RedEnforcement_Detection_Image image) {
		Component com = new FlatPanel();
		if("jpg".equals(image.format)) {
			try {
				PanelImage panelImage = new PanelImage();
				panelImage.setData(image.data);
				com = panelImage;
			} catch (Exception ex) {
			}
		}
		else if("mjpg".equals(image.format)) {
			try {
				PanelMjpegViewer panelVideo = new PanelMjpegViewer();
				panelVideo.setData(image.data);
				// Choosing a frame in the viewer sends it to the server through frameSelected.
				panelVideo.addFrameListener(this::frameSelected);
				// The frame button goes into editingFields so that it follows the edit mode.
				editingFields.add(panelVideo.getFrameButton());
				com = panelVideo;
			}catch (Exception ex) {
			}
		}
		else if("avi".equals(image.format)) {
			try {
				if(mediaPlayerComponent != null)
					mediaPlayerComponent.mediaPlayer().release();
				// The player loops the video and is asked to use full-screen mode.
				mediaPlayerComponent = new CallbackMediaPlayerComponent();
				mediaPlayerComponent.mediaPlayer().fullScreen().set(true);
				mediaPlayerComponent.mediaPlayer().controls().setRepeat(true);
				ArticFlatPanel panel = new ArticFlatPanel();
				panel.setCenterComponent(mediaPlayerComponent.videoSurfaceComponent());
				// The player reads the video from a path, so it is written to a temporary file
				if(tempFile != null)
					tempFile.delete();
				// A new file is created on each build and is also deleted when the JVM exits.
				tempFile = File.createTempFile("redEnforcement", ".tmp", null);
				tempFile.deleteOnExit();
	            FileOutputStream fos = new FileOutputStream(tempFile);
				fos.write(image.data);
				fos.flush();
				fos.close();
				// The player reads the video from the file path that was just written.
				mediaPlayerComponent.mediaPlayer().media().play(tempFile.getPath());
				com = panel;
				
			} catch (Exception | LinkageError e) {
			}
		}
		return com;
	}
	
	/**
	 * In Swing a component has only one parent, so the same image component cannot sit in both the
	 * grid tab and its own tab. selected() adds it here, which takes it out of wherever it was
	 * before.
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
	 * Sends the chosen frame as the body of a "setDetection" call, tagged with the detection
	 * number. On a true response the detection is reloaded and a toast confirms it; a false
	 * response or an exception shows an error toast.
	 */
	private void frameSelected(BufferedImage newFrame) {
		try {
			InteropParameters parameters = Gost.getConfiguration().getSessionParameters("setDetection");
			parameters.addParameter(new InteropParameter("number", String.valueOf(getDetectionIdentifier(getCurrentDetection()))));
			parameters.addBodycontent(newFrame);
			boolean response = device.<Boolean>invoke("art", parameters).getResponse();
			if(response) {
				reload(getCurrentDetection());
				showToastInfo(Gost.getMessage("Selected frame updated"));
			}
			else {
				showToastError(Gost.getMessage("Selected frame cannot be updated"));				
			}
		}
		catch(Exception ex) {
			showToastError(ex.getMessage());
		}
	}
	
	/**
	 * When selected, this tab re-adds every image component into one grid and so pulls each one
	 * out of its own tab.
	 */
	private Component getPanelImages() {
		SharedComponentPanel panel = new SharedComponentPanel() {

			@Override
			public void selected() {
				removeAll();
				FlatPanel panel_bottom = new FlatPanel();
				int gridW = 0;
				int gridH = 0;
				// gridH grows until its square reaches the number of images. With 5 images it
				// stops at 3, since 2×2 is 4 and 3×3 is 9.
				while(gridH * gridH < dictImages.size()) {
					if(gridH < gridH) {
						gridH++;
					}
					else {
						gridH++;
					}						
				}
				gridW = Math.max(gridW, 1);
				gridH = Math.max(gridH, 1);
				// gridW is always 1 here. Because GridLayout's row count is non-zero, the column
				// count comes from the number of components: 5 images in 3 rows give 2 columns.
				panel_bottom.setLayout(new GridLayout(gridH, gridW));
				dictImages.keySet().forEach((k) -> panel_bottom.add(ArticFlatPanel.getPanelWith(ArticSwingUtils.getPanelWithTitle(dictImages.get(k), k)).withTopAndBottomBorders().withLeftAndRightBorders()));
				add(panel_bottom, BorderLayout.CENTER);
			}
		};
		panel.setLayout(new BorderLayout());
		panel.setRaisedBorder(1, 1, 1, 1);
		return panel;
	}

	/**
	 * True only when the tab count equals the image count and every raw image name is a key.
	 * Padded duplicates still match because the unpadded name is also a key.
	 */
	private boolean detectionHasSameImageTypes() {
		if(dictImages.size() != getCurrentDetection().images.size()) {
			return false;
		}
		for(RedEnforcement_Detection_Image image : getCurrentDetection().images) {
			if(!dictImages.containsKey(image.name))
				return false;
		}
		return true;
	}
	
	/**
	 * Blanks every owner field first, so a failed or empty lookup shows nothing stale from an
	 * earlier plate.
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
		
		// Looks up the text currently in the plate field, not the stored plate. The result is
		// stored on the last state's vehicle, the state that getBodyContent clones.
		InvokesRedEnforcement.getAtexNoException(device, atexComponent.textField.getText()).ifPresent(atex -> {
			getCurrentDetection().getLastState().vehicle.atex5 = atex;
			try {
				tableInputAtex.setValue(Gost.getMessage("Color"), atex.datosTecnicos.color.descripcion);
				tableInputAtex.setValue(Gost.getMessage("Brand"), atex.datosGenerales.descripcionVehiculo.marca.descripcion);
				tableInputAtex.setValue(Gost.getMessage("Model"), atex.datosGenerales.descripcionVehiculo.modelo);
				tableInputAtex.setValue(Gost.getMessage("Street"), atex.datosGenerales.domicilioVehiculo.calle);
				// The postal code is zero-padded to five digits, so 8001 shows as "08001".
				tableInputAtex.setValue(Gost.getMessage("Postal code"), String.format("%05d", atex.datosGenerales.domicilioVehiculo.codPostal));
				tableInputAtex.setValue(Gost.getMessage("Municipality"), String.valueOf(atex.datosGenerales.domicilioVehiculo.municipio));
				tableInputAtex.setValue(Gost.getMessage("Province"), String.valueOf(atex.datosGenerales.domicilioVehiculo.provincia));
				tableInputAtex.setValue(Gost.getMessage("Village"), String.valueOf(atex.datosGenerales.domicilioVehiculo.pueblo));
				
				if(atex.datosGenerales.titular.datosPersona.identificacionPFisica != null) {
					tableInputAtex.setValue(Gost.getMessage("Name"), atex.datosGenerales.titular.datosPersona.identificacionPFisica.nombre);
					tableInputAtex.setValue(Gost.getMessage("Surname 1"), atex.datosGenerales.titular.datosPersona.identificacionPFisica.apellido1);
					tableInputAtex.setValue(Gost.getMessage("Surname 2"), atex.datosGenerales.titular.datosPersona.identificacionPFisica.apellido2);
					// The birth date uses day, abbreviated month name and year, with the month in
					// the default locale.
					tableInputAtex.setValue(Gost.getMessage("Birth date"), new SimpleDateFormat("dd-MMM-yyyy").format(atex.datosGenerales.titular.datosPersona.identificacionPFisica.fechaNacimiento));
					tableInputAtex.setValue(Gost.getMessage("NIF"), atex.datosGenerales.titular.datosPersona.identificacionPFisica.idDocumento);
					tableInputAtex.setValue(Gost.getMessage("Sex"), atex.datosGenerales.titular.datosPersona.identificacionPFisica.sexo);
				}

				if(atex.datosGenerales.titular.datosPersona.identificacionPJuridica != null) {
					tableInputAtex.setValue(Gost.getMessage("CIF"), atex.datosGenerales.titular.datosPersona.identificacionPJuridica.cif);
					tableInputAtex.setValue(Gost.getMessage("Indicador Dev PJ"), atex.datosGenerales.titular.datosPersona.identificacionPJuridica.indicadorDevPJ);
					tableInputAtex.setValue(Gost.getMessage("Social reason"), atex.datosGenerales.titular.datosPersona.identificacionPJuridica.razonSocial);
				}
			}
			catch(Exception ex) {}
		});
	}
	
	/**
	 * Builds the whole layout. The lists, map and components used by the reload methods are
	 * created here, so they exist only after this method has run.
	 */
	@Override
	protected Component getDetectionPanel() {			
		editingFields = new ArrayList<Component>();
		dictImages = new LinkedHashMap<String, Component>();
		tabbedPaneStates = new FlatTabbedPane();
		atexComponent = new AtexComponent();
		
		
		tabbedPaneImages = new FlatTabbedPane();
		tabbedPaneImages.setMinimumSize(new Dimension(0,0));
		tabbedPaneImages.allowTitleChange(false);
		// Each change of image tab calls selected() so the new tab takes the shared components.
		// When no tab is selected the cast or call throws and is ignored.
		tabbedPaneImages.addChangeListener(new ChangeListener() {
			
			@Override
			public void stateChanged(ChangeEvent e) {
				try {
					SharedComponentPanel panel = ((SharedComponentPanel)tabbedPaneImages.getSelectedComponent());
					panel.selected();
				}
				catch(Exception ex) {}
			}
		});
			
		FlatTabbedPane tabbedPane = new FlatTabbedPane();
		tabbedPane.allowTitleChange(false);
		ArticFlatPanel main_panel = new ArticFlatPanel();

		comboHistory = new FlatComboBox();
		comboHistory.addItemListener(new ItemListener() {
			
			@Override
			public void itemStateChanged(ItemEvent e) {
				if(disableComboEvent)
					return;
				// Only the SELECTED event reloads; the matching DESELECTED event is ignored.
				if(e.getStateChange() == ItemEvent.SELECTED) {
					isComboChange = true;
					reloadPanel(getCurrentDetection());
				}
			}
		});
		
		ArticFlatPanel panelEditing = new ArticFlatPanel();

		comboDiscardReasons = new FlatComboBox();
		editingFields.add(comboDiscardReasons);
        comboDiscardReasons.addItem(" ");
        comboDiscardReasons.addItems(RedEnforcement_Detection_State_Discarded.getDiscardings().stream().map(discard -> new MyComboDiscardReason(discard)).toArray());
        comboDiscardReasons.addItemListener(
	    	new ItemListener() {
				@Override
				public void itemStateChanged(ItemEvent e) {
					// This listener is always active, so the selection made during reloadPanel
					// also refreshes the "Violation" row.
					tableInputData.setValue(Gost.getMessage("Violation"), comboDiscardReasons.getSelectedIndex() == 0 ? Gost.getMessage("Yes") : Gost.getMessage("No"));
				}
			}
        );
        
        tableInputData = new FlatTableInput(200);
        tableInputData.addTextField(Gost.getMessage("Timestamp"), 24);
        tableInputData.addTextField(Gost.getMessage("Location"), 24);
        tableInputData.addComponent(Gost.getMessage("Plate"), atexComponent, 48);
        tableInputData.addTextField(Gost.getMessage("Violation"), 24);
        tableInputData.addComponent(Gost.getMessage("Discard reason"), comboDiscardReasons, 24);
        // The plate text is shown bold at twice the table font size, so a size of 12 becomes 24.
        atexComponent.textField.getLook().font = new Font(atexComponent.textField.getLook().font.getFontName(), Font.BOLD, atexComponent.textField.getLook().font.getSize() * 2);
        atexComponent.textField.revalidate();
        
        editingFields.add(atexComponent);
        
        tableVehicleNeural = getTableVehicleNeural();  
        tableVehicleSimec = getTableVehicleSimec();
        panelTables = new ArticFlatPanel();
		
        panelEditing.setNorthComponent(ArticFlatPanel.getPanelWith(tableInputData.getScrollPane()).withBottomBorder());
        panelEditing.setCenterComponent(panelTables.withTopBorder());

		panelShow = new ArticFlatPanel();		
 		panelShow.setLayout(new BorderLayout());
		
 		splitPaneTop = (FlatSplitPane) ArticSwingUtils.getHorizontalSplitPane(panelEditing, tabbedPaneStates);
 		splitPaneTop.setDividerLocation(0.5);
 		panelShow.setCenterComponent(splitPaneTop);
		
		mainsplit = (FlatSplitPane)ArticSwingUtils.getVerticalSplitPane(panelShow, tabbedPaneImages);
		mainsplit.setDividerLocation(0.5);
		// When the top area changes size, the image tabs get the remaining height of the main
		// split.
		panelShow.addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				tabbedPaneImages.setPreferredSize(new Dimension(0, mainsplit.getHeight() - panelShow.getPreferredSize().height));
			}
		});

 		main_panel.setNorthComponent(ArticFlatPanel.getPanelWith(comboHistory).getPanelWithTitle(Gost.getMessage("State history")).withBottomBorder());
 		main_panel.setCenterComponent(ArticFlatPanel.getPanelWith(mainsplit).getPanelWithTitle(Gost.getMessage("Selected state")));
 		tabbedPaneImages.setPreferredSize(new Dimension(0, mainsplit.getHeight() - mainsplit.getPreferredSize().height));
 		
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
	 * Yellow and red times are divided by 1000 before display, matching the "seconds" unit label.
	 */
	private FlatTableInput getTableVehicleSimec() {
		FlatTableInput table = new FlatTableInput(200);
		table.addTextField(Gost.getMessage("Country"), 24);
		table.addNumericTextField(Gost.getMessage("Yellow time"), 0D, 0D, 24);
		table.addNumericTextField(Gost.getMessage("Red time"), 0D, 0D, 24);
		table.setMeasurementUnits(Gost.getMessage("Yellow time"), Gost.getMessage("seconds"), 75, JLabel.CENTER);
		table.setMeasurementUnits(Gost.getMessage("Red time"), Gost.getMessage("seconds"), 75, JLabel.CENTER);
		
		reloadTableSimec = simec -> {
			table.setValue(Gost.getMessage("Country"), simec.country);
			table.setValue(Gost.getMessage("Yellow time"), String.valueOf(simec.yellowTime / 1000));
			table.setValue(Gost.getMessage("Red time"), String.valueOf(simec.redTime / 1000));
		};
		return table;
	}

	/**
	 * Traffic light time is divided by 1000 for its "seconds" unit, and the colour code is turned
	 * into a translated word.
	 */
	private FlatTableInput getTableVehicleNeural() {
		FlatTableInput table = new FlatTableInput(200);
		table.addTextField(Gost.getMessage("Plate confidence"), 24);
		table.addTextField(Gost.getMessage("Country"), 24);
		table.addTextField(Gost.getMessage("Traffic light color"), 24);
		table.addNumericTextField(Gost.getMessage("Traffic light time"), 0D, 0D, 24);
		table.setMeasurementUnits(Gost.getMessage("Traffic light time"), Gost.getMessage("seconds"), 75, JLabel.CENTER);
		
		reloadTableNeural = neural -> {
        	table.setValue(Gost.getMessage("Plate confidence"), neural.plateConfidence);
        	table.setValue(Gost.getMessage("Country"), neural.country);
        	table.setValue(Gost.getMessage("Traffic light color"), getTrafficLightColor(neural.trafficLightColor));
        	table.setValue(Gost.getMessage("Traffic light time"), String.valueOf(neural.trafficLightTime / 1000));
		};
		return table;
	}
	
	/**
	 * Asks the server whether the detection's time, device and the given value have a permission.
	 * If so, it selects every discard reason with code 1 in turn, so the last match stays
	 * selected. Otherwise it selects the blank entry.
	 */
	@SuppressWarnings("unused")
	private void hasPermission(String value) {
		Calendar c = Calendar.getInstance();
		c.setTimeInMillis(getCurrentDetection().timestamp);
		Optional<Boolean> permission = InvokesRedEnforcement.hasPermissionNoException(device, sdf.format(c.getTime()), getCurrentDetection().device.getIdentifier(), value);
		if(permission.isPresent() && permission.get()) {
			for(int i = 0; i < comboDiscardReasons.getItemCount(); i++) {
				// The blank " " entry is a String, not a discard reason, so it is skipped.
				if(comboDiscardReasons.getItemAt(i) instanceof String)
					continue;
				MyComboDiscardReason discardReason = (MyComboDiscardReason)MyComboDiscardReason.class.cast(comboDiscardReasons.getItemAt(i));
				if(discardReason.discarded.code == 1) {
					comboDiscardReasons.setSelectedItem(discardReason);
				}
			}				
		}
		else {
			comboDiscardReasons.setSelectedIndex(0);
		}
	}
	
	@Override
	protected long getDetectionIdentifier(RedEnforcement_Detection detection) {
		return detection.number;
	}
	@Override
	protected Optional<String> validateChanges(RedEnforcement_Detection detection) {
		Optional<String> responseOpt = Optional.empty();
		return responseOpt;
	}
	@Override
	public void reloadSummary(RedEnforcement_Detection_Summary detectionSummary) {
		reload(InvokesRedEnforcement.getDetectionNoException(device, detectionSummary.number).orElse(getCurrentDetection()));
	}
	/**
	 * Builds the state to send from a copy of the last state, stamped with the current time and
	 * given the plate text from the field. With the blank reason selected, the state moves to the
	 * transition of the first IDetectionState whose value matches. Otherwise the state becomes 2
	 * and carries the chosen discard reason.
	 */
	@Override
	protected Object getBodyContent() {
		RedEnforcement_Detection_State stateToSend = (RedEnforcement_Detection_State)Serialization.clone(getCurrentDetection().getLastState());
		stateToSend.timestamp = System.currentTimeMillis();
		if(stateToSend.vehicle.neural != null)
			stateToSend.vehicle.neural.plate = atexComponent.textField.getText();
		if(stateToSend.vehicle.simec != null)
			stateToSend.vehicle.simec.plate = atexComponent.textField.getText();
		if(comboDiscardReasons.getSelectedItem() instanceof String) {
			for(IDetectionState state : states) {
				if(state.getStateValue() == stateToSend.state) {
					// Only the first matching state is used; if none matches, the state value
					// stays as it was.
					stateToSend.state = (short)state.getTransition().getStateValue();
					break;
				}
			}
			FlatTextAreaScrollable textArea = (FlatTextAreaScrollable)tableInputData.getComponentValue(Gost.getMessage("Description"));
			// After the transition, state value 1 gets an empty revision record and value 3 an
			// empty validation record, unless one is already there.
			switch(stateToSend.state) {
			case 1:
				if(stateToSend.revision == null) {
					stateToSend.revision = new RedEnforcement_Detection_State_Revision();					
				}
				break;
			case 3:
				if(stateToSend.validation == null) {
					stateToSend.validation = new RedEnforcement_Detection_State_Validation();					
				}
				break;
			}
		}
		else {
			MyComboDiscardReason discardReason = (MyComboDiscardReason)MyComboDiscardReason.class.cast(comboDiscardReasons.getSelectedItem());
			stateToSend.state = 2;
			stateToSend.discarded = discardReason.discarded;
		}
		return stateToSend;
	}
	
	/**
	 * Combo item for one state, shown as "date - description".
	 */
	private class MyStateComboWrapper {
		public final RedEnforcement_Detection_State state;
		public MyStateComboWrapper(RedEnforcement_Detection_State state) {
			this.state = state;
		}
		@Override
		public String toString() {
			return new StringBuilder().append(ArticSwingUtils.DataMapping.getDateString(state.timestamp)).append(" - ").append(RedEnforcement_Detection_State.getDescription(state.state)).toString();
		}
	}
	
	/**
	 * Combo item for one discard reason, shown with its translated description.
	 */
	private class MyComboDiscardReason {
		public final RedEnforcement_Detection_State_Discarded discarded;
		public MyComboDiscardReason(RedEnforcement_Detection_State_Discarded discarded) {
			this.discarded = discarded;
		}
		@Override
		public String toString() {
			return Gost.getMessage(RedEnforcement_Detection_State_Discarded.getDescription(discarded.code));
		}
	}
	
	/**
	 * When the reload came from the history combo, the list is left alone so the user's choice
	 * stays selected. Otherwise the combo lists every state in stored order and selects the last
	 * one.
	 */
	private void reloadComboStates() {
		if(isComboChange) {
			isComboChange = false;
			return;
		}
		List<MyStateComboWrapper> lStateCombo = getCurrentDetection().states.stream().map(state -> new MyStateComboWrapper(state)).collect(Collectors.toList());
		comboHistory.setItems(lStateCombo.toArray());
		comboHistory.setSelectedIndex(comboHistory.getItemCount() - 1);
	}
	
	/**
	 * The search starts at 1 to skip the blank entry. A last state with no discard record or with
	 * code 0 leaves the combo unchanged.
	 */
	private void reloadComboDiscarginds() {
		if(getCurrentDetection().getLastState().discarded != null && getCurrentDetection().getLastState().discarded.code != 0) {
			for(int i = 1; i < comboDiscardReasons.getItemCount(); i++) {
				MyComboDiscardReason discardReason = (MyComboDiscardReason)MyComboDiscardReason.class.cast(comboDiscardReasons.getItemAt(i));
				if(discardReason.discarded.code == getCurrentDetection().getLastState().discarded.code) {
					comboDiscardReasons.setSelectedIndex(i);
					break;
				}
			}
		}
	}
	
	/**
	 * Maps 0 to "None", 1 to "Green", 2 to "Yellow" and 3 to "Red"; any other value gives an empty
	 * string.
	 */
	private String getTrafficLightColor(byte trafficLightColor) {
		switch(trafficLightColor) {
		case 1:
			return Gost.getMessage("Green");
		case 0:
			return Gost.getMessage("None");
		case 3:
			return Gost.getMessage("Red");
		case 2:
			return Gost.getMessage("Yellow");			
		}
		return "";
	}

	/**
	 * Plate text field with a button beside it that runs the ATEX5 lookup. It sits in
	 * editingFields, so its setEnabled override switches both parts at once.
	 */
	private class AtexComponent extends ArticFlatPanel {
		
		public final FlatTextField textField = new FlatTextField();
		private final FlatSyncButton buttonAtex;
		
		public AtexComponent() {	
			buttonAtex = new FlatSyncButton();
			initialise();
		}
		
		public void setField(Object obj, String field) {
			textField.setField(obj, field);
		}
		public void setValue(String value) {
			// A null plate shows as an empty field.
			textField.setText(value != null ? value : "");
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
		
		private void initialise() {
			this.buttonAtex.setFocusPainted(false);
			this.buttonAtex.getLook().horizontalAlignment = JLabel.CENTER;
			this.buttonAtex.setIcon(FlatIcons.x24.DGT.getURL());
			this.buttonAtex.setPreferredSize(new Dimension(50, 0));
			this.buttonAtex.addActionListener(e -> fillAtex5(e));
			this.buttonAtex.revalidate();
			this.textField.getLook().border = false;
			this.textField.revalidate();
			setCenterComponent(ArticFlatPanel.getPanelWith(textField).withRightBorder());
			setEastComponent(ArticFlatPanel.getPanelWith(buttonAtex).withLeftBorder());
		}
	}
}
