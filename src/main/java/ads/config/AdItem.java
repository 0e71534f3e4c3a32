package ads.config;

/**
 * One ad source of a placement: its slot id and its daily click and load limits.
 */
public class AdItem {
    public String posId;
    public int clickLimit;
    public int loadLimit;

    public AdItem(String posId, int clickLimit, int loadLimit) {
        this.posId = posId;
        this.clickLimit = clickLimit;
        this.loadLimit = loadLimit;
    }
}
