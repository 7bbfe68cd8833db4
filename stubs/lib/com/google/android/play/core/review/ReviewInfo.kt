// Stand-in for ReviewInfo of com.google.android.play:review: the real review flow runs in the Play
// Store app. Made by the stand-in ReviewManager for the app that asked.
package com.google.android.play.core.review

class ReviewInfo internal constructor(internal val packageName: String)
