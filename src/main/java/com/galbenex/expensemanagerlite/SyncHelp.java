/*
 * Shows the sync help screen: a themed fullscreen layout whose back button finishes the activity,
 * and a text view filled with five numbered steps read from string resources.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class SyncHelp extends Activity 
{

	Context cxt;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
	// Theme and fullscreen flag are applied before super.onCreate and setContentView so they take
	// effect for this window.
	setTheme(MenuScreen.MENUTHEME);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
    		WindowManager.LayoutParams.FLAG_FULLSCREEN);
    super.onCreate(savedInstanceState);
        setContentView(R.layout.synchelp);
        
        cxt=this;
        
        FrameLayout sync_titleframe=(FrameLayout)findViewById(R.id.sync_titleframe);
        sync_titleframe.setBackgroundColor(cxt.getColor(R.color.reports_color));
        
        RelativeLayout sync_layout=(RelativeLayout)findViewById(R.id.sync_layout);
        sync_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
        
        
        TextView help_desc=(TextView)findViewById(R.id.synchelp_text);
        
        Button sync_back=(Button)findViewById(R.id.sync_back);
        sync_back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
            	 finish();
            }
        });
        
        String note="";
        // The account-naming tip is added only when R.string.paid resolves to exactly "Paid", so
        // any other text for that string leaves just a leading newline.
        if(getResources().getString(R.string.paid).equals("Paid")){
        note="\nTip: Please use different account name in both devices to avoid duplications. Incase " +
        		"you have joint account and want to use same account in both devices and also want to sync transactions without duplications we suggest you to " +
        		"keep all fields same while creating account in both devices (like account name, type, currency,color, date, opening balance,etc.)\n\n";
        }else{
       note="\n";
        }
        // Steps 1 to 4 come from the sync_drop_step strings and step 5 from sync_step5, joined
        // with blank lines and numbered here rather than in the resources.
        String desc=note+" 1) "+getResources().getString(R.string.sync_drop_step1)+"\n\n 2) "
       		+getResources().getString(R.string.sync_drop_step2)+"\n\n 3) "
       		+getResources().getString(R.string.sync_drop_step3)+"\n\n 4) "
       		+getResources().getString(R.string.sync_drop_step4)+"\n\n 5) "
       		+getResources().getString(R.string.sync_step5)
               ;
        help_desc.setText(desc);
        
}
}
