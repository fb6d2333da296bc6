/*
 * Shows a numeric keypad grid on which the user sets a password by typing it twice. Each key's
 * text comes from btns: "C" clears the input, and digits are appended. The first "OK" keeps the
 * entry in temppsswd and asks for it again. The second "OK" compares the new entry with it, saves
 * through ReturnSettings.setPassword and finishes only if they match. Key height and font size
 * come from the screen's shorter side and its rotation, and are recomputed on configuration
 * changes.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Point;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Display;
import android.view.Surface;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

public class SetPassword extends Activity { 


    /**
     * Order matters: the click handler treats index 9 ("C") and 11 ("OK") specially and appends
     * every other label.
     */
    String[] btns = {"1","2","3","4","5","6","7","8","9","C","0","OK"};
    Context cxt;
    GridView psswdButtons;
    TextView psswdInput,login_appname;
    /**
     * True until a non-empty entry is confirmed with OK; after that, OK checks the re-entry.
     */
    boolean first;
    String temppsswd;
    View login_appicon;
    int buttontextsize,btnheight,btnwidth;
    float fontsize;
    RelativeLayout password_mainlayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	cxt = this;
    	setTheme(MenuScreen.rs.getAppTheme(cxt));
    	getWindow().setFlags(LayoutParams.FLAG_FULLSCREEN,	LayoutParams.FLAG_FULLSCREEN);
    	super.onCreate(savedInstanceState);
    	requestWindowFeature(Window.FEATURE_NO_TITLE);
    	setContentView(R.layout.password);
    	
    	login_appname = (TextView)findViewById(R.id.login_appname);
    	psswdButtons = (GridView) findViewById(R.id.psswdButtons);
    	psswdInput = (TextView) findViewById(R.id.psswdInput);
    	login_appicon = findViewById(R.id.login_appicon);
    	password_mainlayout = (RelativeLayout)findViewById(R.id.password_mainlayout);
    	password_mainlayout.setBackgroundColor(MenuScreen.rs.getBackColor(cxt));
    	
    	first = true;
    	
    	setButtonHeight();
    	
    	psswdButtons.setAdapter(new Demo(this));
    }

    /**
     * Sizes from the shorter screen side: font 18 below 500 px, else 26. Keys are side/7 at
     * rotation 0 or 180, else side/9; e.g. 480 px upright gives 68 px keys. The app name is padded
     * 15% of height on top and 10% of width at the sides.
     */
    private void setButtonHeight() {
    	Display display = getWindowManager().getDefaultDisplay();
    	Point size = new Point();
    	display.getSize(size);
    	int width = size.x;
    	int height = size.y;
    	int temp;
    	if(width < height){
    		temp = width;
    	}else{
    		temp = height;
    	}
    	
    	if(temp < 500){
    		int buttontextsize = (int)(temp*0.06);
    		fontsize = 18;
    	}else{
    		int buttontextsize = (int)(temp*0.06);
    		fontsize = 26;
    	}

    	int orien = getRotation(cxt);
    	if(orien == 0){
    		btnheight = temp/7;
    		btnwidth = temp/7;
    	}else{
    		btnheight = temp/9;
    		btnwidth = temp/9;
    	}
    	
    	int toppad = (int) (height*0.15);
    	int leftpad = (int) (width*0.1);
		login_appname.setPadding(leftpad, toppad, leftpad, 0);

    }

    /**
     * Maps rotations 0 and 180 to 0; 90, 270 and any other value map to 1.
     */
    public int getRotation(Context context){
    	final int rotation = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getOrientation();
    	switch (rotation){
    	case Surface.ROTATION_0:return 0;
    	case Surface.ROTATION_90:return 1;
    	case Surface.ROTATION_180:return 0;
    	default:return 1;
    	}
    }

    /**
     * Adapter producing one Button per entry of btns; getItem and getItemId always return 0, since
     * keys are identified only by position.
     */
    public class Demo extends BaseAdapter {
        private Context mContext;

        
        public Demo(Context c) {
            mContext = c;
        }
        
        private OnClickListener mOnButtonClick;
        
        public void setOnButtonClickListener(OnClickListener onButtonClick)
        {
        	mOnButtonClick = onButtonClick;
        }

        public int getCount() {
            return btns.length;
        }

        public Object getItem(int position) {
            return 0;
        }

        public long getItemId(int position) {
            return 0;
        }

 // create a new Button for each item referenced by the Adapter
        public View getView(final int position, View convertView, ViewGroup parent) {
            Button btn;
            // Font size, typeface and height are applied only when a button is first created; a
            // recycled button keeps the values it was built with.
            if (convertView == null) { // if it's not recycled, initialize some 
            							// attributes
                btn = new Button(mContext);
                btn.setTextSize(fontsize);
                btn.setTypeface(Typeface.createFromAsset(getAssets(), "monofonto.ttf"));
                btn.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.FILL_PARENT, btnheight));
            } else {
                btn = (Button) convertView;
            }
            
            btn.setBackgroundResource(R.drawable.login_keypad);
            
            // A new listener is attached on every getView call, so a recycled button acts on its
            // current position.
            btn.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					 switch(position){
			            case 9:
			            	psswdInput.setText("");
			            	break;
			            case 11:
			            	if(first){
			            		// An empty first entry shows a prompt and stays on the first step.
			            		if(psswdInput.getText().toString().equals("")){
			            			Toast.makeText(getBaseContext(), getResources().getString(R.string.enter_password), Toast.LENGTH_SHORT).show();
			            			break;
			            		}else{
			            			Toast.makeText(getBaseContext(), getResources().getString(R.string.reenterpasswd), Toast.LENGTH_SHORT).show();
			            			temppsswd = psswdInput.getText().toString();
			            			psswdInput.setText("");
			            			first = false;
			            			psswdInput.setHint(getResources().getString(R.string.enter_password));
			            		}
			            	}else{
			            		if(psswdInput.getText().toString().equals(temppsswd)){
			            			ReturnSettings rs = new ReturnSettings();
			            			rs.setPassword(cxt, psswdInput.getText().toString());
			            			Toast.makeText(getBaseContext(), getResources().getString(R.string.enabled), Toast.LENGTH_SHORT).show();
			            			finish();
			            		}else{
			            			// On mismatch the input and temppsswd stay as they are; the
			            			// user can clear with "C" and retype.
			            			Toast.makeText(getBaseContext(), getResources().getString(R.string.password_notmatch), Toast.LENGTH_SHORT).show();
			            		}
			            	}
			            	break;
			            default:
			            	psswdInput.append(btns[position]);
			            	break;
			            }
				}
			});
            btn.setText(btns[position]);
            return btn;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {

    	super.onConfigurationChanged(newConfig);

    	// Both orientations recompute sizes from the new screen dimensions and request a redraw of
    	// the grid.
    	if(newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
    	{
    		setButtonHeight();
    		psswdButtons.invalidate();
    	}
    	else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT)
    	{
    		setButtonHeight();
    		psswdButtons.invalidate();
    	}
    	
    }
    
    @Override
    protected void onPause() {
    	super.onPause();
    }
}
