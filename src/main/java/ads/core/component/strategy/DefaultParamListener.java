/*
 * Reacts to a strategy parameter change only by writing a debug log line.
 */
package ads.core.component.strategy;

import ads.core.util.DebugLog;

public class DefaultParamListener implements ParamListener {

    @Override
    public void onParamsChanged() {
        DebugLog.d("ad strategy params changed");
    }
}
