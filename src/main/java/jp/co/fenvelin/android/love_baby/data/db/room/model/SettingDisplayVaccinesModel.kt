package jp.co.fenvelin.android.love_baby.data.db.room.model

/**
 * type has no default, so every construction must pass it.
 */
data class SettingDisplayVaccinesModel(
    var _id: Int = 0,
    var bid: String = "", //ベビーid
    // ワクチンの種類
    var type: Int,
    var vaccineName: String = "", //ワクチンの名前
    // false 表示 true 非表示
    var isHidden: Boolean = false
)
