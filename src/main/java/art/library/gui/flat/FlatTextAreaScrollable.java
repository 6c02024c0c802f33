package art.library.gui.flat;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Flat text area inside a scroll pane. With {@link #setField(Object, String)} the text is copied into
 * a String field of an object on every change.
 */
public class FlatTextAreaScrollable extends FlatScrollPane {

    public final FlatTextArea textArea;

    private FlatFieldBinding binding = null;

    public FlatTextAreaScrollable() {
        this(new FlatTextArea());
    }

    private FlatTextAreaScrollable(FlatTextArea textArea) {
        super(textArea);
        this.textArea = textArea;
        setBorder(javax.swing.BorderFactory.createLineBorder(textArea.getLook().colorBorder));
        textArea.getDocument().addDocumentListener(new DocumentListener() {
            @Override
            public void insertUpdate(DocumentEvent e) {
                updateField();
            }

            @Override
            public void removeUpdate(DocumentEvent e) {
                updateField();
            }

            @Override
            public void changedUpdate(DocumentEvent e) {
                updateField();
            }
        });
    }

    public FlatTextArea getTextArea() {
        return textArea;
    }

    public String getText() {
        return textArea.getText();
    }

    public void setText(String text) {
        textArea.setText(text);
        textArea.setCaretPosition(0);
    }

    public void setEditable(boolean editable) {
        textArea.setEditable(editable);
    }

    public boolean isEditable() {
        return textArea.isEditable();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        if (textArea != null) textArea.setEnabled(enabled);
    }

    /**
     * On every change, sets the text into the field fieldName of the target (or gives it to its
     * method of that name), converted to its type.
     */
    public void setField(Object target, String fieldName) {
        this.binding = new FlatFieldBinding(target, fieldName);
    }

    private void updateField() {
        if (binding != null) binding.update(textArea.getText());
    }

}
