package art.client.gost.listeners;

import java.awt.Component;

/**
 * Listener of a table of detections
 */
public interface DetectionListener
{
    /**
     * A detection was selected: the panel that reviews it, null when none is selected
     */
    void detectionSelected(Component panelDetection);
}
