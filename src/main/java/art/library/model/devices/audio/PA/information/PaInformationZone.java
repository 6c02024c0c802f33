package art.library.model.devices.audio.PA.information;

import com.fasterxml.jackson.annotation.JsonIgnore;

/**
 * A zone a public address system covers
 */
public class PaInformationZone
{
    public String name = null;

    public PaInformationZone()
    {
    }

    @JsonIgnore
    public String getName()
    {
        return name;
    }
}
