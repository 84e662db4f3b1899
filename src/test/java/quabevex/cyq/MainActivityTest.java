/*
 * Checks what MainActivity hands to React Native: the root component name, a toPage launch option
 * taken from the data URI's query, and the registered modules.
 */
package quabevex.cyq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Arrays;

public class MainActivityTest extends AppTest {

    @Test
    public void startsRootComponentWithToPageAndModules() {
        // The URI's toPage=orders should arrive as the launch option toPage with the value
        // "orders".
        MainActivity activity = launch("cyq://open?toPage=orders");

        assertEquals("canYinQuanApp", rootView(activity).getJSModuleName());
        assertEquals("orders", rootView(activity).getAppProperties().getString("toPage"));
        assertEquals(Arrays.asList("RNRongIM", "AlipayManager", "RNAliyunMANAndroidManager"), moduleNames());
    }

    @Test
    public void noLaunchOptionsWithoutToPage() {
        // The launch options are null, not an empty bundle, in three cases: no URI, a URI without
        // toPage, and an empty toPage.
        assertNull(rootView(launch(null)).getAppProperties());
        assertNull(rootView(launch("cyq://open?from=push")).getAppProperties());
        assertNull(rootView(launch("cyq://open?toPage=")).getAppProperties());
    }
}
