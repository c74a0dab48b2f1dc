// Stand-in for the analytics service that Utils.saveGoogleAnalyticsData reports to (a hosted
// service, not to be had here): it keeps the events it is given.
package analytics;

import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class Analytics {
    public static final List<Bundle> EVENTS = new ArrayList<>();

    public static void logEvent(Context context, String name, Bundle params) {
        Bundle event = new Bundle(params);
        event.putString("event", name);
        EVENTS.add(event);
    }
}
