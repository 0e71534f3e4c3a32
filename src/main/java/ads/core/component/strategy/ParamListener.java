package ads.core.component.strategy;

/**
 * Told when the ad strategy parameters change (a new strategy was applied).
 */
public interface ParamListener {
    void onParamsChanged();
}
