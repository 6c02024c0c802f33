/*
 * Shows a controller's connection and polling settings in an input table. initialise lays out the
 * rows once, with their ranges and units. reload writes the current values into the table and
 * binds each row to the named field of the information object. Rows are found by their translated
 * labels, so the label passed to the add call, to setValue and to setField must be the same text
 * for each row. edit switches the whole table between read-only and editable.
 */
package art.client.GUI.components.devices.window.colors.junction.information;

import art.client.models.Shared;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatTableInput;
import art.library.model.devices.DeviceInformation;
import art.library.model.devices.colors.controller.M.M_ControllerInformation;

import java.awt.BorderLayout;

public class PanelJunctionInformationDetail
    extends FlatPanel
{
    /**
     * Created in initialise, which the constructor calls, so edit and reload can use it without a
     * null check.
     */
    private FlatTableInput table;


    /**
     * Builds the empty table; values arrive only when reload is called.
     */
    public PanelJunctionInformationDetail( DeviceInformation information, boolean editing )
    {
        initialise();
    }

    public void timer()
    {
    }

    public void edit( boolean value )
    {
        table.setEditable(value);
    }

    /**
     * The argument must be an M_ControllerInformation or the cast throws ClassCastException.
     */
    public void reload( DeviceInformation information )
    {
        M_ControllerInformation controllerInformation = (M_ControllerInformation) information;
        // Values
        table.setValueIndex( Shared.getMessage( "Type" ), controllerInformation.type );
        table.setValue( Shared.getMessage( "Subcontroller" ), controllerInformation.subcontroller );
        // The "Serial number" row shows and binds backPlaneNumber.
        table.setValue( Shared.getMessage( "Serial number" ), controllerInformation.backPlaneNumber );
        table.setValue( Shared.getMessage( "Address" ), controllerInformation.address );
        table.setValue( Shared.getMessage( "Port" ), controllerInformation.portM );
        table.setValue( Shared.getMessage( "Timeout" ), controllerInformation.timeout );
        table.setValue( Shared.getMessage( "Polling general" ), controllerInformation.polling );
        table.setValue( Shared.getMessage( "Polling realtime" ), controllerInformation.pollingRealtime );
        table.setValue( Shared.getMessage( "Polling status" ), controllerInformation.pollingStatus );
        table.setValue( Shared.getMessage( "Polling traffic data" ), controllerInformation.pollingTrafficData );
        table.setValue( Shared.getMessage( "Polling tables" ), controllerInformation.pollingTables );

        // Fields
        table.setFieldIndex( Shared.getMessage( "Type" ), controllerInformation, "type" );
        table.setField( Shared.getMessage( "Subcontroller" ), controllerInformation, "subcontroller" );
        table.setField( Shared.getMessage( "Serial number" ), controllerInformation, "backPlaneNumber" );
        table.setField( Shared.getMessage( "Address" ), controllerInformation, "address" );
        table.setField( Shared.getMessage( "Port" ), controllerInformation, "portM" );
        table.setField( Shared.getMessage( "Timeout" ), controllerInformation, "timeout" );
        table.setField( Shared.getMessage( "Polling general" ), controllerInformation, "polling" );
        table.setField( Shared.getMessage( "Polling realtime" ), controllerInformation, "pollingRealtime" );
        table.setField( Shared.getMessage( "Polling status" ), controllerInformation, "pollingStatus" );
        table.setField( Shared.getMessage( "Polling traffic data" ), controllerInformation, "pollingTrafficData" );
        table.setField( Shared.getMessage( "Polling tables" ), controllerInformation, "pollingTables" );
    }

    private void initialise()
    {
        FlatPanel panel = new FlatPanel();
        table = new FlatTableInput( 200 );
        // Rows appear in call order: the Detail title, six settings, the Polling title, then five
        // polling intervals.
        table.addTitle( Shared.getMessage( "Detail" ), 26 );
        table.addComboBox( Shared.getMessage( "Type" ), M_ControllerInformation.getMessageTypes(), 24 );
        // Each numeric row takes a minimum and a maximum: Subcontroller 1 to 4, Port 1 to 65535,
        // which is the whole valid port range, and Timeout 0 to 86400.
        table.addNumericTextField( Shared.getMessage( "Subcontroller" ) , 1.0, 4.0, 24 );
        table.addTextField( Shared.getMessage( "Serial number" ), 24 );
        table.addTextField( Shared.getMessage( "Address" ), 24 );
        table.addNumericTextField( Shared.getMessage( "Port" ), 1.0, 65535.0, 24 );
        table.addNumericTextField( Shared.getMessage( "Timeout" ), 0.0, 86400.0, 24 );
        table.addTitle( Shared.getMessage( "Polling" ), 26 );
        // Every polling interval accepts 1 to 99999 in its own unit, for example up to 99999
        // seconds for general polling but 99999 minutes for tables.
        table.addNumericTextField( Shared.getMessage( "Polling general" ), 1.0, 99999.0, 24 );
        table.addNumericTextField( Shared.getMessage( "Polling realtime" ), 1.0, 99999.0, 24 );
        table.addNumericTextField( Shared.getMessage( "Polling status" ), 1.0, 99999.0, 24 );
        table.addNumericTextField( Shared.getMessage( "Polling traffic data" ), 1.0, 99999.0, 24 );
        table.addNumericTextField( Shared.getMessage( "Polling tables" ), 1.0, 99999.0, 24 );

        // Units are attached to rows that already exist, by label. Timeout is in milliseconds and
        // the polling intervals are in seconds, except tables, which are in minutes.
        table.setMeasurementUnits( Shared.getMessage( "Timeout" ), Shared.getMessage( "milliseconds" ), 100, 0 );
        table.setMeasurementUnits( Shared.getMessage( "Polling general" ), Shared.getMessage( "seconds" ), 100, 0 );
        table.setMeasurementUnits( Shared.getMessage( "Polling realtime" ), Shared.getMessage( "seconds" ), 100, 0 );
        table.setMeasurementUnits( Shared.getMessage( "Polling status" ), Shared.getMessage( "seconds" ), 100, 0 );
        table.setMeasurementUnits( Shared.getMessage( "Polling traffic data" ), Shared.getMessage( "seconds" ), 100, 0 );
        table.setMeasurementUnits( Shared.getMessage( "Polling tables" ), Shared.getMessage( "minutes" ), 100, 0 );

        // The inner panel lets the table's scroll pane fill it, and the outer panel is filled in
        // turn by the inner panel.
        panel.setLayout( new BorderLayout() );
        panel.add( table.getScrollPane(), BorderLayout.CENTER );

        setLayout( new BorderLayout() );
        add( panel, BorderLayout.CENTER );
    }
}
