/*
 * Builds parameter sets and sends them to a video-wall device object (Mura) to manage its stored
 * images, layouts, windows and window sources, and to forward keyboard, mouse and focus input.
 * Nearly every request starts with setSessionData, then a language, usually a "service" of "mura"
 * and an "operation" name, plus operation-specific parameters or a body object. Reads go out as
 * "get" and changes as "set", either through invoke, which waits for an InteropResponse, or
 * invokeAsync, which does not. Window calls that get a DeviceActionResult treat resultCode 1 as
 * success, and only then do some of them copy the change into mura.getDeviceRealtime(), so local
 * realtime state follows only confirmed changes. The setWindowSource overloads that take a cctv
 * number, a camera, or a next or previous step resolve a MuraConfigurationSource from the device
 * configuration and all end in the overload that takes a source.
 */
package art.client.invokes;

import art.client.models.Shared;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.DeviceActionResult;
import art.library.model.devices.cctv.camera.Camera;
import art.library.model.devices.cctv.camera.information.CameraInformationSequence;
import art.library.model.devices.cctv.mura.Mura;
import art.library.model.devices.cctv.mura.MuraConfiguration;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationLayout;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationLayoutWindow;
import art.library.model.devices.cctv.mura.configuration.MuraConfigurationSource;

import java.awt.event.MouseEvent;
import java.awt.event.MouseWheelEvent;

/**
 * Stateless helper: every method is static, and the only shared inputs are the static fields of
 * Shared read on each call.
 */
public class InvokesMura extends Invokes {

    /**
     * Returns the raw values of the response, unconverted; a SerializationException from the call
     * reaches the caller.
     */
    public static Object[] listImages(Mura mura) throws SerializationException {
        InteropParameters parameters = new InteropParameters();
        setSessionData(parameters);
        parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
        parameters.addParameter(new InteropParameter("service", "mura"));
        parameters.addParameter(new InteropParameter("operation", "listImages"));
        // Shared.isConnectionExternal is passed on every call in this class, so each request
        // follows the current connection mode.
        InteropResponse response = mura.invoke("get", parameters, 5000, Shared.isConnectionExternal);
        return response.getValue();
    }

    /**
     * The image is looked up by the given name and the response is cast straight to byte[]; a
     * response of any other type fails with a ClassCastException that is not caught here.
     */
    public static byte[] getImage(Mura mura, String name) throws SerializationException {
        InteropParameters parameters = new InteropParameters();
        setSessionData(parameters);
        parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
        parameters.addParameter(new InteropParameter("service", "mura"));
        parameters.addParameter(new InteropParameter("operation", "getImage"));
        parameters.addParameter(new InteropParameter("name", name));
        InteropResponse response = mura.invoke("get", parameters, 5000, Shared.isConnectionExternal);
        return (byte[])response.getResponse();
    }

    /**
     * The file content travels as the "body-content" parameter, next to its name; the Boolean
     * response is unboxed, so a null response throws NullPointerException to the caller.
     */
    public static boolean addImage(Mura mura, String fileName, byte[] data) throws SerializationException {
        InteropParameters parameters = new InteropParameters();
        setSessionData(parameters);
        parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
        parameters.addParameter(new InteropParameter("service", "mura"));
        parameters.addParameter(new InteropParameter("operation", "addImage"));
        parameters.addParameter(new InteropParameter("name", fileName));
        parameters.addParameter(new InteropParameter("body-content", data));
        InteropResponse response = mura.invoke("set", parameters, 5000, Shared.isConnectionExternal);
        return (Boolean)response.getResponse();
    }

    /**
     * The value of getResponse is read and then discarded, so the caller gets no result; only a
     * thrown exception signals a problem.
     */
    public static void removeImage(Mura mura, String fileName) throws SerializationException {
        InteropParameters parameters = new InteropParameters();
        setSessionData(parameters);
        parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
        parameters.addParameter(new InteropParameter("service", "mura"));
        parameters.addParameter(new InteropParameter("operation", "removeImage"));
        parameters.addParameter(new InteropParameter("name", fileName));
        InteropResponse response = mura.invoke("set", parameters, 5000, Shared.isConnectionExternal);
        response.getResponse();
    }

