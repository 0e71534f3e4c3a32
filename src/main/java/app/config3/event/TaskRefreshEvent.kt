package app.config3.event

/** Posted after a task reward is claimed, so task screens reload. */
class TaskRefreshEvent
