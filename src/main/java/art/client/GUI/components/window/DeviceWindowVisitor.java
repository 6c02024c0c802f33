/*
 * Turns a device model object into an open on-screen window for that device, using the visitor's
 * double dispatch: each single-argument visit builds the window class that matches the device type
 * and hands it to a shared helper, which sizes the window and places it centred over whichever
 * window currently has focus. The overloads that also take DeviceCommands mostly throw
 * UnsupportedOperationException; only Semaphore passes the commands on to its window, and the
 * VmsGeneral one returns without doing anything. The class holds no fields, and both helpers are
 * static, so no state carries over from one visit to the next. Each call constructs a new window
 * object, so visiting the same device twice gives two windows.
 */
package art.client.GUI.components.window;

import art.client.GUI.components.devices.window.Co.WindowCo;
import art.client.GUI.components.devices.window.DeviceWindow;
import art.client.GUI.components.devices.window.No.WindowNo;
import art.client.GUI.components.devices.window.Opacimeter.WindowOpacimeter;
import art.client.GUI.components.devices.window.aid.WindowAid;
import art.client.GUI.components.devices.window.anemometer.WindowAnemometer;
import art.client.GUI.components.devices.window.application.WindowApplication;
import art.client.GUI.components.devices.window.banner.WindowBanner;
import art.client.GUI.components.devices.window.barrier.WindowBarrier;
import art.client.GUI.components.devices.window.bollard.WindowBollard;
import art.client.GUI.components.devices.window.camera.WindowCamera;
import art.client.GUI.components.devices.window.cctv.mura.WindowMura;
import art.client.GUI.components.devices.window.colors.area.WindowArea;
import art.client.GUI.components.devices.window.colors.area_rtz.WindowArea_RTZ;
import art.client.GUI.components.devices.window.colors.junction.WindowJunction;
import art.client.GUI.components.devices.window.colors.rtz.WindowRTZ32;
import art.client.GUI.components.devices.window.customs.WindowCustoms;
import art.client.GUI.components.devices.window.enforcement.redenforcement.WindowRedEnforcement;
import art.client.GUI.components.devices.window.eru.WindowEru;
import art.client.GUI.components.devices.window.etd.WindowEtd;
import art.client.GUI.components.devices.window.geographicarea.WindowGeographicArea;
import art.client.GUI.components.devices.window.jetFan.WindowJetFan;
import art.client.GUI.components.devices.window.lighting.citilux.WindowCitilux;
import art.client.GUI.components.devices.window.lighting.lightstuds.WindowLightStuds;
import art.client.GUI.components.devices.window.lpr.WindowLpr;
import art.client.GUI.components.devices.window.meteo.WindowMeteo;
import art.client.GUI.components.devices.window.pa.WindowPA;
import art.client.GUI.components.devices.window.parking.WindowParking;
import art.client.GUI.components.devices.window.poi.WindowPoi;
import art.client.GUI.components.devices.window.semaphore.WindowSemaphore;
import art.client.GUI.components.devices.window.signalsboard.WindowSignalsBoard;
import art.client.GUI.components.devices.window.ticketmachine.WindowTicketMachine;
import art.client.GUI.components.devices.window.transcoder.WindowTranscoder;
import art.client.GUI.components.devices.window.traveltime.route.WindowRoute;
import art.client.GUI.components.devices.window.traveltime.segment.WindowSegment;
import art.client.GUI.components.devices.window.vehicle.WindowVehicle;
import art.client.GUI.components.devices.window.ventilationZone.WindowVentilationZone;
import art.client.GUI.components.devices.window.vms.asf.WindowAsf;
import art.client.GUI.components.devices.window.vms.general.WindowVmsGeneral;
import art.client.GUI.components.devices.window.vms.pvv.WindowPvv;
import art.client.GUI.components.devices.window.vms.rotapanel.WindowVmsRotapanel;
import art.client.GUI.components.devices.window.vms.sos.WindowSos;
import art.client.GUI.components.devices.window.watchdog.WindowWatchdog;
import art.library.model.devices.DeviceCommands;
import art.library.model.devices.OS.watchdog.Watchdog;
import art.library.model.devices.Visitor;
import art.library.model.devices.aid.Aid;
import art.library.model.devices.application.Application;
import art.library.model.devices.audio.PA.Pa;
import art.library.model.devices.barrier.Barrier;
import art.library.model.devices.bollard.Bollard;
import art.library.model.devices.cctv.camera.Camera;
import art.library.model.devices.cctv.mura.Mura;
import art.library.model.devices.cctv.recording.Recorder;
import art.library.model.devices.cctv.transcoding.VideoTranscoder;
import art.library.model.devices.colors.area.Area;
import art.library.model.devices.colors.areartz.RTZ32_Area;
import art.library.model.devices.colors.controller.M.M_Controller;
import art.library.model.devices.colors.controller.RTZ32.RTZ32_Controller;
import art.library.model.devices.deepblue.DeepblueRoute;
import art.library.model.devices.deepblue.DeepblueSensor;
import art.library.model.devices.deepblue.DeepblueServer;
import art.library.model.devices.deepblue.DeepblueVector;
import art.library.model.devices.dps.DPS;
import art.library.model.devices.electricity.ups.Ups;
import art.library.model.devices.eru.Eru;
import art.library.model.devices.etd.Etd;
import art.library.model.devices.geographicarea.GeographicArea;
import art.library.model.devices.gis.wms.WmsLayer;
import art.library.model.devices.gost.access.AccessEnforcement;
import art.library.model.devices.gost.red.RedEnforcement;
import art.library.model.devices.gost.speed.SpeedEnforcement;
import art.library.model.devices.keyboard.Keyboard;
import art.library.model.devices.lighting.citilux.Citilux;
import art.library.model.devices.lighting.lightstuds.LightStuds;
import art.library.model.devices.lighting.nyx.types.Bus;
import art.library.model.devices.lighting.nyx.types.CameraNyx;
import art.library.model.devices.lighting.nyx.types.LPC;
import art.library.model.devices.lighting.nyx.types.NWC;
import art.library.model.devices.lighting.nyx.types.PM;
import art.library.model.devices.lighting.nyx.types.RDE;
import art.library.model.devices.lighting.nyx.types.SummaryNWC;
import art.library.model.devices.location.Location;
import art.library.model.devices.lpr.erm.Erm;
import art.library.model.devices.lpr.neural.NeuralCamera;
import art.library.model.devices.lpr.specs.Specs;
import art.library.model.devices.meteo.Meteo;
import art.library.model.devices.network.node.NetworkNode;
import art.library.model.devices.parking.Parking;
import art.library.model.devices.poi.Poi;
import art.library.model.devices.qrreader.QrReader;
import art.library.model.devices.rzeszow.customs.Customs;
import art.library.model.devices.signalsboard.SignalsBoard;
import art.library.model.devices.sos.Sos;
import art.library.model.devices.ticketmachine.TicketMachine;
import art.library.model.devices.traveltime.route.Route;
import art.library.model.devices.traveltime.segment.Segment;
import art.library.model.devices.tunnel.enviromental.anemometer.Anemometer;
import art.library.model.devices.tunnel.enviromental.co.Co;
import art.library.model.devices.tunnel.enviromental.no.No;
import art.library.model.devices.tunnel.enviromental.opacimeter.Opacimeter;
import art.library.model.devices.tunnel.jetfan.JetFan;
import art.library.model.devices.tunnel.semaphore.Semaphore;
import art.library.model.devices.tunnel.ventilationzone.VentilationZone;
import art.library.model.devices.user.User;
import art.library.model.devices.vehicle.Vehicle;
import art.library.model.devices.vms.asf.Asf;
import art.library.model.devices.vms.banner.Banner;
import art.library.model.devices.vms.general.VmsGeneral;
import art.library.model.devices.vms.pvv.Pvv;
import art.library.model.devices.vms.rotapanel.VmsRotapanel;
import art.library.model.devices.vms.trax.VmsTrax;
import art.library.model.devices.weather.roadsensor.RoadSensor;

