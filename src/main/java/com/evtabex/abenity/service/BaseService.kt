package com.evtabex.abenity.service

import android.app.Service
import android.content.Intent
import android.os.IBinder

/**
 * Base for the app's started services; none of them can be bound.
 */
abstract class BaseService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
}
