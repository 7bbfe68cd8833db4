// Stand-in for ReviewManager of com.google.android.play:review: the real review flow runs in the
// Play Store app, which this machine does not have. Made by ReviewManagerFactory.
package com.google.android.play.core.review

import android.app.Activity
import com.google.android.gms.tasks.Task

interface ReviewManager {
    fun requestReviewFlow(): Task<ReviewInfo>

    fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void>
}
