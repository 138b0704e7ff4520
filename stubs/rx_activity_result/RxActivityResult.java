package rx_activity_result;

import android.app.Application;

/**
 * Stand-in for the RxActivityResult library, which no reachable registry serves. It has only what
 * the app calls: register(Application) at start, which keeps the application that activities are
 * started for a result from.
 */
public final class RxActivityResult {
    private static Application application;

    private RxActivityResult() {
    }

    /**
     * Only stores it; the library tracks activity lifecycles.
     */
    public static void register(Application application) {
        RxActivityResult.application = application;
    }
}
