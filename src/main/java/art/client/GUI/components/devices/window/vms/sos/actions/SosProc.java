/*
 * Starts and stops an external SOS call program through static methods that share one device
 * address. SetSosAddress must run before StartCall, which otherwise does nothing. EndCall kills
 * the program by executable name and ignores failures.
 */
package art.client.GUI.components.devices.window.vms.sos.actions;

import art.client.models.Shared;
import art.library.gui.flat.FlatToast;
import art.library.utils.ArticProcesses;

import java.util.ArrayList;
import java.util.List;

public class SosProc {
    private static String ipAddress = null;

    public static void StartCall() {
        try {
            if (ipAddress != null) {
                // The arguments are the executable, two configured parameters, the configured port
                // and the device address, in that order. A launch failure shows an error toast.
                List<String> params = new ArrayList<>();
                params.add("sosdgt.exe");
                params.add(String.valueOf(Shared.configuration.sos.param_1));
                params.add(String.valueOf(Shared.configuration.sos.param_2));
                params.add(String.valueOf(Shared.configuration.sos.port));
                params.add(ipAddress);

                ProcessBuilder pb = new ProcessBuilder(params);
                pb.start();
            }
        }
        catch (Exception e) {
            FlatToast.showToast(null, Shared.getMessage("SOS call could not be started"), FlatToast.ERROR);
        }
    }

    public static void EndCall() {
        try {
            ArticProcesses.kill("sosdgt.exe");
        }
        catch (Exception e) {
        }
    }

    public static void SetSosAddress(String address) {
        ipAddress = address;
    }
}
