/*
 * Client calls for access profiles kept on a device: timetables, calendars and their per-year
 * entries, and contracts with their types and subscriptions. Each public method picks an INVOKE
 * constant and hands either InteropParameters or a whole model object as body to
 * InvokeUtils.getValue; each NoException twin wraps one call and turns any exception into an empty
 * Optional. Several constants share an operation name, so add and update differ only in whether
 * the object's identifier is cleared first, and calendar and calendar-year calls differ only by
 * the extra year parameter.
 */
package art.client.gost.invokes;

import art.client.gost.components.accessprofiles.invokes.IReflectionMethod;
import art.library.interop.InteropParameter;
import art.library.model.devices.Device;
import art.library.model.devices.gost.types.permissions.Access_Calendar;
import art.library.model.devices.gost.types.permissions.Access_Calendar_Timetable;
import art.library.model.devices.gost.types.permissions.Access_Calendar_Year;
import art.library.model.devices.gost.types.permissions.Access_Contract;
import art.library.model.devices.gost.types.permissions.Access_Contract_Summary;
import art.library.model.devices.gost.types.permissions.List_Contracts;

import java.awt.Color;
import java.util.List;
import java.util.Optional;

public class InvokesAccessProfiles {




    /**
     * Constants with equal names send the same operation: ADD_TIMETABLE and UPDATE_TIMETABLE both
     * send setTimetable, ADD_CALENDAR and UPDATE_CALENDAR setCalendar, ADD_CONTRACT and
     * UPDATE_CONTRACT setContract, while GET_CALENDAR_YEAR and DELETE_CALENDAR_YEAR reuse
     * getCalendar and deleteCalendar.
     */
    public enum INVOKE implements InvokeUtils {
        LIST_TIMETABLES(ROUTE.ART, "listTimetables"),
        GET_TIMETABLE(ROUTE.ART, "getTimetable"),
        DELETE_TIMETABLE(ROUTE.ART, "deleteTimetable"),
        UPDATE_TIMETABLE(ROUTE.ART, "setTimetable"),
        ADD_TIMETABLE(ROUTE.ART, "setTimetable"),
        LIST_CALENDARS(ROUTE.ART, "listCalendars"),
        ADD_CALENDAR(ROUTE.ART, "setCalendar"),
        DELETE_CALENDAR(ROUTE.ART, "deleteCalendar"),
        UPDATE_CALENDAR(ROUTE.ART, "setCalendar"),
        SET_CALENDAR_YEAR(ROUTE.ART, "setCalendarYear"),
        GET_CALENDAR_YEAR(ROUTE.ART, "getCalendar"),
        DELETE_CALENDAR_YEAR(ROUTE.ART, "deleteCalendar"),
        LIST_CONTRACTS(ROUTE.ART, "listContracts"),
        GET_CONTRACT(ROUTE.ART, "getContract"),
        LIST_CONTRACT_TYPES(ROUTE.ART, "listContractTypes"),
        ADD_CONTRACT(ROUTE.ART, "setContract"),
        UPDATE_CONTRACT(ROUTE.ART, "setContract"),
        DELETE_CONTRACT(ROUTE.ART, "deleteContract"),
        SET_CONTRACT_SUBSCRIPTION(ROUTE.ART, "setContractSubscription"),
        GET_LAST_CONTRACT(ROUTE.ART, "getLastContract");


        private final ROUTE route;
        private final IReflectionMethod method;

        INVOKE(ROUTE route, String method) {
            this.route = route;
            // The operation name is kept in an anonymous IReflectionMethod whose toString returns
            // it; getResponse passes that string to the configuration to obtain the session
            // parameters for the request.
            this.method = new IReflectionMethod() {
                @Override
                public String toString() {
                    return method;
                }
            };
        }

        @Override
        public ROUTE getRoute() {
            return route;
        }

        @Override
        public IReflectionMethod getMethod() {
            return method;
        }
    }



    //<editor-fold desc="Methods">
    public static Optional<Access_Calendar_Timetable[]> listTimetables(Device device) throws Exception {
        // No parameters: only the session parameters for listTimetables are sent.
        return INVOKE.LIST_TIMETABLES.<Access_Calendar_Timetable[]>getValue(device);
    }
    /**
     * The long identifier is sent as decimal text under the name identifier.
     */
    public static Optional<Access_Calendar_Timetable> getTimetable(Device device, long identifier) throws Exception {
        return INVOKE.GET_TIMETABLE.<Access_Calendar_Timetable>getValue(device,
                new InteropParameter("identifier", String.valueOf(identifier)));
    }

    public static Optional<String> addTimetable(Device device, Access_Calendar_Timetable timetable) throws Exception {
        // The whole timetable goes as body content with no extra parameters; unlike
        // addTimetableNoException, this does not set its foreground colour.
        return INVOKE.ADD_TIMETABLE.<String>getValue(device, timetable);
    }

