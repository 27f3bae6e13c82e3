package jp.co.fenvelin.android.love_baby.utility

/**
 * Implementations return a zero-age string for a null birthday, never null.
 */
interface AgeFormat {
    /**
     * @param birthday ミリ秒単位
     * @return Ageのstringを返す
     */
    fun getAge(birthday: Long?): String
}