import java.awt.Window;

import javax.swing.FocusManager;

/**
 * Java picks among these visit overloads at compile time from the argument's declared type. Each
 * one that opens a window follows the same order: construct the device-specific window, then pass
 * it to setDefaultDeviceWindowProperties, which calls startGUI. Types with no window here throw
 * UnsupportedOperationException, and that exception reaches the caller of visit.
 */
public class DeviceWindowVisitor implements Visitor {

    /**
     * Opens the application view at the default 1024 by 771 size, through the one-argument helper.
     */
    @Override
    public void visit(Application application) {
        setDefaultDeviceWindowProperties(new WindowApplication(application));
    }

    @Override
    public void visit(Camera camera) {
        setDefaultDeviceWindowProperties(new WindowCamera(camera));
    }

    /**
     * Area gets a larger 1280 by 960 window, the same size as the junction view of M_Controller.
     * RTZ32_Area uses the default size instead.
     */
    @Override
    public void visit(Area area) {
        setDefaultDeviceWindowProperties(new WindowArea(area), 1280, 960);
    }

    /**
     * The Deepblue server, sensor, vector and route types have no window in this visitor. Each of
     * the four overloads throws before anything is built, so no window appears.
     */
    @Override
    public void visit(DeepblueServer deepblueServer) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(DeepblueSensor deepblueSensor) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(DeepblueVector deepblueVector) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(DeepblueRoute deepblueRoute) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    /**
     * Geographic areas use the default 1024 by 771 size.
     */
    @Override
    public void visit(GeographicArea geographicArea) {
        setDefaultDeviceWindowProperties(new WindowGeographicArea(geographicArea));
    }

