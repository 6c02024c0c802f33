package art.library.model.devices.vms.general.commands;

import art.library.model.devices.vms.general.document.VmsDocument;

/**
 * A message of a variable message sign: its document
 */
public class VmsGeneralCommandsMessage
{
    public VmsDocument document = null;

    public VmsGeneralCommandsMessage()
    {
    }
}
