package com.evtabex.abenity.data.entity.network.common

/**
 * Text from the server with its HTML removed (see StringByStrippingHTMLMapper).
 */
class StrippingString(val value: String)
