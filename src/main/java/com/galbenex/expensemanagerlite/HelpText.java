/*
 * Shows one help topic: the "title" and "text" strings in the starting intent fill the two text
 * views, and the back image closes the screen.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

public class HelpText extends Activity {
	
	
	TextView help_title, help_text;
	int pos;
	

	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.help);
		
		
		help_title = (TextView) findViewById(R.id.help_title);
		help_text = (TextView) findViewById(R.id.help_text);

		help_title.setText(getIntent().getStringExtra("title"));
		help_text.setText(getIntent().getStringExtra("text"));
		
		
		ImageView help_back = (ImageView)findViewById(R.id.help_back);
		help_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();

			}
		});
		
	}
	

	
	@Override
	protected void onPause() {
		
		super.onPause();
	}


}
