/*
 * Base Swing panel that shows one detection of a device, lets the user edit a working copy and
 * saves it through an interop call. The constructor loads the detection, then builds the content
 * from the subclass's detection panel plus a footer with Save and Export buttons. Edits go to the
 * working detection while the original stays as loaded; hasChanges compares the two by
 * serialization. saveChanges validates, sends the named interop parameters and the body, and
 * reloads on success. Loading is done under a write lock on the mutex.
 */
package art.client.gost.components.panels;

import art.client.gost.Gost;
import art.client.gost.components.tables.AbstractTableDetections;
import art.client.gost.interfaces.IDetectionState;
import art.client.gost.invokes.InvokesAccessEnforcement;
import art.client.gost.invokes.InvokesGost;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatPanel;
import art.library.gui.flat.FlatToast;
import art.library.icons.FlatIcons;
import art.library.interfaces.IFlatAsyncInit;
import art.library.interop.InteropParameter;
import art.library.interop.InteropParameters;
import art.library.interop.serialization.Serialization;
import art.library.interop.serialization.SerializationException;
import art.library.model.devices.Device;
import art.library.utils.synchro.Mutex;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Optional;
import java.util.function.Consumer;

import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

public abstract class AbstractPanelDetection<T extends Device, Y, Z> extends FlatPanel implements IFlatAsyncInit {

    /**
     * The date pattern goes through Gost.getMessage, so the message lookup can replace the pattern
     * itself.
     */
    protected final static SimpleDateFormat sdf = new SimpleDateFormat(Gost.getMessage("yyyy-MM-dd HH:mm:ss"));

    /**
     * Extra interop parameters sent with every save; addParameter keeps at most one entry per
     * name.
     */
    private final List<InteropParameter> lParameters = new ArrayList<>();
    private final Mutex mutex = new Mutex();
    protected final T device;
    protected final IDetectionState[] states;
    /**
     * Holds the user's edits; hasChanges compares it with originalDetection.
     */
    private Y workingDetection;
    private Y originalDetection;
    private FlatButton buttonSave;
    private boolean isEditing = false;
    private AbstractTableDetections tableDetections = null;
    /**
     * Set by getPanelContent; setEditing calls it, so getPanelContent must have run first, as the
     * constructor ensures.
     */
    private Consumer<Boolean> setFooterVisible;

    public AbstractPanelDetection(T device, Y detection, IDetectionState[] states) {
        super();

        this.device = device;
        this.states = states;

        // Runs before setParentTable can be called, so tableDetections is still null and no table
        // is notified here. getPanelContent then calls the abstract getDetectionPanel before the
        // subclass constructor body runs, so overrides cannot rely on subclass fields.
        loadDetection(detection);
        setLayout(new BorderLayout());
        add(getPanelContent(), BorderLayout.CENTER);
    }

    public boolean isEditing() {
        return isEditing;
    }

    /**
     * Reloads the state and the view, then reapplies the current editing mode and points the
     * "number" parameter at the identifier of the newly loaded original.
     */
    public void reload(Y detection) {
        loadDetection(detection);
        reloadPanel(detection);
        edit(isEditing());
        addParameter(new InteropParameter("number", String.valueOf(getDetectionIdentifier(originalDetection))));

    }

    protected boolean hasChanges() {
        try {
            return !Serialization.equals(workingDetection, originalDetection);
        } catch (SerializationException ex) {
            // A serialization failure counts as no changes.
            return false;
        }
    }

    protected boolean saveChanges() {
        // An empty Optional means the detection is valid; a present one holds the text shown in
        // the warning toast below.
        Optional<String> validateParametersOpt = validateChanges(getCurrentDetection());
        if (!validateParametersOpt.isPresent()) {
            InteropParameters parameters = Gost.getConfiguration().getSessionParameters("setDetection");
            lParameters.forEach(parameters::addParameter);
            parameters.addBodycontent(getBodyContent());
            try {
                // The response is cast to boolean; any exception here, including a failed cast,
                // ends in an error toast and a false result.
                boolean result = (boolean) InvokesGost.getInteropResponse(device, parameters).getResponse();
                if (result) {
                    // Reloads from the saved working copy, which fetches the device's stored
                    // version by identifier when one exists; reload then loads again and refreshes
                    // the panel, the editing mode and the number parameter.
                    loadDetection(workingDetection);
                    reload(getCurrentDetection());
                    FlatToast.showToast(SwingUtilities.getWindowAncestor(this), Gost.getMessage("Changes succesfully saved"), (byte) 0, false);
                }
                return result;
            } catch (Exception ex) {
                FlatToast.showToast(SwingUtilities.getWindowAncestor(this), ex.getMessage(), (byte) 2, false);
                return false;
            }
        } else {
            FlatToast.showToast(SwingUtilities.getWindowAncestor(this), validateParametersOpt.get(), (byte) 1, false);
            return false;
        }

    }

    protected static FlatPanel getPanelWithBorders(Component com, int top, int left, int bottom, int right) {
        FlatPanel panel = new FlatPanel();
        panel.setLayout(new BorderLayout());
        panel.add(com, BorderLayout.CENTER);
        panel.setRaisedBorder(top, left, bottom, right);
        panel.revalidate();
        return panel;
    }

