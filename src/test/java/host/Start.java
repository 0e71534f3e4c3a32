package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.model.InitializationError;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start, with Robolectric as its host: Robolectric creates App from the manifest, this launches
 * LauncherActivity as the launcher would (or hands -Dlink=<uri> to SchemeFilterActivity), follows the
 * screens the app opens, prints the texts of the screen reached and writes a screenshot (-Dshot, default
 * target/start.png). -Dtap=<text>[,<text>...] taps the views showing those texts on the way, in turn, as a user would.
 * The app's MMKV store is kept in -Dstart.data (default target/start-data) between two starts;
 * remove that dir for a first start. The app's server is the stand-in of stubs/server, started here on
 * 127.0.0.1 unless -Dapp.api.host names one.
 */
@RunWith(Start.Host.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

  /** Sets up what a device keeps between starts before Robolectric creates the app. */
  public static class Host extends RobolectricTestRunner {
    public Host(Class<?> testClass) throws InitializationError {
      super(testClass);
      if (System.getProperty("start.data") == null) {
        System.setProperty("start.data", new File("target/start-data").getAbsolutePath());
      }
      if (System.getProperty("app.api.host") == null) {
        try {
          System.setProperty("app.api.host", server.ApiServer.start().url());
        } catch (java.io.IOException e) {
          throw new InitializationError(e);
        }
      }
    }
  }

  private Activity current;

  @Test
  public void start() throws Exception {
    Routes.handOver();
    Application app = RuntimeEnvironment.getApplication();
    String link = System.getProperty("link", "");
    Intent intent;
    if (!link.isEmpty()) {
      intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link))
          .setClassName(app, "com.component.router.SchemeFilterActivity");
    } else {
      intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }
    open(intent);
    String tap = System.getProperty("tap", "");
    for (String text : tap.isEmpty() ? new String[0] : tap.split(",")) {
      TextView target = find(roots(), text);
      if (target == null) {
        throw new AssertionError("nothing shows \"" + text + "\"");
      }
      target.performClick();
      follow();
    }
    System.out.println("screen: " + current.getClass().getName());
    List<String> texts = new ArrayList<>();
    for (View root : roots()) {
      texts(root, texts);
    }
    for (String t : texts) {
      System.out.println("  " + t);
    }
    File shot = new File(System.getProperty("shot", "target/start.png"));
    screenshot(shot);
    System.out.println("screenshot: " + shot.getAbsolutePath());
  }

  /** Starts the activity of the intent, then each one the app starts after it. */
  private void open(Intent intent) throws Exception {
    Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName())
        .asSubclass(Activity.class);
    ActivityController<? extends Activity> c = Robolectric.buildActivity(cls, intent).setup();
    current = c.get();
    follow();
  }

  private void follow() throws Exception {
    for (int i = 0; i < 60; i++) {
      shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(50)); // the app's clock goes on
      Intent next = shadowOf(RuntimeEnvironment.getApplication())
          .getNextStartedActivity();
      if (next != null && next.getComponent() != null) {
        open(next);
        return;
      }
      Thread.sleep(50);
    }
  }

  /** The activity's window, then its dialogs that show, topmost last. */
  private List<View> roots() {
    List<View> roots = new ArrayList<>();
    roots.add(current.getWindow().getDecorView());
    for (Dialog d : ShadowDialog.getShownDialogs()) {
      if (d.isShowing()) {
        roots.add(d.getWindow().getDecorView());
      }
    }
    return roots;
  }

  private static void texts(View v, List<String> out) {
    if (!v.isShown()) {
      return;
    }
    if (v instanceof TextView) {
      CharSequence t = ((TextView) v).getText();
      if (t != null && t.length() > 0) {
        out.add(t.toString());
      }
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        texts(((ViewGroup) v).getChildAt(i), out);
      }
    }
  }

  private static TextView find(List<View> roots, String text) {
    for (int r = roots.size() - 1; r >= 0; r--) {
      TextView found = find(roots.get(r), text);
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  private static TextView find(View v, String text) {
    if (v instanceof TextView && v.isShown() && text.contentEquals(((TextView) v).getText())) {
      return (TextView) v;
    }
    if (v instanceof ViewGroup) {
      for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
        TextView found = find(((ViewGroup) v).getChildAt(i), text);
        if (found != null) {
          return found;
        }
      }
    }
    return null;
  }

  /** Draws the activity's window and, dimmed behind them, its dialogs centred on it. */
  private void screenshot(File file) throws Exception {
    View decor = current.getWindow().getDecorView();
    int w = Math.max(decor.getWidth(), 1);
    int h = Math.max(decor.getHeight(), 1);
    Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
    Canvas canvas = new Canvas(bitmap);
    canvas.drawColor(Color.WHITE);
    decor.draw(canvas);
    List<View> roots = roots();
    for (View dialog : roots.subList(1, roots.size())) {
      canvas.drawColor(0x99000000);
      canvas.save();
      canvas.translate((w - dialog.getWidth()) / 2f, (h - dialog.getHeight()) / 2f);
      dialog.draw(canvas);
      canvas.restore();
    }
    File dir = file.getAbsoluteFile().getParentFile();
    dir.mkdirs();
    try (FileOutputStream out = new FileOutputStream(file)) {
      bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
    }
  }
}
