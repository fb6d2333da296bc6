/*
 * Settings screen for a daily repeating reminder. onCreate reads the enabled flag, hour and minute
 * from the MyPrefsFile preferences and fills a checkbox, a time picker and a reminder-days
 * spinner. Tapping the checkbox calls SetAlarm, which schedules or cancels a repeating
 * AlarmManager broadcast to AlarmReceiver. onPause writes the checkbox and picker values back.
 * When the activity is started with the scheduler extra and the alarm is enabled, it reschedules
 * the alarm without any UI feedback and closes. While the alarm is on, the picker and spinner are
 * disabled so the saved time cannot drift from the scheduled one.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import java.util.Calendar;

public class DonnsAlarm extends Activity {
	public static final String PREFS_NAME = "MyPrefsFile";

	public static final String ALARM_ENABLED = "ALARM_ENABLED";
	public static final String ALARM_HOUR = "ALARM_HOUR";
	public static final String ALARM_MINUTE = "ALARM_MIN";
	public static final String SNOOZE_MINUTE = "SNOOZE_MIN";
	/**
	 * These mirror the saved preferences; they are updated from the widgets in the listener and in
	 * onPause.
	 */
	int AlarmHour;
	int AlarmMin;
	CheckBox EnableCheckBox;
	TimePicker AlarmTimePicker;
	boolean AlarmEnabled;
	Context cxt;
	public static final String AUTOMATIC_SCHEDULE_KEY = "scheduler";
	DBAdapt db;
	String[] days;
	Spinner reminderdaysspinner;

	/**
	 * Set from the intent extra; it suppresses toasts and widget changes in SetAlarm.
	 */
	boolean isBackgroundProcess = false;
	/**
	 * This field is the instance SetAlarm uses; onCreate declares its own local ReturnSettings
	 * under the same name.
	 */
	ReturnSettings rs = new ReturnSettings();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate so the window is built with it.
		this.setTheme(MenuScreen.MENUTHEME);
		Window window = getWindow();
		window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		 
		super.onCreate(savedInstanceState);

		cxt = this;

		days = getResources().getStringArray(R.array.reminderduration_array);

		// Only the presence of the extra matters; its value is never read.
		if (getIntent().hasExtra(AUTOMATIC_SCHEDULE_KEY)) { // if this activity
															// is called by
															// scheduler
															// automatically
			isBackgroundProcess = true;
		}

		// Get the saved settings from the SharedPreference
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		AlarmEnabled = settings.getBoolean(ALARM_ENABLED, false);
		// With no saved values, the alarm is off at 12:00.
		AlarmHour = settings.getInt(ALARM_HOUR, 12);
		AlarmMin = settings.getInt(ALARM_MINUTE, 0);

		setTheme(MenuScreen.MENUTHEME);
		setContentView(R.layout.alarmclock);

		RelativeLayout billsreminder_layout = (RelativeLayout) findViewById(R.id.widget0);
		billsreminder_layout.setBackgroundColor(MenuScreen.BACKCOLOR);

		FrameLayout billsreminder_titleframe = (FrameLayout) findViewById(R.id.billsreminder_titleframe);
		billsreminder_titleframe.setBackgroundColor(cxt
				.getColor(R.color.bills_color));

		Button billsreminder_back = (Button) findViewById(R.id.billsreminder_back);
		billsreminder_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		ReturnSettings rs = new ReturnSettings();
		// The saved spinner index must be a valid position in the days array, or setSelection gets
		// an out-of-range index.
		int position = rs.getReminderDays(cxt);
		reminderdaysspinner = (Spinner) findViewById(R.id.reminderdaysspinner);
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
				R.layout.spinnerlist_right, days) {

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				((TextView) v).setTypeface(Typeface.createFromAsset(
						cxt.getAssets(), "monofonto.ttf"));
				((TextView) v).setText(days[position]);
				return v;
			}

			public View getDropDownView(int position, View convertView,
					ViewGroup parent) {
				View v = super.getDropDownView(position, convertView, parent);
				((TextView) v).setTypeface(Typeface.createFromAsset(
						cxt.getAssets(), "monofonto.ttf"));
				((TextView) v).setText(days[position]);
				return v;
			}
		};
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		reminderdaysspinner.setAdapter(adapter);
		reminderdaysspinner.setSelection(position);

		EnableCheckBox = (CheckBox) findViewById(R.id.EnabledCheckBox);
		AlarmTimePicker = (TimePicker) findViewById(R.id.AlarmTimePicker);
		Typeface face = android.graphics.Typeface.createFromAsset(
				cxt.getAssets(), "monofonto.ttf");
		EnableCheckBox.setTypeface(face);
		EnableCheckBox.setOnClickListener(new AlarmEnableListener());

		AlarmTimePicker.setCurrentHour(AlarmHour);
		AlarmTimePicker.setCurrentMinute(AlarmMin);
		EnableCheckBox.setChecked(AlarmEnabled);
		// Controls are locked while enabled, so the user must untick the box before changing the
		// time or the day count.
		if (AlarmEnabled) {
			AlarmTimePicker.setEnabled(false);
			reminderdaysspinner.setEnabled(false);
		} else {
			AlarmTimePicker.setEnabled(true);
			reminderdaysspinner.setEnabled(true);
		}
		// In scheduler mode with the alarm off, nothing is scheduled and the screen stays open.
		if (AlarmEnabled && isBackgroundProcess) {
			SetAlarm(AlarmEnabled, AlarmHour, AlarmMin);
			finish();
		}
	}

	/**
	 * Runs after the checkbox has toggled, so isChecked gives the new state. SetAlarm with true
	 * finishes the activity, and onPause then saves the values.
	 */
	public class AlarmEnableListener implements View.OnClickListener {
		public void onClick(View v) {
			AlarmEnabled = EnableCheckBox.isChecked();
			AlarmHour = AlarmTimePicker.getCurrentHour();
			AlarmMin = AlarmTimePicker.getCurrentMinute();
			SetAlarm(AlarmEnabled, AlarmHour, AlarmMin);
		}
	}

	@Override
	public void onPause() {
		// We need an Editor object to make preference changes.
		AlarmEnabled = EnableCheckBox.isChecked();
		AlarmHour = AlarmTimePicker.getCurrentHour();
		AlarmMin = AlarmTimePicker.getCurrentMinute();

		SharedPreferences settings = getSharedPreferences(PREFS_NAME, MODE_PRIVATE);
		SharedPreferences.Editor editor = settings.edit();
		editor.putBoolean(ALARM_ENABLED, AlarmEnabled);
		editor.putInt(ALARM_HOUR, AlarmHour);
		editor.putInt(ALARM_MINUTE, AlarmMin);

		// Commit the edits!
		editor.commit();
		super.onPause();
	}

	/**
	 * Values are reread from the preferences rather than from the bundle. Unlike onCreate, only
	 * the picker's enabled state is updated here.
	 */
	public void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		// Mode 0 is the same as MODE_PRIVATE used elsewhere, so the same preference file is
		// opened.
		SharedPreferences settings = getSharedPreferences(PREFS_NAME, 0);
		AlarmEnabled = settings.getBoolean(ALARM_ENABLED, false);
		AlarmHour = settings.getInt(ALARM_HOUR, 12);
		AlarmMin = settings.getInt(ALARM_MINUTE, 0);

		AlarmTimePicker.setCurrentHour(AlarmHour);
		AlarmTimePicker.setCurrentMinute(AlarmMin);

		EnableCheckBox.setChecked(AlarmEnabled);
		if (AlarmEnabled)
			AlarmTimePicker.setEnabled(false);
		else
			AlarmTimePicker.setEnabled(true);
	}

	public void SetAlarm(boolean AlarmEnabled, int AlarmHour, int AlarmMin) {
		if (AlarmEnabled) {
			// The spinner position is stored only when enabling.
			rs.updateReminderDays(cxt, reminderdaysspinner
					.getSelectedItemPosition());
			if (!isBackgroundProcess) {
				AlarmTimePicker.setEnabled(false);
				reminderdaysspinner.setEnabled(false);
			}

			Intent AlarmIntent = new Intent(this, AlarmReceiver.class);
			AlarmManager AlmMgr;
			AlmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			// The same intent and request code 0 give a matching PendingIntent each time, so a new
			// schedule replaces the old one and cancel finds it.
			PendingIntent Sender = PendingIntent.getBroadcast(this, 0,
					AlarmIntent, 0);

			// Get the current time and set the seconds and milliseconds to zero
			Calendar curCalendar = Calendar.getInstance();
			Calendar alarmCalendar = Calendar.getInstance();
			// Seconds and milliseconds are zeroed on both calendars so the comparison works at
			// minute precision.
			curCalendar.set(Calendar.SECOND, 0);
			curCalendar.set(Calendar.MILLISECOND, 0);
			alarmCalendar.set(Calendar.SECOND, 0);
			alarmCalendar.set(Calendar.MILLISECOND, 0);

			alarmCalendar.set(Calendar.HOUR_OF_DAY, AlarmHour);
			alarmCalendar.set(Calendar.MINUTE, AlarmMin);

			// Example: at 14:30 an alarm for 9:00 today is already past, so it moves to 9:00
			// tomorrow. A time equal to now also moves a day ahead.
			if (alarmCalendar.getTimeInMillis() <= curCalendar
					.getTimeInMillis()) {
				alarmCalendar.add(Calendar.HOUR, 24); // set it for the next day
			}

			// Finally we added the timer and set the alarm
			AlmMgr.setRepeating(AlarmManager.RTC_WAKEUP,
					alarmCalendar.getTimeInMillis(), 1000 * 60 * 60 * 24,
					Sender);

			// Show that the alarm is set

			String CalendarHourStr;
			// 24-hour to 12-hour conversion: 13 becomes 1, 0 becomes 12, and 12 stays 12.
			if (AlarmHour > 12) {
				CalendarHourStr = Integer.toString(AlarmHour - 12);
			} else if (AlarmHour == 0) {
				CalendarHourStr = "12";
			} else {
				CalendarHourStr = Integer.toString(AlarmHour);
			}

			String CalendarMinStr = Integer.toString(AlarmMin);
			// Minutes are padded to two digits, e.g. 5 shows as 05.
			if (AlarmMin < 10)
				CalendarMinStr = "0" + CalendarMinStr;

			String strAmPM;
			// Hours 0 to 11 are AM, and 12 to 23 are PM.
			if (AlarmHour < 12)
				strAmPM = "AM";
			else
				strAmPM = "PM";

			if (!isBackgroundProcess) {
				Toast.makeText(
						this,
						getResources().getString(R.string.enabled) + ":"
								+ CalendarHourStr + ":" + CalendarMinStr + " "
								+ strAmPM, Toast.LENGTH_LONG).show();
			}
			// Enabling always closes the screen, even when the user made the change.
			finish(); // return to the previous activity

		} else {
			// We cancel the alarm
			AlarmTimePicker.setEnabled(true);
			reminderdaysspinner.setEnabled(true);
			// We clear the alarm
			Intent AlarmIntent = new Intent(this, AlarmReceiver.class);
			AlarmManager AlmMgr;
			AlmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
			PendingIntent Sender = PendingIntent.getBroadcast(this, 0,
					AlarmIntent, 0);
			// Cancel matches the alarm through the same intent and request code used when
			// scheduling.
			AlmMgr.cancel(Sender);

			if (!isBackgroundProcess)
				Toast.makeText(this,
						getResources().getString(R.string.disabled),
						Toast.LENGTH_LONG).show();
		}
	}
}
