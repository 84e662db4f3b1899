/*
 * Checks that RNUtils forwards short-video record and upload results to JavaScript as events
 * carrying the file path, and that ToastUtils.s and ToastUtils.l show short and long toasts.
 */
package quabevex.cyq.util;

import static org.junit.Assert.assertEquals;

import android.widget.Toast;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import quabevex.cyq.AppTest;

import java.util.Collections;

public class UtilsTest extends AppTest {

    @Test
    public void shortVideoEventsReachJavaScript() {
        // Launching first gives RNUtils a live React context, through createInstance, before
        // getInstance is used.
        launch(null);
        RNUtils.getInstance().onRecordShortVideoSuccess("/sdcard/v.mp4");
        RNUtils.getInstance().onUploadShortVideoSuccess("videos/v.mp4");

        // Each path arrives unchanged under filePath, one event per call.
        assertEquals(Collections.singletonList("{filePath=/sdcard/v.mp4}"), events("onRecordShortVideoSuccess"));
        assertEquals(Collections.singletonList("{filePath=videos/v.mp4}"), events("onUploadShortVideoSuccess"));
    }

    @Test
    public void toastsAreShortAndLong() {
        // Toasts need only the application context, so this test launches nothing.
        ToastUtils.s(RuntimeEnvironment.getApplication(), "已复制");
        assertEquals("已复制", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_SHORT, ShadowToast.getLatestToast().getDuration());

        ToastUtils.l(RuntimeEnvironment.getApplication(), "网络错误");
        assertEquals("网络错误", ShadowToast.getTextOfLatestToast());
        assertEquals(Toast.LENGTH_LONG, ShadowToast.getLatestToast().getDuration());
    }
}
