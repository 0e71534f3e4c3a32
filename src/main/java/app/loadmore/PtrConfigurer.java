package app.loadmore;

public class PtrConfigurer {
    public static void configure(i.a.a.a.a.e_2 ptr) {

        ptr.setResistance(1.7f);
        ptr.setRatioOfHeaderHeightToRefresh(1.1f);
        ptr.setDurationToClose(200);
        ptr.setDurationToCloseHeader(500);
        ptr.setPullToRefresh(false);
        ptr.setKeepHeaderWhenRefresh(true);
    }
}
