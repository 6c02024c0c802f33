package art.library.model.devices.colors.controller.RTZ32.configuration;

/**
 * Operating mode and synchronism (table 6)
 */
public class RTZ32_Configuration_OperationMode
{
    // Synchronism type, 0 none, 1 to 3
    public int synchronismType = 0;

    // Synchronism adjustment of table 78 enabled
    public boolean synchronismTable78 = false;

    public int synchronismMode = 0;

    public boolean slaveSynchronizable = false;

    public boolean masterSynchronizable = false;

    public int semiactuatedMode = 0;

    // Percentages of the cycle
    public int cycleExtensionSynchronismType1 = 0;

    public int cycleReductionSynchronismType1 = 0;

    public int inhibitionExtendsSynchronismType2 = 0;

    public int inhibitionExtendsSynchronismType3 = 0;

    public RTZ32_Configuration_OperationMode()
    {
    }
}
