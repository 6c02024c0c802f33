/*
 * Combo-box listener that, on each selection, copies the chosen calendar's identifier and name
 * into the working contract's profile.
 */
package art.client.gost.components.accessprofiles.contracts;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

class AccessProfilescontractsPanelEditionClosure3 implements ItemListener {

    final AccessProfilescontractsPanelEdition panel;
    AccessProfilescontractsPanelEditionClosure3 (AccessProfilescontractsPanelEdition panel) {
        this.panel = panel;
    }

    @Override
    public void itemStateChanged(ItemEvent e) {
        // A selection change also fires DESELECTED for the previous item; only the new selection
        // is handled.
        if (e.getStateChange() != ItemEvent.SELECTED) return;

        // String entries carry no calendar and are skipped; every other item is cast to
        // MyCalendarBean, so any other type raises ClassCastException.
        if (e.getItem() instanceof String) return;

        panel.getWorkingContract().profile.calendar =
                AccessProfilescontractsPanelEdition.MyCalendarBean.class.cast(e.getItem()).calendar.identifier;
        panel.getWorkingContract().profile.calendarName =
                AccessProfilescontractsPanelEdition.MyCalendarBean.class.cast(e.getItem()).calendar.name;
    }
}
