/*
 * Collects user-level attributes from preferences, notification settings, the database and
 * repositories, and sends each one to GoogleAnalytics4 as a key/value pair. Each attribute is an
 * enum implementing IUserProperty: the enum constructor's default gives one key to every constant,
 * and the constants supply the values. Numeric and text attributes keep their value in a mutable
 * field on a single Value constant, so each setter writes that field first and then passes the
 * constant. setAllProperties runs every setter in turn, and the two public setters can also be
 * called on their own.
 */
package jp.co.fenvelin.android.love_baby.core.googleAnalytics4s

import android.content.Context
import androidx.core.app.NotificationManagerCompat
import jp.co.fenvelin.android.love_baby.core.lib.KNFirebasePref
import jp.co.fenvelin.android.love_baby.data.db.AppDatabase
import jp.co.fenvelin.android.love_baby.data.db.entity.BabyTbl
import jp.co.fenvelin.android.love_baby.data.db.room.AppRoomDatabase
import jp.co.fenvelin.android.love_baby.data.preference.WrapperShared
import jp.co.fenvelin.android.love_baby.repository.SettingDisplayVaccinesRepository
import jp.co.fenvelin.android.love_baby.repository.VaccineMasterRepository
import jp.co.fenvelin.android.love_baby.utility.AgeFormats
import jp.co.fenvelin.android.love_baby.utility.DateUtil

/**
 * The class itself holds no state; all mutable values live on enum constants, which are
 * process-wide singletons, so a value written by one call persists until the next write.
 */
class UserProperties {

    // A user property sent to analytics as a key/value pair
    interface IUserProperty {
        val keyName: String
        val valueName: String
    }

    enum class ShareMode(override val keyName: String = "share_mode") : IUserProperty {
        NoShare {
            override val valueName = "共有していない"
        },
        ShareFrom {
            override val valueName = "共有元"
        },
        ShareTo {
            override val valueName = "共有先"
        }
    }

    enum class Notification(override val keyName: String = "notification") :
        IUserProperty {
        NotGranted {
            override val valueName: String
                get() = "通知非許可"
        },
        Granted {
            override val valueName: String
                get() = "通知許可"
        }
    }

    /**
     * days is a var on the enum, so every reader of Value shares it; valueName converts it to text
     * at the moment it is read, e.g. days 12 gives "12".
     */
    enum class DaysFromFirstOpen(
        override val keyName: String = "days_from_first_open",
        var days: Int = 0
    ) : IUserProperty {
        Value {
            override val valueName: String
                get() = days.toString()
        }
    }

    enum class NumberOfChildren(
        override val keyName: String = "number_of_children",
        var count: Int = 0
    ): IUserProperty {
        Value {
            override val valueName: String
                get() = count.toString()
        }
    }

    enum class Prefecture(
        override val keyName: String = "prefecture",
        var prefecture: String = ""
    ) : IUserProperty {
        Selected {
            override val valueName: String
                get() = prefecture
        },
        UnSelected {
            override val valueName: String
                get() = "未選択"
        }
    }

    /**
     * Selected joins both parts with no separator, e.g. prefecture "X" and municipality "Y" give
     * "XY"; the code here only ever sends UnSelected.
     */
    enum class PrefectureMunicipality(
        override val keyName: String = "prefecture_municipality",
        var prefecture: String = "", var municipality: String = ""
    ) : IUserProperty {
        Selected {
            override val valueName: String
                get() = prefecture + municipality
        },
        UnSelected {
            override val valueName: String
                get() = "未選択"
        }
    }

    enum class HideVaccine(override val keyName: String = "hide_vaccine") : IUserProperty {
        ON {
            override val valueName: String
                get() = "非表示設定あり"
        },
        OFF {
            override val valueName: String
                get() = "非表示設定なし"
        }
    }

    enum class Age(
        override val keyName: String = "age",
        var age: String = ""
    ) : IUserProperty {
        Value {
            override val valueName: String
                get() = age
        }
    }

    enum class NumberOfUserVaccine(
        override val keyName: String = "number_of_user_vaccine",
        var count: Int = 0
    ) : IUserProperty {
        Value {
            override val valueName: String
                get() = count.toString()
        }
    }

    /**
     * Here the value text is fixed per constant through the constructor instead of by an override.
     */
    enum class AppliedCampaignStatus(
        override val keyName: String = "applied_campaign_status",
        override val valueName: String
    ) : IUserProperty {
        NOT_APPLIED(valueName = "未応募"),
        APPLIED(valueName = "応募済み")
    }

