package ads.core.task;

/**
 * Order in which queued tasks run: IMMEDIATE before NORMAL.
 */
public enum TaskPriority {
    IMMEDIATE,
    NORMAL
}
