package com.obbevio.logbook

import androidx.annotation.DrawableRes
import androidx.annotation.IdRes
import androidx.annotation.StringRes

/**
 * A named starting point from which the user creates an entity, such as an event. Templates come
 * in categories, which the picker shows as expandable groups.
 */
open class Template(val id: String?, val name: String, val description: String?) {

    /** A group of templates, with its view id, name and icon as resources. */
    class Category<out T : Template>(
        @IdRes val id: Int,
        @StringRes val name: Int,
        @DrawableRes val icon: Int,
        val templates: List<T>,
    )
}
