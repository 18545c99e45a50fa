/*
 * Runs a single-screen calendar viewer with four tabs (daily sheets, monthly sheets, a holiday
 * list and other reference sheets). Each tab button makes its own layout visible and hides the
 * rest. Daily and monthly sheets are drawable arrays indexed by the static currDay and currMonth.
 * onCreate, the two pickers, the today and this-month buttons, the prev and next buttons and
 * horizontal swipes all update those indices, then hand the chosen drawable to Glide. Calendar
 * dates become indices by subtracting the days or months of 2018 that precede the first sheet, or
 * by adding the 2018 sheets for any other year. Holiday rows come from DatabaseHelper by category
 * and year, and tapping one converts its day of year into a daily index and switches to the daily
 * tab; user actions are reported through an Analytics tracker set in onCreate.
 */
package com.taldarex.caledarDaily2016;

import android.app.DatePickerDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.NavigationView;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SubMenu;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Keeps all screen state in its own fields, so every handler below reads and writes the same
 * indices and views. Implementing the navigation listener lets drawer item taps reach
 * onNavigationItemSelected once onCreate registers this activity on navigationView.
 */
public class MainActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    private static final String TAG="MainActivity";

    static final int DATE_PICKER_ID = 1111;
    /**
     * Step buttons for the daily tab (btnPrev, btnNext) and the monthly tab (btnPrevMonth,
     * btnNextMonth); their clicks call the same bounded step methods that swipes use.
     */
    private Button btnPrev, btnNext, btnPrevMonth, btnNextMonth;
    private int galleryid;
    private GalleryGridAdapter adapter;
    private GridView gridView;
    private ArrayList<Integer> imagelist = new ArrayList<Integer>();
    private ArrayList<String> imageNamelist = new ArrayList<String>();
    /**
     * Replaced by a new dialog on every SelectDate call rather than reused, so each opening starts
     * from fresh bounds and today's date.
     */
    DatePickerDialogWithMaxMinRange datePickerDialog = null;
    /**
     * Declared as the platform DatePickerDialog but assigned a DatePickerDialogWithMaxMinRange in
     * SelectMonth, so that class must extend DatePickerDialog for this field to compile.
     */
    DatePickerDialog monthPickerDialog = null;
    private ArrayList<MyCalendar> calendar = null;
    /**
     * Four content layouts, one per tab, plus LinearLayouts used as buttons; each tab handler
     * makes exactly one of the four layouts visible and gives only its own tab button the colorBtn
     * colour.
     */
    LinearLayout layoutDaily, layoutMonthly, layoutHoliday, layoutOther, btnChangeDate, btnChangeMonth, btnToday, btnThisMonth, btnDaily, btnMonthly,btnHoliday,btnOther;
    /**
     * Year toggles for the holiday and other tabs; the chosen one is coloured colorBtn and its
     * partner grayBtn.
     */
    Button btnHoliday2018,btnHoliday2019,btnOthers2018,btnOthers2019;
    Calendar myCalendar;

    /**
     * Shows the daily sheet; its touch listener in onCreate turns unzoomed horizontal drags into
     * day steps.
     */
    TouchImageView calimage;
    TouchImageView calimageMonthly;
    TouchImageView imgOthers;
    /**
     * catHoliday picks the category passed to DatabaseHelper.GetHoliday, and catOther picks which
     * of the nine other-tab sheets is shown; both are filled from the string arrays declared
     * further down.
     */
    Spinner catHoliday,catOther;
    ListView listHoliday;

    /**
     * Minimum horizontal travel, in the pixel units returned by MotionEvent.getX, that a swipe
     * must exceed before it changes the sheet; the daily and monthly images each have their own
     * constant.
     */
    static final int MIN_DISTANCE = 50, MIN_DISTANCEM=50;
    /**
     * Touch-down and touch-up x positions; the m fields belong to the monthly image, so a gesture
     * on one image never mixes with the other's coordinates.
     */
    private float x1, x2, x1m, x2m;

    /**
     * Rows now shown in listHoliday. The row click handler indexes into this list by position, so
     * every loader below replaces it together with the list adapter.
     */
    List<Holiday> holidays;

    /**
     * Created in onCreate and passed to the dialogs that SelectDate and SelectMonth build, so
     * those methods depend on onCreate having assigned them first.
     */
    DatePickerDialog.OnDateSetListener datePickerOnDateSetListener;
    DatePickerDialog.OnDateSetListener datePickerOnMonthSetListener;
    private DatePickerDialog mDatePickerDialog;
    /**
     * Last date picked in either dialog; SelectDate also overwrites these with today's date before
     * it shows its dialog.
     */
    private int year;
    private int month;
    private int day;
    private int intMinYear, intMinMonth,intMinDay,intMaxYear,intMaxMonth, intMaxDay;
    /**
     * Indices of the displayed daily and monthly sheets, plus the year last mapped. Because they
     * are static, every instance of this activity in the process shares them, and every navigation
     * method reads and writes them directly.
     */
    public static Integer currDay,currMonth, currYear;
    String filePath;
    /**
     * Full-screen ad loaded in onCreate and shown from onBackPressed at most once while the stored
     * adshown flag survives.
     */
    InterstitialAd interstitial;
    NavigationView navigationView;

    /**
     * Static tracker set in onCreate; AnalyticsEvent dereferences it, so no event can be sent
     * before onCreate has assigned it.
     */
    private static Tracker mTracker;

    /**
     * Daily sheets in display order: 426 drawables, the first 61 reached from 2018 dates and the
     * following 365 from 2019. Valid indices therefore run from 0 to 364 + adddaysfor2018 = 425.
     * Every daily loader indexes this array with currDay or with an index derived by the same
     * offsets.
     */
    private int[] images = {
            R.drawable.dt110118,R.drawable.dt110218,R.drawable.dt110318,R.drawable.dt110418,R.drawable.dt110518,R.drawable.dt110618,R.drawable.dt110718,R.drawable.dt110818,R.drawable.dt110918,R.drawable.dt111018,R.drawable.dt111118,R.drawable.dt111218,R.drawable.dt111318,R.drawable.dt111418,R.drawable.dt111518,R.drawable.dt111618,R.drawable.dt111718,R.drawable.dt111818,R.drawable.dt111918,R.drawable.dt112018,R.drawable.dt112118,R.drawable.dt112218,R.drawable.dt112318,R.drawable.dt112418,R.drawable.dt112518,R.drawable.dt112618,R.drawable.dt112718,R.drawable.dt112818,R.drawable.dt112918,R.drawable.dt113018,
            R.drawable.dt120118,R.drawable.dt120218,R.drawable.dt120318,R.drawable.dt120418,R.drawable.dt120518,R.drawable.dt120618,R.drawable.dt120718,R.drawable.dt120818,R.drawable.dt120918,R.drawable.dt121018,R.drawable.dt121118,R.drawable.dt121218,R.drawable.dt121318,R.drawable.dt121418,R.drawable.dt121518,R.drawable.dt121618,R.drawable.dt121718,R.drawable.dt121818,R.drawable.dt121918,R.drawable.dt122018,R.drawable.dt122118,R.drawable.dt122218,R.drawable.dt122318,R.drawable.dt122418,R.drawable.dt122518,R.drawable.dt122618,R.drawable.dt122718,R.drawable.dt122818,R.drawable.dt122918,R.drawable.dt123018,R.drawable.dt123118,
            R.drawable.dt010119,R.drawable.dt010219,R.drawable.dt010319,R.drawable.dt010419,R.drawable.dt010519,R.drawable.dt010619,R.drawable.dt010719,R.drawable.dt010819,R.drawable.dt010919,R.drawable.dt011019,R.drawable.dt011119,R.drawable.dt011219,R.drawable.dt011319,R.drawable.dt011419,R.drawable.dt011519,R.drawable.dt011619,R.drawable.dt011719,R.drawable.dt011819,R.drawable.dt011919,R.drawable.dt012019,R.drawable.dt012119,R.drawable.dt012219,R.drawable.dt012319,R.drawable.dt012419,R.drawable.dt012519,R.drawable.dt012619,R.drawable.dt012719,R.drawable.dt012819,R.drawable.dt012919,R.drawable.dt013019,R.drawable.dt013119,
            R.drawable.dt020119,R.drawable.dt020219,R.drawable.dt020319,R.drawable.dt020419,R.drawable.dt020519,R.drawable.dt020619,R.drawable.dt020719,R.drawable.dt020819,R.drawable.dt020919,R.drawable.dt021019,R.drawable.dt021119,R.drawable.dt021219,R.drawable.dt021319,R.drawable.dt021419,R.drawable.dt021519,R.drawable.dt021619,R.drawable.dt021719,R.drawable.dt021819,R.drawable.dt021919,R.drawable.dt022019,R.drawable.dt022119,R.drawable.dt022219,R.drawable.dt022319,R.drawable.dt022419,R.drawable.dt022519,R.drawable.dt022619,R.drawable.dt022719,R.drawable.dt022819,
            R.drawable.dt030119,R.drawable.dt030219,R.drawable.dt030319,R.drawable.dt030419,R.drawable.dt030519,R.drawable.dt030619,R.drawable.dt030719,R.drawable.dt030819,R.drawable.dt030919,R.drawable.dt031019,R.drawable.dt031119,R.drawable.dt031219,R.drawable.dt031319,R.drawable.dt031419,R.drawable.dt031519,R.drawable.dt031619,R.drawable.dt031719,R.drawable.dt031819,R.drawable.dt031919,R.drawable.dt032019,R.drawable.dt032119,R.drawable.dt032219,R.drawable.dt032319,R.drawable.dt032419,R.drawable.dt032519,R.drawable.dt032619,R.drawable.dt032719,R.drawable.dt032819,R.drawable.dt032919,R.drawable.dt033019,R.drawable.dt033119,
            R.drawable.dt040119,R.drawable.dt040219,R.drawable.dt040319,R.drawable.dt040419,R.drawable.dt040519,R.drawable.dt040619,R.drawable.dt040719,R.drawable.dt040819,R.drawable.dt040919,R.drawable.dt041019,R.drawable.dt041119,R.drawable.dt041219,R.drawable.dt041319,R.drawable.dt041419,R.drawable.dt041519,R.drawable.dt041619,R.drawable.dt041719,R.drawable.dt041819,R.drawable.dt041919,R.drawable.dt042019,R.drawable.dt042119,R.drawable.dt042219,R.drawable.dt042319,R.drawable.dt042419,R.drawable.dt042519,R.drawable.dt042619,R.drawable.dt042719,R.drawable.dt042819,R.drawable.dt042919,R.drawable.dt043019,
            R.drawable.dt050119,R.drawable.dt050219,R.drawable.dt050319,R.drawable.dt050419,R.drawable.dt050519,R.drawable.dt050619,R.drawable.dt050719,R.drawable.dt050819,R.drawable.dt050919,R.drawable.dt051019,R.drawable.dt051119,R.drawable.dt051219,R.drawable.dt051319,R.drawable.dt051419,R.drawable.dt051519,R.drawable.dt051619,R.drawable.dt051719,R.drawable.dt051819,R.drawable.dt051919,R.drawable.dt052019,R.drawable.dt052119,R.drawable.dt052219,R.drawable.dt052319,R.drawable.dt052419,R.drawable.dt052519,R.drawable.dt052619,R.drawable.dt052719,R.drawable.dt052819,R.drawable.dt052919,R.drawable.dt053019,R.drawable.dt053119,
            R.drawable.dt060119,R.drawable.dt060219,R.drawable.dt060319,R.drawable.dt060419,R.drawable.dt060519,R.drawable.dt060619,R.drawable.dt060719,R.drawable.dt060819,R.drawable.dt060919,R.drawable.dt061019,R.drawable.dt061119,R.drawable.dt061219,R.drawable.dt061319,R.drawable.dt061419,R.drawable.dt061519,R.drawable.dt061619,R.drawable.dt061719,R.drawable.dt061819,R.drawable.dt061919,R.drawable.dt062019,R.drawable.dt062119,R.drawable.dt062219,R.drawable.dt062319,R.drawable.dt062419,R.drawable.dt062519,R.drawable.dt062619,R.drawable.dt062719,R.drawable.dt062819,R.drawable.dt062919,R.drawable.dt063019,
            R.drawable.dt070119,R.drawable.dt070219,R.drawable.dt070319,R.drawable.dt070419,R.drawable.dt070519,R.drawable.dt070619,R.drawable.dt070719,R.drawable.dt070819,R.drawable.dt070919,R.drawable.dt071019,R.drawable.dt071119,R.drawable.dt071219,R.drawable.dt071319,R.drawable.dt071419,R.drawable.dt071519,R.drawable.dt071619,R.drawable.dt071719,R.drawable.dt071819,R.drawable.dt071919,R.drawable.dt072019,R.drawable.dt072119,R.drawable.dt072219,R.drawable.dt072319,R.drawable.dt072419,R.drawable.dt072519,R.drawable.dt072619,R.drawable.dt072719,R.drawable.dt072819,R.drawable.dt072919,R.drawable.dt073019,R.drawable.dt073119,
            R.drawable.dt080119,R.drawable.dt080219,R.drawable.dt080319,R.drawable.dt080419,R.drawable.dt080519,R.drawable.dt080619,R.drawable.dt080719,R.drawable.dt080819,R.drawable.dt080919,R.drawable.dt081019,R.drawable.dt081119,R.drawable.dt081219,R.drawable.dt081319,R.drawable.dt081419,R.drawable.dt081519,R.drawable.dt081619,R.drawable.dt081719,R.drawable.dt081819,R.drawable.dt081919,R.drawable.dt082019,R.drawable.dt082119,R.drawable.dt082219,R.drawable.dt082319,R.drawable.dt082419,R.drawable.dt082519,R.drawable.dt082619,R.drawable.dt082719,R.drawable.dt082819,R.drawable.dt082919,R.drawable.dt083019,R.drawable.dt083119,
            R.drawable.dt090119,R.drawable.dt090219,R.drawable.dt090319,R.drawable.dt090419,R.drawable.dt090519,R.drawable.dt090619,R.drawable.dt090719,R.drawable.dt090819,R.drawable.dt090919,R.drawable.dt091019,R.drawable.dt091119,R.drawable.dt091219,R.drawable.dt091319,R.drawable.dt091419,R.drawable.dt091519,R.drawable.dt091619,R.drawable.dt091719,R.drawable.dt091819,R.drawable.dt091919,R.drawable.dt092019,R.drawable.dt092119,R.drawable.dt092219,R.drawable.dt092319,R.drawable.dt092419,R.drawable.dt092519,R.drawable.dt092619,R.drawable.dt092719,R.drawable.dt092819,R.drawable.dt092919,R.drawable.dt093019,
            R.drawable.dt100119,R.drawable.dt100219,R.drawable.dt100319,R.drawable.dt100419,R.drawable.dt100519,R.drawable.dt100619,R.drawable.dt100719,R.drawable.dt100819,R.drawable.dt100919,R.drawable.dt101019,R.drawable.dt101119,R.drawable.dt101219,R.drawable.dt101319,R.drawable.dt101419,R.drawable.dt101519,R.drawable.dt101619,R.drawable.dt101719,R.drawable.dt101819,R.drawable.dt101919,R.drawable.dt102019,R.drawable.dt102119,R.drawable.dt102219,R.drawable.dt102319,R.drawable.dt102419,R.drawable.dt102519,R.drawable.dt102619,R.drawable.dt102719,R.drawable.dt102819,R.drawable.dt102919,R.drawable.dt103019,R.drawable.dt103119,
            R.drawable.dt110119,R.drawable.dt110219,R.drawable.dt110319,R.drawable.dt110419,R.drawable.dt110519,R.drawable.dt110619,R.drawable.dt110719,R.drawable.dt110819,R.drawable.dt110919,R.drawable.dt111019,R.drawable.dt111119,R.drawable.dt111219,R.drawable.dt111319,R.drawable.dt111419,R.drawable.dt111519,R.drawable.dt111619,R.drawable.dt111719,R.drawable.dt111819,R.drawable.dt111919,R.drawable.dt112019,R.drawable.dt112119,R.drawable.dt112219,R.drawable.dt112319,R.drawable.dt112419,R.drawable.dt112519,R.drawable.dt112619,R.drawable.dt112719,R.drawable.dt112819,R.drawable.dt112919,R.drawable.dt113019,
            R.drawable.dt120119,R.drawable.dt120219,R.drawable.dt120319,R.drawable.dt120419,R.drawable.dt120519,R.drawable.dt120619,R.drawable.dt120719,R.drawable.dt120819,R.drawable.dt120919,R.drawable.dt121019,R.drawable.dt121119,R.drawable.dt121219,R.drawable.dt121319,R.drawable.dt121419,R.drawable.dt121519,R.drawable.dt121619,R.drawable.dt121719,R.drawable.dt121819,R.drawable.dt121919,R.drawable.dt122019,R.drawable.dt122119,R.drawable.dt122219,R.drawable.dt122319,R.drawable.dt122419,R.drawable.dt122519,R.drawable.dt122619,R.drawable.dt122719,R.drawable.dt122819,R.drawable.dt122919,R.drawable.dt123019,R.drawable.dt123119,
    };

    /**
     * Days of 2018 before the first daily sheet. A 2018 DAY_OF_YEAR d maps to index d - 1 - 304,
     * so day 305 gives 0 and any earlier day goes negative.
     */
    private int lessdays = 304;
    /**
     * Count of 2018 sheets at the head of images. A 2019 DAY_OF_YEAR d maps to index d - 1 + 61,
     * so day 1 gives 61 and day 365 gives 425.
     */
    private int adddaysfor2018 = 61;
    /**
     * Zero-based 2018 months skipped before the first monthly sheet: Calendar.MONTH 10 maps to 10
     * - 10 = 0 and 11 maps to 1.
     */
    private int lessmonths = 10;
    /**
     * Count of 2018 monthly sheets. Calendar.MONTH m of 2019 maps to m + 2, so months 0 to 11 fill
     * indices 2 to 13.
     */
    private int addmonthsfor2018 = 2;

    /**
     * Monthly sheets: 14 drawables, the 2 reached from 2018 months first and 12 for 2019 after
     * them, so currMonth has to stay within 0 to 13.
     */
    private int[] imagesMonthly = {
            R.drawable.mn1118,
            R.drawable.mn1218,
            R.drawable.mn0119,R.drawable.mn0219,R.drawable.mn0319,R.drawable.mn0419,
            R.drawable.mn0519,R.drawable.mn0619,R.drawable.mn0719,R.drawable.mn0819,R.drawable.mn0919,
            R.drawable.mn1019,R.drawable.mn1119,R.drawable.mn1219,
    };

    /**
     * Other-tab sheets for 2018, one per entry of otherCategories in the same order, because
     * catOther's spinner position indexes this array directly.
     */
    private int[] imagesOthers2018 = {
            R.drawable.others118,R.drawable.others218,R.drawable.others318, R.drawable.others418,R.drawable.others518,R.drawable.others618,R.drawable.others718,R.drawable.others818,R.drawable.others918
    };

    /**
     * Same order and length as imagesOthers2018; used when othersCurrYear is 2019.
     */
    private int[] imagesOthers2019 = {
            R.drawable.others119,R.drawable.others219,R.drawable.others319, R.drawable.others419,R.drawable.others519,R.drawable.others619,R.drawable.others719,R.drawable.others819,R.drawable.others919
    };

    /**
     * Holiday spinner labels. Spinner position p is sent to GetHoliday as category p + 1, so the
     * first label queries category 1 and the sixth queries category 6.
     */
    private String[] holidayCategories = new String[]{
            "Government Holidays","Hindu Festivals","Christian Festivals","Muslim Festivals","Pournami, Amavasai","Subha Mugurtham Days"
    };

    /**
     * Nine labels whose positions line up with the nine sheets in each imagesOthers array. A new
     * label needs a matching drawable appended to both arrays, or its selection would index past
     * their end.
     */
    private String[] otherCategories = new String[]{
            "Suba Mugurtham Natkal","Viradha Natkal","Rahu, Kuligai etc.","Vaasthu Seyyum Natkal","Manaiyadi Sasthiram","Gowri Panjangam","Graha Orai","Palli Vilum Palan", "Numerology"
    };

    /**
     * Year used both to query holidays and to convert a tapped holiday into a daily index. The
     * holiday tab button and the 2019 toggle set it back to 2019.
     */
    private int holidayCurrYear =2019;
    /**
     * Year whose other-tab array is shown; only the 2018 and 2019 toggles change it.
     */
    private int othersCurrYear=2019;

    /**
     * Sets the locale, inflates the layout, starts ads and analytics, binds views, attaches every
     * listener and loads today's sheets. The locale step must come before setContentView so the
     * inflated layout resolves its resources for the new locale, and mTracker must be set before
     * any listener can call AnalyticsEvent.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState){

        // Switches both the JVM default locale and the base context's resource configuration to
        // language code ta, so later resource lookups and Calendar instances created with the
        // default locale use it.
        Locale locale = new Locale("ta");
        Locale.setDefault(locale);
        Resources resources = getBaseContext().getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, dm);


        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Loaded at startup so it has time to finish before onBackPressed checks isLoaded; if it
        // is still loading then, that back press skips the ad.
        interstitial = new InterstitialAd(this);
        interstitial.setAdUnitId(getString(R.string.adinterEnter));
        interstitial.loadAd(new AdRequest.Builder().build());

        // Banner ad from the layout, requested once per onCreate.
        AdView mAdView = (AdView) findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
        // Shown on every launch, and shown again by ShowDate each time a holiday is tapped.
        Toast.makeText(getApplicationContext(), R.string.availabledates, Toast.LENGTH_LONG).show();

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        // The toggle ties the toolbar's navigation icon to the drawer, and syncState makes the
        // icon match the drawer's current open or closed state.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        ActionBarDrawerToggle toggle = new ActionBarDrawerToggle(
                this, drawer, toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawer.addDrawerListener(toggle);
        toggle.syncState();

        // The cast requires the Application object to be AnalyticsApplication and throws
        // ClassCastException otherwise. The tracker is static, so a later onCreate replaces it.
        mTracker = ((AnalyticsApplication) getApplication()).getDefaultTracker();
        Log.i(TAG, "Main activity");
        mTracker.setScreenName("Main activity : Home");
        mTracker.send(new HitBuilders.ScreenViewBuilder().build());

        navigationView = (NavigationView) findViewById(R.id.nav_view);
        navigationView.setNavigationItemSelectedListener(this);
        btnPrev = (Button) findViewById(R.id.btnPrev);
        btnNext = (Button) findViewById(R.id.btnNext);

        btnPrevMonth = (Button) findViewById(R.id.btnPrevMonth);
        btnNextMonth = (Button) findViewById(R.id.btnNextMonth);

        layoutDaily = (LinearLayout) findViewById(R.id.layoutDaily);
        layoutMonthly = (LinearLayout) findViewById(R.id.layoutMonthly);
        layoutHoliday = (LinearLayout) findViewById(R.id.layoutHoliday);
        layoutOther = (LinearLayout) findViewById(R.id.layoutOther);

        btnChangeDate = (LinearLayout) findViewById(R.id.changeDate);
        btnChangeMonth = (LinearLayout) findViewById(R.id.btnChangeMonth);
        btnToday = (LinearLayout) findViewById(R.id.btnToday);
        btnThisMonth = (LinearLayout) findViewById(R.id.btnThisMonth);
        btnDaily = (LinearLayout) findViewById(R.id.btnDaily);
        btnMonthly = (LinearLayout) findViewById(R.id.btnMonthly);
        btnHoliday = (LinearLayout) findViewById(R.id.btnHoliday);
        btnHoliday2018 = (Button) findViewById(R.id.btnHoliday2018);
        btnHoliday2019 = (Button) findViewById(R.id.btnHoliday2019);
        btnOthers2018 = (Button) findViewById(R.id.btnOthers2018);
        btnOthers2019 = (Button) findViewById(R.id.btnOthers2019);
        btnOther = (LinearLayout) findViewById(R.id.btnOther);

        calimage = (TouchImageView) findViewById(R.id.calimage);
        calimageMonthly = (TouchImageView) findViewById(R.id.calimagemonth);
        imgOthers = (TouchImageView) findViewById(R.id.imgOthers);
        catHoliday = (Spinner) findViewById(R.id.catHoliday);
        catOther = (Spinner) findViewById(R.id.catOther);

        listHoliday = (ListView) findViewById(R.id.listHoliday);

        // Tapping a holiday row opens its daily sheet. Position indexes the same holidays list
        // that backs the adapter, and the day of year is read in holidayCurrYear, the year that
        // list was queried for.
        listHoliday.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ShowDate(holidays.get(position).getdayofyear(),holidayCurrYear);//day of year, current year;
            }
        });

        // Initial tab colours give the daily button colorBtn and the other three grayBtn, the same
        // scheme the daily handler applies.
        btnMonthly.setBackgroundColor(getResources().getColor(R.color.grayBtn));
        btnHoliday.setBackgroundColor(getResources().getColor(R.color.grayBtn));
        btnDaily.setBackgroundColor(getResources().getColor(R.color.colorBtn));
        btnOther.setBackgroundColor(getResources().getColor(R.color.grayBtn));

        // Rows use R.layout.spinner for the closed spinner and the platform dropdown item layout
        // for the open list.
        ArrayAdapter<String> holidayadapter = new ArrayAdapter<String>(MainActivity.this,R.layout.spinner, holidayCategories);
        holidayadapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        catHoliday.setAdapter(holidayadapter);
        catHoliday.setSelection(0);

        ArrayAdapter<String> otheradapter = new ArrayAdapter<String>(MainActivity.this,R.layout.spinner, otherCategories);
        otheradapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        catOther.setAdapter(otheradapter);
        // Each selection resets zoom first, so the new sheet does not open magnified at the old
        // offset, then loads the array for othersCurrYear at the chosen position.
        catOther.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
                // position indexes straight into the image array for the selected year. If
                // othersCurrYear is neither 2018 nor 2019, no image is loaded.
                AnalyticsEvent("Main Activity : Others : Item selected", "ID : " + String.valueOf(id));
                imgOthers.resetZoom();
                if(othersCurrYear == 2018) {
                    // Glide loads the drawable asynchronously, caches it on disk under the ALL
                    // strategy and shows R.drawable.plain until it is ready. Every sheet load in
                    // this class uses this same request chain.
                    Glide.with(getApplicationContext())
                            .load(imagesOthers2018[position])
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                            .apply(new RequestOptions().placeholder(R.drawable.plain))
                            .into(imgOthers);
                } else if (othersCurrYear == 2019) {
                    Glide.with(getApplicationContext())
                            .load(imagesOthers2019[position])
                            .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                            .apply(new RequestOptions().placeholder(R.drawable.plain))
                            .into(imgOthers);
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        catOther.setSelection(0);

        catHoliday.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,int position, long id) {
                // A new DatabaseHelper is built on every selection. Position + 1 turns the
                // zero-based spinner position into the category number GetHoliday takes, so the
                // first label asks for category 1 in holidayCurrYear.
                DatabaseHelper db = new DatabaseHelper(getApplicationContext());
                holidays = db.GetHoliday(position+1,holidayCurrYear);

                // A fresh adapter replaces the old one rather than updating it, which keeps
                // listHoliday and the holidays field in step for the row click handler.
                CustomHolidayListAdapter listcustomAdapter = new CustomHolidayListAdapter(MainActivity.this, holidays);
                listcustomAdapter.notifyDataSetChanged();
                listHoliday.setAdapter(listcustomAdapter);
                AnalyticsEvent("Main Activity : Holiday : Item selected", "ID : " + String.valueOf(id));
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        // Turns a horizontal drag on the daily image into a day step. ACTION_DOWN stores the start
        // x. ACTION_UP compares it with the end x and steps only when the image is not zoomed, so
        // panning a zoomed sheet never changes the date. Example: down at 300 and up at 220 gives
        // deltaX -80, whose size passes 50, and since x2 < x1 NextDate runs. Down at 300 and up at
        // 330 travels only 30, so nothing happens.
        calimage.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // getAction is compared directly rather than through getActionMasked, so
                // multi-touch events that carry a pointer index, such as ACTION_POINTER_UP, match
                // no case and are ignored.
                switch(event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        x1 = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        x2 = event.getX();
                        float deltaX = x2 - x1;
                        if(calimage.isZoomed() == false) {
                            if (Math.abs(deltaX) > MIN_DISTANCE) {
                                // Left to Right swipe action
                                if (x2 > x1) {
                                    PrevDate();
                                    AnalyticsEvent("Main Activity : Daily Image ", "Swipe left");
                                } else {
                                    NextDate();
                                    AnalyticsEvent("Main Activity : Daily Image ", "Swipe right");
                                }
                            }
                        }
                        break;
                }

                // Returning false leaves the event unconsumed by this listener, so it still
                // reaches the view's own touch handling and zoom gestures keep working alongside
                // swipe detection.
                return false;
            }
        });

        // Same swipe logic as the daily image, but it uses x1m and x2m and steps by month through
        // PrevMonth and NextMonth.
        calimageMonthly.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                switch(event.getAction()) {

                    case MotionEvent.ACTION_DOWN:
                        x1m = event.getX();
                        break;
                    case MotionEvent.ACTION_UP:
                        x2m = event.getX();
                        float deltaX = x2m - x1m;
                        if(calimageMonthly.isZoomed() == false) {
                            if (Math.abs(deltaX) > MIN_DISTANCEM) {
                                // Left to Right swipe action
                                if (x2m > x1m) {
                                    PrevMonth();
                                    AnalyticsEvent("Main Activity : Monthly Image ", "Swipe left");
                                } else {
                                    NextMonth();
                                    AnalyticsEvent("Main Activity : Monthly Image ", "Swipe right");
                                }
                            }
                        }
                        break;
                }

                return false;
            }
        });

        
       myCalendar = Calendar.getInstance();
        // Picker bounds in Calendar's zero-based months, so maximum 2019, 11, 31 is 31 December
        // 2019.
        intMaxYear=2019;
        intMaxMonth=11;
        intMaxDay=31;
        intMinYear=2018;
        intMinMonth=9;
        intMinDay=1;
        // Today's date seeds the year, month and day fields and the initial sheet indices below.
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

        // Any year other than 2018 is mapped as 2019. A date before November 2018, or the last
        // day of a leap year, gives an index outside the arrays below, so it is held to the
        // nearest sheet.
        if(year == 2018) {
            // Example: 15 November 2018 has DAY_OF_YEAR 319, giving 319 - 1 - 304 = 14, and
            // Calendar.MONTH 10 gives month index 0.
            currDay = c.get(Calendar.DAY_OF_YEAR) - 1 - lessdays;
            currMonth = c.get(Calendar.MONTH) - lessmonths;
            currYear = 2018;
        } else {
            // Example: 15 March 2019 has DAY_OF_YEAR 74, giving 74 - 1 + 61 = 134, and
            // Calendar.MONTH 2 gives 2 + 2 = 4.
            currDay = c.get(Calendar.DAY_OF_YEAR) - 1 + adddaysfor2018;
            currMonth = c.get(Calendar.MONTH) + addmonthsfor2018;
            currYear=2019;
        }
        // The upper clamp is 364 + 61 = 425, the last index of images; a negative daily or monthly
        // index becomes 0.
        currDay = Math.max(0, Math.min(currDay, 364+adddaysfor2018));
        currMonth = Math.max(0, currMonth);

        // Both images are requested before any listener can move currDay or currMonth, so the
        // first sheets shown match today's mapping.
        Glide.with(getApplicationContext())
                .load(images[currDay])
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .apply(new RequestOptions().placeholder(R.drawable.plain))
                .into(calimage);

        Glide.with(getApplicationContext())
                .load(imagesMonthly[currMonth])
                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                .apply(new RequestOptions().placeholder(R.drawable.plain))
                .into(calimageMonthly);

        // Receives the daily picker result. Years other than 2018 and 2019 are refused with a
        // toast. Otherwise the picked date becomes a 1-based day of year, is shifted by the same
        // offsets onCreate uses, and is accepted only if it lands on a sheet.
        datePickerOnDateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                if(selectedYear == 2018 || selectedYear==2019) {
                    // These fields are stored before the range check, so they hold the picked date
                    // even when the sheet is refused.
                    year = selectedYear;
                    month = selectedMonth;
                    day = selectedDay;
                    // set keeps the current time of day and default zone; only the date fields
                    // matter here, because DAY_OF_YEAR is read next.
                    Calendar calendar = Calendar.getInstance(TimeZone.getDefault());
                    calendar.set(year,month,day);
                    int dayofyear = calendar.get(Calendar.DAY_OF_YEAR);
                    // Example: 1 November 2018 is day 305 and becomes 1, while 31 October 2018 is
                    // day 304 and becomes 0, which fails the check below. 1 January 2019 is day 1
                    // and becomes 62.
                    if (selectedYear == 2018)
                        dayofyear = dayofyear - lessdays;
                    if (selectedYear == 2019)
                        dayofyear = dayofyear + adddaysfor2018;
                    // The check is 1-based, accepting 1 to images.length, which is 426.
                    if (dayofyear >= 1 && dayofyear <= images.length) {
                        // Back to the zero-based index, so 62 loads images[61]; currYear is
                        // written only here and in onCreate.
                        currDay = dayofyear - 1;
                        currYear = selectedYear;
                        calimage.resetZoom();
                        Glide.with(getApplicationContext())
                                .load(images[currDay])
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                                .apply(new RequestOptions().placeholder(R.drawable.plain))
                                .into(calimage);
                        AnalyticsEvent("Main Activity : Daily : Date picker","Loaded");
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.txtdatenotavailable, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), R.string.txtdatenotavailable, Toast.LENGTH_SHORT).show();
                }
            }
        };

        // Receives the month picker result the same way as the daily listener, but with month
        // offsets; the picked day is stored in day but plays no part in the index.
        datePickerOnMonthSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(android.widget.DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
                if(selectedYear == 2018 || selectedYear==2019) {
                    year = selectedYear;
                    month = selectedMonth;
                    day = selectedDay;
                    // Months before November 2018 produce a negative index, and the range
                    // check below rejects them.
                    int monthindex = month;
                    // Example: November 2018 is month 10, giving index 0; December 2019 is month
                    // 11, giving 13, the last index of imagesMonthly.
                    if (selectedYear == 2018)
                        monthindex = month - lessmonths;
                    if (selectedYear == 2019)
                        monthindex = month + addmonthsfor2018;
                    // The upper bound 12 + 2 = 14 equals the length of imagesMonthly.
                    if (monthindex >= 0 && monthindex < 12 + addmonthsfor2018) {
                        currMonth = monthindex;
                        calimageMonthly.resetZoom();
                        Glide.with(getApplicationContext())
                                .load(imagesMonthly[currMonth])
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                                .apply(new RequestOptions().placeholder(R.drawable.plain))
                                .into(calimageMonthly);
                        AnalyticsEvent("Main Activity : Monthly : Date picker","Loaded");
                    } else {
                        Toast.makeText(getApplicationContext(), R.string.txtmonthnotavailable, Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getApplicationContext(), R.string.txtmonthnotavailable, Toast.LENGTH_SHORT).show();
                }

            }
        };



        // Switches to the daily tab. The inner try covers hiding the soft keyboard, so a failure
        // there is logged after the tab switch has already happened; the outer try logs anything
        // else thrown while switching.
        btnDaily.setOnClickListener(new View.OnClickListener() {
            public void onClick (View v){
                try {
                    btnMonthly.setBackgroundColor(getResources().getColor(R.color.grayBtn));
                    btnHoliday.setBackgroundColor(getResources().getColor(R.color.grayBtn));
                    btnDaily.setBackgroundColor(getResources().getColor(R.color.colorBtn));
                    btnOther.setBackgroundColor(getResources().getColor(R.color.grayBtn));

                    layoutMonthly.setVisibility(View.GONE);
                    layoutHoliday.setVisibility(View.GONE);
                    layoutDaily.setVisibility(View.VISIBLE);
                    layoutOther.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), R.string.txtzoomdaily, Toast.LENGTH_SHORT).show();
                    AnalyticsEvent("Main Activity : Daily Button","Clicked");
                    try {
                        // The content view's window token identifies this activity's window to the
                        // input method manager; flag 0 hides the keyboard without the
                        // implicit-only restriction.
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                       imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
                    } catch(Exception ex) {
                        ex.printStackTrace();
                    }
                } catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Switches to the monthly tab with the same pattern as the daily handler; the monthly
        // sheet already loaded stays as it was.
        btnMonthly.setOnClickListener(new View.OnClickListener() {
            public void onClick (View v){
                try {
                    btnDaily.setBackgroundColor(getResources().getColor(R.color.grayBtn));
                    btnHoliday.setBackgroundColor(getResources().getColor(R.color.grayBtn));
                    btnMonthly.setBackgroundColor(getResources().getColor(R.color.colorBtn));
                    btnOther.setBackgroundColor(getResources().getColor(R.color.grayBtn));

                    layoutMonthly.setVisibility(View.VISIBLE);
                    layoutDaily.setVisibility(View.GONE);
                    layoutHoliday.setVisibility(View.GONE);
                    layoutOther.setVisibility(View.GONE);
                    Toast.makeText(getApplicationContext(), R.string.txtzoommonthly, Toast.LENGTH_SHORT).show();
                    AnalyticsEvent("Main Activity : Monthly Button", "Clicked");
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
                    } catch(Exception ex) {
                        ex.printStackTrace();
                    }
                } catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Switches to the holiday tab and resets it to 2019 and the first category each time the
        // tab is opened.
        btnHoliday.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    btnDaily.setBackgroundColor(getResources().getColor(R.color.grayBtn));
                    btnHoliday.setBackgroundColor(getResources().getColor(R.color.colorBtn));
                    btnMonthly.setBackgroundColor(getResources().getColor(R.color.grayBtn));
                    btnOther.setBackgroundColor(getResources().getColor(R.color.grayBtn));

                    layoutMonthly.setVisibility(View.GONE);
                    layoutDaily.setVisibility(View.GONE);
                    layoutHoliday.setVisibility(View.VISIBLE);
                    layoutOther.setVisibility(View.GONE);

                    // The year toggles are reset to match the 2019 default set just below.
                    btnHoliday2018.setBackgroundColor(getResources().getColor(R.color.grayBtn));
                    btnHoliday2019.setBackgroundColor(getResources().getColor(R.color.colorBtn));

                    Toast.makeText(getApplicationContext(), "Click on holiday / festival to view the daily sheet", Toast.LENGTH_SHORT).show();
                    AnalyticsEvent("Main Activity : Holiday Button", "Clicked");

                    // holidayCurrYear is set before setSelection(0), so if the spinner reports a
                    // change, its listener already queries the new year. Category 1 is then loaded
                    // directly, because the spinner reports nothing when it is already at position
                    // 0.
                    holidayCurrYear = 2019;
                    catHoliday.setSelection(0);
                    DatabaseHelper db = new DatabaseHelper(getApplicationContext());
                    holidays = db.GetHoliday(1,holidayCurrYear);
                    CustomHolidayListAdapter listcustomAdapter = new CustomHolidayListAdapter(MainActivity.this, holidays);
                    listcustomAdapter.notifyDataSetChanged();
                    listHoliday.setAdapter(listcustomAdapter);

                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
                    } catch(Exception ex) {
                        ex.printStackTrace();
                    }
                }catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Switches the holiday list to 2018, resetting the spinner and reloading category 1 the
        // same way the holiday tab does for 2019. Exceptions here are caught and dropped without
        // being logged.
        btnHoliday2018.setOnClickListener(new View.OnClickListener() {
            public void onClick (View v){
                try {
                    btnHoliday2018.setBackgroundColor(getResources().getColor(R.color.colorBtn));
                    btnHoliday2019.setBackgroundColor(getResources().getColor(R.color.grayBtn));
                    Toast.makeText(getApplicationContext(), "Click on holiday / festival to view the daily sheet", Toast.LENGTH_SHORT).show();

                    holidayCurrYear = 2018;
                    catHoliday.setSelection(0);
                    DatabaseHelper db = new DatabaseHelper(getApplicationContext());
                    holidays = db.GetHoliday(1,holidayCurrYear);
                    CustomHolidayListAdapter listcustomAdapter = new CustomHolidayListAdapter(MainActivity.this, holidays);
                    listcustomAdapter.notifyDataSetChanged();
                    listHoliday.setAdapter(listcustomAdapter);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
                }catch(Exception ex) {

                }

            }
        });

        // 2019 counterpart of the 2018 handler above; it leaves the list in the same state that
        // opening the holiday tab does.
        btnHoliday2019.setOnClickListener(new View.OnClickListener() {
            public void onClick (View v){
                try {
                    btnHoliday2018.setBackgroundColor(getResources().getColor(R.color.grayBtn));
                    btnHoliday2019.setBackgroundColor(getResources().getColor(R.color.colorBtn));
                    Toast.makeText(getApplicationContext(), "Click on holiday / festival to view the daily sheet", Toast.LENGTH_SHORT).show();

                    holidayCurrYear = 2019;
                    catHoliday.setSelection(0);
                    DatabaseHelper db = new DatabaseHelper(getApplicationContext());
                    holidays = db.GetHoliday(1, holidayCurrYear);
                    CustomHolidayListAdapter listcustomAdapter = new CustomHolidayListAdapter(MainActivity.this, holidays);
                    listcustomAdapter.notifyDataSetChanged();
                    listHoliday.setAdapter(listcustomAdapter);
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
                } catch(Exception ex) {

                }
            }
        });

        // Switches to the other tab and, after resetting zoom, reloads index 0 of the
        // othersCurrYear array; the spinner's selection and othersCurrYear are left as they were.
        btnOther.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    btnDaily.setBackgroundColor(getResources().getColor(R.color.grayBtn));
                    btnHoliday.setBackgroundColor(getResources().getColor(R.color.grayBtn));
                    btnMonthly.setBackgroundColor(getResources().getColor(R.color.grayBtn));
                    btnOther.setBackgroundColor(getResources().getColor(R.color.colorBtn));

                    layoutMonthly.setVisibility(View.GONE);
                    layoutDaily.setVisibility(View.GONE);
                    layoutHoliday.setVisibility(View.GONE);
                    layoutOther.setVisibility(View.VISIBLE);

                    imgOthers.resetZoom();
                    if (othersCurrYear == 2018) {
                        Glide.with(getApplicationContext())
                                .load(imagesOthers2018[0])
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                                .apply(new RequestOptions().placeholder(R.drawable.plain))
                                .into(imgOthers);
                    } else if (othersCurrYear == 2019) {
                        Glide.with(getApplicationContext())
                                .load(imagesOthers2019[0])
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                                .apply(new RequestOptions().placeholder(R.drawable.plain))
                                .into(imgOthers);
                    }

                    AnalyticsEvent("Main Activity : Other Button", "Clicked");
                    try {
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(findViewById(android.R.id.content).getWindowToken(), 0);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                } catch(Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        // Selects 2018 for the other tab. othersCurrYear is set before setSelection(0), so any
        // spinner callback loads from the 2018 array, and index 0 is loaded directly for the case
        // where the spinner stays at 0 and reports nothing.
        btnOthers2018.setOnClickListener(new View.OnClickListener() {
            public void onClick (View v){
                try {
                    btnOthers2018.setBackgroundColor(getResources().getColor(R.color.colorBtn));
                    btnOthers2019.setBackgroundColor(getResources().getColor(R.color.grayBtn));

                    othersCurrYear = 2018;
                    catOther.setSelection(0);
                    if (othersCurrYear == 2018) {
                        Glide.with(getApplicationContext())
                                .load(imagesOthers2018[0])
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                                .apply(new RequestOptions().placeholder(R.drawable.plain))
                                .into(imgOthers);
                    } else if (othersCurrYear == 2019) {
                        Glide.with(getApplicationContext())
                                .load(imagesOthers2019[0])
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                                .apply(new RequestOptions().placeholder(R.drawable.plain))
                                .into(imgOthers);
                    }
                } catch(Exception ex) {

                }
            }
        });

        // 2019 counterpart of the handler above, with the same ordering of year, selection and
        // load.
        btnOthers2019.setOnClickListener(new View.OnClickListener() {
            public void onClick (View v){
                try {
                    btnOthers2018.setBackgroundColor(getResources().getColor(R.color.grayBtn));
                    btnOthers2019.setBackgroundColor(getResources().getColor(R.color.colorBtn));

                    othersCurrYear = 2019;
                    catOther.setSelection(0);
                    if (othersCurrYear == 2018) {
                        Glide.with(getApplicationContext())
                                .load(imagesOthers2018[0])
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                                .apply(new RequestOptions().placeholder(R.drawable.plain))
                                .into(imgOthers);
                    } else if (othersCurrYear == 2019) {
                        Glide.with(getApplicationContext())
                                .load(imagesOthers2019[0])
                                .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                                .apply(new RequestOptions().placeholder(R.drawable.plain))
                                .into(imgOthers);
                    }
                } catch(Exception ex) {

                }
            }
        });

        // The date and month change buttons only open the pickers; analytics for them are sent
        // from the picker listeners once a sheet loads.
        btnChangeDate.setOnClickListener(new View.OnClickListener() {
            public void onClick (View v){
                SelectDate();
            }
        });

        // Button steps go through the same bounded PrevDate and NextDate as swipes, so the ends of
        // the images array are guarded in one place.
        btnPrev.setOnClickListener(new View.OnClickListener() {
            public void onClick (View v){
                PrevDate();
                AnalyticsEvent("Main Activity : Prev Date Button","Clicked");
            }
        });

        btnNext.setOnClickListener(new View.OnClickListener() {
            public void onClick (View v){
                NextDate();
                AnalyticsEvent("Main Activity : Next Date Button","Clicked");
            }
        });


        btnChangeMonth.setOnClickListener(new View.OnClickListener() {
            public void onClick (View v){
                SelectMonth();
            }
        });

        btnPrevMonth.setOnClickListener(new View.OnClickListener() {
            public void onClick (View v){
                PrevMonth();
                AnalyticsEvent("Main Activity : Prev Month Button","Clicked");
            }
        });

        btnNextMonth.setOnClickListener(new View.OnClickListener() {
            public void onClick (View v){
                NextMonth();
                AnalyticsEvent("Main Activity : Next Month Button", "Clicked");
            }
        });

        // Today and This Month reload the sheets for the current date without switching tabs.
        btnToday.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Today();

            }
        });

        btnThisMonth.setOnClickListener(new View.OnClickListener() {
            public void onClick (View v){
                ThisMonth();
            }
        });
    }

    /**
     * If the stored adshown flag is not yes and the interstitial is ready, the ad is shown and the
     * flag is saved, so it appears at most once while that preference survives. Whether or not the
     * ad showed, the press then goes on to close an open drawer or fall through to the default
     * back handling.
     */
    @Override
    public void onBackPressed() {
        // Private preferences file MyPref holds the adshown string, and a missing key reads as no.
        SharedPreferences prefs = getApplicationContext().getSharedPreferences("MyPref", MODE_PRIVATE);
        String adShownPref = prefs.getString("adshown", "no");
        if (!"yes".equals(adShownPref)) {
            if (interstitial.isLoaded()) {
                interstitial.show();

                // commit writes synchronously, so the flag is saved before the back press goes on.
                SharedPreferences.Editor editor = prefs.edit();
                editor.putString("adshown", "yes");
                editor.commit();

                // The listener logs the event and finishes the activity once the ad is dismissed;
                // it is attached only on this branch, after show.
                interstitial.setAdListener(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        AnalyticsEvent("Main Activity : Ads", "Interstitial");
                        finish();
                    }
                });
            }
        }

        // With the drawer open, back only closes it; otherwise the default handling runs, which
        // for this activity finishes it.
        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        if (drawer.isDrawerOpen(GravityCompat.START)) {
            drawer.closeDrawer(GravityCompat.START);
        } else {
            super.onBackPressed();
        }
    }


    /**
     * Inflates the toolbar menu; returning true lets it be displayed.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.activity_start, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        item.getItemId();

        return super.onOptionsItemSelected(item);
    }

    private void uncheckAllMenuItems() {
        final Menu menu = navigationView.getMenu();
        for (int i = 0; i < menu.size(); i++) {
            MenuItem menuItem = menu.getItem(i);
            if (menuItem.hasSubMenu()) {
                SubMenu subMenu = menuItem.getSubMenu();
                for (int j = 0; j < subMenu.size(); j++) {
                    MenuItem subMenuItem = subMenu.getItem(j);
                    subMenuItem.setChecked(false);
                }
            } else {
                menuItem.setChecked(false);
            }
        }
    }


    /**
     * The share, contact and privacy items each start an external intent inside their own try, so
     * a missing handler is logged instead of crashing, and each sends an analytics event. Any tap
     * then closes the drawer, and returning true marks the tapped item as selected.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // Handle navigation view item clicks here.
        int id = item.getItemId();

        if (id == R.id.nav_share) {
            try {
                // ACTION_SEND with text/plain behind a chooser lets the user pick any app that
                // accepts shared text.
                Intent intent = new Intent(android.content.Intent.ACTION_SEND);
                intent.setType("text/plain");

                intent.putExtra(Intent.EXTRA_SUBJECT, "Tamil Calendar 2019 Free");
                intent.putExtra(Intent.EXTRA_TEXT, "Tamil Calendar 2019 Free app! http://play.google.com/store/apps/details?id=com.taldarex.caledarDaily2016");
                startActivity(Intent.createChooser(intent, "Choose One"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            AnalyticsEvent("Main Activity : Menu","Share");
        } else if (id == R.id.nav_contact) {
            try {
                // ACTION_SENDTO with a mailto URI offers only apps that handle mailto; only the
                // subject is filled in.
                Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto","support@calendar-app.example", null));
                intent.putExtra(Intent.EXTRA_SUBJECT, "Regarding Android app 'Tamil Calendar 2019 Free'");
                startActivity(Intent.createChooser(intent, "Send mail"));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            AnalyticsEvent("Main Activity : Menu","Contact");
        } else if (id == R.id.nav_privacy) {
            try {
                // Opens the privacy page in whichever app handles ACTION_VIEW for that URI.
                Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://privacy.example/privacy-policy"));
                startActivity(browserIntent);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            AnalyticsEvent("Main Activity : Menu","Privacy");
        }

        DrawerLayout drawer = (DrawerLayout) findViewById(R.id.drawer_layout);
        drawer.closeDrawer(GravityCompat.START);
        return true;
    }

    private void StartActivityMod(String strPkg) {
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + strPkg)));
        } catch (ActivityNotFoundException anfe) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + strPkg)));
        }
    }

    private int mod(int a, int n) {
        int result = a % n;
        if(result < 0) result += n;
        return result;
    }

    /**
     * Builds a fresh daily picker on each call and limits it to 1 November 2018 through the stored
     * maximum. It opens on today's date, tries to hide the day column and shows the dialog; the
     * chosen date arrives in datePickerOnDateSetListener.
     */
    public void SelectDate() {
        datePickerDialog = new DatePickerDialogWithMaxMinRange(MainActivity.this, datePickerOnDateSetListener, intMinYear,0, intMinDay, intMaxYear, intMaxMonth, intMaxDay);
        // These assignments overwrite the fields holding the last picked date with today's date.
        Calendar c = Calendar.getInstance();
        year = c.get(Calendar.YEAR);
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);

            // Calendar month 10 is November. set keeps the current time of day, so the minimum is
            // that time on 1 November 2018 in the default zone.
            Calendar mincalendar = Calendar.getInstance();
            mincalendar.set(2018,10,1);
            datePickerDialog.getDatePicker().setMinDate(mincalendar.getTimeInMillis());

            // The maximum is 31 December 2019 at the current time of day, from the bounds set in
            // onCreate.
            Calendar maxcalendar = Calendar.getInstance();
            maxcalendar.set(intMaxYear, intMaxMonth, intMaxDay);
            datePickerDialog.getDatePicker().setMaxDate(maxcalendar.getTimeInMillis());

            // The dialog opens on today's date whatever sheet is currently displayed.
            datePickerDialog.updateDate(year, month, day);

        datePickerDialog.setTitle(getString(R.string.titlCalDate));

        // Try to hide the day
        try {
            // getDeclaredField sees only fields declared by the runtime class itself, not
            // inherited ones. If that class declares no mDatePicker, NoSuchFieldException is
            // caught below and the dialog is shown with its day column.
            Field pickerField = datePickerDialog.getClass().getDeclaredField("mDatePicker");
            pickerField.setAccessible(true);
            DatePicker datePicker = (DatePicker) pickerField.get(mDatePickerDialog);
            Field[] datePickerFields = datePicker.getClass().getDeclaredFields();
            // Any matching field on the DatePicker's runtime class is read, cast to View and
            // hidden with GONE.
            for (Field field : datePickerFields) {
                if ("mDaySpinner".equals(field.getName()) || "mDayPicker".equals(field.getName())) {
                    field.setAccessible(true);
                    Object dayPicker = field.get(datePicker);
                    ((View) dayPicker).setVisibility(View.GONE);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        datePickerDialog.show();
    }

    /**
     * Month picker with the same range and starting date as SelectDate. When the reflection
     * succeeds, the day and year columns are hidden so only the month is chosen; the result goes
     * to datePickerOnMonthSetListener.
     */
    public void SelectMonth() {
        monthPickerDialog = new DatePickerDialogWithMaxMinRange(MainActivity.this, datePickerOnMonthSetListener, intMinYear,0, intMinDay, intMaxYear, intMaxMonth, intMaxDay);
        Calendar c = Calendar.getInstance();
        // These locals shadow the fields, so unlike SelectDate this method leaves the last picked
        // date untouched.
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        Calendar mincalendar = Calendar.getInstance();
        mincalendar.set(2018,10,1);
        monthPickerDialog.getDatePicker().setMinDate(mincalendar.getTimeInMillis());

        Calendar maxcalendar = Calendar.getInstance();
        maxcalendar.set(intMaxYear, intMaxMonth, intMaxDay);
        monthPickerDialog.getDatePicker().setMaxDate(maxcalendar.getTimeInMillis());

        monthPickerDialog.updateDate(year, month, day);

        monthPickerDialog.setTitle(R.string.txtchangemonth);

        // Try to hide the day and the year
        try {
            // The lookup runs on the dialog's runtime class and reads the DatePicker from
            // monthPickerDialog itself. A missing field ends in NoSuchFieldException below and
            // leaves every column visible.
            Field pickerField = monthPickerDialog.getClass().getDeclaredField("mDatePicker");
            pickerField.setAccessible(true);
            DatePicker datePicker = (DatePicker) pickerField.get(monthPickerDialog);
            Field[] datePickerFields = datePicker.getClass().getDeclaredFields();
            for (Field field : datePickerFields) {
                if ("mDaySpinner".equals(field.getName()) || "mDayPicker".equals(field.getName())) {
                    field.setAccessible(true);
                    Object dayPicker = field.get(datePicker);
                    ((View) dayPicker).setVisibility(View.GONE);
                }
                // Hiding the year as well leaves only the month column; the year still comes from
                // the dialog's date, which starts at today.
                if ("mYearSpinner".equals(field.getName()) || "mYearPicker".equals(field.getName())) {
                    field.setAccessible(true);
                    Object yearPicker = field.get(datePicker);
                    ((View) yearPicker).setVisibility(View.GONE);
                }
            }
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        }

        // Lets back dismiss the dialog.
        monthPickerDialog.setCancelable(true);
        monthPickerDialog.show();
    }

    /**
     * Moves the daily sheet to today with the onCreate mapping but without clamping, so an
     * out-of-range result leaves the sheet and zoom as they are. Example: 31 December 2019 is day
     * 365, giving 364 + 61 = 425, the last sheet. Any year other than 2018 is mapped as 2019 here
     * too, so 1 January 2020 gives index 61.
     */
    private void Today() {
        Calendar c = Calendar.getInstance();
        int dayindex;
        if(c.get(Calendar.YEAR) == 2018) {
            dayindex = c.get(Calendar.DAY_OF_YEAR) - 1 - lessdays;
        } else {
            dayindex = c.get(Calendar.DAY_OF_YEAR) - 1 + adddaysfor2018;
        }

        // A date that maps outside images is ignored, so the shown sheet and zoom stay
        // unchanged.
        if (dayindex >= 0 && dayindex <= 364+adddaysfor2018) {
            currDay = dayindex;
            calimage.resetZoom();
            Glide.with(getApplicationContext())
                    .load(images[currDay])
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(new RequestOptions().placeholder(R.drawable.plain))
                    .into(calimage);
        }

    }

    /**
     * Opens the daily sheet for a holiday, treating dayofyear as a 1-based day of year in CurrYear
     * and shifting it by the same offsets as the date picker. Example: day 15 of 2019 gives 15 +
     * 61 - 1 = 75, and day 359 of 2018 gives 359 - 304 - 1 = 54. When the index passes the check,
     * the sheet loads and the daily tab is selected; otherwise the holiday tab stays as it is.
     */
    private void ShowDate(int dayofyear,int CurrYear) {
        int day = 0;
        if(CurrYear == 2018) {
            day = dayofyear - lessdays - 1;
        } else {
            day = dayofyear + adddaysfor2018 - 1;
        }

        // The availability toast appears on every tap, before the range check, whether or not a
        // sheet is opened.
        Toast.makeText(getApplicationContext(), R.string.availabledates, Toast.LENGTH_LONG).show();

        if (day >= 0 && day <= 365+adddaysfor2018) {
            currDay = day;
            calimage.resetZoom();
           Glide.with(getApplicationContext())
                   .load(images[currDay])
                   .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                   .apply(new RequestOptions().placeholder(R.drawable.plain))
                   .into(calimage);
            // Tab colours and visibility switch as in the daily handler, but without its toast,
            // analytics event or keyboard hiding.
            btnMonthly.setBackgroundColor(getResources().getColor(R.color.grayBtn));
            btnHoliday.setBackgroundColor(getResources().getColor(R.color.grayBtn));
            btnDaily.setBackgroundColor(getResources().getColor(R.color.colorBtn));
            btnOther.setBackgroundColor(getResources().getColor(R.color.grayBtn));

            layoutMonthly.setVisibility(View.GONE);
            layoutHoliday.setVisibility(View.GONE);
            layoutDaily.setVisibility(View.VISIBLE);
            layoutOther.setVisibility(View.GONE);
        }
    }


    /**
     * Monthly counterpart of Today: the current month is mapped with lessmonths or
     * addmonthsfor2018 and applied only if it lands in 0 to 13. Example: June 2019 is MONTH 5,
     * giving index 7, while October 2018 gives -1 and is ignored.
     */
    private void ThisMonth() {
        Calendar c = Calendar.getInstance();
        int monthindex;
        if(c.get(Calendar.YEAR) == 2018) {
            monthindex = c.get(Calendar.MONTH) - lessmonths;
        } else {
            monthindex = c.get(Calendar.MONTH) + addmonthsfor2018;
        }


        if (monthindex >= 0 && monthindex <= 11+addmonthsfor2018) {
            currMonth = monthindex;
            calimageMonthly.resetZoom();
            Glide.with(getApplicationContext())
                    .load(imagesMonthly[currMonth])
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(new RequestOptions().placeholder(R.drawable.plain))
                    .into(calimageMonthly);
        }
    }
    /**
     * Steps back one day unless the first sheet is shown; zoom is reset before loading so the new
     * sheet does not open magnified at the old offset.
     */
    private void PrevDate() {
        if (currDay > 0) {
            currDay--;
            calimage.resetZoom();
            Glide.with(getApplicationContext())
                    .load(images[currDay])
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(new RequestOptions().placeholder(R.drawable.plain))
                    .into(calimage);
        }
    }

    /**
     * Sends one event hit with Eventname as its category and Status as its action; no label or
     * value is set.
     */
    private void AnalyticsEvent(String Eventname,String Status) {
        mTracker.send(new HitBuilders.EventBuilder()
                .setCategory(Eventname)
                .setAction(Status)
                .build());
    }

    /**
     * Steps forward one day while below index 425, the last entry of images, so repeated swipes
     * stop on the final sheet.
     */
    private void NextDate() {
        if (currDay < 364+adddaysfor2018) {
            currDay++;
            calimage.resetZoom();
            Glide.with(getApplicationContext())
                    .load(images[currDay])
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(new RequestOptions().placeholder(R.drawable.plain))
                    .into(calimage);
        }
    }

    /**
     * Steps back one month, stopping at index 0, the first entry of imagesMonthly.
     */
    private void PrevMonth() {
        if (currMonth > 0) {
            currMonth--;
            calimageMonthly.resetZoom();
            Glide.with(getApplicationContext())
                    .load(imagesMonthly[currMonth])
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(new RequestOptions().placeholder(R.drawable.plain))
                    .into(calimageMonthly);
        }
    }

    /**
     * Steps forward one month up to index 13, the last entry of imagesMonthly, resetting zoom
     * before the load.
     */
    private void NextMonth() {
        if (currMonth < 11+addmonthsfor2018) {
            currMonth++;
            calimageMonthly.resetZoom();
            Glide.with(getApplicationContext())
                    .load(imagesMonthly[currMonth])
                    .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.ALL))
                    .apply(new RequestOptions().placeholder(R.drawable.plain))
                    .into(calimageMonthly);
        }
    }
}
