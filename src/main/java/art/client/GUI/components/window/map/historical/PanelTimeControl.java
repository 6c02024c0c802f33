/*
 * Plays back recorded device snapshots over a time range on a slider measured in whole seconds. A
 * one-second Swing timer moves the slider by the chosen speed step in the current direction. Each
 * slider change picks, for every identifier, the snapshot in effect at that instant and pushes the
 * picks to the map window and the device tree. addDevices gathers snapshots per identifier into
 * mHistorical, resets the range and refreshes the events tab, which shares the same map. exportGPX
 * writes all stored snapshots to a file the user picks.
 */
package art.client.GUI.components.window.map.historical;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.PanelTreeDevices;
import art.client.GUI.components.window.map.MapHistoricalWindow;
import art.client.models.Shared;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatFileChooser;
import art.library.gui.flat.FlatLabel;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatSlider;
import art.library.gui.flat.FlatTabbedPane;
import art.library.gui.flat.FlatToggleButton;
import art.library.gui.flat.combobox.FlatComboBox;
import art.library.model.devices.Device;
import art.library.reports.gpx.GPXDevice;
import art.library.utils.synchro.Mutex;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.filechooser.FileNameExtensionFilter;

public class PanelTimeControl extends FlatPanel {
	SimpleDateFormat				format					= new SimpleDateFormat("dd/MM/yyyy HH:mm:ss", Shared.configuration.getLocale());
	public FlatSlider					slider					= null;
	private FlatComboBox			comboboxSpeed			= null;
	private FlatLabel				labelMin				= null;
	private FlatLabel				labelMax				= null;
	private FlatLabel				labelCurrent			= null;
	private javax.swing.Timer		timer					= null;
	/**
	 * Read by tick and by the end-of-range check in setCurrentTimestamp.
	 */
	private boolean					forward					= true;
	/**
	 * Taken here only by exportGPX, as a read lock for the length of the export.
	 */
	private Mutex					mutexHistorical			= new Mutex();
	/**
	 * The same instance is handed to PanelTableHistorical, so the events tab sees every change
	 * made here.
	 */
	private HashMap<String, HistoricalDevice>			mHistorical				= new HashMap<>();
	private MapHistoricalWindow			map						= null;
	private final PanelTreeDevices treeDevices;
	private FlatPanel				buttonsPanel			= null;

	private long timestartStart;
	private long timestartEnd;

	public PanelTimeControl(MapHistoricalWindow map, FlatPanel passButtonsPanel, PanelTreeDevices treeDevices) {
		this.map = map;
		buttonsPanel = passButtonsPanel;
        this.treeDevices = treeDevices;

        // Each tick moves playback by the chosen step, so the "1 Minute" speed plays 60 recorded
        // seconds per real second.
        timer = new Timer(1000, new ActionListener() {
			@Override
            public void actionPerformed(final ActionEvent e) {
				tick();
			}
		});
		// Must run after map, buttonsPanel and the timer are assigned: initialise adds
		// buttonsPanel and finishes by calling stop, which uses the timer and map.
		initialise();
	}

	/**
	 * Snapshots are appended in the order given, without sorting. getDevice scans each list
	 * assuming ascending update time, so batches should arrive in that order.
	 */
	public void addDevices(final String identifier, final Device[] ldevice, final long timestampstart, final long timestampend) {
		HistoricalDevice historical = mHistorical.get(identifier);

		if(historical == null) {
			historical = new HistoricalDevice(identifier);
			mHistorical.put(identifier, historical);
		}

		historical.addDevices(ldevice);

		if(slider.getMinimum() == -1) {
			setTimeStamps(timestampstart, timestampend);
		} else {
			setTimeStamps(timestampstart, timestampend);
		}

		// Refreshes the events tab's device combo and rows from the shared map.
		tableHistorical.reload();
	}

