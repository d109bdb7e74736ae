/*
 * Walks the splash screens through the consent dialog and the splash ad. Agreeing stores mstate 6
 * in the "wujay" preferences and loads the ad into splash_container; a tap on the ad opens the
 * camera screen. Declining or a failed ad load also opens the camera, and a stored mstate of 6
 * skips the dialog. The dialog's two links open WebActivity on the agreement and policy pages.
 * Most steps idle the main looper afterwards, because the ad loader answers through it.
 */
package com.zenrirex.catlight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.FrameLayout;
import android.widget.TextView;
import org.robolectric.RuntimeEnvironment;
import com.zenrirex.catlight.Ad.config.Constant;
import java.util.concurrent.TimeUnit;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
  private static final String AGREEMENT = "file:////android_asset/user_agreement.html";
  private static final String POLICY = "http://policy-host.example:3000/beautylight/policy";
  /**
   * Kept so that restoreCodeId can put back Constant.GroSplashCodeId after a test clears it. It is
   * a static field, shared by every test.
   */
  private final String codeId = Constant.GroSplashCodeId;

  @After
  public void restoreCodeId() {
    Constant.GroSplashCodeId = codeId;
  }

  private static SharedPreferences prefs() {
    return RuntimeEnvironment.getApplication().getSharedPreferences("wujay", Context.MODE_PRIVATE);
  }

  /**
   * Runs tasks posted to the main looper, such as the ad loader's answer, so their effects show
   * before the next assertion.
   */
  private static void idle() {
    shadowOf(Looper.getMainLooper()).idle();
  }

  private static void click(Dialog dialog, int id) {
    dialog.findViewById(id).performClick();
    idle();
  }

  private static void assertOpened(Activity from, Class<?> screen) {
    Intent next = shadowOf(from).getNextStartedActivity();
    assertEquals(screen.getName(), next.getComponent().getClassName());
    // The screen that hands over must also finish itself.
    assertTrue(from.isFinishing());
  }

  /** Taps the splash ad's placeholder in splash_container, which closes it as a skip. */
  private static void tapAd(Activity splash) {
    FrameLayout container = splash.findViewById(R.id.splash_container);
    // The only child is the ad view that the loaded ad adds when shown. A tap on it closes the ad
    // as a skip.
    assertEquals(1, container.getChildCount());
    container.getChildAt(0).performClick();
    idle();
  }

  @Test
  public void agreeingStoresConsentShowsTheAdAndOpensTheCameraOnce() {
    Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    Dialog dialog = ShadowDialog.getLatestDialog();
    assertTrue(dialog.isShowing());
    assertEquals("隐私政策及权限说明", ((TextView) dialog.findViewById(R.id.tv_title)).getText().toString());
    // Back must not dismiss the consent dialog; only its buttons do.
    dialog.onBackPressed();
    assertTrue(dialog.isShowing());

    click(dialog, R.id.tv_ok);
    assertFalse(dialog.isShowing());
    assertEquals(6, prefs().getInt("mstate", 0));
    tapAd(splash);
    assertOpened(splash, CameraActivity.class);
    // Ten more seconds of main-looper time start no second activity, so the camera opens only once
    // even if a timer was pending.
    ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
    assertNull(shadowOf(splash).getNextStartedActivity());
  }

  @Test
  public void aLaterLaunchShowsNoDialogAndTheAdAtOnce() {
    // A stored mstate of 6 stands for consent given on an earlier launch.
    prefs().edit().putInt("mstate", 6).commit();
    Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    idle();
    assertNull(ShadowDialog.getLatestDialog());
    tapAd(splash);
    assertOpened(splash, CameraActivity.class);
  }

  @Test
  public void decliningOpensTheCameraAndStoresNothing() {
    Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    click(ShadowDialog.getLatestDialog(), R.id.tv_cancel);
    assertOpened(splash, CameraActivity.class);
    assertFalse(prefs().contains("mstate"));
  }

  @Test
  public void aFailedAdLoadGoesOnToTheCamera() {
    // An empty code id makes the ad loader answer with a load failure instead of an ad.
    Constant.GroSplashCodeId = "";
    Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    click(ShadowDialog.getLatestDialog(), R.id.tv_ok);
    assertOpened(splash, CameraActivity.class);
  }

  /** Taps a link of the consent text and opens the page it starts. */
  private static WebActivity openLink(Activity splash, int index) {
    TextView text = ShadowDialog.getLatestDialog().findViewById(R.id.tv_text);
    Spanned spanned = (Spanned) text.getText();
    // Span 0 is the agreement link and span 1 the policy link. The click starts WebActivity, and
    // its intent is caught and built into a real activity.
    spanned.getSpans(0, spanned.length(), ClickableSpan.class)[index].onClick(text);
    Intent intent = shadowOf(splash).getNextStartedActivity();
    return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
  }

  private static void assertPage(WebActivity web, String url, String title) {
    // ShadowWebView records the last URL passed to loadUrl, which is the page the screen opened.
    assertEquals(url, ShadowWebView.class.cast(shadowOf(web.<android.webkit.WebView>findViewById(R.id.webView))).getLastLoadedUrl());
    assertEquals(title, ((TextView) web.findViewById(R.id.ystitle)).getText().toString());
  }

  @Test
  public void theConsentLinksOpenTheAgreementAndThePolicy() {
    Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
    WebActivity agreement = openLink(splash, 0);
    assertPage(agreement, AGREEMENT, "用户协议");
    // ll_fanhui is the page's back control, and a click on it finishes the page.
    agreement.findViewById(R.id.ll_fanhui).performClick();
    assertTrue(agreement.isFinishing());
    assertPage(openLink(splash, 1), POLICY, "隐私政策");
  }

  @Test
  public void theSecondSplashTakesTheSameSteps() {
    // StartActivity shows the same dialog, stores the same mstate and opens the camera after the
    // ad tap.
    Activity start = Robolectric.buildActivity(StartActivity.class).setup().get();
    click(ShadowDialog.getLatestDialog(), R.id.tv_ok);
    assertEquals(6, prefs().getInt("mstate", 0));
    tapAd(start);
    assertOpened(start, CameraActivity.class);
  }
}
