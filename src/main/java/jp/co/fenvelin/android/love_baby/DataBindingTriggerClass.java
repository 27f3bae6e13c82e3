package jp.co.fenvelin.android.love_baby;

/**
 * データバインディングのクラス生成を促すためだけのクラスです。
 */
public class DataBindingTriggerClass {
}