    /**
     * An M_Controller is shown in WindowJunction, not in a window named after the controller, and
     * at 1280 by 960. RTZ32_Controller, by contrast, gets WindowRTZ32 at the default size.
     */
    @Override
    public void visit(M_Controller m_Controller) {
        setDefaultDeviceWindowProperties(new WindowJunction(m_Controller), 1280, 960);
    }

    @Override
    public void visit(Meteo meteo) {
        setDefaultDeviceWindowProperties(new WindowMeteo(meteo));
    }

    @Override
    public void visit(Poi poi) {
        setDefaultDeviceWindowProperties(new WindowPoi(poi));
    }

    /**
     * User has no window here, so visiting a user throws.
     */
    @Override
    public void visit(User user) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(Vehicle vehicle) {
        setDefaultDeviceWindowProperties(new WindowVehicle(vehicle));
    }

    @Override
    public void visit(VideoTranscoder videoTranscoder) {
        setDefaultDeviceWindowProperties(new WindowTranscoder(videoTranscoder));
    }

    /**
     * VmsTrax throws, while the other VMS models in this class (Rotapanel, General, Asf, Pvv, Sos,
     * Banner) each open a window.
     */
    @Override
    public void visit(VmsTrax vmsTrax) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(VmsRotapanel vmsRotapanel) {
        setDefaultDeviceWindowProperties(new WindowVmsRotapanel(vmsRotapanel));
    }

    /**
     * VmsGeneral is the only type opened at 1366 by 768. Centred over a 1920 by 1080 window at the
     * origin, it starts at x = (1920 - 1366) / 2 = 277 and y = (1080 - 768) / 2 = 156.
     */
    @Override
    public void visit(VmsGeneral vmsGeneral) {
        setDefaultDeviceWindowProperties(new WindowVmsGeneral(vmsGeneral), 1366, 768);
    }

    @Override
    public void visit(Etd etd) {
        setDefaultDeviceWindowProperties(new WindowEtd(etd));
    }

    /**
     * Recorders and locations have no window and throw.
     */
    @Override
    public void visit(Recorder recorder) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(Location location) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(Mura mura) {
        setDefaultDeviceWindowProperties(new WindowMura(mura));
    }

    /**
     * Barrier keeps the default width of 1024 but is 860 tall, 89 pixels more than the default
     * 771.
     */
    @Override
    public void visit(Barrier barrier) {
        setDefaultDeviceWindowProperties(new WindowBarrier(barrier), 1024, 860);
    }

    @Override
    public void visit(Ups ups) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    /**
     * Erm and NeuralCamera both open WindowLpr, so the two model types share one window class. The
     * constructor accepts either type.
     */
    @Override
    public void visit(Erm erm) {
        setDefaultDeviceWindowProperties(new WindowLpr(erm));
    }

