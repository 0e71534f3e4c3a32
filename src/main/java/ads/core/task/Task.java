/*
 * A runnable unit of work with the name and priority that TaskScheduler orders it by.
 */
package ads.core.task;

public interface Task extends Runnable {
    String name();

    TaskPriority priority();
}
