/*
 * Wraps one trolley itinerary so that its string form is the itinerary's name. It also turns a
 * list of itineraries, or the list held in an area's trolley configuration, into a list of
 * wrappers. Each wrapper keeps the reference it was given, so getItinerary returns that same
 * object and changes made through it reach the configuration.
 */
package art.client.GUI.components.devices.window.colors.area_rtz.configuration.trolley.wrappers;

import art.client.GUI.components.devices.window.colors.area_rtz.configuration.common.AreaRTZConfigurationManager;
import art.client.utils.ArticSwingUtils;
import art.library.model.devices.colors.areartz.configuration.RTZ32_AreaConfiguration_Trolley_Itinerary;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Optional;
import java.util.stream.Collectors;

public class RTZ32_AreaConfiguration_Trolley_ItineraryWrapper {

    /** configuration */
    private final RTZ32_AreaConfiguration_Trolley_Itinerary itinerary;

    ///////////////////
    /// CONSTRUCTOR ///
    ///////////////////

    /**
     * Constructor
     *
     * @param itinerary itinerary
     */
    public RTZ32_AreaConfiguration_Trolley_ItineraryWrapper(RTZ32_AreaConfiguration_Trolley_Itinerary itinerary){
        /* Set it */
        Objects.requireNonNull(itinerary);
        // A null itinerary fails here with a NullPointerException, so the final field is never
        // null afterwards.
        this.itinerary = itinerary;
    }

    //////////////////
    /// IT TO STRING ///
    //////////////////

    @Override
    public String toString() {
        // Returns the name field unchanged, so an itinerary without a name gives a null string.
        return itinerary.name;
    }

    //////////
    /// IT ///
    //////////

    public RTZ32_AreaConfiguration_Trolley_Itinerary getItinerary(){
        return itinerary;
    }

    /////////////////////
    /// AUXILIAR HELP ///
    /////////////////////

    public static List<RTZ32_AreaConfiguration_Trolley_ItineraryWrapper> getWrappedItineraries(List<RTZ32_AreaConfiguration_Trolley_Itinerary> itineraries) {
        return itineraries.stream()
                .map(RTZ32_AreaConfiguration_Trolley_ItineraryWrapper::new)
                .collect(Collectors.toList());
    }

    public static List<RTZ32_AreaConfiguration_Trolley_ItineraryWrapper> getWrappedItineraries(AreaRTZConfigurationManager configurationManager){
        // The whole chain from manager to itinerary list runs inside tryGetOpt; if that yields an
        // empty Optional, the caller gets a new empty ArrayList rather than null.
        Optional<List<RTZ32_AreaConfiguration_Trolley_ItineraryWrapper>> output = ArticSwingUtils.tryGetOpt(() -> getWrappedItineraries(configurationManager.getArea().getDeviceConfiguration().trolley.itineraries));
        return output.orElseGet(ArrayList::new);
    }
}
