/*
 * Moves the database from schema 7 to 8 by giving every baby a random UUID text id in place of its
 * integer bid, and carries that id into SharedPreferences. migrate first creates _bk copies of the
 * baby, height, weight, sickness and vaccine tables, plus a new hidden_vaccine_tbl. It then walks
 * baby_tbl once and copies each baby's row and all its child rows under the new id. After that the
 * old tables are dropped, the copies are renamed into their places and the bid indexes are built.
 * applicationContext must be assigned before Room runs this migration, and it is cleared at the
 * end.
 */
package jp.co.fenvelin.android.love_baby.data.db.room

import android.content.Context
import android.content.SharedPreferences

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import java.util.UUID

import jp.co.fenvelin.android.love_baby.utility.Logger
import jp.co.fenvelin.android.love_baby.utility.VacUtil

/**
 * [7->8]
 * recreate tables to replace id(bid = int-> string)
 */
class Migration_7_8 {
    companion object {
        /**
         * Needed by migrate to reach SharedPreferences. migrate dereferences it with !!, so
         * running the migration while it is null throws. migrate also resets it to null when done,
         * so it must be set again before any later run.
         */
        var applicationContext: Context? = null

        val migration = object : Migration(7, 8) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger.d("database Migration_7_8 start")
                // 1. 一時テーブルを作る
                createBackupTables(database)
                // 2. 非表示ワクチンテーブル、空テーブルを作る
                createNewTable(database)
                // 3. データのコピー、id入れ替え
                val pref = applicationContext!!.getSharedPreferences("vaccine", Context.MODE_PRIVATE)
                // Reads the selected baby as the old Int id, where -1 means none was stored. The
                // same key is rewritten below as a String, so after this migration baby_id holds
                // text, not an Int.
                val currentBabyId = pref.getInt("baby_id", -1)
                if (currentBabyId == -1) {
                    // With no stored baby, the key becomes an empty string, and it stays that way
                    // unless a migrated baby's old bid also equals -1.
                    putNewBabyId(pref, "") // 存在しないベビーの場合は、ワクチンに空が入る
                }
                // The hidden_vaccines value is read here, but baby_tbl_bk has no such column, so
                // after the swap those values live only in hidden_vaccine_tbl.
                val cur = database.query(
                    "SELECT bid, bname, sex, birthday, icon_file_name, hidden_vaccines FROM baby_tbl"
                )
                while (cur.moveToNext()) {
                    // A fresh id per baby. Example: old bid 3 becomes some UUID, and every height,
                    // weight, sickness and vaccine row with bid 3 is copied with that UUID as bid
                    // and its own new UUID as _id.
                    val newBabyId = UUID.randomUUID().toString()
                    val oldBabyId = cur.getInt(0)
                    Logger.d("database Migration_7_8 babyId : $oldBabyId : $newBabyId")
                    // Moves the praise_<old bid> preference to praise_<new id>, so it is keyed the
                    // same way as the new baby row.
                    replacePraiseKey(oldBabyId, newBabyId)
                    // Only the baby that was selected gets its new id written to baby_id, which
                    // keeps the selection pointing at the same baby.
                    if (oldBabyId == currentBabyId) {
                        putNewBabyId(pref, newBabyId)
                    }
                    // baby_tbl_bkにデータをコピー
                    database.execSQL(
                        "INSERT INTO baby_tbl_bk (bid, bname, sex, birthday, icon_file_name) VALUES (?,?,?,?,?)",
                        arrayOf(
                            newBabyId, // bid
                            cur.getString(1), // bname
                            cur.getInt(2), // sex
                            cur.getLong(3), // birthday
                            cur.getString(4) // icon_file_name
                        )
                    )
                    // hidden_vaccines_tblにデータをコピー
                    insertHiddenVaccine(database, newBabyId, cur.getString(5))
                    // 身長テーブルのデータ、コピー
                    replaceHeight(database, oldBabyId, newBabyId)
                    // 体重テーブルのデータ、コピー
                    replaceWeight(database, oldBabyId, newBabyId)
                    // 体調の記録テーブル、コピー
                    replaceSickness(database, oldBabyId, newBabyId)
                    // ワクチンテーブル、コピー
                    replaceSchedule(database, oldBabyId, newBabyId)
                }
                // Closed only after every child copy has run, since each pass runs further queries
                // while this cursor is still open.
                cur.close()
                // 4. テーブル名入れ替え
                replaceTableNames(database)
                // 5. 新指定したテーブルにindex作成
                addIndex(database)
                // 6. リプレースのために一時的に代入したもの削除
                applicationContext = null
                Logger.d("database Migration_7_8 end")
            }

