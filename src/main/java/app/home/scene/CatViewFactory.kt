/*
 * isZhaoCai cats get an AdCatView, and all other cats get a plain CatView2.
 */
package app.home.scene

import android.content.Context
import com.work.user.escort.Cat

object CatViewFactory {
    fun createView(context: Context, cat: Cat): CatView2 {
        return if (cat.isZhaoCai) {
            AdCatView(context)
        } else {
            CatView2(context)
        }
    }
}
