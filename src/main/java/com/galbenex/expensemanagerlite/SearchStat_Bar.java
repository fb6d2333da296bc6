/*
 * Shows a horizontal bar chart of income or expense entries between two dates, with one row per
 * category, for either one account or every account in one currency. Screen setup happens in
 * onCreate, and onResume and spinner changes both run getReportDetails. getReportDetails fills the
 * shared arrays acname, actualamount and amount, along with highestamount, currcode and the total,
 * then attaches a new Demo adapter, which reads those fields to draw each row. The pie button and
 * row taps pass the same date, type and filter extras on to the pie and subcategory screens.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

@SuppressWarnings("deprecation")
public class SearchStat_Bar extends Activity implements AdapterView.OnItemClickListener {

    TextView monthlystat_barMonthName, thisMonthTotalReports;
    Context cxt;
    final Calendar cal = Calendar.getInstance();
    double thismonthtotalamount;
    Float thismonthmonthlystat_bar;
    Spinner monthlystat_bar_accountfilter;
    ListView monthlystat_bar_listview;
    String[] accounts, selectedaccounts, accountstemp;
    float pietotalamount = 0;
    /**
     * True until the spinner's first onItemSelected call, which happens when the adapter is
     * attached. That call is skipped because onResume already builds the report.
     */
    boolean checkoncreate;
    String[] filterarray;

    Drawable fontback_Color;
    String currcode;
    /**
     * Integer part of the largest category amount in the current report. It is reset to 0 on each
     * rebuild and used as the denominator for bar widths.
     */
    int highestamount;

    Integer[] items;
    String[] acname;
    /**
     * Full bar width in pixels, set to 95% of the display width in onCreate.
     */
    int size;
    /**
     * Category amounts as decimal strings with commas already turned into dots, index-aligned with
     * acname and amount after sorting.
     */
    String[] actualamount;


    Integer[] amount;
    /**
     * Bar colours picked by row position. There are 39 entries, so row 39 reuses the first colour.
     */
    String[] colorsarray_temp = {"#5d8aa8", "#B55EC9", "#ffbf00", "#a4c639", "#915c83", "#6e7f80", "#007fff", "#89cff0",
            "#21abcd", "#98777b", "#a2a2d0", "#0d98ba", "#8a2be2",
            "#e03c31", "#536872", "#00bfff", "#00cc99", "#ffa6c9",
            "#36454f", "#e4d00a", "#008b8b", "#a9a9a9", "#03c03c",
            "#a2add0", "#40826d", "#3cd070", "#536895", "#0abab5",
            "#3488e1", "#43bb1e", "#b3bb09", "#bb1e8c", "#841ebb",
            "#1eb3bb", "#bb1e1e", "#bd446a", "#56446a", "#f67474",
            "#288ba4"};
    public static final int SELECTACCOUNTS = 3;

    String reportType, fromdate, todate, filter;
    Insert ins;
    /**
     * Reused by both detail loaders, which clear it before refilling it with one Insert per
     * category.
     */
    List<Object> objectslist = new ArrayList<Object>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme must be applied before super.onCreate and setContentView so the inflated views
        // pick it up.
        setTheme(MenuScreen.MENUTHEME);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.monthlystat_bar);

        cxt = this;
        checkoncreate = true;
        // These four extras define the report. reportType is compared right below, so a missing
        // "entrytype" extra would throw there.
        reportType = getIntent()
                .getStringExtra("entrytype");
        fromdate = getIntent()
                .getStringExtra("fromdate");
        todate = getIntent()
                .getStringExtra("todate");
        filter = getIntent()
                .getStringExtra("filter");

        int titlecolor;
        titlecolor = cxt.getColor(R.color.incomes_color);
        // Income reports get the green title bar and amount background. Any other type gets the
        // red ones.
        if (reportType.equals(getResources().getString(R.string.income))) {
            titlecolor = cxt.getColor(R.color.incomes_color);
            fontback_Color = cxt.getDrawable(R.drawable.fontback_green);
        } else {
            titlecolor = cxt.getColor(R.color.expenses_color);
            fontback_Color = cxt.getDrawable(R.drawable.fontback_red);
        }

        RelativeLayout monthlystat_bat_layout = (RelativeLayout) findViewById(R.id.monthlystat_bat_layout);
        monthlystat_bat_layout.setBackgroundColor(MenuScreen.BACKCOLOR);

        View monthlystat_bat_titleframe = (View) findViewById(R.id.monthlystat_bat_titleframe);
        monthlystat_bat_titleframe.setBackgroundColor(titlecolor);

        Button monthlystat_bar_back = (Button) findViewById(R.id.monthlystat_bar_back);
        Button monthlystat_bar_pie = (Button) findViewById(R.id.monthlystat_bar_pie);
        monthlystat_bar_pie.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                pieButtonClicked();
            }
        });
        monthlystat_bar_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        Display display = getWindowManager().getDefaultDisplay();
        Point size1 = new Point();
        display.getSize(size1);
        // Example: a 1080-pixel-wide display gives (int)(1080 * 0.95) = 1026 pixels for a full
        // bar.
        size = (int) (size1.x * 0.95);

        Button nextMonthReports = (Button) findViewById(R.id.nextMonthReports);
        Button prevMonthReports = (Button) findViewById(R.id.prevMonthReports);
        monthlystat_bar_accountfilter = (Spinner) findViewById(R.id.monthlystat_bar_accountfilter);

        nextMonthReports.setVisibility(View.GONE);
        prevMonthReports.setVisibility(View.GONE);

        monthlystat_barMonthName = (TextView) findViewById(R.id.monthlystat_barMonthName);
        thisMonthTotalReports = (TextView) findViewById(R.id.thisMonthTotalReports);
        monthlystat_bar_listview = (ListView) findViewById(R.id.monthlystat_bar_listview);

        // The spinner lists the account and currency filters. Selecting one replaces filter and
        // rebuilds the report.
        filterarray = MenuScreen.rs.getEntriesAccountsFilter(cxt);
        ArrayAdapter<String> adapter4 = new ArrayAdapter<String>(cxt,
                R.layout.spinnerlist_right,
                filterarray) {
            // The closed spinner shows an empty label so only its button is visible. The names
            // appear only in the drop-down.
            public View getView(int position, View convertView, ViewGroup parent) {
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
                ((TextView) v).setTypeface(Typeface.createFromAsset(cxt.getAssets(), "monofonto.ttf"));
                ((TextView) v).setText("");
                return v;
            }

            // Drop-down rows show the filter text from filterarray at the same position.
            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                ((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
                ((TextView) v).setTypeface(Typeface.createFromAsset(cxt.getAssets(), "monofonto.ttf"));
                ((TextView) v).setText(filterarray[position]);
                return v;
            }
        };
        adapter4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        monthlystat_bar_accountfilter.setAdapter(adapter4);
        monthlystat_bar_accountfilter.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                                                    public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                                                                        // skip the initial selection fired while the spinner is set up
                                                                        if (checkoncreate) {
                                                                            checkoncreate = false;
                                                                        } else {
                                                                            // Storing the choice in filter also makes it the
                                                                            // value passed to the pie and subcategory screens.
                                                                            filter = filterarray[pos];
                                                                            updateReport();
                                                                        }
                                                                    }

                                                                    public void onNothingSelected(AdapterView<?> parent) {

                                                                    }
                                                                }
        );
        monthlystat_bar_listview.setOnItemClickListener(this);

    }

    /**
     * Opens the pie view of the same report and finishes this one, so the two charts replace each
     * other instead of stacking.
     */
    private void pieButtonClicked() {
        Intent stat = new Intent(SearchStat_Bar.this, SearchStat_Pie.class);
        stat.putExtra("entrytype", reportType);
        stat.putExtra("fromdate", fromdate);
        stat.putExtra("todate", todate);
        stat.putExtra("filter", filter);
        startActivity(stat);
        finish();
    }

    /**
     * The filter text decides the data source. The header shows the date range and the footer
     * shows the total in currcode.
     */
    public void getReportDetails() {
        monthlystat_barMonthName.setText(MenuScreen.rs.getBudgetHistoryDateInFormat(cxt, fromdate, todate));
        String s = filter;
        // A filter containing the localized "accounts" word means all accounts in one currency.
        // The word and every space are removed, and what remains is used as the currency code. Any
        // other filter is an account name, and its currency is looked up.
        if (s.contains(getResources().getString(R.string.accounts))) {
            s = s.replace(getResources().getString(R.string.accounts), "").replace(" ", "");
            currcode = s;
            getMultipleAccountsDetails(s, fromdate, todate);
        } else {
            currcode = MenuScreen.rs.getCurrencyCodeByAccountName(cxt, s);
            getSingleAccountDetails(s, fromdate, todate);
        }
        thisMonthTotalReports.setText(MenuScreen.rs.getAmountInFormat(cxt,
                thismonthtotalamount, currcode));

        // A new adapter is created on every rebuild, so the list always reads the arrays just
        // filled.
        monthlystat_bar_listview.setAdapter(new Demo(this));
    }

    /**
     * Fills the row arrays for one account. The total comes from a separate query rather than from
     * summing the rows.
     */
    private void getSingleAccountDetails(String acctname, String from, String to) {
        objectslist.clear();
        highestamount = 0;
        thismonthtotalamount = MenuScreen.rs.getEntriesTotalAmountByAccountBetweenDates(cxt, reportType, acctname, from, to);

        String[] arrGroupelements = MenuScreen.rs.getEntriesParentDetailsByTypeByAccountByOrderBetweenDates(cxt, reportType, acctname, getResources().getString(R.string.category), from, to);

        acname = new String[arrGroupelements.length];
        actualamount = new String[arrGroupelements.length];
        amount = new Integer[arrGroupelements.length];

        for (int i = 0; i < arrGroupelements.length; i++) {
            // Each element is split on ':' into a category name and an amount. For example,
            // "Food:123,45" gives name "Food", temp "123.45" and amt 123.
            String[] details = arrGroupelements[i].split("[:]");
            String temp = details[1].replace(",", ".");
            // Only the integer part is kept for highestamount and the sort key. An element without
            // ':' or with a non-numeric amount would throw here.
            int amt = Integer.parseInt(temp.split("[.]")[0]);
            if (amt > highestamount) {
                highestamount = amt;
            }
            ins = new Insert();
            ins.setStatCatName(details[0]);
            ins.setStatAmount(temp);
            ins.setStatIntAmount(amt);
            objectslist.add(ins);
        }

        Object[] objarray = objectslist.toArray(new Object[objectslist.size()]);
        // The rows are reordered by the SortByAmount comparator. The three arrays are then
        // refilled in that order, so one index means the same category in each.
        Arrays.sort(objarray, new SortByAmount());

        for (int i = 0; i < objarray.length; i++) {
            Insert in = (Insert) objarray[i];
            acname[i] = in.getStatCatName();
            actualamount[i] = in.getStatCatAmount();
            amount[i] = in.getStatIntAmount();
        }
    }

    /**
     * Same as getSingleAccountDetails, except that the total and the category rows are queried by
     * currency, covering every account in it.
     */
    private void getMultipleAccountsDetails(String currency, String from, String to) {
        objectslist.clear();
        highestamount = 0;
        thismonthtotalamount = MenuScreen.rs.getEntriesTotalAmountByCurrencyBetweenDates(cxt, reportType, currency, from, to);

        String[] arrGroupelements = MenuScreen.rs.getEntriesParentDetailsByTypeByCurrencyByOrderBetweenDates(cxt, reportType, currency, getResources().getString(R.string.category), from, to);

        acname = new String[arrGroupelements.length];
        actualamount = new String[arrGroupelements.length];
        amount = new Integer[arrGroupelements.length];

        for (int i = 0; i < arrGroupelements.length; i++) {
            String[] details = arrGroupelements[i].split("[:]");
            String temp = details[1].replace(",", ".");
            int amt = Integer.parseInt(temp.split("[.]")[0]);
            if (amt > highestamount) {
                highestamount = amt;
            }
            ins = new Insert();
            ins.setStatCatName(details[0]);
            ins.setStatAmount(temp);
            ins.setStatIntAmount(amt);
            objectslist.add(ins);
        }

        Object[] objarray = objectslist.toArray(new Object[objectslist.size()]);
        Arrays.sort(objarray, new SortByAmount());

        for (int i = 0; i < objarray.length; i++) {
            Insert in = (Insert) objarray[i];
            acname[i] = in.getStatCatName();
            actualamount[i] = in.getStatCatAmount();
            amount[i] = in.getStatIntAmount();
        }
    }

    private void updateReport() {
        getReportDetails();
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Rebuilding here means the chart also refreshes after returning from the subcategory
        // screen.
        updateReport();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * acname holds the sorted order, so pos matches the tapped row's category. That category is
     * passed along with the current filter.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        Intent stat = new Intent(SearchStat_Bar.this, SearchSubStat_Bar.class);
        stat.putExtra("entrytype", reportType);
        stat.putExtra("fromdate", fromdate);
        stat.putExtra("todate", todate);
        stat.putExtra("filter", filter);
        stat.putExtra("category", acname[pos]);
        startActivity(stat);
    }

    /**
     * List adapter that reads the activity's arrays directly. getItem and getItemId return
     * placeholders, so only getView carries data.
     */
    public class Demo extends BaseAdapter {
        private Context mContext;

        public Demo(Context c) {
            mContext = c;
        }

        /**
         * acname is only set by the detail loaders, which always run before this adapter is
         * attached.
         */
        public int getCount() {
            return acname.length;
        }

        public Object getItem(int position) {
            return null;
        }

        public long getItemId(int position) {
            return 0;
        }

        // builds a bar row for each category
        public View getView(int pos, View convertView, ViewGroup parent) {
            String d;
            double amount;
            View v;
            LayoutInflater vi = (LayoutInflater)
                    getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            // A fresh row is inflated on every call, and convertView is never reused.
            v = vi.inflate(R.layout.monthlystat_bar_listview_layout, null);
            TextView listview_monthlystat_bar_name = (TextView) v.findViewById(R.id.listview_monthlystat_bar_name);
            TextView listview_monthlystat_bar_amount = (TextView) v.findViewById(R.id.listview_monthlystat_bar_amount);
            TextView listview_monthlystat_bar_color = (TextView) v.findViewById(R.id.listview_monthlystat_bar_color);
            TextView listview_monthlystat_bar_tempcolor = (TextView) v.findViewById(R.id.listview_monthlystat_bar_tempcolor);

            listview_monthlystat_bar_amount.setBackground(fontback_Color);
            listview_monthlystat_bar_amount.setTextColor(Color.WHITE);
            listview_monthlystat_bar_tempcolor.setVisibility(View.VISIBLE);
            // The grey strip spans the full bar width and acts as the track behind each coloured
            // bar.
            listview_monthlystat_bar_tempcolor.setWidth(size);
            listview_monthlystat_bar_tempcolor.setBackgroundColor(Color.parseColor("#e0e0e0"));

            // Example: with 39 colours, pos 40 gets index 1.
            String catcolor = colorsarray_temp[pos % colorsarray_temp.length];
            listview_monthlystat_bar_color.setBackgroundColor(Color.parseColor(catcolor));

            // The decimal amount, not the truncated integer, sets both the displayed text and the
            // bar length.
            amount = Double.parseDouble(actualamount[pos].replace(",", "."));
            d = MenuScreen.rs.getAmountInFormat(cxt, amount, currcode);
            listview_monthlystat_bar_name.setText(acname[pos]);
            listview_monthlystat_bar_amount.setText(d);
            // bar width relative to the largest amount
            int barsize = (int) (size * (amount / Math.max(highestamount, 1)));
            // Example: with size 1026, highestamount 500 and amount 250.0, the bar is (int)(1026 *
            // 0.5) = 513 pixels. Using max(...,1) keeps an all-zero report from dividing by zero.
            listview_monthlystat_bar_color.setWidth(barsize);
            return v;
        }
    }

}
