/*
 * STAND-IN for what the ARTIC servers tell about themselves as Application devices: their status
 * (operating system, memory, threads, run time of their process) and their traces. The status is the
 * stand-in's own process, measured every few seconds (each measure is traced), with the alarms of the
 * values past the thresholds of the application; the thresholds and the traces of the past come from
 * stubs/standin-applications.json. Operation: getTraces (between two dates a page at a time,
 * or those after a timestamp).
 */
package art.stub;

import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.application.Application;
import art.library.model.devices.application.ApplicationInformation;
import art.library.model.devices.application.ApplicationStatus;
import art.library.model.transactions.traces.Trace;
import art.library.model.transactions.traces.TraceResult;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.management.ManagementFactory;
import java.lang.management.MemoryUsage;
import java.lang.management.RuntimeMXBean;
import java.lang.management.ThreadMXBean;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public class StandInApplications implements StandInServer.Part
{
    public static class Data
    {
        // Seconds between two measures of the status
        public int period = 2;

        // Heartbeat and thresholds of each application (its identifier)
        public Map<String, ApplicationInformation> applications = new HashMap<>();

        public List<TraceData> traces = new ArrayList<>();
    }

    /**
     * Traces of the past of a server: count traces, every seconds apart, the last one ago seconds before the start
     */
    public static class TraceData
    {
        public String server = null;

        public int ago = 0;

        public int count = 1;

        public int every = 0;

        public Trace trace = null;
    }

    private StandInServer standIn = null;

    // Traces of each server, oldest first
    private final Map<String, List<Trace>> mtrace = new HashMap<>();

    @Override
    public void load(StandInServer standIn, File dir) throws Exception
    {
        this.standIn = standIn;
        Data data = (Data) Serialization.deserialize(Data.class, new File(dir, "standin-applications.json"));
        for (StandInServer.ServerData server : standIn.data.servers)
        {
            ApplicationInformation thresholds = server.application == null ? null : data.applications.get(server.application.getIdentifier());
            if (thresholds == null) continue;
            for (Field field : ApplicationInformation.class.getDeclaredFields())
                if (field.getName().startsWith("threshold_") || field.getName().equals("hearbeat")) field.set(server.application.information, field.get(thresholds));
        }
        long now = System.currentTimeMillis();
        for (TraceData traceData : data.traces)
        {
            for (int i = traceData.count - 1; i >= 0; i--)
            {
                Trace trace = Serialization.clone(traceData.trace);
                trace.timestamp = now - (traceData.ago + (long) i * traceData.every) * 1000L;
                addTrace(traceData.server, trace);
            }
        }
        measure();
        ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor(runnable ->
        {
            Thread thread = new Thread(runnable, "StandIn applications");
            thread.setDaemon(true);
            return thread;
        });
        executor.scheduleWithFixedDelay(this::measure, data.period, data.period, TimeUnit.SECONDS);
    }

    @Override
    public Object handle(StandInServer.ServerData server, String operation, InteropParameters parameters) throws Exception
    {
        if (!operation.equals("getTraces")) return null;
        TraceResult result = new TraceResult();
        synchronized (standIn.lock)
        {
            List<Trace> ltrace = mtrace.getOrDefault(server.serverServiceName, new ArrayList<>());
            String timestamp = parameters.getParameterValueString("timestamp");
            if (timestamp != null)
            {
                // The traces after the timestamp, oldest first
                long after = Long.parseLong(timestamp);
                for (Trace trace : ltrace)
                    if (trace.timestamp > after) result.traces.add(trace);
                result.total = result.traces.size();
            }
            else
            {
                // A page of the traces between the two dates, newest first
                long from = Long.parseLong(parameters.getParameterValueString("from"));
                long to = Long.parseLong(parameters.getParameterValueString("to"));
                int offset = Integer.parseInt(parameters.getParameterValueString("offset"));
                int limit = Integer.parseInt(parameters.getParameterValueString("limit"));
                List<Trace> lrange = new ArrayList<>();
                for (Trace trace : ltrace)
                    if (trace.timestamp >= from && trace.timestamp <= to) lrange.add(trace);
                lrange.sort(Comparator.comparingLong((Trace trace) -> trace.timestamp).reversed());
                result.total = lrange.size();
                result.traces.addAll(lrange.subList(Math.min(offset, lrange.size()), Math.min(offset + limit, lrange.size())));
            }
            return new InteropResponse<>(Serialization.clone(result));
        }
    }

    // The alarm is active while the value is past the threshold (none when the threshold is 0)
    private static void alarm(Application application, String name, double value, double threshold, long timestamp)
    {
        boolean active = threshold > 0 && value > threshold;
        long since = application.alarms.getAlarm(name);
        if (active == (since > 0)) return;
        application.alarms.setAlarm(name, active ? timestamp : 0);
        application.lastTimestampAlarmsUpdate = timestamp;
    }

    private void addTrace(String server, Trace trace)
    {
        synchronized (standIn.lock)
        {
            mtrace.computeIfAbsent(server, key -> new ArrayList<>()).add(trace);
        }
    }

    // The status of every application is the one of this process; the measure is traced
    private void measure()
    {
        ApplicationStatus measured = new ApplicationStatus();
        com.sun.management.OperatingSystemMXBean system = (com.sun.management.OperatingSystemMXBean) ManagementFactory.getOperatingSystemMXBean();
        RuntimeMXBean runtime = ManagementFactory.getRuntimeMXBean();
        ThreadMXBean thread = ManagementFactory.getThreadMXBean();
        MemoryUsage heap = ManagementFactory.getMemoryMXBean().getHeapMemoryUsage();
        MemoryUsage nonheap = ManagementFactory.getMemoryMXBean().getNonHeapMemoryUsage();
        long now = System.currentTimeMillis();

        measured.system.timestamp = now;
        measured.system.committedVirtualMemorySize = system.getCommittedVirtualMemorySize();
        measured.system.freePhysicalMemorySize = system.getFreeMemorySize();
        measured.system.freeSwapSpaceSize = system.getFreeSwapSpaceSize();
        measured.system.processCpuLoad = Math.max(0, system.getProcessCpuLoad());
        measured.system.processCpuTime = system.getProcessCpuTime();
        measured.system.systemCpuLoad = Math.max(0, system.getCpuLoad());
        measured.system.totalPhysicalMemorySize = system.getTotalMemorySize();
        measured.system.totalSwapSpaceSize = system.getTotalSwapSpaceSize();
        measured.system.systemLoadAverage = system.getSystemLoadAverage();
        measured.system.availableProcessors = system.getAvailableProcessors();
        measured.system.arch = system.getArch();
        measured.memory.timestamp = now;
        measured.memory.heapMemoryUsage_init = heap.getInit();
        measured.memory.heapMemoryUsage_used = heap.getUsed();
        measured.memory.heapMemoryUsage_committed = heap.getCommitted();
        measured.memory.heapMemoryUsage_max = heap.getMax();
        measured.memory.nonheapMemoryUsage_init = nonheap.getInit();
        measured.memory.nonheapMemoryUsage_used = nonheap.getUsed();
        measured.memory.nonheapMemoryUsage_committed = nonheap.getCommitted();
        measured.memory.nonheapMemoryUsage_max = nonheap.getMax();
        measured.thread.timestamp = now;
        measured.thread.totalStartedThreadCount = thread.getTotalStartedThreadCount();
        measured.thread.threadCount = thread.getThreadCount();
        measured.thread.peakThreadCount = thread.getPeakThreadCount();
        measured.thread.daemonThreadCount = thread.getDaemonThreadCount();
        measured.thread.threadCpuTime = thread.getCurrentThreadCpuTime();
        measured.thread.threadUserTime = thread.getCurrentThreadUserTime();
        measured.runtime.timestamp = now;
        measured.runtime.startTime = runtime.getStartTime();
        measured.runtime.upTime = runtime.getUptime();
        measured.runtime.userTimeZone = System.getProperty("user.timezone");
        measured.runtime.javaVmSpecificationVersion = System.getProperty("java.vm.specification.version");
        measured.runtime.userCountry = System.getProperty("user.country");
        measured.runtime.userLanguage = System.getProperty("user.language");
        measured.runtime.javaRuntimeVersion = System.getProperty("java.runtime.version");
        measured.runtime.javaClassVersion = System.getProperty("java.class.version");

        synchronized (standIn.lock)
        {
            long timestamp = standIn.nextTimestamp();
            for (StandInServer.ServerData server : standIn.data.servers)
            {
                Application application = server.application;
                if (application == null) continue;
                ApplicationStatus status = Serialization.clone(measured);
                status.status = application.getDeviceStatus().status;
                application.status = status;
                ApplicationInformation information = application.getDeviceInformation();
                alarm(application, "alarm_threads", status.thread.threadCount, information.threshold_threads_warning, timestamp);
                alarm(application, "alarm_memory", status.memory.heapMemoryUsage_used, information.threshold_memory_warning, timestamp);
                alarm(application, "alarm_processCpuLoad", status.system.processCpuLoad, information.threshold_processCpuLoad_warning, timestamp);
                alarm(application, "alarm_systemCpuLoad", status.system.systemCpuLoad, information.threshold_systemCpuLoad_warning, timestamp);
                application.lastTimestampStatusUpdate = timestamp;
                StandInServer.touch(application, timestamp);

                Trace trace = new Trace();
                trace.timestamp = now;
                trace.type = 1;
                trace.service = "application";
                trace.action = "status";
                trace.resource = application.getIdentifier();
                trace.sourceComputer = standIn.data.address;
                trace.destinationComputer = standIn.data.address;
                trace.application = server.serverServiceName;
                trace.result = measured.thread.threadCount + " threads, " + (heap.getUsed() / 1048576) + " MB";
                addTrace(server.serverServiceName, trace);
            }
        }
    }
}
