/*
 * Keeps the app set ID, mamabKey and cid in KNFirebasePref, and fills each one only when it is
 * absent. initAnalytics stores the app set ID first, then derives cid from mamabKey or, if that is
 * empty, from the app set ID. getMamabKeyIfNeed asks the server for mamabKey using the stored app
 * set ID.
 */
package jp.co.fenvelin.android.love_baby.core

import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref

class InitUniqueId(
  private val appUserApi: AppUserApi,
  private val knFirebasePref: KNFirebasePref,
) {
  /**
   * AppSetIdとcidが無ければ保存して解析可能とする
   */
  suspend fun initAnalytics() {
    // 最初のアクセスの場合はAppSetIdが無いので取得
    saveAppSetIdIfNeed()
    // cidが保存されていなければ保存する。
    saveCidIfNeed()
  }

  /**
   *  mamabKeyが無ければサーバから取得して保存する
   */
  suspend fun getMamabKeyIfNeed(): String? {
    val mamabKey = knFirebasePref.getMamabKey()
    if (!mamabKey.isNullOrEmpty()) return mamabKey
    val appSetId = knFirebasePref.getAppSetId()
    val key = if (appSetId == null) {
      null
    } else {
      appUserApi.getMamabKey(appSetId)
    }
    // A null key (no stored app set ID) is not equal to "", so it still reaches setMamabKey; only
    // an empty server result is skipped.
    if (key != "") {
      knFirebasePref.setMamabKey(key)
    }
    return key
  }

  /**
   * サーバから取得した値で、cidが無かったら登録する
   */
  private fun saveCidIfNeed() {
    if (knFirebasePref.getCid() != null) return
    val cid = knFirebasePref.getMamabKey().let {
      if (it.isNullOrEmpty()) {
        knFirebasePref.getAppSetId()
      } else {
        it
      }
    }
    if (!cid.isNullOrEmpty()) {
      knFirebasePref.setCid(cid)
    }
  }

  /**
   * AppSetIDを取得し、SharedPreferencesに保存する
   */
  private suspend fun saveAppSetIdIfNeed() {
    // Null means nothing was stored; an empty AppSet result is not saved, so the next call tries
    // again.
    if (knFirebasePref.getAppSetId() != null) return
    val appSetId = appUserApi.getAppSetId()
    if (appSetId.isNotEmpty()) {
      knFirebasePref.setAppSetId(appSetId)
    }
  }
}
