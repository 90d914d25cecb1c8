package com.selrono.mimi;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

/**
 * The start: runs the program as Android would, against the replacement server, and prints what
 * the screen shows. `mvn -B test -Dtest=MiMiStart -Dsurefire.failIfNoSpecifiedTests=false`
 */
@RunWith(RobolectricTestRunner.class)
public class MiMiStart {

	@Test
	public void start() throws Exception {
		// The server has to be up before the first screen loads, because launch() runs setup and
		// then idles the main looper.
		server.ApiServer.ensureStarted();
		Context app = RuntimeEnvironment.getApplication();
		// the launcher activity, resolved from the manifest as the home screen does
		Intent intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// get(0) throws if the manifest declares no launcher activity for this package.
		List<ResolveInfo> launchers = app.getPackageManager().queryIntentActivities(intent, 0);
		intent.setClassName(app, launchers.get(0).activityInfo.name).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		Activity activity = launch(intent);
		// a screen that hands on to another and closes (the launcher with a stored user) is followed
		Intent next;
		// The loop ends at the first screen that stays open, or when a finishing screen started
		// nothing.
		while (activity.isFinishing() && (next = shadowOf(activity).getNextStartedActivity()) != null) {
			activity = launch(next);
		}
		StringBuilder screen = new StringBuilder(activity.getClass().getName()).append('\n');
		texts(activity.getWindow().getDecorView(), screen);
		System.out.print(screen);
	}

	private static Activity launch(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		// Runs the posted main-thread work so the screen is read only after it settles.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** the text of every shown TextView (and Button), in layout order */
	private static void texts(View v, StringBuilder out) {
		// A hidden or gone view skips its whole subtree, so visible children inside it are not
		// printed.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out. EditText is a TextView, so typed text is printed too.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.append("  ").append(((TextView) v).getText()).append('\n');
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				texts(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}
}
