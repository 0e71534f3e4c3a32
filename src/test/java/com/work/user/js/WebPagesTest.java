package com.work.user.js;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.component.router.SchemeFilterActivity;
import com.component.sdk.CacheUtil;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.melrivik.bill.LauncherActivity;
import com.sun.net.httpserver.HttpServer;
import com.work.user.R;
import com.work.user.User;
import com.work.user.login.LoginActivity;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.net.InetSocketAddress;
import java.util.function.Supplier;

import app.base.activity.ImagePreviewActivity;
import app.config3.AgreementSpan;
import app.pay2.PayActivity;
import host.AppOnServerTest;
import host.AppSetup;
import user.cache.UserCache;

/**
 * On App as Robolectric starts it. The bridge page is served on this machine; the app opens it
 * through its deep-link entry. No JS runs on the JVM: the page's calls (jsbridge://action?param=JSON) are
 * handed to the web view's client as the page's navigations reach it; X5 runs its fallback, the system
 * WebView, whose shadow keeps the script the app answers with.
 */
@RunWith(RobolectricTestRunner.class)
public class WebPagesTest extends AppOnServerTest {
  static HttpServer pages;
  static String pageUrl;
  Application app;
  WebActivityX5 activity;
  android.webkit.WebView web;

  @BeforeClass
  public static void startPages() throws Exception {
    pages = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
    pages.createContext("/web/", ex -> {
      byte[] body;
      try (InputStream in = WebPagesTest.class.getResourceAsStream(ex.getRequestURI().getPath())) {
        body = in.readAllBytes();
      }
      ex.sendResponseHeaders(200, body.length);
      ex.getResponseBody().write(body);
      ex.close();
    });
    pages.start();
    pageUrl = "http://127.0.0.1:" + pages.getAddress().getPort() + "/web/bridge.html";
  }

  @AfterClass
  public static void stopPages() {
    pages.stop(0);
  }

  @Before
  public void routes() throws Exception {
    app = RuntimeEnvironment.getApplication();
    AppSetup.routes(); // App's RouterModule has done ARouter.init
  }

