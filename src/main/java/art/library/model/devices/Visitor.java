package art.library.model.devices;

import art.library.model.devices.OS.watchdog.Watchdog;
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

/**
 * One visit per device class: a device calls the one of its class in accept
 */
public interface Visitor
{
    void visit(Application application);

    void visit(Camera camera);

    void visit(Area area);

    void visit(DeepblueServer deepblueServer);

    void visit(DeepblueSensor deepblueSensor);

    void visit(DeepblueVector deepblueVector);

    void visit(DeepblueRoute deepblueRoute);

    void visit(GeographicArea geographicArea);

    void visit(M_Controller m_Controller);

    void visit(Meteo meteo);

    void visit(Poi poi);

    void visit(User user);

    void visit(Vehicle vehicle);

    void visit(VideoTranscoder videoTranscoder);

    void visit(VmsTrax vmsTrax);

    void visit(VmsRotapanel vmsRotapanel);

    void visit(VmsGeneral vmsGeneral);

    void visit(Etd etd);

    void visit(Recorder recorder);

    void visit(Location location);

    void visit(Mura mura);

    void visit(Barrier barrier);

    void visit(Ups ups);

    void visit(Erm erm);

    void visit(NeuralCamera neuralCamera);

    void visit(TicketMachine ticketMachine);

    void visit(QrReader qrReader);

    void visit(Pa pa);

    void visit(Parking parking);

    void visit(Customs customs);

    void visit(JetFan jetFan);

    void visit(VentilationZone ventilationZone);

    void visit(RoadSensor roadSensor);

    void visit(Aid aid);

    void visit(Keyboard keyboard);

    void visit(Eru eru);

    void visit(Bus bus);

    void visit(LPC lpc);

    void visit(NWC nwc);

    void visit(PM pm);

    void visit(RDE rde);

    void visit(SummaryNWC summaryNWC);

    void visit(Banner banner);

    void visit(WmsLayer vmsLayer);

    void visit(DPS dps);

    void visit(NetworkNode node);

    void visit(VentilationZone ventilationZone, DeviceCommands commands);

    void visit(Semaphore semaphor);

    void visit(Semaphore semaphor, DeviceCommands commands);

    void visit(Asf asf);

    void visit(Pvv pvv);

    void visit(Pvv pvv, DeviceCommands commands);

    void visit(Sos sos);

    void visit(SignalsBoard inOut);

    void visit(Anemometer anemometer);

    void visit(Co co);

    void visit(No no);

    void visit(Opacimeter opacimeter);

    void visit(Route route);

    void visit(Segment segment);

    void visit(Specs specs);

    void visit(LightStuds lightStud);

    void visit(Watchdog watchdog);

    void visit(Bollard bollard);

    void visit(RedEnforcement red);

    void visit(RTZ32_Controller rtz32_Controller);

    void visit(CameraNyx camera);

    void visit(Citilux citilux);

    void visit(RTZ32_Area area);

    void visit(AccessEnforcement red);

    void visit(SpeedEnforcement speed);

    void visit(Application application, DeviceCommands commands);

    void visit(Camera camera, DeviceCommands commands);

    void visit(DeepblueServer deepblueServer, DeviceCommands commands);

    void visit(DeepblueSensor deepblueSensor, DeviceCommands commands);

    void visit(DeepblueVector deepblueVector, DeviceCommands commands);

    void visit(DeepblueRoute deepblueRoute, DeviceCommands commands);

    void visit(GeographicArea geographicArea, DeviceCommands commands);

    void visit(M_Controller m_Controller, DeviceCommands commands);

    void visit(Meteo meteo, DeviceCommands commands);

    void visit(Poi poi, DeviceCommands commands);

    void visit(User user, DeviceCommands commands);

    void visit(Vehicle vehicle, DeviceCommands commands);

    void visit(VideoTranscoder videoTranscoder, DeviceCommands commands);

    void visit(VmsTrax vmsTrax, DeviceCommands commands);

    void visit(VmsRotapanel vmsRotapanel, DeviceCommands commands);

    void visit(VmsGeneral vmsGeneral, DeviceCommands commands);

    void visit(Etd etd, DeviceCommands commands);

    void visit(Recorder recorder, DeviceCommands commands);

    void visit(Location location, DeviceCommands commands);

    void visit(Mura mura, DeviceCommands commands);

    void visit(Barrier barrier, DeviceCommands commands);

    void visit(Ups ups, DeviceCommands commands);

    void visit(Erm neuralCamera, DeviceCommands commands);

    void visit(NeuralCamera neuralCamera, DeviceCommands commands);

    void visit(TicketMachine ticketMachine, DeviceCommands commands);

    void visit(QrReader qrReader, DeviceCommands commands);

    void visit(Pa pa, DeviceCommands commands);

    void visit(Parking parking, DeviceCommands commands);

    void visit(Customs customs, DeviceCommands commands);

    void visit(RoadSensor roadSensor, DeviceCommands commands);

    void visit(Aid aid, DeviceCommands commands);

    void visit(Keyboard keyboard, DeviceCommands commands);

    void visit(Eru eru, DeviceCommands commands);

    void visit(Area area, DeviceCommands commands);

    void visit(Bus bus, DeviceCommands commands);

    void visit(LPC lpc, DeviceCommands commands);

    void visit(NWC nwc, DeviceCommands commands);

    void visit(PM pm, DeviceCommands commands);

    void visit(RDE rde, DeviceCommands commands);

    void visit(SummaryNWC summaryNWC, DeviceCommands commands);

    void visit(Banner banner, DeviceCommands commands);

    void visit(WmsLayer vmsLayer, DeviceCommands commands);

    void visit(SignalsBoard inOut, DeviceCommands commands);

    void visit(DPS dps, DeviceCommands commands);

    void visit(NetworkNode node, DeviceCommands commands);

    void visit(JetFan jetfan, DeviceCommands commands);

    void visit(Asf asf, DeviceCommands commands);

    void visit(Sos sos, DeviceCommands commands);

    void visit(Anemometer anemometer, DeviceCommands commands);

    void visit(Co co, DeviceCommands commands);

    void visit(No no, DeviceCommands commands);

    void visit(Opacimeter opacimeter, DeviceCommands commands);

    void visit(Segment segment, DeviceCommands commands);

    void visit(Route route, DeviceCommands commands);

    void visit(Specs specs, DeviceCommands commands);

    void visit(LightStuds lightStud, DeviceCommands commands);

    void visit(Watchdog watchdog, DeviceCommands commands);

    void visit(Bollard bollard, DeviceCommands commands);

    void visit(RedEnforcement red, DeviceCommands commands);

    void visit(RTZ32_Controller m_Controller, DeviceCommands commands);

    void visit(CameraNyx camera, DeviceCommands commands);

    void visit(Citilux citilux, DeviceCommands commands);

    void visit(RTZ32_Area area, DeviceCommands commands);

    void visit(AccessEnforcement red, DeviceCommands commands);

    void visit(SpeedEnforcement speed, DeviceCommands commands);
}
