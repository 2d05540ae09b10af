/*
 * Walks the app's start-up path the way a device would and records each screen it reaches. open
 * builds the activity from an intent, runs the main looper, prints every visible non-empty text
 * depth-first and saves a PNG of the decor view. start chains the screens: each one is reached
 * from the intent the previous screen started, so the order launcher, registration, menu is fixed.
 * The window size comes from the class's qualifiers and the pixels from native graphics mode.
 */
package com.pelnelio;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelio.mind.puzzles.brainiac_re.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Starts the app as Android would (the manifest's launcher activity), lets the splash run, then
 * plays as a guest; prints each screen's visible texts and writes its screenshot to target/screens/.
 * Run: mvn -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
public class StartApp {

	@Test
	public void start() throws Exception {
		dalvik.system.CloseGuard.setEnabled(false); // quiet the host's leak warnings
		android.content.Context app = RuntimeEnvironment.getApplication();
		// Resolves the activity the manifest marks as launcher, so the test starts wherever the
		// app really starts.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = open(launch, "1-splash");
		AppFlow.settle();
		// getNextStartedActivity gives null if the splash has not started a screen yet, and open
		// would then fail on getComponent.
		Activity registration = open(shadowOf(splash).getNextStartedActivity(), "2-registration");
		registration.findViewById(R.id.btnPlayGuest).performClick();
		open(shadowOf(registration).getNextStartedActivity(), "3-menu");
	}

	private static Activity open(Intent intent, String name) throws Exception {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
		// Runs work the screen posted during setup, so the texts and the screenshot show the
		// settled screen.
		shadowOf(android.os.Looper.getMainLooper()).idle();
		View root = activity.getWindow().getDecorView();
		System.out.println("== " + name + " (" + screen.getSimpleName() + ")");
		printTexts(root);
		// The bitmap takes the decor view's laid-out size, which comes from the w360dp-h740dp
		// qualifiers. A zero width or height would make createBitmap throw.
		Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
			// PNG is lossless, so the quality argument has no effect; a file with the same name is
			// overwritten on each run.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return activity;
	}

	private static void printTexts(View view) {
		// Buttons are TextViews too, so their labels are printed along with plain texts; hidden or
		// empty views are skipped.
		if (view instanceof TextView && view.isShown() && ((TextView) view).getText().length() > 0)
			System.out.println("   " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}
