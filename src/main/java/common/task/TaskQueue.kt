package common.task

/**
 * Tasks that show something to the user, one after another: the next task runs when the one
 * before reports [TaskCallback.onClosed].
 */
object TaskQueue {
    private val tasks = ArrayDeque<TaskCallback>()
    private var running: TaskCallback? = null

    interface TaskCallback {
        fun run()

        /** Called by the task when what it showed is gone. */
        fun onClosed() = next(this)
    }

    @Synchronized
    fun add(task: TaskCallback) {
        tasks.addLast(task)
        if (running == null) next(null)
    }

    @Synchronized
    internal fun next(closed: TaskCallback?) {
        if (closed != null && closed !== running) return
        running = tasks.removeFirstOrNull()
        running?.run()
    }
}
