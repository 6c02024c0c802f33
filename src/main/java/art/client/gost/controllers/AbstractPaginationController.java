/*
 * Pages through remotely held detections, one hundred per request. getPage checks the page number
 * against the last known total. getResponse then builds a listDetections request from the session
 * parameters, the text filter, the optional date pickers, the device or device type, and any
 * custom parameters, and sends it through InvokesGost. Each response refreshes totalResults, and
 * subclasses decide how a response yields the total and the rows.
 */
package art.client.gost.controllers;

import art.client.gost.Gost;
import art.client.gost.invokes.InvokesGost;
import art.library.gui.flat.FlatDatePicker;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

public abstract class AbstractPaginationController {
	private static final long RESULTS_LIMIT = 100;
	/**
	 * Formats the date pickers' times inside the filter text; its pattern is looked up through
	 * Gost.getMessage.
	 */
	public static final SimpleDateFormat sdf = new SimpleDateFormat(Gost.getMessage("dd-MM-yyyy HH:mm"));

	private final Device device;
	private final List<Device> lDevice;
	private final List<InteropParameter> lCustomParameters = new ArrayList<>();
	private long totalResults;
	private long currentPage;
	private String filter = "";
	private FlatDatePicker datePickerFrom, datePickerTo;

	public AbstractPaginationController(Device device, List<Device> lDevices) {
		lDevice = lDevices;
		this.device = device;
	}

	public AbstractPaginationController(Device device) {
		this(device, null);
	}

	public AbstractPaginationController(List<Device> lDevices) {
		this(null, lDevices);
	}

	public void setFilter(String filter) {
		this.filter = filter;
	}

	public void clearFilter() {
		// getResponse copes with null: it starts from an empty string before adding a date or
		// device clause, and sends no filter when no clause is added.
		this.filter = null;
	}

	public boolean deviceEquals(Device device) {
		return this.device == device;
	}

	public long getTotalPages() {
		// Integer division, so 250 results give 2. getPage accepts pages 0 to this value
		// inclusive, and before any response the total is 0, so only page 0 can be fetched.
		return this.totalResults / RESULTS_LIMIT;
	}

	public long getCurrentPageNumber() {
		return this.currentPage;
	}

	public List<Object> getNextPage() {
		return getPage(this.currentPage+1);
	}

	public List<Object> getPreviousPage() {
		return getPage(this.currentPage-1);
	}

	public void setFromCalendar(FlatDatePicker datepicker) {
		this.datePickerFrom = datepicker;
	}

	public void setToCalendar(FlatDatePicker datepicker) {
		this.datePickerTo = datepicker;
	}
	
	public void setCustomParameters(InteropParameter parameter) {
		this.lCustomParameters.add(parameter);
	}
	
	public void clearCustomParameters() {
		this.lCustomParameters.clear();
	}

	public void clearCalendars() {
		this.datePickerFrom = null;
		this.datePickerTo = null;
	}

	public List<Object> getPage(long page) {

		List<Object> detections = new ArrayList<>();

		// Out-of-range pages return an empty list and leave currentPage unchanged, so getNextPage
		// past the end does not advance.
		if (page < 0 || page > getTotalPages()) {
			return detections;
		}

		this.currentPage = page;

		getResponse(page * RESULTS_LIMIT).ifPresent(r -> getDetections(r).ifPresent(lDetections -> detections.addAll(lDetections)));

		return detections;

	}

	private Optional<InteropResponse> getResponse(long offset) {

		Optional<InteropResponse> response = Optional.empty();

		try {

			InteropParameters parameters = Gost.getConfiguration().getSessionParameters("listDetections");

			String invokeFilter = this.filter;

			parameters.addParameter("offset", String.valueOf(offset));
			parameters.addParameter("limit", String.valueOf(RESULTS_LIMIT));
			parameters.addParameter("order", "datetime ASC");

			if (this.datePickerFrom != null) {
				if (invokeFilter == null) {
					invokeFilter = "";
				}
				// Every clause starts with " AND " so clauses can be chained in any combination;
				// the leading one is stripped below.
				invokeFilter += " AND datetime >= '%value'".replace("%value", sdf.format(this.datePickerFrom.getTime()));
			}

			if (datePickerTo != null) {
				if (invokeFilter == null) {
					invokeFilter = "";
				}
				invokeFilter += " AND datetime <= '%value'".replace("%value", sdf.format(this.datePickerTo.getTime()));
			}

			if (this.device != null) {
				if (invokeFilter == null) {
					invokeFilter = "";
				}
				invokeFilter += " AND device LIKE '%value'".replace("%value", this.device.getIdentifier());

			} else {
				// With no single device, the request is scoped by the class name of the first
				// listed device instead of a device clause.
				parameters.addParameter("type", this.lDevice.get(0).getClassName());
			}

			// Remove initial AND if necessary
			if (invokeFilter != null && !invokeFilter.isEmpty()) {

				// For example, " AND datetime >= '…'" trims to "AND datetime >= '…'" and then
				// loses its first three characters.
				if (invokeFilter.trim().startsWith("AND")) {
					invokeFilter = invokeFilter.trim().substring(3);
				}

				parameters.addParameter("filter", invokeFilter);
			}

			// Set custom parameters
			this.lCustomParameters.forEach(parameters::addParameter);

			Device invokeDevice = this.device != null ? this.device : this.lDevice.get(0);
			response = Optional.of(InvokesGost.getInteropResponse(invokeDevice, parameters));

			if (response.isPresent()) {
				getTotalResults(response.get()).ifPresent(r -> {
					this.totalResults = r;
				});

			}

		}

		catch (Exception ex) {
			// Do nothing
		}

		return response;
	}

	protected abstract Optional<Long> getTotalResults(InteropResponse response);

	protected abstract Optional<List<Object>> getDetections(InteropResponse response);

}
