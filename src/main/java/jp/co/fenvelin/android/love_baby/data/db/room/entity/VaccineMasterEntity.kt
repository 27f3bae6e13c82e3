/*
 * Room table of vaccine definitions, plus a preinstalled list and a placeholder row. Each row
 * stores a VaccineKind value as an Int and a Component kind as a String, and the three predicates
 * compare those columns with the enum constants. The preinstalled list holds ten REGULAR and two
 * ANY vaccines with sortOrder 0 to 11, and the placeholder has vaccineType 100 and sortOrder 100.
 * A new row defaults to ADDED_BY_USER and sortOrder 101, so user rows sort after both. isHidden is
 * marked @Ignore, so it is never stored and is false on every row read back.
 */
package jp.co.fenvelin.android.love_baby.data.db.room.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Ignore
import androidx.room.Index
import androidx.room.PrimaryKey
import jp.co.fenvelin.android.love_baby.data.db.room.entity.Component.NONE
import jp.co.fenvelin.android.love_baby.data.db.room.entity.Component.RAW
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineKind.ADDED_BY_USER
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineKind.REGULAR
import java.io.Serializable
import jp.co.fenvelin.android.love_baby.data.db.room.entity.Component.NOT_ACTIVATED
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineKind.ANY

@Entity(tableName = "vaccine_master_tbl")
data class VaccineMasterEntity(

    // -----接種種類
    // 初期登録ワクチンの vaccineType（値＝右）と設定回数
    //
    // ヒブ					3	設定数: 4回
    // 小児肺炎球菌			4	設定数: 4回
    // B型肝炎				2	設定数: 3回
    // 定期ロタウィルス		0	設定数: 2回
    // 定期ロタウィルス		1	設定数: 3回
    // 四種混合             6	設定数: 4回
    // BCG					7	設定数: 1回
    // 麻疹・風疹混合		10	設定数: 2回
    // 水痘					12	設定数: 2回
    // 日本脳炎			    13	設定数: 3回

    // おたふく風邪         11	設定数: 2回
    // インフルエンザ		14	設定数: 99回

    @PrimaryKey(autoGenerate = true)
    @ColumnInfo(name = "vaccine_type")
    var    vaccineType:   Int    = 0,
    @ColumnInfo(name = "name")
    var    vaccineName:   String = "",
    @ColumnInfo(name = "max_times")
    var    maxTimes:      Int    = 1,
    @ColumnInfo(name = "vaccine_kind")
    var    vaccineKind:   Int    = ADDED_BY_USER.kind, // VaccineKindのkind値（Int）
    @ColumnInfo(name = "component")
    var    component:     String = NONE.kind, // Component.kind
    @ColumnInfo(name = "sort_order", defaultValue = "101")
    var    sortOrder:      Int   = 101,
    @ColumnInfo(name = "created_at")
    var    createdAt:      Long? = System.currentTimeMillis(), // マスタ追加日時
    @ColumnInfo(name = "updated_at")
    var    updatedAt:      Long? = null        // マスタ更新日時
) : Serializable {

    /** 非表示フラグ（Room のカラムには含めない） */
    @Ignore var isHidden: Boolean = false

    /**
     * Compares the stored Int with the enum's kind; a row built with the default vaccineKind reads
     * false here and true in isUserAdd.
     */
    fun isRegular(): Boolean = vaccineKind == REGULAR.kind
    fun isUserAdd(): Boolean = vaccineKind == ADDED_BY_USER.kind
    /**
     * Plain string equality with RAW.kind; six rows of the preinstalled list are stored with that
     * value.
     */
    fun isRaw(): Boolean     = component == RAW.kind
}

/**
 * Both ids are negative, so neither matches any vaccineType in the preinstalled list or the
 * placeholder.
 */
const val DUMMY_ID = -1
const val GUIDE_ID = -99


/**
 * あらかじめ登録しておくワクチンマスタ
 */
val PRE_IN_VACCINE_MASTERS = listOf(
    //        定期接種
    //        ---------------------------------
    VaccineMasterEntity(vaccineType = 3,  vaccineName = "ヒブ",                        maxTimes = 4,  vaccineKind = REGULAR.kind,       component = NOT_ACTIVATED.kind,       sortOrder = 0),
    VaccineMasterEntity(vaccineType = 4,  vaccineName = "小児肺炎球菌",                  maxTimes = 4,  vaccineKind = REGULAR.kind,       component = NOT_ACTIVATED.kind,       sortOrder = 1),
    VaccineMasterEntity(vaccineType = 2,  vaccineName = "B型肝炎",                      maxTimes = 3,  vaccineKind = REGULAR.kind,       component = NOT_ACTIVATED.kind,       sortOrder = 2),
    VaccineMasterEntity(vaccineType = 0,  vaccineName = "ロタウィルス(2回接種)",             maxTimes = 2,  vaccineKind = REGULAR.kind,       component = RAW.kind,                 sortOrder = 3),
    VaccineMasterEntity(vaccineType = 1,  vaccineName = "ロタウィルス(3回接種)",             maxTimes = 3,  vaccineKind = REGULAR.kind,       component = RAW.kind,                 sortOrder = 4),
    VaccineMasterEntity(vaccineType = 6,  vaccineName = "四種混合\n(DPT-IPV)",          maxTimes = 4,  vaccineKind = REGULAR.kind,       component = NOT_ACTIVATED.kind,       sortOrder = 5),
    VaccineMasterEntity(vaccineType = 7,  vaccineName = "BCG",                         maxTimes = 1,  vaccineKind = REGULAR.kind,       component = RAW.kind,                 sortOrder = 6),
    VaccineMasterEntity(vaccineType = 10, vaccineName = "麻疹・風疹混合",                  maxTimes = 2,  vaccineKind = REGULAR.kind,       component = RAW.kind,                 sortOrder = 7),
    VaccineMasterEntity(vaccineType = 12, vaccineName = "水痘",                        maxTimes = 2,  vaccineKind = REGULAR.kind,       component = RAW.kind,                 sortOrder = 8),
    VaccineMasterEntity(vaccineType = 13, vaccineName = "日本脳炎",                      maxTimes = 3,  vaccineKind = REGULAR.kind,       component = NOT_ACTIVATED.kind,       sortOrder = 9),

    //        任意接種 >> id: 11, 14
    //        ---------------------------------
    VaccineMasterEntity(vaccineType = 11, vaccineName = "おたふく風邪",                   maxTimes = 2,  vaccineKind = ANY.kind,           component = RAW.kind,                 sortOrder = 10),
    VaccineMasterEntity(vaccineType = 14, vaccineName = "インフルエンザ",                  maxTimes = 99, vaccineKind = ANY.kind,           component = NOT_ACTIVATED.kind,       sortOrder = 11),
)

/** 自動生成のためのダミー */
val DUMMY_FOR_AUTO_GEN_ID
    = VaccineMasterEntity(vaccineType = 100, vaccineName = "dummy", maxTimes = 99, vaccineKind = ANY.kind, component = NOT_ACTIVATED.kind, sortOrder = 100)
