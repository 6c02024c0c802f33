/*
 * Requests trace results from a device's own interop endpoint. It asks either for a bounded page
 * over a time range or for traces from a timestamp onward, and wraps the outcome in an Optional
 * that is empty when the call fails.
 */
package art.client.invokes;

import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.transactions.traces.TraceResult;

import java.util.Optional;

public class InvokesApplication {

	/**
	 * Page size sent as the limit parameter of every getTraces request.
	 */
	public static final int TRACES_LIMIT = 100;

	public static Optional<TraceResult> getTraces(Device device, long from, long to, int offset) {
		Optional<TraceResult> resultOpt = Optional.empty();
		InteropParameters parameters = Invokes.getInteropParametersNoService("getTraces");
		parameters.addParameter(new InteropParameter("identifier", device.getIdentifier()));
		parameters.addParameter(new InteropParameter("from", String.valueOf(from)));
		parameters.addParameter(new InteropParameter("to", String.valueOf(to)));
		parameters.addParameter(new InteropParameter("offset", String.valueOf(offset)));
		parameters.addParameter(new InteropParameter("limit", String.valueOf(TRACES_LIMIT)));

		try {
			// Any exception here, including a null response (Optional.of throws) or a response of
			// the wrong type, leaves the result empty.
			resultOpt = Optional.of((TraceResult) device.invoke("get", parameters).getResponse());
		} catch (Exception e) {
		}
		return resultOpt;
	}

	public static Optional<TraceResult> getTracesRealtime(Device device, long from) {
		Optional<TraceResult> resultOpt = Optional.empty();
		InteropParameters parameters = Invokes.getInteropParametersNoService("getTraces");
		parameters.addParameter(new InteropParameter("timestamp", String.valueOf(from)));
		try {
			// Only SerializationException is caught here, so a null response or one that is not a
			// TraceResult propagates to the caller.
			resultOpt = Optional.of((TraceResult) device.invoke("get", parameters).getResponse());
		} catch (SerializationException e) {
		}

		return resultOpt;
	}
}
