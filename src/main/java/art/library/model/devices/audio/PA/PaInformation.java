package art.library.model.devices.audio.PA;

import art.library.model.devices.DeviceInformation;
import art.library.model.devices.audio.PA.information.PaInformationAudioReceiver;
import art.library.model.devices.audio.PA.information.PaInformationBarix;
import art.library.model.devices.audio.PA.information.PaInformationRadio;
import art.library.model.devices.audio.PA.information.PaInformationZone;

import java.util.ArrayList;
import java.util.List;

/**
 * Information of a public address system: its equipment, the Barix audio encoder, the radio (TYPE_RADIO),
 * the zones it covers and the receiver of live audio
 */
public class PaInformation extends DeviceInformation
{
    public static final int TYPE_GENERAL = 0;
    public static final int TYPE_RADIO = 1;

    public String manufacturer = null;

    public String model = null;

    public String firmwareVersion = null;

    public String serialNumber = null;

    public String hardwareId = null;

    public int type = TYPE_GENERAL;

    // Seconds
    public int polling = 0;

    public PaInformationBarix barix = null;

    public PaInformationRadio radio = null;

    public List<PaInformationZone> zones = new ArrayList<>();

    public PaInformationAudioReceiver audioReceiver = null;

    public PaInformation()
    {
    }
}
