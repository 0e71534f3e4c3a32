// Stand-in for the Tencent COS SDK (not served): the credential provider the service asks before
// each upload, under the obfuscated name the app's code uses.
package h.y.e.a.a;

public interface h_2 {
    j_2 getCredentials() throws h.y.e.a.b.b;
}
