/*
 * Client-side camera control: PTZ movement, focus, presets, tours, snapshots, images, reboot and
 * source sharing on video transcoders, each sent to the device as a camera-service interop
 * request. Keyboard handling flows from invokePTZ through the mPTZBindKeys table to one of the
 * public (Camera, int, boolean) handlers found by reflection. Those handlers map a direction to
 * signed x, y or z values for continousMove, or to a signed value for continousFocus. Motion
 * commands go out with invokeAsync and swallow errors, while preset and tour commands use a
 * blocking invoke and report the first response value, or false on any failure.
 */
package art.client.invokes;

import art.client.models.Shared;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.cctv.camera.Camera;
import art.library.model.devices.cctv.camera.configuration.CameraConfigurationTour;
import art.library.model.devices.cctv.camera.configuration.CameraConfigurationTourPreset;
import art.library.model.devices.cctv.camera.types.CameraSnapshot;
import art.library.model.devices.cctv.transcoding.VideoTranscoder;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

public class InvokesCamera extends Invokes {

	/**
	 * Public and mutable: a key added here works in invokePTZ only if a public static method of
	 * that name with the (Camera, int, boolean) signature exists.
	 */
	public static Map<Integer, String> mPTZBindKeys = new HashMap<Integer, String>();

	// Key codes mapped to the names of the PTZ methods invoked by reflection in invokePTZ
	static {
		mPTZBindKeys.put(KeyEvent.VK_UP, "top");
		mPTZBindKeys.put(KeyEvent.VK_LEFT, "left");
		mPTZBindKeys.put(KeyEvent.VK_DOWN, "bottom");
		mPTZBindKeys.put(KeyEvent.VK_RIGHT, "right");
		mPTZBindKeys.put(KeyEvent.VK_HOME, "home");
		mPTZBindKeys.put(KeyEvent.VK_M, "move180");

		// Both the keypad keys and the main-row plus and minus keys zoom.
		mPTZBindKeys.put(KeyEvent.VK_ADD, "zoomin");  
		mPTZBindKeys.put(KeyEvent.VK_PLUS, "zoomin"); 
		mPTZBindKeys.put(KeyEvent.VK_MINUS, "zoomout");
		mPTZBindKeys.put(KeyEvent.VK_SUBTRACT, "zoomout");
		mPTZBindKeys.put(KeyEvent.VK_DIVIDE, "focusout");
		mPTZBindKeys.put(KeyEvent.VK_MULTIPLY, "focusin");

		mPTZBindKeys.put(KeyEvent.VK_S, "stop");
	}

	public static InteropResponse sendCommands(Device device, DeviceCommands commands) throws Exception{
		return Invokes.sendCommands("camera", device, commands);
	}

	/**
	 * Looks the key up in mPTZBindKeys and calls the same-named handler with stop set to false, so
	 * keys only start motion; the stop handler ignores the flag. Unmapped keys do nothing, and
	 * reflection or command failures are swallowed.
	 */
	public static void invokePTZ(Camera camera, int panSpeed, int keyCode) {

		try {
			String action = mPTZBindKeys.get(keyCode);
			if (action!=null){
				// getMethod needs an exact public signature, so the primitive int and boolean
				// classes must match the handlers' parameters.
				Method method = InvokesCamera.class.getMethod(action, new Class[]{Camera.class,int.class,boolean.class});
				method.invoke(null, new Object[]{camera,panSpeed,false});
			}
		} catch (Exception e) {
		}
	}

	/**
	 * The direction and zoom handlers call this overload, because Java prefers int arguments
	 * matching int parameters over boxing them into Integer.
	 */
	public static void continousMove(Device device, int x, int y, int z) {
		try {
			InteropParameters parameters = getInteropParameters("continousMove");
			parameters.addParameter("x", "" + x);
			parameters.addParameter("y", "" + y);
			parameters.addParameter("z", "" + z);
			// Fire-and-forget with a 1000 ms timeout; nothing is returned to the caller.
			device.invokeAsync("set", parameters, 1000, Shared.isConnectionExternal);
		} catch (Exception e) {
		}
	}

	public static void continousFocus(Device device, int focus) {
		try {
			InteropParameters parameters = getInteropParameters("continousFocus");
			parameters.addParameter("focus", "" + focus);
			device.invokeAsync("set", parameters, 1000, Shared.isConnectionExternal);
		} catch (Exception e) {
		}
	}

	public static void setHomePosition(Device device) {
		try {
			InteropParameters parameters = getInteropParameters("setHomePosition");
			device.invokeAsync("set", parameters, 1000, Shared.isConnectionExternal);
		} catch (Exception e) {
		}
	}

