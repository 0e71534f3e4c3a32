// Stand-in for Tencent mars-xlog's native Xlog implementation (not served): only handed to
// Log.setLogImp.
package com.tencent.mars.xlog;

public class Xlog {
}
