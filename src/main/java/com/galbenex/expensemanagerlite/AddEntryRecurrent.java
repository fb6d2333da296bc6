/*
 * Screen for creating a recurring income or expense entry. The recurrence type in the launching
 * intent picks the layout and title colour. Tapping a field opens a picker activity, and
 * onActivityResult copies each reply into fields and views. Save first checks the start date
 * through the shared MenuScreen.rs helper, then requires a category, account and amount, fills
 * blank optional fields with "NILL", and hands everything to RecurrentUpdating.addRecurrent before
 * closing.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager.LayoutParams;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

/**
 * Serves as the click listener for the fields that open picker screens; the back, save and
 * more-options controls use their own anonymous listeners.
 */
public class AddEntryRecurrent extends Activity implements OnClickListener {

	String[] paymentmethodarray;
	/**
	 * Positions match the status spinner's rows because adapter1 is built from this array, so the
	 * selected position indexes it directly at save time.
	 */
	String[] statusarray;
	/**
	 * Taken from the launching intent and stored unchanged with the entry; only the income string
	 * is recognised, and every other value is treated as an expense.
	 */
	String recurrenttype;

	String[] repeatarray;
	ArrayAdapter<String> adapter;

	EditText addentryrecurrent_editaccount,// from accounts
			addentryrecurrent_editpayer, addentryrecurrent_edittags, addentryrecurrent_editnotes,
			addentryrecurrent_editbal;

	Spinner addentryrecurrent_editrecurrentcycle, addentryrecurrent_editpaymentmethod, addentryrecurrent_editpaymentstatus;
	TextView addentryrecurrent_notes, addentryrecurrent_paymentmethod, addentryrecurrent_paymentstatus,
			addentryrecurrent_editcycledates, addentryrecurrent_editcat,
			addentryrecurrent_tags;

	/**
	 * Kept as fields so an account reply can look up the row positions of its status and payment
	 * method.
	 */
	ArrayAdapter<String> adapter2;
	ArrayAdapter<String> adapter1;

	/**
	 * Dot-decimal amount string that starts at "0.00" and is replaced by the calculator reply;
	 * every display passes it to Double.parseDouble, so it must stay parseable.
	 */
	String mainamount;
	/**
	 * Written only by the category reply, which is also the only code that sets text on the
	 * category view, so the empty-text check in saveRecurrent keeps these from being null when
	 * stored.
	 */
	String category, subcategory, categoryimage;
	/**
	 * Zero-padded year-month-day strings, set by setCycleDates or by the date screen; maintodate
	 * may instead hold the localized no-end text.
	 */
	String mainfromdate, maintodate, billid;
	/**
	 * Tracks whether the optional fields are showing; it starts false to match the hideMoreOptions
	 * call at the end of onCreate.
	 */
	boolean showMore = false;

	/**
	 * Request codes for startActivityForResult; each reply is accepted only with the result code
	 * checked for its case in onActivityResult, e.g. 5 for accounts, 6 for the calculator.
	 */
	public static final int ACCOUNTS = 5;
	public static final int CALCULATOR = 6;
	public static final int CATEGORY = 7;
	public static final int PAYER = 8;
	public static final int RECURRENTDATES = 13;
	public static final int TAGS = 12;

	String payeetype;
	/**
	 * Starts as the home currency and is replaced by the chosen account's currency, while
	 * tocurrency always stays the home currency.
	 */
	String entryCurrency;
	String tocurrency;
	Context cxt;

	// ADDITIONAL PARAMETERS
	String ending, addfuturedate;

	@Override
	public void onCreate(Bundle savedInstanceState) {

		// The theme is set before super.onCreate and setContentView so the inflated views pick it
		// up, and the fullscreen flag is set before any content is added.
		setTheme(MenuScreen.MENUTHEME);
		getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);

		String titlename, titlecolor;
		// The extra must be present: equals is called on it directly, so a missing value throws a
		// NullPointerException.
		recurrenttype = getIntent().getStringExtra("recurrenttype");
		if (recurrenttype.equals(getResources().getString(R.string.income))) {
			titlecolor = "#3ab305";
			setContentView(R.layout.addincomerecurrent);
			titlename = getResources().getString(R.string.add_income);
		} else {
			titlecolor = "#f64a4a";
			setContentView(R.layout.addexpenserecurrent);
			titlename = getResources().getString(R.string.add_expense);
		}

