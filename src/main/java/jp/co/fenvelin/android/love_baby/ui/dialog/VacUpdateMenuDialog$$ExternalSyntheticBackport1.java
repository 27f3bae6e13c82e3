/*
 * Declares another empty final class with no fields or methods, holding no state and running no
 * code.
 */
package jp.co.fenvelin.android.love_baby.ui.dialog;

public final class VacUpdateMenuDialog$$ExternalSyntheticBackport1 {
}
