/*
 * Saves a controller's print configurations to disk. For each CONFIG_TYPE it asks
 * JunctionPrintRequest for the file bytes in the chosen format and writes them under the given
 * directory. The per-type work runs as a parallel stream, and generateConfigAsync runs all of it
 * off the calling thread. An information toast appears only when every type is written. A failing
 * type shows an error toast with the exception message and yields false.
 */
package art.client.GUI.components.devices.window.colors.junction.print;

import art.client.models.Shared;
import art.library.gui.flat.FlatToast;
import art.library.model.devices.Device;
import art.library.model.devices.colors.controller.M.M_Controller;

import java.awt.Window;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.CompletableFuture;
import java.util.stream.Stream;

public class JunctionConfigurationPrinter {
    private final Device device;
    private final Window parentWindow;

    public JunctionConfigurationPrinter(Window parentWindow, M_Controller device)
    {
        this.device = device;
        this.parentWindow = parentWindow;
    }
    
    public void generateConfigAsync(String path, JunctionPrintRequest.FILE_FORMAT format)
    {
        // runAsync without an executor uses ForkJoinPool.commonPool(), and the returned future is
        // not kept, so callers get no completion signal.
        CompletableFuture.runAsync(() -> generateConfig(path, format));
    }
    
    public void generateConfig(String path, JunctionPrintRequest.FILE_FORMAT format)
    {
        if (Stream.of(JunctionPrintRequest.CONFIG_TYPE.values()).parallel().allMatch(config -> generateConfig(path, format, config)))
        {
            showToastInfo(parentWindow, Shared.getMessage("Configuration files succesfully generated"));
        }
    }
    
    private boolean generateConfig(String path, JunctionPrintRequest.FILE_FORMAT format, JunctionPrintRequest.CONFIG_TYPE config)
    {
        final var request = config.GetConfigFile(device);
        
        try
        {
            var fileName = device.toString() + "-" + config.getFileName() + "." + format.toString();
            // Slashes are stripped from the name so a device name cannot point into
            // subdirectories; for example device "J/1", type general and PDF give
            // "J1-general.pdf".
            var filePath = Paths.get(path, fileName.replaceAll("/", "")).toString();
            return saveFileAs(filePath, format.getData(request));
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
            showToastError(parentWindow, ex);
        }
        return false;
    }

    private static boolean saveFileAs(final String path, final byte[] data) throws IOException {
        // Files.write returns the path it wrote and creates or truncates the file, so this yields
        // true unless an IOException is thrown.
        return Files.write(Paths.get(path), data) != null;
    }

    // Toast type 2: error
    private static void showToastError(final Window window, final Exception ex) {
        FlatToast.showToast(window, ex.getMessage(), (byte) 2);
    }
    // Toast type 0: information
    private static void showToastInfo(final Window window, final String message) {
        FlatToast.showToast(window, message, (byte) 0);
    }

}
