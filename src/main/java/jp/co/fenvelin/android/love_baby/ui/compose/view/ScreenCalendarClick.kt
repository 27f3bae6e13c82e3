/*
 * Wraps a () -> Unit callback and forwards every invocation to it unchanged.
 */
package jp.co.fenvelin.android.love_baby.ui.compose.view

private class ScreenCalendarClick(private val onClickCalendar: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClickCalendar()
    }
}
