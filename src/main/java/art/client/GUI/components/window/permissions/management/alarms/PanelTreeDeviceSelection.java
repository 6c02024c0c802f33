/*
 * Shows a set of devices as a check tree and reports the checked devices to registered consumers.
 * setDevices replaces the device list, and reload rebuilds the tree with each device placed under
 * its group and translated class name. Check changes are batched through the mutex. The first
 * change takes the write lock and starts a background task that waits, collects the checked
 * devices, passes them to every consumer and then releases the lock. Changes made during that wait
 * start no task of their own but are covered by the same notification, which reaches consumers on
 * a background thread rather than the Swing thread.
 */
package art.client.GUI.components.window.permissions.management.alarms;

import art.client.GUI.components.ArticFlatPanel;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatTreeObjects;
import art.library.model.devices.Device;
import art.library.utils.synchro.Mutex;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;
import java.util.stream.Collectors;
import java.util.stream.Stream;

public class PanelTreeDeviceSelection extends ArticFlatPanel {

	// list of device consumers that will be notified when device are selected
	private final List<Consumer<List<Device>>> lDeviceConsumer = new ArrayList<>();

	/**
	 * Devices currently placed in the tree. setDevices replaces this list as a whole.
	 */
	private final List<Device> lDevice = new ArrayList<>();
	// main tree
	private FlatTreeObjects tree;

	/**
	 * Held for writing while a delayed notification is pending. Its lock state is what stops
	 * further tasks from starting.
	 */
	private Mutex mutex = new Mutex();
	
	//////////////////////////////////////////////////////////////////////////////////
	//////////////////////////////// CONSTRUCTORS ////////////////////////////////////
	//////////////////////////////////////////////////////////////////////////////////

	public PanelTreeDeviceSelection() {

		// The tree must exist before reload fills it.
		this.initialise();

		this.reload();
	}

	/////////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////// SETTERS /////////////////////////////////////
	/////////////////////////////////////////////////////////////////////////////////

	public void setDevices(List<Device> deviceList) {

		lDevice.clear();

		if (deviceList != null && deviceList.size() > 0) {
			lDevice.addAll(deviceList);
		}

		reload();
	}

	public void addConsumerDevices(Consumer<List<Device>> consumerDevice) {

		lDeviceConsumer.add(consumerDevice);
	}

	////////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////// RELOAD /////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////

	@Override
	public void reload() {

		// convert the device to flat tree object
		List<FlatTreeObjects.FlatTreeObject> treeObjects = lDevice.stream()
				.map(device -> new FlatTreeObjects.FlatTreeObject(device, (device.getGroup() + "/") + Shared.getMessage(device.getClassName()), device.toString()))
				.collect(Collectors.toList());

		// reload tree
		tree.reload(treeObjects.toArray(new FlatTreeObjects.FlatTreeObject[0]));

		// Called again after every rebuild, because reload replaces all the nodes of the tree.
		tree.expandFirstNode();
	}

	private void updateCheckedDevices() {

		// Only nodes that carry a Device and are checked count. This is the same query as
		// getCheckedDevices.
		List<Device> lCheckDevices = Stream.of(tree.getFolders()).filter(treeObject -> treeObject.getObject() instanceof Device)
				.filter(treeObject -> treeObject.isChecked()).map(treeObject -> Device.class.cast(treeObject.getObject())).collect(Collectors.toList());

		// Every consumer receives the same list instance.
		lDeviceConsumer.forEach(consumer -> consumer.accept(lCheckDevices));
	}

	public List<Device> getCheckedDevices() {

		// Reads the tree's check state right away, without waiting for the delayed notification.
		return Stream.of(tree.getFolders()).filter(treeObject -> treeObject.getObject() instanceof Device).filter(treeObject -> treeObject.isChecked())
				.map(treeObject -> Device.class.cast(treeObject.getObject())).collect(Collectors.toList());
	}

	////////////////////////////////////////////////////////////////////////////////
	///////////////////////////////// INITIALISE ///////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////

	private void initialise() {

		// initialise tree
		tree = new FlatTreeObjects(Shared.getMessage("Devices"));
		tree.enableEditOptions(false);
		// Check mode is what gives nodes the checked flag that both device queries read.
		tree.setTreeType(FlatTreeObjects.TREE_TYPE.CHECK);

		tree.addNodeCheckedChangedListener(new FlatTreeObjects.NodeCheckedChangedListener() {

			@Override
			public void nodeCheckedChanged(FlatTreeObjects.FlatTreeObject object, boolean checked) {

				// lock mutex
				if (mutex.isWriteLocked() == false) {

					// Taken before the task starts, so a second change arriving during the wait
					// finds the lock held and starts no task.
					mutex.lockWrite();

					// notify the consumers after a short delay, once per burst of check changes
					CompletableFuture.runAsync(() -> {

						try {

							// The wait runs inside the background task, not on the thread that
							// reported the check change.
							ArticSwingUtils.sleep(250L);

							updateCheckedDevices();

						} catch (Exception exc) {
						} finally {

							// Released in finally, so a failing consumer cannot leave the lock
							// held and block every later notification.
							mutex.releaseWrite();
						}
					});
				}
			}
		});

		// other components settings
		this.setLayout(new BorderLayout());
		this.add(tree, BorderLayout.CENTER);
		this.revalidate();
		this.repaint();
	}
}
