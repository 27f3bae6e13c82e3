@file:JvmName("VaccineMasterEntityKt")

package jp.co.fenvelin.android.love_baby.data.db.room.entity

import jp.co.fenvelin.android.love_baby.data.db.room.entity.Component.NOT_ACTIVATED
import jp.co.fenvelin.android.love_baby.data.db.room.entity.Component.RAW
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineKind.ANY
import jp.co.fenvelin.android.love_baby.data.db.room.entity.VaccineKind.REGULAR

/**
 * Both sentinels are negative, so neither can equal any vaccineType in PRE_IN_VACCINE_MASTERS
 * (0–14) or the dummy master's 100.
 */
const val DUMMY_ID = -1
/**
 * Kept distinct from DUMMY_ID so that a check on one sentinel never matches the other.
 */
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
