/*
 * Shows the purchase screen in the menu's theme and background colour. Back just closes it. Buy
 * asks the billing service for the "fullversion" item and acts only when its listener reports the
 * answer.
 */
package com.galbenex.expensemanagerlite;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.WindowManager;
import android.widget.Toast;

import com.android.billing.BillingService;

/**
 * Offers the full version and buys it through the billing service. Only a paid answer writes the
 * "InAppPurchased" pref that ReturnSettings.fullversionCheck reads; the hub then opens afresh.
 */
public class InAppPurchase extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The theme is set before super.onCreate and setContentView, so the inflated views take
		// it.
		setTheme(MenuScreen.MENUTHEME);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inapppurchase);
		findViewById(R.id.purchase_layout).setBackgroundColor(MenuScreen.BACKCOLOR);

		findViewById(R.id.purchase_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		findViewById(R.id.purchase_buy).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BillingService.requestPurchase("fullversion", new BillingService.PurchaseListener() {
					@Override
					public void onPurchaseResult(boolean paid) {
						// An unpaid answer only shows a message and leaves the pref and the screen
						// as they are.
						if (!paid) {
							Toast.makeText(InAppPurchase.this, R.string.purchase_notpaid, Toast.LENGTH_LONG).show();
							return;
						}
						// commit writes the flag synchronously, so it is already stored when the
						// hub is started on the next lines.
						PreferenceManager.getDefaultSharedPreferences(InAppPurchase.this).edit().putBoolean("InAppPurchased", true).commit();
						Toast.makeText(InAppPurchase.this, R.string.purchase_done, Toast.LENGTH_LONG).show();
						startActivity(new Intent(InAppPurchase.this, MenuScreen.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
						finish();
					}
				});
			}
		});
	}
}
