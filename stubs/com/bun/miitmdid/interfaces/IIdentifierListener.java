// Stand-in for the MSA OAID SDK (com.bun.miitmdid): the listener the ids are handed to.
package com.bun.miitmdid.interfaces;

public interface IIdentifierListener {
    void onSupport(IdSupplier idSupplier);
}
