/*
 * Device window for an RTZ32 controller. The constructor hands the device to the abstract window.
 * initialise then registers a fixed sequence of tabs, each given as a panel class plus a panel
 * type, a localised title from Shared.getMessage, or both. Registration runs in the order of the
 * addTab calls, so the information tab is added first and the three action tabs (online, forcings,
 * deferred commands) last. Once all tabs are in place, the status SVG is switched off through the
 * superclass.
 */
package art.client.GUI.components.devices.window.colors.rtz;

import art.client.GUI.components.devices.window.Abstract.AbstractDeviceWindow;
import art.client.GUI.components.devices.window.colors.rtz.actions.RTZ32_PanelCommandsForcings;
import art.client.GUI.components.devices.window.colors.rtz.actions.RTZ32_PanelCommandsOnline;
import art.client.GUI.components.devices.window.colors.rtz.actions.deferred.RTZ32_PanelDeferredCommandsOnline;
import art.client.GUI.components.devices.window.colors.rtz.configuration.RTZ32_PanelConfiguration;
import art.client.GUI.components.devices.window.colors.rtz.information.RTZ32_PanelInformation;
import art.client.GUI.components.devices.window.colors.rtz.send.RTZ32_PanelSend;
import art.client.GUI.components.devices.window.colors.rtz.status.RTZ32_PanelStatus;
import art.client.GUI.components.devices.window.colors.rtz.working.RTZ32_PanelWorkings;
import art.client.models.Shared;
import art.library.model.devices.Device;

public class WindowRTZ32 extends AbstractDeviceWindow {

	public WindowRTZ32(Device device) {
		super(device);
	}

	/**
	 * Getter
	 * 
	 * @return String
	 */
	@Override
	protected String getWindowIcon() {
		// Relative path of the 24x24 image that the abstract window uses as this window's icon.
		return "data/art.client/icons/24x24/semaphore.png";
	}

	/**
	 * Inicialización de la ventana
	 */
	@Override
	protected void initialise() {
		// Informacion
		addTab(RTZ32_PanelInformation.class, PANEL_TYPE.INFORMATION);

		// Estado
		addTab(RTZ32_PanelStatus.class, Shared.getMessage("Status"));

		// Configuracion
		addTab(RTZ32_PanelConfiguration.class, Shared.getMessage("Configuration"));

		// Otros envios
		addTab(RTZ32_PanelSend.class, Shared.getMessage("Configuration management"));

		// Copias de trabajo
		addTab(RTZ32_PanelWorkings.class, Shared.getMessage("Working copies"));

		// Acciones ONLINE
		addTab(RTZ32_PanelCommandsOnline.class, PANEL_TYPE.ACTION, Shared.getMessage("Online actions"));

		// Acciones FORCINGS
		addTab(RTZ32_PanelCommandsForcings.class, PANEL_TYPE.ACTION, Shared.getMessage("Forcings"));

		// Deferred commands
		addTab(RTZ32_PanelDeferredCommandsOnline.class, PANEL_TYPE.ACTION, Shared.getMessage("Deferred commands"));

		// Called only after every tab has been added, so the status SVG stays disabled for this
		// window whatever the tabs set up.
		super.disableStatusSvg();
	}
}
