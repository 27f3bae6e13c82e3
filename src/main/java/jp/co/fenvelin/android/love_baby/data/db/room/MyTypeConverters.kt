package jp.co.fenvelin.android.love_baby.data.db.room

import androidx.room.TypeConverter
import java.util.Date

/**
 * Room type converters of AppRoomDatabase. No entity column needs one yet; Date values map to
 * epoch milliseconds.
 */
class MyTypeConverters {
    @TypeConverter
    fun fromTimestamp(value: Long?): Date? = value?.let { Date(it) }

    @TypeConverter
    fun dateToTimestamp(date: Date?): Long? = date?.time
}
