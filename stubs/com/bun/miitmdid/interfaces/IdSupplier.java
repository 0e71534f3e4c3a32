// Stand-in for the MSA OAID SDK (com.bun.miitmdid): not served by any registry; the OAID comes
// from the phone's system service. See MdidSdkHelper.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    String getOAID();

    String getAAID();
}
