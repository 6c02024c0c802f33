package art.library.model.devices.colors.controller.RTZ32.configuration;

/**
 * Fixed program and fixed table (table 51)
 */
public class RTZ32_Configuration_FixedProgram
{
    public int fixedProgram = 0;

    public int fixedProgramDay = 0;

    public int fixedTable = 0;

    public int fixedTableDay = 0;

    public RTZ32_Configuration_FixedProgram()
    {
    }
}
