package com.evtabex.abenity.domain.model.settings

/**
 * One full-resolution logo image of the program.
 */
class UILogoImageModel(val height: Int, val width: Int, val url: String)
