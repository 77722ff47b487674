/*
 * Mutable value holder that the template parameter types here build on.
 */
package com.obbevio.logbook.events.templates

interface EventTemplateParameter<T> {
    var value: T
}
