package app.context

import android.content.Context

/**
 * Holds the application context for definitions that need one.
 */
class ContextStore(val context: Context)
