package com.evtabex.abenity.data.entity.network.auth

/**
 * The server's answer to a login-link or support request: the text to show the member.
 */
class GetLinkResponse(val message: String?)
