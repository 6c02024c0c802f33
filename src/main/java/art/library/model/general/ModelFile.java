package art.library.model.general;

/**
 * A file kept in the model: its name and its content
 */
public class ModelFile
{
    public String name = null;

    public byte[] content = null;

    public ModelFile()
    {
    }

    public ModelFile(String name, byte[] content)
    {
        this.name = name;
        this.content = content;
    }
}
