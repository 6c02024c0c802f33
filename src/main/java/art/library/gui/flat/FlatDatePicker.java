package art.library.gui.flat;

import art.library.gui.FlatGUI;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.text.DateFormatSymbols;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.swing.BorderFactory;
import javax.swing.JPopupMenu;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingConstants;

/**
 * Date (and time) picker: a spinner with the date, and a button opening a month calendar to pick the
 * day. Values are timestamps in milliseconds. Listeners ({@link DatePickerListener}) are told when the
 * value is set by the program (time), changed by the user (timeChanged) and confirmed with Enter
 * (search).
 */
public class FlatDatePicker extends FlatPanel {

    private static final long serialVersionUID = 1L;

    /**
     * Listener of a date picker (inner class: create it with picker.new DatePickerListener() { ... })
     */
    public abstract class DatePickerListener {

        /** The program set the value (setTimestamp) */
        public abstract void time(long timestamp);

        /** The user confirmed the value (Enter) */
        public abstract void search(long timestamp);

        /** The user changed the value */
        public abstract void timeChanged(long timestamp);
    }

    private final int firstDayOfWeek;
    private final SpinnerDateModel model = new SpinnerDateModel();
    private final JSpinner spinner = new JSpinner(model);
    private final FlatButton buttonCalendar = new FlatButton("\u25BE");
    private final List<DatePickerListener> listeners = new CopyOnWriteArrayList<>();
    private boolean programmatic = false;

