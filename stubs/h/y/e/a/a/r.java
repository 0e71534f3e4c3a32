// Stand-in for the Tencent COS SDK (not served): session credentials (secret id and key, session
// token, start and expiry in seconds), under the obfuscated name the app's code uses.
package h.y.e.a.a;

import android.text.TextUtils;

public class r implements j_2 {
    private final String secretId;
    private final String secretKey;
    private final String token;
    private final long startTime;
    private final long expiredTime;

    public r(String secretId, String secretKey, String token, long startTime, long expiredTime) {
        this.secretId = secretId;
        this.secretKey = secretKey;
        this.token = token;
        this.startTime = startTime;
        this.expiredTime = expiredTime;
    }

    @Override
    public boolean isValid(long nowSeconds) {
        return !TextUtils.isEmpty(secretId) && !TextUtils.isEmpty(secretKey) && !TextUtils.isEmpty(token)
                && startTime <= expiredTime && nowSeconds < expiredTime;
    }
}