    /**
     * Errors anywhere in the two-step sequence below are swallowed, so a missing layout name,
     * whose lookup result is then dereferenced, ends the method silently with nothing sent.
     */
    public static void applyLayout(Mura mura, String layout, boolean areSourcesForced) {
        try{
            boolean areImagesSent = false;
            MuraConfigurationLayout layoutData = mura.getDeviceConfiguration().getLayout(layout);
            // Send the layout first if any window has a source, and give the device time to take it
            for(MuraConfigurationLayoutWindow window : layoutData.lwindow){
                if(window.source == null){
                    continue;
                }
                InteropParameters parameters = new InteropParameters();
                setSessionData(parameters);
                parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
                parameters.addParameter(new InteropParameter("service", "mura"));
                parameters.addParameter(new InteropParameter("operation", "addLayout"));
                parameters.addBodycontent(layoutData);
                mura.invokeAsync("set", parameters, 5000, Shared.isConnectionExternal);
                areImagesSent = true;
                break;
            }

            if(areImagesSent){
                // Thread.sleep blocks the calling thread for five seconds, so calling this from an
                // interface thread freezes it for that time.
                Thread.sleep(5000);
            }

            InteropParameters parameters = new InteropParameters();
            setSessionData(parameters);
            parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
            parameters.addParameter(new InteropParameter("service", "mura"));
            parameters.addParameter(new InteropParameter("operation", "applyLayout"));
            parameters.addParameter(new InteropParameter("layout", layout));
            // The reload flag simply mirrors areSourcesForced; the layout itself is named only by
            // the layout string, and the device is expected to already hold it.
            if(areSourcesForced) parameters.addParameter(new InteropParameter("reload", true));
            else parameters.addParameter(new InteropParameter("reload", false));
            mura.invokeAsync("set", parameters, 5000, Shared.isConnectionExternal);
        }catch (Exception ex){}
    }

    /**
     * The key code is sent as text and the type string as "keyaction" unchanged; the request is
     * fire-and-forget and any exception is dropped.
     */
    public static void keyboard(Mura mura, int keycode, String type) {
        try{
            InteropParameters parameters = new InteropParameters();
            setSessionData(parameters);
            parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
            parameters.addParameter(new InteropParameter("service", "mura"));
            parameters.addParameter(new InteropParameter("operation", "keyboard"));
            parameters.addParameter(new InteropParameter("keycode", keycode + ""));
            parameters.addParameter(new InteropParameter("keyaction", type));
            mura.invokeAsync("set", parameters, 5000, Shared.isConnectionExternal);
        }catch (Exception ex){}
    }

    /**
     * The caption of the target window is sent under the parameter name "window", not "caption".
     */
    public static void focus(Mura mura, String caption) {
        try{
            InteropParameters parameters = new InteropParameters();
            setSessionData(parameters);
            parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
            parameters.addParameter(new InteropParameter("service", "mura"));
            parameters.addParameter(new InteropParameter("operation", "focus"));
            parameters.addParameter(new InteropParameter("window", caption));
            mura.invokeAsync("set", parameters, 5000, Shared.isConnectionExternal);
        }catch (Exception ex){}
    }

