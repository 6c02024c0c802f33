/*
 * Shows an RTZ32 controller's configuration in an editable table with two sections, detailed
 * information and connection, and ties each row to a field of an RTZ32_ControllerInformation
 * object. initialise builds the rows and stores two callbacks over that table. reload and edit go
 * through those callbacks, so they need initialise to have run first. reload shows the object last
 * passed to reload(information), or the device's own information when none was passed. Mode is
 * handled apart from the other rows: it is a combo box of CONTROLLER_MODE values, and its
 * selection listener writes the numeric mode back.
 */
package art.client.GUI.components.devices.window.colors.rtz.information;

import art.client.GUI.components.devices.window.Abstract.Actions.AbstractGenericDevicePanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatTableInput;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_ControllerInformation;
import art.library.model.devices.colors.controller.RTZ32.information.RTZ32_ControllerInformation_Connection;

import java.awt.BorderLayout;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Optional;
import java.util.function.Consumer;
import java.util.stream.Stream;

public class RTZ32_PanelInformation extends AbstractGenericDevicePanel<RTZ32_Controller> {

  /**
   * Set in initialise; fills the table from a given information object and binds its rows to that
   * object's fields.
   */
  private Consumer<RTZ32_ControllerInformation> reloadTableInformation;
  /**
   * Set in initialise; turns editing of the table rows on or off.
   */
  private Consumer<Boolean> editTableInformation;

  /**
   * Maps the controller's numeric mode to a translated label for the Mode combo box; each constant
   * has a distinct modeValue from 0 to 6.
   */
  enum CONTROLLER_MODE {
    MODE_UNKNOWN("Unknown", 0),
    MODE_CENTRALIZED("Centralized", 1),
    MODE_CENTRALIZED_TROLLEY("Centrallized trolley", 2),
    MODE_CENTRALIZED_MASTER("Master", 3),
    MODE_CENTRALIZED_SLAVE("Slave", 4),
    MODE_CENTRALIZED_MASTER_SLAVE("Master slave", 5),
    MODE_CENTRALIZED_SLAVE_MASTER("Slave master", 6);

    public final String modeString;
    public final int modeValue;

    private CONTROLLER_MODE(String modeString, int modeValue) {
      this.modeString = modeString;
      this.modeValue = modeValue;
    }

    @Override
    public String toString() {
      return Shared.getMessage(modeString);
    }

    /**
     * Scans every constant for a matching modeValue, and since the values are distinct at most one
     * matches. For example, 3 gives MODE_CENTRALIZED_MASTER, while 9 gives an empty Optional,
     * which reloadTableInformation turns into MODE_UNKNOWN.
     */
    public static Optional<RTZ32_PanelInformation.CONTROLLER_MODE> getControllerModeOpt(int controllerMode) {
      return Stream.of(CONTROLLER_MODE.values()).filter(ctr -> ctr.modeValue == controllerMode).findAny();
    }
  }

  /**
   * Object given through reload(information); while it is null, reload falls back to the device's
   * own information.
   */
  private RTZ32_ControllerInformation information = null;

  public RTZ32_PanelInformation(RTZ32_Controller device) {
    super(device);
  }

  @Override
  protected void initialise() {
    String[] lAllowedTypes = {"RTZ", "RMZ", "RMS"};

    FlatTableInput tableInputInformation = new FlatTableInput(200);
    // General
    tableInputInformation.addTitle(Shared.getMessage("Detailed information"), 26);

    // Rows are later looked up by the same translated label, so a label changed here must be
    // changed in reloadTableInformation too.
    tableInputInformation.addComboBox(Shared.getMessage("Type"), lAllowedTypes, 24);
    tableInputInformation.addComboBox(Shared.getMessage("Mode"), CONTROLLER_MODE.values(), 24);
    tableInputInformation.addNumericTextField(Shared.getMessage("Polling"), 0d, 0d, 24);

    // Connection
    tableInputInformation.addTitle(Shared.getMessage("Connection"));
    tableInputInformation.addTextField(Shared.getMessage("Address"), 24);
    tableInputInformation.addNumericTextField(Shared.getMessage("Data port"), 0d, 65500d, 24);
    tableInputInformation.addNumericTextField(Shared.getMessage("Control port"), 0d, 65500d, 24);
    tableInputInformation.addNumericTextField(Shared.getMessage("Connection timeout"), 0d, 0d, 24);
    tableInputInformation.addNumericTextField(Shared.getMessage("Read timeout"), 0d, 0d, 24);

    // Measurement units

    tableInputInformation.setMeasurementUnits(Shared.getMessage("Polling"), Shared.getMessage("Seconds"), 100, 2);
    tableInputInformation.setMeasurementUnits(Shared.getMessage("Connection timeout"), Shared.getMessage("ms"), 100, 2);
    tableInputInformation.setMeasurementUnits(Shared.getMessage("Read timeout"), Shared.getMessage("ms"), 100, 2);

    // Both callbacks close over this local table, which is how reload and edit reach it after
    // initialise returns.
    reloadTableInformation = information -> reloadTableInformation(tableInputInformation, information);
    editTableInformation = tableInputInformation::setEditable;

    setLayout(new BorderLayout());
    add(tableInputInformation.getScrollPane(), BorderLayout.CENTER);
    revalidate();
    repaint();

  }

