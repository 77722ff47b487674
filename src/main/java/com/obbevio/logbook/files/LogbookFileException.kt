/*
 * An Exception subclass that carries only a message string, with no cause.
 */
package com.obbevio.logbook.files

class LogbookFileException(message: String) : Exception(message)
