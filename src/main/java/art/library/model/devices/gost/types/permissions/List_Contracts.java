package art.library.model.devices.gost.types.permissions;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of contracts and the number of pages of the query
 */
public class List_Contracts
{
    public Long pages = 0L;

    public List<Access_Contract_Summary> contracts = new ArrayList<>();

    public List_Contracts()
    {
    }
}
