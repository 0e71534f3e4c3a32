// Stand-in for Huawei's task completion listener (obfuscated name as called; HMS is not served).
package h.n.c.a;

public interface g_2<T> {
    void onComplete(k_2<T> task);
}
