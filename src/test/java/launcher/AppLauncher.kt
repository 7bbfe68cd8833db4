package launcher

import android.app.Activity
import android.app.AlarmManager
import android.app.Dialog
import android.app.Notification
import android.app.NotificationManager
import android.app.Service
import android.app.job.JobParameters
import android.app.job.JobService
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.os.SystemClock
import android.text.Spanned
import android.text.style.ClickableSpan
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.android.controller.ServiceController
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.LooperMode
import org.robolectric.shadows.ShadowDialog
import stub.server.StubServer
import stubs.host.AndroidKeyStoreStandIn
import java.io.File
import java.time.Duration

/**
 * The start command: not a test. Starts the stub API server, lets Robolectric (the Android host here)
 * create the application from the manifest and launch its launcher activity, then plays a steps file as a
 * user and the device would. After each step it prints the visible screen and writes a PNG.
 *   mvn -B -ntp test -Dtest=AppLauncher -Dsurefire.failIfNoSpecifiedTests=false -Dsteps=<file> [-Dqualifiers=<screen>]
 * Steps, one a line (# comments): tap <id|"text" (or content description)>, type <id|"hint"> <text>, back,
 * wait <seconds>, open <activity class> [key=value ...] (a link, notification or shortcut; action=X sets the intent's
 * action; the value @link is the token of the stub's last sent login link; 12 is an Int, 12L a Long, true/false a
 * Boolean), location <lat> <lng> (or off), grant <permission ...> (also the answer to an open permission prompt),
 * deny (answers it as it stands), rotate <land|port>, search <id> (the keyboard's search key in that field),
 * swipe <id|"text"> (a quick fling right to left, off its edge), link <text> (the first link in a text that reads so),
 * touch <id|"text"> <x> <y> (a finger put down and lifted at x, y px inside the view, e.g. on a map pin),
 * notification <"text"> (taps the notification whose title or text reads so), dismiss <"text"> (swipes it away),
 * broadcast <action> (sent to the app, as the system or another app would), job <JobService class> (run as
 * JobScheduler would). Services the app starts run; posted notifications and set alarms are printed with the screen.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
class AppLauncher {
    private val app = RuntimeEnvironment.getApplication()
    private val stack = ArrayDeque<ActivityController<out Activity>>()
    private val out = File(System.getProperty("screens", "target/screens")).apply { mkdirs() }
    private var step = 0
    private val services = HashMap<String, ServiceController<out Service>>()
    private val notifications get() = app.getSystemService(NotificationManager::class.java)

    @Test
    fun launch() {
        AndroidKeyStoreStandIn.install()
        StubServer.start().reset()
        System.getProperty("qualifiers")?.let { RuntimeEnvironment.setQualifiers(it) } // e.g. -Dqualifiers=h1400dp for long menus
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName) ?: error("no launcher activity")
        start(Intent(intent))
        show("start")
        val steps = System.getProperty("steps")?.let { File(it).readLines() } ?: emptyList()
        for (line in steps.map { it.trim() }.filter { it.isNotEmpty() && !it.startsWith("#") }) {
            val (verb, rest) = line.split(Regex("\\s+"), 2).let { it[0] to it.getOrElse(1) { "" } }
            when (verb) {
                "tap" -> find(rest).performClick()
                "type" -> Regex("^(\"[^\"]*\"|\\S+)\\s*(.*)$").find(rest)!!.destructured.let { (t, text) -> (find(t) as EditText).setText(text) }
                "back" -> top().onBackPressed()
                "wait" -> settle((rest.toDouble() * 1000).toLong())
                "open" -> rest.split(Regex("\\s+")).let { parts ->
                    val extras = parts.drop(1).map { it.split("=", limit = 2) }
                        .map { (k, v) -> listOf(k, if (v == "@link") StubServer.start().data().sentLinks().last().token() else v) }
                    start(Intent(app, Class.forName(parts[0])).apply {
                        extras.forEach { (k, v) ->
                            when {
                                k == "action" -> action = v
                                v == "true" || v == "false" -> putExtra(k, v.toBoolean())
                                v.matches(Regex("\\d+L")) -> putExtra(k, v.dropLast(1).toLong())
                                v.matches(Regex("\\d+")) -> putExtra(k, v.toInt())
                                else -> putExtra(k, v)
                            }
                        }
                    })
                }
                "location" -> if (rest == "off") setLocation(null, null) else rest.split(Regex("\\s+")).let { (lat, lng) -> setLocation(lat.toDouble(), lng.toDouble()) }
                "grant" -> { shadowOf(app).grantPermissions(*rest.split(Regex("\\s+")).toTypedArray()); answerPermissionRequest() }
                "deny" -> answerPermissionRequest()
                "search" -> (find(rest) as TextView).onEditorAction(EditorInfo.IME_ACTION_SEARCH)
                "swipe" -> swipe(find(rest))
                "link" -> link(rest.removeSurrounding("\""))
                "touch" -> rest.split(Regex("\\s+")).let { (t, x, y) -> touch(find(t), x.toFloat(), y.toFloat()) }
                "notification" -> notification(rest).let { n ->
                    n.notification.contentIntent.send()
                    if (n.notification.flags and Notification.FLAG_AUTO_CANCEL != 0) notifications.cancel(n.tag, n.id)
                }
                "dismiss" -> notification(rest).let { n -> notifications.cancel(n.tag, n.id); n.notification.deleteIntent?.send() }
                "broadcast" -> app.sendBroadcast(Intent(rest).setPackage(app.packageName))
                "job" -> (Robolectric.setupService(Class.forName(rest) as Class<out Service>) as JobService)
                    .onStartJob(JobParameters(null, null, 1, null, null, null, 0, false, false, false, null, null, null))
                "rotate" -> { RuntimeEnvironment.setQualifiers("+$rest"); top(); stack.last().configurationChange(app.resources.configuration) }
                else -> error("unknown step: $line")
            }
            settle(1500)
            show(line)
        }
    }

    private fun start(intent: Intent) {
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName(intent.component!!.className) as Class<out Activity>
        stack.lastOrNull()?.pause() // the one below is covered, as on a device; top() resumes it
        stack.addLast(Robolectric.buildActivity(cls, intent).setup())
    }

    private fun top(): Activity {
        while (stack.isNotEmpty() && stack.last().get().isFinishing) { stack.removeLast().destroy(); stack.lastOrNull()?.resume() }
        return stack.last().get()
    }

    /** Lets the main looper and the app's background work run, opening activities the app starts. */
    private fun settle(millis: Long) {
        val end = System.currentTimeMillis() + millis
        do {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)) // lets animations and delayed posts run
            generateSequence { shadowOf(app).nextStartedActivity }.forEach { started ->
                if (started.component?.packageName == app.packageName) start(started)
                else println("  (intent sent out: $started ${started.extras?.keySet()?.associateWith { started.extras?.get(it) } ?: ""})")
            }
            // A started service is created once, then given each start, as on a device.
            generateSequence { shadowOf(app).nextStartedService }.forEach { started ->
                @Suppress("UNCHECKED_CAST")
                services.getOrPut(started.component!!.className) {
                    Robolectric.buildService(Class.forName(started.component!!.className) as Class<out Service>, started).create()
                }.withIntent(started).startCommand(0, step)
            }
            generateSequence { shadowOf(app).nextStoppedService }.forEach { services.remove(it.component!!.className)?.destroy() }
            Thread.sleep(50)
        } while (System.currentTimeMillis() < end)
        top()
    }

    private fun swipe(v: View) {
        val t = SystemClock.uptimeMillis()
        listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP).forEachIndexed { i, action ->
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 20L, action, v.width * (0.9f - 0.6f * i), v.height / 2f, 0))
        }
    }

    private fun link(text: String) {
        fun spans(v: View): List<Pair<TextView, ClickableSpan>> = when {
            !v.isShown -> emptyList()
            v is TextView -> (v.text as? Spanned)?.let { t -> t.getSpans(0, t.length, ClickableSpan::class.java)
                .filter { t.substring(t.getSpanStart(it), t.getSpanEnd(it)) == text }.map { v to it } }.orEmpty()
            v is ViewGroup -> (0 until v.childCount).flatMap { spans(v.getChildAt(it)) }
            else -> emptyList()
        }
        windows().reversed().flatMap { spans(it) }.firstOrNull()?.let { (v, span) -> span.onClick(v) } ?: error("no link \"$text\" on the screen")
    }

    /** Answers the system's permission prompt of the top activity, if one is open, with what is granted. */
    private fun answerPermissionRequest() {
        val request = shadowOf(top()).lastRequestedPermission ?: return
        val results = request.requestedPermissions.map { app.checkSelfPermission(it) }.toIntArray()
        top().onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results)
    }

    private fun touch(v: View, x: Float, y: Float) {
        val t = SystemClock.uptimeMillis()
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
    }

    /** Turns the location providers on at that place, or off (null). */
    private fun setLocation(lat: Double?, lng: Double?) {
        val manager = app.getSystemService(LocationManager::class.java)
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            shadowOf(manager).setProviderEnabled(provider, lat != null)
            if (lat == null || lng == null) continue
            shadowOf(manager).simulateLocation(Location(provider).apply {
                latitude = lat; longitude = lng; time = System.currentTimeMillis(); accuracy = 10f
            })
        }
    }

    private fun notification(text: String) = notifications.activeNotifications.firstOrNull { n ->
        listOf(Notification.EXTRA_TITLE, Notification.EXTRA_TEXT).any { n.notification.extras.getCharSequence(it)?.toString() == text.removeSurrounding("\"") }
    } ?: error("no notification \"$text\"")

    private fun windows(): List<View> =
        listOf(top().window.decorView) + ShadowDialog.getShownDialogs().filter(Dialog::isShowing).map { it.window!!.decorView }

    private fun find(target: String): View {
        val text = target.removeSurrounding("\"")
        for (root in windows().reversed()) {
            val byId = app.resources.getIdentifier(target, "id", app.packageName)
            val view = if (target.startsWith("\"")) findText(root, text) else if (byId != 0) findId(root, byId) else findText(root, text)
            // A tap on a text lands on its nearest clickable parent (e.g. a menu row), as a touch would.
            if (view != null && view.isShown) return generateSequence(view) { it.parent as? View }.firstOrNull { it.isClickable } ?: view
        }
        error("no visible view \"$target\" on the screen")
    }

    /** The first shown view with the id (a list repeats ids in its rows). */
    private fun findId(v: View, id: Int): View? =
        if (!v.isShown) null else if (v.id == id) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { findId(g.getChildAt(it), id) } }

    private fun findText(v: View, text: String): View? {
        if (v is TextView && v.isShown && (v.text.toString().equals(text, ignoreCase = true) || v.hint?.toString().equals(text, ignoreCase = true) == true)) return v
        if (v.isShown && v.contentDescription?.toString().equals(text, ignoreCase = true)) return v
        if (v is ViewGroup) for (i in 0 until v.childCount) findText(v.getChildAt(i), text)?.let { return it }
        return null
    }

    private fun show(title: String) {
        step++
        println("=== step $step: $title — ${top().javaClass.simpleName}")
        notifications.activeNotifications.forEach { n ->
            println("  notification: \"${n.notification.extras.getCharSequence(Notification.EXTRA_TITLE)}\" \"${n.notification.extras.getCharSequence(Notification.EXTRA_TEXT)}\"")
        }
        shadowOf(app.getSystemService(AlarmManager::class.java)).scheduledAlarms.forEach { println("  alarm at ${java.util.Date(it.triggerAtTime)}: ${shadowOf(it.operation).savedIntent}") }
        windows().forEachIndexed { i, root ->
            dump(root, 1)
            if (root.width > 0 && root.height > 0) {
                val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
                root.draw(Canvas(bitmap))
                val file = File(out, "step-%02d%s.png".format(step, if (i == 0) "" else "-dialog$i"))
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                println("  screenshot: ${file.absolutePath}")
            }
        }
    }

    private fun dump(v: View, depth: Int) {
        if (!v.isShown) return
        val id = if (v.id != View.NO_ID) runCatching { " #" + v.resources.getResourceEntryName(v.id) }.getOrDefault("") else ""
        val text = ((v as? TextView)?.text ?: (v as? WebView)?.url)?.takeIf { it.isNotEmpty() }?.let { " \"$it\"" } ?: ""
        if (id.isNotEmpty() || text.isNotEmpty()) println("  ".repeat(depth) + v.javaClass.simpleName + id + text)
        if (v is ViewGroup) for (i in 0 until v.childCount) dump(v.getChildAt(i), depth + 1)
    }
}
