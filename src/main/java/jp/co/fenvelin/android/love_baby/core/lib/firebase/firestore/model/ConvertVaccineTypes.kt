/*
 * Translates vaccine type numbers between the app's numbering (local) and Firestore's numbering,
 * with one enum constant per pair. toLocal and toFirestore scan the constants in order and return
 * the other side of the match, and a number found in no constant is returned unchanged.
 */
package jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.model

// アプリとfirestoreのワクチンタイプが違うのでconvert時にtypeの変換を行う

enum class ConvertVaccineTypes(val local: Int, val firestore: Int) {
    HIBU(3, 0), // ヒブ
    HAIENKYUKIN(4, 1), // 肺炎球菌
    BTYPE(2, 2), // B型
    ROTA2(0, 3), // ロタ
    ROTA3(1, 4), // ロタ
    DPTIPV(6, 5), // DPTーIPV（四種混合）
    BCG(7, 6), // BCG（小児結核）
    MASHIN(10, 7), // 麻しん・風しん
    MIZUBOUSOU(12, 8), //  水ぼうそう
    NIHONNOUEN(13, 9), //  日本脳炎
    OTAFUKU(11, 10), //  おたふく
    INFURU(14, 11); //  インフル

    companion object {
        fun toLocal(vaccineType: Int): Int {
            for (types in ConvertVaccineTypes.values()) {
                if (types.firestore == vaccineType) {
                    return types.local
                }
            }
            // For example, toLocal(0) returns 3 through HIBU, while toLocal(99) matches nothing
            // and returns 99.
            return vaccineType
        }

        fun toFirestore(vaccineType: Int): Int {
            for (types in ConvertVaccineTypes.values()) {
                if (types.local == vaccineType) {
                    return types.firestore
                }
            }
            return vaccineType
        }
    }
}
