/*
 * Runs a full-screen keypad calculator whose entry can be handed back to the calling activity.
 * Each key press arrives through the adapter's click listener as a KeypadButton tag and goes to
 * ProcessKeypadInput. That method edits the raw entry text and keeps two stacks of operands and
 * operators, one for display and one for evaluation. It then mirrors entry changes into a second
 * view, formatted with the default NumberFormat. Operators are applied strictly left to right:
 * pressing a second operator evaluates the pending pair before the new operator is kept. The
 * resetInput and hasFinalResult flags decide whether the next digit extends the entry or starts a
 * new one, and a single memory register is held as NaN when empty.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Point;
import android.os.Bundle;
import android.text.Html;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.text.ParseException;
import java.util.Iterator;
import java.util.Locale;
import java.util.Stack;

public class Calculator extends Activity{
	
    /**
     * Used as the result code when saving and as the request code matched in onActivityResult.
     */
    public static final int CURRENCY_CONVERSION = 6;
    KeypadAdapter mKeypadAdapter;
    GridView mKeypadGrid;
    TextView memoryStatText;
    TextView userInputText;
    TextView mStackText;
    /**
     * Display tokens: operands, with negatives wrapped in parentheses, and operator glyphs such as
     * × and ÷, joined by dumpInputStack into mStackText.
     */
    Stack<String>mInputStack;
    /**
     * Evaluation tokens in the order left operand, operator, right operand and, after an operator
     * key, the newly pressed operator; evaluateResult reads them by index.
     */
    Stack<String>mOperationStack;
    /**
     * True right after an operator key: the next digit replaces the entry, and a further operator
     * replaces the pending one instead of pushing another operand.
     */
    boolean resetInput=false;
    /**
     * True after =, MR or a memory store, so the next digit or separator starts a fresh entry.
     */
    boolean hasFinalResult=false;
    /**
     * Decimal separator of the default locale as text, appended by the separator key.
     */
    String mDecimalSeperator;
    /**
     * NaN marks an empty memory register; displayMemoryStat then hides the label.
     */
    double memoryValue = Double.NaN;
    TextView inputview ;
    Context cxt;
    /**
     * The same separator as a char, used to test whether the entry already has one and to rewrite
     * evaluation results.
     */
    char sep;
    NumberFormat format ;

   
    @Override
    public void onCreate(Bundle savedInstanceState) {
        DecimalFormat currencyFormatter = (DecimalFormat)NumberFormat.getInstance();  
        DecimalFormatSymbols symbols = currencyFormatter.getDecimalFormatSymbols();
        char decimalSeperator = symbols.getDecimalSeparator();
        mDecimalSeperator = Character.toString(decimalSeperator); 
     
    	// Theme and the full-screen flag are set before super.onCreate so the window is created
    	// with them.
    	setTheme(MenuScreen.MENUTHEME);
    	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,  
				   WindowManager.LayoutParams.FLAG_FULLSCREEN); 
    	  	
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.calculator);
               
       cxt=this;
       
       LinearLayout calculator_layout = (LinearLayout)findViewById(R.id.calculator_layout);
       calculator_layout.setBackgroundColor(MenuScreen.BACKCOLOR);
       
       FrameLayout calculator_titleframe = (FrameLayout)findViewById(R.id.calculator_titleframe);   
       calculator_titleframe.setBackgroundColor(cxt.getColor(R.color.calculator_color));
      
       Button calculator_back = (Button)findViewById(R.id.calculator_back);
       Button calculator_save = (Button)findViewById(R.id.calculator_save);
       
       calculator_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}	
		});
       calculator_save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveButtonClicked();		
			}
		});
       
        // The default-locale number format used for every mirror into inputview.
        format  = NumberFormat.getInstance(Locale.getDefault());
        format  = NumberFormat.getNumberInstance();
       
    	mInputStack=new Stack<String>();
        mOperationStack=new Stack<String>();
        
        mKeypadGrid = (GridView) this.findViewById(R.id.grdButtons);
        userInputText = (TextView) this.findViewById(R.id.txtInput);
        inputview=(TextView) this.findViewById(R.id.inputview);
        
        // The entry starts at "0", which the digit logic treats as empty; the mirror below turns
        // any comma into a dot first, because Double.parseDouble only accepts a dot.
        userInputText.setText("0");     
        DecimalFormat formatter1 = (DecimalFormat) DecimalFormat.getInstance (Locale.getDefault());
        DecimalFormatSymbols symbols1 = formatter1.getDecimalFormatSymbols();
        sep = symbols1.getDecimalSeparator();
        
      
        String input=userInputText.getText().toString();
        input= input.replace(",", ".");
        double in=Double.parseDouble(input);
	    String formatedVale = format.format(in);	   
	    inputview.setText(formatedVale);
	    
        memoryStatText = (TextView) this.findViewById(R.id.txtMemory);
        memoryStatText.setText("");
   
        mStackText=(TextView)this.findViewById(R.id.txtStack);
        mStackText.setVisibility(View.GONE);
        
        // The adapter needs its text size, row height and orientation before it is attached; its
        // orientation field starts at 0 whatever the screen shape, while row height follows the
        // real shape through getRotation.
        mKeypadAdapter = new KeypadAdapter(this);
    	
        setPortraitMenuScreen();
        
		// Each keypad button carries its KeypadButton value as the view tag; the listener casts
		// the view and routes the tag to ProcessKeypadInput.
		mKeypadAdapter.setOnButtonClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				final TextView btn = (TextView)v;
				final KeypadButton keypadButton=(KeypadButton)btn.getTag();
				ProcessKeypadInput(keypadButton);
			}
		});
		
        mKeypadGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> av, View v, int position, long id) {
			}
		});
	}   
    
   /**
    * Sizes are recomputed before the adapter is reattached, so the grid rebuilds its cells with
    * the landscape values.
    */
   private void setLandscapeMenuScreen(){
		setButtonHeight();
		mKeypadAdapter.orientation = 1;
		mKeypadGrid.setAdapter(mKeypadAdapter);
   }   
   /**
    * Sizes come from the shorter screen side. Example: a 720 by 1280 portrait display gives 720,
    * text size 22, row height 144 and an entry text size of 43; at 480 pixels the text size drops
    * to 18.
    */
   private void setButtonHeight(){
	   Display display = getWindowManager().getDefaultDisplay();
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;
		final int temp;
		
		if(width < height){ //portrait mode
			temp = width;
		}
		else{
			temp = height;
		}
		if(temp < 500){ //lower text size for smaller screens
			mKeypadAdapter.buttontextsize = 18;
		}
		else{
			mKeypadAdapter.buttontextsize = 22;
		}
		
		int orien = getRotation(cxt);
		if(orien == 0){ //portrait mode
			mKeypadAdapter.viewheight = (temp/5);
		}
		else{
			mKeypadAdapter.viewheight = (temp/7);
		}
		inputview.setTextSize((int) (temp*0.06));
   }
   
   private void setPortraitMenuScreen(){
		setButtonHeight();
		mKeypadAdapter.orientation = 0;
		mKeypadGrid.setAdapter(mKeypadAdapter);
	}
   
   /**
    * Reports 1 when the display is wider than tall and 0 otherwise, so a square display counts as
    * portrait.
    */
   public int getRotation(Context context){
	    Display display = getWindowManager().getDefaultDisplay();
	    
		Point size = new Point();
		display.getSize(size);
		int width = size.x;
		int height = size.y;

	    if(width>height){	    
	         return 1;
	    }
	    else{	    
	         return 0;
	    }
	}   
   
   /**
    * Rebuilds the keypad for the new orientation; any other orientation value leaves it unchanged.
    */
   @Override
	public void onConfigurationChanged(Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    if( newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE){
	        setLandscapeMenuScreen();
	    }
	    else if(newConfig.orientation == Configuration.ORIENTATION_PORTRAIT){
	        setPortraitMenuScreen();
	    }
	}
    
	/**
	 * Hands back the raw entry, which keeps the locale separator and is not formatted, for example
	 * "12,5".
	 */
	private void saveButtonClicked(){
		sendResult(userInputText.getText().toString());		
	}	
    
    /**
     * Dispatches on the pressed key. Paths that change the entry also parse it, turning commas
     * into dots, and write the formatted value to inputview.
     */
    private void ProcessKeypadInput(KeypadButton keypadButton) {    
        final String text = keypadButton.getText().toString();  
        final String currentInput = userInputText.getText().toString();
        
        final int currentInputLen = currentInput.length();
     
        String evalResult;
        double userInputValue;
        
        switch(keypadButton){
        	// MC empties memory; MR copies it into the entry and marks it as a final result, so
        	// typing replaces it.
        	case MC:
	        	memoryValue = Double.NaN;
	        	displayMemoryStat();
	        	break;
	        	
        	case MR:
	        	if (!Double.isNaN(memoryValue))
	        	{
	        		userInputText.setText(doubleToString(memoryValue));
		        	
		            String input=userInputText.getText().toString();
		            input= input.replace(",", ".");
		            double in=Double.parseDouble(input);
		    	    String formatedVale = format.format(in);	   
		    	    inputview.setText(formatedVale);
	        		displayMemoryStat();
	        		resetInput = false;
	        		hasFinalResult = true;
	        	}
	        	break;
	        	
        	// MS, M+ and M- act only when the entry parses; M+ and M- treat an empty register as
        	// 0, so M- on empty memory with entry 4 stores -4.
        	case MS:
	        	userInputValue = tryParseUserInput();
	        	if (! Double.isNaN(userInputValue))
	        	{
	        		memoryValue = userInputValue;
	        		displayMemoryStat();
	        		hasFinalResult = true;
	        	}
	        	break;
	        	
        	case M_ADD:
	        	userInputValue = tryParseUserInput();
	        	if (! Double.isNaN(userInputValue))
	        	{
	        		if (Double.isNaN(memoryValue))
	        			memoryValue = 0.0;
	        		memoryValue += userInputValue;
	        		displayMemoryStat();
	        		hasFinalResult = true;
	        	}
	        	break;
	        	
        	case M_REMOVE:
	        	userInputValue = tryParseUserInput();
	        	if (! Double.isNaN(userInputValue))
	        	{
	        		if (Double.isNaN(memoryValue))
	        			memoryValue = 0.0;
	        		memoryValue -= userInputValue;
	        		displayMemoryStat();
	        		hasFinalResult = true;
	        	}
	        	break;
	        	
        	// Ignored right after an operator, since the entry then shows an operand already
        	// pushed. Example: "12" becomes "1", while "-5" and "7" become "0".
        	case BACKSPACE:
	        	if (!resetInput)
	            {
	        		final int endIndex = currentInputLen - 1;
	        		// A single character, an empty string, or a remainder that would not parse
	        		// falls back to "0" instead of an empty field.
	        		if (endIndex < 1 || Character.isLetter(currentInput.charAt(endIndex - 1))
	        				|| currentInput.charAt(endIndex - 1) == '-') {
	        			userInputText.setText("0");
	        			
	 		            String input=userInputText.getText().toString();
	 		            input= input.replace(",", ".");
	 		            double in=Double.parseDouble(input);
	 		    	    String formatedVale = format.format(in);	   
	 		    	    inputview.setText(formatedVale);
	        		}
	        		else {
		        		userInputText.setText(currentInput.subSequence(0, endIndex));
		        		
		 	            String input=userInputText.getText().toString();
		 	            input= input.replace(",", ".");
		 	            double in=Double.parseDouble(input);
		 		    	String formatedVale = format.format(in);	   
		 		    	inputview.setText(formatedVale);
	        		}
	            }
	        	break;
	        	
        	// Resets the entry to "0" and drops any pending operation from both stacks.
        	case C:
	        	userInputText.setText("0"); 
	        	
	            String input=userInputText.getText().toString();
	            input= input.replace(",", ".");
	            double in=Double.parseDouble(input);
	    	    String formatedVale = format.format(in);	   
	    	    inputview.setText(formatedVale);
	        	
	            clearStacks();
	            resetInput = false;
	        	break;
	        	
        	// Operator keys share one pattern. If resetInput is set, the last key was also an
        	// operator, so the pending operator is popped from both stacks and replaced; otherwise
        	// the entry is pushed as an operand. Example: 5 + 3 × gives [5,+,3,*], four tokens,
        	// which evaluate to 8 and leave [8,*], so no precedence applies.
        	case PLUS:           	
	        	if (resetInput)
	            {
	        		mInputStack.pop();
	        		mOperationStack.pop();
	            }
		        else
	        	{
		        	// Parentheses go only on the display stack, giving text like 5-(-3); the
		        	// evaluation stack keeps the bare number.
		        	if (currentInput.charAt(0) == '-')            	
		        		mInputStack.add("(" + currentInput + ")");
		        	else
		        		mInputStack.add(currentInput);
		        	mOperationStack.add(currentInput);
	        	}
	        	
	        	mInputStack.add("+");
	        	mOperationStack.add("+");
	        	
	        	dumpInputStack();
	        	
	        	// A null result, from fewer than four tokens or a NaN outcome, leaves the entry as
	        	// is; resetInput is set either way so the next digit starts the right operand.
	        	evalResult = evaluateResult(false);
	        	if (evalResult != null)
	        	{
	        		userInputText.setText(evalResult);
	        		
	 	            String input1=userInputText.getText().toString();
	 	            input1= input1.replace(",", ".");
	 	            double in1=Double.parseDouble(input1);
	 		    	String formatedVale1 = format.format(in1);	   
	 		    	inputview.setText(formatedVale1);	       		
	        	}
	        	
	        	resetInput = true;
	        	break;
	        	
        	// Same steps as PLUS, with the minus operator.
        	case MINUS:            	
	        	if (resetInput)
	            {
	        		mInputStack.pop();
	        		mOperationStack.pop();
	            }
	        	else
	        	{
	        		if (currentInput.charAt(0) == '-')            	
	        			mInputStack.add("(" + currentInput + ")");
	        		else
	        			mInputStack.add(currentInput);
	        		mOperationStack.add(currentInput);
	        	}
	        	
	        	mInputStack.add("-");
	        	mOperationStack.add("-");
	        	
	        	dumpInputStack();
	        	
	        	evalResult = evaluateResult(false);
	        	if (evalResult != null)
	        	{
	        		userInputText.setText(evalResult);
	       		
	 	            String input2=userInputText.getText().toString();
	 	            input2= input2.replace(",", ".");
	 	            double in2=Double.parseDouble(input2);
	 		    	String formatedVale2 = format.format(in2);	   
	 		    	inputview.setText(formatedVale2);
	        	}
	        	resetInput = true;
	        	break;
	        	
        	// The display stack gets the × glyph from the HTML entity, while the evaluation stack
        	// gets "*", which evaluateResult handles in its final else branch.
        	case MULTIPLY:            	
	        	if (resetInput)
	            {
	        		mInputStack.pop();
	        		mOperationStack.pop();
	            }
	        	else
	        	{
	        		if (currentInput.charAt(0) == '-')            	
	        			mInputStack.add("(" + currentInput + ")");
	        		else
	        			mInputStack.add(currentInput);
	        		mOperationStack.add(currentInput);
	        	}
	        	
	        	String mulsymbol="";
	        	mulsymbol+=  Html.fromHtml("<font  >&times;</font>");
	        	mInputStack.add(mulsymbol);
	        	mOperationStack.add("*");
	        	
	        	dumpInputStack();
	        	
	        	evalResult = evaluateResult(false);
	        	if (evalResult != null)
	        	{
	        		userInputText.setText(evalResult);
		       		
	 	            String input2=userInputText.getText().toString();
	 	            input2= input2.replace(",", ".");
	 	            double in2=Double.parseDouble(input2);
	 		    	String formatedVale2 = format.format(in2);	   
	 		    	inputview.setText(formatedVale2);
	        	}
	        	resetInput = true;
	        	break;
	        	
        	// As with multiply, ÷ is for display and "/" is what evaluateResult matches; dividing
        	// by zero yields Infinity, which doubleToString prints as "Infinity".
        	case DIV:            	
	        	if (resetInput)
	            {
	        		mInputStack.pop();
	        		mOperationStack.pop();
	            }
	        	else
	        	{
	        		if (currentInput.charAt(0) == '-')            	
	        			mInputStack.add("(" + currentInput + ")");
	        		else
	        			mInputStack.add(currentInput);
	        		mOperationStack.add(currentInput);
	        	}
	        	
	        	String divsymbol="";
	        	divsymbol+=  Html.fromHtml("<font  >&divide;</font>");
	        	mInputStack.add(divsymbol);
	        	mOperationStack.add("/");
	        	
	        	dumpInputStack();
	        	
	        	evalResult = evaluateResult(false);
	        	if (evalResult != null)
	        	{
	        		userInputText.setText(evalResult);
		       		
	 	            String input3=userInputText.getText().toString();
	 	            input3= input3.replace(",", ".");
	 	            double in3=Double.parseDouble(input3);
	 		    	String formatedVale3 = format.format(in3);	   
	 		    	inputview.setText(formatedVale3);
	        	}
	        	resetInput = true;
	        	break;
	        	
        	// After a result or an operator the separator starts a new entry of "0" plus the
        	// separator; otherwise it is appended only when the entry lacks one, so a second press
        	// does nothing.
        	case DECIMAL_SEP:
	    		if (hasFinalResult || resetInput) {        				
        			userInputText.setText("0" + mDecimalSeperator);
	     		    
  		            String input4=userInputText.getText().toString();    
  		            input4= input4.replace(",", ".");
  		            double in4=Double.parseDouble(input4);
  		    	    String formatedVale4 = format.format(in4);	   
  		    	    inputview.setText(formatedVale4);
	        		hasFinalResult = false;
	        		resetInput = false;
	        	}
	        	else if (!currentInput.contains("" + sep)) {
	        		userInputText.append(mDecimalSeperator);  
	        		
 	 	            String input5=userInputText.getText().toString();	            
 	 	            input5= input5.replace(",", ".");
 	 	           double in5=Double.parseDouble(input5);
 	 	    	    String formatedVale5 = format.format(in5);	   
 	 	    	    inputview.setText(formatedVale5);
	        	}
	                
        		break;
        		
        	// Toggles a leading minus; an entry of "0" is left alone, so this key does not turn it
        	// into "-0".
        	case SIGN:
        		if (currentInputLen > 0 && !currentInput.equals("0")) {
        			if (currentInput.charAt(0) == '-') {
	        			userInputText.setText(currentInput.subSequence(1, currentInputLen));
	        			
		 	            String input1=userInputText.getText().toString();
		 	            input1= input1.replace(",", ".");
		 	            double in1=Double.parseDouble(input1);
		 		    	String formatedVale1 = format.format(in1);	   
		 		    	inputview.setText(formatedVale1);
        			}
        			else {
        				userInputText.setText("-" + currentInput.toString());
        				
		 	            String input2=userInputText.getText().toString();
		 	            input2= input2.replace(",", ".");
		 	            double in2=Double.parseDouble(input2);
		 		    	String formatedVale2 = format.format(in2);	   
		 		    	inputview.setText(formatedVale2);
        			}
        		}        	
	        	break;
	        	
        	// Divides the entry by 100 and shows it through string concatenation, which uses a dot
        	// in every locale: 50 becomes "0.5" and 5 becomes "0.05".
        	case PERCENT:
	        	if(!currentInput.equals("0"))
	        	{
	        		
	        		String input5=userInputText.getText().toString();
	        		input5= input5.replace(",",".");
	        		
	        		double dd=Double.parseDouble(input5);
	        		double pertemp = dd / 100;
	        		String per=""+pertemp;
	        		per=per.replace(",",".");
	        		userInputText.setText(per);
			      
	 	            String input6=userInputText.getText().toString();
	 	            input6= input6.replace(",", ".");
	 	            double in6=Double.parseDouble(input6);
	 		    	String formatedVale6 = format.format(in6);	   
	 		    	inputview.setText(formatedVale6);
					
	            	resetInput = false;
	        	}
	        	else
	        	{
	        		userInputText.setText("0");
	        		
	 	            String input6=userInputText.getText().toString();
	 	            input6= input6.replace(",", ".");
	 	            double in6=Double.parseDouble(input6);
	 		    	String formatedVale6 = format.format(in6);	   
	 		    	inputview.setText(formatedVale6);
	            	resetInput = false;
	        		hasFinalResult = false;
	        	}
	        	break;
	        	
        	// Acts only with a pending operator, and the entry becomes the right operand: [5,+]
        	// with entry "3" gives 8. Pressing = right after + reuses the shown 5, giving 10.
        	case CALCULATE:
        		if (mOperationStack.size() != 0)
        		{
		        	mOperationStack.add(currentInput);   		
		        	
		        	evalResult = evaluateResult(true);
	            	if (evalResult != null) {
	            		// Stacks are cleared whether or not evaluation produced a value.
	            		clearStacks();	
	            		userInputText.setText(evalResult);
	            		
	 	 	            String input7=userInputText.getText().toString();
	 	 	            input7= input7.replace(",", ".");
	 	 	            double in7=Double.parseDouble(input7);
	 	 		    	String formatedVale7 = format.format(in7);	   
	 	 		    	inputview.setText(formatedVale7);
		            	resetInput = false;
		            	hasFinalResult = true;
	            	}
	            	else
	            	{
	            		clearStacks();
		            	resetInput = false;
		            	hasFinalResult = true;
	            	}
        		}
            	break;
	
        	default:
        		// Keys not matched above whose text does not start with a digit fall through with
        		// no effect.
        		if(Character.isDigit(text.charAt(0)))
        		{
        			// Digits extend the entry only when it is not "0" and no operator or result is
        			// pending; otherwise the digit replaces it, so "0" then 7 gives "7", not "07".
        			if (!currentInput.equals("0") && !resetInput && !hasFinalResult)
        			{
        				userInputText.append(text);  
        				    
        				 String input6=userInputText.getText().toString();
      		 	   
    				     input6= input6.replace(",", ".");
    				     double in6=Double.parseDouble(input6);
    				     String formatedVale6 = format.format(in6);	   
    				     inputview.setText(formatedVale6);
        				resetInput = false;
        			}
        			else
        			{        					        				
        				userInputText.setText(text);
        				
 	 		    	String formatedVale8=format.format(Double.parseDouble(userInputText.getText().toString().replace(",", ".")));	 	 		    	
 	 		    	inputview.setText(formatedVale8);
	 	            resetInput = false;
	 	            hasFinalResult = false;
        			}
    			}
    			break;
        	
        } 
  }
  
    /**
     * Also empties the expression text written by dumpInputStack.
     */
    private void clearStacks(){
    	mInputStack.clear();
    	mOperationStack.clear();
    	mStackText.setText("");
    }
    
    /**
     * Rebuilds the expression text from the display stack in push order; mStackText is set to GONE
     * in onCreate, so this text stays hidden while that holds.
     */
    private void dumpInputStack(){
    	final Iterator<String> it = mInputStack.iterator();
    	final StringBuilder sb = new StringBuilder();
    	while (it.hasNext()) {
    	  final CharSequence iValue = it.next();    	  
    	  sb.append(iValue);    	  
    	}
    	mStackText.setText(sb.toString());
    }
    
    /**
     * Evaluates one binary step when the evaluation stack holds exactly three tokens for = or four
     * after an operator key; any other size returns null and leaves the stack alone. On success
     * the stack is cleared, and for an operator key it is refilled with the result and the new
     * operator.
     */
    private String evaluateResult(boolean requestedByUser){
    	String resultStr = null;
    	if (requestedByUser && mOperationStack.size() == 3 ||
    		!requestedByUser && mOperationStack.size() == 4)
    	{
    		String left = mOperationStack.get(0);
    		final String operator = mOperationStack.get(1);
    		String right = mOperationStack.get(2);
    		
    		String tmp = null;
    		
    		if (!requestedByUser)
    			 tmp = mOperationStack.get(3);
    		double leftVal,rightVal;
    	      // With a comma separator the operands are normalised to commas and parsed with the
    	      // French number format.
    	      if(sep ==',') 
  	        {    
  	        	// parse with a locale that uses a comma as the decimal separator
  	        	left = left.replace(".", ",");
  	        	right = right.replace(".", ",");
  	        	NumberFormat format = NumberFormat.getInstance(Locale.FRANCE);
  	            Number number = null;
  	            Number number1 = null;
  	            try {
  	                number = format.parse(left);
  	                number1= format.parse(right);
  	            } catch (ParseException e) {
  	                e.printStackTrace();
  	                // If that parse fails, the text is parsed again with its commas turned back
  	                // into dots.
  	                number = Double.parseDouble(left.replace(",", "."));
  	                number1 = Double.parseDouble(right.replace(",", "."));
  	            }
  	            leftVal=number.doubleValue();
  	            rightVal=number1.doubleValue();
  	        }
  	        else
  	        {
  	      		leftVal = Double.parseDouble(left.toString());    		
        		rightVal = Double.parseDouble(right.toString());
  	        }       		
    		// "*" and any other token not matched below multiply.
    		double result;
    			if (operator.equals("/"))
    				result = leftVal / rightVal;
    			else if (operator.equals("+"))
    				result = leftVal + rightVal;
    			else if (operator.equals("-"))
    				result = leftVal - rightVal;
    			else
    				result = leftVal * rightVal;
    			
    			// doubleToString gives null for NaN, for example 0 / 0, and drops ".0" from whole
    			// results.
    			resultStr = doubleToString(result);
    			
    			// Rewrites the dot from Double.toString into the locale separator, so with a comma
    			// locale 7.5 becomes "7,5"; a whole number has no separator and passes unchanged.
    			if(resultStr != null && !resultStr.contains(""+sep))
    			{
    			resultStr=resultStr.replace(",", ""+sep);
    			resultStr=resultStr.replace(".", ""+sep);
    			}
    			if (resultStr == null){
    				resultStr = null;
    			}
    			else{    				
    				// tmp is the operator pressed after the right operand; keeping it lets the
    				// next operand continue the chain.
    				mOperationStack.clear();
    				if (!requestedByUser){
    			        mOperationStack.add(resultStr);    			        
    			        mOperationStack.add(tmp);
    				}
    			}
    		 	
    	}
    	return resultStr;
    }
    
    /**
     * Whole values print without a fraction, so 8.0 gives "8" while 2.5 gives "2.5"; NaN gives
     * null.
     */
    private String doubleToString(double value){
    	String s;
    	if (Double.isNaN(value))
    		s = null;
    	else{
    		final long longVal = (long)value;
    		if (longVal == value)
    			s = Long.toString(longVal);
    		else
    			s = Double.toString(value);
    	}
    	return s;
    }
    
    /**
     * Parses the raw text, converting a comma separator to a dot. NaN means no usable value, and the memory
     * keys then leave memory untouched.
     */
    private double tryParseUserInput(){
		final String inputStr = userInputText.getText().toString();
		double result = Double.NaN;
		try{
			result = Double.parseDouble(inputStr.replace(",", "."));
		}
		catch (NumberFormatException e) {
		}
		return result;
    }
    
    /**
     * Shows the register as "M = " plus its text, or clears the label when memory is empty.
     */
    private void displayMemoryStat(){
    	if (Double.isNaN(memoryValue))
    		memoryStatText.setText("");
    	else{
    		final String s = doubleToString(memoryValue);
    		memoryStatText.setText("M = " + s);
    	}
    }
    
    /**
     * Returns the amount under the extra key "Selectedamount" with CURRENCY_CONVERSION as the
     * result code, then closes the activity.
     */
    public void sendResult(String amount) {
    	Intent r = new Intent();
    	r.putExtra("Selectedamount", amount);
		setResult(CURRENCY_CONVERSION, r);
		finish();
	}
    
    /**
     * Only request code CURRENCY_CONVERSION with result code 2 is handled; its "conversionamount"
     * extra replaces the entry and is mirrored like any other edit.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
   		switch(requestCode) {
   		case CURRENCY_CONVERSION:
   			if(resultCode == 2){
   				String cName = data.getStringExtra("conversionamount");
   				userInputText.setText(cName);
	 	        String input6=userInputText.getText().toString();
	            input6= input6.replace(",", ".");
	            double in6=Double.parseDouble(input6);
		    	String formatedVale6 = format.format(in6);	   
		    	inputview.setText(formatedVale6);
   			}
   			break;
   		}
   	}
    
    @Override
	protected void onPause() {
		super.onPause();  	
    }
}
