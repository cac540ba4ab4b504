/*
 * Shows a date picker that opens on a preset date, or on today when none is set. After a choice,
 * it stores the date in its fields and retitles the dialog with that date formatted. The static
 * formatter returns the default text for the all-zero date.
 */
package uk.co.dalsanor.imagitechlibrary;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.widget.DatePicker;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Shows a date picker dialog and puts the chosen date in the dialog title.
 */
public class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {

    /**
     * Zero in all three fields means no date is set; month is zero-based, as in Calendar.
     */
    public int day = 0;
    public int month = 0;
    public int year = 0;
    public String defaultText;
    public DatePickerDialog datePickerDialog;


    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Use the current date as the default date in the picker if none was set
        int year = this.year;
        int month = this.month;
        int day = this.day;

        // Only the all-zero triple falls back to today; any other values, even partly zero, go to
        // the picker as they are.
        if (day == 0 && month == 0 && year == 0) {
            final Calendar c = Calendar.getInstance();
            year = c.get(Calendar.YEAR);
            month = c.get(Calendar.MONTH);
            day = c.get(Calendar.DAY_OF_MONTH);
        }

        // Create a new instance of DatePickerDialog and return it
        datePickerDialog = new DatePickerDialog(requireActivity(), this, year, month, day);
        // Kept so that onDateSet can retitle it, which means onCreateDialog must run before
        // onDateSet.
        return datePickerDialog;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        String newTitle = getFormattedDate(year, month, day, getDefaultText());
        this.year = year;
        this.month = month;
        this.day = day;
        datePickerDialog.setTitle(newTitle);
    }

    public static String getFormattedDate(int year, int month, int day, String defaultText) {
        // All zeros is the unset marker, so defaultText is returned and may be null.
        if (year == 0 && month == 0 && day == 0) {
            return defaultText;
        }

        final Calendar c = Calendar.getInstance();
        // Other Calendar fields keep the current time, but only the date part is formatted.
        c.set(year, month, day);

        // Locale.US keeps English weekday and month abbreviations whatever the device locale; the
        // pattern gives weekday, unpadded day, month and four-digit year.
        SimpleDateFormat df = new SimpleDateFormat("EEE, d MMM yyyy", Locale.US);
        return df.format(c.getTime());
    }

    public String getDefaultText() {
        return defaultText;
    }

    public void setDefaultText(String defaultText) {
        this.defaultText = defaultText;
    }

    public int getDay() {
        return day;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public int getMonth() {
        return month;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public int getYear() {
        return year;
    }

    public void setYear(int year) {
        this.year = year;
    }
}
