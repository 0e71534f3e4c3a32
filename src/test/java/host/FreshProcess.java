package host;

import com.work.user.billdata.BillDataBase;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.internal.ClassTracker;
import org.robolectric.internal.ShadowProvider;
import org.robolectric.util.ReflectionHelpers;

import java.util.Collection;
import java.util.Collections;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import app.base2.ModuleManager;

/**
 * Host side: a device starts each run of the app in a new process. Robolectric keeps one class loader
 * for many tests, so after each test this ends what that run left behind as a process end would: its
 * bookkeeping database work is let finish and the database closed (App's next start resets it),
 * App's module list starts empty again, and so does the default EventBus (its main-thread poster
 * would otherwise wait for good on a delivery that the looper's reset dropped).
 */
public class FreshProcess implements ShadowProvider {

  @Override
  public void reset(ClassTracker classTracker) {
    try {
      java.util.concurrent.FutureTask<Void> drained = new java.util.concurrent.FutureTask<>(() -> null);
      BillDataBase.Companion.getOrCreateDbDispatcher().getExecutor().execute(drained);
      drained.get(60, TimeUnit.SECONDS); // a loaded machine may still be writing the last run's rows
    } catch (Exception e) {
      StringBuilder where = new StringBuilder();
      for (Map.Entry<Thread, StackTraceElement[]> t : Thread.getAllStackTraces().entrySet()) {
        if (!t.getKey().getName().startsWith("billDbThreadPool")) continue;
        for (StackTraceElement f : t.getValue()) where.append("\n  at ").append(f);
      }
      throw new IllegalStateException("the database work of the last run did not end" + where, e);
    }
    BillDataBase.Companion.closeDatabase();
    ModuleManager.instance = new ModuleManager();
    ReflectionHelpers.setStaticField(EventBus.class, "defaultInstance", null);
  }

  @Override
  public String[] getProvidedPackageNames() {
    return new String[0];
  }

  @Override
  public Collection<Map.Entry<String, String>> getShadows() {
    return Collections.emptyList();
  }
}
