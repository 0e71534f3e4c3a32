/*
 * Reports a download's idle state, progress, finish, install progress, installation and status
 * changes.
 */
package ads.api;

public interface DownloadListener {
    void onIdle();
    void onDownloadFinished();
    void onInstalled();
    void onProgress(int progress);
    void onInstallProgress(int progress);
    void onStatusChange(int status);
}
