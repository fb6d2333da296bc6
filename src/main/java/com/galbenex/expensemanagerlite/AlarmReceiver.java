/*
 * Broadcast receiver that, on each broadcast, opens the app database and works out the date a set
 * number of reminder days ahead. It posts a bill reminder for each unpaid bill found before that
 * date. onReceive hands straight to getBillsCount, which builds the query date, walks the cursor
 * and calls sendNotification per row, then closes the cursor and database.
 */
package com.galbenex.expensemanagerlite;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;

import java.io.IOException;
import java.util.Calendar;

public class AlarmReceiver extends BroadcastReceiver {
	
	public static final String ALARM_ALERT_ACTION = "com.android.alarmclock.ALARM_ALERT";
	public static final String ALARM_INTENT_EXTRA = "intent.extra.alarm";
	/**
	 * Every reminder uses this one id, so each notify replaces the previous one instead of
	 * stacking.
	 */
	private static final int NOTIFICATION_ID =1;	
    
	NotificationManager notificationManager;
	
	@Override
	public void onReceive(Context context, Intent intent) {
			getBillsCount(context);  
	}
	
	 private void getBillsCount(Context cxt) {

	      DBAdapt db=new DBAdapt(cxt);
	    	
	     // createDataBase runs before openDataBase. An IOException from it is only printed, and
	     // the open still follows.
	     try {
	         	db.createDataBase();
	     	} catch (IOException e) {
	     		e.printStackTrace();
	    	}
	    	db.openDataBase();

	        int daysbefore= MenuScreen.rs.getReminderDays(cxt);
	        Calendar reminderCal=Calendar.getInstance();
	        
	        Calendar today=Calendar.getInstance();
	        int year=today.get(Calendar.YEAR);
	        int month=today.get(Calendar.MONTH);
	        int day=today.get(Calendar.DATE);
	        
	        // The day may pass the month's end; the lenient Calendar rolls it over. For example,
	        // day 30 plus 3 in a 31-day month becomes day 2 of the next month.
	        int actday= day+daysbefore;
	        
	        reminderCal.set(year, month, actday);
	       
	        int getday=reminderCal.get(Calendar.DAY_OF_MONTH);
	        /** Calendar months are zero-based **/
	        int getmonth=reminderCal.get(Calendar.MONTH)+1;
	        int getyear=reminderCal.get(Calendar.YEAR);
	     
	        String yearstr=getyear+"";
	      
	        String monthstr;
	        if(getmonth<10){
	             monthstr="0"+getmonth;     
	        }
	        else {
	             monthstr=getmonth+"";
	        }
	       
	        String daystr;
	        if(getday<10){
	             daystr="0"+getday;       
	        }
	        else{
	             daystr=getday+"";
	        }
	        // Zero-padded year-month-day string, the form passed to getUnPaidBillsBeforeDate.
	        String mysqlDate = new StringBuilder().append(yearstr)
	                .append("-").append(monthstr).append("-").append(daystr).toString();
	       
	        
	         Cursor cur=db.getUnPaidBillsBeforeDate(mysqlDate);
	         
	         if (cur.getCount()>0) {
	             if (cur.moveToFirst()) {
	            	 // One notification is sent per unpaid row, each with the same text and id.
	            	 do{
	                  String mess=cxt.getResources().getString(R.string.you_have_pendingbills);
	                  sendNotification(cxt,mess);
	            	 }while(cur.moveToNext());
	              
	             }
	         }
	        if(cur !=null)
	        cur.close();
	        db.close();
	 }

	 /**
	  * Plays the default notification sound, ignoring any failure, then posts a notification that
	  * opens Login when tapped. The message becomes the content title.
	  */
	 private void sendNotification(Context cxt,String mess) {
	    	try {
	        	    Uri notif = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	    		    Ringtone ringtone = RingtoneManager.getRingtone(cxt,notif); ringtone.play();
	    	      } catch  (Exception e) {}
	    	
	    	
	    	
	    	String ns = Context.NOTIFICATION_SERVICE;
	    	notificationManager = (NotificationManager) cxt.getSystemService(ns);
	    	
	    	CharSequence tickerText =cxt.getResources().getString(R.string.app_name)+"("+cxt.getResources().getString(R.string.bills)+")";
	    	long when =  System.currentTimeMillis();         

	    	Intent notificationIntent = new Intent(cxt, Login.class);
	    	PendingIntent contentIntent = 
	    		PendingIntent.getActivity(cxt, 0, notificationIntent, 0);
	    	
	    	CharSequence appname=cxt.getResources().getString(R.string.bills_reminder);
	    	CharSequence contentText = mess;
	    	
	
	    	Notification notification;
	    	Notification.Builder builder = null;
	    	
	    			builder = new Notification.Builder(cxt)
	    	    		.setContentIntent(contentIntent)
	    	    		.setSmallIcon(R.drawable.icon)
	    	    		.setContentTitle(contentText);
	    	    
	    			notification = builder.build();
	    	
	    	notificationManager.notify(NOTIFICATION_ID, notification);
	    }
	     
	}
