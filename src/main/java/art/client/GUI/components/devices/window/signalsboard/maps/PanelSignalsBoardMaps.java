/*
 * Shows each map of a signals board as a tab holding a vector graphics panel, fetching the map
 * list and map data away from the Swing event thread. reload gets the file names and bytes on a
 * one-off background thread and hands every change to the tabbed pane to the event thread. The
 * loading flag drops further reload calls while a load is running. timer refreshes every panel
 * created so far.
 */
package art.client.GUI.components.devices.window.signalsboard.maps;

import art.client.GUI.components.ArticPanel;
import art.client.GUI.components.pictures.svg.PanelScaleVectorGraphics;
import art.client.invokes.InvokesSignalsBoard;
import art.client.models.Shared;
import art.library.gui.flat.FlatTabbedPane;
import art.library.model.devices.signalsboard.SignalsBoard;

import java.awt.BorderLayout;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.swing.SwingUtilities;

/**
 * The Class PanelSignalsBoardMaps.
 */
public class PanelSignalsBoardMaps extends ArticPanel {

	/** The device. */
	private SignalsBoard device = null;

	/** The tabbed pane. */
	private FlatTabbedPane tabbedPane = null;

	/** The loading. */
	private boolean loading;

	/** The map panels. */
	private List<PanelScaleVectorGraphics> lPanelScaleVectorGraphics;

	/**
	 * Instantiates a new panel signals board maps.
	 *
	 * @param device
	 *            the device
	 */
	public PanelSignalsBoardMaps(SignalsBoard device) {
		this.device = device;
		loading = false;

		// initialise has to come first so that tabbedPane exists before the event thread tasks
		// queued by reload use it.
		initialise();
		reload();
	}

	/**
	 * Reload the data.
	 */
	@Override
	public void reload() {
		if (loading) {
			return;
		}

		loading = true;

		ExecutorService executor = Executors.newSingleThreadExecutor();
		executor.submit(() -> {
			List<PanelScaleVectorGraphics> panels = new ArrayList<PanelScaleVectorGraphics>();
			// Queued before any tab is added, and invokeLater runs tasks in order, so the old tabs
			// are cleared first; with two maps the event thread runs: clear, add the first, add
			// the second.
			SwingUtilities.invokeLater(() -> {
				tabbedPane.removeAll();
				this.lPanelScaleVectorGraphics = panels;
			});

			try {
				// If listing or fetching throws, the loop stops; tabs already queued still appear,
				// and the remaining maps are skipped without any message.
				for (String filename : InvokesSignalsBoard.listMaps(device)) {
					byte[] data = InvokesSignalsBoard.getMap(device, filename);

					SwingUtilities.invokeLater(() -> {
						PanelScaleVectorGraphics panelMap = new PanelScaleVectorGraphics(data);
						panelMap.revalidate(device, "timer", "status");

						tabbedPane.addTab(Shared.getMessage(filename), panelMap);
						panels.add(panelMap);
					});
				}
			} catch (Exception e) {
				return;
			} finally {
				executor.shutdown();
				// loading is cleared as soon as fetching ends, which can happen before the queued
				// tab additions have run.
				loading = false;
			}
		});
	}

	/**
	 * Initialise the panel.
	 */
	private void initialise() {
		tabbedPane = new FlatTabbedPane();
		tabbedPane.allowTitleChange(false);

		this.setLayout(new BorderLayout());
		this.add(tabbedPane, BorderLayout.CENTER);

		this.revalidate();
		this.repaint();
	}

	/**
	 * Grants.
	 */
	@Override
	public void grants() {
	}

	/**
	 * Help.
	 */
	@Override
	public void help() {
	}

	/**
	 * Timer.
	 */
	@Override
	public void timer() {
		// Null until the clearing task of the first reload has run on the event thread.
		if (this.lPanelScaleVectorGraphics != null) {
			this.lPanelScaleVectorGraphics.forEach(psvg -> psvg.revalidate(device, "timer", "status"));
		}
	}

	/**
	 * Print the information.
	 */
	@Override
	public void print() {
	}

	/**
	 * Edits the panel.
	 *
	 * @param value
	 *            the value
	 */
	@Override
	public void edit(boolean value) {
	}

	/**
	 * Selection.
	 */
	@Override
	public void selection() {
	}

	/**
	 * Deselection.
	 */
	@Override
	public void deselection() {
	}
}
