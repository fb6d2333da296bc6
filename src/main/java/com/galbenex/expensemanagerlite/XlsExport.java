/*
 * Lets the user pick an account and a date range, then writes that account's transactions in the
 * range to an .xls spreadsheet using the jxl library. onCreate loads the account strings from
 * ReturnSettings, shows them through the Demo adapter and sets the default range, from the first
 * day of the current month to today. The date pickers update both the displayed dates and the
 * yyyy-MM-dd strings used for the query. Tapping an account runs createCSV, which prepares the
 * file path, then write. write builds the workbook: createLabel creates the cell formats and
 * header row that createContent then relies on.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

import jxl.CellView;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.format.UnderlineStyle;
import jxl.write.Label;
import jxl.write.WritableCellFormat;
import jxl.write.WritableFont;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;
import jxl.write.WriteException;
import jxl.write.biff.RowsExceededException;

public class XlsExport extends Activity implements AdapterView.OnItemClickListener {

	ListView csvexport_listview;

	/**
	 * Each entry is a colon-separated account record: field 0 is the name shown in the list and
	 * used as the file name, and field 3 is passed on as the currency.
	 */
	String[] acctarray;

	ReturnSettings rs = new ReturnSettings();

	TextView csvexport_fromdateedit, csvexport_todateedit;

	// date and time
	private int fromYear, fromMonth, fromDay, toYear, toMonth, toDay;
	/**
	 * Range bounds as zero-padded year-month-day strings, rebuilt by the update*Display methods
	 * and handed unchanged to the details query.
	 */
	String csv_startmaindate, csv_endmaindate;

	/**
	 * Ids passed to showDialog and matched in onCreateDialog.
	 */
	private final int FROM_DATE_DIALOG = 1, TO_DATE_DIALOG = 2;

	Context cxt;

	List<Object> objlist = new ArrayList<Object>();

	Object[] objarray;

	/**
	 * Output path, which must be set by setOutputFile before write runs.
	 */
	private String inputFile;

	/**
	 * Plain and header formats stay null until createLabel creates them, so content cells can only
	 * be added after the header row.
	 */
	private WritableCellFormat times;

	private WritableCellFormat timesBoldUnderline;

	String[] detailsarray;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Theme and fullscreen flags are applied before super.onCreate and setContentView so the
		// window is built with them.
		this.setTheme(MenuScreen.MENUTHEME);
		getWindow()
				.setFlags(
						WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.csvexport);
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

		cxt = this;

		FrameLayout export_titleframe = (FrameLayout) findViewById(R.id.export_titleframe);
		export_titleframe.setBackgroundColor(cxt
				.getColor(R.color.reports_color));

		RelativeLayout export_layout = (RelativeLayout) findViewById(R.id.export_layout);
		export_layout.setBackgroundColor(MenuScreen.BACKCOLOR);

		// === title Layout Initialization ===/
		TextView export_title = (TextView) findViewById(R.id.export_title),

		export_back = (TextView) findViewById(R.id.export_back);

		export_title.setText(getResources().getString(R.string.export)
				+ " (.xls)");

		export_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});

		csvexport_listview = (ListView) findViewById(R.id.csvexport_listview);

		csvexport_fromdateedit = (TextView) findViewById(R.id.csvexport_fromdateedit);

		csvexport_todateedit = (TextView) findViewById(R.id.csvexport_todateedit);

		// === get the account list ===//
		acctarray = rs.getAccountsList(cxt);

		// === for the listview ===//
		csvexport_listview.setAdapter(new Demo(this));

		csvexport_fromdateedit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(FROM_DATE_DIALOG);
			}
		});

		csvexport_todateedit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				showDialog(TO_DATE_DIALOG);
			}
		});

		// get the current date
		final Calendar cal = Calendar.getInstance();

		// from date starts at the first day of the current month
		fromYear = toYear = cal.get(Calendar.YEAR);
		fromMonth = toMonth = cal.get(Calendar.MONTH);
		toDay = cal.get(Calendar.DAY_OF_MONTH);
		// Day 1 with the current month makes the default range cover the month so far.
		fromDay = 1;
		updateFromDateDisplay();
		updateToDateDisplay();
		csvexport_listview.setOnItemClickListener(this);

	}

	// ====== from date handler ====//

	private DatePickerDialog.OnDateSetListener fromDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			fromYear = year;
			fromMonth = monthOfYear;
			fromDay = dayOfMonth;
			updateFromDateDisplay();
		}
	};

	// ====== to date handler ====//

	private DatePickerDialog.OnDateSetListener toDateSetListener = new DatePickerDialog.OnDateSetListener() {
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
			toYear = year;
			toMonth = monthOfYear;
			toDay = dayOfMonth;

			updateToDateDisplay();
		}
	};

	/**
	 * The activity keeps dialogs built here for later showDialog calls, so each picker opens at
	 * the values stored when it was first created.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case FROM_DATE_DIALOG:

			return new DatePickerDialog(this, fromDateSetListener, fromYear,
					fromMonth, fromDay);

		case TO_DATE_DIALOG:

			return new DatePickerDialog(this, toDateSetListener, toYear,
					toMonth, toDay);
		}
		// Any id other than the two pickers gets no dialog.
		return null;
	}

	private void updateToDateDisplay() {
		// Calendar months are zero-based, so a toMonth of 2 becomes 3 and is padded to "03"; days
		// below 10 are padded the same way.
		int actualmonth = toMonth + 1;

		String y = "" + toYear;
		String d = (toDay < 10 ? "0" + toDay : "" + toDay);
		String m = (actualmonth < 10 ? "0" + actualmonth : "" + actualmonth);

		csv_endmaindate = y + "-" + m + "-" + d;

		// The label shows the date in the user's configured format, while csv_endmaindate keeps
		// the fixed form the query needs.
		csvexport_todateedit.setText(rs.getDateInFormat(cxt, csv_endmaindate));

	}

	private void updateFromDateDisplay() {

		int actualmonth = fromMonth + 1;

		String y = "" + fromYear;
		String d = (fromDay < 10 ? "0" + fromDay : "" + fromDay);
		String m = (actualmonth < 10 ? "0" + actualmonth : "" + actualmonth);

		csv_startmaindate = y + "-" + m + "-" + d;

		csvexport_fromdateedit
				.setText(rs.getDateInFormat(cxt, csv_startmaindate));

	}

	/**
	 * Supplies one row per account string, showing only the name field with the image hidden.
	 */
	public class Demo extends BaseAdapter {
		private Context mContext;

		public Demo(Context c) {
			mContext = c;
		}

		public int getCount() {
			return acctarray.length;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		public View getView(int position, View convertView, ViewGroup parent) {

			View v = ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE))
					.inflate(R.layout.category_listview_layout, null);

			TextView categoryname_listview = (TextView) v
					.findViewById(R.id.categoryname_listview);

			ImageView categoryimage_listview = (ImageView) v
					.findViewById(R.id.categoryimage_listview);

			categoryimage_listview.setVisibility(View.GONE);

			// Only the part before the first colon is shown.
			categoryname_listview.setText(acctarray[position].split("[:]")[0]);

			return v;

		}

	}

	// ====== click handler for listview ======//

	public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

		// The record must have at least four colon-separated fields, since det[3] is read as the
		// currency.
		String[] det = acctarray[arg2].split("[:]");

		// Both checked failures end the same way: a stack trace and a long toast with the message.
		try {
			createCSV(det[0], det[3]);
		} catch (WriteException e) {
			e.printStackTrace();
			Toast.makeText(cxt, "Export failed: " + e.getMessage(),
					Toast.LENGTH_LONG).show();
		} catch (IOException e) {
			e.printStackTrace();
			Toast.makeText(cxt, "Export failed: " + e.getMessage(),
					Toast.LENGTH_LONG).show();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	// === deletes the file at the given path ===//

	public boolean deleteFile(String file) {
		// Overrides Context.deleteFile, so on this activity the argument is a full path rather
		// than a private file name; the result of File.delete is not checked and true is returned
		// either way.
		File f = new File(file);
		f.delete();
		return true;
	}

	// === checks whether a file exists at the given path ===//

	public boolean checkFile(String filename) {

		File f = new File(filename);
		return f.exists();
	}

	@Override
	protected void onPause() {

		super.onPause();
	}

	protected void createCSV(String acctname, String currency)
			throws WriteException, IOException {

		String appname = getResources().getString(R.string.app_name);

		// Files go to a folder named after the app, with an XLS subfolder, under the external
		// storage root; each account writes to its own name with .xls.
		String path = Environment.getExternalStorageDirectory() + "/" + appname
				+ "/XLS/";

		String outFileName = path + acctname + ".xls";

		File Directory = new File(path);

		// mkdirs also creates the app folder if that is missing.
		if (!Directory.exists()) {
			Directory.mkdirs();
		}

		boolean check = checkFile(outFileName);

		// Any earlier export for the same account is removed first, so the workbook is written to
		// a fresh file.
		if (check) {
			// file exist

			deleteFile(outFileName);

		}

		// The path is shown before writing starts, so it appears even if the write then fails.
		Toast.makeText(getBaseContext(), outFileName, Toast.LENGTH_LONG).show();

		// write reads inputFile, so this must happen first.
		setOutputFile(outFileName);

		write(acctname, currency);

	}

	public void getAccountDetails(String acctName, String currency) {

		// Fills detailsarray with the records for this account and currency between the two stored
		// range strings; createContent reads it right after.
		detailsarray = rs.getAccountDetailsBetweenDatesForCSV(cxt, acctName,
				currency, csv_startmaindate, csv_endmaindate);
	}

	public void setOutputFile(String inputFile) {
		this.inputFile = inputFile;
	}

	public void write(String acctname, String currency) throws IOException,
			WriteException {
		File file = new File(inputFile);
		WorkbookSettings wbSettings = new WorkbookSettings();

		wbSettings.setLocale(new Locale("en", "EN"));

		// createWorkbook opens the target file; the closed flag below tracks whether the normal
		// close was reached.
		WritableWorkbook workbook = Workbook.createWorkbook(file, wbSettings);
		boolean closed = false;
		try {
			workbook.createSheet("Report", 0);

			WritableSheet excelSheet = workbook.getSheet(0);

			createLabel(excelSheet);

			createContent(excelSheet, acctname, currency);

			// jxl needs write before close, or the file holds no sheet data.
			workbook.write();
			workbook.close();
			closed = true;
		} finally {
			// On any exception the workbook is closed quietly and the partial file is deleted,
			// then the exception continues to the caller.
			if (!closed) {
				try {
					workbook.close();
				} catch (Exception ignored) {
				}
				file.delete();
			}
		}

	}

	private void createContent(WritableSheet sheet, String acctname,
			String currency) throws WriteException, RowsExceededException {
		// one row per transaction, starting below the caption row

		Compare comp = new Compare();
		comp.budgetdatecheck = false;

		getAccountDetails(acctname, currency);

		// Row 0 holds the captions, so record i goes to row i + 1 with serial number i + 1; the
		// first record lands in row 1 with S.No 1.
		for (int i = 0; i < detailsarray.length; i++) {
			// Each record needs at least 11 colon-separated fields. They fill the columns as
			// follows: 0 row id, 5 category, 1 subcategory, 4 account, 3 date, 2 amount, and 6 to
			// 10 payee, payment method, status, tags and notes.
			String[] det = detailsarray[i].split("[:]");

			addNumber(sheet, 0, i + 1, i + 1);
			addLabel(sheet, 1, i + 1, det[0]);
			addLabel(sheet, 2, i + 1, det[5]);
			addLabel(sheet, 3, i + 1, det[1]);
			addLabel(sheet, 4, i + 1, det[4]);
			addLabel(sheet, 5, i + 1, rs.getDateInFormat(cxt, det[3]));
			addLabel(
					sheet,
					6,
					i + 1,
					rs.getAmountInFormat(cxt,
							Double.parseDouble(det[2].toString().replace(",", ".")),
							getResources().getString(R.string.bill)));
			addLabel(sheet, 7, i + 1, det[6]);
			addLabel(sheet, 8, i + 1, det[7]);
			addLabel(sheet, 9, i + 1, det[8]);
			addLabel(sheet, 10, i + 1, det[9]);
			addLabel(sheet, 11, i + 1, det[10]);

		}

	}

	/**
	 * Builds the plain and bold-underlined Times 10pt wrapping formats into the fields, then
	 * writes the caption row.
	 */
	private void createLabel(WritableSheet sheet) throws WriteException {
		// Lets create a times font
		WritableFont times10pt = new WritableFont(WritableFont.TIMES, 10);
		// Define the cell format
		times = new WritableCellFormat(times10pt);
		times.setWrap(true);

		// Create a bold font with underlines
		WritableFont times10ptBoldUnderline = new WritableFont(
				WritableFont.TIMES, 10, WritableFont.BOLD, false,
				UnderlineStyle.SINGLE);
		timesBoldUnderline = new WritableCellFormat(times10ptBoldUnderline);

		timesBoldUnderline.setWrap(true);

		CellView cv = new CellView();
		cv.setFormat(times);
		cv.setFormat(timesBoldUnderline);
		cv.setAutosize(true);

		// Captions sit in row 0, columns 0 to 11, in the same order createContent fills them.
		addCaption(sheet, 0, 0, "S.No");
		addCaption(sheet, 1, 0, "Rowid");
		addCaption(sheet, 2, 0, getResources().getString(R.string.category));
		addCaption(sheet, 3, 0, getResources().getString(R.string.subcategory));
		addCaption(sheet, 4, 0, getResources().getString(R.string.account));
		addCaption(sheet, 5, 0, getResources().getString(R.string.date));
		addCaption(sheet, 6, 0, getResources().getString(R.string.amount));
		addCaption(sheet, 7, 0, getResources().getString(R.string.payee));
		addCaption(sheet, 8, 0,
				getResources().getString(R.string.payment_method));
		addCaption(sheet, 9, 0,
				getResources().getString(R.string.transaction_status));
		addCaption(sheet, 10, 0, getResources().getString(R.string.tags));
		addCaption(sheet, 11, 0, getResources().getString(R.string.notes));

	}

	private void addCaption(WritableSheet sheet, int column, int row, String s)
			throws RowsExceededException, WriteException {

		Label label;
		// Captions use the bold underlined format created in createLabel.
		label = new Label(column, row, s, timesBoldUnderline);
		sheet.addCell(label);

	}

	private void addNumber(WritableSheet sheet, int column, int row,
			Integer integer) throws WriteException, RowsExceededException {

		jxl.write.Number number;
		// The serial number is stored as a numeric cell, not text, in the plain format.
		number = new jxl.write.Number(column, row, integer.intValue(), times);
		sheet.addCell(number);

	}

	private void addLabel(WritableSheet sheet, int column, int row, String s)
			throws WriteException, RowsExceededException {

		Label label;
		// Every other content cell is text in the plain wrapping format.
		label = new Label(column, row, s, times);
		sheet.addCell(label);

	}

}
