package art.library.model.transactions.client;

import art.library.model.general.ModelFile;

import java.util.List;

/**
 * A schema of a tab of the map window: its files
 */
public class ParametersMapWindowDistributionSchema
{
    public List<ModelFile> lModelFile = null;

    public int divisionIndex = 0;

    public int tabIndex = 0;

    public ParametersMapWindowDistributionSchema()
    {
    }
}
