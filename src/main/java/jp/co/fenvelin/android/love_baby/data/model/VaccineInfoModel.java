/*
 * Serializable value holder for one vaccine entry; values go in through either constructor or the
 * setters and come back out unchanged, with no checks and no derived values.
 */
package jp.co.fenvelin.android.love_baby.data.model;

import java.io.Serializable;

/**
 * Java serialization covers the whole object because every field is a primitive, a String or an
 * int array.
 */
public class VaccineInfoModel implements Serializable {
    private int vac_type        ;
    private int vac_limit       ;
    private boolean vac_regular ;
    private int vac_list_index  ;
    private String vac_name     ;
    private boolean nama        ;
    private int[][] periodTable ;

    /**
     * Leaves the ints at 0, the booleans false, and vac_name and periodTable null until the
     * setters run.
     */
    public VaccineInfoModel() {
    }

    /**
     * Leaves vac_name null, and neither constructor sets periodTable, so it stays null until
     * setPeriodTable is called.
     */
    public VaccineInfoModel(int vac_type, int vac_limit, boolean vac_regular, int vac_list_index, boolean nama) {
        this.vac_type       = vac_type;
        this.vac_limit      = vac_limit;
        this.vac_regular    = vac_regular;
        this.vac_list_index = vac_list_index;
        this.nama           = nama ;
    }
    public VaccineInfoModel(int vac_type, int vac_limit, boolean vac_regular, int vac_list_index, boolean nama, String vac_name) {
        this.vac_type       = vac_type;
        this.vac_limit      = vac_limit;
        this.vac_regular    = vac_regular;
        this.vac_list_index = vac_list_index;
        this.nama           = nama;
        this.vac_name       = vac_name;
    }

    public int getVac_type() {
        return vac_type;
    }

    public void setVac_type(int vac_type) {
        this.vac_type = vac_type;
    }

    public int getVac_limit() {
        return vac_limit;
    }

    public void setVac_limit(int vac_limit) {
        this.vac_limit = vac_limit;
    }

    public boolean isVac_regular() {
        return vac_regular;
    }

    public void setVac_regular(boolean vac_regular) {
        this.vac_regular = vac_regular;
    }

    public int getVac_list_index() {
        return vac_list_index;
    }

    public void setVac_list_index(int vac_list_index) {
        this.vac_list_index = vac_list_index;
    }

    public String getVac_name() {
        return vac_name;
    }

    public void setVac_name(String vac_name) {
        this.vac_name = vac_name;
    }

    public boolean isNama() {
        return nama;
    }

    public void setNama(boolean nama) {
        this.nama = nama;
    }

    /**
     * Returns the stored array itself, so changes a caller makes to it show up in this model.
     */
    public int[][] getPeriodTable() {
        return periodTable;
    }

    /**
     * Stores the reference as given, null included.
     */
    public void setPeriodTable(int[][] periodTable) {
        this.periodTable = periodTable;
    }
}