    @Override
    public void visit(NeuralCamera neuralCamera) {
        setDefaultDeviceWindowProperties(new WindowLpr(neuralCamera));
    }

    @Override
    public void visit(TicketMachine ticketMachine) {
        setDefaultDeviceWindowProperties(new WindowTicketMachine(ticketMachine));
    }

    /**
     * QR readers, like the other types that throw here, have no window.
     */
    @Override
    public void visit(QrReader qrReader) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(Pa pa) {
        setDefaultDeviceWindowProperties(new WindowPA(pa));
    }

    @Override
    public void visit(Parking parking) {
        setDefaultDeviceWindowProperties(new WindowParking(parking));
    }

    @Override
    public void visit(Customs customs) {
        // The local variable is only passed straight to the helper, so this does the same thing as
        // the inline form used by most other overloads.
        WindowCustoms windowCustoms = new WindowCustoms(customs);
        setDefaultDeviceWindowProperties(windowCustoms);
    }

    @Override
    public void visit(JetFan jetFan) {
        WindowJetFan windowJetFan = new WindowJetFan(jetFan);
        setDefaultDeviceWindowProperties(windowJetFan);
    }

    @Override
    public void visit(VentilationZone ventilationZone) {
        WindowVentilationZone windowVentilationZone = new WindowVentilationZone(ventilationZone);
        setDefaultDeviceWindowProperties(windowVentilationZone);
    }

    /**
     * Road sensors have no window and throw.
     */
    @Override
    public void visit(RoadSensor roadSensor) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(Aid aid) {
        setDefaultDeviceWindowProperties(new WindowAid(aid));
    }

    /**
     * Keyboard has no window and throws.
     */
    @Override
    public void visit(Keyboard keyboard) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(Eru eru) {
        setDefaultDeviceWindowProperties(new WindowEru(eru));
    }

    /**
     * The lighting types Bus, LPC, NWC, PM, RDE and SummaryNWC all throw here, and so does
     * CameraNyx further down. Citilux and LightStuds are the lighting models that do open windows.
     */
    @Override
    public void visit(Bus bus) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(LPC lpc) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(NWC nwc) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(PM pm) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(RDE rde) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(SummaryNWC summaryNWC) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(Banner banner) {
        setDefaultDeviceWindowProperties(new WindowBanner(banner));
    }

