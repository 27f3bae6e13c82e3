/*
 * Decides which vaccination praise banner to show after a shot, choosing by vaccine type and dose
 * count. checkPraise maps the pair to one of four PraiseCode milestones and asks WrapperShared
 * whether that milestone's rawValue is already praised. It returns a PraiseEvent with the code,
 * its drawable and banner event id 401, or null. It only reads the praised flag and never sets it.
 */
package jp.co.fenvelin.android.love_baby.data.model

import android.content.Context
import androidx.annotation.DrawableRes
import jp.co.fenvelin.android.love_baby.R
import jp.co.fenvelin.android.love_baby.data.preference.WrapperShared

class PraiseEvent(val code: PraiseCode, @field:DrawableRes val imageResourceId: Int, val bannerEventId: Int) {

    enum class PraiseCode private constructor(val rawValue: Int) {
        VACCINATION_FIRST(0),
        VACCINATION_SECOND(1),
        VACCINATION_THIRD(2),
        VACCINATION_FOURTH(3)
    }

    companion object {

        // 接種の種類と回数から、まだ表示していない褒めイベントを返す
        fun checkPraise(context: Context, type: Int, times: Int): PraiseEvent? {
            val wrapperShared = WrapperShared(context)

            // The branches never overlap, so a pair reaches at most one milestone; if that one is
            // already praised the result is null with no fallback. For example, times 1 with type
            // 3 gives FIRST, and times 1 with type 6 gives SECOND.
            if (times == 1 && type <= 4) {
                // 1回目の接種
                if (!wrapperShared.isPraised(PraiseCode.VACCINATION_FIRST.rawValue)) {
                    return PraiseEvent(
                        PraiseCode.VACCINATION_FIRST,
                        R.drawable.praise_vaccination_first,
                        401
                    )
                }
            } else if (times == 2 && type <= 4 || times == 1 && type == 6) {
                // 2回目の接種
                if (!wrapperShared.isPraised(PraiseCode.VACCINATION_SECOND.rawValue)) {
                    return PraiseEvent(
                        PraiseCode.VACCINATION_SECOND,
                        R.drawable.praise_vaccination_second,
                        401
                    )
                }
            } else if (times == 3 && (type == 3 || type == 4 || type == 1) || times == 2 && type == 6) {
                // 3回目の接種
                if (!wrapperShared.isPraised(PraiseCode.VACCINATION_THIRD.rawValue)) {
                    return PraiseEvent(
                        PraiseCode.VACCINATION_THIRD,
                        R.drawable.praise_vaccination_third,
                        401
                    )
                }
            } else if (times == 4 && (type == 3 || type == 4) || times == 1 && (type == 10 || type == 12)) {
                // 4回目の接種
                if (!wrapperShared.isPraised(PraiseCode.VACCINATION_FOURTH.rawValue)) {
                    return PraiseEvent(
                        PraiseCode.VACCINATION_FOURTH,
                        R.drawable.praise_vaccination_fourth,
                        401
                    )
                }
            }
            // Reached when no branch matches, as with times 3 and type 2 or type 5 at any dose, or
            // when the matched milestone was already praised.
            return null
        }
    }
}
