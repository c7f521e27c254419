/*
 * Runs a single test that checks the manifest's launcher entry resolves to LauncherActivity. It
 * writes a screenshot as a side effect. The assertion fails if the manifest names any other class
 * as the launcher activity.
 */
package com.altafen;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app as the launcher does (README: mvn -B test -Dtest=AppStart): resolves its MAIN/LAUNCHER activity from
 * the manifest, starts it, prints what the home screen shows and draws it to target/home.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	@Test
	public void start() throws Exception {
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.altafen.activity");
		// get(0) takes the first match. With no match it throws, so a package without a launcher
		// entry fails here.
		ResolveInfo home = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
		// Setting the explicit class gives the started screen the same intent a launcher would
		// send.
		launch.setClassName(home.activityInfo.packageName, home.activityInfo.name);
		// visible() attaches the window, so the decor view gets a real size. Without it,
		// getWidth() and getHeight() below would be zero, and createBitmap rejects a zero size.
		Activity screen = Robolectric.buildActivity(Class.forName(home.activityInfo.name).asSubclass(Activity.class), launch).setup().visible().get();
		assertEquals("com.altafen.activity.LauncherActivity", screen.getClass().getName());

		View window = screen.getWindow().getDecorView();
		System.out.println("Started " + screen.getClass().getSimpleName() + " \"" + screen.getTitle() + "\": " + AppDriver.texts(window));
		// The NATIVE graphics mode set on the class is what makes draw() fill this bitmap with
		// real pixels.
		Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
		window.draw(new Canvas(picture));
		// The path is relative to the working directory. try-with-resources closes the stream even
		// if compress throws.
		try (FileOutputStream out = new FileOutputStream("target/home.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
