/*
 * Polls a device for traces since its last successful request, remembering the time each such
 * request was sent.
 */
package art.client.GUI.components.devices.window.application.traces.controllers;

import art.client.invokes.InvokesApplication;
import art.library.model.devices.Device;
import art.library.model.transactions.traces.Trace;
import art.library.model.transactions.traces.TraceResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public class ControllerTracesRealtime {
	private final Device device;
	private long lastTimestampRequest = 0;

	public ControllerTracesRealtime(Device device) {
		this.device = device;
	}

	public List<Trace> getTraces() {
		List<Trace> lTraces = new ArrayList<>();
		// Taken before the call, so the next poll starts from when this request was sent. It is
		// stored only when a result comes back, so after a failed poll the next one asks from the
		// older time again; the first poll uses 0.
		long requestTimestamp = System.currentTimeMillis();
		Optional<TraceResult> traceOpt = InvokesApplication.getTracesRealtime(device, lastTimestampRequest);
		if (traceOpt.isPresent()) {
			lastTimestampRequest = requestTimestamp;
		}

		traceOpt.ifPresent(
			trace -> lTraces.addAll(trace.traces)
		);

		return lTraces;
	}
}
