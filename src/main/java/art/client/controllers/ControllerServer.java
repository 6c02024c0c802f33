/*
 * Keeps one persistent socket connection to an application server for each instance and polls that
 * server on its own thread. The constructor starts the thread at once. Each round reconnects if
 * the socket is gone, calls the subclass reload while reload is set, then sleeps out the rest of
 * the polling period. The invoke methods share the socket and its streams under the write lock of
 * mutex. Any failure disconnects, which zeroes the update timestamps and marks this server's
 * devices as status unknown. Separate helpers open a fresh socket for each call, and
 * createController builds the matching subclass from application information.
 */
package art.client.controllers;

import art.client.configuration.ConfigurationServer;
import art.client.models.Shared;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.devices.application.ApplicationInformation;
import art.library.utils.synchro.Mutex;

import com.fasterxml.jackson.annotation.JsonIgnore;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.util.Arrays;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public abstract class ControllerServer extends Thread {

	// Configuration
	protected ConfigurationServer configuration = null;
	// Socket communication
	private Socket socket = null;
	private DataInputStream dis = null;
	private DataOutputStream dos = null;
	/**
	 * Guards socket, dis and dos; connect and invoke hold its write lock while they open or use
	 * them.
	 */
	public Mutex mutex;

	// Used for reloading from the server the configuration
	public boolean reload = true;
	// Used for updating timestamps
	protected long lastUpdateTimestampDevices = 0;
	protected long lastUpdateTimestampApplications = 0;
	protected long lastUpdateTimestampSymbols = 0;
	protected long lastUpdateTimestampRealtime = 0;
	// Show max errors
	protected int maxShowErrors = 5;
	// Last errors
	protected long currentCounterErrors = 0;

	/**
	 * It is volatile so that a value set from another thread is seen by the run loop, which ends
	 * once it is true.
	 */
	volatile boolean shutdown = false;

	public ControllerServer(ConfigurationServer configuration) {
		setName(configuration.identifier);
		this.configuration = configuration;
		mutex = new Mutex();
		// The polling thread starts as part of construction, so a controller needs no separate
		// start call.
		start();
	}

	@Override
	public void run() {
		long startTimestamp;

		while (!isInterrupted() && shutdown == false) {
			startTimestamp = System.currentTimeMillis();

			try {
				if (socket == null)
					connect();
				if (reload)
					reload();

				// The budget is polling seconds times 1000, minus the time this round took. For
				// example, with polling 5 and a round of 1200 ms the thread sleeps 3800 ms, and a
				// round over 5000 ms skips the sleep. The min keeps the wait within one period
				// even if the clock reads earlier than startTimestamp.
				long timetowait = (configuration.polling * 1000) - (System.currentTimeMillis() - startTimestamp);
				timetowait = Math.min(timetowait, configuration.polling * 1000);
				if (timetowait > 0)
					try {
						sleep(timetowait);
					} catch (Exception e) {
					}
			} catch (Exception e) {
				// A failure in connect or reload drops the connection, and the socket == null
				// check on the next round reconnects.
				disconnect();
			}
		}
		System.out.println(Device.getDate(System.currentTimeMillis()) + " - Shutdown: " + configuration.identifier);
	}

	protected abstract void reload();

	public void connect() {
		mutex.lockWrite();
		try {
			// The check is repeated inside the lock, so a second caller that arrives while a
			// connection is being opened does not open another socket.
			if (socket == null) {
				// Shared.isConnectionExternal picks the external address and port over the
				// internal pair, and configuration.timeout becomes the socket read timeout.
				if (Shared.isConnectionExternal)
					socket = new Socket(configuration.addressExternal, configuration.portExternal);
				else
					socket = new Socket(configuration.address, configuration.port);
				socket.setSoTimeout(configuration.timeout);
				dis = new DataInputStream(socket.getInputStream());
				dos = new DataOutputStream(socket.getOutputStream());
			}
		} catch (Exception e) {
			String message = "Socket Error: " + configuration.identifier + " address:" + configuration.address + " port: " + configuration.port
					+ " address: " + configuration.addressExternal + " port: " + configuration.portExternal;
			// Clearing everything leaves socket null, so the next round or invoke tries to connect
			// again.
			disconnect();
		} finally {
			mutex.releaseWrite();
		}
	}

	public void disconnect() {
		try {
			// Each close has its own try, so a null or failing stream does not skip the rest, and
			// disconnect works even when no connection was ever made.
			dis.close();
		} catch (Exception e) {
		}
		try {
			dos.close();
		} catch (Exception e) {
		}
		try {
			socket.close();
		} catch (Exception e) {
		}
		dis = null;
		dos = null;
		socket = null;
		lastUpdateTimestampDevices = 0;
		lastUpdateTimestampApplications = 0;
		lastUpdateTimestampSymbols = 0;
		lastUpdateTimestampRealtime = 0;
		currentCounterErrors = 0;
		System.out.println("Disconnecting server : " + getName());
		Shared.model.modelDevices.setDevicesStatusUnknown(configuration);
		return;
	}

	public boolean isConnected() {
		if (socket != null)
			return socket.isConnected();
		return false;
	}

	public ConfigurationServer getConfiguration() {
		return configuration;
	}

	public boolean isThis(String address, int port) {
		// Matches when either the internal or the external pair fits: the address compared without
		// case and the port equal.
		if (configuration.address != null && configuration.address.equalsIgnoreCase(address) && configuration.port == port)
			return true;
		if (configuration.addressExternal != null && configuration.addressExternal.equalsIgnoreCase(address) && configuration.portExternal == port)
			return true;
		return false;
	}

	protected Object invoke(String methodName) throws SerializationException {
		return invoke(methodName, null);
	}

	protected Object invoke(String methodName, Object object) throws SerializationException {
		try {
			// connect takes the same write lock itself, so it runs before this method locks.
			if (socket == null)
				connect();
			mutex.lockWrite();
			if (object != null) {
				Object result = Serialization.invoke(methodName, object, dis, dos);
				return result;
			}
			return Serialization.invoke(methodName, dis, dos);
		} catch (Exception exception) {
			// The connection is dropped so that the next call reconnects, and the exception still
			// reaches the caller.
			disconnect();
			throw exception;
		} finally {
			mutex.releaseWrite();
		}
	}

	public long updateApplication(Long timestamp) throws SerializationException {
		// The result is the largest of the given timestamp and every received device's last update
		// time. For example, an input of 100 with devices at 150 and 120 returns 150, and an empty
		// reply returns 100. Any failure returns the input unchanged and leaves the model
		// untouched.
		long lastTimestampUpdate = timestamp;

		try {
			InteropParameters parameters = new InteropParameters();
			parameters.addParameter(new InteropParameter("service", configuration.serverServiceName));
			parameters.addParameter(new InteropParameter("operation", "getApplication"));
			parameters.addParameter(new InteropParameter("language", Shared.configuration.general.language));
			parameters.addParameter(new InteropParameter("timestamp", String.valueOf(timestamp)));

			// Invoking to the server
			InteropResponse response = (InteropResponse) invoke("get", parameters);

			// Converting to a device array
			Device[] ldevice = Arrays.copyOf(response.getValue(), response.getValue().length, Device[].class);

			// Update LastTimestamp
			for (int i = 0; i < ldevice.length; i++)
				lastTimestampUpdate = Math.max(lastTimestampUpdate, ldevice[i].getLastTimestampUpdate());

			Shared.model.modelDevices.setDevices(ldevice);
		} catch (Exception e) {
			lastTimestampUpdate = timestamp;
		}

		return lastTimestampUpdate;
	}

	/**
	 * Invokes the method on a new socket to the current server
	 * 
	 * @param methodName
	 * @param parameter
	 * @return the return of the invoke
	 * @throws SerializationException
	 */
	public Object getInvoke(String methodName, Object parameter, int timeout) throws SerializationException {
		// Does not touch the persistent socket; the connection is opened for this call with the
		// given timeout. An IOException is rewrapped as SerializationException.
		if (!Shared.isConnectionExternal) {
			try {
				return (InteropResponse) Serialization.invoke(methodName, parameter, configuration.address, configuration.port, timeout);
			} catch (IOException e) {
				throw new SerializationException(e.getMessage());
			}
		} else {
			try {
				return (InteropResponse) Serialization.invoke(methodName, parameter, configuration.addressExternal, configuration.portExternal, timeout);
			} catch (IOException e) {
				throw new SerializationException(e.getMessage());
			}
		}
	}

	@Override
	@JsonIgnore
	public String toString() {
		// Yields "name, address, port", or an empty string when there is no configuration.
		if (configuration != null) {
			StringBuilder sb = new StringBuilder();
			sb.append(configuration.name).append(", ");
			sb.append(configuration.address).append(", ");
			sb.append(configuration.port);
			return sb.toString();
		}
		return "";
	}

	/**
	 * *** THIS METHOD WILL OPEN A SOCKET AND WILL CLOSE IT ***
	 */
	@JsonIgnore
	public InteropResponse invokeNewSocket(String methodName, InteropParameters parameters, int timeout) throws SerializationException, Exception {
		// Uses the same external or internal choice as connect, and every exception goes back to
		// the caller.
		if (Shared.isConnectionExternal)
			return (InteropResponse) Serialization.invoke(methodName, parameters, configuration.addressExternal, configuration.portExternal, timeout);
		else
			return (InteropResponse) Serialization.invoke(methodName, parameters, configuration.address, configuration.port, timeout);
	}

	@SuppressWarnings("resource")
	@JsonIgnore
	public void invokeAsyncNewSocket(String methodName, InteropParameters parameters, int timeout, boolean externalAccess) {
		// Asynchronous execution
		ExecutorService executor = Executors.newSingleThreadExecutor();
		// Each call creates its own single-thread executor, and the task shuts it down when done,
		// so the thread ends. Errors are dropped, and the caller gets no result.
		executor.submit(() -> {
			try {
				Thread.currentThread().setName("ControllerServer-NewSocket");
				invokeNewSocket(methodName, parameters, timeout);
			} catch (Exception e) {
			}
			executor.shutdown();
		});
	}

	public static ControllerServer createController(ApplicationInformation applicationInformation) {
		ControllerServer controllerServer = null;
		try {
			// A null service name only prints a stack trace; that case and any exception during
			// construction both return null.
			if (applicationInformation.serverServiceName != null) {
				ConfigurationServer configurationServer = new ConfigurationServer();
				configurationServer.identifier = applicationInformation.getIdentifier();
				configurationServer.serverServiceName = applicationInformation.serverServiceName;
				configurationServer.name = applicationInformation.name;
				configurationServer.address = applicationInformation.serverAddress;
				configurationServer.port = applicationInformation.serverPort;
				configurationServer.addressExternal = applicationInformation.serverAddressExternal;
				configurationServer.portExternal = applicationInformation.serverPortExternal;
				// The timeout is fixed at 10000 and polling at 5, which run turns into 5000 ms
				// rounds.
				configurationServer.timeout = 10000;
				configurationServer.connections = 0;
				configurationServer.polling = 5;

				// TRANSACTIONS, GIS and REPORT get their own subclasses, and any other service
				// name gets ControllerDevice.
				switch (applicationInformation.serverServiceName) {
				case ServerServiceName.TRANSACTIONS:
					controllerServer = new ControllerTransactions(configurationServer);
					break;
				case ServerServiceName.GIS:
					controllerServer = new ControllerGIS(configurationServer);
					break;
				case ServerServiceName.REPORT:
					controllerServer = new ControllerReports(configurationServer);
					break;
				default:
					controllerServer = new ControllerDevice(configurationServer);
					break;
				}
				// This is set after the constructor has already started the polling thread.
				configurationServer.controllerClassName = controllerServer.getClass().getName();
			} else {
				try {
					throw new Exception("### Server: '" + applicationInformation.name + "' doesn't have service name.");
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} catch (Exception e) {
		}

		return controllerServer;
	}

}