    public static Optional<String> deleteTimeTable(Device device, Access_Calendar_Timetable timetable) throws Exception {
        // Only the timetable's identifier is sent, not the timetable itself.
        return INVOKE.DELETE_TIMETABLE.<String>getValue(device,
                new InteropParameter("identifier", String.valueOf(timetable.identifier)));
    }

    /**
     * An empty result here always means failure, since listTimetables returns a present Optional
     * or throws.
     */
    public static Optional<Access_Calendar_Timetable[]> listTimetablesNoException(Device device) {
        try {
            return listTimetables(device);
        } catch (Exception e) {
            return Optional.empty();
        }
    }
    public static Optional<Access_Calendar_Timetable> getTimetableNoException(Device device, long identifier) {
        try {
            return getTimetable(device, identifier);
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    /**
     * The foreground is set inside the try, so a null timetable throws NullPointerException there
     * and comes back as empty.
     */
    public static Optional<String> addTimetableNoException(Device device, Access_Calendar_Timetable timetable) {
        try {
            // The foreground is set to a darker shade of the background before sending, which
            // changes the caller's object. Color(int) ignores the alpha byte and darker() scales
            // each channel by 0.7, truncating: background 0xFF8040 gives red 178, green 89, blue
            // 44, so foreground becomes 0xFFB2592C with full alpha.
            timetable.foreground = new Color(timetable.background).darker().getRGB();
            return addTimetable(device, timetable);
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    public static Optional<String> deleteTimetableNoException(Device device, Access_Calendar_Timetable timetable) {
        try {
            return deleteTimeTable(device, timetable);
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    public static Optional<Access_Calendar[]> listCalendars(Device device) throws Exception {
        return INVOKE.LIST_CALENDARS.<Access_Calendar[]>getValue(device);
    }

    public static Optional<String> addCalendar(Device device, Access_Calendar calendar) throws Exception {
        // Clearing the identifier is the only difference from updateCalendar, which sends the same
        // setCalendar operation with the identifier kept; the caller's calendar is changed in
        // place.
        calendar.identifier = null;
        return INVOKE.ADD_CALENDAR.<String>getValue(device, calendar);
    }

    public static Optional<String> deleteCalendar(Device device, Access_Calendar calendar) throws Exception {
        // Sends only the identifier; deleteCalendarYear sends this same operation with an added
        // year parameter.
        return INVOKE.DELETE_CALENDAR.<String>getValue(device,
                new InteropParameter("identifier", String.valueOf(calendar.identifier)));
    }
    public static Optional<String> updateCalendar(Device device, Access_Calendar calendar) throws Exception {
        return INVOKE.UPDATE_CALENDAR.<String>getValue(device, calendar);
    }

    public static Optional<Access_Calendar[]> listCalendarsNoException(Device device) {
        try {
            return listCalendars(device);
        } catch (Exception e) {
            return Optional.empty();
        }
    }

    public static Optional<String> addCalendarNoException(Device device, Access_Calendar calendar) {
        // The identifier is cleared here as well as in addCalendar, so it is null afterwards even
        // if the call throws.
        calendar.identifier = null;
        try {
            return addCalendar(device, calendar);
        } catch (Exception e) {
            return Optional.empty();
        }
    }
    public static Optional<String> updateCalendarNoException(Device device, Access_Calendar calendar) {
        try {
            return updateCalendar(device, calendar);
        } catch (Exception e) {
            return Optional.empty();
        }
    }
    public static Optional<String> deleteCalendarNoException(Device device, Access_Calendar calendar) {
        try {
            return deleteCalendar(device, calendar);
        } catch (Exception e) {
            return Optional.empty();
        }
    }








    public static Optional<String> setCalendarYear(Device device, Access_Calendar parentCalendar, Access_Calendar_Year calendar) throws Exception {
        // The year object is the body, while the parent's identifier and the year object's own
        // year field go as parameters.
        return INVOKE.SET_CALENDAR_YEAR.<String>getValue(device, calendar,
                new InteropParameter("identifier", String.valueOf(parentCalendar.identifier)),
                new InteropParameter("year", String.valueOf(calendar.year)));
    }
    public static Optional<Access_Calendar_Year> getCalendarYear(Device device, Access_Calendar calendar, int year) throws Exception {
        // The device answers with a whole Access_Calendar; the requested year is taken as the
        // first element of its years list.
        Optional<Access_Calendar> accessCalendar = INVOKE.GET_CALENDAR_YEAR.<Access_Calendar>getValue(device,
                new InteropParameter("identifier", String.valueOf(calendar.identifier)),
                new InteropParameter("year", String.valueOf(year)));

        // An empty years list throws IndexOutOfBoundsException, while a null first element yields
        // an empty Optional rather than an exception.
        return Optional.ofNullable(accessCalendar.get().years.get(0));
    }
    public static Optional<String> deleteCalendarYear(Device device, Access_Calendar calendar, int year) throws Exception {
        // Same deleteCalendar operation as deleteCalendar, told apart only by the year parameter.
        return INVOKE.DELETE_CALENDAR_YEAR.<String>getValue(device,
                new InteropParameter("identifier", String.valueOf(calendar.identifier)),
                new InteropParameter("year", String.valueOf(year)));
    }
    public static Optional<String> setCalendarYearNoException(Device device, Access_Calendar parentCalendar, Access_Calendar_Year calendar) {
        try {
            return setCalendarYear(device, parentCalendar, calendar);
        } catch (Exception e) {
            return Optional.empty();
        }
    }
    public static Optional<String> deleteCalendarYearNoException(Device device, Access_Calendar parentCalendar, int year) {
        try {
            return deleteCalendarYear(device, parentCalendar, year);
        } catch (Exception e) {
            return Optional.empty();
        }
    }
    /**
     * An empty result can come from a failure or from a null first year entry.
     */
    public static Optional<Access_Calendar_Year> getCalendarYearNoException(Device device, Access_Calendar calendar, int year) {
        try {
            return getCalendarYear(device, calendar, year);
        } catch (Exception e) {
            return Optional.empty();
        }
    }




    /**
     * <h1>List Contracts</h1>
     * Lists the contracts of the server matching the filter criteria given as input.
     *
     * @param device Device where the request is being made
     * @param offset Offset of the contracts to list.
     * @param limit Limit of the contracts to list.
     * @param filter Filter for the contracts (optional).
     * @param order Order for the contracts (optional).
     * @return List of contracts
     */
    public static Optional<List_Contracts> listContractsValues(Device device, long offset, long limit, String filter, String order) throws Exception {
        // Parameters are sent in the order limit, filter, order, offset; a filter or order that is
        // null or blank after trimming becomes null and is dropped by getResponse, so a filter of
        // "  " sends no filter at all.
        return INVOKE.LIST_CONTRACTS.<List_Contracts>getValue(device,
                                                                    new InteropParameter("limit", String.valueOf(limit)),
                filter != null && !filter.trim().equals("") ? new InteropParameter("filter",String.valueOf(filter)) : null,
               order != null && !order.trim().equals("") ? new InteropParameter("order", String.valueOf(order)) : null,
                                                                    new InteropParameter("offset", String.valueOf(offset)));
    }
    /**
     * A failed invocation and a null payload both come back as Optional.empty().
     */
    public static Optional<List_Contracts> listContractsValuesNoException(Device device, long offset, long limit, String filter, String order) {
        try {
            return listContractsValues(device, offset, limit, filter, order);
        } catch (Exception ex) {
            return Optional.empty();
        }
    }
    public static Optional<List<Access_Contract_Summary>> listContracts(Device device, long offset, long limit, String filter, String order) throws Exception {
        // Builds the same request as listContractsValues but keeps only the contracts list of the
        // reply.
        Optional<List_Contracts> listContractsOpt = INVOKE.LIST_CONTRACTS.<List_Contracts>getValue(device,
                              new InteropParameter("limit", String.valueOf(limit)),
                filter != null && !filter.trim().equals("") ? new InteropParameter("filter",String.valueOf(filter)) : null,
               order != null && !order.trim().equals("") ? new InteropParameter("order", String.valueOf(order)) : null,
                                                             new InteropParameter("offset", String.valueOf(offset)));
        // Optional.of throws NullPointerException if the reply has no contracts list, so an absent
        // list surfaces as an exception, or as empty through listContractsNoException.
        return Optional.of(listContractsOpt.get().contracts);
    }
    /**
     * Any failure, including a missing contracts list, gives Optional.empty().
     */
    public static Optional<List<Access_Contract_Summary>> listContractsNoException(Device device, long offset, long limit, String filter, String order) {
        try {
            return listContracts(device, offset, limit, filter, order);
        } catch (Exception ex) {
            return Optional.empty();
        }
    }

    public static Optional<String[]> listContractTypes(Device device) throws Exception {
        // Returns the payload cast to a String array; nothing beyond the session parameters is
        // sent.
        return INVOKE.LIST_CONTRACT_TYPES.<String[]>getValue(device);
    }
    /**
     * Empty means failure, since listContractTypes itself never yields an empty Optional.
     */
    public static Optional<String[]> listContractTypesNoException(Device device) {
        try {
            return listContractTypes(device);
        } catch (Exception ex) {
            return Optional.empty();
        }
    }

    public static Optional<Access_Contract> getContract(Device device, Access_Contract_Summary contract) throws Exception {
        // Only the summary's identifier is needed to fetch the full contract.
        return INVOKE.GET_CONTRACT.<Access_Contract>getValue(device, new InteropParameter("identifier", String.valueOf(contract.identifier)));
    }
    public static Optional<Access_Contract> getContractNoException(Device device, Access_Contract_Summary contract) {
        try {
            return getContract(device, contract);
        } catch (Exception ex) {
            return Optional.empty();
        }
    }

    public static Optional<Object> addContract(Device device, Access_Contract contract) throws Exception {
        // The identifier is cleared so setContract is sent without it, the only difference from
        // updateContract; the caller's contract is changed in place.
        contract.identifier = null;
        return INVOKE.ADD_CONTRACT.<Object>getValue(device, contract);
    }
    /**
     * Because addContract clears the identifier before invoking, the caller's contract loses its
     * identifier even when the call fails.
     */
    public static Optional<Object> addContractNoException(Device device, Access_Contract contract) {
        try {
            return addContract(device, contract);
        } catch (Exception ex) {
            return Optional.empty();
        }
    }

    public static Optional<Object> updateContract(Device device, Access_Contract contract) throws Exception {
        // Sends the contract with its identifier intact.
        return INVOKE.UPDATE_CONTRACT.<Object>getValue(device, contract);
    }
    public static Optional<Object> updateContractNoException(Device device, Access_Contract contract) {
        try {
            return updateContract(device, contract);
        } catch (Exception ex) {
            return Optional.empty();
        }
    }

    public static Optional<Object> deleteContract(Device device, Access_Contract contract) throws Exception {
        // Only the identifier is sent; the overload taking Access_Contract_Summary sends the same
        // request.
        return INVOKE.DELETE_CONTRACT.<Object>getValue(device, new InteropParameter("identifier", String.valueOf(contract.identifier)));
    }
    /**
     * Two deleteContractNoException overloads exist; Java picks one by the static type of the
     * contract argument, and both send the same request.
     */
    public static Optional<Object> deleteContractNoException(Device device, Access_Contract contract) {
        try {
            return deleteContract(device, contract);
        } catch (Exception ex) {
            return Optional.empty();
        }
    }

    public static Optional<Access_Contract> getLastContract(Device device, Access_Contract contract) throws Exception {
        // Looks up by the contract person's nifcif rather than by contract identifier; a null
        // person throws NullPointerException before any request is made.
        return INVOKE.GET_LAST_CONTRACT.<Access_Contract>getValue(device, new InteropParameter("nifcif", String.valueOf(contract.person.nifcif)));
    }

    /**
     * A contract without a person ends as empty here instead of throwing.
     */
    public static Optional<Access_Contract> getLastContractNoException(Device device, Access_Contract contract) {
        try {
            return getLastContract(device, contract);
        } catch (Exception ex) {
            return Optional.empty();
        }
    }

    public static Optional<Object> deleteContract(Device device, Access_Contract_Summary contract) throws Exception {
        return INVOKE.DELETE_CONTRACT.<Object>getValue(device, new InteropParameter("identifier", String.valueOf(contract.identifier)));
    }
    public static Optional<Object> deleteContractNoException(Device device, Access_Contract_Summary contract) {
        try {
            return deleteContract(device, contract);
        } catch (Exception ex) {
            return Optional.empty();
        }
    }

    public static Optional<String> setContractSubscription(Device device, Access_Contract_Summary contract, boolean enabled) throws Exception {
        // The enabled flag is sent as the text true or false alongside the contract identifier;
        // the Access_Contract overload below sends the identical request.
        return INVOKE.SET_CONTRACT_SUBSCRIPTION.<String>getValue(device, new InteropParameter("enabled", String.valueOf(enabled)), new InteropParameter("identifier", String.valueOf(contract.identifier)));
    }
    public static Optional<String> setContractSubscription(Device device, Access_Contract contract, boolean enabled) throws Exception {
        return INVOKE.SET_CONTRACT_SUBSCRIPTION.<String>getValue(device,
                                                                        new InteropParameter("enabled", String.valueOf(enabled)),
                                                                        new InteropParameter("identifier", String.valueOf(contract.identifier)));
    }
    public static Optional<String> setContractSubscriptionNoException(Device device, Access_Contract_Summary contract, boolean enabled) {
        try {
            return setContractSubscription(device, contract, enabled);
        } catch (Exception ex) {
            return Optional.empty();
        }
    }
    public static Optional<String> setContractSubscriptionNoException(Device device, Access_Contract contract, boolean enabled) {
        try {
            return setContractSubscription(device, contract, enabled);
        } catch (Exception ex) {
            return Optional.empty();
        }
    }

    //</editor-fold>

}