	/**
	 * Adds operation=move180 alongside the method name; errors are swallowed despite the throws
	 * clause.
	 */
	public static void move180(Device device) throws SerializationException {
		try {
			InteropParameters parameters = getInteropParameters("move180");
			parameters.addParameter("operation", "move180");
			device.invokeAsync("set", parameters, 1000, Shared.isConnectionExternal);
		}catch (Exception e) {
		}
	}

	public static void stopMove(Device device, int x, int y, int z) {

		try {
			InteropParameters parameters = getInteropParameters("stopMove");
			parameters.addParameter("operation", "stopMove");
			device.invokeAsync("set", parameters, 1000, Shared.isConnectionExternal);
			device.invokeAsync("set", parameters, 1000, Shared.isConnectionExternal);
		} catch (Exception e) {
		}
	}

	/**
	 * Blocking call with a 1000 ms timeout; the first response value is unboxed as boolean, and
	 * any exception (timeout, empty value array, null or non-Boolean value) yields false.
	 */
	public static boolean gotoPreset(Device device, String presetIdentifier) {
		try {
			InteropParameters parameters = getInteropParameters("gotoPreset");
			parameters.addParameter("preset", presetIdentifier);
			InteropResponse response = device.invoke("set", parameters, 1000, Shared.isConnectionExternal);
			return (boolean) response.getValue()[0];
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean gotoTour(Device device, String tourIdentifier) {
		try {
			InteropParameters parameters = getInteropParameters("gotoTour");
			parameters.addParameter("operation", "gotoTour");
			parameters.addParameter("tour", tourIdentifier);
			InteropResponse response = device.invoke("set", parameters, 1000, Shared.isConnectionExternal);
			return (boolean) response.getValue()[0];
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * Ignores panSpeed and stop and always sends the parameterless stopMove.
	 */
	public static void stop(Camera camera, int panSpeed, boolean stop) throws Exception {
		stopMove(camera);
	}

	/**
	 * Example: panSpeed 50 sends x=0, y=50, z=0; bottom sends y=-50, left sends x=-50 and right
	 * sends x=50.
	 */
	public static void top(Camera camera, int panSpeed, boolean stop) throws Exception {
		if (stop)
			stopMove(camera);
		else
			continousMove(camera, 0, panSpeed, 0);
	}

	public static void left(Camera camera, int panSpeed, boolean stop) throws Exception {
		if (stop)
			stopMove(camera);
		else
			continousMove(camera, -panSpeed, 0, 0);
	}

	public static void bottom(Camera camera, int panSpeed, boolean stop) throws Exception {
		if (stop)
			stopMove(camera);
		else
			continousMove(camera, 0, -panSpeed, 0);
	}

	public static void right(Camera camera, int panSpeed, boolean stop) throws Exception {
		if (stop)
			stopMove(camera);
		else
			continousMove(camera, panSpeed, 0, 0);
	}

	public static void home(Camera camera, int panSpeed, boolean stop) throws Exception {
		setHomePosition(camera);
	}

	/**
	 * Delegates to the Device overload, which sends operation=move180.
	 */
	public static void move180(Camera camera, int pantSpeed, boolean stop) throws Exception {
		move180(camera);
	}

	/**
	 * The speed becomes the zoom axis z: zoomin sends +speed and zoomout sends -speed.
	 */
	public static void zoomin(Camera camera, int pantSpeed, boolean stop) throws Exception {
		if (stop)
			stopMove(camera);
		else
			continousMove(camera, 0, 0, pantSpeed);
	}

	public static void zoomout(Camera camera, int pantSpeed, boolean stop) throws Exception {
		if (stop)
			stopMove(camera);
		else
			continousMove(camera, 0, 0, -pantSpeed);
	}

	/**
	 * Focus is signed the same way: focusin sends +speed and focusout sends -speed.
	 */
	public static void focusin(Camera camera, int pantSpeed, boolean stop) throws Exception {
		if (stop)
			stopMove(camera);
		else
			continousFocus(camera, pantSpeed);
	}

	public static void focusout(Camera camera, int pantSpeed, boolean stop) throws Exception {
		if (stop)
			stopMove(camera);
		else
			continousFocus(camera, -pantSpeed);
	}

	/**
	 * Uses the device's ptz.panSpeed when ptz exists and the speed is non-zero, otherwise 50; for
	 * example, a panSpeed of 0 gives 50 and a panSpeed of 30 gives 30.
	 */
	public static int getPanSpeed(Camera camera) {
		return (camera.getDeviceInformation().ptz != null && camera.getDeviceInformation().ptz.panSpeed != 0) ? camera.getDeviceInformation().ptz.panSpeed : 50;
	}

	public static void continousMove(Device device, Integer x, Integer y, Integer z) {
		try {
			InteropParameters parameters = getInteropParameters("continousMove");
			parameters.addParameter("x", "" + x);
			parameters.addParameter("x", "" + x);
			parameters.addParameter("y", "" + y);
			parameters.addParameter("z", "" + z);
			device.invokeAsync("set", parameters, 1000, Shared.isConnectionExternal);
		} catch (Exception e) {
		}
	}

	/**
	 * Sends stopMove without an operation parameter, unlike the four-argument stopMove above.
	 */
	public static void stopMove(Device device) throws SerializationException {
		try {
			InteropParameters parameters = getInteropParameters("stopMove");
			device.invokeAsync("set", parameters, 1000, Shared.isConnectionExternal);
		} catch (Exception e) {
		}
	}
	
	public static void absoluteMove(Device device, Integer x, Integer y, Integer z) throws SerializationException {
		try {
			InteropParameters parameters = getInteropParameters("absoluteMove");
			parameters.addParameter("x", "" + x);
			parameters.addParameter("x", "" + x);
			parameters.addParameter("y", "" + y);
			parameters.addParameter("z", "" + z);
			device.invokeAsync("set", parameters, 1000, Shared.isConnectionExternal);		
		} catch (Exception e) {
		}
	}

	public static void relativeMove(Device device, Integer x, Integer y, Integer z) throws SerializationException {
		try {
			InteropParameters parameters = getInteropParameters("relativeMove");
			parameters.addParameter("x", "" + x);
			parameters.addParameter("x", "" + x);
			parameters.addParameter("y", "" + y);
			parameters.addParameter("z", "" + z);
			device.invokeAsync("set", parameters, 1000, Shared.isConnectionExternal);
		} catch (Exception e) {
		}
	}

	/**
	 * Preset changes wait up to 5000 ms; false means either a failed call or a false reply.
	 */
	public static boolean addPreset(Device device, String presetIdentifier) {
		try {
			InteropParameters parameters = getInteropParameters("addPreset");
			parameters.addParameter("preset", presetIdentifier);
			InteropResponse response = device.invoke("set", parameters, 5000, Shared.isConnectionExternal);
			return (boolean) response.getValue()[0];
		} catch (Exception e) {
			return false;
		}
	}

	public static boolean removePreset(Device device, String presetIdentifier) {
		try {
			InteropParameters parameters = getInteropParameters("removePreset");
			parameters.addParameter("preset", presetIdentifier);
			InteropResponse response = device.invoke("set", parameters, 5000, Shared.isConnectionExternal);
			return (boolean) response.getValue()[0];
		} catch (Exception e) {
			return false;
		}
	}

	/**
	 * Joins preset names and times in list order: presets A (time 10) and B (time 20) give presets
	 * "A,B" and times "10,20", and an empty tour sends two empty strings. An element that is not a
	 * CameraConfigurationTourPreset fails the cast and yields false.
	 */
	public static boolean addTour(Device device, CameraConfigurationTour tour) throws SerializationException {
		try {
			InteropParameters parameters = getInteropParameters("addTour");
			parameters.addParameter("tour", tour.name);
			String[] presets = new String[tour.lpreset.size()];
			String[] times   = new String[tour.lpreset.size()];

			for (int i = 0; i < presets.length; i++) {
				presets[i] = ((CameraConfigurationTourPreset) tour.lpreset.get(i)).name;
				times[i] = "" + ((CameraConfigurationTourPreset) tour.lpreset.get( i)).time;
			}

			String presetsparams = "";
			String timesparams = "";

			for (int i = 0; i < presets.length; i++) {
				presetsparams += presets[i];
				timesparams += times[i];

				// The separator goes only between items, never after the last one.
				if (i < presets.length - 1) {
					presetsparams += ",";
					timesparams += ",";
				}
			}

			parameters.addParameter("presets", presetsparams);
			parameters.addParameter("times", timesparams);
			InteropResponse response = device.invoke("set", parameters, 5000, Shared.isConnectionExternal);
			return (boolean) response.getValue()[0];
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	public static boolean removeTour(Device device, String tour) {
		try {
			InteropParameters parameters = getInteropParameters("removeTour");
			parameters.addParameter("tour", tour);
			InteropResponse response = device.invoke("set", parameters, 5000, Shared.isConnectionExternal);
			return (boolean) response.getValue()[0];
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
	}

	/**
	 * osd travels as "true" or "false"; the first response value is cast to CameraSnapshot and
	 * rewrapped in a new InteropResponse, so a value of another type throws to the caller.
	 */
	public static InteropResponse takeSnapshot(Device device, String profile, int width, int height, boolean osd) throws SerializationException {
		final InteropParameters parameters = getInteropParameters("takeSnapshot");
		parameters.addParameter("profile", profile);
		parameters.addParameter("width", "" + width);
		parameters.addParameter("height", "" + height);
		parameters.addParameter("osd", new Boolean(osd).toString());
		InteropResponse response = device.invoke("set", parameters, 5000, Shared.isConnectionExternal);
		CameraSnapshot cameraSnapshot = (CameraSnapshot) response.getValue()[0];
		return new InteropResponse(cameraSnapshot);
	}
	
	/**
	 * Returns null when the bytes are missing or cannot be decoded, because ImageIO.read returns
	 * null for unknown formats and decode errors are swallowed; the invoke itself can still throw.
	 */
	public static BufferedImage getImage(Device device) throws SerializationException {
		final InteropParameters parameters = getInteropParameters("getImage");
		parameters.addParameter(new InteropParameter("camera", device.getIdentifier()));
		InteropResponse response = device.invoke("get", parameters, 5000, Shared.isConnectionExternal);
		BufferedImage image = null;
		try {
			image = ImageIO.read(new ByteArrayInputStream(((byte[]) response.getValue()[0])));
		} catch (Exception e) {
		}
		return image;
	}

	/**
	 * Unboxes width, height and osd, so null arguments throw NullPointerException.
	 */
	public static byte[] takeImage(Device device, String profile, Integer width, Integer height, Boolean osd) throws SerializationException {
		InteropResponse response = takeSnapshot(device, profile, width, height, osd);
		CameraSnapshot cameraSnapshot = (CameraSnapshot) response.getValue()[0];
		return cameraSnapshot.data;
	}

	public static CameraSnapshot getSnapshot(Device device, long timestamp, int width, int height) throws SerializationException {
		InteropParameters parameters = getParameters("camera", "getSnapshot");
		parameters.addParameter("width", "" + width);
		parameters.addParameter("height", "" + height);
		parameters.addParameter("timestamp", timestamp+"");
		InteropResponse response = device.invoke("get", parameters, 5000, Shared.isConnectionExternal);
		return (CameraSnapshot) response.getValue()[0];
	}
	
	public static CameraSnapshot[] getSnapshots(Device device, int width, int height, long from, long to, String profile) throws SerializationException {
		InteropParameters parameters = getParameters("camera", "getSnapshots");
		parameters.addParameter("width", "" + width);
		parameters.addParameter("height", "" + height);
		parameters.addParameter("from", from+"");
		parameters.addParameter("to", to+"");
		// The profile is sent as the name parameter and is omitted when null.
		if(profile != null){
			parameters.addParameter("name", profile);
		}
		
		InteropResponse response = device.invoke("get", parameters, 5000, Shared.isConnectionExternal);
		return (CameraSnapshot[]) response.getValue()[0];
	}
	

	/**
	 * timestamp, width and height are unboxed, so null arguments throw NullPointerException.
	 */
	public static byte[] getImage(Device device, Long timestamp, Integer width, Integer height) throws SerializationException {
		CameraSnapshot cameraSnapshot = getSnapshot(device, timestamp, width, height);
		return cameraSnapshot.data;
	}

	/**
	 * Instance method that asks every VideoTranscoder in the shared model to share or unshare this
	 * camera as a source. The single try wraps the loop, so the first failing transcoder stops the
	 * remaining ones and the error is swallowed.
	 */
	public void setCameraShared(Device device,boolean checked){
		try {
			
			List<Device> ldeviceVideoTranscoder = Shared.model.modelDevices.getDevices(VideoTranscoder.class.getName());
			if(ldeviceVideoTranscoder.size()>0){
				List<VideoTranscoder> lvideoTranscoder = ldeviceVideoTranscoder.stream().map(d->(VideoTranscoder)d).collect(Collectors.toList());
				
				for (VideoTranscoder videoTranscoder : lvideoTranscoder) {
					InvokesVideoTranscoder.setSourceShare(videoTranscoder, new String[]{device.getIdentifier()}, checked);
				}
			}
		} catch (Exception e) {
		}
	}
	
	
	public static Boolean getPosition(Device device) throws SerializationException {
		InteropParameters parameters = getParameters("camera", "getPosition");
		InteropResponse response = device.invoke("get", parameters, 5000, Shared.isConnectionExternal);
		return (Boolean) response.getValue()[0];
	}

	/**
	 * The reply is the first response value cast to Boolean; an empty value array throws to the
	 * caller.
	 */
	public static Boolean reboot(Device device) throws SerializationException {
		InteropParameters parameters = getParameters("camera", "reboot");
		InteropResponse response = device.invoke("set", parameters, 5000, Shared.isConnectionExternal);
		return (Boolean) response.getValue()[0];
	}
	
	
	/**
	 * Most commands here build their parameters through this method, which fixes the service to
	 * camera; getSnapshot, getSnapshots, getPosition and reboot call getParameters instead.
	 */
	static InteropParameters getInteropParameters(String operation) {
		return getInteropParameters("camera", operation);
	}
	
}
