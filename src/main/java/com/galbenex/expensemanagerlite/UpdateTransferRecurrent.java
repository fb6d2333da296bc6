/*
 * Edits one stored recurrent transfer between two accounts, identified by the "recid" intent
 * extra. onCreate loads the record from MenuScreen.rs and splits it into fields. It fills the text
 * views, spinners and notes, and wires each field to a picker activity: date range, account list
 * or calculator. onActivityResult copies each picker's result back into the shared string fields
 * and refreshes the matching view. Save checks the start date, that the fields are filled, that
 * the accounts differ and that currency and amount agree, then hands every field to
 * RecurrentUpdating. Delete asks for confirmation, then removes the record's transfers returned
 * for the current date and the recurrent row itself.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Point;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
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

import java.io.IOException;

public class UpdateTransferRecurrent extends Activity {

    /**
     * Parts of the colon-split record, kept from onCreate. Later code reads only the fields copied
     * out of it.
     */
    String[] details;
    /**
     * recid is the key used both to load and to delete the record. The two amounts are kept as
     * strings with '.' as the decimal separator, so Double.parseDouble accepts them and
     * currencyCheck can compare them as text.
     */
    String recid, mainfromdate, maintodate, fromaccount_mainamount, toaccount_mainamount;
    /**
     * Currencies decide how each amount is formatted. ending, nextdue, lastdue and addfuturedate
     * go back into the save unchanged, except that a date-picker result replaces ending and
     * addfuturedate.
     */
    String fromacctcurrency, toacctcurrency, ending, nextdue, lastdue, addfuturedate;

    /**
     * Filled from MenuScreen.rs in onCreate. On save, statusarray is indexed by the status
     * spinner's selected position, so it must line up with that spinner's adapter.
     */
    String[] statusarray, paymentmethodarray;
    String[] repeatarray;
    Spinner updatetransferrecurrent_editcycle, updatetransferrecurrent_editpaymentstatus, updatetransferrecurrent_editpaymentmethod;
    TextView updatetransferrecurrent_editdate, updatetransferrecurrent_editfromacct;
    TextView updatetransferrecurrent_edittoacct, updatetransferrecurrent_editfromamount;
    TextView updatetransferrecurrent_edittoamount;

    EditText updatetransferrecurrent_editnotes;

    static boolean AddTransferFromBills;
    static boolean addtransferfrombill = false;
    Context cxt;
    /**
     * Dialog id passed to showDialog and matched in onCreateDialog.
     */
    private final int DELETE = 4;
    /**
     * Request codes for startActivityForResult, each matched by a case in onActivityResult. The
     * pickers answer with result code 5 (accounts), 7 (dates) or 6 (calculator).
     */
    public static final int FROMACCOUNTS = 1;
    public static final int TOACCOUNTS = 2;
    public static final int RECURRENTDATES = 13;
    public static final int FROMCALCULATOR = 6;
    public static final int TOCALCULATOR = 7;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The theme is set before super.onCreate and setContentView so the inflated layout picks
        // it up; the full-screen flag is also set before the content.
        setTheme(MenuScreen.MENUTHEME);
        getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN, LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.updatetransferrecurrent);
        cxt = this;
        RelativeLayout updatetransferrecurrent_layout = (RelativeLayout) findViewById(R.id.updatetransferrecurrent_layout);
        updatetransferrecurrent_layout.setBackgroundColor(MenuScreen.BACKCOLOR);

        //set color of title frame
        FrameLayout updatetransferrecurrent_titleframe = (FrameLayout) findViewById(R.id.updatetransferrecurrent_titleframe);
          // Context.getColor with a resource id needs API level 23 or later.
          int bills_color=cxt.getColor(R.color.accounts_color);
            updatetransferrecurrent_titleframe.setBackgroundColor(bills_color);

        Button updatetransferrecurrent_save = (Button) findViewById(R.id.updatetransferrecurrent_save);
        Button updatetransferrecurrent_back = (Button) findViewById(R.id.updatetransferrecurrent_back);
        Button updatetransferrecurrent_delete = (Button) findViewById(R.id.updatetransferrecurrent_delete);

        repeatarray = getResources().getStringArray(R.array.repeat_array);
        updatetransferrecurrent_editcycle = (Spinner) findViewById(R.id.updatetransferrecurrent_editcycle);
        updatetransferrecurrent_editpaymentstatus = (Spinner) findViewById(R.id.updatetransferrecurrent_editpaymentstatus);
        updatetransferrecurrent_editpaymentmethod = (Spinner) findViewById(R.id.updatetransferrecurrent_editpaymentmethod);
        updatetransferrecurrent_editdate = (TextView) findViewById(R.id.updatetransferrecurrent_editdate);
        updatetransferrecurrent_editfromacct = (TextView) findViewById(R.id.updatetransferrecurrent_editfromacct);
        updatetransferrecurrent_edittoacct = (TextView) findViewById(R.id.updatetransferrecurrent_edittoacct);
        updatetransferrecurrent_editfromamount = (TextView) findViewById(R.id.updatetransferrecurrent_editfromamount);
        updatetransferrecurrent_edittoamount = (TextView) findViewById(R.id.updatetransferrecurrent_edittoamount);
        updatetransferrecurrent_editnotes = (EditText) findViewById(R.id.updatetransferrecurrent_editnotes);

        updatetransferrecurrent_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        updatetransferrecurrent_delete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                // showDialog only shows the confirmation, so MenuScreen.showAD runs at once,
                // whether or not the user then confirms the delete.
                deleteButtonClicked();
                MenuScreen.showAD();

            }
        });

        updatetransferrecurrent_save.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                saveButtonClicked();

            }
        });

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        // Half the screen width minus 30 pixels. A 1080-pixel-wide display gives 1080/2 - 30 = 510
        // as the minimum width of the four fields below.
        int button_width = (width / 2) - 30;
        updatetransferrecurrent_editdate.setMinimumWidth(button_width);
        updatetransferrecurrent_editfromacct.setMinimumWidth(button_width);
        updatetransferrecurrent_editfromamount.setMinimumWidth(button_width);
        updatetransferrecurrent_editpaymentstatus.setMinimumWidth(button_width);


        //Receive data from previous activity
        Intent amt_receive = getIntent();
        // The record key. It is passed as-is to getRecurrentDetailsById.
        recid = amt_receive.getStringExtra("recid");

        //get the details from database
        String detailstemp = MenuScreen.rs.getRecurrentDetailsById(cxt, recid);
        if (detailstemp != null) {
            // The record is one colon-separated string. The fields read below need at least 21
            // parts, indices 2 to 20. Because of the split, a colon inside a name shifts every
            // later index; the notes come Uri-encoded.
            details = detailstemp.split("[:]");
        }

        // Fields by position: 2 cycle, 3 start date, 4 end date, 5 and 6 from and to amounts, 7
        // to-account name, 8 from-account name, 9 notes, 12 to 14 from currency, status and
        // method, 16 to 20 the rest. The commas in the amounts become dots, so "12,50" parses as
        // 12.5.
        String cycle = details[2];
        mainfromdate = details[3];
        maintodate = details[4];
        fromaccount_mainamount = details[5].replace(",", ".");
        toaccount_mainamount = details[6].replace(",", ".");
        String notes = Uri.decode(details[9]);
        fromacctcurrency = details[12];
        String paystatus = details[13];
        String paymethod = details[14];
        ending = details[16];
        addfuturedate = details[17];
        nextdue = details[18];
        lastdue = details[19];
        toacctcurrency = details[20];


        //Set details
        updatetransferrecurrent_editfromacct.setText(details[8]);
        updatetransferrecurrent_edittoacct.setText(details[7]);

        //set account amounts in correct format
        updatetransferrecurrent_editfromamount.setText(MenuScreen.rs.getAmountInFormat(cxt, Double.parseDouble(fromaccount_mainamount), fromacctcurrency));
        updatetransferrecurrent_edittoamount.setText(MenuScreen.rs.getAmountInFormat(cxt, Double.parseDouble(toaccount_mainamount), toacctcurrency));

        //for recurrent transactions with no end
        if (maintodate.equals(getResources().getString(R.string.noend))) {
            updatetransferrecurrent_editdate.setText(MenuScreen.rs.getDateInFormat(cxt, mainfromdate) + "\n" + maintodate);
        } else {
            updatetransferrecurrent_editdate.setText(MenuScreen.rs.getDateInFormat(cxt, mainfromdate) + "\n" + MenuScreen.rs.getDateInFormat(cxt, maintodate));
        }

        //get the status and payment method arrays
        statusarray = MenuScreen.rs.getStatusArray(cxt);
        paymentmethodarray = MenuScreen.rs.getPaymentMethodArray(cxt);

        // Both overrides set the spinner text color, the monofonto asset font and the label from
        // repeatarray by position, for the closed spinner and for each dropdown row. The font is
        // loaded again from the assets on every call.
        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, R.layout.spinnerlist_right, repeatarray) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                //Cast the spinner collapsed item (the default item in spinner)
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
                ((TextView) v).setTypeface(Typeface.createFromAsset(cxt.getAssets(), "monofonto.ttf"));
                ((TextView) v).setText(repeatarray[position]);
                return v;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {

                View v = super.getDropDownView(position, convertView, parent);
                ((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
                ((TextView) v).setTypeface(Typeface.createFromAsset(cxt.getAssets(), "monofonto.ttf"));
                ((TextView) v).setText(repeatarray[position]);
                return v;
            }
        };
        // The dropdown rows use the platform's simple dropdown layout, while the closed spinner
        // uses spinnerlist_right.
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        updatetransferrecurrent_editcycle.setAdapter(adapter);


        ArrayAdapter<String> adapter2 = new ArrayAdapter<String>(this, R.layout.spinnerlist_right, paymentmethodarray) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                //Cast the spinner collapsed item (the default item in spinner)
                View v = super.getView(position, convertView, parent);
                ((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
                ((TextView) v).setTypeface(Typeface.createFromAsset(cxt.getAssets(), "monofonto.ttf"));
                ((TextView) v).setText(paymentmethodarray[position]);
                return v;
            }

            public View getDropDownView(int position, View convertView, ViewGroup parent) {
                View v = super.getDropDownView(position, convertView, parent);
                ((TextView) v).setTextColor(MenuScreen.spinnerTextColor);
                ((TextView) v).setTypeface(Typeface.createFromAsset(cxt.getAssets(), "monofonto.ttf"));
                ((TextView) v).setText(paymentmethodarray[position]);
                return v;
            }
        };

        adapter2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        updatetransferrecurrent_editpaymentmethod.setAdapter(adapter2);

        // One drawable id per status position, with 0 first. StatusSpinner receives it together
        // with statusarray, passed twice.
        int[] statuscolor = {0, R.drawable.status_uncleared, R.drawable.status_cleared, R.drawable.status_recoincled};
        ArrayAdapter<String> adapter1 = new StatusSpinner(cxt, R.layout.spinnerlist_status, statusarray, statusarray, statuscolor);
        updatetransferrecurrent_editpaymentstatus.setAdapter(adapter1);


//       Set spinner selection to preset values
        updatetransferrecurrent_editpaymentstatus.setSelection(adapter1.getPosition(paystatus));
        updatetransferrecurrent_editpaymentmethod.setSelection(adapter2.getPosition(paymethod));
        updatetransferrecurrent_editcycle.setSelection(adapter.getPosition(cycle));

        //display notes if present
        if (!notes.equals("NILL"))
            updatetransferrecurrent_editnotes.setText(notes);


        //ONCLICK LISTENERS FOR ALL FIELDS
        updatetransferrecurrent_editdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker starts from the current range and options. Its answer comes back
                // under RECURRENTDATES with result code 7.
                Intent cycdates = new Intent(UpdateTransferRecurrent.this, SelectRecurrentDate.class);
                cycdates.putExtra("fromdate", mainfromdate);
                cycdates.putExtra("todate", maintodate);
                cycdates.putExtra("ending", ending);
                cycdates.putExtra("addfuturedates", addfuturedate);
                startActivityForResult(cycdates, RECURRENTDATES);

            }
        });

        updatetransferrecurrent_editfromamount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The calculator returns its figure in the "Selectedamount" extra with result code
                // 6. Only the request code tells the from-amount apart from the to-amount.
                Intent calIntent = new Intent(UpdateTransferRecurrent.this, Calculator.class);
                startActivityForResult(calIntent, FROMCALCULATOR);
            }
        });

        updatetransferrecurrent_edittoamount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent calIntent = new Intent(UpdateTransferRecurrent.this, Calculator.class);
                startActivityForResult(calIntent, TOCALCULATOR);
            }
        });
        updatetransferrecurrent_editfromacct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both account fields open the same list. The request code decides which side the
                // returned "acctName" and "acctCurrency" fill.
                Intent payfromIntent = new Intent(UpdateTransferRecurrent.this, AccountsList.class);
                startActivityForResult(payfromIntent, FROMACCOUNTS);
            }
        });

        updatetransferrecurrent_edittoacct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent payfromIntent = new Intent(UpdateTransferRecurrent.this, AccountsList.class);
                startActivityForResult(payfromIntent, TOACCOUNTS);
            }
        });
    }

    private void deleteButtonClicked() {
        // With managed dialogs, the Activity calls onCreateDialog once for this id and shows the
        // same dialog on later calls.
        showDialog(DELETE);
    }

    private void saveButtonClicked() {
        // The start date is checked before any field validation. When it fails, only the toast
        // appears and nothing is saved. MenuScreen.showAD runs after saveRecurrent even if that
        // method then rejects the input.
        if (MenuScreen.rs.checkStartDate(cxt, mainfromdate)) {
            saveRecurrent();
            MenuScreen.showAD();
        } else {
            Toast.makeText(getBaseContext(), getResources().getString(R.string.cycle_startdate_mess), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        // For an unknown id, the result from super is returned unchanged.
        Dialog mydialog = super.onCreateDialog(id);
        AlertDialog.Builder ab4 = null;
        AlertDialog dialog2 = null;
        switch (id) {
            case DELETE:
                ab4 = new AlertDialog.Builder(UpdateTransferRecurrent.this);
                ab4.setTitle(getResources().getString(R.string.delete));
                ab4.setMessage(getResources().getString(R.string.delete_entryrecurrent_message));
                // Not cancelable, so the dialog closes only through Yes or No.
                ab4.setCancelable(false);
                ab4.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // deleteTransferRecurrent already calls finish; the toast and dismiss
                        // still run in this handler afterwards.
                        deleteTransferRecurrent();//delete the recurrent transaction
                        Toast.makeText(getBaseContext(), getResources().getString(R.string.deleted_successfully), Toast.LENGTH_SHORT).show();
                        dialog.dismiss();
                    }
                });
                ab4.setNegativeButton(getResources().getString(R.string.no), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dialog2 = ab4.create();
                mydialog = dialog2;
                break;
        }
        return mydialog;
    }


    //SAVE UPDATED RECURRENT TRANSACTIONS TO DATABASE
    protected void saveRecurrent() {
        //check if fields are empty
        if (!updatetransferrecurrent_editfromacct.getText().toString().equals("") && !updatetransferrecurrent_edittoacct.getText().toString().equals("") && !updatetransferrecurrent_editfromamount.getText().toString().equals("") && !updatetransferrecurrent_edittoamount.getText().toString().equals("")) {
            //check if from and to accts same
            if (updatetransferrecurrent_editfromacct.getText().toString().equals(updatetransferrecurrent_edittoacct.getText().toString())) {
                // The accounts are compared by their displayed names.
                Toast.makeText(getBaseContext(), getResources().getString(R.string.from_and_toaccounts_cannot_be_same), Toast.LENGTH_SHORT).show();
            }
            //check if currencies and amounts agree
            else if (currencyCheck()) {

                // Setting the marker on the EditText is how it reaches the save, because
                // updateRecurrentTransfer reads the notes from that view.
                if (updatetransferrecurrent_editnotes.getText().toString().equals(""))
                    updatetransferrecurrent_editnotes.setText("NILL");
                updateRecurrentTransfer();

            }
        } else
            Toast.makeText(getBaseContext(), getResources().getString(R.string.fillallfields), Toast.LENGTH_SHORT).show();
    }

    //Delete the recurrent transaction from database
    protected void deleteTransferRecurrent() {
        // The current date bounds which transfers getFutureRecurrentTransfers returns for removal.
        String currentdate = MenuScreen.rs.getCurrentDate();
        deleteRecurrentTransferByDate(recid, currentdate);
        finish();
    }

    public void deleteRecurrentTransferByDate(String recid, String currentdate) {
        DBAdapt db = new DBAdapt(cxt);
        try {
            // The database is prepared before it is opened. An IOException here is only printed,
            // and openDataBase still runs.
            db.createDataBase();
        } catch (IOException e) {
            e.printStackTrace();
        }
        db.openDataBase();

        //delete the future transfers of this recurrent transaction
        Cursor cur = db.getFutureRecurrentTransfers(recid, currentdate);
        // Column 0 of each row is the transfer id handed to deleteTransfer. An empty cursor skips
        // the loop.
        if (cur.getCount() > 0)
            if (cur.moveToFirst())
                do {
                    db.deleteTransfer(cur.getString(0).toString());
                } while (cur.moveToNext());
        if (cur != null)
            cur.close();
        //delete recurrent transaction from Recurrent table
        db.deleteRecurrent(recid);

        db.close();
    }


    /**
     * Returns true when the currencies match and the amounts match, or when both differ. It
     * returns false with a toast in the other two cases. The comparison is on strings: with equal
     * currencies, "100.0" against "100.0" passes, but "100" against "100.0" fails as different
     * amounts.
     */
    protected boolean currencyCheck() {
        //check if currency(ies)are same
        boolean currcheck = false;
        if (fromacctcurrency.equals(toacctcurrency) && fromaccount_mainamount.equals(toaccount_mainamount)) {
            currcheck = true;
        } else if (fromacctcurrency.equals(toacctcurrency)) {
            currcheck = false;
            Toast.makeText(getBaseContext(), getResources().getString(R.string.twoacounts_of_samecurrency_must_have_same_amount), Toast.LENGTH_LONG).show();
        } else if (fromaccount_mainamount.equals(toaccount_mainamount)) {
            currcheck = false;
            Toast.makeText(getBaseContext(), getResources().getString(R.string.twoacounts_of_differentcurrency_cannot_have_same_amount), Toast.LENGTH_LONG).show();
        } else
            currcheck = true;

        return currcheck;
    }

    protected void updateRecurrentTransfer()
    {
        // The to-account name is passed before the from-account name, right after the two amounts.
        // The cycle and method are the spinners' selected text, while the status comes from
        // statusarray by the selected position. The activity closes as soon as the call returns.
        RecurrentUpdating rr = new RecurrentUpdating();
        String currentdate = MenuScreen.rs.getCurrentDate();
        rr.updateRecurrent(cxt, recid, currentdate, "NILL", "NILL", updatetransferrecurrent_editcycle.getSelectedItem().toString(), mainfromdate, lastdue, maintodate, nextdue, fromaccount_mainamount, toaccount_mainamount, updatetransferrecurrent_edittoacct.getText().toString(), updatetransferrecurrent_editfromacct.getText().toString(), updatetransferrecurrent_editnotes.getText().toString(), "stub", getResources().getString(R.string.transfer), fromacctcurrency, statusarray[updatetransferrecurrent_editpaymentstatus.getSelectedItemPosition()].toString(), updatetransferrecurrent_editpaymentmethod.getSelectedItem().toString(), "NILL", ending, addfuturedate, toacctcurrency, false);
        finish();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Holds the picked account name for whichever account case runs.
        String cName;

        // cases without a matching result code fall through to the next case
        switch (requestCode) {
            case FROMACCOUNTS:
                if (resultCode == 5) {

                    cName = data.getStringExtra("acctName");
                    // A new from-account changes only the currency and the display format; the
                    // stored amount stays the same. The new currency then feeds currencyCheck on
                    // save.
                    fromacctcurrency = data.getStringExtra("acctCurrency");


                    //set account amounts in correct format
                    updatetransferrecurrent_editfromamount.setText(MenuScreen.rs.getAmountInFormat(cxt, Double.parseDouble(fromaccount_mainamount), fromacctcurrency));

                    updatetransferrecurrent_editfromacct.setText(cName);
                    break;
                }
            case TOACCOUNTS:
                if (resultCode == 5) {

                    cName = data.getStringExtra("acctName");
                    // The to-account currency is replaced before the to-amount is reformatted, so
                    // the display uses the newly picked currency.
                    toacctcurrency = data.getStringExtra("acctCurrency");


                    updatetransferrecurrent_edittoacct.setText(cName);

                    //set account amounts in correct format
                    updatetransferrecurrent_edittoamount.setText(MenuScreen.rs.getAmountInFormat(cxt, Double.parseDouble(toaccount_mainamount), toacctcurrency));

                    break;
                }
            case RECURRENTDATES:
                if (resultCode == 7) {
                    // The picker may also change ending and addfuturedate, which go into the next
                    // save.
                    mainfromdate = data.getStringExtra("fromdate");
                    maintodate = data.getStringExtra("todate");
                    ending = data.getStringExtra("ending");
                    addfuturedate = data.getStringExtra("addfuturedate");

                    // The same no-end test as in onCreate, so a raw no-end text is never passed to
                    // getDateInFormat.
                    if (maintodate.equals(getResources().getString(R.string.noend))) {
                        updatetransferrecurrent_editdate.setText(MenuScreen.rs.getDateInFormat(cxt, mainfromdate) + "\n" + maintodate);
                    } else
                        updatetransferrecurrent_editdate.setText(MenuScreen.rs.getDateInFormat(cxt, mainfromdate) + "\n" + MenuScreen.rs.getDateInFormat(cxt, maintodate));
                    break;
                }
            case FROMCALCULATOR:
                if (resultCode == 6) {

                    // Commas become dots before parsing, so a returned "12,5" is stored as "12.5".
                    fromaccount_mainamount = data.getStringExtra("Selectedamount").replace(",", ".");


                    updatetransferrecurrent_editfromamount.setText(MenuScreen.rs.getAmountInFormat(cxt, Double.parseDouble(fromaccount_mainamount), fromacctcurrency));
                    break;
                }
            case TOCALCULATOR:
                if (resultCode == 6) {

                    // The to-amount is normalized in the same way and shown in the to-account's
                    // currency.
                    toaccount_mainamount = data.getStringExtra("Selectedamount").replace(",", ".");


                    updatetransferrecurrent_edittoamount.setText(MenuScreen.rs.getAmountInFormat(cxt, Double.parseDouble(toaccount_mainamount), toacctcurrency));
                }
                break;
        }
    }
}
