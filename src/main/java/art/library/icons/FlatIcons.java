package art.library.icons;

import art.library.utils.resources.Resources;

import java.net.URL;

/**
 * Icons of the flat toolkit by size, each the URL of its bundled image (a missing image is drawn blank)
 */
public final class FlatIcons
{
    private static final String FOLDER = "data/art.client/icons/";

    private FlatIcons()
    {
    }

    /**
     * Icons of 16x16
     */
    public enum x16
    {
        CONTRACT("contract.png");

        private final String file;

        x16(String file)
        {
            this.file = file;
        }

        public URL getURL()
        {
            return Resources.getResourceURL(FOLDER + "16x16/" + file);
        }
    }

    /**
     * Icons of 24x24
     */
    public enum x24
    {
        SAVE("disk3.png"),
        EDIT("edit45.png"),
        EXPORT("export.png"),
        DGT("dgt.png"),
        CONTRACT_ADD("contract-add.png"),
        CONTRACT_EDIT("contract-edit.png"),
        CONTRACT_ENABLE("contract-enable.png"),
        CONTRACT_DISABLE("contract-disable.png");

        private final String file;

        x24(String file)
        {
            this.file = file;
        }

        public URL getURL()
        {
            return Resources.getResourceURL(FOLDER + "24x24/" + file);
        }
    }
}
