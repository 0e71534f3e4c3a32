/*
 * Receives progress as a count out of a maximum, and failures.
 */
package app.imageload;

public interface ImageLoadListener {
    public void onProgress(int progress, int max);

    public void onFailure(Throwable e);
}
