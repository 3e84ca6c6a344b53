/*
 * Starts the app under Robolectric the way the launcher would and reports what a user first sees.
 * The launch helper builds each activity from an intent's component, so the resolved launcher
 * intent and any intent the main screen starts take the same path.
 */
package com.milenor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * The app's start (README): does the host's part, as Android does at launch. It resolves the
 * launcher intent, starts that activity (Mp9Activity), follows the intro it opens on a first run,
 * prints the texts the main screen shows and writes its picture to target/main-screen.png.
 * Surefire's default names leave it out of `mvn test`; run it with `mvn -B -q test -Dtest=AppStart`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.milenor");
		// Resolving against the merged manifest follows whichever activity declares the launcher
		// category; if none matches, info is null and the next line fails.
		ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(launcher, 0);
		launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
		Activity main = launch(launcher);
		System.out.println("launched: " + main.getClass().getName() + " \"" + main.getTitle() + "\"");
		Intent next = shadowOf(main).getNextStartedActivity();
		if (next != null) {
			System.out.println("first run, opened: " + launch(next).getClass().getName());
		}
		// The sentence list uses the framework's list id, as a ListActivity's must.
		ListView list = main.findViewById(android.R.id.list);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			System.out.println("row " + i + ": " + list.getAdapter().getItem(i));
		}
		View root = main.getWindow().getDecorView();
		// An explicit 480 by 800 measure and layout gives every view a size before draw, so the
		// bitmap shows the screen at that size.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap picture = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(picture));
		File png = new File("target/main-screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			// The quality argument is ignored for PNG, which is lossless.
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("picture: " + png.getAbsolutePath());
	}

	private Activity launch(Intent intent) throws ClassNotFoundException {
		// Loads the class named in the intent's component and checks it is an Activity, so both
		// the resolved launcher intent and a started intent are built the same way.
		Class<? extends Activity> type = getClass().getClassLoader()
				.loadClass(intent.getComponent().getClassName()).asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}
}