		// Both layouts must provide the same view ids, because every lookup below is shared.
		FrameLayout addrecurrententry_titleframe = (FrameLayout) findViewById(R.id.addentryrecurrent_titleframe);
		addrecurrententry_titleframe.setBackgroundColor(Color.parseColor(titlecolor));

		RelativeLayout addentryrecurrent_layout = (RelativeLayout) findViewById(R.id.addentryrecurrent_layout);
		addentryrecurrent_layout.setBackgroundColor(MenuScreen.BACKCOLOR);

		cxt = this;

		repeatarray = getResources().getStringArray(R.array.repeat_array);

		// EDITTEXT

		addentryrecurrent_editcycledates = (TextView) findViewById(R.id.addentryrecurrent_editcycledates);

		addentryrecurrent_editcat = (TextView) findViewById(R.id.addentryrecurrent_editcat);
		addentryrecurrent_editbal = (EditText) findViewById(R.id.addentryrecurrent_editbal);
		addentryrecurrent_editaccount = (EditText) findViewById(R.id.addentryrecurrent_editaccount);
		addentryrecurrent_editpayer = (EditText) findViewById(R.id.addentryrecurrent_editpayer);
		addentryrecurrent_editrecurrentcycle = (Spinner) findViewById(R.id.addentryrecurrent_editrecurrentcycle);
		addentryrecurrent_editpaymentmethod = (Spinner) findViewById(R.id.addentryrecurrent_editpaymentmethod);
		addentryrecurrent_editpaymentstatus = (Spinner) findViewById(R.id.addentryrecurrent_editpaymentstatus);
		addentryrecurrent_edittags = (EditText) findViewById(R.id.addentryrecurrent_edittags);
		addentryrecurrent_editnotes = (EditText) findViewById(R.id.addentryrecurrent_editnotes);

		addentryrecurrent_paymentmethod = (TextView) findViewById(R.id.addentryrecurrent_paymentmethod);
		addentryrecurrent_paymentstatus = (TextView) findViewById(R.id.addentryrecurrent_paymentstatus);
		addentryrecurrent_tags = (TextView) findViewById(R.id.addentryrecurrent_tags);
		addentryrecurrent_notes = (TextView) findViewById(R.id.addentryrecurrent_notes);

		TextView addentryrecurrent_moreoptions = (TextView) findViewById(R.id.addentryrecurrent_moreoptions);

		statusarray = MenuScreen.rs.getStatusArray(cxt);

		int[] statuscolor = new int[4];
		// Slot 0 holds no drawable, so the first status row is drawn without an icon; the other
		// slots line up with the following status entries.
		statuscolor[0] = 0;
		statuscolor[1] = R.drawable.status_uncleared;
		statuscolor[2] = R.drawable.status_cleared;
		statuscolor[3] = R.drawable.status_recoincled;
		adapter1 = new StatusSpinner(cxt, R.layout.spinnerlist_status, statusarray, statusarray, statuscolor);

		// size spinners and fields to half the screen width
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// Example: a screen 1080 pixels wide gives 1080 / 2 - 30 = 510 pixels minimum width.
		int button_width = (size.x / 2) - 30;
		addentryrecurrent_editcat.setMinimumWidth(button_width);
		addentryrecurrent_editrecurrentcycle.setMinimumWidth(button_width);
		addentryrecurrent_editaccount.setMinimumWidth(button_width);
		addentryrecurrent_editpaymentstatus.setMinimumWidth(button_width);

		addentryrecurrent_editcat.setHint(new StringBuilder().append(getResources().getString(R.string.category)).append("\n")
				.append(getResources().getString(R.string.subcategory)).toString());

		entryCurrency = MenuScreen.rs.getHomeCurrency(cxt);

		mainamount = "0.00";

		// Before any account is picked, the zero amount is shown in home-currency format.
		addentryrecurrent_editbal.setText(MenuScreen.rs.getAmountInFormat(cxt, Double.parseDouble(mainamount),
				entryCurrency));

		// CYCLE DETAILS
		setCycleDates();
		// The cycle dates field keeps showing its hint until the date screen replies, even though
		// setCycleDates has already filled default dates; these defaults are sent to that screen
		// and replaced by its reply.
		ending = getResources().getString(R.string.yes);
		addfuturedate = getResources().getString(R.string.no);

		addentryrecurrent_editcycledates.setHint(new StringBuilder().append(getResources().getString(R.string.startdate))
				.append("\n").append(getResources().getString(R.string.enddate)).toString());

		payeetype = getIntent().getStringExtra("payeetype");

		tocurrency = MenuScreen.rs.getHomeCurrency(cxt);

