package host;

import android.app.Application;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.gson.Gson;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import app.host.HostUrlResolver;
import briveren.http.BriveRen;
import briveren.http.JsonParser2;
import briveren.http.MinerConfig;

/**
 * For tests that run on a plain Application rather than App: the part of App's start that the code under
 * test needs, through the app's own classes, as SdkModule, BaseApplication and RouterModule do it.
 */
public final class AppSetup {
  private AppSetup() {}

  /**
   * BriveRen with SdkModule's Gson JSON parser (CacheUtil stores objects with it too); with a url, the hosts
   * point at that server (HostUrlResolver's setting) as BaseApplication's resolver reads it.
   */
  public static MinerConfig http(String url) {
    MinerConfig config = new MinerConfig().setJsonParser(new JsonParser2() {
      @Override public <T> T parse(String json, Class<T> cls) { return new Gson().fromJson(json, cls); }
      @Override public String toJson(Object obj) { return new Gson().toJson(obj); }
    });
    BriveRen.init(RuntimeEnvironment.getApplication(), config);
    if (url != null) {
      System.setProperty(HostUrlResolver.HOST_PROPERTY, url);
      BriveRen.setMockProvider(new HostUrlResolver(false));
    }
    return config;
  }

  /** ARouter on this test's application with the generated routes (see Routes). */
  public static void routes() throws Exception {
    Application app = RuntimeEnvironment.getApplication();
    ARouter.init(app);
    // ARouter keeps the first application it was given across tests in one JVM; a device has one per process
    ReflectionHelpers.setStaticField(Class.forName("com.alibaba.android.arouter.launcher._ARouter"), "mContext", app);
    Routes.handOver();
  }
}
