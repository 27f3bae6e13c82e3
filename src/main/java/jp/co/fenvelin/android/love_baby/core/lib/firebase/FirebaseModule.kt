/*
 * Hilt module installed in the singleton component that supplies the default FirebaseFirestore
 * instance, so every injected class shares one app-wide object.
 */
package jp.co.fenvelin.android.love_baby.core.lib.firebase

import dagger.hilt.components.SingletonComponent
import dagger.hilt.InstallIn
import com.google.firebase.firestore.FirebaseFirestore
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * Firebase 関連の依存関係を提供する Dagger モジュール。
 */
@Module
@InstallIn(SingletonComponent::class)
class FirebaseModule {
    /**
     * シングルトンとして FirebaseFirestore インスタンスを提供します。
     *
     * @return FirebaseFirestore のインスタンス。
     */
    @Provides
    @Singleton
    fun providesFirebaseFirestore(): FirebaseFirestore {
        // getInstance returns the default app's shared instance, and @Singleton makes Hilt reuse
        // this one binding.
        return FirebaseFirestore.getInstance()
    }
}
