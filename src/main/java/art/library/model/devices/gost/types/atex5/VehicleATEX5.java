package art.library.model.devices.gost.types.atex5;

import java.util.Date;

/**
 * Data of a vehicle in the DGT register (ATEX5): technical data, description, address and holder
 */
public class VehicleATEX5
{
    public DatosTecnicos datosTecnicos = new DatosTecnicos();

    public DatosGenerales datosGenerales = new DatosGenerales();

    public VehicleATEX5()
    {
    }

    public static class Descripcion
    {
        public String codigo = null;

        public String descripcion = null;
    }

    public static class DatosTecnicos
    {
        public Descripcion color = new Descripcion();
    }

    public static class DescripcionVehiculo
    {
        public Descripcion marca = new Descripcion();

        public String modelo = null;
    }

    public static class DomicilioVehiculo
    {
        public String calle = null;

        public short codPostal = 0;

        public String municipio = null;

        public String provincia = null;

        public String pueblo = null;
    }

    public static class IdentificacionPFisica
    {
        public String nombre = null;

        public String apellido1 = null;

        public String apellido2 = null;

        public Date fechaNacimiento = null;

        public String idDocumento = null;

        public String sexo = null;
    }

    public static class IdentificacionPJuridica
    {
        public String cif = null;

        public String indicadorDevPJ = null;

        public String razonSocial = null;
    }

    public static class DatosPersona
    {
        public IdentificacionPFisica identificacionPFisica = null;

        public IdentificacionPJuridica identificacionPJuridica = null;
    }

    public static class Titular
    {
        public DatosPersona datosPersona = new DatosPersona();
    }

    public static class DatosGenerales
    {
        public DescripcionVehiculo descripcionVehiculo = new DescripcionVehiculo();

        public DomicilioVehiculo domicilioVehiculo = new DomicilioVehiculo();

        public Titular titular = new Titular();
    }
}
