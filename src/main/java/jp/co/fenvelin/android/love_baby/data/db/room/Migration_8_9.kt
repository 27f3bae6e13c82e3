/*
 * Moves the database from schema 8 to 9. Height and weight values stored as TEXT become REAL,
 * weights are multiplied by 1000, and baby_tbl gains a nullable birth_weight column. migrate
 * copies both tables row by row into REAL-typed _bk tables, then drops the originals, renames the
 * copies, recreates the bid indexes and finally adds the column. _id and bid are copied unchanged,
 * so the UUID ids set by the 7 to 8 step stay intact.
 */
package jp.co.fenvelin.android.love_baby.data.db.room

import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import jp.co.fenvelin.android.love_baby.utility.Logger

/**
 * [8->9]
 * recreate tables to replace datatype(height ,weightTBL weight *1000
 */
class Migration_8_9 {
    companion object {

        val migration = object : Migration(8, 9) {
            override fun migrate(database: SupportSQLiteDatabase) {
                Logger.d("database Migration_8_9 start")
                // 1. 一時テーブルを作る
                createBackupTables(database)
                // 2. データのコピー、heightをREALへ
                replaceHeight(database)
                // 3. データのコピー、weightをREALへ
                replaceWeight(database)
                // 4. テーブル名入れ替え
                replaceTableNames(database)
                // 5. 新指定したテーブルにindex作成
                addIndex(database)
                // 6. baby_tblにbirth_weightの項目を追加
                addColumn(database)
                // MEMO: 元データを消さずに、一時テーブルへ移し、オリジナルを直接上書き変更してもいいかも（maxLineSizeが高い場合）
                Logger.d("database Migration_8_9 end")
            }

            fun createBackupTables(database: SupportSQLiteDatabase) {
                Logger.d("database Migration_8_9 : createBackupTables")
                // Same layout as before, except that the value column is REAL NOT NULL. The
                // foreign key names baby_tbl, which this migration does not rebuild.
                database.execSQL("CREATE TABLE IF NOT EXISTS `height2_tbl_bk` (`_id` TEXT NOT NULL, `bid` TEXT NOT NULL, `date` INTEGER NOT NULL, `height` REAL NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`bid`) REFERENCES `baby_tbl`(`bid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
                database.execSQL("CREATE TABLE IF NOT EXISTS `weight2_tbl_bk` (`_id` TEXT NOT NULL, `bid` TEXT NOT NULL, `date` INTEGER NOT NULL, `weight` REAL NOT NULL, PRIMARY KEY(`_id`), FOREIGN KEY(`bid`) REFERENCES `baby_tbl`(`bid`) ON UPDATE NO ACTION ON DELETE CASCADE )")
            }

            fun addColumn(database: SupportSQLiteDatabase) {
                Logger.d("database Migration_8_9 : addColumn")
                // Existing babies get NULL for birth_weight, since the column has no default.
                database.execSQL("ALTER TABLE `baby_tbl` ADD COLUMN `birth_weight` REAL")
            }

            fun replaceHeight(database: SupportSQLiteDatabase) {
                Logger.d("database Migration_8_9 : replaceHeight")
                val tmpCur =
                    database.query("SELECT _id, bid, date, height FROM height2_tbl")
                while (tmpCur.moveToNext()) {
                    // A height text that does not parse as a double is logged and its row skipped,
                    // and because the old table is dropped later, that row is lost. Example:
                    // "75.5" is stored as 75.5.
                    try {
                        // height2_tbl_bkに書き込み
                        database.execSQL(
                            "INSERT INTO height2_tbl_bk (_id, bid, date, height) VALUES (?,?,?,?)",
                            arrayOf(
                                tmpCur.getString(0),
                                tmpCur.getString(1),
                                tmpCur.getLong(2),
                                tmpCur.getString(3).toDouble()
                            )
                        )
                    } catch (e: NumberFormatException) {
                        Logger.e(e)
                    }
                }
                tmpCur.close()
            }

            fun replaceWeight(database: SupportSQLiteDatabase) {
                Logger.d("database Migration_8_9 : replaceWeight")
                val tmpCur =
                    database.query("SELECT _id, bid, date, weight FROM weight2_tbl")
                while (tmpCur.moveToNext()) {
                    // Example: stored text "3.2" becomes 3200.0. As with heights, a row whose text
                    // fails to parse is logged and left out of the new table.
                    try {
                        // weight2_tbl_bkに書き込み
                        database.execSQL(
                            "INSERT INTO weight2_tbl_bk (_id, bid, date, weight) VALUES (?,?,?,?)",
                            arrayOf(
                                tmpCur.getString(0),
                                tmpCur.getString(1),
                                tmpCur.getLong(2),
                                // kg - > g by*1000.
                                tmpCur.getString(3).toDouble() * 1000
                            )
                        )
                    } catch (e: NumberFormatException) {
                        Logger.e(e)
                    }
                }
                tmpCur.close()
            }

            // Must follow both copies, because each drop removes the only other source of those
            // rows.
            fun replaceTableNames(database: SupportSQLiteDatabase) {
                database.execSQL("DROP TABLE height2_tbl")
                database.execSQL("ALTER TABLE height2_tbl_bk RENAME TO height2_tbl")
                database.execSQL("DROP TABLE weight2_tbl")
                database.execSQL("ALTER TABLE weight2_tbl_bk RENAME TO weight2_tbl")
            }

            // Needed again because dropping the old tables removed their indexes, and the _bk
            // tables were created without any.
            fun addIndex(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_height2_tbl_bid` ON `height2_tbl` (`bid`)")
                database.execSQL("CREATE INDEX IF NOT EXISTS `index_weight2_tbl_bid` ON `weight2_tbl` (`bid`)")
            }
        }
    }
}
