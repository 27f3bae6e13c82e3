/*
 * Copies an owner's shared data from Firestore into the local Room database for a guest device,
 * then registers the guest under that owner. initDownload signs in anonymously, clears Room, and
 * downloads in a fixed order: vaccines, children, then schedules, heights and weights. The first
 * non-null ErrorCode ends the sequence and is returned. The guest user entry is created only after
 * every download step has succeeded. All work runs on the IO dispatcher, so callers can invoke it
 * from the main thread.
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
 * 初回のダウンロード
 * @param ownerId オーナー(本体)のID
 * @param guestId ゲストのID
 * @param deviceToken デバイストークン
 * @param guestName ゲストのニックネーム
 * @param context コンテキスト
 */
class FirstDownloader(
    private val ownerId: String,
    private val guestId: String,
    private val deviceToken: String,
    private val guestName: String,
    private val context: Context,
) {
    /**
     * Every repository below is built on this one database instance, so the clear done by
     * database.reset and the later saves act on the same store.
     */
    private val database = AppRoomDatabase.getInstance(context)
    private val babyRepository = BabyRepository.getInstance(database)
    private val vaccineMasterRepository = VaccineMasterRepository.getInstance(database)
    private val hiddenVaccinesRepository = SettingDisplayVaccinesRepository.getInstance(database)
    private val scheduleRepository = VaccineScheduleRepository.getInstance(database)
    private val heightRepository = HeightRepository.getInstance(database)
    private val weightRepository =  WeightRepository.getInstance(database)
    private val wrapperShared: WrapperShared = WrapperShared(context)

    /**
     * 初回ダウンロード
     * @return errorCode エラーコード
     */
    suspend fun initDownload(): ErrorCode? = withContext(Dispatchers.IO) {

        // The whole result is computed inside withContext, so the caller resumes only after
        // sign-in and every download step has finished or failed.
        Logger.d("### FirstDownloader initDownload start ownerId:[${ownerId}]")

        // ログイン
        val loginErrorCode = AuthenticationService.signInAnonymously()

        // This holds either the sign-in error or the first failing step's error, and null only
        // when every step succeeded.
        val errorCodeInner: ErrorCode?

        if (loginErrorCode == null) {
            // Firestoreから取得してRoomに保存
            errorCodeInner = run {

                // Roomの初期化
                database.reset(context)

                // ワクチン
                var errorCode = FirestoreVaccineRepository.downloadAll(ownerId, vaccineMasterRepository)
                // A failure here or at any later step returns early without restoring the data
                // cleared by reset, so Room keeps only what was saved before the failing step.
                if (errorCode != null) return@run errorCode

                // 子ども
                errorCode = FirestoreChildrenRepository.downloadAll(ownerId, wrapperShared, babyRepository, hiddenVaccinesRepository)
                if (errorCode != null) return@run errorCode
                // The baby ids are read back from Room after the children download, so the
                // schedule, height and weight steps fetch data for exactly the children just
                // saved; if no child was saved, the list is empty.
                val bids = babyRepository.getAllBaby().map { it.bid }.toList()

                // 接種スケジュール
                errorCode = FirestoreScheduleRepository.downloadAll(bids, scheduleRepository)
                if (errorCode != null) return@run errorCode

                // 身長
                errorCode = FirestoreHeightRepository.downloadAll(bids, heightRepository)
                if (errorCode != null) return@run errorCode

                // 体重
                errorCode = FirestoreWeightRepository.downloadAll(bids, weightRepository)
                if (errorCode != null) return@run errorCode

                // ユーザー情報作成(一応)
                errorCode = FirestoreUserRepository.createGuest(ownerId, guestId, deviceToken, guestName)
                // The guest is registered only after all data has been saved locally, so a failed
                // download never leaves a guest entry under the owner.
                if (errorCode != null) return@run errorCode

                // A null result from the run block means every step succeeded.
                null
            }

        } else {
            // If sign-in fails, nothing is downloaded and Room is left untouched, because reset is
            // called only inside the success branch.
            errorCodeInner = loginErrorCode
        }

        // Any error skips the completion log, so the "complete" line appears only after a fully
        // successful run.
        if (errorCodeInner != null) return@withContext errorCodeInner

        Logger.d("### FirstDownloader initDownload complete")
        return@withContext null
    }

}
