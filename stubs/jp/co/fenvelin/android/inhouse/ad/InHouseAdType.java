// Stand-in for the maker's in-house ads library (jp.co.fenvelin.android.inhouse.ad), written for this project.
package jp.co.fenvelin.android.inhouse.ad;

public enum InHouseAdType {
    AD("ad");

    private final String type;

    InHouseAdType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