    public Component getPanelContent() {
        // Seeds the "number" parameter with the identifier of the detection loaded in the
        // constructor.
        addParameter(new InteropParameter("number", String.valueOf(getDetectionIdentifier(originalDetection))));
        FlatPanel panel_main = new FlatPanel();

        FlatPanel panelButtonSave = new FlatPanel();

        buttonSave = new FlatButton(Gost.getMessage("&Save changes"));
        buttonSave.setIcon(FlatIcons.x24.SAVE.getURL());
        buttonSave.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonSave.addActionListener((ActionEvent evt) -> {
            saveChanges();
        });
        buttonSave.revalidate();

        FlatButton buttonExport = new FlatButton(Gost.getMessage("&Export"));
        buttonExport.setEnabled(false);
        buttonExport.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonExport.setIcon(FlatIcons.x24.EXPORT.getURL());
        buttonExport.revalidate();
        buttonExport.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ev) {

            }

        });

        FlatPanel panel_container1 = new FlatPanel();
        panel_container1.setLayout(new BorderLayout());
        panel_container1.add(buttonSave, BorderLayout.CENTER);
        panel_container1.setRaisedBorder(0, 0, 0, 1);

        FlatPanel panel_container2 = new FlatPanel();
        panel_container2.setLayout(new BorderLayout());
        panel_container2.add(buttonExport, BorderLayout.CENTER);
        panel_container2.setRaisedBorder(0, 1, 0, 0);

        panelButtonSave.setRaisedBorder(1, 0, 0, 0);
        // Fixed 50-pixel footer height; a width of 0 lets the BorderLayout stretch it.
        panelButtonSave.setPreferredSize(new Dimension(0, 50));
        panelButtonSave.setLayout(new GridLayout(1, 2));
        panelButtonSave.add(panel_container1);
        panelButtonSave.add(panel_container2);

        panel_main.setLayout(new BorderLayout());
        panel_main.add(getDetectionPanel(), BorderLayout.CENTER);
        panel_main.add(panelButtonSave, BorderLayout.SOUTH);

        setFooterVisible = panelButtonSave::setVisible;
        return panel_main;
    }

    protected Y getCurrentDetection() {
        return workingDetection;
    }

    protected Y getCloneFromOriginal() {
        return (Y) Serialization.clone(originalDetection);
    }

    /**
     * Looks the detection up on the device by number; an empty result lets loadDetection fall back
     * to the object it was given.
     */
    private Optional<Y> getDetection(long number) {
        return (Optional<Y>) InvokesAccessEnforcement.getDetectionNoException(device, number);
    }

    protected abstract Object getBodyContent();

    public void setEditing(boolean value) {
        isEditing = value;
        // Footer visibility and the Save button both follow the editing mode; edit lets the
        // subclass toggle its own fields.
        setFooterVisible.accept(value);
        buttonSave.setEnabled(value);
        edit(value);
    }

    public void setParentTable(AbstractTableDetections table) {
        tableDetections = table;
    }

    /**
     * Removing any parameter with the same name first keeps one entry per name, so the newest
     * value wins.
     */
    public void addParameter(InteropParameter parameter) {
        removeParameter(parameter.getName());
        lParameters.add(parameter);
    }

    public Optional<InteropParameter> getParameter(String parameter) {
        return lParameters.stream().filter(val -> val.getName().equals(parameter)).findAny();
    }

    /**
     * Removes only the first match; this is enough because addParameter keeps names unique.
     */
    public void removeParameter(String name) {
        lParameters.stream().filter(param -> param.getName().equals(name)).
                findAny().
                ifPresent(lParameters::remove);
    }

    public void clearParameters() {
        lParameters.clear();
    }

    protected void loadDetection(Y detection) {
        try {
            // Both fields are replaced while the write lock is held, and the finally block
            // releases it even when loading fails.
            mutex.lockWrite();
            if (tableDetections != null) {
                // The parent table is told about the incoming detection before the fields are
                // replaced.
                tableDetections.detectionChanged(detection);
            }
            // Prefer the device's stored copy; fall back to the given detection
            originalDetection = getDetection(getDetectionIdentifier(detection)).orElse(detection);
            // The working copy comes from getCloneFromOriginal, so edits land on the clone while
            // the original stays the reference for hasChanges.
            workingDetection = getCloneFromOriginal();
        } catch (Exception e) {
        } finally {
            mutex.releaseWrite();
        }
    }

    /**
     * Toast type codes: 0 info, 1 warning, 2 error, the same as in saveChanges.
     */
    protected void showToastError(String message) {
        showToast(message, (byte) 2);
    }

    protected void showToastInfo(String message) {
        showToast(message, (byte) 0);
    }

    protected void showToastWarning(String message) {
        showToast(message, (byte) 1);
    }

    private void showToast(String message, byte toastType) {
        FlatToast.showToast(SwingUtilities.getWindowAncestor(this), message, toastType);
    }

    /**
     * Must give the number used for the device lookup and the "number" parameter.
     */
    protected abstract long getDetectionIdentifier(Y detection);

    protected abstract void edit(boolean edit);

    protected abstract void reloadPanel(Y detection);

    public abstract void reloadSummary(Z summary);

    protected abstract Component getDetectionPanel();

    /**
     * Returns an error message, or empty when the detection may be saved.
     */
    protected abstract Optional<String> validateChanges(Y detection);

}
