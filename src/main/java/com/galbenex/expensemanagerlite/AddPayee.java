/*
 * Shows a form for adding either a payee or a payer, chosen by the "payeetype" intent extra, and
 * stores the entry through DBAdapt. onCreate picks the layout, labels and title colour by
 * comparing that extra with the payee string resource, sizes the edit fields from the screen
 * width, and wires the back, save and call buttons. Saving requires a name and fills every other
 * blank field with "NILL". addPayee then opens the database, inserts the entry with its type,
 * closes the database and finishes the activity. The call button hands the typed number to the
 * dialer.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.IOException;

public class AddPayee extends Activity {
	String payeetype;
	EditText addpayee_editpayeename,addpayee_editacctnumber,addpayee_editphnumber,addpayee_editwebsite,addpayee_editnotes;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme and fullscreen flag are set before super.onCreate and setContentView so that
		// they take effect when the window and views are created.
		setTheme(MenuScreen.MENUTHEME);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		// The extra must be present, because equals is called on it directly. Any value other than
		// the payee string selects the payer layout, labels and colour.
		payeetype = getIntent().getStringExtra("payeetype");
		if(payeetype.equals(getResources().getString(R.string.payee)))
			setContentView(R.layout.addpayee);
		else setContentView(R.layout.addpayer);
		TextView addpayee_title = (TextView) findViewById(R.id.addpayee_title);
		TextView addpayee_payeename = (TextView) findViewById(R.id.addpayee_payeename);
		View addpayee_call = findViewById(R.id.addpayee_call);
		addpayee_editpayeename = (EditText) findViewById(R.id.addpayee_editpayeename);
		addpayee_editacctnumber = (EditText) findViewById(R.id.addpayee_editacctnumber);
		addpayee_editphnumber = (EditText) findViewById(R.id.addpayee_editphnumber);
		addpayee_editwebsite = (EditText) findViewById(R.id.addpayee_editwebsite);
		addpayee_editnotes = (EditText) findViewById(R.id.addpayee_editnotes);
		Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		// Each field's minimum width is half the screen width less 30 pixels. For example, a
		// 1080-pixel-wide display gives 510.
		int button_width = (size.x / 2) -30;
		addpayee_editpayeename.setMinimumWidth(button_width);
		addpayee_editacctnumber.setMinimumWidth(button_width);
		addpayee_editphnumber.setMinimumWidth(button_width);
		addpayee_editwebsite.setMinimumWidth(button_width);
		addpayee_editnotes.setMinimumWidth(button_width);
		String titleColor;
		if(payeetype.equals(getResources().getString(R.string.payee))) {
			setTitle(getResources().getString(R.string.add));
			addpayee_payeename.setText(getResources().getString(R.string.payee));
			addpayee_editpayeename.setHint(getResources().getString(R.string.enter_name));
			titleColor = "#2d9ec1";
			addpayee_title.setText(getResources().getString(R.string.add) + " " + getResources().getString(R.string.payee));
		}
		else {
			setTitle(getResources().getString(R.string.add));
			addpayee_payeename.setText(getResources().getString(R.string.payer));
			addpayee_editpayeename.setHint(getResources().getString(R.string.enter_name));
			titleColor = "#b43cda";
			addpayee_title.setText(getResources().getString(R.string.add) + " " + getResources().getString(R.string.payer));
		}
		RelativeLayout addpayee_layout = (RelativeLayout) findViewById(R.id.addpayee_layout);
		addpayee_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
		FrameLayout addpayee_titleframe = (FrameLayout) findViewById(R.id.addpayee_titleframe);
		addpayee_titleframe.setBackgroundColor(Color.parseColor(titleColor));
		Button addpayee_back = (Button) findViewById(R.id.addpayee_back);
		Button addpayee_save = (Button) findViewById(R.id.addpayee_save);
		addpayee_back.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		}); // onClick for back button
		addpayee_save.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				saveButtonClicked();
			}
		});
		addpayee_call.setOnClickListener(new Button.OnClickListener() {
			public void onClick(View v) {
				// An empty number only shows a toast, so call() is reached only with non-empty
				// text.
				if(addpayee_editphnumber.getText().toString().equals(""))
					Toast.makeText(getBaseContext(), getResources().getString(R.string.phone_number), Toast.LENGTH_SHORT).show();
				else call();
			}
		});
	}
	
	private void saveButtonClicked() {
		if(addpayee_editpayeename.getText().toString().equals(""))
			Toast.makeText(getBaseContext(), getResources().getString(R.string.fillallfields), Toast.LENGTH_SHORT).show();
		else {
			// Blank optional fields are written back into the views as "NILL" before addPayee
			// reads them. The stored entry therefore holds that marker instead of empty strings.
			if(addpayee_editacctnumber.getText().toString().equals("")) addpayee_editacctnumber.setText("NILL");
			if(addpayee_editphnumber.getText().toString().equals("")) addpayee_editphnumber.setText("NILL");
			if(addpayee_editwebsite.getText().toString().equals("")) addpayee_editwebsite.setText("NILL");
			if(addpayee_editnotes.getText().toString().equals("")) addpayee_editnotes.setText("NILL");
			addPayee();
		}
	}
	
	private void call() {
		Uri number = null;
		try {
			Intent callIntent = new Intent(Intent.ACTION_DIAL);  
			// ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
			// If no app handles the intent, the exception is swallowed and nothing visible
			// happens.
			number = Uri.parse("tel:"+addpayee_editphnumber.getText().toString());
			callIntent.setData(number);
			startActivity(callIntent);
		}
		catch(ActivityNotFoundException activityException) {
		}
	}
	
	protected void addPayee() {
		DBAdapt db = new DBAdapt(this);
		try 
        {
            // An IOException from createDataBase is only printed, and openDataBase still runs
            // afterwards.
            db.createDataBase();
        }
        catch (IOException e) 
        { 
            e.printStackTrace();
        }
		db.openDataBase();
		// payeetype is passed along with the fields so the stored entry records whether it is a
		// payee or a payer.
		db.addPayee(addpayee_editpayeename.getText().toString(), addpayee_editacctnumber.getText().toString(),  addpayee_editphnumber.getText().toString(), addpayee_editwebsite.getText().toString(),payeetype, addpayee_editnotes.getText().toString());
		db.close();
		// The activity closes only after the insert and db.close, returning to the screen that
		// started it.
		finish();
	}
}
