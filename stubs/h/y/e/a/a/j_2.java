// Stand-in for the Tencent COS SDK (not served): temporary credentials with a lifetime, under the
// obfuscated name the app's code uses.
package h.y.e.a.a;

public interface j_2 {
    /** Whether the credentials are complete and not expired at this time (seconds). */
    boolean isValid(long nowSeconds);
}
