// Stand-in for the maker's in-house ads library (jp.co.fenvelin.android.inhouse.ad), written
// for this project. Ad images are not downloaded; calls are only counted.
package jp.co.fenvelin.android.inhouse.ad;

import android.app.Application;

import java.util.concurrent.atomic.AtomicInteger;

public final class InHouseAdImageDownLoader {
    /** How many times initDownload was called. */
    public static final AtomicInteger INIT_CALLS = new AtomicInteger();

    private InHouseAdImageDownLoader() {
    }

    public static void initDownload(Application application) {
        INIT_CALLS.incrementAndGet();
    }
}
