/*
 * Contract with one method, refresh, which takes and returns nothing.
 */
package jp.co.fenvelin.android.love_baby.core;

public interface RefreshFragment {
    void refresh();
}
