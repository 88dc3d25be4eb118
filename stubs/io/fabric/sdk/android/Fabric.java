// Stand-in for the Fabric crash-report service, which no registry here serves: with() starts
// nothing and nothing is ever reported.
package io.fabric.sdk.android;

import android.content.Context;
import android.util.Log;

public class Fabric {

    public static void with(Context context, Object... kits) {
        Log.i("Fabric", "crash-report stand-in: " + kits.length + " kit(s), nothing is reported");
    }
}
