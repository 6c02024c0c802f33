/*
 * Wraps one trolley line so that its string form is the line's name. It also converts a list of
 * lines, or the lines of an area's trolley configuration, into a list of wrappers. The wrapper
 * holds the line reference itself, so getLine returns the same object.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.wrappers;

import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.utils.ArticSwingUtils;
import art.library.model.devices.colors.areartz.configuration.RTZ32_AreaConfiguration_Trolley_Line;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

public class RTZ32_AreaConfiguration_Trolley_LineWrapper {

    /** configuration */
    private final RTZ32_AreaConfiguration_Trolley_Line line;

    ///////////////////
    /// CONSTRUCTOR ///
    ///////////////////

    /**
     * Constructor
     *
     * @param line line
     */
    public RTZ32_AreaConfiguration_Trolley_LineWrapper(RTZ32_AreaConfiguration_Trolley_Line line){
        /* Set it */
        Objects.requireNonNull(line);
        // A null line is rejected with a NullPointerException, which keeps the field non-null for
        // getLine and toString.
        this.line = line;
    }

    //////////////////
    /// IT TO STRING ///
    //////////////////

    @Override
    public String toString() {
        // Gives the name field as it is; a line with no name produces null.
        return line.name;
    }

    //////////
    /// IT ///
    //////////

    public RTZ32_AreaConfiguration_Trolley_Line getLine(){
        return line;
    }

    /////////////////////
    /// AUXILIAR HELP ///
    /////////////////////

    public static List<RTZ32_AreaConfiguration_Trolley_LineWrapper> getWrappedLines(List<RTZ32_AreaConfiguration_Trolley_Line> lines) {
        // Lines are wrapped in list order; a null element makes the constructor throw, and the
        // stream stops there.
        return lines.stream()
                .map(RTZ32_AreaConfiguration_Trolley_LineWrapper::new)
                .collect(Collectors.toList());
    }

    public static List<RTZ32_AreaConfiguration_Trolley_LineWrapper> getWrappedLines(AreaRTZConfigurationManager configurationManager){
        // The lookup from manager through area and configuration to the lines runs inside
        // tryGetOpt; an empty result falls back to a fresh empty ArrayList.
        Optional<List<RTZ32_AreaConfiguration_Trolley_LineWrapper>> output = ArticSwingUtils.tryGetOpt(() -> getWrappedLines(configurationManager.getArea().getDeviceConfiguration().trolley.lines));
        return output.orElseGet(ArrayList::new);
    }
}
