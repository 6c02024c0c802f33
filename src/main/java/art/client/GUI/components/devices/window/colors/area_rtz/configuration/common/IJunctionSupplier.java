package art.client.GUI.components.devices.window.colors.area_rtz.configuration.common;

import art.library.model.devices.Device;

import java.util.List;
import java.util.Optional;

/**
 * The Interface IJunctionSupplier.
 */
public interface IJunctionSupplier {

	
	/**
	 * Gets the selected junctions.
	 *
	 * @return the selected junctions
	 */
	public Optional<List<Device>> getSelectedJunctions();
}
