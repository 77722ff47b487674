/*
 * One in-app alert (entity ID, type tag, text) that converts to and from a JSON object keyed id,
 * type and text.
 */
package com.obbevio.logbook.notifications

import org.json.JSONObject

data class InAppAlert(val id: Long, val entityType: String, val text: String) {
	constructor(jsonObject: JSONObject) :
			this(
				jsonObject.getLong("id"),
				jsonObject.getString("type"),
				jsonObject.getString("text")
			)

	val jsonObject: JSONObject get() =
		JSONObject()
			.put("id", id)
			.put("type", entityType)
			.put("text", text)
}
