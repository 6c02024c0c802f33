/*
 * Runs one background thread per tile server that takes queued tile requests in arrival order and
 * fetches each over its own socket. The request is sent as one JSON line and the reply is read as
 * one JSON line. Each returned tile is filled in from its batch and rendered, and then the whole
 * list is passed to the batch's listener. The static helpers spread new work over the shared
 * reader list in turn, and can drop queued work for a map from every reader.
 */
package art.client.gis.osm.meta;

import art.client.GUI.components.window.map.view.maps.MapTile;
import art.client.models.Shared;
import art.library.interop.serialization.Serialization;
import art.library.utils.synchro.Mutex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

/**
 * Worker thread that sends queued tile requests to a tile server and hands the results to their listeners
 */
public class MetaReaderTile extends Thread
{

	/**
	 * Used for the socket address, port and read timeout of every request.
	 */
	private TileServer server;
	/**
	 * Set by close; both loops in run check it before taking more work.
	 */
	private boolean salir = false;
	private Mutex mutex = new Mutex();
	private List<Tiles> lTiles = new ArrayList<>();

	/**
	 * The thread starts inside the constructor, so the reader is working as soon as it exists.
	 */
	public MetaReaderTile(TileServer server)
	{
		this.setName("MetaReaderTile " + server.port);
		this.server = server;
		this.start();
	}

	public void close()
	{
		salir = true;
		// Signals so that a run loop waiting in esperar can wake and see the exit flag.
		mutex.signal();
	}

	public void addTiles(Tiles tiles)
	{
		try
		{
			synchronized (lTiles)
			{
				lTiles.add(tiles);
			}
			mutex.signal();
		}
		catch (Exception ex)
		{
		}
	}

	public void cancel()
	{
		synchronized (lTiles)
		{
			lTiles.clear();
		}
	}

	/**
	 * Matching batches are collected first and removed afterwards, so the list is not changed
	 * while it is being walked. A batch that run has already taken is still requested.
	 */
	protected void cancel(MapTile map)
	{
		List<Tiles> deletions = new ArrayList<>();
		synchronized (lTiles)
		{
			for (int i = 0; i < lTiles.size(); i++)
			{
				Tiles tiles = lTiles.get(i);
				if (tiles.map.equals(map))
				{
					deletions.add(tiles);
				}
			}
			lTiles.removeAll(deletions);
		}
	}

	public void run()
	{

		while (!salir)
		{
			try
			{
				// After this wait, the inner loop drains the whole queue, so several signals can
				// be served by one pass.
				mutex.esperar();
			}
			catch (Exception ex)
			{
			}

			try
			{
				while (!salir)
				{
					Tiles tiles;
					synchronized (lTiles)
					{
						if (lTiles.isEmpty()) break;
						tiles = lTiles.remove(0);
					}
					request(tiles);
				}

			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}

		}

	}

	public void request(Tiles tiles)
	{
		// An empty batch returns here, and its listener is never called.
		if (tiles.ltiles.size() <= 0) return;
		Socket socket = null;
		String line = "";
		String json = "";
		try
		{
			MetaReaderListener listener = tiles.listener;

			json = Serialization.toString(tiles) + "\n";

			if (Shared.isConnectionExternal)
			{
				socket = new Socket(server.addressExternal, server.portExternal);
			}
			else
			{
				socket = new Socket(server.address, server.port);
			}

			socket.setSoTimeout(server.getTimeout());
			socket.getOutputStream().write(json.getBytes());
			socket.getOutputStream().flush();

			BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			line = reader.readLine();

			tiles = (Tiles) Serialization.deserialize(Tiles.class, line);
			// The reply is a new object, so the listener saved before sending is put back on it.
			tiles.listener = listener;

			for (Tile tile : tiles.ltiles)
			{

				tile.zoom = tiles.zoom;
				tile.width = tiles.width;
				tile.height = tiles.height;
				tile.layers = tiles.layers;
				tile.map = tiles.map;
				// Gives the pixel origin from the tile index, e.g. X=3 with width 256 gives x=768.
				tile.x = tile.X * tile.width;
				tile.y = tile.Y * tile.height;

				tile.generateImage();
			}

			//envio el listener
			tiles.listener.tile(tiles.ltiles);

		}
		catch (Exception ex)
		{
			try
			{
				// Saves the raw reply line to a timestamped file. It is empty if the failure came
				// before anything was read.
				FileOutputStream fos = new FileOutputStream(new File("line_error_" + System.currentTimeMillis() + ".json"));
				fos.write(line.getBytes());
				fos.flush();
				fos.close();
				fos = null;
			}
			catch (Exception ex2)
			{
			}
			ex.printStackTrace();
		}
		finally
		{
			try
			{
				socket.close();
			}
			catch (Exception ex)
			{
			}
		}
	}

	private static int writerNumber = 0;

	/**
	 * Hands out readers round robin. With 3 readers, the index runs 0, 1, 2 and then wraps back to
	 * 0.
	 */
	public static MetaReaderTile nextWriter()
	{
		MetaReaderTile reader = Shared.model.modelOsm.getListMetaReaderTile().get(writerNumber++);
		if (writerNumber >= Shared.model.modelOsm.getListMetaReaderTile().size()) writerNumber = 0;

		return reader;
	}

	public static void cancelTiles(MapTile mapTile)
	{
		for (int i = 0; i < Shared.model.modelOsm.getListMetaReaderTile().size(); i++)
		{
			MetaReaderTile metaReaderTile = Shared.model.modelOsm.getListMetaReaderTile().get(i);
			metaReaderTile.cancel(mapTile);
		}
	}
}
