/*
 * Date-picker listener that writes each picked time into the editor filter's deactivation
 * timestamp, but only while the deactivation checkbox exists and is ticked; the time and search
 * callbacks do nothing.
 */
package art.client.GUI.components.alarms.filtering.refactor;

import art.library.gui.flat.FlatDatePicker;

class AlarmFilterEditorClosure4 extends FlatDatePicker.DatePickerListener {
    final AlarmFilterEditor editor;

    AlarmFilterEditorClosure4(final AlarmFilterEditor editor, final FlatDatePicker datePicker) {
        // Qualified superconstructor call that binds this inner listener class to its picker
        // instance.
        datePicker.super();
        this.editor = editor;
    }

    public void time(final long timestamp) {
    }

    public void search(final long timestamp) {
    }

    public void timeChanged(final long timestamp) {
        if (this.editor.cboxDeactivation != null && this.editor.cboxDeactivation.isSelected()) {
            this.editor.filter.timestampDeactivation = timestamp;
        }
    }
}
