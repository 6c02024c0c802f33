package art.library.gui.flat;

import art.library.gui.FlatGUI;

import javax.swing.JFileChooser;

/**
 * Flat file chooser: a file chooser opened in a folder, with the flat look's font
 */
public class FlatFileChooser extends JFileChooser
{
    public FlatFileChooser(String folder)
    {
        super(folder);
        setFont(FlatGUI.lookDesign.getFont("label.font"));
    }
}
