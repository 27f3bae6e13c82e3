/*
 * Holds one baby_tbl row as a mutable bean. AppDatabase fills the five column-backed fields
 * through the five-argument constructor. The hidden vaccine list is not read from that table and
 * starts empty.
 */
package jp.co.fenvelin.android.love_baby.data.db.entity;

import java.util.ArrayList;
import java.util.List;

public class BabyTbl {

    /**
     * 赤ちゃんID
     */
    private String bid;

    /**
     * 赤ちゃんの名前
     */
    private String bname;

    /**
     * 性別
     */
    private int sec;

    /**
     * 赤ちゃんの生年月日
     */
    private long birthday;

    /**
     * 赤ちゃんのアイコンファイルのファイル名
     */
    private String iconFileName;

    /**
     * 表示対象から除外したワクチンのID一覧
     */
    private List<Integer> hiddenVaccines = new ArrayList<>();

    public BabyTbl() {
    }

    public BabyTbl(String bid, String bname, int sec, long birthday, String iconFileName) {
        this.bid = bid;
        this.bname = bname;
        // sec receives the value read from the sex column; selectBaby passes cursor.getInt(2).
        this.sec = sec;
        this.birthday = birthday;
        this.iconFileName = iconFileName;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getBname() {
        return bname;
    }

    public void setBname(String bname) {
        this.bname = bname;
    }

    public int getSec() {
        return sec;
    }

    public void setSec(int sec) {
        this.sec = sec;
    }

    public long getBirthday() {
        return birthday;
    }

    public void setBirthday(long birthday) {
        this.birthday = birthday;
    }

    public String getIconFileName() {
        return iconFileName;
    }

    public void setIconFileName(String iconFileName) {
        this.iconFileName = iconFileName;
    }

    /**
     * Returns the stored list itself, so callers that add or remove IDs change this object
     * directly.
     */
    public List<Integer> getHiddenVaccines() {
        return hiddenVaccines;
    }

    /**
     * Keeps the caller's reference as given. Passing null makes getHiddenVaccines return null, not
     * an empty list.
     */
    public void setHiddenVaccines(List<Integer> hiddenVaccineIds) {
        this.hiddenVaccines = hiddenVaccineIds;
    }
}
