/*
 * Two vaccination states, with the Japanese constant names as their only labels.
 */
package jp.co.fenvelin.android.love_baby.core.googleAnalytics4s

enum class EventParamVaccinationValue {
    未接種,
    接種済み,
}