    /**
     * Clears source and sourceType on the caller's own window object before sending, so the window
     * stays cleared even when the request fails; only on resultCode 1 is that cleared window
     * written into the realtime layout.
     */
    public static boolean createWindow(Mura mura, MuraConfigurationLayoutWindow window) {
        try{
            window.source = "";
            window.sourceType = "";

            InteropParameters parameters = new InteropParameters();
            setSessionData(parameters);
            parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
            parameters.addParameter(new InteropParameter("service", "mura"));
            parameters.addParameter(new InteropParameter("operation", "createWindow"));
            parameters.addBodycontent(window);
            InteropResponse response = mura.invoke("set", parameters, 5000, Shared.isConnectionExternal);
            // A response that is not a DeviceActionResult, or a null one, throws inside the try
            // and so becomes a false return.
            DeviceActionResult result = (DeviceActionResult) response.getResponse();
            if(result.resultCode == 1) {
                mura.getDeviceRealtime().layout.updateWindow(window);
            }
            return (result.resultCode == 1);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Unlike createWindow and deleteWindow, success here does not touch the realtime layout;
     * callers must refresh local state themselves if they need it.
     */
    public static boolean setWindow(Mura mura, MuraConfigurationLayoutWindow window) {
        try{
            InteropParameters parameters = new InteropParameters();
            setSessionData(parameters);
            parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
            parameters.addParameter(new InteropParameter("service", "mura"));
            parameters.addParameter(new InteropParameter("operation", "setWindow"));
            parameters.addBodycontent(window);
            InteropResponse response = mura.invoke("set", parameters, 5000, Shared.isConnectionExternal);
            DeviceActionResult result = (DeviceActionResult) response.getResponse();
            return (result.resultCode == 1);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * The source is sent by its name only; a null source throws on source.name, which prints the
     * stack trace and returns false, and this overload passes 2000 rather than the usual 5000 to
     * invoke.
     */
    public static boolean setWindowSource(Mura mura, String caption, MuraConfigurationSource source) {
        try{
            InteropParameters parameters = new InteropParameters();
            setSessionData(parameters);
            parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
            parameters.addParameter(new InteropParameter("operation", "setWindowSource"));
            parameters.addParameter(new InteropParameter("caption", caption));
            parameters.addParameter(new InteropParameter("source", source.name));
            parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
            InteropResponse response = mura.invoke("set", parameters, 2000, Shared.isConnectionExternal);
            DeviceActionResult result = (DeviceActionResult) response.getResponse();
            if(result.resultCode == 1) {
                // Realtime state is updated with the full source object, not just its name, once
                // the device confirms with resultCode 1.
                mura.getDeviceRealtime().setWindowSource(caption, source);
            }
            return (result.resultCode == 1);
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    /**
     * The sequence travels as the body under operation "setSequence", and the window caption under
     * "window"; on success the realtime state records the sequence object for that caption.
     */
    public static boolean setWindowSource(Mura mura, String caption, CameraInformationSequence sequence) {
        try{
            InteropParameters parameters = new InteropParameters();
            setSessionData(parameters);
            parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
            parameters.addParameter(new InteropParameter("operation", "setSequence"));
            parameters.addParameter(new InteropParameter("window", caption));
            parameters.addBodycontent(sequence);
            InteropResponse response = mura.invoke("set", parameters, 2000, Shared.isConnectionExternal);
            DeviceActionResult result = (DeviceActionResult) response.getResponse();
            if(result.resultCode == 1) {
                mura.getDeviceRealtime().setWindowSource(caption, sequence);
            }
            return (result.resultCode == 1);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Looks the number up as a Camera in the shared device model; if a camera is found its
     * identifier names the source, otherwise the number is turned into an input name.
     */
    public static boolean setWindowSource(Mura mura, String caption, int cctv) {
        try{
            Camera camera = (Camera)Shared.model.modelDevices.getDeviceRead(Camera.class.getName(), cctv);
            if(camera != null) {
                MuraConfigurationSource source = mura.getDeviceConfiguration().getSource(camera.getIdentifier());
                return setWindowSource(mura, caption, source);
            }else{
                // Example: cctv 9903 with no matching camera gives the source name "Input 3"; if
                // getSource finds no such source the null reaches the source overload, which
                // returns false.
                MuraConfigurationSource source = mura.getDeviceConfiguration().getSource("Input " + (cctv - 9900));
                return setWindowSource(mura, caption, source);
            }
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * A null camera throws on getIdentifier and is turned into false here, before any request is
     * sent.
     */
    public static boolean setWindowSource(Mura mura, String caption, Camera camera) {
        try{
            MuraConfigurationSource source = mura.getDeviceConfiguration().getSource(camera.getIdentifier());
            return setWindowSource(mura, caption, source);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * The current source is found by the name stored in window.source, and the device
     * configuration decides which source counts as next; the move is applied through the same
     * confirmed path as any other source change.
     */
    public static boolean setWindowSourceNext(Mura mura, MuraConfigurationLayoutWindow window) {
        try{
            MuraConfigurationSource source = mura.getDeviceConfiguration().getSource(window.source);
            MuraConfigurationSource nextsource = mura.getDeviceConfiguration().getNextSource(source);
            return setWindowSource(mura, window.caption, nextsource);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Mirrors setWindowSourceNext but asks the configuration for the previous source; the window
     * object itself is not changed here, only realtime state on success.
     */
    public static boolean setWindowSourcePrevious(Mura mura, MuraConfigurationLayoutWindow window) {
        try{
            MuraConfigurationSource source = mura.getDeviceConfiguration().getSource(window.source);
            MuraConfigurationSource previoussource = mura.getDeviceConfiguration().getPreviousSource(source);
            return setWindowSource(mura, window.caption, previoussource);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * The window is removed from the realtime layout only after resultCode 1, so a rejected delete
     * leaves local state untouched.
     */
    public static boolean deleteWindow(Mura mura, String caption) {
        try{
            InteropParameters parameters = new InteropParameters();
            setSessionData(parameters);
            parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
            parameters.addParameter(new InteropParameter("service", "mura"));
            parameters.addParameter(new InteropParameter("operation", "deleteWindow"));
            parameters.addParameter(new InteropParameter("caption", caption));
            InteropResponse response = mura.invoke("set", parameters, 5000, Shared.isConnectionExternal);
            DeviceActionResult result = (DeviceActionResult) response.getResponse();
            if(result.resultCode == 1) {
                mura.getDeviceRealtime().layout.removeWindow(caption);
            }
            return (result.resultCode == 1);
        } catch (Exception ex) {
            return false;
        }
    }

    /**
     * Sends the window as the body of a "setWindow" request without waiting; no result is checked
     * and realtime state is not updated, and errors are dropped.
     */
    public static void Z(Mura mura, MuraConfigurationLayoutWindow window) {
        try{
            InteropParameters parameters = new InteropParameters();
            setSessionData(parameters);
            parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
            parameters.addParameter("service", "mura");
            parameters.addParameter("operation", "setWindow");
            parameters.addParameter("language", Shared.configuration.general.language);
            parameters.addBodycontent(window);
            mura.invokeAsync("set", parameters, 5000, Shared.isConnectionExternal);
        }catch (Exception ex){}
    }

    /**
     * Points outside the wall are dropped before any request is built: both coordinates must be at
     * least 0 and at most the total resolution, bounds included. Example: with a total X
     * resolution of 3840, x = 3840 is sent and x = 3841 is ignored.
     */
    public static void mouse(Mura mura, int x, int y, String action, MouseEvent mouseEvent, MouseWheelEvent mouseWheelEvent) {
        try{
            if(x < 0) return;
            if(y < 0) return;
            if(x > mura.getDeviceInformation().getTotalResolution().getX()) return;
            if(y > mura.getDeviceInformation().getTotalResolution().getY()) return;
            InteropParameters parameters = new InteropParameters();
            setSessionData(parameters);
            parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
            parameters.addParameter(new InteropParameter("service", "mura"));
            parameters.addParameter(new InteropParameter("operation", "mouse"));
            parameters.addParameter(new InteropParameter("mouseaction", action));
            parameters.addParameter(new InteropParameter("x", x + ""));
            parameters.addParameter(new InteropParameter("y", y + ""));
            // The two event arguments are optional: buttons come from the mouse event's modifier
            // mask and ticks from the wheel rotation, each added only when its event is not null.
            if(mouseEvent != null) parameters.addParameter(new InteropParameter("buttons", mouseEvent.getModifiers() + ""));
            if(mouseWheelEvent != null) parameters.addParameter(new InteropParameter("ticks", mouseWheelEvent.getWheelRotation() + ""));
            mura.invokeAsync("set", parameters, 5000, Shared.isConnectionExternal);
        }catch (Exception ex){}
    }

    /**
     * Sent synchronously with 60000 rather than 5000 as the invoke argument, unlike the
     * fire-and-forget addLayout inside applyLayout; the response is ignored and a
     * SerializationException reaches the caller.
     */
    public static void addLayout(Mura mura, MuraConfigurationLayout layout) throws SerializationException {
        InteropParameters parameters = new InteropParameters();
        setSessionData(parameters);
        parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
        parameters.addParameter(new InteropParameter("service", "mura"));
        parameters.addParameter(new InteropParameter("operation", "addLayout"));
        parameters.addBodycontent(layout);
        mura.invoke("set", parameters, 60000, Shared.isConnectionExternal);
    }

    /**
     * Waits for the device but ignores its response, so success is assumed unless an exception is
     * thrown.
     */
    public static void addSource(Mura mura, MuraConfigurationSource source) throws SerializationException {
        InteropParameters parameters = new InteropParameters();
        setSessionData(parameters);
        parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
        parameters.addParameter(new InteropParameter("service", "mura"));
        parameters.addParameter(new InteropParameter("operation", "addSource"));
        parameters.addBodycontent(source);
        mura.invoke("set", parameters, 5000, Shared.isConnectionExternal);
    }

    /**
     * Sends the whole configuration object under "reloadSources"; the call does not wait, so the
     * caller cannot tell when or whether the device applied it.
     */
    public static void synchronizeSources(Mura mura, MuraConfiguration muraSources) throws SerializationException {
        InteropParameters parameters = new InteropParameters();
        setSessionData(parameters);
        parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
        parameters.addParameter(new InteropParameter("service", "mura"));
        parameters.addParameter(new InteropParameter("operation", "reloadSources"));
        parameters.addBodycontent(muraSources);
        mura.invokeAsync("set", parameters, 5000, Shared.isConnectionExternal);
    }

    /**
     * Same fire-and-forget pattern as synchronizeSources, but the operation "reloadLayouts" is
     * sent with the configuration as body.
     */
    public static void synchronizeLayouts(Mura mura, MuraConfiguration muraLayouts) throws SerializationException {
        InteropParameters parameters = new InteropParameters();
        setSessionData(parameters);
        parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
        parameters.addParameter(new InteropParameter("service", "mura"));
        parameters.addParameter(new InteropParameter("operation", "reloadLayouts"));
        parameters.addBodycontent(muraLayouts);
        mura.invokeAsync("set", parameters, 5000, Shared.isConnectionExternal);
    }

    /**
     * Sends the full configuration under "reloadConfiguration", again without waiting for any
     * reply.
     */
    public static void synchronize(Mura mura, MuraConfiguration muraConfiguration) throws SerializationException {
        InteropParameters parameters = new InteropParameters();
        setSessionData(parameters);
        parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
        parameters.addParameter(new InteropParameter("service", "mura"));
        parameters.addParameter(new InteropParameter("operation", "reloadConfiguration"));
        parameters.addBodycontent(muraConfiguration);
        mura.invokeAsync("set", parameters, 5000, Shared.isConnectionExternal);
    }

    /**
     * Adds username, console and computer only when Shared.configuration is set; any exception is
     * swallowed, so a request can go out with none or only some of these fields, for example with
     * the username alone if reading the console fails.
     */
    private static void setSessionData(InteropParameters parameters) {
        try{
            if(Shared.configuration != null){
                parameters.addParameter("username", Shared.model.currentSession.getUsernamesString());
                parameters.addParameter("console", Shared.model.currentSession.identification.console);
                parameters.addParameter("computer", getComputer());
            }
        }catch(Exception ex){}
    }

}