	/**
	 * Clears all histories but keeps the slider range. Rewinding the slider can fire its listener,
	 * which then finds no devices to show.
	 */
	public void stop() {
		mHistorical.clear();

		labelCurrent.setText("");

		slider.setValue(slider.getMinimum());

		timer.stop();
		// Shows the map again in case the events tab had hidden it.
		map.mapPanel.setVisible(true);

	}

	public void backward() {
		forward = false;
	}

	public void forward() {
		forward = true;
	}

	public void play() {
		timer.start();
	}

	public void pause() {
		timer.stop();
	}

	@SuppressWarnings("serial")
	private void initialise() {
		// The pattern passes through the message catalogue, so a translation can supply a
		// different date pattern.
		format = new SimpleDateFormat(Shared.getMessage("dd/MM/YYYY HH:mm:ss"), Shared.configuration.getLocale());
		final FlatPanel panelNorth = new FlatPanel();
		final FlatPanel panel1 = new FlatPanel();
		final FlatPanel panel1_1 = new FlatPanel();
		comboboxSpeed = new FlatComboBox();
		comboboxSpeed.setPreferredSize(new Dimension(192, 32));
		// The second argument is the number of recorded seconds per step; for example, 900 for 15
		// minutes.
		final MySpeed[] lspeed = { new MySpeed("1 " + Shared.getMessage("Second"), 1), new MySpeed("1 " + Shared.getMessage("Minute"), 60), new MySpeed("5 " + Shared.getMessage("Minutes"), 300),
				new MySpeed("15 " + Shared.getMessage("Minutes"), 900), new MySpeed("1 " + Shared.getMessage("Hour"), 3600), new MySpeed("1 " + Shared.getMessage("Day"), 86400) };

		comboboxSpeed.setItems(lspeed);

		panel1_1.setBorder(new EmptyBorder(5, 5, 5, 5));
		panel1_1.setLayout(new BorderLayout());
		panel1_1.add(comboboxSpeed, BorderLayout.WEST);
		panel1_1.add(new FlatLabel(), BorderLayout.CENTER);

		final FlatPanel panel1_2 = new FlatPanel();

		labelCurrent = new FlatLabel("label current");
		labelCurrent.getLook().horizontalAlignment = SwingConstants.RIGHT;
		labelCurrent.getLook().horizontalTextPosition = SwingConstants.RIGHT;
		panel1_2.setBorder(new EmptyBorder(5, 5, 5, 5));
		panel1_2.setLayout(new BorderLayout());
		panel1_2.add(labelCurrent);

		panel1.setLayout(new GridLayout(1, 2));
		panel1.setPreferredSize(new Dimension(32, 32));
		panel1.add(panel1_1);
		panel1.add(panel1_2);

		final FlatPanel panel2 = new FlatPanel();

		slider = new FlatSlider();
		slider.setPaintLabels(true);
		slider.addChangeListener(new ChangeListener() {
			@Override
            public void stateChanged(final ChangeEvent e) {
				// Every value change, whether from a drag, the timer or setTimeStamps, goes
				// through setCurrentTimestamp.
				setCurrentTimestamp(slider.getValue());
			}
		});

		panel2.setBorder(new EmptyBorder(5, 5, 5, 5));
		panel2.setLayout(new BorderLayout());
		panel2.add(slider, BorderLayout.CENTER);

		final FlatPanel panel3 = new FlatPanel();

		labelMin = new FlatLabel("label min");
		labelMin.getLook().horizontalAlignment = SwingConstants.LEFT;
		labelMin.getLook().horizontalTextPosition = SwingConstants.LEFT;
		labelMin.revalidate();
		labelMax = new FlatLabel("label max");
		labelMax.getLook().horizontalAlignment = SwingConstants.RIGHT;
		labelMax.getLook().horizontalTextPosition = SwingConstants.RIGHT;
		labelMax.revalidate();
		panel3.setBorder(new EmptyBorder(5, 5, 5, 5));
		panel3.setPreferredSize(new Dimension(32, 32));
		panel3.setRaisedBorder(1, 0, 1, 0);
		panel3.setLayout(new GridLayout(1, 2));
		panel3.add(labelMin);
		panel3.add(labelMax);

		panelNorth.setLayout(new BorderLayout());
		panelNorth.setPreferredSize(new Dimension(0, 125));
		panelNorth.add(panel1, BorderLayout.NORTH);
		panelNorth.add(panel2, BorderLayout.CENTER);
		panelNorth.add(panel3, BorderLayout.SOUTH);

		final FlatPanel panelSouth = new FlatPanel();
		final FlatPanel panelSouth_1 = new FlatPanel();

		panelSouth_1.setLayout(new BorderLayout());
		panelSouth_1.add(buttonsPanel);

		panelSouth.setLayout(new BorderLayout());
		panelSouth.setRaisedBorder(1, 0, 0, 0);
		panelSouth.setPreferredSize(new Dimension(0, 75));
		panelSouth.add(panelSouth_1, BorderLayout.NORTH);
		panelSouth.add(new FlatPanel(), BorderLayout.CENTER);

		final ArticFlatPanel panelTime = new ArticFlatPanel();
		panelTime.setNorthComponent(panelNorth);
		panelTime.setCenterComponent(panelSouth);
		panelTime.setMinimumSize(new Dimension(0, 200));

		// Receives the same map, not a copy.
		tableHistorical = new PanelTableHistorical(mHistorical);

		final FlatTabbedPane tabbedPane = new FlatTabbedPane();
		tabbedPane.allowTitleChange(false);
		tabbedPane.addTab(Shared.getMessage("Time control"), panelTime);
		tabbedPane.addTab(Shared.getMessage("Events"), tableHistorical);
		tabbedPane.addChangeListener(new ChangeListener() {
			@Override
            public void stateChanged(final ChangeEvent e) {
				// The map is hidden while the events tab is showing. When it becomes visible
				// again, the split divider is reset to 60 percent.
				map.mapPanel.setVisible(tabbedPane.getSelectedComponent() != tableHistorical);
				if(map.mapPanel.isVisible()) {
					map.splitPaneMapAndTimeTrack.setDividerLocation(0.6D);
				}
			}

		});

		setLayout(new BorderLayout());
		add(tabbedPane, BorderLayout.CENTER);

		// Puts the freshly built panel into the cleared, stopped state.
		stop();
	}

