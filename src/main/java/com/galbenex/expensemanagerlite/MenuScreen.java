/*
 * Home menu activity of the expense app. It applies the saved language, theme and back color, then
 * fills a grid of twelve tiles whose labels, icon names and colors are parallel arrays indexed by
 * tile position, and sends a tile or its add button to the matching screen. onCreate builds the
 * screen once; onResume and onConfigurationChanged then pick portrait or landscape sizing and
 * background, and ImageAdapter.getView reads the screen_width and screen_height fields those set.
 * Trial and purchase state live in static fields that showAD reads to decide whether to request
 * the interstitial ad, which the listener from loadAd shows as soon as it arrives. Rate and
 * upgrade dialogs are built either directly or through managed-dialog ids.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class MenuScreen extends Activity{

	/**
	 * Grid labels, built in onCreate in the same order as imagenames, so index i labels the tile
	 * whose icon is imagenames[i] and which menuSelected(i) opens.
	 */
	String titlenames[];	
	/**
	 * Read from ReturnSettings on each onCreate and kept static so they can be read without an
	 * instance; spinnerTextColor is derived from the theme.
	 */
	public static int MENUTHEME, BACKCOLOR, BOTTOMCOLOR, spinnerTextColor;
	/**
	 * Usable tile area in pixels, rewritten by the portrait and landscape setup methods and read
	 * by ImageAdapter.getView to size each tile.
	 */
	int screen_width, screen_height;
	
	String [] arrGroupelements;
	GridView homemenu_gridview;
	RelativeLayout menu_layout;
	Context cxt;
	/**
	 * Static so the static showAD can read it; set from rs.fullversionCheck in onCreate.
	 */
	static Boolean purchased;
	/**
	 * Loaded from the TrialCompleted preference in onCreate and set true there when the days-left
	 * check fails; together with purchased being false it enables ad requests in showAD.
	 */
	static boolean trialCompleted = false;

	/**
	 * Managed-dialog ids handled by onCreateDialog; any other id yields null.
	 */
	private final int FULLVERSION_DIALOG = 3;
	public final static int RATEAPPLICATION_DIALOG = 6;
	public static ReturnSettings rs = new ReturnSettings();

	/**
	 * Drawable names resolved with getIdentifier in getView. The array length sets the grid item
	 * count, so colorsarray, colorsarray1 and titlenames need at least as many entries, since they
	 * are indexed by the same position.
	 */
	String[] imagenames = {"menu_accounts","menu_expense","menu_income","menu_bills","menu_budget_expense","menu_budget_income","menu_payees","menu_payers","menu_categories","menu_calculator","menu_reports","menu_search"};
	/**
	 * Gradient start and end colors per tile; the two arrays hold identical values, so each
	 * gradient comes out as one flat color.
	 */
	String[] colorsarray  = {"#137dc1","#f64a4a","#3ab305", "#ffb634", "#1e388f", "#8f21ff", "#2d9ec1", "#b43cda", "#e5464a", "#7fc511","#505666", "#fdb722"};
	String[] colorsarray1 = {"#137dc1","#f64a4a", "#3ab305", "#ffb634", "#1e388f", "#8f21ff", "#2d9ec1", "#b43cda", "#e5464a", "#7fc511","#505666", "#fdb722"};
	
	@Override
	public void onCreate(Bundle savedInstanceState) {

		cxt = this;
		// Theme, back color and language are fixed before super.onCreate and setContentView so the
		// inflated layout and its strings use them.
		MENUTHEME = rs.getAppTheme(cxt);
		BACKCOLOR = rs.getBackColor(cxt);
		BOTTOMCOLOR = rs.getBottomColor(cxt);
		String defaultLang = Locale.getDefault().getLanguage();
		// Saved language code, defaulting to the device language; replacing the base context's
		// configuration makes later getString calls return that language.
		String langcode = PreferenceManager.getDefaultSharedPreferences(cxt).getString("DefaultLanguage", defaultLang);
    	Locale locale = new Locale(langcode); 
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
		// apply the theme chosen in the settings
		setTheme(MENUTHEME);
		// The full-screen flag is set before the content view is added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.menuscreen);
		
		// The Sherlock no-action-bar theme gets white spinner text; every other theme gets black.
		spinnerTextColor = (MENUTHEME == R.style.Theme_Sherlock_NoActionBar) ? Color.WHITE : Color.BLACK;  
		
		menu_layout = (RelativeLayout)findViewById(R.id.menu_layout);
		menu_layout.setBackgroundColor(BACKCOLOR);
	    //create new interstitialad
	    interstitialAd = new InterstitialAd(this);
	    interstitialAd.setAdUnitId(AD_UNIT_ID_INTERSTITIAL);
	    //attach the interstitial ad listener
		loadAd();
		
		Button menu_settings = (Button)findViewById(R.id.menu_settings);
		Button menu_overview = (Button)findViewById(R.id.menu_overview);		
		TextView menu_upgradeButton = (TextView)findViewById(R.id.menu_upgradeButton);		
		menu_upgradeButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent ii = new Intent(MenuScreen.this, InAppPurchase.class);
				startActivity(ii);
			}
		});
		
		homemenu_gridview = (GridView)findViewById(R.id.homemenu_gridview);
		
		// Label order must match imagenames and the positions used by menuSelected and
		// addButtonClicked; the two budget labels put their section name on a second line.
		List<String> nameslist = new ArrayList<>();
		nameslist.add(getResources().getString(R.string.accounts));
		nameslist.add(getResources().getString(R.string.expenses));
		nameslist.add(getResources().getString(R.string.incomes));
		nameslist.add(getResources().getString(R.string.bills));
		nameslist.add(getResources().getString(R.string.budget) +"\n"+ " ("+getResources().getString(R.string.expenses) +")");
		nameslist.add(getResources().getString(R.string.budget) +"\n"+ " ("+getResources().getString(R.string.incomes) +")");
		nameslist.add(getResources().getString(R.string.payees));
		nameslist.add(getResources().getString(R.string.payers));
		nameslist.add(getResources().getString(R.string.categories));
		nameslist.add(getResources().getString(R.string.calculator));
		nameslist.add(getResources().getString(R.string.statistics));
		nameslist.add(getResources().getString(R.string.search));
		titlenames = nameslist.toArray(new String[nameslist.size()]);
		// The adapter is set only after titlenames is filled, because getView reads it.
		homemenu_gridview.setAdapter(new ImageAdapter(this));
		
		menu_overview.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent ii = new Intent(MenuScreen.this, Summary.class);
				startActivity(ii);						
			}
		});

		menu_settings.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent ii = new Intent(MenuScreen.this, SettingsActivity.class);
				startActivity(ii);
			}
		});
		
		homemenu_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				menuSelected(position);
			}
			
		});
		// check the trailcompleted from shared-preferences
		trialCompleted = PreferenceManager.getDefaultSharedPreferences(cxt).getBoolean("TrialCompleted", false);
												
		// The upgrade button is hidden for full versions; the trial check below runs only for
		// unpurchased copies.
		purchased = rs.fullversionCheck(cxt);
		if(purchased) {			
			menu_upgradeButton.setVisibility(View.GONE);
		}
		if(!purchased) {
	    	// A days-left value below 0 or above 9 counts as an ended trial and is saved, e.g. -1
	    	// or 10 end it while 0 to 9 keep it; nothing here resets the saved true, so it holds
	    	// on later starts.
	    	int daysleft = rs.getFreeVersionDaysLeft(cxt);
	    	if(daysleft < 0 || daysleft > 9) {
	    		PreferenceManager.getDefaultSharedPreferences(cxt).edit().putBoolean("TrialCompleted", true).commit();
	    		trialCompleted = true;
	    	}
		}
		
		// ReturnSettings decides whether to prompt; the dialog's buttons report the answer back to
		// it.
		if(rs.showRateApplicationDialog(cxt)) { 			
			showRateDialog();
		}
		// A restart of the device clears the reminder alarm: while it is enabled, DonnsAlarm sets it
		// again in the background and closes.
		if(getSharedPreferences(DonnsAlarm.PREFS_NAME, MODE_PRIVATE).getBoolean(DonnsAlarm.ALARM_ENABLED, false))
			startActivity(new Intent(this, DonnsAlarm.class).putExtra(DonnsAlarm.AUTOMATIC_SCHEDULE_KEY, true));
	}
	
	/**
	 * Builds the trial-expired prompt directly rather than by id. It cannot be cancelled, and
	 * either button closes this menu, the positive one after opening InAppPurchase.
	 */
	public void showFullVersionDialog() {
		
		// no more usage days available-show dialog to upgrade fullversion
		AlertDialog.Builder ab1 = new AlertDialog.Builder(this);
		ab1.setTitle(getResources().getString(R.string.trailversion_expired)+"!");
		ab1.setMessage(getResources().getString(R.string.upgrade_fullversion));
		ab1.setCancelable(false);
		ab1.setPositiveButton(getResources().getString(R.string.yes), 
				new DialogInterface.OnClickListener() {
		
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent ii = new Intent(MenuScreen.this, InAppPurchase.class);
						startActivity(ii);
						finish();
						dialog.dismiss();
					}
				});
		
		ab1.setNegativeButton(getResources().getString(R.string.no), 
				new DialogInterface.OnClickListener() {
					
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
							finish();
						}
					});
		
		ab1.show();
		
	}
	
	/**
	 * The yes button opens the Play Store page for DBAdapt.packageName and marks the app as rated
	 * through ReturnSettings; cancel passes instead to rs.updateRateEntries.
	 */
	public void showRateDialog() {
		// rate us dialog
		AlertDialog.Builder ab4 = new AlertDialog.Builder(this);
		ab4.setTitle(getResources().getString(R.string.app_name));
		ab4.setMessage(getResources().getString(R.string.rateus));
		ab4.setIcon(rs.getCatImage(cxt, "icon"));
		ab4.setCancelable(false);
		ab4.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog,int which) {

				String PLAY_URL = "https://play.google.com/store/apps/details?id=" + DBAdapt.packageName;
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_URL)));
                rs.setRateApplicationToTrue(cxt);
				dialog.dismiss();
			}
		});
		
		ab4.setNegativeButton(getResources().getString(R.string.cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which) {
				rs.updateRateEntries(cxt);
				dialog.dismiss();
			}
		});
		
		ab4.show();
	}

    private static final String LOG_TAG = "InterstitialSample";

    
    private static final String AD_UNIT_ID_BANNER = "ca-app-pub-0000000000000000/0000000000";
    private static final String AD_UNIT_ID_INTERSTITIAL = "ca-app-pub-0000000000000000/0000000000";

    // An interstitial ad is a full-screen ad that is displayed at natural transition points
    // in your app like between activities or during the pausing of an activity.
    public static InterstitialAd interstitialAd;
    public static AdView bannerAd;

    /**
     * True after the last ad load succeeded, false after a failure.
     */
    Boolean adloaded_success = false;
    
    private void loadAd() {
        // show the interstitial as soon as a requested ad has loaded
    	interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
                adloaded_success = true;
            }
            
            @Override
            public void onAdFailedToLoad(int errorCode) {
            	adloaded_success = false;
            }

        });
    }

    /**
     * Requests an ad only for unpurchased copies whose trial is over; the emulator and the listed
     * device are registered as test devices. Calling this before any onCreate leaves
     * interstitialAd null.
     */
    public static void showAD() {
    	if(!purchased) {
    		if(trialCompleted) {
    			AdRequest adRequest = new AdRequest.Builder()
    			.addTestDevice(AdRequest.DEVICE_ID_EMULATOR)
    			.addTestDevice("INSERT_YOUR_HASHED_DEVICE_ID_HERE")
    			.build();

    			interstitialAd.loadAd(adRequest);
    		}
    	}
    }
			
	@Override
	protected Dialog onCreateDialog(int id) {
		
		// Legacy managed dialogs: showDialog(id) reaches this method once per id and reuses the
		// dialog it returns.
		super.onCreateDialog(id);
		Dialog ad4 = null;
		
		switch(id) {
		
		// Same content as showFullVersionDialog plus the app icon, with a cancel label on the
		// negative button.
		case FULLVERSION_DIALOG:
			AlertDialog.Builder ab1 = new AlertDialog.Builder(this);
			ab1.setTitle(getResources().getString(R.string.trailversion_expired)+"!");
			ab1.setMessage(getResources().getString(R.string.upgrade_fullversion));
			ab1.setIcon(rs.getCatImage(cxt, "icon"));
			ab1.setCancelable(false);
			ab1.setPositiveButton(getResources().getString(R.string.yes), 
					new DialogInterface.OnClickListener() {
				
						@Override
						public void onClick(DialogInterface dialog, int which) {
							Intent ii = new Intent(MenuScreen.this, InAppPurchase.class);
							startActivity(ii);
							finish();
							dialog.dismiss();
						}
					});
			
			ab1.setNegativeButton(getResources().getString(R.string.cancel), 
					new DialogInterface.OnClickListener() {
						
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								finish();
							}
						});
			
			ad4 = ab1.create();
			break;
			
		// Same buttons and effects as showRateDialog.
		case RATEAPPLICATION_DIALOG:
			
			AlertDialog.Builder ab4 = new AlertDialog.Builder(this);
			ab4.setTitle(getResources().getString(R.string.app_name));
			ab4.setMessage(getResources().getString(R.string.rateus));
			ab4.setIcon(rs.getCatImage(cxt, "icon"));
			ab4.setCancelable(false);
			ab4.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog,int which) {

				    String PLAY_URL = "https://play.google.com/store/apps/details?id=" + DBAdapt.packageName;
				    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(PLAY_URL)));	
				    rs.setRateApplicationToTrue(cxt);
					dialog.dismiss();
				}
			});
			
			ab4.setNegativeButton(getResources().getString(R.string.cancel), 
					new DialogInterface.OnClickListener() {
			
						@Override
						public void onClick(DialogInterface dialog, int which) {
							rs.updateRateEntries(cxt);
							dialog.dismiss();
						}
					});
			
			ad4 = ab4.create();
			break;
			
		}
		return ad4;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Orientation is measured from the window size rather than the configuration. It is
		// applied again on every resume, so coming back from settings picks up a changed
		// background style.
		int orien = getRotation(cxt);
		if(orien == 0) {
			setPortraitMenuScreen();
    	} else {
    		setLandscapeMenuScreen();
    	}   
	}
	
	// returns 1 when the display is wider than tall, else 0
	public int getRotation(Context context){
	    Display display = getWindowManager().getDefaultDisplay();
	    Point size = new Point();

	    display.getSize(size);
	    int width = size.x;
	    int height = size.y;
	    // A square display counts as portrait; e.g. 1080 by 1920 gives 0, and 1920 by 1080 gives
	    // 1.
	    return width > height ? 1 : 0;
	}    
    
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
    	super.onConfigurationChanged(newConfig);

    	// Runs only when the activity handles configuration changes itself instead of being
    	// recreated; orientations other than landscape and portrait leave the layout as it was.
    	if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
    		setLandscapeMenuScreen();
    		// code for landscape mode	    		
    	} else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
    		setPortraitMenuScreen();
    		// code for portrait mode
    	}
    }

	/**
	 * In landscape the display height goes into screen_width and the width into screen_height, so
	 * tiles are sized from the short side. Two title bar heights are removed after the cast, e.g.
	 * a 56.5 dimension becomes 56, then 112 px. Six columns put the twelve tiles in two rows.
	 */
	private void setLandscapeMenuScreen() {
		applyBackground(getLandBackground());
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
			    
		display.getSize(size);
		screen_width = size.y;
		screen_height = size.x - (int)getResources().getDimension(R.dimen.titlebar_height)*2;

		int textsize = (int)getResources().getDimension(R.dimen.listview_subtextsize);
		int i = ((screen_height - screen_width/4*4) - (textsize*4))/5;
		homemenu_gridview.setNumColumns(6);
		homemenu_gridview.invalidate();
	}

	/**
	 * Portrait keeps width and height as measured, and three columns give four rows; invalidate
	 * redraws the grid with the new sizes.
	 */
	private void setPortraitMenuScreen() {
		applyBackground(getPortBackground());
	    Display display = getWindowManager().getDefaultDisplay();
	    Point size = new Point();
	    
	    display.getSize(size);
	    screen_width = size.x;
	    screen_height = size.y - (int)getResources().getDimension(R.dimen.titlebar_height)*2;
	    int textsize = (int)getResources().getDimension(R.dimen.listview_subtextsize);
	    int i = ((screen_height - screen_width/4*4) - (textsize*4))/5;
		homemenu_gridview.setNumColumns(3);
		homemenu_gridview.invalidate();
	}

	/**
	 * Maps BackgroundStyle 1 to 7 to fixed drawables and 8 to the user image, with style 1 as
	 * fallback. 9 or any other value gives 0, which applyBackground draws as the plain back color.
	 */
	private int getLandBackground() {
		int res = 0;
    	switch(getBackgroundStyle()) {
    	 
    	case 1: 	    	
    		res = R.drawable.home_land_back1;
    		break;
    	
    	case 2: 
    		res = R.drawable.home_land_back2;
    		break;
    	
    	case 3: 
    		res = R.drawable.home_land_back3;
    		break;
    	
    	case 4: 
    		res = R.drawable.home_land_back4;
    		break;
    	
    	case 5: 
    		res = R.drawable.home_land_back5;
    		break;
    	
    	case 6: 
    		res = R.drawable.home_land_back6;
    		break;
    	
    	case 7: 
    		res = R.drawable.home_land_back7;
    		break;
    	
    	case 8: 
    		res = getCustomBackground(R.drawable.home_land_back1);
    		break;
    		    		    		    		    		
    	case 9: 
    		break;
    		
    	}
    	return res;
	}
	
	/**
	 * Looks for the file named by BackgroundCustomStyle in the app-named photo folder on external
	 * storage. When it exists it is drawn at once and 100 is returned so applyBackground leaves
	 * it; otherwise the given default drawable id is returned.
	 */
	private int getCustomBackground(int defaultres) {

		int res = defaultres;
		String image_name = getBackgroundCustomStyle();
		String appname=getResources().getString(R.string.app_name);		
		String photofolder=getResources().getString(R.string.photo);
		String sdcard1=Environment.getExternalStorageDirectory().getAbsolutePath()+"/"+
				appname+"/"+photofolder + "/" + image_name;
		File f = new File(sdcard1);
		
		if(f.exists()) {
			res = 100;
			compressImage(f);
		}
		return res;
	}
	
	public void compressImage(File imgFile) {
	    // Decodes the whole image at full size and sets it as the menu background.
	    Bitmap myBitmap = BitmapFactory.decodeFile(imgFile.getAbsolutePath());
	    BitmapDrawable d = new BitmapDrawable(myBitmap);
	    menu_layout.setBackgroundDrawable(d);
	}

	/**
	 * Three cases: 0 paints BACKCOLOR, 100 means compressImage already set the image, and any
	 * other value is a drawable id.
	 */
	private void applyBackground(int res) {
		if(res == 0) {
			menu_layout.setBackgroundColor(BACKCOLOR);
		} else if(res != 100) {
			menu_layout.setBackgroundResource(res);
		}
	}
	
	/**
	 * Same style mapping as getLandBackground, using the portrait drawables.
	 */
	private int getPortBackground() {

		int res = 0;
    	switch(getBackgroundStyle()) {
    	 
    	case 1: 
    		res = R.drawable.home_port_back1;
    		break;
    	
    	case 2: 
    		res = R.drawable.home_port_back2;
    		break;
    	
    	case 3: 
    		res = R.drawable.home_port_back3;
    		break;
    	
    	case 4: 
    		res = R.drawable.home_port_back4;
    		break;
    	
    	case 5: 
    		res = R.drawable.home_port_back5;
    		break;
    	
    	case 6: 
    		res = R.drawable.home_port_back6;
    		break;
    	
    	case 7: 
    		res = R.drawable.home_port_back7;
    		break;
    	
    	case 8: 
    		res = getCustomBackground(R.drawable.home_port_back1);
    		break;
    		    		    		    		    		
    	case 9: 
    		break;
    		
    	}
    	return res;
	}

	/**
	 * Positions 0 to 11 match the grid tiles and open their list screens. 12 and 13 open the
	 * add-expense and add-income screens, clearing their from-bills flag first, and 14 opens
	 * Search.
	 */
	protected void menuSelected(int position) {		
		switch(position) {
				case 0: Intent acts = new Intent(MenuScreen.this, com.galbenex.expensemanagerlite.Accounts.class);
						startActivity(acts);
						break;
					
				case 1: Intent expen = new Intent(MenuScreen.this, com.galbenex.expensemanagerlite.Expense.class);
						startActivity(expen);
						break;
				
				case 2: Intent incms = new Intent(MenuScreen.this, com.galbenex.expensemanagerlite.Income.class);
						startActivity(incms);
						break;	
						
				case 3: Intent bills = new Intent(MenuScreen.this, com.galbenex.expensemanagerlite.Bills.class);
						startActivity(bills);
						break;	
						
				case 4: Intent bud = new Intent(MenuScreen.this, com.galbenex.expensemanagerlite.BudgetSubCatList.class);
						startActivity(bud);
						break;	
						
				case 5: Intent budinc = new Intent(MenuScreen.this, com.galbenex.expensemanagerlite.BudgetSubCatIncomeList.class);
						startActivity(budinc);
						break;	

				case 6: Intent payes = new Intent(MenuScreen.this, com.galbenex.expensemanagerlite.Payees.class);
						startActivity(payes);
						break;	
						
				case 7: Intent payer = new Intent(MenuScreen.this, com.galbenex.expensemanagerlite.Payers.class);
						startActivity(payer);
						break;	
						
				case 8: Intent rep = new Intent(MenuScreen.this, com.galbenex.expensemanagerlite.CategoryList.class);
						startActivity(rep);
						break;	

				case 9: Intent sear = new Intent(MenuScreen.this, com.galbenex.expensemanagerlite.Calculator.class);
						startActivity(sear);
						break;					
					
				case 10: Intent cat = new Intent(MenuScreen.this, com.galbenex.expensemanagerlite.ReportsList.class);
						startActivity(cat);
						break;

				case 11: Intent srch = new Intent(MenuScreen.this, com.galbenex.expensemanagerlite.Search.class);
						startActivity(srch);
						break;

				case 12:
					AddExpense.AddExpenseFromBills=false;
					Intent addexp = new Intent(MenuScreen.this, com.galbenex.expensemanagerlite.AddExpense.class);
					startActivity(addexp);
					break;				
					
				case 13:
					AddIncome.AddIncomeFromBills=false;
					Intent addinc = new Intent(MenuScreen.this, com.galbenex.expensemanagerlite.AddIncome.class);
					startActivity(addinc);
					break;					
					
				case 14:
					Intent addbill = new Intent(MenuScreen.this, com.galbenex.expensemanagerlite.Search.class);
					startActivity(addbill);
					break;
			}
	}
		 
   /**
    * IconStyle 1 gives a rounded-rectangle gradient with radius 25 and 2 an oval gradient of 100
    * by 100. 3 and 4 use fixed border drawables, while 5 and any other value leave the background
    * unchanged.
    */
   @SuppressWarnings("deprecation")
   private void setIconBackground(ImageView icon, int position) {
	   
	   
	    switch(getIconStyle()) {
	    	 
	    		case 1: GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BR_TL,new int[]{Color.parseColor(colorsarray[position]), Color.parseColor(colorsarray1[position])});
	    		         gd.setShape(GradientDrawable.RECTANGLE);
	    		         gd.setCornerRadius(25f);
	    		         
	    		         // The gradient is wrapped in a one-layer LayerDrawable before being set
	    		         // as the background.
	    		         Drawable[] d = new Drawable[1];
		    		       d[0] = gd;	    		         
	    	    	     LayerDrawable composite1 = new LayerDrawable(d);
	    		   		 icon.setBackgroundDrawable(composite1);	    		      	    		         
	    		   		 break;	    		
	    		      	    				
	    		case 2: GradientDrawable gd1 = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,new int[]{Color.parseColor(colorsarray[position]), Color.parseColor(colorsarray1[position])});
	    			    gd1.setShape(GradientDrawable.OVAL);
	    			    gd1.setSize(100, 100);
	    			    

	    				Drawable[] d1 = new Drawable[1];
	  		    		 d1[0] = gd1;	    		         
	    	    		 LayerDrawable composite2 = new LayerDrawable(d1);
	    		      	 icon.setBackgroundDrawable(composite2);
	    		      	break;

	    		case 3: icon.setBackgroundResource(R.drawable.whiteborder_background);
	    				break;
	    				
	    		case 4: icon.setBackgroundResource(R.drawable.whiteborder_ovalbackground);
	    				break;
	    				
	    		case 5: break;	    						    		
	    		    		
	    }
   }
     
   /**
    * Adapter over imagenames; each item and item id is simply its position.
    */
   public class ImageAdapter extends BaseAdapter { 
     
     private Context mContext; 
     public ImageAdapter(Context c) { 
    	 mContext = c; 	       	 
     } 
     
     //---returns the number of images---
     @Override
     public int getCount() { 
       return imagenames.length; 
     } 
     
     //---returns the ID of an item---
     @Override
     public Object getItem(int position) { 
       return position; 
     } 
     
     @Override
     public long getItemId(int position) { 
       return position; 
     } 
     
     //---returns the menu item view---
     @Override
     public View getView(final int position, View convertView, ViewGroup parent) {     
    	 
    	 LayoutInflater inflater = (LayoutInflater)cxt.getSystemService(Context.LAYOUT_INFLATER_SERVICE);	    		
    	 View gridView; 
    	 // A new view is inflated only when none is recycled. Tile contents and click listeners are
    	 // set on every call.
    	 if (convertView == null) { 
           
    		 gridView = new View(MenuScreen.this.cxt);    		 
    		// get layout from homeicon_layout.xml
    		 gridView = inflater.inflate(R.layout.homeicon_layout, null);
    	 } else {
    		 gridView = convertView;
    	 }
    		 // set value into textview
    		 TextView textView = (TextView)gridView
                           .findViewById(R.id.menu_titlename);
    		 
    		 textView.setText(titlenames[position]); 
    		 textView.setTextColor(Color.WHITE);
             ImageView imageView = (ImageView)gridView.findViewById(R.id.menu_icon);
             ImageView imageLogo = (ImageView)gridView.findViewById(R.id.menu_logo);
             Button menuAdd = (Button)gridView.findViewById(R.id.menu_add);    	             
    		 
    		 // Tile sizes in pixels come from the current screen fields; e.g. screen_width 1080
    		 // gives a 120 px add button, a 270 px logo, and a 360 px wide icon and label.
    		 menuAdd.getLayoutParams().height = screen_width/9;
             menuAdd.getLayoutParams().width = screen_width/9;
    		 imageLogo.getLayoutParams().height = screen_width/4;
             imageLogo.getLayoutParams().width = screen_width/4;    		                 
             imageView.getLayoutParams().height = screen_height/4;
     		 imageView.getLayoutParams().width = screen_width/3;
             
             textView.getLayoutParams().width = screen_width/3;
             
    		 String uri = "drawable/" + imagenames[position]; 	        		 		 
    		 setIconBackground(imageView, position);    		 
    			 
    		 // The add button shows only for positions 0, 1, 2, 3, 6 and 7, the ones
    		 // addButtonClicked handles; the others are made invisible but keep their space.
    		 if(position!=4 && position!=5 && position!=8 && position!=9 && position!=10 && position!=11) {
    			 menuAdd.setVisibility(View.VISIBLE); 
    		 } else {
    			 menuAdd.setVisibility(View.INVISIBLE);
    		 }        		 
    		        		
    		 // Looks up the drawable id in this package from the "drawable/name" form.
    		 imageLogo.setImageResource(getResources().getIdentifier(uri, null, getPackageName()));    		             		     		           		        		        		 	            		      
    		 
    		 // Listeners are replaced on every call because a recycled view may now show another
    		 // position; the captured final position picks the target.
    		 imageLogo.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {					
					menuSelected(position);					
				}
			});
    		 
    		 menuAdd.setOnClickListener(new View.OnClickListener() {
 				
 				@Override
 				public void onClick(View v) {					
 					addButtonClicked(position);					
 				}
 			});
    		 
		 return gridView; 
     }
     
     /**
      * Opens the add screen for an account, expense, income or bill, or AddPayee for both payees
      * and payers, told apart by the localized "payeetype" extra. The static from-bills flags are
      * cleared before AddExpense or AddIncome opens, and other positions do nothing.
      */
     protected void addButtonClicked(int position) {
    	 
    	if(position == 0) {
    	   		
	    	Intent acts = new Intent(MenuScreen.this, AddAccount.class);
			startActivity(acts);
    	} else if(position == 1) {
    		AddExpense.AddExpenseFromBills=false;
    		Intent acts = new Intent(MenuScreen.this, AddExpense.class);
			startActivity(acts);
    	} else if(position == 2) {
    		AddIncome.AddIncomeFromBills=false;
    		Intent acts = new Intent(MenuScreen.this, AddIncome.class);
			startActivity(acts);
    	} else if(position == 3) {
    		Intent acts = new Intent(MenuScreen.this, AddBills.class);
			startActivity(acts);
    	} else if(position == 6) {
    		Intent addinc = new Intent(MenuScreen.this, AddPayee.class);
    		addinc.putExtra("payeetype", getResources().getString(R.string.payee));
			startActivity(addinc);
    	} else if(position == 7) {
    		Intent addinc = new Intent(MenuScreen.this, AddPayee.class);
    		addinc.putExtra("payeetype", getResources().getString(R.string.payer));
			startActivity(addinc);
    	} 
     }
   }	
   
    /**
     * Builds a 100 by 100 rounded rectangle (radius 20) from the tile's color pair, wrapped in a
     * one-layer LayerDrawable.
     */
    public Drawable getBackgroundColor(int position) {
    	
		GradientDrawable gd = new GradientDrawable(GradientDrawable.Orientation.BOTTOM_TOP,new int[]{Color.parseColor(colorsarray[position]), Color.parseColor(colorsarray1[position])});
		gd.setShape(GradientDrawable.RECTANGLE);
		gd.setSize(100, 100);
		gd.setCornerRadius(20f);
				
		Drawable[] d = new Drawable[1];
  		     d[0] = gd;	    		         
  		     LayerDrawable composite1 = new LayerDrawable(d);
		return composite1;
    }
   
    /**
     * Reads the saved IconStyle from default preferences, falling back to 1.
     */
    public int getIconStyle() { 
    	
     	 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
     	 int bp = prefs.getInt("IconStyle", 1);
     	 return bp;
    }
    
    /**
     * Reads the saved BackgroundStyle, falling back to 1, which selects the first fixed
     * background.
     */
    public int getBackgroundStyle() { 
    	
     	 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
     	 int bp = prefs.getInt("BackgroundStyle", 1);
     	 return bp;
    }
     
    /**
     * Reads the file name searched by getCustomBackground, falling back to "home_land_back1".
     */
    public String getBackgroundCustomStyle() { 
    	
     	 SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
     	 String bp = prefs.getString("BackgroundCustomStyle", "home_land_back1");
     	 return bp;
    }

    @Override
    public void onBackPressed() {
    	super.onBackPressed();
    }
}
