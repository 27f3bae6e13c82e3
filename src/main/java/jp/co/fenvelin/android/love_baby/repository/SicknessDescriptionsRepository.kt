/*
 * Serves the fixed sickness descriptions from SicknessDescriptionsData through one shared
 * instance. It needs no database and no arguments.
 */
package jp.co.fenvelin.android.love_baby.repository

import jp.co.fenvelin.android.love_baby.data.model.SicknessDescriptionsData

/**
 * SicknessDescriptionsDataのRepository
 *
 */
class SicknessDescriptionsRepository private constructor() {

    companion object {
        @Volatile
        private var instance: SicknessDescriptionsRepository? = null
        /**
         * Double-checked locking on the companion, with a Volatile field so unlocked reads see the
         * built instance.
         */
        fun getInstance(): SicknessDescriptionsRepository {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = SicknessDescriptionsRepository()
                    }
                }
            }

            return instance!!
        }
    }

    /**
     * Returns whatever SicknessDescriptionsData.values() yields, wrapped as a List.
     */
    fun getSicknessDescriptions() = SicknessDescriptionsData.values().asList()
}