  /** On a first start, the agreement link of the consent dialog opens WebActivity on the agreement page. */
  @Test
  public void theAgreementLinkOpensWebActivity() {
    CacheUtil.INSTANCE.remove("KEY_PROTOCOL");
    Robolectric.buildActivity(LauncherActivity.class).setup();
    TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.protocol_content);
    Spanned spans = (Spanned) text.getText();
    spans.getSpans(0, spans.length(), AgreementSpan.class)[0].onClick(text);
    WebActivity page = (WebActivity) started(WebActivity.class);
    String url = shadowOf((android.webkit.WebView) page.findViewById(R.id.webview)).getLastLoadedUrl();
    assertTrue(url, url.contains("/app/userAgreement.html?v="));
  }

  /** A deep link opens the local page in WebActivityX5; its getUserInfo gets the user's JSON. */
  @Test
  public void getUserInfoAnswersTheUsersJson() throws Exception {
    User user = login();
    openPage();
    assertEquals(pageUrl, shadowOf(web).getLastLoadedUrl());
    assertEquals(user.getAccid(), answer(call("getUserInfo", "")).get("accid").getAsString());
  }

  @Test
  public void cleanUserInfoLogsTheUserOut() throws Exception {
    login();
    openPage();
    assertTrue(call("cleanUserInfo", "").startsWith("javascript:done('"));
    assertFalse(UserCache.INSTANCE.isLoggedIn());
  }

  /** The call reaches the server stand-in by the page's method; its answer (code, msg, data) is no JsServiceEntity success (ret 200 or 406). */
  @Test
  public void actionApiReachesTheServer() throws Exception {
    openPage();
    String js = call("actionApi", "{\"httpMethod\":\"GET\",\"hurl\":\"" + server.url() + "/\",\"url\":\"index/server-date?from=page\",\"param\":{}}");
    assertTrue(js, js.startsWith("javascript:failed('"));
    assertTrue(new java.util.ArrayList<>(server.log).stream().anyMatch(l -> l.startsWith("GET /index/server-date {\"from\":\"page\"")));
  }

  /** The login guard opens the login screen; after a guest login there the page gets the user. */
  @Test
  public void loginRunsTheLoginGuard() throws Exception {
    UserCache.INSTANCE.clearUser();
    openPage();
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, bridgeUrl("login", ""));
    ShadowActivity.IntentForResult login = shadowOf(activity).getNextStartedActivityForResult();
    LoginActivity screen = Robolectric.buildActivity(LoginActivity.class, login.intent).setup().get();
    guestLogin(screen);
    shadowOf(activity).receiveResult(login.intent, shadowOf(screen).getResultCode(), null);
    String js = shadowOf(web).getLastEvaluatedJavascript();
    assertEquals(UserCache.INSTANCE.getUser().getAccid(), answer(js).get("accid").getAsString());
  }

  @Test
  public void finishClosesThePage() throws Exception {
    openPage();
    call("finish", "");
    assertTrue(activity.isFinishing());
  }

  @Test
  public void showAndHideLoadingToggleTheLoadingView() throws Exception {
    openPage();
    View loading = activity.findViewById(R.id.v_loading);
    call("showLoading", "");
    assertEquals(View.VISIBLE, loading.getVisibility());
    call("hideLoading", "");
    assertEquals(View.GONE, loading.getVisibility());
  }

  /** A part of the page that fails to load (an image) leaves the loaded page shown. */
  @Test
  public void aFailedPartOfThePageLeavesThePageShown() throws Exception {
    openPage();
    shadowOf(web).getWebViewClient().onReceivedError(web, -1, "not found", pageUrl.replace("bridge.html", "missing.png"));
    shadowOf(web).getWebViewClient().onPageFinished(web, pageUrl);
    assertEquals(View.GONE, activity.findViewById(R.id.v_loading).getVisibility());
  }

  @Test
  public void actionPayOpensThePayScreen() throws Exception {
    openPage();
    call("actionPay", "{\"payment\":\"WXPAY\",\"order_id\":\"123456\"}");
    assertEquals("123456", started(PayActivity.class).getIntent().getStringExtra("order_id"));
  }

  @Test
  public void uploadActivityLogIsAcknowledged() throws Exception {
    openPage();
    assertTrue(call("uploadActivityLog", "{\"type\":\"1\",\"actid\":\"a1\"}").startsWith("javascript:done('"));
  }

  /** The page gets the user as the server knows it, not the stored copy. */
  @Test
  public void refreshUserInfoFetchesTheUser() throws Exception {
    User user = login();
    String name = user.getNickname();
    user.setNickname("stale");
    openPage();
    assertEquals(name, answer(call("refreshUserInfo", "")).get("nickname").getAsString());
  }

  @Test
  public void toNewWebPageOpensAnotherPage() throws Exception {
    openPage();
    String p = "{\"url\":\"" + pageUrl + "?next\",\"title\":\"next\",\"darkStatusBar\":false}";
    shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, bridgeUrl("toNewWebPage", p)); // no answer to the page
    assertEquals(pageUrl + "?next", started(WebActivityX5.class).getIntent().getStringExtra("url"));
  }

  /** The bridge handles no unknown action: the url is left to the web view, and the page gets no answer. */
  @Test
  public void anUnknownActionIsLeftToTheWebView() throws Exception {
    openPage();
    String before = shadowOf(web).getLastEvaluatedJavascript();
    assertFalse(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, bridgeUrl("noSuchAction", "")));
    shadowOf(Looper.getMainLooper()).idle();
    assertSame(before, shadowOf(web).getLastEvaluatedJavascript());
  }

  /** A long press on the previewed image offers to save it; the save fetches the full-size image (its resize params dropped) into the pictures folder. */
  @Test
  public void aLongPressSavesThePreviewedImage() throws Exception {
    shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    String image = pageUrl.replace("bridge.html", "cat.png");
    Intent intent = ImagePreviewActivity.createIntent(app, new ArrayList<>(List.of(image + "?imageView2/2/w/100")), 0);
    ImagePreviewActivity preview = Robolectric.buildActivity(ImagePreviewActivity.class, intent).setup().get();
    shadowOf(Looper.getMainLooper()).idle();
    preview.holders.get(0).performLongClick();
    click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "保存图片");
    File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    File saved = until(() -> {
      File[] files = pictures.listFiles();
      return files != null && files.length == 1 && files[0].length() > 0 ? files[0] : null;
    });
    try (InputStream in = WebPagesTest.class.getResourceAsStream("/web/cat.png")) {
      assertArrayEquals(in.readAllBytes(), Files.readAllBytes(saved.toPath()));
    }
  }

  private static boolean click(View v, String text) {
    if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v.performClick();
    for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
      if (click(((ViewGroup) v).getChildAt(i), text)) return true;
    }
    return false;
  }

  private void openPage() throws Exception {
    Uri link = Uri.parse("bookkeeping://app/user/WebActivityX5?title=bridge&url=" + Uri.encode(pageUrl));
    Robolectric.buildActivity(SchemeFilterActivity.class, new Intent(Intent.ACTION_VIEW, link)).setup();
    activity = (WebActivityX5) started(WebActivityX5.class);
    web = (android.webkit.WebView) ((com.tencent.smtt.sdk.WebView) activity.findViewById(R.id.v_webview)).getView();
  }

  private static String bridgeUrl(String action, String p) {
    JsonObject param = new JsonObject();
    param.addProperty("p", p);
    param.addProperty("r", "done");
    param.addProperty("s", "failed");
    return "jsbridge://" + action + "?param=" + Uri.encode(param.toString());
  }

  /** The page calls the action; the script the app answers with (it may come after a server call). */
  private String call(String action, String p) throws Exception {
    String before = shadowOf(web).getLastEvaluatedJavascript(); // the page's lifecycle calls, onCreate, onResume
    assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, bridgeUrl(action, p)));
    return until(() -> shadowOf(web).getLastEvaluatedJavascript() != before ? shadowOf(web).getLastEvaluatedJavascript() : null);
  }

  /** The q (the handler's answer, JSON text) of the param handed back to the page. */
  private static JsonObject answer(String js) {
    String param = js.substring(js.indexOf("('") + 2, js.lastIndexOf("')"));
    return JsonParser.parseString(JsonParser.parseString(param).getAsJsonObject().get("q").getAsString()).getAsJsonObject();
  }

  /** A guest login on the app's login screen. */
  private User login() throws Exception {
    UserCache.INSTANCE.clearUser();
    guestLogin(Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get());
    return UserCache.INSTANCE.getUser();
  }

  private void guestLogin(LoginActivity screen) throws Exception {
    View guest = screen.findViewById(R.id.tv_guess_login);
    guest.setTag(1766613352, 0L); // the time of the last tap: the button ignores a second within 800 ms
    guest.performClick();
    until(() -> screen.isFinishing() ? screen : null);
  }

  private Activity started(Class<? extends Activity> type) {
    Intent intent = until(() -> {
      Intent next;
      while ((next = shadowOf(app).getNextStartedActivity()) != null) {
        if (type.getName().equals(next.getComponent().getClassName())) return next;
      }
      return null;
    });
    return Robolectric.buildActivity(type, intent).setup().get();
  }

  private static <T> T until(Supplier<T> check) {
    for (int i = 0; i < 1200; i++) {
      shadowOf(Looper.getMainLooper()).idle();
      T t = check.get();
      if (t != null) return t;
      try {
        Thread.sleep(25);
      } catch (InterruptedException e) {
        throw new AssertionError(e);
      }
    }
    throw new AssertionError("never came");
  }
}
