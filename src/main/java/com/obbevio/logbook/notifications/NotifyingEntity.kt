package com.obbevio.logbook.notifications

/** Interface for entities that have options about whether to show an in-app or system (status bar) alert. */
interface NotifyingEntity {
    /** In-app alert that appears when app is opened or running. */
    var showAlert: Boolean

    /** System (status bar) notification. Only used if `showAlert` is true. */
    var systemNotification: Boolean

    /** If system notification should persist even if it has already been shown. */
    var systemNotificationPersistent: Boolean

    /**
     * Derived from the three flags; systemNotification only counts when showAlert is set, and
     * persistence only when both are set.
     */
    var alertType: AlertType
        get() {
            return if (showAlert) {
                if (systemNotification) {
                    if (systemNotificationPersistent) AlertType.NOTIFICATIONS_PERSISTENT else AlertType.NOTIFICATIONS
                } else AlertType.IN_APP_ONLY
            } else AlertType.NONE
        }

        set(value) {
            // Every case writes all three flags, so reading alertType back after setting it always
            // returns the same value.
            when (value) {
                AlertType.NONE -> {
                    showAlert = false
                    systemNotification = false
                    systemNotificationPersistent = false
                }
                AlertType.IN_APP_ONLY -> {
                    showAlert = true
                    systemNotification = false
                    systemNotificationPersistent = false
                }
                AlertType.NOTIFICATIONS -> {
                    showAlert = true
                    systemNotification = true
                    systemNotificationPersistent = false
                }
                AlertType.NOTIFICATIONS_PERSISTENT -> {
                    showAlert = true
                    systemNotification = true
                    systemNotificationPersistent = true
                }
            }
        }
}
