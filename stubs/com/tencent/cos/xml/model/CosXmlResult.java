// Stand-in for the Tencent COS SDK (not served): the result of an upload, with the URL of the object.
package com.tencent.cos.xml.model;

public class CosXmlResult {
    public String accessUrl;
}
