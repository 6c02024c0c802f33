/*
 * Pages through a device's stored traces between two timestamps. Construction runs a first query
 * at offset 0 only to record the total count. After that, each getTraces(page) asks for offset
 * page*100, so each page holds 100 traces.
 */
package art.client.GUI.components.devices.window.application.traces.controllers;

import art.client.invokes.InvokesApplication;
import art.client.utils.ArticSwingUtils;
import art.library.model.devices.Device;
import art.library.model.transactions.traces.Trace;
import art.library.model.transactions.traces.TraceResult;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

public class ControllerTraces {
	private final Device device;
	private TraceQuery traceQuery = null;
	private Consumer<Object[]> showTraceDetails = null;

	public ControllerTraces(Device device, long from, long to) {
		this.device = device;

		traceQuery = new TraceQuery(from, to);
	}

	
	public List<Trace> getTraces(int page) {
		return traceQuery.getTraces(page);
	}

	public int getTotalPages() {
		return traceQuery.getTotalPages();
	}

	//********************************************************************************************************************************
	//TRACE QUERY
	//********************************************************************************************************************************
	private class TraceQuery {
		private final long timestampFrom;
		private final long timestmapTo;
		private long totalResults;

		public TraceQuery(long timestampFrom, long timestmapTo) {
			this.timestampFrom = timestampFrom;
			this.timestmapTo = timestmapTo;

			prepareQueryData();
		}

		private void prepareQueryData() {
			// If no result comes back, totalResults stays 0, so getTotalPages returns 0.
			Optional<TraceResult> traceOpt = InvokesApplication.getTraces(device, timestampFrom, timestmapTo, 0);
			traceOpt.ifPresent(trace -> totalResults = trace.total);
		}

		public List<Trace> getTraces(int page) {
			List<Trace> lTraces = new ArrayList<>();

			// A page outside the range returns an empty list without sending a request. For
			// example, 250 results give getTotalPages 2, so only pages 0 to 2 are fetched.
			if (page < 0 || page > getTotalPages()) return lTraces;

			// Page 3, for example, requests from offset 300.
			Optional<TraceResult> traceOpt = InvokesApplication.getTraces(device, timestampFrom, timestmapTo, page * 100);
			traceOpt.ifPresent(trace -> ArticSwingUtils.doTry(
				false,
				() -> lTraces.addAll(trace.traces)
			));

			return lTraces;
		}

		public int getTotalPages() {
			// Integer division drops the remainder, so 250 results give 2.
			return (int) (totalResults / 100);
		}
	}

}
