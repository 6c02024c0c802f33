/*
 * Date-picker listener that copies each chosen time into the working contract profile's
 * commencement; time and search events are ignored.
 */
package art.client.gost.components.accessprofiles.contracts;

import art.library.gui.flat.FlatDatePicker;

class AccessProfilescontractsPanelEditionClosure extends FlatDatePicker.DatePickerListener {

    final AccessProfilescontractsPanelEdition panel;
    AccessProfilescontractsPanelEditionClosure(AccessProfilescontractsPanelEdition panel, FlatDatePicker picker) {
        // Qualified superclass call: the listener is an inner class of FlatDatePicker and needs
        // this picker as its enclosing instance.
        picker.super();
        this.panel = panel;
    }

    @Override
    public void time(long newValue) {

    }

    @Override
    public void search(long newValue) {

    }

    @Override
    public void timeChanged(long newValue) {
        // Drops the change when no contract or profile is being edited.
        if (panel.getWorkingContract() == null || panel.getWorkingContract().profile == null) return;
        panel.getWorkingContract().profile.commencement = newValue;
    }
}
