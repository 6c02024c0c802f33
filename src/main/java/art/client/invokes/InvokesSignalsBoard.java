/*
 * Queries a device for stored maps and for device snapshots at a point in time, with each call
 * building parameters through getInteropParameters and invoking the "get" route. Every method
 * swallows exceptions, and each reports failure differently: an empty array, an empty Optional,
 * null, or nothing at all for deleteMap.
 */
package art.client.invokes;

import art.client.models.Shared;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;

import java.util.Optional;

public class InvokesSignalsBoard extends Invokes {

    public static String[] listMaps ( Device device ) {

        try {

            final InteropParameters parameters = InvokesSignalsBoard.getInteropParameters ( "listMaps" );

            // Map calls wait 15000 and honour Shared.isConnectionExternal, whereas the getDevices
            // queries use the two-argument invoke.
            final InteropResponse response = device.invoke ( "get", parameters, 15000, Shared.isConnectionExternal );

            return (String[]) response.getValue ( String[].class );

        } catch ( Exception ex ) {}

        return new String[0];

    }

    /**
     * Asks for the device state at timestamp, which is sent as a decimal string under "when";
     * getDeviceNext differs only in using the "next" key. A wrong payload type, a null payload or
     * a failed call all yield an empty Optional, since the cast, Optional.of and invoke share one
     * try.
     */
    public static Optional < Device > getDeviceWhen ( Device device, long timestamp ) {

        Optional < Device > resultOpt = Optional.empty ();

        final InteropParameters parameters = InvokesSignalsBoard.getInteropParameters ( "getDevices" );
        parameters.addParameter ( new InteropParameter ( "identifier", device.getIdentifier () ) );
        parameters.addParameter ( new InteropParameter ( "when", String.valueOf ( timestamp ) ) );

        try {

            resultOpt = Optional.of ( (Device) device.invoke ( "get", parameters ).getResponse () );

        } catch ( Exception ex ) {}

        return resultOpt;

    }

    public static Optional < Device > getDeviceNext ( Device device, long timestamp ) {

        Optional < Device > resultOpt = Optional.empty ();

        final InteropParameters parameters = InvokesSignalsBoard.getInteropParameters ( "getDevices" );
        parameters.addParameter ( new InteropParameter ( "identifier", device.getIdentifier () ) );
        parameters.addParameter ( new InteropParameter ( "next", String.valueOf ( timestamp ) ) );

        try {

            resultOpt = Optional.of ( (Device) device.invoke ( "get", parameters ).getResponse () );

        } catch ( Exception ex ) {}

        return resultOpt;

    }

    public static byte[] getMap ( Device device, String name ) {

        try {

            final InteropParameters parameters = InvokesSignalsBoard.getInteropParameters ( "getMap" );
            parameters.addParameter ( new InteropParameter ( "name", name ) );

            final InteropResponse response = device.invoke ( "get", parameters, 15000, Shared.isConnectionExternal );
            // The payload is cast straight to byte[]; a failure anywhere in this block returns
            // null rather than an empty array.
            final byte[] data = (byte[]) response.getResponse ();

            return data;

        } catch ( Exception ex ) {}

        return null;

    }

    public static void deleteMap ( Device device, String name ) {

        try {

            final InteropParameters parameters = InvokesSignalsBoard.getInteropParameters ( "deleteMap" );
            parameters.addParameter ( new InteropParameter ( "name", name ) );

            // The response is discarded, so the caller cannot tell a deleted map from a failed
            // call.
            device.invoke ( "get", parameters, 15000, Shared.isConnectionExternal );

        } catch ( Exception ex ) {}

    }


    static InteropParameters getInteropParameters ( String operation ) {

        return Invokes.getInteropParameters ( "unknown", operation );

    }

}
