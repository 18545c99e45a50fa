/*
 * Adapter for a fixed four-cell grid of drawables, each cell an image in gridviewimageonly_layout.
 * Positions 0 to 3 line up with the cases of StartActivity's grid click switch, so the array order
 * decides which action each cell starts.
 */
package com.taldarex.caledarDaily2016;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

public class GridViewActivityNew extends BaseAdapter {
	private Context mContext;

	public GridViewActivityNew(Context c) {
		mContext = c;
	}

	public int getCount() {
		return gridViewImageId.length;
	}

	public Object getItem(int position) {
		return gridViewImageId[position];
	}

	public long getItemId(int position) {
		// Every item reports id 0, so ids cannot tell cells apart; callers go by position.
		return 0;
	}

	int[] gridViewImageId = { R.drawable.rateapp, R.drawable.shareapp, R.drawable.otherappsenglish, R.drawable.contactusenglish};
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// A new view is inflated only when none is recycled; a recycled one gets its image
		// replaced, since it may still show another position's drawable.
		if (convertView == null) {
			View gridView = inflater.inflate(R.layout.gridviewimageonly_layout, null);

			ImageView imageView = (ImageView)gridView.findViewById(R.id.homegridview_image);
			imageView.setImageResource(gridViewImageId[position]);
			convertView = gridView;
		}
		 else {

				ImageView imageView = 
				(ImageView)convertView.findViewById(R.id.homegridview_image);
				imageView.setImageResource(gridViewImageId[position]);
			}
		return convertView;
	}
	

}
