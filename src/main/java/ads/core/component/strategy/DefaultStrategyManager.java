/*
 * Keeps the context given to init and the most recently set parameter listener; setting a new
 * listener replaces the previous one.
 */
package ads.core.component.strategy;

import android.content.Context;

public class DefaultStrategyManager implements StrategyManager {

    private Context context;
    private ParamListener listener;

    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void setParamListener(ParamListener listener) {
        this.listener = listener;
    }
}
