/*
 * Supplies the name and optional detail that screenView logs; a blank name means nothing is sent.
 */
package jp.co.fenvelin.android.love_baby.core.googleAnalytics4s

interface IScreenView {
    fun screenName(): String
    fun screenViewDetail(): String?
}
