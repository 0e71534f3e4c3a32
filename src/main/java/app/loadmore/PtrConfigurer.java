/*
 * Applies fixed pull-to-refresh settings to a PtrFrameLayout: resistance, trigger ratio, close
 * timings, refresh on release, and the header kept while refreshing.
 */
package app.loadmore;

import in.srain.cube.views.ptr.PtrFrameLayout;

public class PtrConfigurer {
    public static void configure(PtrFrameLayout ptr) {

        ptr.setResistance(1.7f);
        ptr.setRatioOfHeaderHeightToRefresh(1.1f);
        ptr.setDurationToClose(200);
        ptr.setDurationToCloseHeader(500);
        ptr.setPullToRefresh(false);
        ptr.setKeepHeaderWhenRefresh(true);
    }
}
