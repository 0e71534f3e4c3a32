// Stand-in for vivo push's action listener (vivo push is not served).
package com.vivo.push;

public interface IPushActionListener {
    void onStateChanged(int state);
}
