/*
 * Opens a date picker set to today's date and writes the chosen date into the anchor view as text.
 */
package app.media;

import android.app.DatePickerDialog;
import android.content.Context;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import java.util.Calendar;

public class DatePickerHelper {
    public Context context;
    public View anchorView;
    public DatePickerDialog datePickerDialog;
    public boolean editable;
    public DatePickerHelper(View view){
        this.anchorView=view;
    }
    public DatePickerHelper( View anchorView, boolean editabe, Context context) {
            this.anchorView=anchorView;
            this.editable=editabe;
            this.context=context;
    }

    /**
     * anchorView must be a TextView, and the dialog takes its context from that view. The date is
     * written as year-month-day with no zero padding. The month gets +1 because DatePicker months
     * are zero-based, so month index 0 shows as 1.
     */
    public void showDatePicker(){
        final TextView textView=(TextView)anchorView;
        Calendar ca = Calendar.getInstance();
        int mYear = ca.get(Calendar.YEAR);
        int mMonth = ca.get(Calendar.MONTH);
        int mDay = ca.get(Calendar.DAY_OF_MONTH);
        datePickerDialog=new DatePickerDialog(anchorView.getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker datePicker, int i, int i1, int i2) {
                textView.setText(i+"-"+(i1+1)+"-"+i2);
            }
        },mYear,mMonth,mDay);
        datePickerDialog.show();
    }
}
