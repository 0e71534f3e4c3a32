// Stand-in for the Tencent COS SDK (not served): a failure on this side (file, credentials, cancel).
package com.tencent.cos.xml.exception;

public class CosXmlClientException extends Exception {
    public CosXmlClientException(String message) {
        super(message);
    }
}
