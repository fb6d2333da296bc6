package com.galbenex.expensemanagerlite;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the device's part for the start and the tests: it provides the app's data folder, grants the storage
 * permission when the app asks, launches each activity the app starts from its recorded intent, hands results back
 * to the caller, and lets a user tap, type, pick and read what each screen shows.
 */
public class Device {
	public static final File DATA = new File("/data/data/com.galbenex.expensemanagerlite/databases");

	/** One running screen, with the request code it was started for (-1: none). */
	private static class Screen {
		ActivityController<? extends Activity> controller;
		int requestCode;
		Screen(ActivityController<? extends Activity> controller, int requestCode) {
			this.controller = controller;
			this.requestCode = requestCode;
		}
	}

	private final List<Screen> stack = new ArrayList<>();
	private final File shots;
	private int shotCount;
	private boolean echo;
	private int toasts;
	private Object answered;
	private boolean exact = true;
	private boolean clickable;

	/** A fresh install: no database in the app's folder. */
	public Device(File shots, boolean echo) {
		DATA.mkdirs();
		new File(DATA, "budget.db").delete();
		this.shots = shots;
		this.echo = echo;
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// A phone: its package manager lists telephony among the system's features.
		android.content.pm.FeatureInfo phone = new android.content.pm.FeatureInfo();
		phone.name = PackageManager.FEATURE_TELEPHONY;
		shadowOf(app().getPackageManager()).addSystemAvailableFeature(phone);
	}

	public Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Launches the manifest's launcher, Login, as the home screen does. */
	public Device start() {
		return launch(new Intent(app(), Login.class));
	}

	/** The first run as a new user makes it: English, US dollar, the light theme and the PIN, up to the hub. */
	public Device hub(String pin) {
		start().tap("English").tap("USD").tap("Light");
		for (int twice = 0; twice < 2; twice++) {
			for (char digit : pin.toCharArray()) {
				tap(String.valueOf(digit));
			}
			tap("OK");
		}
		return this;
	}

