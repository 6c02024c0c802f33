/*
 * Wraps the profile operations of the transactions server as remote calls that list, fetch, save
 * and remove user profiles. Each call goes through an INVOKE constant, which builds parameters
 * from its method name, adds the caller's parameters and an optional body, and invokes the device
 * that getTransactionsServer finds. The plain static methods let exceptions propagate, while the
 * IgnoreException variants turn any failure into an empty Optional.
 */
package art.client.invokes;

import art.client.controllers.ControllerServer;
import art.client.controllers.ControllerTransactions;
import art.client.models.Shared;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.transactions.users.UserProfile;

import java.util.Optional;
import java.util.stream.Stream;

@SuppressWarnings ( "OptionalUsedAsFieldOrParameterType" )
public class InvokesProfiles extends Invokes {

    private enum ROUTE {

        ART ( "art" ),
        GET ( "get" );

        private final String route;

        ROUTE ( String route ) {

            this.route = route;

        }

        @Override
        public String toString () {

            return this.route;

        }

    }

    // Each constant pairs a route with the remote method name; DELETE_PROFILE sends
    // "removeProfile", so the constant name and the wire name differ.
    public enum INVOKE {

        LIST_PROFILES ( ROUTE.ART, "listProfiles" ),
        GET_PROFILE ( ROUTE.ART, "getProfile" ),
        SET_PROFILE ( ROUTE.ART, "setProfile" ),
        DELETE_PROFILE ( ROUTE.ART, "removeProfile" );

        private final ROUTE route;
        private final String method;

        private INVOKE ( ROUTE route, String method ) {

            this.route = route;
            this.method = method;

        }

        /**
         * Unwraps getResponse with get(), so a failed call, which getResponse reports as empty,
         * surfaces here as NoSuchElementException. The payload is cast unchecked to T, and a null
         * payload makes Optional.of throw NullPointerException.
         */
        public < T > Optional < T > getValue ( Device device, Object bodyContent, InteropParameter... parameters ) throws Exception {

            return Optional.of ( this.getResponse ( device, bodyContent, parameters ).get ().getResponse () );

        }

        public < T > Optional < T > getValue ( Device device, InteropParameter... parameters ) throws Exception {

            return this.getValue ( device, null, parameters );

        }

        /**
         * The caller's parameters are added in the order given, after the method-based ones, and a
         * body is attached only when it is non-null. Any exception from invoke is printed and
         * swallowed, which gives an empty Optional; the 5000 timeout and
         * Shared.isConnectionExternal are the same for every profile call.
         */
        public Optional < InteropResponse > getResponse ( Device device, Object bodyContent, InteropParameter... parameters ) throws Exception {

            final InteropParameters interopParameters = InvokesProfiles.getInteropParameters ( this.method );

            Stream.of ( parameters ).forEach ( interopParameters::addParameter );

            if ( bodyContent != null )
                interopParameters.addBodycontent ( bodyContent );

            try {

                return Optional.of ( device.invoke ( this.route.toString (), interopParameters, 5000, Shared.isConnectionExternal ) );

            } catch ( Exception ex ) {

                ex.printStackTrace ();

            }

            return Optional.empty ();

        }

        public Optional < InteropResponse > getResponse ( Device device, InteropParameter... parameters ) throws Exception {

            return this.getResponse ( device, null, parameters );

        }

    }

    public static Optional < String[] > listProfiles () throws Exception {

        // Unlike the other calls, this reads the payload through getValue with String[].class
        // rather than through an unchecked cast of getResponse.
        return Optional.of ( InvokesProfiles.INVOKE.LIST_PROFILES.getResponse ( InvokesProfiles.getTransactionsServer () ).get ().getValue ( String[].class ) );

    }

    public static Optional < UserProfile > getProfile ( String name ) throws Exception {

        return InvokesProfiles.INVOKE.GET_PROFILE.getValue ( InvokesProfiles.getTransactionsServer (), new InteropParameter ( "name", name ) );

    }

    public static Optional < Boolean > addProfile ( UserProfile profile ) throws Exception {

        // The profile travels as the body and its name as the "name" parameter; a null profile
        // fails on profile.name before any remote call is made.
        return InvokesProfiles.INVOKE.SET_PROFILE.getValue ( InvokesProfiles.getTransactionsServer (), profile, new InteropParameter ( "name", profile.name ) );

    }

    public static Optional < Boolean > deleteProfile ( String name ) throws Exception {

        return InvokesProfiles.INVOKE.DELETE_PROFILE.getValue ( InvokesProfiles.getTransactionsServer (), new InteropParameter ( "name", name ) );

    }

    public static Optional < String[] > listProfilesIgnoreException () {

        Optional < String[] > output = Optional.empty ();

        try {

            output = InvokesProfiles.listProfiles ();

        } catch ( Exception ex ) {}

        try {

            // The result is printed to standard output as pretty serialized text; a serialization
            // failure is ignored, so it never changes the return value.
            System.out.println ( Serialization.toPrettyString ( output ) );

        } catch ( SerializationException ex ) {}

        return output;

    }

    public static Optional < UserProfile > getProfileIgnoreException ( String name ) {

        Optional < UserProfile > output = Optional.empty ();

        try {

            output = InvokesProfiles.getProfile ( name );

        } catch ( Exception ex ) {}

        return output;

    }

    public static Optional < Boolean > addProfileIgnoreException ( UserProfile profile ) {

        Optional < Boolean > output = Optional.empty ();

        try {

            output = InvokesProfiles.addProfile ( profile );

        } catch ( Exception ex ) {}

        return output;

    }

    public static Optional < Boolean > deleteProfileIgnoreException ( String name ) {

        Optional < Boolean > output = Optional.empty ();

        try {

            output = InvokesProfiles.deleteProfile ( name );

        } catch ( Exception ex ) {}

        return output;

    }

    static Device getTransactionsServer () {

        // If no controller is registered under the ControllerTransactions class name, the
        // getConfiguration calls below throw NullPointerException.
        final ControllerServer transactionsServer = Shared.model.getController ( ControllerTransactions.class.getName () );

        return Shared.model.modelDevices.getApplication ( transactionsServer.getConfiguration ().address, transactionsServer.getConfiguration ().port );

    }

    static InteropParameters getInteropParameters ( String operation ) {

        // Every profile method shares the "colors" group name, with the INVOKE method name as the
        // operation.
        return Invokes.getParameters ( "colors", operation );

    }

}
