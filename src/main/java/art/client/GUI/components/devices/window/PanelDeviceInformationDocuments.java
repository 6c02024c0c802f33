package art.client.GUI.components.devices.window;

import art.client.GUI.components.ArticPanel;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatToast;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.InteropResponse;
import art.library.interop.serialization.Serialization;
import art.library.model.devices.DeviceInformation;

import java.awt.BorderLayout;
import java.awt.Desktop;
import java.awt.FlowLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.CompletableFuture;

import javax.swing.DefaultListModel;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.SwingUtilities;

/**
 * Documents of a device kept by its server (operations "getDocuments", "getDocument" of "get";
 * "addDocument", "removeDocument" of "set", with the device identifier). Double click opens one;
 * in edition mode documents can be added and removed.
 */
public class PanelDeviceInformationDocuments extends ArticPanel
{
    private static final int TIMEOUT = 15000;
    
    private DeviceInformation information;
    private final DefaultListModel<String> model = new DefaultListModel<>();
    private final JList<String> list = new JList<>(this.model);
    private final FlatPanel panelButtons = new FlatPanel();
    
    public PanelDeviceInformationDocuments(DeviceInformation information)
    {
        this.information = information;
        initialise();
        reload(information);
    }
    
    private void initialise()
    {
        this.list.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent e)
            {
                if ((e.getClickCount() == 2) && (list.getSelectedValue() != null))
                    open(list.getSelectedValue());
            }
        });
        
        FlatButton buttonAdd = new FlatButton(Shared.getMessage("Add"));
        buttonAdd.addActionListener(evt -> add());
        FlatButton buttonRemove = new FlatButton(Shared.getMessage("Remove"));
        buttonRemove.addActionListener(evt -> remove());
        this.panelButtons.setLayout(new FlowLayout(FlowLayout.LEFT));
        this.panelButtons.add(buttonAdd);
        this.panelButtons.add(buttonRemove);
        this.panelButtons.setVisible(false);
        
        setLayout(new BorderLayout());
        add(new JScrollPane(this.list), BorderLayout.CENTER);
        add(this.panelButtons, BorderLayout.SOUTH);
    }
    
    // Lists the documents of the device
    public void reload(DeviceInformation information)
    {
        if (information != null)
            this.information = information;
        CompletableFuture.supplyAsync(() ->
        {
            try
            {
                InteropResponse response = invoke("get", "getDocuments", null, null);
                return response.isError() ? new Object[0] : response.getValue();
            }
            catch (Exception e)
            {
                return new Object[0];
            }
        }).thenAccept(names -> SwingUtilities.invokeLater(() ->
        {
            this.model.clear();
            for (Object name : names)
                this.model.addElement(String.valueOf(name));
        }));
    }
    
    @Override
    public void reload()
    {
        reload(this.information);
    }
    
    @Override
    public void edit(boolean value)
    {
        this.panelButtons.setVisible(value);
        revalidate();
        repaint();
    }
    
    // Invoke to the server of the device
    private InteropResponse invoke(String method, String operation, String name, Object content) throws Exception
    {
        InteropParameters parameters = new InteropParameters();
        parameters.addParameter(new InteropParameter("operation", operation));
        parameters.addParameter(new InteropParameter("identifier", this.information.identifier));
        if (name != null)
            parameters.addParameter(new InteropParameter("name", name));
        if (content != null)
            parameters.addBodycontent(content);
        if (Shared.isConnectionExternal)
            return (InteropResponse)Serialization.invoke(method, parameters, this.information.serverAddressExternal, this.information.serverPortExternal, TIMEOUT);
        return (InteropResponse)Serialization.invoke(method, parameters, this.information.serverAddress, this.information.serverPort, TIMEOUT);
    }
    
    // Opens the document with the program of the system
    private void open(String name)
    {
        try
        {
            InteropResponse response = invoke("get", "getDocument", name, null);
            if (response.isError())
                throw new Exception(response.getError());
            byte[] data = PanelDeviceStatusGeneralSvg.toBytes(response.getResponse());
            String suffix = name.contains(".") ? name.substring(name.lastIndexOf('.')) : "";
            File file = File.createTempFile("document", suffix);
            file.deleteOnExit();
            Files.write(file.toPath(), data);
            Desktop.getDesktop().open(file);
        }
        catch (Exception e)
        {
            FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Document cannot be opened") + ": " + e.getMessage(), (byte)2);
        }
    }
    
    private void add()
    {
        JFileChooser chooser = new JFileChooser();
        if (chooser.showOpenDialog(this) != JFileChooser.APPROVE_OPTION)
            return;
        try
        {
            File file = chooser.getSelectedFile();
            InteropResponse response = invoke("set", "addDocument", file.getName(), Files.readAllBytes(file.toPath()));
            if (response.isError())
                throw new Exception(response.getError());
            reload();
        }
        catch (Exception e)
        {
            FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Document not added") + ": " + e.getMessage(), (byte)2);
        }
    }
    
    private void remove()
    {
        String name = this.list.getSelectedValue();
        if (name == null)
            return;
        try
        {
            InteropResponse response = invoke("set", "removeDocument", name, null);
            if (response.isError())
                throw new Exception(response.getError());
            reload();
        }
        catch (Exception e)
        {
            FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Shared.getMessage("Document not removed") + ": " + e.getMessage(), (byte)2);
        }
    }
}
