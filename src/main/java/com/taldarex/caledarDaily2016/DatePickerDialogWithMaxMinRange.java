/*
 * Date picker dialog that opens on the maximum date and, on every change, snaps a date outside the
 * min to max range back to the nearer bound.
 */
package com.taldarex.caledarDaily2016;

import android.app.DatePickerDialog;
import android.content.Context;
import android.widget.DatePicker;

public class DatePickerDialogWithMaxMinRange extends DatePickerDialog{


	int maxDay = 31;
    int maxMonth = 11;
    int maxYear = 2015;
 
    int minYear = 2015;
    int minMonth = 0;
    int minDay = 1;
 
    public DatePickerDialogWithMaxMinRange(Context context,OnDateSetListener listener, int minYear,int minMonth,int minDay, int maxYear,int maxMonth,int maxDay) {
        // The maximum date becomes the starting date, and the field defaults above are replaced by
        // the constructor arguments.
        super(context,  listener, maxYear, maxMonth, maxDay);
        
        this.minDay = minDay;
        this.minMonth = minMonth;
        this.minYear = minYear;    
        this.maxDay=maxDay;
        this.maxMonth=maxMonth;
        this.maxYear=maxYear;
}

    @Override
	public void onDateChanged(DatePicker view, int year, int month, int day)
     {
    	super.onDateChanged(view, year, month, day);
        // The upper bound is checked first, year then month then day, with months zero-based; for
        // example, with max 2015/11/31, picking 2016/0/5 trips this year check and resets the
        // picker to 2015/11/31.
        if (year > maxYear)  // to restrict max year
        {
        	view.updateDate(maxYear, maxMonth, maxDay);
        }
        else if ((month > maxMonth) && (year==maxYear)) // to restrict max months
        {
        	view.updateDate(maxYear, maxMonth, maxDay);
        }
        else if ((day>maxDay) &&(year==maxYear) && (month==maxMonth))  // to restrict days
        {
        	view.updateDate(maxYear, maxMonth, maxDay);
        }   
        else if ((year < minYear) || ((month < minMonth) && (year==minYear)) || ((day < minDay)&& (year==minYear) && (month==minMonth)) )  // to restrict min year
        {
            view.updateDate(minYear, minMonth, minDay);
        }
    }
}
