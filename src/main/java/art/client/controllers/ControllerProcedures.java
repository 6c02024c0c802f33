package art.client.controllers;

import art.client.GUI.components.ScheduledTaskPopup;
import art.client.GUI.components.window.GuiManager;
import art.client.invokes.InvokesTransactions;
import art.library.gui.flat.FlatWindow;
import art.library.interop.serialization.SerializationException;
import art.library.model.transactions.scheduler.ScheduledTask;
import art.library.model.transactions.tutor.Procedure;

import java.util.HashMap;
import java.util.Optional;
import java.util.stream.Stream;

/**
 * Polls the manual scheduled procedures and shows a popup for each one to notify
 *
 */
public class ControllerProcedures extends Thread {

	/**
	 * Keyed by the scheduled task name; each entry holds when that task was last notified or last
	 * seen. Only the polling thread reads or writes it.
	 */
	private final HashMap<String, MyProcedure> mPopUpsOpenProcedure = new HashMap<String, MyProcedure>();

	private static ControllerProcedures controllerProcedures;

	private ControllerProcedures() {
		setName("Controller Procedures");
	}

	/**
	 * Created on the first call; later calls return the same instance.
	 */
	public static ControllerProcedures getSingletonControllerProcedures() {
		if (controllerProcedures == null)
			controllerProcedures = new ControllerProcedures();
		return controllerProcedures;
	}

	@Override
	public void run() {
		while (!isInterrupted()) {
			try {

				// Getting the manual scheduled procedures
				ScheduledTask[] ldevice = InvokesTransactions.getScheduledProceduresManual();
				if (ldevice != null) {
					// Only when a window is open
					Optional<FlatWindow> window = getReferenceWindow();
					if (window.isPresent()) {
						// Processing task per Task
						Stream.of(ldevice).forEach(this::processTask);
					}
				}
				sleep(5000);
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Processing task based in the last task notified
	 * 
	 * @param scheduledtask
	 */
	private void processTask(ScheduledTask scheduledtask) {
		if (taskIsNotNull(scheduledtask)) {
			try {
				// A task not yet in the map is shown only if valid right now. A known task seen
				// within 30 s only has its time refreshed; older than that, it is shown again.
				// Polling every 5 s refreshes the time each cycle, so a repeat popup needs a gap
				// of over 30 s between sightings.
				if (!mPopUpsOpenProcedure.containsKey(scheduledtask.name) && InvokesTransactions.isScheduledProcedureValid(scheduledtask,
						System.currentTimeMillis())) {
					// We should notify user
					notifyTaskToClient(scheduledtask);
				} else if (mPopUpsOpenProcedure.get(scheduledtask.name).timeStamp >= System.currentTimeMillis() - 30000) {
					// Too short time to raise again the notification to the user
					mPopUpsOpenProcedure.get(scheduledtask.name).timeStamp = System.currentTimeMillis();
				} else {
					// We should update the timestamp and notify user
					mPopUpsOpenProcedure.get(scheduledtask.name).timeStamp = System.currentTimeMillis();
					notifyTaskToClient(scheduledtask);
				}
			} catch (Exception e) {
			}
		}
	}

	/**
	 * Notify Task to client prompting popup
	 * 
	 * @param scheduledtask
	 * @throws SerializationException
	 */
	private void notifyTaskToClient(ScheduledTask scheduledtask) throws SerializationException {
		// Adding to Map
		MyProcedure p = new MyProcedure(scheduledtask.scheduledTask.procedure);
		// Replaces any earlier entry for the same name, restarting its 30 s window.
		mPopUpsOpenProcedure.put(scheduledtask.name, p);

		// Built for its side effect; no reference is kept.
		new ScheduledTaskPopup(scheduledtask);
	}

	/**
	 * Check if this Controller have a reference opened windows
	 * 
	 * @return any opened window
	 */
	private static Optional<FlatWindow> getReferenceWindow() {
		// Any one open window is enough; while none is open, no task is processed or recorded.
		return GuiManager.getWindows().stream().findAny();
	}

	/**
	 * Check if task is not null, with this is possible prompt pop-up
	 * 
	 * @param scheduledtask
	 * @return true if it not null otherwise it false
	 */
	private static boolean taskIsNotNull(ScheduledTask scheduledtask) {
		// Checks every link down to the procedure name, so later steps can dereference them.
		return null != scheduledtask && null != scheduledtask.scheduledTask && null != scheduledtask.scheduledTask.procedure
				&& null != scheduledtask.scheduledTask.procedure.name;
	}

	/**
	 * Copy of the procedure plus the time of its last notification.
	 */
	public class MyProcedure extends Procedure {

		public long timeStamp = 0;

		public MyProcedure(Procedure p) {
			this.description = p.description;
			this.folder = p.folder;
			this.historical = p.historical;
			this.lelement = p.lelement;
			this.name = p.name;
			this.sx = p.sx;
			this.sy = p.sy;
			this.tx = p.tx;
			this.ty = p.ty;
			this.timeStamp = System.currentTimeMillis();
		}
	}
}
