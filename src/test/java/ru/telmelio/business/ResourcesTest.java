/*
 * Robolectric tests, run with native graphics, that check the app's packaged resources through one
 * Application and its Resources. Each test reads resources on its own: R ids against their names,
 * manifest label, icon and theme, splash theme colours, dev server settings, decoded image sizes
 * and a bundled font.
 */
package ru.telmelio.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;

import android.app.Application;
import android.content.pm.ApplicationInfo;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.BitmapFactory;
import android.graphics.Typeface;
import java.io.File;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
@RunWith(RobolectricTestRunner.class)
public class ResourcesTest {
  private final Application app = RuntimeEnvironment.getApplication();
  private final Resources res = app.getResources();

  @Test
  public void everyIdNamesAResourceOfItsTypeAndName() throws Exception {
    // Walks every nested class of R and each of its fields; getInt(null) works only because the
    // fields are static.
    for (Class<?> type : R.class.getDeclaredClasses()) {
      for (Field field : type.getDeclaredFields()) {
        int id = field.getInt(null);
        assertEquals(type.getSimpleName(), res.getResourceTypeName(id));
        // Resource names may hold dots while Java fields use underscores, so
        // Theme.App.SplashScreen must match the field Theme_App_SplashScreen.
        assertEquals(field.getName(), res.getResourceEntryName(id).replace('.', '_'));
      }
    }
  }

  @Test
  public void appStartsWithItsLabelIconAndTheme() {
    ApplicationInfo info = app.getApplicationInfo();
    assertEquals("Business", info.loadLabel(app.getPackageManager()).toString());
    assertEquals(R.mipmap.ic_launcher, info.icon);
    assertEquals(R.style.AppTheme, info.theme);
  }

  @Test
  public void splashThemeKeepsAppColourAndAddsItsBackground() {
    Resources.Theme theme = res.newTheme();
    // Passing true lets the splash style overwrite attributes the theme already holds.
    theme.applyStyle(R.style.Theme_App_SplashScreen, true);
    // The array order sets the getColor indices below; a missing attribute yields the default 0
    // and fails the check.
    TypedArray a = theme.obtainStyledAttributes(new int[] {android.R.attr.colorPrimary, android.R.attr.windowSplashScreenBackground});
    assertEquals(0xFF023C69, a.getColor(0, 0));
    assertEquals(0xFFFFFFFF, a.getColor(1, 0));
    assertEquals("contain", res.getString(R.string.expo_splash_screen_resize_mode));
  }

  @Test
  public void devServerAddressIsThisMachine() {
    // Joins the string and integer resources with a colon, so "localhost" and 8081 give
    // "localhost:8081".
    assertEquals("localhost:8081", res.getString(R.string.react_native_dev_server_ip) + ":" + res.getInteger(R.integer.react_native_dev_server_port));
  }

  @Test
  public void imagesDecode() {
    assertEquals(1, BitmapFactory.decodeResource(res, R.drawable.notification_icon).getWidth());
    assertEquals(96, BitmapFactory.decodeResource(res, R.drawable.node_modules_reactnavigation_elements_lib_module_assets_backicon).getHeight());
  }

  @Test
  public void bundledFontLoads() throws Exception {
    // Files.copy throws if the file already exists, so this relies on an empty cache directory.
    File file = new File(app.getCacheDir(), "font.ttf");
    try (InputStream in = res.openRawResource(R.raw.node_modules_expo_vectoricons_build_vendor_reactnativevectoricons_fonts_ionicons)) {
      Files.copy(in, file.toPath());
    }
    // createFromFile takes a file, which is why the raw stream was copied out first.
    assertNotSame(Typeface.DEFAULT, Typeface.createFromFile(file));
  }
}
