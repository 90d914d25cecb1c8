package net.simonvt.datepicker;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.DatePicker;

import java.util.Calendar;

/**
 * Stand-in for the net.simonvt android-datepicker dialog (on no registry here): hands on to
 * android.app.DatePickerDialog with the given title and button texts (no cancel button when its
 * text is null) and reports the picked day, its month 0-based, and that day's local midnight in ms.
 */
public class DatePickDialog {

    public interface IgetDate {
        void getDate(int year, int month, int day, long time);
    }

    private final DatePickerDialog dialog;

    public DatePickDialog(Context context, final IgetDate callback, String title, String okText, String cancelText) {
        Calendar today = Calendar.getInstance();
        dialog = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int day) {
                Calendar picked = Calendar.getInstance();
                picked.clear();
                picked.set(year, month, day);
                callback.getDate(year, month, day, picked.getTimeInMillis());
            }
        }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH));
        dialog.setTitle(title);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, okText, dialog);
        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, cancelText, dialog);
    }

    public void show() {
        dialog.show();
    }
}
