/*
 * Panel that shows the alarms matching a filter in an alarm table, with a Return button below that
 * runs the cancel callback the caller supplied. The table starts with an empty AlarmsFilter,
 * updateFilter replaces that filter, and each timer tick is passed on to the table.
 */
package art.client.GUI.components.alarms.filtering.refactor;

import art.client.GUI.components.ArticFlatPanel;
import art.client.GUI.components.alarms.table.AlarmsFilterTable;
import art.client.models.Shared;
import art.library.gui.flat.FlatButton;
import art.library.utils.resources.Resources;

import java.awt.Dimension;
import javax.swing.SwingConstants;

public class AlarmFilterPreview extends ArticFlatPanel {
    private final AlarmsFilterTable alarmsFilterTable;
    private final Runnable cancelPreview;

    public AlarmFilterPreview(Runnable cancelPreview) {
        this.alarmsFilterTable = new AlarmsFilterTable(new AlarmsFilter());
        this.cancelPreview = cancelPreview;
        initialise();
    }

    @Override
    public void timer() {
        if (this.alarmsFilterTable != null) {
            this.alarmsFilterTable.timer();
        }
    }

    public void updateFilter(AlarmsFilter filter) {
        // Replaces the table's filter with the given one; this method does not check it for null.
        this.alarmsFilterTable.setFilter(filter);
    }

    private void initialise() {
        FlatButton buttonReturn = new FlatButton(Shared.getMessage("&Return"));
        buttonReturn.setIcon(Resources.getResourceURL("data/art.client/icons/24x24/exit10.png"));
        buttonReturn.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonReturn.addActionListener(evt -> this.cancelPreview.run());
        buttonReturn.revalidate();
        // Asks for a 40-pixel button height; the width is left at zero.
        buttonReturn.setPreferredSize(new Dimension(0, 40));

        this.setCenterComponent(this.alarmsFilterTable.withBottomBorder());
        this.setSouthComponent(ArticFlatPanel.getPanelWith(buttonReturn));
    }
}
