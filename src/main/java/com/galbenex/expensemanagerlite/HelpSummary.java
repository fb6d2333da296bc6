/*
 * Shows the help menu, a screen of topic buttons that each open HelpText with a title and one
 * section of text. onCreate sizes every button to about half the screen width, registers this
 * activity as their click listener, and loads the raw helptext resource into helparray by
 * splitting it on question marks. onClick maps the tapped button to a fixed title and a fixed
 * index into helparray, so the order of sections in the resource must match those indexes.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class HelpSummary extends Activity implements View.OnClickListener {

    TextView helpsummary_title;

    String[] helparray;
    int pos, k = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.helpsummary);

        helpsummary_title = (TextView) findViewById(R.id.helpsummary_title);
        ImageView helpsummary_back = (ImageView) findViewById(R.id.helpsummary_back);
        helpsummary_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        TextView help_restore = (TextView) findViewById(R.id.help_restore);
        TextView help_overview = (TextView) findViewById(R.id.help_overview);
        TextView help_accounts = (TextView) findViewById(R.id.help_accounts);
        TextView help_bills = (TextView) findViewById(R.id.help_bills);
        TextView help_entries = (TextView) findViewById(R.id.help_entries);
        TextView help_budget = (TextView) findViewById(R.id.help_budget);
        TextView help_statistics = (TextView) findViewById(R.id.help_statistics);
        TextView help_summary = (TextView) findViewById(R.id.help_summary);
        TextView help_settings = (TextView) findViewById(R.id.help_settings);
        TextView help_search = (TextView) findViewById(R.id.help_search);
        TextView help_payees = (TextView) findViewById(R.id.help_payees);

        //Decide how much the width of the current window is
        WindowManager w = getWindowManager();
        Display d = w.getDefaultDisplay();
        DisplayMetrics metrics = new DisplayMetrics();
        d.getMetrics(metrics);

        // Integer division: a 1080-pixel-wide display gives 540 - 30 = 510, and a 1081-pixel one
        // gives the same.
        int button_width = (d.getWidth() / 2) - 30;

        help_restore.setMinimumWidth(button_width);
        help_overview.setMinimumWidth(button_width);
        help_accounts.setMinimumWidth(button_width);
        help_bills.setMinimumWidth(button_width);
        help_entries.setMinimumWidth(button_width);
        help_budget.setMinimumWidth(button_width);
        help_statistics.setMinimumWidth(button_width);
        help_summary.setMinimumWidth(button_width);
        help_settings.setMinimumWidth(button_width);
        help_search.setMinimumWidth(button_width);
        help_payees.setMinimumWidth(button_width);

        help_restore.setOnClickListener(this);
        help_overview.setOnClickListener(this);
        help_accounts.setOnClickListener(this);
        help_bills.setOnClickListener(this);
        help_entries.setOnClickListener(this);
        help_budget.setOnClickListener(this);
        help_statistics.setOnClickListener(this);
        help_summary.setOnClickListener(this);
        help_settings.setOnClickListener(this);
        help_search.setOnClickListener(this);
        help_payees.setOnClickListener(this);

        String AllNames = readTxt();
        // "[?]" is a character class holding a literal question mark, while a bare "?" would throw
        // as a dangling quantifier. Each '?' ends a section, so section text cannot contain one,
        // and split drops trailing empty strings.
        helparray = AllNames.split("[?]");
        pos = k + 1;
    }

    private String readTxt() {

        // Reads the raw resource one byte at a time; ByteArrayOutputStream.toString then decodes
        // the bytes with the platform default charset.
        InputStream inputStream = getResources().openRawResource(R.raw.helptext);

        ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
        int i;
        try {
            i = inputStream.read();
            while (i != -1) {
                byteArrayOutputStream.write(i);
                i = inputStream.read();
            }
            inputStream.close();

        } catch (IOException e) {
            // On a read failure the text read so far is kept, which can leave helparray with fewer
            // sections.
            e.printStackTrace();
        }
        return byteArrayOutputStream.toString();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View v) {
        Intent ii = new Intent(this, HelpText.class);

        // Indexes follow the order of sections in the resource, not the layout: restore 0,
        // overview 1, accounts 2, entries 3, payees 4, bills 5, budget 6, reports 7, summary 8,
        // search 9, settings 10. A resource with fewer than eleven sections makes the higher
        // indexes throw ArrayIndexOutOfBoundsException.
        switch (v.getId()) {
            case R.id.help_restore:
                ii.putExtra("title", "Restore");
                ii.putExtra("text", helparray[0]);
                break;
            case R.id.help_overview:
                ii.putExtra("title", "Overview");
                ii.putExtra("text", helparray[1]);
                break;
            case R.id.help_accounts:
                ii.putExtra("title", "Accounts");
                ii.putExtra("text", helparray[2]);
                break;
            case R.id.help_entries:
                ii.putExtra("title", "Entries");
                ii.putExtra("text", helparray[3]);
                break;
            case R.id.help_payees:
                ii.putExtra("title", "Payee/Payer");
                ii.putExtra("text", helparray[4]);
                break;
            case R.id.help_bills:
                ii.putExtra("title", "Bills");
                ii.putExtra("text", helparray[5]);
                break;
            case R.id.help_budget:
                ii.putExtra("title", "Budget");
                ii.putExtra("text", helparray[6]);
                break;
            case R.id.help_statistics:
                ii.putExtra("title", "Reports");
                ii.putExtra("text", helparray[7]);
                break;
            case R.id.help_summary:
                ii.putExtra("title", "Summary");
                ii.putExtra("text", helparray[8]);
                break;
            case R.id.help_search:
                ii.putExtra("title", "Search");
                ii.putExtra("text", helparray[9]);
                break;
            case R.id.help_settings:
                ii.putExtra("title", "Settings");
                ii.putExtra("text", helparray[10]);
                break;
            // Only the eleven views registered in onCreate use this listener, so each click lands
            // in one of the cases above.
            default:
                break;
        }

        // HelpText reads the "title" and "text" extras set above.
        startActivity(ii);
    }
}