		paymentmethodarray = MenuScreen.rs.getPaymentMethodArray(cxt);

		TextView addentryrecurrent_title = (TextView) findViewById(R.id.addentryrecurrent_title);
		addentryrecurrent_title.setText(titlename);
		Button addentryrecurrent_back = (Button) findViewById(R.id.addentryrecurrent_back);
		Button addentryrecurrent_save = (Button) findViewById(R.id.addentryrecurrent_save);

		// Each tap flips showMore and shows or hides the optional status, payment method, notes
		// and tags fields with their labels.
		addentryrecurrent_moreoptions.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (showMore) {
					showMore = false;
					hideMoreOptions();
				} else {
					showMore = true;
					showMoreOptions();
				}
			}
		});

		addentryrecurrent_save.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				saveButtonClicked();
			}
		});
		addentryrecurrent_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// Loaded once and captured by both adapters; it has to be final so the anonymous classes
		// can use it.
		final Typeface face = Typeface.createFromAsset(cxt.getAssets(), "monofonto.ttf");
		adapter2 = new ArrayAdapter<String>(this, R.layout.spinnerlist_right, paymentmethodarray) {
			// Rows may be recycled via convertView, so the font, colour and text are applied again
			// on every bind.
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				((TextView) v).setTypeface(face);
				((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
				((TextView) v).setText(paymentmethodarray[position]);
				return v;
			}

			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View v = super.getDropDownView(position, convertView, parent);
				((TextView) v).setTypeface(face);
				((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
				((TextView) v).setText(paymentmethodarray[position]);
				return v;
			}
		};
		adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		addentryrecurrent_editpaymentmethod.setAdapter(adapter2);

		addentryrecurrent_editpaymentstatus.setAdapter(adapter1);

		adapter = new ArrayAdapter<String>(this, R.layout.spinnerlist_left, repeatarray) {
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				((TextView) v).setTypeface(face);
				((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
				((TextView) v).setText(repeatarray[position]);
				return v;
			}

			public View getDropDownView(int position, View convertView, ViewGroup parent) {
				View v = super.getDropDownView(position, convertView, parent);
				((TextView) v).setTypeface(face);
				((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
				((TextView) v).setText(repeatarray[position]);
				return v;
			}
		};
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		addentryrecurrent_editrecurrentcycle.setAdapter(adapter);
		// Preselects the fifth repeat entry, which requires repeat_array to hold at least five
		// items.
		addentryrecurrent_editrecurrentcycle.setSelection(4);

		// Only these six views are routed to onClick; the spinners handle their own selection.
		addentryrecurrent_editcycledates.setOnClickListener(this);
		addentryrecurrent_editcat.setOnClickListener(this);
		addentryrecurrent_editbal.setOnClickListener(this);
		addentryrecurrent_editaccount.setOnClickListener(this);
		addentryrecurrent_editpayer.setOnClickListener(this);
		addentryrecurrent_edittags.setOnClickListener(this);

		// Optional fields start hidden, matching showMore being false.
		hideMoreOptions();
	}

	private void hideMoreOptions() {
		addentryrecurrent_editpaymentstatus.setVisibility(View.GONE);
		addentryrecurrent_editpaymentmethod.setVisibility(View.GONE);
		addentryrecurrent_editnotes.setVisibility(View.GONE);
		addentryrecurrent_edittags.setVisibility(View.GONE);

		addentryrecurrent_paymentstatus.setVisibility(View.GONE);
		addentryrecurrent_paymentmethod.setVisibility(View.GONE);
		addentryrecurrent_notes.setVisibility(View.GONE);
		addentryrecurrent_tags.setVisibility(View.GONE);
	}

	private void showMoreOptions() {
		addentryrecurrent_editpaymentstatus.setVisibility(View.VISIBLE);
		addentryrecurrent_editpaymentmethod.setVisibility(View.VISIBLE);
		addentryrecurrent_editnotes.setVisibility(View.VISIBLE);
		addentryrecurrent_edittags.setVisibility(View.VISIBLE);

		addentryrecurrent_paymentstatus.setVisibility(View.VISIBLE);
		addentryrecurrent_paymentmethod.setVisibility(View.VISIBLE);
		addentryrecurrent_notes.setVisibility(View.VISIBLE);
		addentryrecurrent_tags.setVisibility(View.VISIBLE);

	}

	/**
	 * Default cycle runs from today to the same month and day a year later; e.g. month index 2 and
	 * day 5 in year Y give "Y-03-05" and "(Y+1)-03-05".
	 */
	private void setCycleDates() {
		// taking current date from calender
		Calendar c = Calendar.getInstance();
		int startYear = c.get(Calendar.YEAR);
		int startMonth = c.get(Calendar.MONTH);
		int startDay = c.get(Calendar.DAY_OF_MONTH);
		int endYear = startYear + 1;

		// Calendar.MONTH is zero-based, so one is added before padding.
		startMonth = startMonth + 1;
		String d;
		if (startDay < 10) {
			d = "0" + startDay;
		} else {
			d = "" + startDay;
		}
		String m;
		if (startMonth < 10) {
			m = "" + "0" + startMonth;
		} else {
			m = "" + startMonth;
		}
		mainfromdate = startYear + "-" + m + "-" + d;
		maintodate = endYear + "-" + m + "-" + d;

	}

	/**
	 * The start date is checked before field validation; showAD runs after saveRecurrent whether
	 * or not that validation passed.
	 */
	private void saveButtonClicked() {
		if (MenuScreen.rs.checkStartDate(cxt, mainfromdate)) {
			saveRecurrent();
			MenuScreen.showAD();
		} else {
			Toast.makeText(getBaseContext(), getResources().getString(R.string.cycle_startdate_mess), Toast.LENGTH_SHORT)
					.show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			case R.id.addentryrecurrent_editcat:
				Intent catintent = new Intent(this, CategoryList.class);
				startActivityForResult(catintent, CATEGORY);
				break;
			case R.id.addentryrecurrent_editcycledates:
				Intent cycdates = new Intent(this, SelectRecurrentDate.class);
				// The current cycle values are sent so the date screen opens with them.
				cycdates.putExtra("fromdate", mainfromdate);
				cycdates.putExtra("todate", maintodate);
				cycdates.putExtra("ending", ending);
				cycdates.putExtra("addfuturedates", addfuturedate);
				startActivityForResult(cycdates, RECURRENTDATES);
				break;

			case R.id.addentryrecurrent_editbal:
				Intent calintent = new Intent(this, Calculator.class);
				startActivityForResult(calintent, CALCULATOR);
				break;
			case R.id.addentryrecurrent_editaccount:
				Intent acctintent = new Intent(this, AccountsList.class);
				startActivityForResult(acctintent, ACCOUNTS);
				break;

			case R.id.addentryrecurrent_editpayer:
				Intent payerintent = new Intent(this, PayeesList.class);
				payerintent.putExtra("payeetype", payeetype);
				// The payee list is launched with the ACCOUNTS code; its reply reaches the PAYER
				// branch by fall-through, traced in onActivityResult.
				startActivityForResult(payerintent, ACCOUNTS);
				break;

			case R.id.addentryrecurrent_edittags:
				Intent tagsintent = new Intent(this, TagsList.class);
				// Sends the shown tags text, which is empty rather than "NILL" before a save.
				tagsintent.putExtra("tags", addentryrecurrent_edittags.getText().toString());
				startActivityForResult(tagsintent, TAGS);
				break;

			default:
				break;
		}
	}

	/**
	 * The category and account views only gain text through picker replies, so empty text means
	 * nothing was picked.
	 */
	private void saveRecurrent() {
		if (addentryrecurrent_editcat.getText().toString().equals("")
				|| addentryrecurrent_editaccount.getText().toString().equals("")
				|| (mainamount.equals(""))) {
			Toast.makeText(getBaseContext(), getResources().getString(R.string.fillallfields), Toast.LENGTH_SHORT).show();
		} else {
			// "NILL" is written into the views themselves as the empty placeholder; the tags reply
			// uses the same marker for no tags.
			if (addentryrecurrent_editpayer.getText().toString().equals(""))
				addentryrecurrent_editpayer.setText("NILL");
			if (addentryrecurrent_edittags.getText().toString().equals(""))
				addentryrecurrent_edittags.setText("NILL");
			if (addentryrecurrent_editnotes.getText().toString().equals(""))
				addentryrecurrent_editnotes.setText("NILL");
			addingRecurrent();
		}
	}

	/**
	 * Last and next due dates both start at the cycle start date. The status is read by spinner
	 * position from statusarray, and the activity closes once the entry is handed off.
	 */
	private void addingRecurrent() {

		RecurrentUpdating rr = new RecurrentUpdating();
		String currentdate = MenuScreen.rs.getCurrentDate();

		String lastdue = mainfromdate;
		String nextdue = mainfromdate;

		rr.addRecurrent(
				cxt,
				currentdate,
				category,
				subcategory,
				addentryrecurrent_editrecurrentcycle.getSelectedItem().toString(),
				mainfromdate,
				lastdue,
				maintodate,
				nextdue,
				mainamount,
				"0",
				addentryrecurrent_editpayer.getText().toString(),
				addentryrecurrent_editaccount.getText().toString(),
				addentryrecurrent_editnotes.getText().toString(),
				categoryimage,
				recurrenttype,
				entryCurrency,
				statusarray[addentryrecurrent_editpaymentstatus.getSelectedItemPosition()].toString(),
				addentryrecurrent_editpaymentmethod.getSelectedItem().toString(),
				addentryrecurrent_edittags.getText().toString(),
				ending,
				addfuturedate,
				tocurrency);
		finish();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// an unmatched result code falls through to the next case; the payer list is started with ACCOUNTS
		switch (requestCode) {
			// Example: a payee reply arrives with request code ACCOUNTS and result 4, fails the 5,
			// 7, 3 and 6 checks in turn, and reaches PAYER, where 4 matches; reordering the cases
			// would break this.
			case ACCOUNTS:
				if (resultCode == 5) {
					String acctName = data.getStringExtra("acctName");
					String acctStatus = data.getStringExtra("acctStatus");
					String acctPayment = data.getStringExtra("acctPayment");
					// The account's currency replaces entryCurrency and the current amount is
					// reformatted in it, so switching accounts changes the shown symbol without
					// changing the number.
					entryCurrency = data.getStringExtra("acctCurrency");

					addentryrecurrent_editbal.setText(MenuScreen.rs.getAmountInFormat(cxt, Double.parseDouble(mainamount),
							entryCurrency));

					// STATUS VALUE SETTING
					addentryrecurrent_editpaymentstatus.setSelection(adapter1.getPosition(acctStatus));

					// PAYMENT METHOD VALUE SETTING
					addentryrecurrent_editpaymentmethod.setSelection(adapter2.getPosition(acctPayment));
					addentryrecurrent_editaccount.setText(acctName);
					break;
				}
			case RECURRENTDATES:
				if (resultCode == 7) {
					mainfromdate = data.getStringExtra("fromdate");
					maintodate = data.getStringExtra("todate");

					ending = data.getStringExtra("ending");
					addfuturedate = data.getStringExtra("addfuturedate");

					// The localized no-end text is shown as it is, since it is not a date the
					// formatter can handle.
					if (maintodate.equals(getResources().getString(R.string.noend))) {
						addentryrecurrent_editcycledates.setText(new StringBuilder().append(
								MenuScreen.rs.getDateInFormat(cxt, mainfromdate)).append("\n").append(maintodate).toString());
					} else {
						addentryrecurrent_editcycledates.setText(new StringBuilder().append(MenuScreen.rs.getDateInFormat(
								cxt, mainfromdate)).append("\n").append(MenuScreen.rs.getDateInFormat(cxt, maintodate)).toString());
					}
					break;
				}

			case TAGS:
				if (resultCode == 3) {
					String tags = data.getStringExtra("Selectedtags");
					// "NILL" from the tags list means no tags, so the field is cleared instead of
					// showing the marker.
					if (tags.equals("NILL"))
						addentryrecurrent_edittags.setText("");
					else
						addentryrecurrent_edittags.setText(tags);
					break;
				}
			case CALCULATOR:
				if (resultCode == 6) {
					// Commas become dots so parseDouble accepts a decimal comma, e.g. "12,50"
					// becomes "12.50".
					mainamount = data.getStringExtra("Selectedamount").replace(",", ".");

					addentryrecurrent_editbal.setText(MenuScreen.rs.getAmountInFormat(cxt, Double.parseDouble(mainamount),
							entryCurrency));
					break;
				}

			case PAYER:
				if (resultCode == 4) {
					String Selectedpayee = data.getStringExtra("Selectedpayee");
					addentryrecurrent_editpayer.setText(Selectedpayee);
					break;
				}

			case CATEGORY:
				if (resultCode == 2) {
					category = data.getStringExtra("SelectedmainCat");
					subcategory = data.getStringExtra("SelectedsubCat");
					categoryimage = data.getStringExtra("Selectedimg");
					addentryrecurrent_editcat.setText(new StringBuilder().append(category).append("\n").append(subcategory).toString());
				}
				// The break sits outside the if because this is the last matched case, so an
				// unmatched result code ends here without changing anything.
				break;
			default:
				break;
		}
	}
}
