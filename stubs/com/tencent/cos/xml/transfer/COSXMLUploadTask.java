// Stand-in for the Tencent COS SDK (not served): one upload. It checks the credentials, copies the
// file to the object's place on this machine and reports its file URL to the listener (which may be
// set after the upload ended); a cancel before the end reports a failure instead.
package com.tencent.cos.xml.transfer;

import com.tencent.cos.xml.CosXmlSimpleService;
import com.tencent.cos.xml.exception.CosXmlClientException;
import com.tencent.cos.xml.exception.CosXmlServiceException;
import com.tencent.cos.xml.listener.CosXmlResultListener;
import com.tencent.cos.xml.model.CosXmlRequest;
import com.tencent.cos.xml.model.CosXmlResult;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

import h.y.e.a.a.j_2;

public class COSXMLUploadTask {
    private final CosXmlSimpleService service;
    private final CosXmlRequest request;
    private final String srcPath;
    private CosXmlResultListener listener;
    private CosXmlResult result;
    private Exception failure;
    private boolean reported;

    COSXMLUploadTask(CosXmlSimpleService service, String bucket, String cosPath, String srcPath) {
        this.service = service;
        this.request = new CosXmlRequest(bucket, cosPath);
        this.srcPath = srcPath;
    }

    void run() {
        try {
            j_2 credentials = service.credentialProvider.getCredentials();
            if (credentials == null || !credentials.isValid(System.currentTimeMillis() / 1000)) {
                throw new CosXmlServiceException("InvalidAccessKeyId");
            }
            File src = new File(srcPath);
            if (!src.isFile()) {
                throw new CosXmlClientException("no such file: " + srcPath);
            }
            File dest = service.objectFile(request.bucket, request.cosPath);
            dest.getParentFile().mkdirs();
            Files.copy(src.toPath(), dest.toPath(), StandardCopyOption.REPLACE_EXISTING);
            CosXmlResult done = new CosXmlResult();
            done.accessUrl = "file://" + dest.getAbsolutePath();
            finish(done, null);
        } catch (Exception e) {
            finish(null, e);
        }
    }

    private void finish(CosXmlResult done, Exception error) {
        synchronized (this) {
            if (result != null || failure != null) {
                return;
            }
            result = done;
            failure = error;
        }
        report();
    }

    public void cancel() {
        finish(null, new CosXmlClientException("cancelled"));
    }

    public void setCosXmlResultListener(CosXmlResultListener listener) {
        synchronized (this) {
            this.listener = listener;
        }
        report();
    }

    private void report() {
        CosXmlResultListener l;
        synchronized (this) {
            if (reported || listener == null || (result == null && failure == null)) {
                return;
            }
            reported = true;
            l = listener;
        }
        if (result != null) {
            l.onSuccess(request, result);
        } else if (failure instanceof CosXmlServiceException) {
            l.onFail(request, null, (CosXmlServiceException) failure);
        } else {
            l.onFail(request, failure instanceof CosXmlClientException ? (CosXmlClientException) failure
                    : new CosXmlClientException(String.valueOf(failure)), null);
        }
    }
}
