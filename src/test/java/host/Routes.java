package host;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.JarURLConnection;
import java.net.URL;
import java.util.Enumeration;
import java.util.Map;
import java.util.TreeSet;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;

/**
 * Host side of ARouter's start. On a device ARouter.init finds the generated route classes by scanning the
 * APK's dex files; the JVM has no dex, so the scan finds none. This finds the same classes on the class path
 * (com.alibaba.android.arouter.routes.*) and loads them into ARouter's warehouse as LogisticsCenter.init
 * does, then lets ARouter finish its init (the interceptor service) with the routes in place.
 */
public final class Routes {
  private static final String PACKAGE = "com.alibaba.android.arouter.routes";

  private Routes() {}

  /** Call after the Application (and with it ARouter.init) has been created. */
  @SuppressWarnings({"unchecked", "rawtypes"})
  public static void handOver() throws Exception {
    Class<?> warehouse = Class.forName("com.alibaba.android.arouter.core.Warehouse");
    Map groups = (Map) field(warehouse, "groupsIndex");
    Map interceptors = (Map) field(warehouse, "interceptorsIndex");
    Map providers = (Map) field(warehouse, "providersIndex");
    for (String name : classNames()) {
      String kind = name.substring(PACKAGE.length() + ".ARouter$$".length(), name.lastIndexOf("$$"));
      Map into = kind.equals("Root") ? groups : kind.equals("Interceptors") ? interceptors
          : kind.equals("Providers") ? providers : null;
      if (into != null) {
        Object loader = Class.forName(name).getConstructor().newInstance();
        loader.getClass().getMethod("loadInto", Map.class).invoke(loader, into);
      }
    }
    Method afterInit = Class.forName("com.alibaba.android.arouter.launcher._ARouter")
        .getDeclaredMethod("afterInit");
    afterInit.setAccessible(true);
    afterInit.invoke(null);
  }

  private static Object field(Class<?> c, String name) throws Exception {
    Field f = c.getDeclaredField(name);
    f.setAccessible(true);
    return f.get(null);
  }

  /** The top-level classes of the routes package, from class directories and jars alike. */
  static TreeSet<String> classNames() throws Exception {
    TreeSet<String> names = new TreeSet<>();
    String path = PACKAGE.replace('.', '/');
    Enumeration<URL> urls = Routes.class.getClassLoader().getResources(path);
    while (urls.hasMoreElements()) {
      URL url = urls.nextElement();
      if ("file".equals(url.getProtocol())) {
        String[] files = new File(url.toURI()).list();
        for (String f : files == null ? new String[0] : files) {
          add(names, path + "/" + f);
        }
      } else if ("jar".equals(url.getProtocol())) {
        try (JarFile jar = ((JarURLConnection) url.openConnection()).getJarFile()) {
          for (Enumeration<JarEntry> e = jar.entries(); e.hasMoreElements(); ) {
            add(names, e.nextElement().getName());
          }
        }
      }
    }
    return names;
  }

  private static void add(TreeSet<String> names, String entry) {
    String prefix = PACKAGE.replace('.', '/') + "/ARouter$$";
    if (entry.startsWith(prefix) && entry.endsWith(".class") && entry.indexOf('/', prefix.length()) < 0) {
      names.add(entry.substring(0, entry.length() - 6).replace('/', '.'));
    }
  }
}
