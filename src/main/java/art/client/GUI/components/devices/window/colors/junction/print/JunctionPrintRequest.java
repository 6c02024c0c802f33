/*
 * Fetches printable configuration reports for a device over the interop layer. Each CONFIG_TYPE
 * pairs a report parameter with a file-name suffix and creates a request bound to one device.
 * FILE_FORMAT.getData asks that request for its bytes. The request builds "report", "device" and
 * "format" parameters for the colors getPrint call and invokes "get" on the device, limited by
 * TIMEOUT. The constructor is private, so requests are created only through
 * CONFIG_TYPE.GetConfigFile.
 */
package art.client.GUI.components.devices.window.colors.junction.print;

import art.client.invokes.Invokes;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;

import java.util.ArrayList;
import java.util.List;

public class JunctionPrintRequest {
    /**
     * Passed as the timeout argument to device.invoke for every report fetch.
     */
    private static final int TIMEOUT = 15000;
    private final CONFIG_TYPE config;
    private final Device device;
    
    public enum FILE_FORMAT {
        PDF("pdf"),
        XLSX("xlsx");

        private final String format;

        FILE_FORMAT(String format) {
            this.format = format;
        }

        /**
         * The lowercase text serves both as the file extension and as the format parameter sent
         * with the request.
         */
        @Override
        public String toString() {
            return format;
        }

        /**
         * Hands the work to the request, so the same request can be fetched in either format.
         */
        public byte[] getData(JunctionPrintRequest configFile) throws SerializationException {
            return configFile.getFile(this);
        }
    }
    
    public enum CONFIG_TYPE {
        /**
         * The first string is sent as the report parameter and the second names the file; for
         * example, the subcontroller type with XLSX sends "teddy-config-subregulador" and the
         * printer saves it as "<device>-subcontroller.xlsx".
         */
        TEDDY_CONFIG_GENERAL("teddy-config-general", "general"),
        TEDDY_CONFIG_SUBCONTROLLER("teddy-config-subregulador", "subcontroller");

        private final String parameter;
        private final String fileName;

        CONFIG_TYPE(String report, String fileName) {
            this.parameter = report;
            this.fileName = fileName;
        }

        public String getParameter() {
            return parameter;
        }

        public String getFileName() {
            return fileName;
        }

        public JunctionPrintRequest GetConfigFile(Device device) {
            return new JunctionPrintRequest(device, this);
        }
    }

    
    private JunctionPrintRequest(Device device, CONFIG_TYPE config) {
        this.device = device;
        this.config = config;
    }

    private byte[] getFile(FILE_FORMAT fileFormat) throws SerializationException {
        return retrieveData(device, getParameters(device, config, fileFormat));
    }

    private static byte[] retrieveData(final Device device, final InteropParameters parameters) throws SerializationException {
        // The response is cast to byte[], so a response of any other type throws
        // ClassCastException.
        return (byte[]) device.invoke("get", parameters, TIMEOUT).getResponse();
    }
    
    private static InteropParameters getParameters(final Device device, final CONFIG_TYPE configType, final FILE_FORMAT fileFormat) {
        List<InteropParameter> lParameters = new ArrayList<>();
        lParameters.add(new InteropParameter("report", configType.getParameter()));
        lParameters.add(new InteropParameter("device", device.getIdentifier()));
        lParameters.add(new InteropParameter("format", fileFormat.toString()));
        
        // The parameters are wrapped for the "getPrint" operation of "colors" in the order report,
        // device, format.
        return Invokes.getParameters("colors", "getPrint", lParameters.toArray(new InteropParameter[0]));
    }
}
