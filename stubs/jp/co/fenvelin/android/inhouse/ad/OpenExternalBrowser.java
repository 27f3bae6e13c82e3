// Stand-in for the maker's in-house ads library (jp.co.fenvelin.android.inhouse.ad), written for this project.
package jp.co.fenvelin.android.inhouse.ad;

public enum OpenExternalBrowser {
    IN_APP("in_app");

    private final String type;

    OpenExternalBrowser(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
