/*
 * STAND-IN for the access profiles kept by the GOST access enforcement server: the timetables of access,
 * the yearly calendars (the timetable of each day of each year), the contract types and the contracts of
 * access (holder, contact, vehicle, location, calendar, dates). Its data is standin-accessprofiles.json
 * beside the main data file. It answers every "art" operation of the client's InvokesAccessProfiles from
 * that state (contracts with their filter, order, offset and limit) and keeps every change in memory.
 */
package art.stub;

import art.library.gui.flat.table.FieldPath;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.gost.types.permissions.Access_Calendar;
import art.library.model.devices.gost.types.permissions.Access_Calendar_Timetable;
import art.library.model.devices.gost.types.permissions.Access_Calendar_Year;
import art.library.model.devices.gost.types.permissions.Access_Contract;
import art.library.model.devices.gost.types.permissions.Access_Contract_Summary;
import art.library.model.devices.gost.types.permissions.List_Contracts;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StandInAccessProfiles implements StandInServer.Part
{
    public static final String DATA_FILE = "standin-accessprofiles.json";

    // Dates of the filters, as the client writes them
    private static final String FILTER_DATE_FORMAT = "dd-MM-yyyy HH:mm";

    private static final Pattern CONDITION = Pattern.compile("(?i)(\\w+)\\s*(LIKE|IN|>=|<=|=|>|<)\\s*(.+)");

    private static final long DAY = 86400000L;

    public static class Data
    {
        // Service name of the server of the access enforcement devices
        public String server = "devices";

        public List<String> types = new ArrayList<>();

        public List<Access_Calendar_Timetable> timetables = new ArrayList<>();

        public List<CalendarData> calendars = new ArrayList<>();

        public List<ContractData> contracts = new ArrayList<>();
    }

    /**
     * A calendar; each year gives its days (1 to 366) by ranges of the same timetable
     */
    public static class CalendarData
    {
        public long identifier = 0;

        public String name = null;

        public List<YearData> years = new ArrayList<>();
    }

    public static class YearData
    {
        public int year = 0;

        public List<RangeData> ranges = new ArrayList<>();
    }

    public static class RangeData
    {
        public long timetable = 0;

        public int from = 1;

        public int to = 1;
    }

    /**
     * A contract, its dates in days from the start of the stand-in
     */
    public static class ContractData
    {
        public Access_Contract contract = null;

        public int commencementDays = 0;

        public int expirationDays = 0;

        public int unsubscribeDays = 0;
    }

    private StandInServer standIn = null;

    private Data data = null;

    private final List<Access_Calendar_Timetable> ltimetable = new ArrayList<>();

    private final List<Access_Calendar> lcalendar = new ArrayList<>();

    private final List<Access_Contract> lcontract = new ArrayList<>();

    private long lastIdentifier = 0;

    @Override
    public void load(StandInServer standIn, File dir) throws Exception
    {
        this.standIn = standIn;
        File file = new File(dir, DATA_FILE);
        if (!file.exists()) return;
        data = (Data) Serialization.deserialize(Data.class, file);
        long now = System.currentTimeMillis();
        ltimetable.addAll(data.timetables);
        for (Access_Calendar_Timetable timetable : ltimetable) lastIdentifier = Math.max(lastIdentifier, timetable.identifier);
        for (CalendarData calendarData : data.calendars)
        {
            Access_Calendar calendar = new Access_Calendar();
            calendar.identifier = calendarData.identifier;
            calendar.name = calendarData.name;
            for (YearData yearData : calendarData.years)
            {
                Access_Calendar_Year year = new Access_Calendar_Year();
                year.year = yearData.year;
                year.timetables = new Access_Calendar_Timetable[new Calendar.Builder().setDate(year.year, 0, 1).build().getActualMaximum(Calendar.DAY_OF_YEAR)];
                for (RangeData range : yearData.ranges)
                    for (int day = range.from; day <= range.to; day++) year.timetables[day - 1] = findTimetable(range.timetable);
                calendar.years.add(year);
            }
            lcalendar.add(calendar);
            lastIdentifier = Math.max(lastIdentifier, calendar.identifier);
        }
        for (ContractData contractData : data.contracts)
        {
            Access_Contract contract = contractData.contract;
            contract.profile.commencement = now + contractData.commencementDays * DAY;
            contract.profile.expiration = now + contractData.expirationDays * DAY;
            contract.timestamps.creationTimestamp = contract.profile.commencement;
            contract.timestamps.unsubscribeTimestamp = contractData.unsubscribeDays == 0 ? 0 : now + contractData.unsubscribeDays * DAY;
            lcontract.add(contract);
            lastIdentifier = Math.max(lastIdentifier, contract.identifier);
        }
    }

    private Access_Calendar_Timetable findTimetable(long identifier)
    {
        for (Access_Calendar_Timetable timetable : ltimetable)
            if (timetable.identifier == identifier) return timetable;
        return null;
    }

    private Access_Calendar findCalendar(String identifier)
    {
        for (Access_Calendar calendar : lcalendar)
            if (String.valueOf(calendar.identifier).equals(identifier)) return calendar;
        throw new IllegalArgumentException("Unknown calendar " + identifier);
    }

    private Access_Contract findContract(String identifier)
    {
        for (Access_Contract contract : lcontract)
            if (String.valueOf(contract.identifier).equals(identifier)) return contract;
        throw new IllegalArgumentException("Unknown contract " + identifier);
    }

    @Override
    public Object handle(StandInServer.ServerData server, String operation, InteropParameters parameters) throws Exception
    {
        if (data == null || !server.serverServiceName.equals(data.server)) return null;
        String identifier = parameters.getParameterValueString("identifier");
        Object body = parameters.getBodycontent();
        synchronized (standIn.lock)
        {
            switch (operation)
            {
                case "listTimetables":
                    return answer(ltimetable.toArray(new Access_Calendar_Timetable[0]));
                case "getTimetable":
                    return answer(ltimetable.stream().filter(t -> String.valueOf(t.identifier).equals(identifier)).findAny()
                        .orElseThrow(() -> new IllegalArgumentException("Unknown timetable " + identifier)));
                case "setTimetable":
                    return answer(setTimetable((Access_Calendar_Timetable) body));
                case "deleteTimetable":
                    if (!ltimetable.removeIf(t -> String.valueOf(t.identifier).equals(identifier))) throw new IllegalArgumentException("Unknown timetable " + identifier);
                    return answer(identifier);
                case "listCalendars":
                    return answer(lcalendar.toArray(new Access_Calendar[0]));
                case "setCalendar":
                    return answer(setCalendar((Access_Calendar) body));
                case "deleteCalendar":
                    return answer(deleteCalendar(identifier, parameters.getParameterValueString("year")));
                case "setCalendarYear":
                    return answer(setCalendarYear(findCalendar(identifier), (Access_Calendar_Year) body));
                case "getCalendar":
                    return answer(getCalendar(findCalendar(identifier), parameters.getParameterValueString("year")));
                case "listContractTypes":
                    return answer(data.types.toArray(new String[0]));
                case "listContracts":
                    return answer(listContracts(parameters));
                case "getContract":
                    return answer(findContract(identifier));
                case "setContract":
                    return answer(setContract((Access_Contract) body));
                case "deleteContract":
                    lcontract.remove(findContract(identifier));
                    return answer(identifier);
                case "setContractSubscription":
                    return answer(setSubscription(findContract(identifier), Boolean.parseBoolean(parameters.getParameterValueString("enabled"))));
                case "getLastContract":
                    String nifcif = parameters.getParameterValueString("nifcif");
                    return answer(lcontract.stream().filter(c -> c.person != null && Objects.equals(c.person.nifcif, nifcif))
                        .max(Comparator.comparingLong(c -> c.timestamps.creationTimestamp))
                        .orElseThrow(() -> new IllegalArgumentException("No contract of " + nifcif)));
                default:
                    return null;
            }
        }
    }

    // Copy of the state, so that it is written outside the lock
    private static InteropResponse<Object> answer(Object value)
    {
        return new InteropResponse<>(Serialization.clone(value));
    }

    // Adds the timetable (no identifier) or replaces the one of its identifier; the days of the
    // calendars show its new name and colours
    private String setTimetable(Access_Calendar_Timetable timetable)
    {
        if (timetable.identifier == null)
        {
            timetable.identifier = ++lastIdentifier;
            ltimetable.add(timetable);
        }
        else
        {
            Access_Calendar_Timetable old = findTimetable(timetable.identifier);
            if (old == null) throw new IllegalArgumentException("Unknown timetable " + timetable.identifier);
            ltimetable.set(ltimetable.indexOf(old), timetable);
        }
        return String.valueOf(timetable.identifier);
    }

    private String setCalendar(Access_Calendar calendar)
    {
        if (calendar.identifier == null)
        {
            calendar.identifier = ++lastIdentifier;
            calendar.years = new ArrayList<>();
            lcalendar.add(calendar);
        }
        else findCalendar(String.valueOf(calendar.identifier)).name = calendar.name;
        return String.valueOf(calendar.identifier);
    }

    // Deletes the year of the calendar, or the calendar when no year is given
    private String deleteCalendar(String identifier, String year)
    {
        Access_Calendar calendar = findCalendar(identifier);
        if (year == null) lcalendar.remove(calendar);
        else if (!calendar.years.removeIf(y -> String.valueOf(y.year).equals(year))) throw new IllegalArgumentException("No year " + year + " in calendar " + identifier);
        return identifier;
    }

    private String setCalendarYear(Access_Calendar calendar, Access_Calendar_Year year)
    {
        calendar.years.removeIf(y -> y.year == year.year);
        calendar.years.add(year);
        calendar.years.sort(Comparator.comparingInt(y -> y.year));
        return String.valueOf(year.year);
    }

    // The calendar with the year asked only; its days show the timetables as they are now
    private Access_Calendar getCalendar(Access_Calendar calendar, String year)
    {
        for (Access_Calendar_Year calendarYear : calendar.years)
        {
            if (!String.valueOf(calendarYear.year).equals(year)) continue;
            Access_Calendar_Year copy = Serialization.clone(calendarYear);
            for (int i = 0; i < copy.timetables.length; i++)
                if (copy.timetables[i] != null) copy.timetables[i] = findTimetable(copy.timetables[i].identifier);
            Access_Calendar result = new Access_Calendar();
            result.identifier = calendar.identifier;
            result.name = calendar.name;
            result.years.add(copy);
            return result;
        }
        throw new IllegalArgumentException("No year " + year + " in calendar " + calendar.identifier);
    }

    // Adds the contract (no identifier) or replaces the one of its identifier
    private Long setContract(Access_Contract contract)
    {
        long now = standIn.nextTimestamp();
        if (contract.identifier == null)
        {
            contract.identifier = ++lastIdentifier;
            contract.timestamps.creationTimestamp = now;
            lcontract.add(contract);
        }
        else
        {
            Access_Contract old = findContract(String.valueOf(contract.identifier));
            contract.timestamps.updateTimestamp = now;
            lcontract.set(lcontract.indexOf(old), contract);
        }
        return contract.identifier;
    }

    // Disabled: unsubscribed now; enabled: subscribed again (renewed now)
    private String setSubscription(Access_Contract contract, boolean enabled)
    {
        long now = standIn.nextTimestamp();
        contract.timestamps.unsubscribeTimestamp = enabled ? 0 : now;
        if (enabled) contract.timestamps.renewalTimestamp = now;
        return String.valueOf(contract.identifier);
    }

    private static Access_Contract_Summary getSummary(Access_Contract contract)
    {
        Access_Contract_Summary summary = new Access_Contract_Summary();
        summary.identifier = contract.identifier;
        summary.type = contract.type;
        summary.nifcif = contract.person != null ? contract.person.nifcif : null;
        summary.plate = contract.vehicle != null ? contract.vehicle.plate : null;
        summary.device = contract.profile.device;
        summary.calendar = contract.profile.calendar;
        summary.calendarName = contract.profile.calendarName;
        summary.commencement = contract.profile.commencement;
        summary.expiration = contract.profile.expiration;
        summary.unsubscribe = contract.timestamps.unsubscribeTimestamp;
        return summary;
    }

    /**
     * The page of the contracts that match the filter, in the order asked, and the number of pages
     */
    private List_Contracts listContracts(InteropParameters parameters) throws Exception
    {
        String filter = parameters.getParameterValueString("filter");
        String order = parameters.getParameterValueString("order");
        long offset = Long.parseLong(parameters.getParameterValueString("offset"));
        long limit = Long.parseLong(parameters.getParameterValueString("limit"));

        List<Access_Contract_Summary> lsummary = new ArrayList<>();
        for (Access_Contract contract : lcontract)
        {
            Access_Contract_Summary summary = getSummary(contract);
            if (filter == null || matches(summary, filter)) lsummary.add(summary);
        }
        if (order != null && !order.isBlank())
        {
            String[] parts = order.trim().split("\\s+");
            Comparator<Access_Contract_Summary> comparator = Comparator.comparing(summary -> String.valueOf(FieldPath.getOrNull(summary, parts[0])),
                Comparator.nullsFirst(Comparator.naturalOrder()));
            if (FieldPath.getOrNull(new Access_Contract_Summary(), parts[0]) instanceof Number)
                comparator = Comparator.comparingDouble(summary -> ((Number) FieldPath.getOrNull(summary, parts[0])).doubleValue());
            lsummary.sort(parts.length > 1 && parts[1].equalsIgnoreCase("DESC") ? comparator.reversed() : comparator);
        }

        List_Contracts result = new List_Contracts();
        result.pages = limit > 0 ? (lsummary.size() + limit - 1) / limit : 1;
        result.contracts = new ArrayList<>(lsummary.subList((int) Math.min(offset, lsummary.size()), (int) Math.min(offset + limit, lsummary.size())));
        return result;
    }

    /**
     * Whether the contract meets every condition of the filter, joined by AND; a condition is "field
     * LIKE 'text'" (% any text), "field IN (values)", a comparison of a date ('dd-MM-yyyy HH:mm', to the
     * minute) or a number, or conditions joined by OR between parentheses
     */
    private static boolean matches(Access_Contract_Summary summary, String filter) throws Exception
    {
        for (String condition : filter.trim().split("(?i)\\s+AND\\s+(?![^(]*\\))"))
        {
            if (condition.isBlank()) continue;
            String text = condition.trim();
            if (text.startsWith("(") && text.endsWith(")"))
            {
                boolean any = false;
                for (String alternative : text.substring(1, text.length() - 1).split("(?i)\\s+OR\\s+"))
                    any |= matchesCondition(summary, alternative.trim());
                if (!any) return false;
            }
            else if (!matchesCondition(summary, text)) return false;
        }
        return true;
    }

    private static boolean matchesCondition(Access_Contract_Summary summary, String condition) throws Exception
    {
        Matcher matcher = CONDITION.matcher(condition);
        if (!matcher.matches()) throw new IllegalArgumentException("Filter not understood: " + condition);
        String field = matcher.group(1).toLowerCase();
        String operator = matcher.group(2).toUpperCase();
        String value = matcher.group(3).trim();
        Object actual = FieldPath.get(summary, field);
        switch (operator)
        {
            case "LIKE":
                String regex = Pattern.quote(value.replaceAll("^'|'$", "").replace("''", "'")).replace("%", "\\E.*\\Q");
                return actual != null && Pattern.compile(regex, Pattern.CASE_INSENSITIVE).matcher(actual.toString()).matches();
            case "IN":
                for (String one : value.replaceAll("[()']", "").split(","))
                    if (one.trim().equals(String.valueOf(actual))) return true;
                return false;
            default:
                long left = ((Number) actual).longValue();
                long right;
                if (value.startsWith("'"))
                {
                    // Dates, to the minute
                    left = left / 60000L;
                    right = new SimpleDateFormat(FILTER_DATE_FORMAT).parse(value.replace("'", "")).getTime() / 60000L;
                }
                else right = Long.parseLong(value);
                switch (operator)
                {
                    case "=": return left == right;
                    case ">": return left > right;
                    case "<": return left < right;
                    case ">=": return left >= right;
                    default: return left <= right;
                }
        }
    }
}
