/*
 * Room entity for baby_tbl. Each new instance gets a random UUID string as bid, the key that
 * height2_tbl and hidden_vaccine_tbl reference with cascading delete.
 */
package jp.co.fenvelin.android.love_baby.data.db.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import java.io.Serializable
import java.util.UUID

@Entity(tableName = "baby_tbl")
data class BabyEntity(
    @PrimaryKey
    var bid: String = UUID.randomUUID().toString(),

    var bname: String = "",

    var sex: Int? = null,

    // 誕生日
    var birthday: Long? = null,

    // アイコンファイル名
    @ColumnInfo(name = "icon_file_name")
    var iconFileName: String? = null,

    // 出生時体重
    @ColumnInfo(name = "birth_weight")
    var birthWeight: Double? = null,
) : Serializable
