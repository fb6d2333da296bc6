package com.galbenex.expensemanagerlite.db.dropbox.support;

import android.app.Activity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.dropbox.core.android.Auth;

/**
 * Base of the Dropbox screens. onResume keeps the token a finished sign-in left
 * (Auth.getOAuth2Token) in the pref "DropboxToken", sets up the client with it and calls loadData.
 */
public abstract class DropboxActivity extends Activity {

	@Override
	protected void onResume() {
		super.onResume();
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
		String accessToken = prefs.getString("DropboxToken", null);
		if (accessToken == null) {
			accessToken = Auth.getOAuth2Token();
			if (accessToken != null)
				prefs.edit().putString("DropboxToken", accessToken).commit();
		}
		if (accessToken != null) {
			DropboxClientFactory.init(accessToken);
			loadData();
		}
	}

	protected boolean hasToken() {
		return PreferenceManager.getDefaultSharedPreferences(this).getString("DropboxToken", null) != null;
	}

	protected abstract void loadData();
}
