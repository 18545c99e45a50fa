/*
 * Binds a list of Holiday objects to list_row rows, putting each item's title and second line into
 * two text views. The list is held by reference and read on every count and getView call. Row
 * views are recycled through convertView, and the inflater is fetched once, on the first getView.
 */
package com.taldarex.caledarDaily2016;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

public class CustomHolidayListAdapter extends BaseAdapter {
	private Activity activity;
	private LayoutInflater inflater;
	private List<Holiday> holiday;

	public CustomHolidayListAdapter(Activity activity, List<Holiday> holiday) {
		this.activity = activity;
		this.holiday = holiday;
	}

	@Override
	public int getCount() {
		return holiday.size();
	}

	@Override
	public Object getItem(int location) {
		return holiday.get(location);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// The inflater is looked up lazily from the activity, so the first row drawn pays for the
		// lookup.
		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		if (convertView == null)
			convertView = inflater.inflate(R.layout.list_row, null);

		TextView title = (TextView) convertView.findViewById(R.id.title);
		TextView title1 = (TextView) convertView.findViewById(R.id.title1);
		
		// getting holiday data for the row
		Holiday h = holiday.get(position);
		
		
		// title
		title.setText(h.gettitle());

		// line2
		title1.setText(h.getline2());

		return convertView;
	}

}
