/*
 * Checks every fifteen minutes whether any configured mirror offers a file newer than its local
 * copy, and then tells the user that a restart is needed, at most once per process. For each
 * mirror, run picks the file list for the current operating system and asks existsNewVersion about
 * each file until one comes back newer. It then waits for the login window before showing the
 * dialog. existsNewVersion compares the length and last-modified headers of an HTTP HEAD request
 * with the local destination file.
 */
package art.client.controllers;

import art.client.GUI.components.window.login.LoginWindow;
import art.client.configuration.ConfigurationMirror;
import art.client.configuration.ConfigurationMirrorFile;
import art.client.models.Shared;
import art.client.utils.ArticSwingUtils;
import art.library.gui.flat.FlatDialog;

import java.io.File;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

public class ControllerVersion extends Thread {
    /**
     * It is static, so the dialog shows at most once for all instances, and it is set before the
     * dialog appears.
     */
    private static boolean popupShown = false;
    private List<ConfigurationMirror> lmirror = null;

    public ControllerVersion(List<ConfigurationMirror> lmirror) {
        // A null or empty list leaves lmirror null.
        if (lmirror == null) return;
        if (lmirror.size() == 0) return;
        this.lmirror = lmirror;
    }

    public void run() {
        while (true) {
            boolean newversion = false;
            try {
                for (int currentMirror = 0; !newversion && currentMirror < lmirror.size(); currentMirror++) {
                    ConfigurationMirror mirror = lmirror.get(currentMirror);
                    List<ConfigurationMirrorFile> files = mirror.files;

                    // Mac and Linux use filesMac or filesLinux, with destinations rooted at the
                    // directory holding the running code; other systems use files as given.
                    if (ArticSwingUtils.OS.OPERATING_SYSTEM.MAC.isCurrentOS()) {
                        File currentPath = new File(getClass().getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
                        String prefix = currentPath.getAbsolutePath() + "/";
                        for (ConfigurationMirrorFile configurationMirrorFile : mirror.filesMac) {
                            // The configuration objects are changed in place and kept between
                            // rounds; the startsWith check stops the prefix from being added
                            // twice.
                            if (!configurationMirrorFile.destination.startsWith(prefix))
                                configurationMirrorFile.destination = prefix + configurationMirrorFile.destination;
                        }
                        files = mirror.filesMac;
                    } else if (ArticSwingUtils.OS.OPERATING_SYSTEM.LINUX.isCurrentOS()) {
                        File currentPath = new File(getClass().getProtectionDomain().getCodeSource().getLocation().toURI()).getParentFile();
                        String prefix = currentPath.getAbsolutePath() + "/";
                        for (ConfigurationMirrorFile configurationMirrorFile : mirror.filesLinux) {
                            if (!configurationMirrorFile.destination.startsWith(prefix))
                                configurationMirrorFile.destination = prefix + configurationMirrorFile.destination;
                        }
                        files = mirror.filesLinux;
                    }
                    // The || skips further HEAD requests once a newer file is found, and the outer
                    // loop condition then stops before the next mirror.
                    for (ConfigurationMirrorFile file : files)
                        newversion = newversion || existsNewVersion(mirror, file);
                }

                if (newversion && !popupShown) 
                {
                    popupShown = true;
                    // Waits up to 15 for LoginWindow.currentWindow to appear, because it is the
                    // parent of the dialog.
                    ArticSwingUtils.waitTo(() -> LoginWindow.currentWindow != null, 15);
                    FlatDialog.showDialog(LoginWindow.currentWindow, Shared.getMessage("Version"), Shared.getMessage("New version available\nRestart is required"), false,
                            (byte) 0);
                }
            } catch (Exception e) {
            }

            try {
                // 900000 ms is fifteen minutes between rounds, including after a failed round.
                sleep(900000);
            } catch (Exception e) {
            }
        }
    }

    private boolean existsNewVersion(ConfigurationMirror mirror, ConfigurationMirrorFile configurationMirrorFile) {
        try {
            File file = new File(configurationMirrorFile.source);
            // A source that names a local directory is never checked as a URL.
            if (file.isDirectory()) return false;

            HttpURLConnection connection = null;
            URL website = new URL(configurationMirrorFile.source);
            File destination = new File(configurationMirrorFile.destination);
            int file_length = 0;
            long file_lastmodified = 0;

            try {
                connection = (HttpURLConnection) website.openConnection();
                connection.setConnectTimeout(mirror.timeout);
                connection.setRequestMethod("HEAD");
                // Getting the input stream sends the HEAD request, so the headers are read after
                // it.
                connection.getInputStream();
                file_length = connection.getContentLength();
                file_lastmodified = connection.getLastModified();
            } catch (Exception e) {
                throw e;
            } finally {
                try {
                    connection.disconnect();
                } catch (Exception e) {
                }
            }

            // Server Does not accept request or file does not exist
            if (file_length <= 0) return false;
            // Local file is already up to date
            if (destination.exists() && destination.lastModified() >= file_lastmodified) return false;
        } catch (Exception e) {
            // Any failure, including a connection error rethrown from the inner block, counts as
            // no new version.
            return false;
        }
        // For example, a remote length of 2048 with last-modified 2000 against a local file
        // modified at 1500 returns true, while a local time of 2000 or later returns false.
        return true;
    }
}
