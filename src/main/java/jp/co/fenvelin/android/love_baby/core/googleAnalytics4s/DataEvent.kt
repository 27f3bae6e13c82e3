/*
 * Builds add, update and delete event names from a table name kept in a mutable constructor
 * property.
 */
package jp.co.fenvelin.android.love_baby.core.googleAnalytics4s

enum class DataEvent(var tableName: String = "") : IEvent {
    ADD {
        override val eventName: String
            get() = "add_" + tableName
    },
    UPDATE {
        override val eventName: String
            get() = "update_" + tableName
    },
    DELETE {
        override val eventName: String
            get() = "delete_" + tableName
    },
    ;

    abstract override val eventName: String

    fun sendLog(
        table: Tables,
        detail: String? = null,
        params: List<EventParam>? = null
    ) {
        // Enum entries are singletons, so this write is shared by all callers; a table whose
        // tableName is "x" makes ADD log "add_x".
        tableName = table.tableName
        sendLog(detail, params)
    }
}