    /**
     * The parameter has the type WmsLayer. Like the other types without a window, it throws.
     */
    @Override
    public void visit(WmsLayer vmsLayer) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(DPS dps) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(NetworkNode node) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    /**
     * With commands, VentilationZone throws, even though the single-argument overload above opens
     * WindowVentilationZone.
     */
    @Override
    public void visit(VentilationZone ventilationZone, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * The single-argument Semaphore overload builds its window without commands.
     */
    @Override
    public void visit(Semaphore semaphor) {
        WindowSemaphore windowSemaphore = new WindowSemaphore(semaphor);
        setDefaultDeviceWindowProperties(windowSemaphore);
    }

    /**
     * This is the only overload taking DeviceCommands that opens a window. The commands go to
     * WindowSemaphore's two-argument constructor, and sizing and placement then follow the default
     * path.
     */
    @Override
    public void visit(Semaphore semaphor, DeviceCommands commands) {
        WindowSemaphore windowSemaphore = new WindowSemaphore(semaphor, commands);
        setDefaultDeviceWindowProperties(windowSemaphore);
    }    

    @Override
    public void visit(Asf asf) {
        setDefaultDeviceWindowProperties(new WindowAsf(asf));
    }    
    
    /**
     * Pvv opens WindowPvv at the default size. The matching overload with commands, just below,
     * throws instead.
     */
    public void visit(Pvv pvv) {
        setDefaultDeviceWindowProperties(new WindowPvv(pvv));
    }

    @Override
    public void visit(Pvv pvv, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void visit(Sos sos) {
        setDefaultDeviceWindowProperties(new WindowSos(sos));
    }

    /**
     * The parameter is named inOut but is a SignalsBoard; it opens WindowSignalsBoard at the
     * default size.
     */
    @Override
    public void visit(SignalsBoard inOut) {
        setDefaultDeviceWindowProperties(new WindowSignalsBoard(inOut));
    }    

    /**
     * The tunnel environmental sensors (anemometer, CO, NO, opacimeter) each have their own window
     * class, and all use the default size.
     */
    @Override
    public void visit(Anemometer anemometer) {
        setDefaultDeviceWindowProperties(new WindowAnemometer(anemometer));
    }

    @Override
    public void visit(Co co) {
        setDefaultDeviceWindowProperties(new WindowCo(co));
    }

    @Override
    public void visit(No no) {
        setDefaultDeviceWindowProperties(new WindowNo(no));
    }

    @Override
    public void visit(Opacimeter opacimeter) {
        setDefaultDeviceWindowProperties(new WindowOpacimeter(opacimeter));
    }

    /**
     * Travel-time routes and segments open separate window classes, both at the default size.
     */
    @Override
    public void visit(Route route) {
        setDefaultDeviceWindowProperties(new WindowRoute(route));
    }

    @Override
    public void visit(Segment segment) {
        setDefaultDeviceWindowProperties(new WindowSegment(segment));
    }

    /**
     * Specs, an LPR model like Erm and NeuralCamera, gets no window and throws. Those two, by
     * contrast, open WindowLpr.
     */
    @Override
    public void visit(Specs specs) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void visit(LightStuds lightStud) {
        setDefaultDeviceWindowProperties(new WindowLightStuds(lightStud));
    }

    @Override
    public void visit(Watchdog watchdog) {
        setDefaultDeviceWindowProperties(new WindowWatchdog(watchdog));
    }

    @Override
    public void visit(Bollard bollard) {
        setDefaultDeviceWindowProperties(new WindowBollard(bollard));
    }

    /**
     * WindowRedEnforcement also serves AccessEnforcement and SpeedEnforcement below, so a change
     * to its constructor affects all three visits.
     */
    @Override
    public void visit(RedEnforcement red) {
        setDefaultDeviceWindowProperties(new WindowRedEnforcement(red));
    }

    /**
     * RTZ32 controllers use the default 1024 by 771 size, smaller than the 1280 by 960 used for
     * M_Controller's junction view.
     */
    @Override
    public void visit(RTZ32_Controller rtz32_Controller) {
        setDefaultDeviceWindowProperties(new WindowRTZ32(rtz32_Controller));
    }

    /**
     * CameraNyx throws, like the other Nyx lighting types.
     */
    @Override
    public void visit(CameraNyx camera) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void visit(Citilux citilux) {
        setDefaultDeviceWindowProperties(new WindowCitilux(citilux));
    }

    /**
     * RTZ32_Area opens WindowArea_RTZ at the default size, unlike Area's 1280 by 960.
     */
    @Override
    public void visit(RTZ32_Area area) {
        setDefaultDeviceWindowProperties(new WindowArea_RTZ(area));
    }

    /**
     * Access enforcement is shown in the same WindowRedEnforcement class as red-light enforcement.
     */
    @Override
    public void visit(AccessEnforcement red) {
        setDefaultDeviceWindowProperties(new WindowRedEnforcement(red));
    }

    /**
     * Speed enforcement also reuses WindowRedEnforcement.
     */
    @Override
    public void visit(SpeedEnforcement speed) {
        setDefaultDeviceWindowProperties(new WindowRedEnforcement(speed));
    }
    
    /**
     * The overloads taking DeviceCommands from here to the end of the visits throw
     * UnsupportedOperationException, with the one exception of VmsGeneral below. The commands
     * argument is never read by them.
     */
    @Override
    public void visit(Application application, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(Camera camera, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(DeepblueServer deepblueServer, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(DeepblueSensor deepblueSensor, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(DeepblueVector deepblueVector, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(DeepblueRoute deepblueRoute, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(GeographicArea geographicArea, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(M_Controller m_Controller, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(Meteo meteo, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(Poi poi, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(User user, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(Vehicle vehicle, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(VideoTranscoder videoTranscoder, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(VmsTrax vmsTrax, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(VmsRotapanel vmsRotapanel, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    /**
     * Returns at once: it opens no window and throws nothing, so the device and commands passed
     * here have no effect in this visitor.
     */
    @Override
    public void visit(VmsGeneral vmsGeneral, DeviceCommands commands) {
        
    }

    @Override
    public void visit(Etd etd, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(Recorder recorder, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(Location location, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(Mura mura, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(Barrier barrier, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(Ups ups, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    /**
     * The parameter is named neuralCamera but is an Erm. The call throws regardless of its value.
     */
    @Override
    public void visit(Erm neuralCamera, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(NeuralCamera neuralCamera, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(TicketMachine ticketMachine, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(QrReader qrReader, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(Pa pa, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(Parking parking, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(Customs customs, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(RoadSensor roadSensor, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(Aid aid, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(Keyboard keyboard, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(Eru eru, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(Area area, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(Bus bus, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(LPC lpc, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(NWC nwc, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(PM pm, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(RDE rde, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(SummaryNWC summaryNWC, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(Banner banner, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(WmsLayer vmsLayer, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(SignalsBoard inOut, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(DPS dps, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(NetworkNode node, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet");
    }

    @Override
    public void visit(JetFan jetfan, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void visit(Asf asf, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void visit(Sos sos, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void visit(Anemometer anemometer, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void visit(Co co, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void visit(No no, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void visit(Opacimeter opacimeter, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void visit(Segment segment, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void visit(Route route, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void visit(Specs specs, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void visit(LightStuds lightStud, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void visit(Watchdog watchdog, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void visit(Bollard bollard, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void visit(RedEnforcement red, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * The parameter is named m_Controller but is an RTZ32_Controller. It throws like the other
     * overloads with commands.
     */
    @Override
    public void visit(RTZ32_Controller m_Controller, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void visit(CameraNyx camera, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void visit(Citilux citilux, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void visit(RTZ32_Area area, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void visit(AccessEnforcement red, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * This is the last overload with commands. It throws, as does its neighbour for
     * AccessEnforcement.
     */
    @Override
    public void visit(SpeedEnforcement speed, DeviceCommands commands) {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    

    /**
     * Holds the default window size, 1024 by 771, for every visit that gives no explicit
     * dimensions.
     */
    private static void setDefaultDeviceWindowProperties(DeviceWindow window) {
        // Delegates so that centring and the startGUI call live in one place.
        setDefaultDeviceWindowProperties(window, 1024, 771);
    }

    /**
     * Computes where the new window goes and starts it. If a window is active, the new one is
     * centred over it; otherwise it opens at the screen origin. The witdh and height values are
     * passed to startGUI unchanged in both branches.
     */
    private static void setDefaultDeviceWindowProperties(DeviceWindow window, int witdh, int height) {
        // Asks Swing's focus manager for the window that is active right now. This is null when
        // none of the application's windows is active, for example when another program has focus.
        Window activeWindow = FocusManager.getCurrentManager().getActiveWindow();

        // Without an active window there is nothing to centre on, so the else branch uses fixed
        // coordinates.
        if (activeWindow != null) {
            // Centres horizontally. For an active window at x = 100 that is 1920 wide, with the
            // default width of 1024: 100 + (1920 - 1024) / 2 = 100 + 448 = 548. If the active
            // window is narrower than the new one, the difference is negative and the new window
            // starts left of the active one; a width of 800 gives 100 + (-224) / 2 = -12.
            int x = activeWindow.getX() + (activeWindow.getWidth() - witdh) / 2;
            // Centres vertically, using integer division, which truncates toward zero. For an
            // active window at y = 50 that is 1080 tall, with a height of 771: 50 + 309 / 2 = 50 +
            // 154 = 204, so an odd difference loses half a pixel.
            int y = activeWindow.getY() + (activeWindow.getHeight() - height) / 2;
            // The window is started at the computed position with its size. The final flag is
            // false here and true in the fallback branch, and what it does is decided inside
            // startGUI.
            window.startGUI(x, y, witdh, height, true, false);
        } else {
            // With no active window, the window is placed at (0, 0) with the same size and the
            // final flag set to true.
            window.startGUI(0, 0, witdh, height, true, true);
        }

    }

}