            // Each _bk table has a TEXT bid. The foreign keys name baby_tbl rather than
            // baby_tbl_bk, so once replaceTableNames renames the copies, they refer to the new
            // baby table.
            fun createBackupTables(database: SupportSQLiteDatabase) {
                Logger.d("database Migration_7_8 : createBackupTables")
                database.execSQL("CREATE TABLE IF NOT EXISTS `baby_tbl_bk` (`bid` TEXT NOT NULL, `bname` TEXT NOT NULL, `sex` INTEGER, `birthday` INTEGER, `icon_file_name` TEXT, PRIMARY KEY(`bid`))")
                database.execSQL("CREATE TABLE IF NOT EXISTS `height2_tbl_bk` (`_id` TEXT NOT NULL, `bid` TEXT NOT NULL, `date` INTEGER NOT NULL, `height` TEXT NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`bid`) REFERENCES `baby_tbl`(`bid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                database.execSQL("CREATE TABLE IF NOT EXISTS `weight2_tbl_bk` (`_id` TEXT NOT NULL, `bid` TEXT NOT NULL, `date` INTEGER NOT NULL, `weight` TEXT NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`bid`) REFERENCES `baby_tbl`(`bid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                database.execSQL("CREATE TABLE IF NOT EXISTS `sickness_tbl_bk` (`_id` TEXT NOT NULL, `bid` TEXT NOT NULL, `datetime` INTEGER NOT NULL, `title` TEXT, `memo` TEXT, PRIMARY KEY(`_id`), FOREIGN KEY(`bid`) REFERENCES `baby_tbl`(`bid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                database.execSQL("CREATE TABLE IF NOT EXISTS `vaccine2_tbl_bk` (`_id` TEXT NOT NULL, `bid` TEXT NOT NULL, `type` INTEGER NOT NULL, `cnt` INTEGER NOT NULL, `will` INTEGER NOT NULL, `status` INTEGER NOT NULL, `schedule` INTEGER NOT NULL, `date` INTEGER NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`bid`) REFERENCES `baby_tbl`(`bid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            }

            // hidden_vaccine_tbl is created under its final name, so replaceTableNames leaves it
            // alone. Its _id is AUTOINCREMENT, which is why insertHiddenVaccine binds only bid and
            // type.
            fun createNewTable(database: SupportSQLiteDatabase) {
                Logger.d("database Migration_7_8 : createNewTable")
                database.execSQL("CREATE TABLE IF NOT EXISTS `hidden_vaccine_tbl` (`_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `bid` TEXT NOT NULL, `type` INTEGER NOT NULL, FOREIGN KEY(`bid`) REFERENCES `baby_tbl`(`bid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            }

            fun insertHiddenVaccine(
                database: SupportSQLiteDatabase,
                newBabyId: String,
                hiddenVaccinesStr: String?
            ) {
                Logger.d("database Migration_7_8 : insertHiddenVaccines")
                // Each element of the parsed list becomes one row carrying the baby's new id; an
                // empty list adds no rows.
                val vList = VacUtil.stringToVaccinesList(hiddenVaccinesStr)
                for (i in vList) {
                    database.execSQL(
                        "INSERT INTO hidden_vaccine_tbl (bid, type) VALUES (?,?)", arrayOf(newBabyId, i)
                    )
                }
            }

            fun replaceHeight(database: SupportSQLiteDatabase, oldBabyId: Int, newBabyId: String) {
                Logger.d("database Migration_7_8 : replaceHeight")
                // oldBabyId is bound as the Int bid of the old table, so only this baby's rows are
                // copied, with date and height carried over unchanged.
                val tmpCur =
                    database.query("SELECT date, height FROM height2_tbl WHERE bid = ?", arrayOf(oldBabyId))
                while (tmpCur.moveToNext()) {
                    // height2_tbl_bkに書き込み
                    database.execSQL(
                        "INSERT INTO height2_tbl_bk (_id, bid, date, height) VALUES (?,?,?,?)",
                        arrayOf(
                            UUID.randomUUID().toString(),
                            newBabyId,
                            tmpCur.getLong(0),
                            tmpCur.getString(1)
                        )
                    )
                }
                tmpCur.close()
            }

            fun replaceWeight(database: SupportSQLiteDatabase, oldBabyId: Int, newBabyId: String) {
                Logger.d("database Migration_7_8 : replaceWeight")
                val tmpCur =
                    database.query("SELECT date, weight FROM weight2_tbl WHERE bid = ?", arrayOf(oldBabyId))
                while (tmpCur.moveToNext()) {
                    // weight2_tbl_bkに書き込み
                    database.execSQL(
                        "INSERT INTO weight2_tbl_bk (_id, bid, date, weight) VALUES (?,?,?,?)",
                        arrayOf(
                            UUID.randomUUID().toString(),
                            newBabyId,
                            tmpCur.getLong(0),
                            tmpCur.getString(1)
                        )
                    )
                }
                tmpCur.close()
            }

            fun replaceSickness(database: SupportSQLiteDatabase, oldBabyId: Int, newBabyId: String) {
                Logger.d("database Migration_7_8 : replaceSickness")
                // Each record keeps its datetime, title and memo, and is written with a new UUID
                // _id instead of its old one.
                val tmpCur = database.query(
                    "SELECT _id, datetime, title, memo FROM sickness_tbl WHERE bid = ?", arrayOf(oldBabyId)
                )
                while (tmpCur.moveToNext()) {
                    // sickness_tbl_bkに書き込み
                    database.execSQL(
                        "INSERT INTO sickness_tbl_bk (_id, bid, datetime, title, memo) VALUES (?,?,?,?,?)",
                        arrayOf(UUID.randomUUID().toString(), newBabyId, tmpCur.getLong(1), tmpCur.getString(2),
                            tmpCur.getString(3)
                        )
                    )
                }
                tmpCur.close()
            }

            fun replaceSchedule(database: SupportSQLiteDatabase, oldBabyId: Int, newBabyId: String) {
                Logger.d("database Migration_7_8 : replaceSchedule")
                // type, cnt, will and status are copied as Int, and schedule and date as Long. bid
                // and _id are the only values replaced.
                val tmpCur = database.query(
                    "SELECT type, cnt, will, status, schedule, date FROM vaccine2_tbl WHERE bid = ?",
                    arrayOf(oldBabyId)
                )
                while (tmpCur.moveToNext()) {
                    // vaccine2_tbl_bkに書き込み
                    database.execSQL(
                        "INSERT INTO vaccine2_tbl_bk (_id, bid, type, cnt, will, status, schedule, date) VALUES (?,?,?,?,?,?,?,?)",
                        arrayOf(
                            UUID.randomUUID().toString(), // _id
                            newBabyId, // bid
                            tmpCur.getInt(0), // type
                            tmpCur.getInt(1), // cnt
                            tmpCur.getInt(2), // will
                            tmpCur.getInt(3), // status
                            tmpCur.getLong(4), // schedule
                            tmpCur.getLong(5) // date
                        )
                    )
                }
                tmpCur.close()
            }

            // Runs only after every baby has been copied, because dropping an old table also drops
            // its data and indexes. Each rename then puts a copy under the name the entities use.
            fun replaceTableNames(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE baby_tbl")
                database.execSQL("ALTER TABLE baby_tbl_bk RENAME TO baby_tbl")
                database.execSQL("DROP TABLE height2_tbl")
                database.execSQL("ALTER TABLE height2_tbl_bk RENAME TO height2_tbl")
                database.execSQL("DROP TABLE weight2_tbl")
                database.execSQL("ALTER TABLE weight2_tbl_bk RENAME TO weight2_tbl")
                database.execSQL("DROP TABLE sickness_tbl")
                database.execSQL("ALTER TABLE sickness_tbl_bk RENAME TO sickness_tbl")
                database.execSQL("DROP TABLE vaccine2_tbl")
                database.execSQL("ALTER TABLE vaccine2_tbl_bk RENAME TO vaccine2_tbl")
            }

            // Indexes on bid are built after the renames, since the _bk tables were made without
            // them and the dropped tables took their indexes with them.
            fun addIndex(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_height2_tbl_bid` ON `height2_tbl` (`bid`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_weight2_tbl_bid` ON `weight2_tbl` (`bid`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_sickness_tbl_bid` ON `sickness_tbl` (`bid`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_hidden_vaccine_tbl_bid` ON `hidden_vaccine_tbl` (`bid`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_vaccine2_tbl_bid` ON `vaccine2_tbl` (`bid`)")
            }

            // Stores the id as a String under the key that held the old Int, and apply writes it
            // to disk asynchronously.
            fun putNewBabyId(pref: SharedPreferences, newBabyId: String) {
                val editor = pref.edit()
                editor.putString("baby_id", newBabyId)
                editor.apply()
            }

            fun replacePraiseKey(oldBabyId: Int, newBabyId: String) {
                // Returns quietly when no context is set. Within migrate, the context has already
                // been dereferenced with !! before this runs.
                val context = applicationContext ?: return
                val pref = context.getSharedPreferences("main_file", Context.MODE_PRIVATE)
                // When the old key is missing, the default "[]" is written under the new key, so
                // every migrated baby ends up with a praise_ entry.
                val json = pref.getString("praise_" + oldBabyId, "[]")
                val editor = pref.edit()

                // 新しいIDでデータを作成
                editor.putString("praise_" + newBabyId, json)
                // 古いIDのデータは削除
                editor.remove("praise_" + oldBabyId)
                // The put and the remove go through one editor and one apply, so the old and new
                // keys change together.
                editor.apply()
            }
        }
    }
}
