package com.evtabex.abenity.data.entity.network.common

/**
 * A flag the server sends as true/false, 1/0 or "1"/"0" (see AppBooleanDeserializer).
 */
class AppBoolean(val value: Boolean)
