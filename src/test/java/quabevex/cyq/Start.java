/*
 * Runs its one test through JUnit, so the app can be started from a command line under Robolectric
 * and its startup state printed.
 */
package quabevex.cyq;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.notification.Failure;

/**
 * The README's start command: launches MainActivity under the Android host (Robolectric) with the URI given as
 * -Duri, and prints the root component, its launch options and the JavaScript names of the modules created.
 */
public class Start extends AppTest {

    public static void main(String[] args) {
        // Going through JUnitCore lets AppTest's RobolectricTestRunner set up the Android
        // environment; calling start() directly would not.
        Result result = JUnitCore.runClasses(Start.class);
        for (Failure failure : result.getFailures()) {
            System.err.println(failure.getTrace());
        }
        // Exits with 0 only when the test passed, after each failure's trace has gone to stderr.
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void start() {
        // Without -Duri the property is null, so the app starts with no data and the launch
        // options print as null.
        MainActivity activity = launch(System.getProperty("uri"));
        System.out.println("root component: " + rootView(activity).getJSModuleName());
        System.out.println("launch options: " + rootView(activity).getAppProperties());
        System.out.println("modules: " + String.join(", ", moduleNames()));
    }
}
