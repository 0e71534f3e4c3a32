package ads.core.component.strategy;

/**
 * Holds the ad strategy and tells the listener when it changes.
 */
public interface StrategyManager {
    void setParamListener(ParamListener listener);
}
