// Stand-in for the Tencent COS SDK (not served): the credential error of its core library, under
// the obfuscated name the app's code uses.
package h.y.e.a.b;

public class b extends Exception {
    public b(String message) {
        super(message);
    }
}
