// Stand-in for the Tencent COS SDK (not served): a provider whose subclass makes the credentials
// (d()), under the obfuscated names the app's code uses.
package h.y.e.a.a;

public abstract class b implements h_2 {
    protected abstract j_2 d() throws h.y.e.a.b.b;

    @Override
    public j_2 getCredentials() throws h.y.e.a.b.b {
        return d();
    }
}
