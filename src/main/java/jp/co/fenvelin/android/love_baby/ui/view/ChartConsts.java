package jp.co.fenvelin.android.love_baby.ui.view;

/**
 * Shared constants for chart zoom and touch handling.
 */
public class ChartConsts {
	// 拡大率MAX
	public static final float MAX_PINCH_SCALE = 3f;

	/**
	 * ピンチイン・アウト時の処理種別フラグ（なし）
	 * use pinch in / out (none)
	 */
	public static final int TOUCH_NONE = 1;

	/**
	 * ピンチイン・アウト時の処理種別フラグ（ドラッグ）
	 * use pinch in / out (drag)
	 */
	public static final int TOUCH_DRAG = 2;

	/**
	 * ピンチイン・アウト時の処理種別フラグ（ズーム）
	 * use pinch in / out (zoom)
	 */
	public static final int TOUCH_ZOOM = 3;

}
