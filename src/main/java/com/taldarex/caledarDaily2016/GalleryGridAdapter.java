/*
 * Grid adapter that shows one image per Integer in the list, loading each through Glide into a
 * thumbnail sized from the screen width. getView recycles rows and fetches the inflater once. It
 * then sets the thumbnail's layout size and starts the load with full disk caching and a dark grey
 * placeholder.
 */
package com.taldarex.caledarDaily2016;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

public class GalleryGridAdapter extends BaseAdapter {

	private Activity activity;
	private LayoutInflater inflater;
	private ArrayList<Integer> data;
	private Context context;
	private GridView gv;
	private int wholeNumber,screenWidth;
	private boolean isWhole;

	public GalleryGridAdapter(Activity activity, GridView gv, ArrayList<Integer> data,int screenWidth, boolean isWhole,int wholeNumber) {
		this.activity = activity;
		this.data = data;
		this.gv = gv;
		this.screenWidth = screenWidth;
		this.wholeNumber = wholeNumber;
		this.isWhole = isWhole;
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reports the grid view's current column width, not a value computed in this adapter.
	 */
	public int getColumnWidth() {
		return gv.getColumnWidth();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (inflater == null)
			inflater = (LayoutInflater) activity
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		if (convertView == null)
			convertView = inflater.inflate(R.layout.row_gallery_grid, null);

		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.thumbnail);

		// Any exception while sizing is caught and ignored, leaving the thumbnail's previous
		// layout params; the image load below still runs.
		try{
		int c;
		// A wholeNumber of 0 fixes cells at 180dp; any other value fits whole columns across
		// screenWidth.
		if(wholeNumber == 0){
			c = 180;
		}else{
		 // cell size in dp: screen width split into whole 180dp columns
		 c = screenWidth / 180;
		 // Integer division first: screenWidth 400 gives 2 columns, then 400 / 2 = 200dp per cell.
		 // A width under 180 gives 0 columns, and dividing by 0.0 then gives the largest int.
		 c = (int) (screenWidth / (double) c);
		}
		 Resources r = activity.getResources();
		 
		 int height = c;
		 int width = c;
		 // Converts dp to pixels, rounding by adding 0.5 before truncation: at density 2.0 a 200dp
		 // cell becomes 400 by 400 pixels.
		 width = (int) ((width) * r.getDisplayMetrics().density + 0.5);
		 height = (int) ((height) * r.getDisplayMetrics().density + 0.5);
		 
		 
		 // The 20 comes off the height in pixels, after scaling, so the 400 pixel cell above ends
		 // up 400 wide and 380 high.
		 LinearLayout.LayoutParams plp = 	new LinearLayout.LayoutParams(width,height-20);
		 imageView.setLayoutParams(plp);
		}catch (Exception e){}
		

		Glide .with(parent.getContext())
		 .load(data.get(position))
		 .apply(RequestOptions
		.diskCacheStrategyOf(DiskCacheStrategy.ALL))
		.apply(new RequestOptions()
		.placeholder(new ColorDrawable(Color.DKGRAY)))
				.into(imageView);
		return convertView;
	}

}
