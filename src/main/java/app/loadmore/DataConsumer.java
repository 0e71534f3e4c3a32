/*
 * Single-method callback that receives one value of type T.
 */
package app.loadmore;

public interface DataConsumer<T> {
    void accept(T data);
}
