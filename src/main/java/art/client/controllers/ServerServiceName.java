/*
 * Holds the service-name strings that a server reports in its application information.
 * ControllerServer.createController switches on these values to pick the controller subclass for
 * that server.
 */
package art.client.controllers;

public class ServerServiceName {
	
	public static final String UNKNOWN = "unknown";
	public static final String VIDEOVIEWER = "videoviewer";
	/**
	 * TRANSACTIONS, GIS and REPORT each get a dedicated controller; every other value here, or any
	 * unlisted string, falls to ControllerDevice.
	 */
	public static final String TRANSACTIONS = "transactions";
	public static final String GIS = "gis";
	public static final String FLEET = "fleet";
	public static final String GEOAREA = "geoarea";
	public static final String DEEPBLUE = "deepblue";
	public static final String NEURAL = "neural";
	public static final String POI = "poi"; 
	public static final String COLORS = "colors";
	public static final String COLORSAREA = "colorsarea";
	public static final String RECORDER = "recorder";
	public static final String WATCHDOG = "watchdog";
	public static final String CAMERA = "camera";	
	public static final String METEO = "meteo";
	public static final String ETD = "etd";
	public static final String LOCATION = "location";
	public static final String REPORT = "report";	
	public static final String MURA = "mura";
	public static final String TRANSCODER = "transcoder";	
	public static final String ROTAPANEL = "rotapanel";
	public static final String PARKING = "parking";
	public static final String BARRIER = "barrier";
	public static final String TICKETMACHINE = "ticketmachine";
	public static final String AREA = "area";
	public static final String VMS = "vms";
	public static final String VMSDGTMAT ="vmsdgtmat";
	public static final String LPR="lpr";
	public static final String PA ="pa";
	public static final String CUSTOMS="customs";
	public static final String AID="aid";	
	public static final String RTZ="rtz";
}
