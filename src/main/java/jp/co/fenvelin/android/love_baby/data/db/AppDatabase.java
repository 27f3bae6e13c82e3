/*
 * Reads and writes setting_tbl and baby_tbl with raw SQL over the open helper of the shared Room
 * database instance, so it works on the same SQLite file as the Room DAOs. The constructor
 * captures the database and the selected baby ID once. Each query then opens its own cursor and
 * closes it before returning. selectCurrentBaby passes the captured ID to selectBabyById, so it
 * returns the selection as it stood when this object was built.
 */
package jp.co.fenvelin.android.love_baby.data.db;

import android.content.Context;
import android.database.Cursor;

import androidx.sqlite.db.SupportSQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import jp.co.fenvelin.android.love_baby.data.db.entity.BabyTbl;
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase;
import jp.co.fenvelin.android.love_baby.data.preference.VaccinePreferencesUtil;
import jp.co.fenvelin.android.love_baby.utility.Log;

/**
 * 各種DB処理
 * @deprecated 新規処理の場合はroomに移行済みのDB処理を使うこと.
 */
@Deprecated
public class AppDatabase {

    private final AppRoomDatabase roomDatabase;
    private final String babyId;

    public AppDatabase(Context context) {
        roomDatabase = AppRoomDatabase.Companion.getInstance(context);
        // Read only once, here. If the selected baby changes later, this instance keeps returning
        // the old baby until a new AppDatabase is built.
        babyId = new VaccinePreferencesUtil(context).getCurrentBabyId();
        Log.d("boze", "babyId:" + babyId);
    }

    /**
     * DB参照PROPERTY(読み書き)を取得する.
     */
    private SupportSQLiteDatabase getWritableDatabase() {
        return this.roomDatabase.getOpenHelper().getWritableDatabase();
    }

    /**
     * DB参照PROPERTY(読み取り専用)を取得する.
     * （SELECT文に利用します)
     */
    private SupportSQLiteDatabase getReadableDatabase() {
        return this.roomDatabase.getOpenHelper().getReadableDatabase();
    }

    /**
     * 設定テーブルに登録する.
     *
     * @param tm タイムスタンプ
     */
    public void insertSetting(long tm) {
        // The statement names no columns, so SQLite needs one value for each column of
        // setting_tbl. It only works while that table has exactly one column.
        this.getWritableDatabase().execSQL("insert into setting_tbl values (?)", new Object[]{tm});
    }

    /**
     * 設定テーブルを更新する.
     *
     * @param tm タイムスタンプ
     */
    public void updateSetting(long tm) {
        // There is no WHERE clause, so every row in setting_tbl gets the same tm.
        this.getWritableDatabase().execSQL("update setting_tbl set tm=?", new Object[]{tm});
    }

    /**
     * 設定テーブルのデータを取得する.
     */
    public long selectSetting() {
        // Stays -1 when the table is empty. When there are several rows, only the first one the
        // cursor yields is read.
        long tm = -1;
        Cursor cursor = this.getReadableDatabase().query("select tm from setting_tbl");
        if (cursor.moveToNext()) tm = cursor.getLong(0);
        cursor.close();
        return tm;
    }

    /**
     * 赤ちゃんテーブルのデータを取得する.
     */
    @Deprecated
    public List<BabyTbl> selectBaby() {
        List<BabyTbl> ls = new ArrayList<>();
        Cursor cursor = this.getReadableDatabase().query("select bid, bname, sex, birthday, icon_file_name from baby_tbl");
        while (cursor.moveToNext()) {
            // Arguments follow the select list by position (0 bid, 1 bname, 2 sex, 3 birthday, 4
            // icon_file_name). Reordering the SQL columns requires reordering these reads.
            BabyTbl row = new BabyTbl(
                    cursor.getString(0),
                    cursor.getString(1),
                    cursor.getInt(2),
                    cursor.getLong(3),
                    cursor.getString(4));
            ls.add(row);
        }
        cursor.close();
        return ls;
    }

    /**
     * 指定IDの赤ちゃんテーブルのデータを取得する.
     *
     * @param bid 赤ちゃんID
     * @return 赤ちゃんテーブル
     */
    @Deprecated
    public BabyTbl selectBabyById(String bid) {
        // Stays null when no row has this bid, so callers must handle a null result. If several
        // rows match, only the first is used.
        BabyTbl row = null;
        Cursor cursor = this.getReadableDatabase().query("select bname, sex, birthday, icon_file_name from baby_tbl where bid=?", new String[]{bid});
        if (cursor.moveToNext())
            row = new BabyTbl(
                    bid,
                    cursor.getString(0),
                    cursor.getInt(1),
                    cursor.getLong(2),
                    cursor.getString(3));
        cursor.close();
        return row;
    }

    /**
     * 選択中の赤ちゃんのテーブルのデータを返す.
     *
     * @return 選択中の赤ちゃんのテーブル
     */
    @Deprecated
    public BabyTbl selectCurrentBaby() {
        // Uses the ID captured in the constructor, not the current preference value.
        return selectBabyById(this.babyId);
    }
}