	private PanelTableHistorical tableHistorical;
	/**
	 * Milliseconds are cut down to whole seconds for the int slider: 90,500 ms becomes 90, and the
	 * last 500 ms are dropped. Setting the value moves playback back to the start.
	 */
	private void setTimeStamps(final long timestampstart, final long timestampend) {
		slider.setMinimum((int) (timestampstart / 1000l));
		slider.setMaximum((int) (timestampend / 1000l));
		slider.setValue((int) (timestampstart / 1000l));
		labelMin.setText(format.format(timestampstart));
		labelMax.setText(format.format(timestampend));
		labelCurrent.setText("");
	}

	/**
	 * Stores the bounds and updates the labels only; the slider range is left unchanged.
	 */
	public void setLabelsTimeStamp(final long start, final long end) {
		timestartStart = start;
		timestartEnd = end;
		labelMin.setText(format.format(start));
		labelMax.setText(format.format(end));
	}

	/**
	 * The step is clamped to the range. At value 1000 with maximum 1200 and a 300-second step, the
	 * slider goes to 1200, not 1300, and setCurrentTimestamp then stops the timer.
	 */
	private void tick() {
		final int minimum = slider.getMinimum();
		final int maximum = slider.getMaximum();
		if (forward) {
			setCurrentTimestamp(Math.min(maximum, slider.getValue() + ((MySpeed) comboboxSpeed.getSelectedItem()).seconds));
			format.format(slider.getValue() * 1000);
			format.format(slider.getMinimum() * 1000);
			format.format(slider.getMaximum() * 1000);
		} else {
			setCurrentTimestamp(Math.max(minimum, slider.getValue() - ((MySpeed) comboboxSpeed.getSelectedItem()).seconds));
		}
	}
	
