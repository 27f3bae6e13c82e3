/*
 * Empty final class that declares no fields, methods or constructors.
 */
package jp.co.fenvelin.android.love_baby.core;

public final class MyApplication_ComponentTreeDeps {
}
