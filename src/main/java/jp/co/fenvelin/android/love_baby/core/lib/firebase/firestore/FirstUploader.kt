/*
 * Pushes this device's local data to Firestore as a new owner for the first time. initUpload signs
 * in anonymously, creates the owner user entry, then uploads vaccines, children, schedules,
 * heights and weights in that order. It stops at the first step that returns a non-null ErrorCode.
 * Room and shared preferences are only read here, never cleared. The companion constant holds a
 * batch size chosen to stay under the per-batch write limit.
 */
package jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore

import android.content.Context
import jp.co.fenvelin.android.love_baby.core.lib.firebase.AuthenticationService
import jp.co.fenvelin.android.love_baby.core.lib.firebase.ErrorCode
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.repository.FirestoreChildrenRepository
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.repository.FirestoreHeightRepository
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.repository.FirestoreScheduleRepository
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.repository.FirestoreUserRepository
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.repository.FirestoreVaccineRepository
import jp.co.fenvelin.android.love_baby.core.lib.firebase.firestore.repository.FirestoreWeightRepository
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.preference.WrapperShared
import jp.co.fenvelin.android.love_baby.repository.BabyRepository
import jp.co.fenvelin.android.love_baby.repository.HeightRepository
import jp.co.fenvelin.android.love_baby.repository.SettingDisplayVaccinesRepository
import jp.co.fenvelin.android.love_baby.repository.VaccineMasterRepository
import jp.co.fenvelin.android.love_baby.repository.VaccineScheduleRepository
import jp.co.fenvelin.android.love_baby.repository.WeightRepository
import jp.co.fenvelin.android.love_baby.utility.Logger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * 初回のアップロード
 * @param ownerId オーナー(本体)のID
 * @param deviceToken デバイストークン
 * @param context コンテキスト
 */
class FirstUploader(
    private val ownerId: String,
    private val deviceToken: String,
    context: Context
) {
    /**
     * All repositories share this one database instance, and the schedule, height and weight
     * uploads read babies through babyRepository.
     */
    private val database = AppRoomDatabase.getInstance(context)
    private val babyRepository = BabyRepository.getInstance(database)
    private val vaccineMasterRepository = VaccineMasterRepository.getInstance(database)
    private val hiddenVaccinesRepository = SettingDisplayVaccinesRepository.getInstance(database)
    private val scheduleRepository = VaccineScheduleRepository.getInstance(database)
    private val heightRepository = HeightRepository.getInstance(database)
    private val weightRepository =  WeightRepository.getInstance(database)
    private val wrapperShared = WrapperShared(context)

    /**
     * 初回アップロード
     * @return errorCode エラーコード
     */
    suspend fun initUpload(): ErrorCode? = withContext(Dispatchers.IO) {
        // Runs on the IO dispatcher, so the Firestore writes and Room reads inside do not block
        // the caller's thread.
        Logger.d("### FirstUploader initUpload start ownerId:[${ownerId}]")

        // ログイン
        val loginErrorCode = AuthenticationService.signInAnonymously()

        // 共通で使う変数
        var errorCode: ErrorCode?
        var isTutorialed: Boolean?
        val errorCodeInner: ErrorCode?

        if (loginErrorCode == null) {
            // Firestoreにアップロード
            errorCodeInner = run {

                // The flag maps only to true or null, never false: if "is_applied_campaign" is
                // stored as true, createOwner gets true; if it is false or missing, createOwner
                // gets null.
                isTutorialed =
                    if (wrapperShared.getBoolean("is_applied_campaign", false)) {
                        // ON
                        true
                    } else {
                        // isTutorialedにはnullを入れる
                        null
                    }

                // ユーザー情報作成
                errorCode = FirestoreUserRepository.createOwner(ownerId, deviceToken, isTutorialed)
                // The owner entry is created before any data, so a failure here stops the upload
                // before anything else is written.
                if (errorCode != null) return@run errorCode

                // ワクチン
                errorCode = FirestoreVaccineRepository.addAll(ownerId, vaccineMasterRepository)
                if (errorCode != null) return@run errorCode

                // 子ども
                errorCode = FirestoreChildrenRepository.addAll(ownerId, wrapperShared, babyRepository, hiddenVaccinesRepository)
                // Children are uploaded before their schedules, heights and weights; the later
                // steps receive babyRepository and look up the babies themselves.
                if (errorCode != null) return@run errorCode

                // 接種スケジュール
                errorCode = FirestoreScheduleRepository.addAll(babyRepository, scheduleRepository)
                if (errorCode != null) return@run errorCode

                // 身長
                errorCode = FirestoreHeightRepository.addAll(babyRepository, heightRepository)
                if (errorCode != null) return@run errorCode

                // 体重
                errorCode = FirestoreWeightRepository.addAll(babyRepository, weightRepository)
                // An error at any step returns at once without removing the entries already
                // uploaded by earlier steps.
                if (errorCode != null) return@run errorCode

                // Reaching null here means sign-in and all six upload steps succeeded.
                null
            }
        } else {
            // If sign-in fails, no Firestore write is attempted and the sign-in error is returned
            // as is.
            errorCodeInner = loginErrorCode
        }

        // Only a fully successful run reaches the completion log below.
        if (errorCodeInner != null) return@withContext errorCodeInner

        Logger.d("### FirstUploader initUpload complete")

        return@withContext null
    }

    /**
     * Accessible as FirstUploader.BATCH_MAX_SIZE without creating an instance; at 370 it leaves
     * 130 writes of room below the 500 limit.
     */
    companion object {
        // 一度に書き込める数は500。
        // ワクチン < スケジュール なのでスケジュールの数で考える
        // "ワクチン + スケジュール + 身長 + 体重"の最大数には余裕を持たせた値とする
        const val BATCH_MAX_SIZE = 370
    }
}
