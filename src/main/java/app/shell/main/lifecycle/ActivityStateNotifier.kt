package app.shell.main.lifecycle

/**
 * Holds what the main screen wants done when it leaves the foreground: callbacks added on resume run
 * once at the next pause.
 */
object ActivityStateNotifier {
    private val resumeCallbacks = mutableListOf<() -> Unit>()

    fun addResumeCallback(callback: () -> Unit) {
        resumeCallbacks.add(callback)
    }

    fun notifyPause() {
        val callbacks = resumeCallbacks.toList()
        resumeCallbacks.clear()
        callbacks.forEach { it() }
    }
}
