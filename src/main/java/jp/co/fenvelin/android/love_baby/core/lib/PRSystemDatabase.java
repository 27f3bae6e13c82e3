/*
 * Keeps a single-table SQLite key/value store (system_tbl, sid to text value) in library2.db,
 * reached through a static instance created at application start. insertSystem adds a row,
 * updateSystem changes an existing one, and selectSystem reads one, with "" standing for a missing
 * row. Each call opens the database and closes it before returning.
 */
package jp.co.fenvelin.android.love_baby.core.lib;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

//ほぼ共通のシステムテーブルを用意
public class PRSystemDatabase extends SQLiteOpenHelper {

    private static PRSystemDatabase instance;

    /**
     * sid is the primary key, so insertSystem on a sid already present makes execSQL throw;
     * existing rows are changed with updateSystem.
     */
    private final String CREATE_SYSTEM = "CREATE TABLE system_tbl (sid INTEGER PRIMARY KEY, value TEXT)";
    private final String INSERT_SYSTEM = "INSERT INTO system_tbl VALUES (?, ?)";
    /**
     * Changes nothing when the row does not exist, so a value must first be added with
     * insertSystem.
     */
    private final String UPDATE_SYSTEM = "UPDATE system_tbl SET value=? WHERE sid=?";
    private final String SELECT_SYSTEM = "SELECT value FROM system_tbl WHERE sid=?";


    public PRSystemDatabase(Context context) {
        super(context, "library2.db", null, 1);
    }

    public static PRSystemDatabase createInstance(Context context) {
        instance = new PRSystemDatabase(context);
        return instance;
    }

    public static PRSystemDatabase getInstance() {
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL(CREATE_SYSTEM);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    public void insertSystem(long sid, String value) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(INSERT_SYSTEM, new Object[]{sid, value});
        db.close();
    }

    synchronized public void updateSystem(long sid, String value) {
        SQLiteDatabase db = getWritableDatabase();
        db.execSQL(UPDATE_SYSTEM, new Object[]{value, sid});
        db.close();
    }

    synchronized public String selectSystem(long sid) {
        String result = "";
        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(SELECT_SYSTEM,new String[] {String.valueOf(sid)});

        // The primary key allows at most one match; with none, result stays "".
        if (cursor.moveToNext()) {
            result = cursor.getString(0);
        }
        cursor.close();
        db.close();

        return result;
    }
}
