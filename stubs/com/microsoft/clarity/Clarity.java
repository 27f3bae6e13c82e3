// Stand-in for the Microsoft Clarity SDK, written for this project. No session is recorded or
// sent; initialize only remembers the last config for tests.
package com.microsoft.clarity;

import android.content.Context;

public final class Clarity {
    /** The config of the last initialize call, or null. */
    public static volatile ClarityConfig lastConfig;

    private Clarity() {
    }

    public static boolean initialize(Context context, ClarityConfig config) {
        lastConfig = config;
        return true;
    }
}
