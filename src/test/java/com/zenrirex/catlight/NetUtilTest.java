/*
 * Checks that NetUtil.getIsAdFromUrl fetches a local MockWebServer answer and passes its isad
 * field to the listener on the main thread. An answer that isn't JSON must instead reach the
 * listener's onError.
 */
package com.zenrirex.catlight;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import com.zenrirex.catlight.utils.NetUtil;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NetUtilTest {

  /** Asks a local server for the answer and returns what reached the listener, and on which thread. */
  private static String ask(MockResponse answer) throws Exception {
    try (MockWebServer server = new MockWebServer()) {
      server.enqueue(answer);
      server.start();
      // A one-slot array lets the anonymous listener hand its result back, because a captured
      // local must be effectively final.
      String[] got = new String[1];
      NetUtil.getIsAdFromUrl(server.url("/isad").toString(), new NetUtil.OnIsAdReceivedListener() {
        @Override
        public void onIsAdReceived(String isad) {
          got[0] = "isad " + isad + " main " + (Looper.myLooper() == Looper.getMainLooper());
        }

        @Override
        public void onError(String error) {
          got[0] = "error";
        }
      });
      // Polls for up to 200 × 25 ms = 5 s, idling the main looper each time so that a callback
      // posted to it runs. If nothing arrives in that time, ask returns null.
      for (int i = 0; i < 200 && got[0] == null; i++) {
        Thread.sleep(25);
        shadowOf(Looper.getMainLooper()).idle();
      }
      return got[0];
    }
  }

  @Test
  public void theIsadValueReachesTheListenerOnTheMainThread() throws Exception {
    assertEquals("isad 1 main true", ask(new MockResponse().setBody("{\"isad\":\"1\"}")));
  }

  @Test
  public void anAnswerThatIsNotJsonIsAnError() throws Exception {
    assertEquals("error", ask(new MockResponse().setBody("<html>busy</html>")));
  }
}
