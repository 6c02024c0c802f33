/*
 * Static wrappers that fetch trolley data for a device from a remote service. Each public method
 * picks one constant of the private INVOKE enum and calls that constant's getValue, which comes
 * from InvokeUtils; the enum supplies the route and method through getRoute and getMethod. Every
 * call comes in two forms: one throws whatever getValue throws, and its NoException twin returns
 * an empty Optional instead. Only the approach-times list sends parameters.
 */
package art.client.invokes;

import art.library.interop.InteropParameter;
import art.library.model.devices.Device;

import java.util.List;
import java.util.Optional;

/**
 * Questa classe permette le chiamare delle API del servizio RTZ
 * 
 */
public class InvokesAreaRTZ{

	/**
	 * Enumeratore con la lista dei metodi richiamabili
	 */
	private static enum INVOKE implements InvokeUtils {

		/**
		 * Every constant uses ROUTE.ART and an empty method string, and exposes that pair through
		 * the two overrides below.
		 */
		GET_TROLLEY_EVENT(ROUTE.ART, ""),

		GET_TROLLEY_SPEED(ROUTE.ART, ""),

		GET_TROLLEY_APPROACH_TIME(ROUTE.ART, ""),

		GET_TROLLEY_SAE_DATA(ROUTE.ART, ""),

		LIST_TROLLEY_EVENTS(ROUTE.ART, ""),

		LIST_TROLLEY_SPEEDS(ROUTE.ART, ""),

		LIST_TROLLEY_APPROACH_TIMES(ROUTE.ART, ""),

		LIST_TROLLEY_SAE_DATA(ROUTE.ART, "");

		private final ROUTE route;
		private final IReflectionMethod method;

		private INVOKE(ROUTE route, String method) {
			this.route = route;
			// The anonymous class captures the constructor's method argument, and its only
			// override, toString, returns that string unchanged.
			this.method = new IReflectionMethod() {

				@Override
				public String toString() {
					return method;
				}
			};
		}

		@Override
		public ROUTE getRoute() {
			return this.route;
		}

		@Override
		public IReflectionMethod getMethod() {
			return this.method;
		}
	}

	public static Optional<String[]> listTrolleyEvents(Device device) throws Exception {
		return INVOKE.LIST_TROLLEY_EVENTS.getValue(device);
	}

	public static Optional<Object> getTrolleyEvent(Device device) throws Exception {
		return INVOKE.GET_TROLLEY_EVENT.getValue(device);
	}
	
	public static Optional<String[]> listTrolleySpeeds(Device device) throws Exception {
		return INVOKE.LIST_TROLLEY_SPEEDS.getValue(device);
	}

	public static Optional<Object> getTrolleySpeed(Device device) throws Exception {
		return INVOKE.GET_TROLLEY_SPEED.getValue(device);
	}
	
	/**
	 * The three longs become text through String.valueOf and are passed as parameters named limit,
	 * since and to, in that order. For example, limit 50 is sent as "50". Their range is not
	 * checked, and neither is whether since comes before to.
	 */
	public static Optional<List> listTrolleyApproachTimes(Device device, long limit, long since, long to) throws Exception {
		return INVOKE.LIST_TROLLEY_APPROACH_TIMES.getValue(device, new InteropParameter("limit", String.valueOf(limit)),
				new InteropParameter("since", String.valueOf(since)), new InteropParameter("to", String.valueOf(to)));
	}

	public static Optional<Object> getTrolleyApproachTime(Device device) throws Exception {
		return INVOKE.GET_TROLLEY_APPROACH_TIME.getValue(device);
	}
	
	public static Optional<String[]> listTrolleySAEDatas(Device device) throws Exception {
		return INVOKE.LIST_TROLLEY_SAE_DATA.getValue(device);
	}

	public static Optional<Object> getTrolleySAEData(Device device) throws Exception {
		return INVOKE.GET_TROLLEY_SAE_DATA.getValue(device);
	}

	/**
	 * Any Exception, checked or unchecked, becomes Optional.empty(). A caller therefore cannot
	 * tell a failed call from an empty result, and the error is neither rethrown nor logged.
	 */
	public static Optional<String[]> listTrolleyEventsNoException(Device device)  {
		try {
			return listTrolleyEvents(device);
		} catch (Exception e) {
			return Optional.empty();
		}
	}

	public static Optional<Object> getTrolleyEventNoException(Device device) {
		try {
			return getTrolleyEvent(device);
		} catch (Exception e) {
			return Optional.empty();
		}
	}
	
	public static Optional<String[]> listTrolleySpeedsNoException(Device device) {
		try {
			return listTrolleySpeeds(device);
		} catch (Exception e) {
			return Optional.empty();
		}
	}
	
	public static Optional<Object> getTrolleySpeedNoException(Device device) {
		try {
			return getTrolleySpeed(device);
		} catch (Exception e) {
			return Optional.empty();
		}
	}
	
	/**
	 * Passes limit, since and to through unchanged and handles exceptions the same way as the
	 * other NoException methods.
	 */
	public static Optional<List> listTrolleyApproachTimesNoException(Device device, long limit, long since, long to) {
		try {
			return listTrolleyApproachTimes(device, limit, since, to);
		} catch (Exception e) {
			return Optional.empty();
		}
	}
	
	public static Optional<Object> getTrolleyApproachTimeNoException(Device device) {
		try {
			return getTrolleyApproachTime(device);
		} catch (Exception e) {
			return Optional.empty();
		}
	}
	
	public static Optional<String[]> listTrolleySAEDatasNoException(Device device) {
		try {
			return listTrolleySAEDatas(device);
		} catch (Exception e) {
			return Optional.empty();
		}
	}

	/**
	 * Like the other twins, this only wraps its throwing counterpart and adds no retry.
	 */
	public static Optional<Object> getTrolleySAEDataNoException(Device device) {
		try {
			return getTrolleySAEData(device);
		} catch (Exception e) {
			return Optional.empty();
		}
	}
	
}
