package app.account.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import com.work.user.billdata.BillDataBase;
import com.work.user.billdata.entity.BillDetail;

import host.AppSetup;

/** Bill screens as the app opens them: through ARouter, on the seed store; their coroutines hop between the store's thread and the main looper. */
public abstract class ScreenTestBase extends StoreTestBase {
    protected Application app;

    @Before
    public void routes() throws Exception {
        app = RuntimeEnvironment.getApplication();
        AppSetup.routes();
    }

    /** Builds the activity ARouter asked the system to start. */
    @SuppressWarnings("unchecked")
    protected <A extends Activity> A started() throws Exception {
        Intent intent = until(() -> shadowOf(app).getNextStartedActivity());
        Class<A> cls = (Class<A>) Class.forName(intent.getComponent().getClassName());
        A activity = Robolectric.buildActivity(cls, intent).setup().get();
        settle();
        return activity;
    }

    /** Runs the main looper until the store's work and the callbacks after it are done. */
    protected void settle() throws Exception {
        for (int i = 0; i < 20; i++) {
            ((java.util.concurrent.ExecutorService) BillDataBase.Companion.getOrCreateDbDispatcher().getExecutor()).submit(() -> null).get();
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    protected BillDetail billWithRemark(String remark) throws Exception {
        java.util.List<BillDetail> found = onDb(() -> BillManager.INSTANCE.searchBills(remark).getBillList());
        return found.isEmpty() ? null : found.get(0);
    }

    /** The words of the last toast, plain or on the app's own toast layout. */
    protected static String toast() {
        android.widget.Toast t = org.robolectric.shadows.ShadowToast.getLatestToast();
        return t == null ? null : t.getView() == null ? org.robolectric.shadows.ShadowToast.getTextOfLatestToast() : text(t.getView());
    }

    private static String text(android.view.View v) {
        if (v instanceof android.widget.TextView) return ((android.widget.TextView) v).getText().toString();
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                String s = text(((android.view.ViewGroup) v).getChildAt(i));
                if (s != null && !s.isEmpty()) return s;
            }
        }
        return null;
    }

    protected <T> T until(Callable<T> check) throws Exception {
        for (int i = 0; i < 1200; i++) {
            T t = check.call();
            if (t != null) return t;
            settle();
            Thread.sleep(10);
        }
        throw new AssertionError("never came");
    }
}