  /**
   * Fills every row from information and, when it is not null, hands each row its backing object
   * and field name. A null information leaves the text rows empty, keeps Mode's previous selection
   * and binds nothing.
   */
  private static void reloadTableInformation(FlatTableInput table, RTZ32_ControllerInformation information) {
    // Ensure a connection object exists so its fields can be bound
    if (information != null && information.connection == null) {
      // Creates the connection on the caller's object itself, so after this step connectionNotNull
      // always equals informationNotNull.
      information.connection = new RTZ32_ControllerInformation_Connection();
    }

    boolean informationNotNull = information != null;
    boolean connectionNotNull = informationNotNull && information.connection != null;
    // The order here must match the setValue calls below, which read the array by a running index.
    // Mode is absent because it takes an enum value, not a string.
    String[] values = new String[]{
      informationNotNull && information.type != null ? information.type : "",
      informationNotNull ? String.valueOf(information.polling) : "",
      connectionNotNull && information.connection.address != null ? information.connection.address : "",
      connectionNotNull ? String.valueOf(information.connection.dataPort) : "",
      connectionNotNull ? String.valueOf(information.connection.controlPort) : "",
      connectionNotNull ? String.valueOf(information.connection.connectionTimeout) : "",
      connectionNotNull ? String.valueOf(information.connection.readTimeout) : ""
    };

    int valuePos = 0;
    // General
    table.setValue(Shared.getMessage("Type"), values[valuePos++]);
    table.setValue(Shared.getMessage("Polling"), values[valuePos++]);

    // Connection
    table.setValue(Shared.getMessage("Address"), values[valuePos++]);
    table.setValue(Shared.getMessage("Data port"), values[valuePos++]);
    table.setValue(Shared.getMessage("Control port"), values[valuePos++]);
    table.setValue(Shared.getMessage("Connection timeout"), values[valuePos++]);
    table.setValue(Shared.getMessage("Read timeout"), values[valuePos++]);

    if (informationNotNull) {
      // A mode with no matching constant shows as Unknown rather than leaving the combo box unset.
      table.setValue(Shared.getMessage("Mode"), CONTROLLER_MODE.getControllerModeOpt(information.mode).orElse(CONTROLLER_MODE.MODE_UNKNOWN));

      table.setField(Shared.getMessage("Type"), information, "type");
      table.setField(Shared.getMessage("Polling"), information, "polling");
      FlatComboBox comboMode = (FlatComboBox) table.getComponentValue(Shared.getMessage("Mode"));
      // Removes every existing item listener before adding a new one, so repeated reloads don't
      // leave older listeners writing the mode into information objects from earlier reloads.
      Stream.of(comboMode.getItemListeners()).forEach(comboMode::removeItemListener);
      comboMode.addItemListener(new ItemListener() {
        @Override
        public void itemStateChanged(ItemEvent e) {
          // A selection change also fires a DESELECTED event for the previous item; ignoring it
          // keeps the previous mode from being written back.
          if (e.getStateChange() == ItemEvent.SELECTED) {
            CONTROLLER_MODE mode = CONTROLLER_MODE.class.cast(e.getItem());
            information.mode = mode.modeValue;
          }
        }
      });

      if (connectionNotNull) {
        table.setField(Shared.getMessage("Address"), information.connection, "address");
        table.setField(Shared.getMessage("Data port"), information.connection, "dataPort");
        table.setField(Shared.getMessage("Control port"), information.connection, "controlPort");
        table.setField(Shared.getMessage("Connection timeout"), information.connection, "connectionTimeout");
        table.setField(Shared.getMessage("Read timeout"), information.connection, "readTimeout");
      }
    }

  }

  private static String getModeString(int mode) {
    switch (mode) {
      case 1:
        return Shared.getMessage("Centralized");
      case 2:
        return Shared.getMessage("Centralized Trolley");
      case 3:
        return Shared.getMessage("Centralized Master");
      case 4:
        return Shared.getMessage("Centralized Slave");
      case 5:
        return Shared.getMessage("Centralized Master-Slave");
      case 6:
        return Shared.getMessage("Centralized Slave-Master");
      default:
        return Shared.getMessage("Unknown");
    }
  }

  public void reload(RTZ32_ControllerInformation information) {
    this.information = information;
    reload();
  }

  @Override
  public void reload() {
    // Uses the stored object when one was given; otherwise it reads the device's information again
    // on every reload.
    reloadTableInformation.accept(information != null ? information : device.getDeviceInformation());
  }

  @Override
  public void timer() {
  }

  @Override
  public void edit(boolean value) {
    editTableInformation.accept(value);
  }
}
