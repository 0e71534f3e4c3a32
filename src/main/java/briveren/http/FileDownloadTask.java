/*
 * Downloads a request's response body into a target file. perform fetches a stream through
 * HttpTask and copies it to the file in 4096-byte chunks. It reports the outcome through
 * request.notifyResult, with the file as payload.
 */
package briveren.http;

import app.net.urlcodec.NetworkUtils;
import app.util.IoUtils;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;

public class FileDownloadTask extends HttpTask {
    public File target;

    public FileDownloadTask(HttpRequest request, File target) {
        super(request);
        this.target = target;
    }

    @Override
    public void perform(boolean async) {
        StreamResponse response = null;
        BufferedInputStream in = null;
        BufferedOutputStream bos = null;
        try {
            response = this.fetchResponse(request);
            // With no body, only the response code is reported, with no message, and no file is
            // written.
            if (response.stream == null) {

                if (response != null) {
                    request.notifyResult(response.code, target, null);
                } else if (NetworkUtils.isNetworkConnected(BriveRen.getContext())) {
                    request.notifyResult(2, target, null);
                } else {
                    request.notifyResult(1, target, null);
                }
                return;
            }
            in = new BufferedInputStream(response.stream);
            bos = new BufferedOutputStream(new FileOutputStream(target));
            byte[] buff = new byte[4096];
            int offset = 0;
            while ((offset = in.read(buff)) != -1) {
                bos.write(buff, 0, offset);
            }

            // Flushed before success is reported so every buffered byte has reached the file
            // output stream.
            bos.flush();

            //返回成功
            request.notifyResult(response.code, target, response.message);
        } catch (Exception e) {

            // On failure, a received response reports its own code. Otherwise code 2 is reported
            // when the network is connected and code 1 when it is not.
            if (response != null) {
                request.notifyResult(response.code, target, null);
            } else if (NetworkUtils.isNetworkConnected(BriveRen.getContext())) {
                request.notifyResult(2, target, null);
            } else {
                request.notifyResult(1, target, null);
            }
        } finally {
            IoUtils.closeQuietly(in);
            IoUtils.closeQuietly(bos);
        }
    }
}
