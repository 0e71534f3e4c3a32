package ads.core.check;

import java.util.Calendar;

/**
 * Daily limits: a counter row written at updateTime still counts (isExpired is true, the limit
 * period it belongs to is the current one) while updateTime is today; a row from an earlier day is
 * reset on its next use.
 */
public class ExpiryChecker {

    public boolean isExpired(long updateTime) {
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(updateTime);
        Calendar now = Calendar.getInstance();
        return then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
    }
}
