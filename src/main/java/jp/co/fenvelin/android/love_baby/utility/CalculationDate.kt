package jp.co.fenvelin.android.love_baby.utility

/**
 * Years, months and days added to (or set on) a Calendar when a recommended period is computed.
 */
data class CalculationDate(val year: Int, val month: Int, val day: Int)
