package art.client.gost.invokes;

import art.library.model.devices.Device;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection;
import art.library.model.devices.gost.speed.types.SpeedEnforcement_Detection_State;

import java.util.Optional;

/**
 * Operations of the speed enforcement server: detections, their states, permissions and ATEX5
 * (the ones that do not name the detection types are those of InvokesEnforcement)
 */
public class InvokesSpeedEnforcement extends InvokesEnforcement
{
    public static Optional<SpeedEnforcement_Detection> getDetection(Device device, long number) throws Exception
    {
        return detection(device, number);
    }

    public static Optional<SpeedEnforcement_Detection> getDetectionNoException(Device device, long number)
    {
        return noException(() -> getDetection(device, number));
    }

    public static Optional<Boolean> setDetection(Device device, int number, SpeedEnforcement_Detection_State state) throws Exception
    {
        return detectionState(device, number, state);
    }

    public static Optional<Boolean> setDetectionNoException(Device device, int number, SpeedEnforcement_Detection_State state)
    {
        return noException(() -> setDetection(device, number, state));
    }
}
