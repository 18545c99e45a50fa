/*
 * Home screen that, on creation, starts loading an interstitial and a banner ad, resets the
 * "adshown" preference to "no", and reports a screen view through the application's default
 * tracker. Tapping the song layout moves on to MainActivity, first showing the interstitial, if it
 * has loaded, at most once per preference reset. The grid, fed by GridViewActivityNew, opens store
 * pages, a share chooser or a mail chooser by position. Each grid action and each ad close also
 * sends an analytics event through AnalyticsEvent.
 */
package com.taldarex.caledarDaily2016;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class StartActivity extends AppCompatActivity {

	TextView txtlistensongs;
	LinearLayout songLayout;
	InterstitialAd interstitial;
	private static final String TAG = "StartActivity";
	private static final String TOAST_TEXT = "Test ads are being shown. "
			+ "To show live ads, replace the ad unit ID in res/values/strings.xml with your own ad unit ID.";
	GridView androidGridView;
	/**
	 * AnalyticsEvent relies on onCreate having assigned this from the application's default
	 * tracker.
	 */
	private static Tracker mTracker;
	/**
	 * Set to 1 by the interstitial listener's onAdLoaded; only while it is 0 does a tap show the
	 * ad or go straight on.
	 */
	private int adshown=0;
	int[] gridViewImageId = { R.drawable.rateapp, R.drawable.shareapp, R.drawable.otherappsenglish, R.drawable.contactusenglish};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		 
		setContentView(R.layout.activity_start);		
		// The interstitial is requested here so it may be ready by the time the song layout is
		// tapped; the click handler checks isLoaded rather than waiting.
		interstitial = new InterstitialAd(this);
		interstitial.setAdUnitId(getString(R.string.adinterEnter));
		AdRequest adRequestInter = new AdRequest.Builder().build();
		interstitial.loadAd(adRequestInter);
			
		 AdView mAdView = (AdView) findViewById(R.id.adView);
		    AdRequest adRequest = new AdRequest.Builder()
		        .build();
		    mAdView.loadAd(adRequest);
			
		// Writing "no" on every creation means the first tap in each new instance of this screen
		// may show the interstitial again.
		SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE); 
		SharedPreferences.Editor editor = prefs.edit();  
        		editor.putString("adshown", "no");  
        		editor.commit();
		 
		AnalyticsApplication application = (AnalyticsApplication) getApplication();
		mTracker = application.getDefaultTracker();
		Log.i(TAG, "Start activity");
		mTracker.setScreenName("Start activity" + " : " + "Home");
		mTracker.send(new HitBuilders.ScreenViewBuilder().build());
		
		
		txtlistensongs = (TextView) findViewById(R.id.txtlistensongs);		
		txtlistensongs.setText(R.string.txtStart);

		songLayout = (LinearLayout) findViewById(R.id.song_layout);
		songLayout.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

		        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE); 
		        String adShownPref = prefs.getString("adshown","no"); 
				// If no ad has loaded, MainActivity opens at once; if one has and the preference
				// is already "yes", it opens directly; otherwise the ad is shown, the preference
				// set to "yes", and MainActivity waits for onAdClosed.
				if (interstitial.isLoaded()) {
					if (adshown==0){
						if("yes".equals(adShownPref)){
							Intent intent = new Intent(StartActivity.this,
									MainActivity.class);
							startActivity(intent);
						}
						else
						{
							interstitial.show();
							SharedPreferences.Editor editor = prefs.edit();  
		            		editor.putString("adshown", "yes");  
		            		editor.commit();
						}
					}

					// The listener is attached on each tap that finds the ad loaded, after show(),
					// so closing the ad sends an analytics event and then opens MainActivity.
					interstitial.setAdListener(new AdListener() {
						@Override
						public void onAdClosed() {
							AnalyticsEvent("Start Activity : Ads","Interstitial");
							Intent intent = new Intent(StartActivity.this,
									MainActivity.class);
							startActivity(intent);
						}

						@Override
						public void onAdLoaded(){
							adshown = 1;
						}
					});
				} else {
					Intent intent = new Intent(StartActivity.this,
							MainActivity.class);
					startActivity(intent);
				}
			}
		});	

			GridViewActivityNew gvan = new GridViewActivityNew(this);
			androidGridView=(GridView)findViewById(R.id.homegridview);
			androidGridView.setAdapter(gvan);
			
			androidGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
		        @Override
		        public void onItemClick(AdapterView<?> parent, View v, int position, long id) {   
		            // Positions follow the drawable order in GridViewActivityNew, 0 through 3.
		            switch(position)
		            {
		            case 0:
		            // The market: URI needs a store app; with none to handle it,
		            // ActivityNotFoundException falls back to the same page over http.
		            try {
		                startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri
		                        .parse("market://details?id=com.taldarex.caledarDaily2016")));
		            } catch (ActivityNotFoundException anfe) {
		                startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri
		                        .parse("http://play.google.com/store/apps/details?id=com.taldarex.caledarDaily2016")));
		            }
		            AnalyticsEvent("Start Activity : Grid","Rate App");
		            break;
		            
		            case 1:                	                	
		                // Any failure to start the share chooser is only printed; the analytics
		                // event is sent either way.
		                try {
		                Intent sendIntent = new Intent(); 
		                sendIntent.setAction(Intent.ACTION_SEND); 
		                sendIntent.setType("text/plain");                           
		                sendIntent.putExtra(Intent.EXTRA_SUBJECT, "Tamil Calendar 2019 Free");
		                sendIntent.putExtra(Intent.EXTRA_TEXT, "Tamil Calendar 2019 Free app! http://play.google.com/store/apps/details?id=com.taldarex.caledarDaily2016");
		                startActivity(Intent.createChooser(sendIntent, "Choose One")); 
		                } catch (Exception e) {
		                        e.printStackTrace();
		                        }
		                        
						AnalyticsEvent("Start Activity : Grid","Share App");
						break;		            

		            
		            case 2:		                
		                // Same market-then-web fallback as case 0, here for the publisher's app
		                // listing.
		                try {
		                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:SampleStudio")));
		                    } catch (ActivityNotFoundException e) {
		                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/developer?id=SampleStudio")));
		                    }
				AnalyticsEvent("Start Activity : Grid","Developer Search : Other Apps");
		            break;
		            


		            case 3:	                		           		                
		                // A mailto SENDTO intent targets mail apps, with the subject filled in
		                // before the chooser opens.
		                Intent i = new Intent(Intent.ACTION_SENDTO, Uri
		                        .fromParts("mailto", "support@mail.example", null));
		                i.putExtra(Intent.EXTRA_SUBJECT, "Regarding Android app 'Tamil Calendar 2019 Free'");
		                startActivity(Intent.createChooser(i, "Send mail"));
				AnalyticsEvent("Start Activity : Grid","Mail");
		            break;
		            
		            }

		        }
		    });		
	}

	/**
	 * Sends one event hit with the given category and action to the shared static tracker.
	 */
	private void AnalyticsEvent(String cat, String action) {
		mTracker.send(new HitBuilders.EventBuilder().setCategory(cat)
				.setAction(action).build());
	}

}