    /**
     * @param type           style of the picker; 0: day calendar (the only style)
     * @param firstDayOfWeek first day of the calendar weeks (Calendar.MONDAY, Calendar.SUNDAY ...)
     * @param time           shows and edits hours and minutes
     * @param seconds        shows and edits seconds too
     */
    public FlatDatePicker(byte type, int firstDayOfWeek, boolean time, boolean seconds) {
        super();
        this.firstDayOfWeek = firstDayOfWeek >= Calendar.SUNDAY && firstDayOfWeek <= Calendar.SATURDAY ? firstDayOfWeek : Calendar.MONDAY;

        String pattern = "dd/MM/yyyy" + (time ? (seconds ? " HH:mm:ss" : " HH:mm") : "");
        spinner.setEditor(new JSpinner.DateEditor(spinner, pattern));
        spinner.setBorder(BorderFactory.createEmptyBorder());
        JSpinner.DefaultEditor editor = (JSpinner.DefaultEditor) spinner.getEditor();
        editor.getTextField().setHorizontalAlignment(SwingConstants.CENTER);
        if (FlatGUI.lookDesign.getFont("textfield.font") != null) editor.getTextField().setFont(FlatGUI.lookDesign.getFont("textfield.font"));
        editor.getTextField().addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent event) {
                if (event.getKeyCode() == KeyEvent.VK_ENTER) {
                    try {
                        spinner.commitEdit();
                    } catch (Exception e) {
                        // Keep the last valid value
                    }
                    long timestamp = getTimestamp();
                    for (DatePickerListener listener : listeners) listener.search(timestamp);
                }
            }
        });
        model.addChangeListener(event -> {
            if (programmatic) return;
            long timestamp = getTimestamp();
            for (DatePickerListener listener : listeners) listener.timeChanged(timestamp);
        });

        buttonCalendar.getLook().horizontalAlignment = SwingConstants.CENTER;
        buttonCalendar.revalidate();
        buttonCalendar.setPreferredSize(new Dimension(28, 0));
        buttonCalendar.addActionListener(event -> showCalendar());

        Color border = FlatGUI.lookDesign.getColor("textfield.color.border");
        setBorder(BorderFactory.createLineBorder(border != null ? border : Color.lightGray));
        setLayout(new BorderLayout());
        add(spinner, BorderLayout.CENTER);
        add(buttonCalendar, BorderLayout.EAST);
    }

    public void addListener(DatePickerListener listener) {
        if (listener != null) listeners.add(listener);
    }

    /** Selected timestamp (milliseconds) */
    public long getTimestamp() {
        return model.getDate().getTime();
    }

    /** Selected date */
    public Date getTime() {
        return model.getDate();
    }

    /** Shows the timestamp (milliseconds) */
    public void setTimestamp(long timestamp) {
        programmatic = true;
        try {
            model.setValue(new Date(timestamp));
        } finally {
            programmatic = false;
        }
        for (DatePickerListener listener : listeners) listener.time(timestamp);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        spinner.setEnabled(enabled);
        buttonCalendar.setEnabled(enabled);
    }

    // Calendar -----------------------------------------------------------------------------------

    private void showCalendar() {
        JPopupMenu popup = new JPopupMenu();
        MyMonthPanel month = new MyMonthPanel(popup);
        popup.add(month);
        popup.show(this, 0, getHeight());
    }

    /** Month grid; picking a day keeps the time of day */
    private class MyMonthPanel extends FlatPanel {
        private static final long serialVersionUID = 1L;

        private final JPopupMenu popup;
        private final Calendar shown = Calendar.getInstance();
        private final FlatLabel labelMonth = new FlatLabel();
        private final FlatPanel panelDays = new FlatPanel(new GridLayout(7, 7));

        MyMonthPanel(JPopupMenu popup) {
            this.popup = popup;
            shown.setTime(getTime());
            shown.set(Calendar.DAY_OF_MONTH, 1);

            FlatButton buttonPrevious = new FlatButton("\u25C0");
            buttonPrevious.addActionListener(event -> {
                shown.add(Calendar.MONTH, -1);
                fill();
            });
            FlatButton buttonNext = new FlatButton("\u25B6");
            buttonNext.addActionListener(event -> {
                shown.add(Calendar.MONTH, 1);
                fill();
            });
            labelMonth.getLook().horizontalAlignment = SwingConstants.CENTER;
            labelMonth.revalidate();

            FlatPanel panelMonth = new FlatPanel(new BorderLayout());
            panelMonth.add(buttonPrevious, BorderLayout.WEST);
            panelMonth.add(labelMonth, BorderLayout.CENTER);
            panelMonth.add(buttonNext, BorderLayout.EAST);

            setLayout(new BorderLayout());
            add(panelMonth, BorderLayout.NORTH);
            add(panelDays, BorderLayout.CENTER);
            setPreferredSize(new Dimension(7 * 36, 8 * 26));
            fill();
        }

        private void fill() {
            panelDays.removeAll();
            labelMonth.setText(new SimpleDateFormat("MMMM yyyy").format(shown.getTime()));

            // Week day names from the first day of the week
            String[] names = new DateFormatSymbols().getShortWeekdays();
            for (int i = 0; i < 7; i++) {
                int day = (firstDayOfWeek - 1 + i) % 7 + 1;
                FlatLabel label = new FlatLabel(names[day]);
                label.getLook().horizontalAlignment = SwingConstants.CENTER;
                label.revalidate();
                panelDays.add(label);
            }

            Calendar selected = Calendar.getInstance();
            selected.setTime(getTime());
            Calendar day = (Calendar) shown.clone();
            int offset = (day.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7;
            day.add(Calendar.DAY_OF_MONTH, -offset);
            for (int i = 0; i < 42; i++) {
                final int year = day.get(Calendar.YEAR);
                final int month = day.get(Calendar.MONTH);
                final int dayOfMonth = day.get(Calendar.DAY_OF_MONTH);
                FlatButton button = new FlatButton(String.valueOf(dayOfMonth));
                button.getLook().horizontalAlignment = SwingConstants.CENTER;
                button.getLook().margin = new Insets(0, 0, 0, 0);
                if (month != shown.get(Calendar.MONTH)) button.getLook().colorForeground = Color.gray;
                if (year == selected.get(Calendar.YEAR) && month == selected.get(Calendar.MONTH) && dayOfMonth == selected.get(Calendar.DAY_OF_MONTH)) {
                    button.getLook().colorBackground = button.getLook().colorBackgroundSelected;
                    button.getLook().colorForeground = button.getLook().colorForegroundSelected;
                }
                button.revalidate();
                button.addActionListener(event -> {
                    Calendar value = Calendar.getInstance();
                    value.setTime(getTime());
                    value.set(year, month, dayOfMonth);
                    model.setValue(value.getTime());
                    popup.setVisible(false);
                });
                panelDays.add(button);
                day.add(Calendar.DAY_OF_MONTH, 1);
            }
            panelDays.revalidate();
            panelDays.repaint();
        }
    }
}
