/*
 * Reads the access-enforcement listDetections reply for the shared paging logic. Both the total
 * count and the rows come from the response payload cast to List_Detections.
 */
package art.client.gost.devices.accessenforcement;

import art.client.gost.controllers.AbstractPaginationController;
import art.library.interop.InteropResponse;
import art.library.model.devices.Device;
import art.library.model.devices.gost.types.permissions.List_Detections;

import java.util.List;
import java.util.Optional;

public class PaginationControllerAccessEnforcement extends AbstractPaginationController {

	public PaginationControllerAccessEnforcement(Device device, List<Device> lDevices) {
		super(device, lDevices);

	}

	@Override
	protected Optional<Long> getTotalResults(InteropResponse response) {
		List_Detections lDetections = (List_Detections) response.getResponse();
		return Optional.of(lDetections.total);
	}

	@Override
	protected Optional<List<Object>> getDetections(InteropResponse response) {
		List_Detections lDetections = (List_Detections) response.getResponse();
		// The summaries list is returned as the page rows, matching the summary type the table
		// displays.
		return Optional.of(lDetections.accessDetectionsSummary);

	}

}
