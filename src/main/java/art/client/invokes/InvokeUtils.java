package art.client.invokes;

import art.client.models.Shared;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;

import java.util.Objects;
import java.util.Optional;
import java.util.stream.Stream;

/**
 * The GoSt invoke helpers (routes, methods, getValue / getResponse) for the client invokes: the parameters
 * carry the client session and the invocation follows the client connection (internal or external)
 */
public interface InvokeUtils extends art.client.gost.invokes.InvokeUtils {

    interface IReflectionMethod extends art.client.gost.components.accessprofiles.invokes.IReflectionMethod {
    }

    @Override
    IReflectionMethod getMethod();

    @Override
    default Optional<InteropResponse> getResponse(Device device, Object bodyContent, InteropParameter... parameters) throws Exception {
        InteropParameters interopParameters = Invokes.getInteropParametersNoService(getMethod().toString());
        Stream.of(parameters)
                .filter(Objects::nonNull)
                .forEach(interopParameters::addParameter);
        if (bodyContent != null) {
            interopParameters.addBodycontent(bodyContent);
        }
        return Optional.of(device.invoke(getRoute().toString(), interopParameters, Invokes.timeout, Shared.isConnectionExternal));
    }
}
