/*
 * Keeps a process-wide map from untranslated text keys to the translations a user types, and lets
 * the user edit, save or discard them. Other code adds keys through addNewPendingTranslation. Each
 * put on the map calls reload and repaintTable by name on every subscribed panel. The table lists
 * the keys, leaving out those equal to a device name. Selecting one row loads it into the bottom
 * editor, whose typing writes back into the map. Save merges the non-empty values into the current
 * language's messages and sends them in the background. Discard hides the selected keys for the
 * rest of the run.
 */
package art.client.GUI.components.window.configuration;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.FlatSyncButton;
import art.client.GUI.components.window.ArticWindow;
import art.client.controllers.ControllerTransactions;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatTextField;
import art.library.gui.flat.FlatTitle;
import art.library.gui.flat.FlatToast;
import art.library.gui.flat.FlatWindow;
import art.library.gui.flat.table.FlatCellRender;
import art.library.gui.flat.table.FlatTable;
import art.library.gui.flat.table.FlatTableVerticalFilter;
import art.library.gui.flat.table.Model.TableDataColumn;
import art.library.interop.serialization.SerializationException;
import art.library.model.transactions.messages.ConfigurationLanguage;
import art.library.model.transactions.messages.ConfigurationMessages;
import art.library.utils.resources.Resources;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.InputEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;

public class PanelTranslationManagement extends ArticFlatPanel {
	/**
	 * Shared by every panel instance and by the static adder. Values stay empty until the user
	 * types one.
	 */
	private final static MyNotifierHashMap mapTranslations = new MyNotifierHashMap();
	/**
	 * Static and never cleared here, so a discarded key stays refused by addNewPendingTranslation
	 * for the rest of the run.
	 */
	private final static List<String> lDiscardedKeys = new ArrayList<>();

	private FlatButton buttonSaveChanges;
	private FlatButton buttonDiscardKeys;
	
	private PanelKeySelected panelKeySelected;
	private FlatTableVerticalFilter tablePendingTranslations;
	
	public PanelTranslationManagement() {
		// The subscription is needed so map changes reach reload and repaintTable by reflection.
		// subscribe checks contains, so the second call below adds nothing.
		mapTranslations.subscribe(this);

		this.initialise();
		this.reload();

		mapTranslations.subscribe(this);
		// The window ancestor exists only once the panel is placed in a window, so a background
		// task waits for it (waitTo with 60). It then unsubscribes on close, so the static map
		// stops calling into a closed panel.
		CompletableFuture.runAsync(() -> {
			ArticSwingUtils.waitTo(() -> this.getWindow() != null, 60);
			this.getWindow().addWindowListener(new WindowAdapter() {
				@Override
				public void windowClosed(WindowEvent e) {
					mapTranslations.desubscribe(PanelTranslationManagement.this);
				}
			});
		});
	}
	
	/**
	 * Adds a key with an empty value only if it is non-empty, not discarded and not yet present.
	 * Calling it twice with "Save" adds it once, and a null s throws at equals. The put makes
	 * every subscribed panel reload.
	 */
	public static void addNewPendingTranslation(String s) {
		if(!lDiscardedKeys.contains(s) && !s.equals("") && !mapTranslations.containsKey(s)) {
			mapTranslations.put(s, "");
		}
	}
	
	@Override
	public void reload() {
		// Devices are compared by their toString text. A key equal to a device's text is hidden
		// from the table but stays in the map.
		List<String> deviceNames = Shared.model.modelDevices.getDevices().values().stream().map(dev -> dev.toString()).distinct().collect(Collectors.toList());;
		
		Object[] filteredKeyset = mapTranslations.keySet().stream().filter(key -> !deviceNames.contains(key)).toArray();
		// Selection is cleared before the data is replaced, because the old selected rows may not
		// exist in the new key array.
		this.tablePendingTranslations.clearSelection();
		this.tablePendingTranslations.tableData.setData(filteredKeyset);
		this.tablePendingTranslations.repaint();
	}
	
	@Override
	public void selection() {
		((FlatWindow)(this.getWindow())).addButtonSeparator();
		((FlatWindow)(this.getWindow())).addButtonMenu(new FlatButton []{this.buttonSaveChanges, this.buttonDiscardKeys});
	}
	
	@Override
	public ArticWindow getWindow() {
		return (ArticWindow) SwingUtilities.getWindowAncestor(this);
	}
	
	@Override
	public void deselection() {
		((FlatWindow)(this.getWindow())).removeComponentMenu(new Component[]{this.buttonSaveChanges});
		((FlatWindow)(this.getWindow())).removeComponentMenu(new Component[]{this.buttonDiscardKeys});
	}
	
