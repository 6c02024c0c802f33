package art.library.tutor.gui.executor;

import art.client.invokes.InvokesTransactions;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.gui.flat.FlatDialog;
import art.library.gui.flat.FlatWindow;
import art.library.interop.serialization.Serialization;
import art.library.model.transactions.tutor.Procedure;
import art.library.utils.resources.Resources;

import java.awt.Dimension;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Window to follow a procedure. When finished, the execution is saved as a historical procedure.
 */
public class WindowProcedureExecutor extends FlatWindow {

    private final Procedure procedure;
    private final PanelProcedureExecutor panelExecutor;

    public WindowProcedureExecutor(Procedure procedure) {
        super(Shared.getMessage("Procedure") + " " + (procedure != null && procedure.name != null ? procedure.name : ""));
        this.procedure = procedure != null ? procedure : new Procedure();
        setIcon(Resources.getResourceURL("data/art.client/icons/24x24/procedure.png"));

        panelExecutor = new PanelProcedureExecutor(this.procedure);

        FlatButton buttonFinish = new FlatButton(Shared.getMessage("&Finish"));
        buttonFinish.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/check19.png"));
        buttonFinish.setPreferredSize(new Dimension(buttonFinish.getStringWidth(), 0));
        buttonFinish.addActionListener(evt -> finish());
        addButtonSeparator();
        addButtonMenu(buttonFinish);

        setContent(panelExecutor);
    }

    public Procedure getProcedure() {
        return procedure;
    }

    /** Saves the execution and closes the window */
    private void finish() {
        if (!panelExecutor.isFinished()) {
            String message = Shared.getMessage("There are elements of the procedure not done") + "\n" + Shared.getMessage("Do you want to finish?");
            if (FlatDialog.showDialog(this, Shared.getMessage("Procedure"), message, true, (byte) 1) != 0) return;
        }
        try {
            Procedure execution = (Procedure) Serialization.clone(procedure);
            execution.historical = true;
            execution.name = procedure.name + " - " + new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
            InvokesTransactions.addProcedure(execution);
            dispose();
        } catch (Exception e) {
            FlatDialog.showDialog(this, Shared.getMessage("Error"), e.getMessage(), true, (byte) 3);
        }
    }
}
