// Stand-in for ReviewManagerFactory of com.google.android.play:review: the real review flow runs in
// the Play Store app, which this machine does not have. This manager's flow completes at once
// without showing anything (as the real one may, at the Play Store's discretion); it never signs
// in, charges or sends anything, and only logs that it ran.
package com.google.android.play.core.review

import android.app.Activity
import android.content.Context
import android.util.Log
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

object ReviewManagerFactory {
    fun create(context: Context): ReviewManager = LocalReviewManager(context.applicationContext.packageName)

    private class LocalReviewManager(private val packageName: String) : ReviewManager {
        override fun requestReviewFlow(): Task<ReviewInfo> = Tasks.forResult(ReviewInfo(packageName))

        override fun launchReviewFlow(activity: Activity, reviewInfo: ReviewInfo): Task<Void> {
            Log.i("PlayCore", "In-app review flow for ${reviewInfo.packageName} completed without a review dialog")
            return Tasks.forResult<Void>(null)
        }
    }
}
