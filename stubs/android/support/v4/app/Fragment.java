// Stand-in for the old support library's Fragment (com.android.support, not served): arouter-compiler's
// Autowired processor looks the type up by name while it generates the injectors, and fails without it.
// Nothing in the app creates one.
package android.support.v4.app;

public class Fragment {
}