	@Override
	public void timer() {
		super.timer();
	}

	@Override
	public void help() {

	}

	@Override
	public void edit(boolean value) {

	}

	private void discardSelectedKeys() {
		// Keys are first recorded as discarded, then removed from the map. HashMap.remove is not
		// overridden and notifies no one, so the explicit reload is what updates the table.
		Stream.of(this.tablePendingTranslations.getSelectedData()).map(String.class::cast).forEach(lDiscardedKeys::add);
			
		Stream.of(this.tablePendingTranslations.getSelectedData()).map(String.class::cast).forEach(mapTranslations::remove);
			
		this.reload();
	}
	
	public void repaintTable() {
		this.tablePendingTranslations.repaint();
	}

	private void initialise() {
		this.buttonSaveChanges = new FlatSyncButton(Shared.getMessage("Save")).withSaveIcon();
		// The static map itself is passed, so keys that save successfully are removed from the
		// shared map.
		this.buttonSaveChanges.addActionListener(evt -> saveTranslations(mapTranslations));
		
		this.buttonDiscardKeys = new FlatButton(Shared.getMessage("Discard keys"));
		this.buttonDiscardKeys.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/delete96.png"));
		this.buttonDiscardKeys.addActionListener(evt -> discardSelectedKeys());

		this.panelKeySelected = new PanelKeySelected();
		
		ArticFlatPanel panel = new ArticFlatPanel();
		
		this.tablePendingTranslations = new FlatTableVerticalFilter();
		// The Key column reads toString on each row object, which is the key string. The
		// Translation column calls getTranslation on this panel by name, so that method must keep
		// its name.
		this.tablePendingTranslations.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Key"), "toString", 0.5f, false, true, JLabel.LEFT));
		this.tablePendingTranslations.tableData.addTableColumn(TableDataColumn.newTableDataColumnAlphanumeric(Shared.getMessage("Translation"), this, "getTranslation", 0.5f, false, true, JLabel.LEFT));
		this.tablePendingTranslations.initialise();
		this.tablePendingTranslations.tableData.properties.sortNameColumn = Shared.getMessage("Key");
		this.tablePendingTranslations.tableData.properties.sortAscendent = true;
		this.tablePendingTranslations.table.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);
		this.tablePendingTranslations.setEditable(false);
		this.tablePendingTranslations.allowEditing(false);
		this.tablePendingTranslations.setFlatCellRender(Shared.getMessage("Key"), (FlatCellRender)new MyTableCellRenderEditedKey(this.tablePendingTranslations));
		this.tablePendingTranslations.setFlatCellRender(Shared.getMessage("Translation"), (FlatCellRender)new MyTableCellRenderEditedKey(this.tablePendingTranslations));
		// Only a single selected row is loaded into the editor. No selection or several rows clear
		// it, which leaves the value field read-only.
		this.tablePendingTranslations.addFlatTableListener(ArticSwingUtils.getFlatTableListenerSelection(objects -> {
			if(objects != null && objects.length == 1) {
				String selectedKey = (String)String.class.cast(objects[0]);
				this.panelKeySelected.loadKey(selectedKey);
			}
			else {
				this.panelKeySelected.clearKey();
			}
		}));
		
		panel.setLayout(new BorderLayout());
		panel.add(this.tablePendingTranslations, BorderLayout.CENTER);
		
