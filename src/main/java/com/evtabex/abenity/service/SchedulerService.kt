/*
 * Runs as a JobScheduler job that logs its start and triggers ComeBackNotifications.check on its
 * base context.
 */
package com.evtabex.abenity.service

import android.app.job.JobParameters
import android.app.job.JobService
import androidx.work.Configuration
import logging.Logger
import notifications.ComeBackNotifications

class SchedulerService : JobService() {
    init {
        Configuration.Builder().setJobSchedulerJobIdRange(
            0, 1000
        )
    }

    override fun onStartJob(jobParameters: JobParameters): Boolean {
        Logger.tag(
            TAG
        ).log("onStartJob")
        ComeBackNotifications.check(this.baseContext)
        // False means the work finished inside this call, so no jobFinished call follows.
        return false
    }

    override fun onStopJob(jobParameters: JobParameters): Boolean {
        // False asks the system not to reschedule the job once it is stopped.
        return false
    }

    companion object {
        private val TAG = SchedulerService::class.java.simpleName
    }
}
