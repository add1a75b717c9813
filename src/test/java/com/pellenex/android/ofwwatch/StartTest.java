package com.pellenex.android.ofwwatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import apistub.ApiStubServer;

import com.pellenex.android.ofwwatch.core.CoreView;
import com.pellenex.android.ofwwatch.ui.MainActivity;
import com.pellenex.android.ofwwatch.ui.landing.LandingScreen;
import com.pellenex.android.ofwwatch.ui.landing.LandingView;
import com.pellenex.android.ofwwatch.ui.splash.SplashScreen;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start: MainActivity shows the splash, then the landing screen with its sign-in and sign-up
 * buttons. The app's API is the stand-in from stubs/ on loopback. Run as the README's start
 * command, it prints the screen showing and saves target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

  @Test
  public void mainActivityShowsSplashThenLanding() throws Exception {
    ApiStubServer server = ApiStubServer.startForApp();
    try {
      start();
    } finally {
      server.stop();
    }
  }

  private void start() throws Exception {
    ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
    MainActivity activity = controller.get();
    CoreView coreView = (CoreView) activity.findViewById(R.id.core_view);

    assertTrue(currentScreen(coreView) instanceof SplashScreen);
    System.out.println("Screen showing: " + currentScreen(coreView).getClass().getSimpleName());

    // Lets the splash time out and the landing screen finish loading (its work runs on
    // background threads and comes back to the main thread), 30 s at most however busy the machine.
    for (long end = System.currentTimeMillis() + 30000;
        !landingButtonsShown(activity) && System.currentTimeMillis() < end; ) {
      shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
      Thread.sleep(20);
    }

    Object screen = currentScreen(coreView);
    System.out.println("Screen showing: " + screen.getClass().getSimpleName());
    saveScreenshot(activity.getWindow().getDecorView(), new File("target/start.png"));

    assertTrue(screen instanceof LandingScreen);
    assertTrue(coreView.getChildAt(0) instanceof LandingView);
    assertTrue(landingButtonsShown(activity));
    assertEquals(activity.getString(R.string.landing_login),
        ((android.widget.Button) activity.findViewById(R.id.landing_login_button)).getText().toString());
  }

  private static Object currentScreen(CoreView coreView) {
    return coreView.getFlow().getBackstack().current().getScreen();
  }

  private static boolean landingButtonsShown(MainActivity activity) {
    View login = activity.findViewById(R.id.landing_login_button);
    View signUp = activity.findViewById(R.id.landing_signup_button);
    return login != null && signUp != null && login.isShown() && signUp.isShown();
  }

  private static void saveScreenshot(View view, File file) throws Exception {
    Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()),
        Bitmap.Config.ARGB_8888);
    view.draw(new Canvas(bitmap));
    file.getParentFile().mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
    System.out.println("Screenshot: " + file.getAbsolutePath());
  }
}
