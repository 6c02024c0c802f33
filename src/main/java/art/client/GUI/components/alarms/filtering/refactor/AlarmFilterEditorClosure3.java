/*
 * Date-picker listener that writes each picked time into the editor filter's activation timestamp,
 * but only while the activation checkbox exists and is ticked; the time and search callbacks do
 * nothing.
 */
package art.client.GUI.components.alarms.filtering.refactor;

import art.library.gui.flat.FlatDatePicker;

class AlarmFilterEditorClosure3 extends FlatDatePicker.DatePickerListener {
    final AlarmFilterEditor editor;

    AlarmFilterEditorClosure3(final AlarmFilterEditor editor, final FlatDatePicker datePicker) {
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
        if (this.editor.cboxActivation != null && this.editor.cboxActivation.isSelected()) {
            this.editor.filter.timestampActiVation = timestamp;
        }
    }
}