	/** Writes to the app's database, for a test to set up what earlier days or another device left there. */
	public void write(String sql, Object... args) {
		android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
				new File(DATA, "budget.db").getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READWRITE);
		try {
			db.execSQL(sql, args);
		} finally {
			db.close();
		}
	}

	/** Types the keys, a character each, on the calculator that the field opens, then takes the result. */
	public Device amount(String field, String keys) {
		tap(field);
		for (char key : keys.toCharArray()) {
			tap(String.valueOf(key));
		}
		return tap("calculator_save");
	}

	/** Rows of a query on the app's database, each row's values joined by "|", for a test to read what a job wrote. */
	public List<String> rows(String sql, String... args) {
		List<String> rows = new ArrayList<>();
		android.database.sqlite.SQLiteDatabase db = android.database.sqlite.SQLiteDatabase.openDatabase(
				new File(DATA, "budget.db").getPath(), null, android.database.sqlite.SQLiteDatabase.OPEN_READONLY);
		try (android.database.Cursor c = db.rawQuery(sql, args)) {
			while (c.moveToNext()) {
				StringBuilder row = new StringBuilder();
				for (int i = 0; i < c.getColumnCount(); i++) {
					row.append(i == 0 ? "" : "|").append(c.getString(i));
				}
				rows.add(row.toString());
			}
		} finally {
			db.close();
		}
		return rows;
	}

	public Device launch(Intent intent) {
		open(intent, -1);
		settle();
		return this;
	}

	public Activity top() {
		return stack.isEmpty() ? null : stack.get(stack.size() - 1).controller.get();
	}

	/** The i-th screen open now, 0 the bottom one. */
	public Activity screen(int i) {
		return stack.get(i).controller.get();
	}

	/** The screens open now, bottom first. */
	public List<String> screens() {
		List<String> names = new ArrayList<>();
		for (Screen s : stack) {
			names.add(s.controller.get().getClass().getSimpleName());
		}
		return names;
	}

	private void open(Intent intent, int requestCode) {
		if (!stack.isEmpty()) {
			stack.get(stack.size() - 1).controller.pause().stop();
		}
		Class<? extends Activity> cls;
		try {
			cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		Screen s = new Screen(Robolectric.buildActivity(cls, intent), requestCode);
		stack.add(s);
		s.controller.setup();
		if (echo) {
			System.out.println("== " + cls.getSimpleName());
		}
	}

	/** Runs what is pending, answers permission requests, opens started activities and closes finished ones. */
	public void settle() {
		for (int round = 0; round < 50; round++) {
			shadowOf(Looper.getMainLooper()).idle();
			Activity top = top();
			if (top == null) {
				return;
			}
			if (shadowOf(top).getLastRequestedPermission() != null && shadowOf(top).getLastRequestedPermission() != answered) {
				answered = shadowOf(top).getLastRequestedPermission();
				String[] asked = shadowOf(top).getLastRequestedPermission().requestedPermissions;
				int code = shadowOf(top).getLastRequestedPermission().requestCode;
				shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
						Manifest.permission.READ_EXTERNAL_STORAGE);
				int[] granted = new int[asked.length];
				java.util.Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
				top.onRequestPermissionsResult(code, asked, granted);
				continue;
			}
			IntentForResult started = shadowOf(top).getNextStartedActivityForResult();
			Intent plain = shadowOf(top).getNextStartedActivity();
			if (started != null && started.intent.getComponent() != null
					&& started.intent.getComponent().getPackageName().equals(app().getPackageName())) {
				open(started.intent, started.requestCode);
				continue;
			}
			if (plain != null && plain.getComponent() != null
					&& plain.getComponent().getPackageName().equals(app().getPackageName())) {
				open(plain, -1);
				continue;
			}
			if (top.isFinishing()) {
				close();
				continue;
			}
			return;
		}
	}

	private void close() {
		Screen done = stack.remove(stack.size() - 1);
		Activity finished = done.controller.get();
		done.controller.pause().stop().destroy();
		if (stack.isEmpty()) {
			return;
		}
		Screen caller = stack.get(stack.size() - 1);
		if (done.requestCode >= 0) {
			shadowOf(caller.controller.get()).receiveResult(finished.getIntent(),
					shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
		}
		caller.controller.restart().start().resume();
		if (echo) {
			System.out.println("== back to " + caller.controller.get().getClass().getSimpleName());
		}
	}

	/** The top screen's showing dialogs, the latest first. */
	private List<Dialog> dialogs() {
		List<Dialog> shown = new ArrayList<>();
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			android.content.Context owner = dialogs.get(i).getContext();
			while (!(owner instanceof Activity) && owner instanceof android.content.ContextWrapper) {
				owner = ((android.content.ContextWrapper) owner).getBaseContext();
			}
			if (dialogs.get(i).isShowing() && owner == top()) {
				shown.add(dialogs.get(i));
			}
		}
		return shown;
	}

	/** The roots a user sees now: showing dialogs on top of the screen. */
	private List<View> roots() {
		List<View> roots = new ArrayList<>();
		for (Dialog dialog : dialogs()) {
			roots.add(dialog.getWindow().getDecorView());
		}
		if (top() != null) {
			roots.add(top().getWindow().getDecorView());
		}
		return roots;
	}

	/** Taps the view whose text or id name is the label, or the list row that shows it; else one whose text holds it. */
	public Device tap(String label) {
		for (boolean exact : new boolean[] {true, false}) {
			this.exact = exact;
			for (View root : roots()) {
				// A key or button that shows the label comes before a display that shows it too.
				clickable = true;
				View v = find(root, label);
				clickable = false;
				if (v == null) {
					v = find(root, label);
				}
				if (v != null) {
					if (echo) {
						System.out.println("> tap " + label);
					}
					if (!v.performClick()) {
						tapRowOf(v);
					}
					settle();
					return this;
				}
				if (tapRow(root, label)) {
					settle();
					return this;
				}
			}
		}
		this.exact = true;
		throw new AssertionError("nothing shows \"" + label + "\" on " + screens() + "\n" + read());
	}

	/** Taps the view with this id name inside the list row that shows the label (a tile's icon or "+", say). */
	public Device tapIn(String idName, String label) {
		int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
		for (boolean exact : new boolean[] {true, false}) {
			this.exact = exact;
			for (View root : roots()) {
				for (AdapterView<?> list : lists(root)) {
					int row = rowOf(list, label);
					if (row >= 0) {
						this.exact = true;
						if (echo) {
							System.out.println("> tap " + idName + " of " + label);
						}
						list.getAdapter().getView(row, null, list).findViewById(id).performClick();
						settle();
						return this;
					}
				}
			}
		}
		this.exact = true;
		throw new AssertionError("no row shows \"" + label + "\"\n" + read());
	}

	/** Closes every screen and launches Login again, as a user who comes back to the app; data and settings stay. */
	public Device restart() {
		while (!stack.isEmpty()) {
			stack.remove(stack.size() - 1).controller.pause().stop().destroy();
		}
		return start();
	}

	/** Long-presses the view or list row that shows the label. */
	public Device hold(String label) {
		for (View root : roots()) {
			for (AdapterView<?> list : lists(root)) {
				int row = rowOf(list, label);
				if (row >= 0) {
					View child = list.getAdapter().getView(row, null, list);
					AdapterView.OnItemLongClickListener l = list.getOnItemLongClickListener();
					if (l != null) {
						l.onItemLongClick(list, child, row, list.getAdapter().getItemId(row));
						settle();
						return this;
					}
				}
			}
			View v = find(root, label);
			if (v != null) {
				v.performLongClick();
				settle();
				return this;
			}
		}
		throw new AssertionError("nothing to hold shows \"" + label + "\"\n" + read());
	}

	private void tapRowOf(View v) {
		View child = v;
		for (View p = (View) v.getParent(); p instanceof View; child = p, p = p.getParent() instanceof View ? (View) p.getParent() : null) {
			if (p instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) p;
				int row = list.getPositionForView(child);
				list.performItemClick(child, row, list.getAdapter().getItemId(row));
				return;
			}
		}
	}

	private boolean tapRow(View root, String label) {
		for (AdapterView<?> list : lists(root)) {
			int row = rowOf(list, label);
			if (row < 0) {
				continue;
			}
			if (echo) {
				System.out.println("> tap row " + label);
			}
			if (list instanceof Spinner) {
				list.setSelection(row);
			} else if (list instanceof ExpandableListView) {
				tapExpandable((ExpandableListView) list, label);
			} else {
				list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
			}
			return true;
		}
		return false;
	}

	private void tapExpandable(ExpandableListView list, String label) {
		android.widget.ExpandableListAdapter a = list.getExpandableListAdapter();
		for (int g = 0; g < a.getGroupCount(); g++) {
			for (int c = 0; c < a.getChildrenCount(g); c++) {
				if (find(a.getChildView(g, c, c == a.getChildrenCount(g) - 1, null, list), label) != null) {
					list.expandGroup(g);
					java.lang.reflect.Field f;
					try {
						f = ExpandableListView.class.getDeclaredField("mOnChildClickListener");
						f.setAccessible(true);
						((ExpandableListView.OnChildClickListener) f.get(list)).onChildClick(list,
								a.getChildView(g, c, false, null, list), g, c, a.getChildId(g, c));
					} catch (ReflectiveOperationException e) {
						throw new IllegalStateException(e);
					}
					return;
				}
			}
		}
	}

	private int rowOf(AdapterView<?> list, String label) {
		if (list instanceof ExpandableListView) {
			android.widget.ExpandableListAdapter a = ((ExpandableListView) list).getExpandableListAdapter();
			for (int g = 0; a != null && g < a.getGroupCount(); g++) {
				for (int c = 0; c < a.getChildrenCount(g); c++) {
					if (find(a.getChildView(g, c, false, null, list), label) != null) {
						return 0;
					}
				}
			}
			return -1;
		}
		Adapter a = list.getAdapter();
		for (int i = 0; a != null && i < a.getCount(); i++) {
			Object item = a.getItem(i);
			if ((item instanceof CharSequence && (exact ? label.equals(item.toString()) : item.toString().contains(label)))
					|| find(a.getView(i, null, list), label) != null) {
				return i;
			}
		}
		return -1;
	}

	private static List<AdapterView<?>> lists(View root) {
		List<AdapterView<?>> found = new ArrayList<>();
		collectLists(root, found);
		return found;
	}

	private static void collectLists(View v, List<AdapterView<?>> found) {
		if (!v.isShown() && v.getParent() != null) {
			return;
		}
		if (v instanceof AdapterView) {
			found.add((AdapterView<?>) v);
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collectLists(((ViewGroup) v).getChildAt(i), found);
			}
		}
	}

	/** The shown view under root whose text or id name is the label. */
	private View find(View v, String label) {
		if (v.getVisibility() != View.VISIBLE) {
			return null;
		}
		if (v instanceof TextView && (!clickable || v.isClickable()) && (exact ? label.contentEquals(((TextView) v).getText())
				: ((TextView) v).getText().toString().contains(label))) {
			return v;
		}
		if (v.getId() != View.NO_ID && v.getId() > 0x7f000000 && (!clickable || v.isClickable()) && label.equals(idName(v))) {
			return v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				View f = find(((ViewGroup) v).getChildAt(i), label);
				if (f != null) {
					return f;
				}
			}
		}
		return null;
	}

	private String idName(View v) {
		try {
			return v.getResources().getResourceEntryName(v.getId());
		} catch (RuntimeException e) {
			return null;
		}
	}

	/** The view with this id name on the top dialog or screen. */
	@SuppressWarnings("unchecked")
	public <T extends View> T view(String idName) {
		int id = app().getResources().getIdentifier(idName, "id", app().getPackageName());
		for (View root : roots()) {
			View v = root.findViewById(id);
			if (v != null) {
				return (T) v;
			}
		}
		throw new AssertionError("no view " + idName + " on " + screens());
	}

	/** The text that the view with this id name shows. */
	public String text(String idName) {
		return this.<TextView>view(idName).getText().toString();
	}

	/** Types text into the field with this id name. */
	public Device type(String idName, String text) {
		if (echo) {
			System.out.println("> type " + idName + " " + text);
		}
		TextView field = view(idName);
		field.setText(text);
		settle();
		return this;
	}

	/** Picks row n of the list or spinner with this id name. */
	public Device pick(String idName, int row) {
		if (echo) {
			System.out.println("> pick " + idName + " " + row);
		}
		AdapterView<?> list = view(idName);
		if (list instanceof Spinner) {
			list.setSelection(row);
		} else {
			list.performItemClick(list.getAdapter().getView(row, null, list), row, list.getAdapter().getItemId(row));
		}
		settle();
		return this;
	}

	/** Ticks or unticks the check box with this id name. */
	public Device check(String idName, boolean on) {
		CompoundButton box = view(idName);
		box.setChecked(on);
		settle();
		return this;
	}

	public Device back() {
		if (echo) {
			System.out.println("> back");
		}
		List<Dialog> dialogs = dialogs();
		if (dialogs.isEmpty()) {
			top().onBackPressed();
		} else {
			dialogs.get(0).onBackPressed();
		}
		settle();
		return this;
	}

	/** The texts the user sees now, a line each: toasts, dialogs, then the screen, list rows included. */
	public String read() {
		StringBuilder out = new StringBuilder();
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			out.append("[toast] ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		for (View root : roots()) {
			texts(root, out, "");
		}
		return out.toString();
	}

	public boolean shows(String text) {
		return read().contains(text);
	}

	private void texts(View v, StringBuilder out, String indent) {
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView) {
			CharSequence t = ((TextView) v).getText();
			if (t.length() > 0) {
				out.append(indent).append(t.toString().replace('\n', ' ')).append('\n');
			}
		}
		if (v instanceof ExpandableListView && ((ExpandableListView) v).getExpandableListAdapter() != null) {
			ExpandableListView list = (ExpandableListView) v;
			android.widget.ExpandableListAdapter a = list.getExpandableListAdapter();
			for (int g = 0; g < a.getGroupCount(); g++) {
				texts(a.getGroupView(g, true, null, list), out, indent + "# ");
				for (int c = 0; c < a.getChildrenCount(g); c++) {
					texts(a.getChildView(g, c, false, null, list), out, indent + "  - ");
				}
			}
		} else if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) v;
			Adapter a = list.getAdapter();
			if (list instanceof Spinner) {
				Object item = list.getSelectedItem();
				if (item != null) {
					out.append(indent).append("[").append(item).append("]\n");
				}
				return;
			}
			for (int i = 0; i < a.getCount() && i < 60; i++) {
				texts(a.getView(i, null, list), out, indent + "- ");
			}
		} else if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out, indent);
			}
		}
	}

	/** Saves a PNG of the screen and the dialogs on it, as Robolectric's native graphics draw them. */
	public File shot(String name) {
		shots.mkdirs();
		File file = new File(shots, String.format("%02d-%s.png", ++shotCount, name));
		List<View> roots = roots();
		View screen = roots.get(roots.size() - 1);
		int w = Math.max(1, screen.getWidth()), h = Math.max(1, screen.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);
		for (int i = roots.size() - 1; i >= 0; i--) {
			View root = roots.get(i);
			canvas.save();
			canvas.translate((w - root.getWidth()) / 2f, i == roots.size() - 1 ? 0 : (h - root.getHeight()) / 2f);
			root.draw(canvas);
			canvas.restore();
		}
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		} catch (java.io.IOException e) {
			throw new IllegalStateException(e);
		}
		return file;
	}
}
