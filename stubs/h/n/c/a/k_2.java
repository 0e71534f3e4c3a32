// Stand-in for Huawei's task class (hmf tasks, obfuscated name as the push code calls it; HMS is
// not served): a task that is already complete, so e(listener) calls the listener at once.
package h.n.c.a;

public class k_2<T> {
    /** Whether the task succeeded (it always has). */
    public boolean v() {
        return true;
    }

    public k_2<T> e(g_2<T> listener) {
        listener.onComplete(this);
        return this;
    }
}
