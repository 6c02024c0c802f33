package art.client.GUI.components;

import art.library.gui.flat.FlatTreeObjects;

/**
 * Tree of objects (procedures, macros ...) grouped by their folder.
 */
public class PanelTreeFolderObjects extends FlatTreeObjects {

    /**
     * Object of the tree placed in its folder ("folder/subfolder") with its name.
     */
    public static class MyTreePathObject extends FlatTreeObject {

        public MyTreePathObject(Object object, String folder, String name) {
            super(object, folder, name);
        }

        public String getFolder() {
            return getPath();
        }
    }

    public PanelTreeFolderObjects(String rootName) {
        super(rootName);
    }

    /** All the objects of the tree */
    @Override
    public MyTreePathObject[] getFolders() {
        FlatTreeObject[] objects = super.getFolders();
        MyTreePathObject[] result = new MyTreePathObject[objects.length];
        for (int i = 0; i < objects.length; i++) {
            result[i] = objects[i] instanceof MyTreePathObject ? (MyTreePathObject) objects[i]
                    : new MyTreePathObject(objects[i].getObject(), objects[i].getPath(), objects[i].getName());
        }
        return result;
    }

    /** First object selected, or null */
    @Override
    public MyTreePathObject getSelected() {
        FlatTreeObject selected = super.getSelected();
        if (selected == null || selected instanceof MyTreePathObject) return (MyTreePathObject) selected;
        return new MyTreePathObject(selected.getObject(), selected.getPath(), selected.getName());
    }

}
