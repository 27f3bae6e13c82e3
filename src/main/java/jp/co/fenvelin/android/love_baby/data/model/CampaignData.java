/*
 * Holds campaign state in plain fields: a current code, a current click URL and a history map from
 * string keys to integer values. Each is read and replaced through getters and setters with no
 * checks or copying.
 */
package jp.co.fenvelin.android.love_baby.data.model;

import java.util.HashMap;

public class CampaignData {
    private String current_code;
    private String currentClickUrl;
    private HashMap<String, Integer> hashMapHist;

    /**
     * Starts with empty strings and an empty map, so the getters return non-null values until a
     * setter is given null.
     */
    public CampaignData() {
        this.current_code = "";
        this.currentClickUrl = "";
        this.hashMapHist = new HashMap<>();
    }

    public String getCurrent_code() {
        return this.current_code;
    }

    public void setCurrent_code(String current_code) {
        this.current_code = current_code;
    }

    public String getCurrentClickUrl() {
        return this.currentClickUrl;
    }

    public void setCurrentClickUrl(String currentClickUrl) {
        this.currentClickUrl = currentClickUrl;
    }

    public HashMap<String, Integer> getHashMapHist() {
        return this.hashMapHist;
    }

    public void setHashMapHist(HashMap<String, Integer> hashMapHist) {
        this.hashMapHist = hashMapHist;
    }
}
