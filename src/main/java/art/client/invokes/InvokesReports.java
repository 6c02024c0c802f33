/*
 * Requests a report and the list of report tasks through the shared Invokes helpers, always on the
 * "get" route with "report" as the target argument.
 */
package art.client.invokes;

import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.model.report.ReportTask;

import java.util.Arrays;

public class InvokesReports extends Invokes {

    public static InteropResponse getReport ( Device device, InteropParameter... parameters ) throws SerializationException {

        final InteropParameters interopParameters = Invokes.getParameters ( "report", "getReport", parameters );

        // 3 * 60 * 1000 evaluates to 180000, the wait given to a report, against 10000 for listing
        // tasks.
        return Invokes.getInvoke ( "get", interopParameters, "report", 3 * 60 * 1000 );

    }

    public static ReportTask[] getReportTasks () throws SerializationException {

        final InteropParameters interopParameters = Invokes.getParameters ( "report", "getReportTasks", new InteropParameter[0] );
        final InteropResponse response = Invokes.getInvoke ( "get", interopParameters, "report", 10000 );

        // Copies the untyped array payload into a ReportTask[]; an element of another type raises
        // ArrayStoreException.
        return Arrays.copyOf ( response.getValue (), response.getValue ().length, ReportTask[].class );

    }

}
