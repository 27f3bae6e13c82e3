/*
 * Qualifier that selects the Dispatchers.Default binding from CoroutineDispatcherModule.
 */
package jp.co.fenvelin.android.love_baby.di

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.BINARY)
internal annotation class DefaultDispatcher