	/**
	 * Steps once in the given direction without changing the forward field. The end-of-range check
	 * in setCurrentTimestamp still reads that field.
	 */
	public void tickManual(boolean forward) {
		final int minimum = slider.getMinimum();
		final int maximum = slider.getMaximum();
		if (forward) {
			setCurrentTimestamp(Math.min(maximum, slider.getValue() + ((MySpeed) comboboxSpeed.getSelectedItem()).seconds));
			format.format(slider.getValue() * 1000);
			format.format(slider.getMinimum() * 1000);
			format.format(slider.getMaximum() * 1000);
		} else {
			setCurrentTimestamp(Math.max(minimum, slider.getValue() - ((MySpeed) comboboxSpeed.getSelectedItem()).seconds));
		}
	}
	
	/**
	 * sec is in seconds, and -1 means no instant is selected. sec 90 becomes 90,000 ms for the
	 * snapshot lookup.
	 */
	public void setCurrentTimestamp(final int sec) {
		try {
			slider.setValue(sec);

			if(sec != -1) {
				final long selectedTimestamp = (sec * 1000l);
				labelCurrent.setText(format.format(selectedTimestamp));

				final List<Device> ldevice = new ArrayList<>();

				// At most one snapshot per identifier: the one in effect at the selected instant.
				for (final HistoricalDevice historical : mHistorical.values()) {
					final Device device = historical.getDevice(selectedTimestamp);
					if (device != null) {
						ldevice.add(device);
					}
				}
                // Marked devices are collected before setDevicesAllowed replaces the map's
                // devices. They are then selected again in the tree after it reloads.
                final List<Device> lMarkedDevices = map.maps.stream().flatMap(m -> m.maps.stream()).flatMap(m -> m.data.listMarkedDevices.stream())
                        .map(Device.class::cast).collect(Collectors.toList());

				map.setDevicesAllowed(ldevice, selectedTimestamp);
				treeDevices.reload((List) ldevice);
                treeDevices.selectDevices(lMarkedDevices);
                treeDevices.treeFilter.tree.expandAll();
			} else {
				labelCurrent.setText("");
				map.setDevicesAllowed(new ArrayList<>(), 0);
			}
			map.repaint();
		} catch (final Exception ex) {
			ex.printStackTrace();
		}

		// Play and pause toggles sit at fixed positions in the buttons panel
		final FlatToggleButton buttonPlay = (FlatToggleButton) buttonsPanel.getComponent(4);
		final FlatToggleButton buttonPause = (FlatToggleButton) buttonsPanel.getComponent(3);

		// When the end of the range is reached in the current direction, playback stops and the
		// play toggle is shown again.
		if (forward && slider.getValue() >= slider.getMaximum()) {
			buttonPlay.setVisible(true);
			buttonPause.setVisible(false);
			buttonPause.setSelected(false);
			buttonPlay.revalidate();
			timer.stop();
		} else if (!forward && slider.getValue() <= slider.getMinimum()) {
			buttonPlay.setVisible(true);
			buttonPause.setVisible(false);
			buttonPause.setSelected(false);
			timer.stop();
		}
	}

	@SuppressWarnings("unused")
	private void setSliderJumpValue(final int index) {
	}

