/*
 * Checks the analytics module through the lines the analytics classes log under MANAnalytics.
 * Account calls become register and update-account calls, and page and custom hits carry their
 * fields and properties in order.
 */
package quabevex.cyq.aliyun.man;

import static org.junit.Assert.assertEquals;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.WritableMap;

import org.junit.Before;
import org.junit.Test;

import quabevex.cyq.AppTest;

import java.util.Arrays;

public class RNAliyunMANModuleTest extends AppTest {
    private RNAliyunMANModule analytics;

    @Before
    public void startApp() {
        launch(null);
        analytics = reactContext().getNativeModule(RNAliyunMANModule.class);
    }

    @Test
    public void accountIsRegisteredSetAndCleared() {
        analytics.UserRegister("阿明");
        analytics.UserLogin("阿明", "42");
        // Logout clears the account by updating it with an empty nick and an empty id, as the last
        // expected line shows.
        analytics.UserLogout();

        // The init line comes from MainApplication.onCreate, before any module call.
        assertEquals(Arrays.asList("init quabevex.cyq", "userRegister 阿明", "updateUserAccount nick=阿明 id=42",
                "updateUserAccount nick= id="), logs("MANAnalytics"));
    }

    @Test
    public void pageAndCustomHitsAreSent() {
        WritableMap properties = Arguments.createMap();
        properties.putString("dish", "noodles");

        analytics.PageHitBuilder("menu", "home", 12, properties);
        // An empty refer page and null properties add nothing, leaving "{page=menu, duration=3}".
        analytics.PageHitBuilder("menu", "", 3, null);
        // A custom hit lists event, duration, page, then the properties.
        analytics.CustomHitBuilder("order", "menu", 5, properties);

        assertEquals(Arrays.asList("init quabevex.cyq",
                "send {page=menu, referPage=home, duration=12, dish=noodles}",
                "send {page=menu, duration=3}",
                "send {event=order, duration=5, page=menu, dish=noodles}"), logs("MANAnalytics"));
    }
}
