package art.client.gost.invokes;

import art.library.model.devices.Device;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection;
import art.library.model.devices.gost.red.types.RedEnforcement_Detection_State;

import java.util.Optional;

/**
 * Operations of the red light enforcement server: detections, their states, permissions and ATEX5
 * (the ones that do not name the detection types are those of InvokesEnforcement)
 */
public class InvokesRedEnforcement extends InvokesEnforcement
{
    public static Optional<RedEnforcement_Detection> getDetection(Device device, long number) throws Exception
    {
        return detection(device, number);
    }

    public static Optional<RedEnforcement_Detection> getDetectionNoException(Device device, long number)
    {
        return noException(() -> getDetection(device, number));
    }

    public static Optional<Boolean> setDetection(Device device, int number, RedEnforcement_Detection_State state) throws Exception
    {
        return detectionState(device, number, state);
    }

    public static Optional<Boolean> setDetectionNoException(Device device, int number, RedEnforcement_Detection_State state)
    {
        return noException(() -> setDetection(device, number, state));
    }
}