		this.setLayout(new BorderLayout());
		this.add(panel.withBottomBorder(), BorderLayout.CENTER);
		this.add(this.panelKeySelected.withTopBorder(), BorderLayout.SOUTH);
		this.revalidate();
		this.repaint();
	}
	
	/**
	 * Called by name from the Translation column. It returns null for a key that is not in the
	 * map.
	 */
	private String getTranslation(String key) {
		return PanelTranslationManagement.mapTranslations.get(key);
	}
	
	private static ControllerTransactions getControllerTransactions() {
		return (ControllerTransactions) Shared.model.getController(ControllerTransactions.class.getName());
	}
	
	/**
	 * Uses the messages of the configured language in configuration 0; if that language has none,
	 * the method returns without a toast. Example: with {"Save":"Guardar","Exit":""}, only "Save"
	 * is written and, after a successful send, removed; "Exit" stays pending.
	 */
	private void saveTranslations(Map<String, String> mapValues) {
		try {
			ControllerTransactions controller = getControllerTransactions();
			List<String> modifiedKeys = new ArrayList<>();
			
			// Get configuration to update
			
			ConfigurationLanguage configurationLanguage = controller.getConfigurationLanguage(0);
			ConfigurationMessages configurationMessages = configurationLanguage.messages.get(Shared.configuration.general.language);
			
			if(configurationMessages == null) {
				return;
			}
			
			for(String key: mapValues.keySet()) {
				if(mapValues.get(key)!= null && !mapValues.get(key).equals("")) {
					configurationMessages.messages.put(key, mapValues.get(key));
					modifiedKeys.add(key);
				}
			}
			
			// Update configuration

			CompletableFuture.runAsync(() -> {
				try {
					controller.setConfigurationLanguage(configurationLanguage);
					modifiedKeys.forEach(mapValues::remove);
					this.reload();
				}
				catch(SerializationException ex) { FlatToast.showToast(this.getWindow(), Shared.getMessage("Translations not saved"), FlatToast.ERROR); }
			});
		} 
		catch(Exception ex) { FlatToast.showToast(this.getWindow(), Shared.getMessage("Translations not saved"), FlatToast.ERROR); }
	}
	
	/**
	 * Bottom editor showing the current key read-only and its value editable. Edits flow back to
	 * the shared map through keyModified.
	 */
	private class PanelKeySelected extends ArticFlatPanel {
		private String currentKey = null;
		
		private FlatTextField textFieldKey;
		private FlatTextField textFieldValue;
		
		public PanelKeySelected() {
			this.initialise();
		}
		
		public void loadKey(String key) {
			this.currentKey = key;
			this.reload();
		}
		
		public String getCurrentKey() {
			return this.currentKey;
		}
		
		@Override
		public void reload() {
			if(this.currentKey != null) {
				this.textFieldKey.setText(this.currentKey);
				this.textFieldValue.setText(PanelTranslationManagement.mapTranslations.get(this.currentKey));
			}
			else {
				this.textFieldKey.setText("");
				this.textFieldValue.setText("");
			}
			
			// The value field is read-only when no key or an empty key is loaded.
			this.textFieldValue.setEditable(this.getCurrentKey() != null && !this.getCurrentKey().equals(""));
		}
		
		// Invoked by name from the value text field
		private void keyModified(String value) {
			// Uses putSkipNotification rather than put so the table only repaints. A reload would
			// clear the table selection in the middle of typing.
			PanelTranslationManagement.mapTranslations.putSkipNotification(this.currentKey, value);
		}
		
		private void initialise() {
			this.textFieldKey = new FlatTextField();
			this.textFieldKey.setEditable(false);
			
			this.textFieldValue = new FlatTextField();
			// Binds the field to keyModified by method name, so renaming that method breaks the
			// binding.
			this.textFieldValue.setField(this, "keyModified");
			// Focus traversal keys are disabled so Tab reaches keyTyped instead of moving focus.
			// Tab then steps through the table rows while the caret stays in this field.
			this.textFieldValue.setFocusTraversalKeysEnabled(false);
			this.textFieldValue.addKeyListener(new KeyAdapter() {
				@Override
				public void keyTyped(KeyEvent e) {
					if(e.getKeyChar() == '\t') {
						// Checks for exactly SHIFT_MASK, so Tab with Shift plus another modifier
						// moves forward.
						if(e.getModifiers() == InputEvent.SHIFT_MASK) {
							// Moves up only from row 1 or below, for example from row 3 to row 2.
							// Listeners are fired by hand so the editor loads the newly selected
							// key.
							if(tablePendingTranslations.table.getSelectedRow() > 0) {
								int selectedRow = tablePendingTranslations.table.getSelectedRow();
								tablePendingTranslations.clearSelection();
								tablePendingTranslations.setSelectedRow(selectedRow - 1);
								tablePendingTranslations.listFlatTableListener.forEach(listener -> listener.selection(tablePendingTranslations.getSelectedData()));
							}
						}
						else {
							// Moves down unless the last row is selected. With no selection
							// getSelectedRow is -1, so Tab selects row 0 when rows exist.
							if(tablePendingTranslations.table.getSelectedRow() < tablePendingTranslations.table.getRowCount() - 1) {
								int selectedRow = tablePendingTranslations.table.getSelectedRow();
								tablePendingTranslations.clearSelection();
								tablePendingTranslations.setSelectedRow(selectedRow + 1);
								tablePendingTranslations.listFlatTableListener.forEach(listener -> listener.selection(tablePendingTranslations.getSelectedData()));
							}
						}
					}
				}
			});
			
			this.setLayout(new BorderLayout());
			this.add(ArticSwingUtils.getPanelBoxLayout(
					new FlatTitle(Shared.getMessage("Key"), 26), 
					this.textFieldKey, 
					new FlatTitle(Shared.getMessage("Value"), 26), 
					this.textFieldValue
					), BorderLayout.CENTER);
			// Width 0 lets BorderLayout stretch the editor across. The height fixes it at 150
			// pixels.
			this.setPreferredSize(new Dimension(0, 150));
			
			this.revalidate();
			this.repaint();
		}
		
		private void clearKey() {
			this.loadKey(null);
		}
	}
	
	/**
	 * Copies the table's cell look into a normal label and a selected label.
	 * getTableCellRendererComponent returns one of them for each cell.
	 */
	private class MyTableCellRenderEditedKey extends FlatCellRender {
		public MyTableCellRenderEditedKey(FlatTable flatTable) {
			super(flatTable);
			
			this.flatLabel.getLook().font = flatTable.getLook().cellFont;
			this.flatLabel.getLook().opaque = flatTable.getLook().cellOpaque;
			this.flatLabel.getLook().colorBackground = flatTable.getLook().cellColorBackground;
			this.flatLabel.getLook().colorForeground = flatTable.getLook().cellColorForeground;
			this.flatLabel.getLook().horizontalAlignment = JLabel.LEFT;
			
			this.flatLabelSelected.getLook().font = flatTable.getLook().cellFontSelected;
			this.flatLabelSelected.getLook().opaque = flatTable.getLook().cellOpaqueSelected;
			this.flatLabelSelected.getLook().colorBackground = flatTable.getLook().cellColorBackgroundSelected;
			this.flatLabelSelected.getLook().colorForeground = flatTable.getLook().cellColorForegroundSelected;
			this.flatLabelSelected.getLook().horizontalAlignment = JLabel.LEFT;
		}
		
		@Override
		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
			FlatLabel labelOutput = isSelected ? this.flatLabelSelected :this.flatLabel;
			
			labelOutput.setText((String) value);
			
			labelOutput.getLook().opaque = true;
			// Unselected cells turn blue with white text in two cases: in column 3 when the key
			// has a non-empty translation, and in column 4 when the cell text is non-empty. Every
			// other cell gets the table colours, and an unselected one is left non-opaque.
			if(column == 3 && !isSelected && PanelTranslationManagement.mapTranslations.get((String) value) != null && !PanelTranslationManagement.mapTranslations.get((String) value).equals("")) {
				labelOutput.getLook().colorBackground = new Color(50, 102, 144);
				labelOutput.getLook().colorForeground = new Color(255, 255, 255);
			}
			else if(column == 4 && value != null && !((String)value).isEmpty() && !isSelected) {
				labelOutput.getLook().colorBackground = new Color(50, 102, 144);
				labelOutput.getLook().colorForeground = new Color(255, 255, 255);
			}
			else {
				labelOutput.getLook().colorBackground = isSelected ? this.flatTable.getLook().cellColorBackgroundSelected : this.flatTable.getLook().cellColorBackground;
				labelOutput.getLook().colorForeground = isSelected ? this.flatTable.getLook().cellColorForegroundSelected : this.flatTable.getLook().cellColorForeground;
				labelOutput.getLook().opaque = isSelected;
			}
			
			labelOutput.revalidate();
			return labelOutput;
		}
	}
	
	/**
	 * Subscribers are kept as plain Objects and called by method name, so each must provide reload
	 * and repaintTable. The list holds them until desubscribe removes them.
	 */
	private static class MyNotifierHashMap extends HashMap<String, String> {
		private final List<Object> mySubscribedComponents = new ArrayList<>();
		
		public void subscribe(Object object) {
			if(!mySubscribedComponents.contains(object)) {
				mySubscribedComponents.add(object);
			}
		}
		
		public void desubscribe(Object object) {
			if(mySubscribedComponents.contains(object)) {
				mySubscribedComponents.remove(object);
			}
		}
		
		/**
		 * Stores the value and calls only repaintTable on subscribers, not reload, so their table
		 * data and selection stay as they are.
		 */
		public String putSkipNotification(String key, String value) {
			String val = super.put(key, value);

			mySubscribedComponents.forEach(object -> ArticSwingUtils.Reflection.callMethod("repaintTable", object));
			
			return val;
		}
		
		@Override
		public String put(String key, String value) {
			String val = super.put(key, value);
			
			mySubscribedComponents.forEach(object -> ArticSwingUtils.Reflection.callMethod("reload", object));
			
			mySubscribedComponents.forEach(object -> ArticSwingUtils.Reflection.callMethod("repaintTable", object));
			
			return val;
		}
	}
}
