/*
 * Base fragment that makes every subclass return a screen name string.
 */
package jp.co.fenvelin.android.love_baby.core;

import androidx.fragment.app.Fragment;

public abstract class AbstractFragment extends Fragment {
    protected abstract String getScreenName();
}
