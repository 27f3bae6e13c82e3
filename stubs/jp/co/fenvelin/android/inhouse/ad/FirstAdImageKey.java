// Stand-in for the maker's in-house ads library (jp.co.fenvelin.android.inhouse.ad), written
// for this project. Each key names a Remote Config value (JSON of an InHouseAdModel) and the ad image.
package jp.co.fenvelin.android.inhouse.ad;

public enum FirstAdImageKey {
    DOWNLOAD_FIRST("download_first"),
    DOWNLOAD_FIRST_FAMILY("download_first_family");

    private final String key;

    FirstAdImageKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }
}