	public void exportGPX() throws Exception {
		// The lock is held across the file dialog and the whole write. It is released in finally,
		// including on early returns.
		mutexHistorical.lockRead();
		try {

			final JFrame window = (JFrame) SwingUtilities.getWindowAncestor(PanelTimeControl.this);

			final FlatFileChooser filechooser = new FlatFileChooser(System.getProperty("user.dir", "."));
			filechooser.setDialogTitle(Shared.getMessage("Save file"));
			filechooser.setFileSelectionMode(JFileChooser.FILES_ONLY);

			final FileNameExtensionFilter filter = new FileNameExtensionFilter("GPX file", Shared.applicationName, "gpx");

			filechooser.addChoosableFileFilter(filter);
			filechooser.setFileFilter(filter);

			final int returnValue = filechooser.showDialog(window, Shared.getMessage("Save file"));
			if (returnValue == JFileChooser.APPROVE_OPTION) {
				try {
					File file = filechooser.getSelectedFile();
					String filename = file.getName();

					// ".gpx" is added only when the name does not contain it anywhere, so
					// "track.gpx.old" is kept as it is.
					if (filename.indexOf(".gpx") < 0) {
						filename += ".gpx";
					}

					file = new File(file.getParentFile().getAbsolutePath() + "/" + filename);

					if (file.exists()) {
						final int answer = FlatDialog.showDialog(window, Shared.getMessage("Warning"), Shared.getMessage("Filename already exists.Do yo want to replace it?"), true, (byte) 1);
						// Any answer other than 0 leaves without writing.
						if (answer != 0) {
							return;
						}
					}

					final GPXDevice gpxDevice = new GPXDevice(file, "www.tracks.example");

					// Each identifier's full snapshot list is passed as one device to the GPX
					// writer.
					for (final HistoricalDevice historical : mHistorical.values()) {
						gpxDevice.newDevice(historical.ldevice);
					}

					gpxDevice.save();
				} catch (final Exception e) {
					FlatDialog.showDialog(window, Shared.getMessage("Error"), Shared.getMessage("Invalid or wrong file"), true, (byte) 0);
				}
			}
		} finally {
			mutexHistorical.releaseRead();
		}
	}

	/**
	 * Snapshot history of one identifier. The list is kept in ascending last-update time when
	 * filled through addDevice.
	 */
	public static class HistoricalDevice {
		public String			identifier	= null;
		public List<Device>	ldevice		= new ArrayList<>();

		public HistoricalDevice(final String identifier) {
			this.identifier = identifier;
		}

		/**
		 * Returns the last snapshot updated at or before the given time. With times 10, 20 and 30:
		 * a lookup at 25 stops at index 2 and returns 20, at 5 returns the first, and at 35
		 * returns the last. On an empty list the final get throws IndexOutOfBoundsException.
		 */
		public Device getDevice(final long timestamp) {
			for (int i = 0; i < ldevice.size(); i++) {
				if(timestamp < ldevice.get(i).getLastTimestampUpdate()) {
					if (i > 0) {
						return ldevice.get(i - 1);
					} else if(i == 0) {
						return ldevice.get(0);
					}
				}
			}
			return ldevice.get(ldevice.size() - 1);
		}

		/**
		 * Appends without ordering or de-duplication, unlike addDevice.
		 */
		public void addDevices(final Device[] device) {
			for (int i = 0; i < device.length; i++) {
				ldevice.add(device[i]);
			}
		}

		public int getDevicesCount() {
			return ldevice.size();
		}

		/**
		 * Sorted insert: with times 10 and 30, a snapshot at 20 goes between them, one at 30
		 * replaces the existing entry, and one at 40 is appended.
		 */
		public void addDevice(final Device device) {
			for (int i = 0; i < ldevice.size(); i++) {
				if (device.getLastTimestampUpdate() < ldevice.get(i).getLastTimestampUpdate()) {
					ldevice.add(i, device);
					return;
				} else if(device.getLastTimestampUpdate() == ldevice.get(i).getLastTimestampUpdate()) {
					ldevice.set(i, device);
					return;
				}
			}
			ldevice.add(device);
		}
	}

	/**
	 * Speed choice for the combo. toString gives the label it displays, and seconds is the step
	 * used per tick.
	 */
	private class MySpeed {
		public String	text	= null;
		public int		seconds	= 0;

		public MySpeed(final String text, final int seconds) {
			this.text = text;
			this.seconds = seconds;
		}

		@Override
		public String toString() {
			return text;
		}
	}
}