    /**
     * Each setter sends its own property. When there is no current baby, setHideVaccine and setAge
     * return early and skip only their own property, while the rest still run. Share mode is read
     * from KNFirebasePref here because setShareMode takes the constant, not a context.
     */
    fun setAllProperties(context: Context) {
        setNotification(context)
        setDaysFromFirstOpen(context)
        setNumberOfChildren(context)
        setPrefecture(context)
        setPrefectureMunicipality(context)
        setHideVaccine(context)
        setAge(context)
        setNumberOfUserVaccine(context)
        val p = KNFirebasePref(context)
        setShareMode(p.getShareMode())
        setAppliedCampaignStatus(context)
    }

    fun setShareMode(shareMode: ShareMode) {
        GoogleAnalytics4.getInstance().setUserProperty(shareMode)
    }

    fun setAppliedCampaignStatus(context: Context) {
        val p = WrapperShared(context)
        // A missing flag reads as false, so a user with no stored flag is reported as not applied.
        val status =
            if (p.getBoolean(
                    "is_applied_campaign",
                    false
                )
            ) {
                AppliedCampaignStatus.APPLIED
            } else {
                AppliedCampaignStatus.NOT_APPLIED
            }
        GoogleAnalytics4.getInstance().setUserProperty(status)
    }

    private fun setNotification(context: Context) {
        // Reads the app-wide notification switch on each call, so the value follows any change the
        // user made in system settings.
        val isGranted = NotificationManagerCompat.from(context).areNotificationsEnabled()
        if (isGranted) {
            GoogleAnalytics4.getInstance().setUserProperty(Notification.Granted)
        } else {
            GoogleAnalytics4.getInstance().setUserProperty(Notification.NotGranted)
        }
    }

    private fun setDaysFromFirstOpen(context: Context) {
        val installDate = context.getSharedPreferences("vaccine", Context.MODE_PRIVATE)
            .getLong("install_date", -1)
        // A missing install_date reads as -1, so that case is reported as 0 days instead of a
        // difference against -1.
        if (installDate < 0) {
            DaysFromFirstOpen.Value.days = 0
        } else {
            DaysFromFirstOpen.Value.days = DateUtil.diffDays(System.currentTimeMillis(), installDate)
        }
        GoogleAnalytics4.getInstance().setUserProperty(DaysFromFirstOpen.Value)
    }

    private fun setNumberOfChildren(context: Context) {
        // Counts every row that selectBaby returns; with no children the value sent is "0".
        NumberOfChildren.Value.count = AppDatabase(context).selectBaby().size
        GoogleAnalytics4.getInstance().setUserProperty(NumberOfChildren.Value)
    }

    private fun setPrefecture(context: Context) {
        //現時点では未選択固定
        GoogleAnalytics4.getInstance().setUserProperty(Prefecture.UnSelected)
    }

    private fun setPrefectureMunicipality(context: Context) {
        //現時点では未選択固定
        GoogleAnalytics4.getInstance().setUserProperty(PrefectureMunicipality.UnSelected)
    }

    private fun setHideVaccine(context: Context) {
        // With no current baby, no hide_vaccine value is sent on this call.
        val baby = AppDatabase(context).selectCurrentBaby() ?: return
        if (SettingDisplayVaccinesRepository
                .getInstance(AppRoomDatabase.getInstance(context))
                .isSetHiddenVaccines(baby.bid)
        ) {
            GoogleAnalytics4.getInstance().setUserProperty(HideVaccine.ON)
        } else {
            GoogleAnalytics4.getInstance().setUserProperty(HideVaccine.OFF)
        }
    }

    private fun setAge(context: Context) {
        // As in setHideVaccine, when there is no current baby Age.Value keeps its previous text
        // and nothing is sent.
        val tbl: BabyTbl = AppDatabase(context).selectCurrentBaby() ?: return
        Age.Value.age = AgeFormats.y歳mヶ月_EN.getAge(tbl.birthday)
        GoogleAnalytics4.getInstance().setUserProperty(Age.Value)
    }

    private fun setNumberOfUserVaccine(context: Context) {
        // The count must be stored before sending, because valueName reads the field when it is
        // accessed.
        NumberOfUserVaccine.Value.count = VaccineMasterRepository
            .getInstance(AppRoomDatabase.getInstance(context))
            .getAdditionalVaccinesCount()
        GoogleAnalytics4.getInstance().setUserProperty(NumberOfUserVaccine.Value)
    }

}
