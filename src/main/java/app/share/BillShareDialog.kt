/*
 * Builds a bottom-anchored dialog whose whole content is a ShareImageView showing the given
 * picture or bitmap. create wires two dismiss paths: a debounced click on the view itself and the
 * view's onClickShare callback. The result flag from showPicture triggers TaskHelper.reportShare
 * only when it is true.
 */
package app.share

import android.content.Context
import android.graphics.Bitmap
import android.view.Gravity
import android.view.View
import android.widget.Checkable
import app.ui.task.TaskHelper
import app.click.view.ext.ClickIntervals as MiscUtils
import com.base.common.R
import com.renrolin.uix.BaseDialog
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime

class BillShareDialog(context: Context, themeResId: Int, view: View) : BaseDialog(context, themeResId, view) {
    companion object{
        fun create(cxt:Context,picPath:String,bitmap:Bitmap?=null,extra:String?=null) : BillShareDialog{
            val shareView= ShareImageView(cxt)
            val dialog = BillShareDialog(cxt, R.style.DialogThemeDefalut,shareView )
            dialog.setAnimation(R.style.BottomToTopAnim)
            dialog.setGravity(Gravity.BOTTOM)
            shareView.setOnClickListener {
                val now=System.currentTimeMillis()
                val interval= MiscUtils.elapsedSinceLastClick(shareView,now)
                // A click counts only when more than 800 ms have passed since the time last stored
                // on the view, or when the view is Checkable; otherwise it is ignored without
                // sound or dismissal.
                if (interval>800||shareView is Checkable) {
                    ClickAudioPlayer.play()
                    // Stores this click's time so the next click is measured from it.
                    shareView.setLastClickTime(now)
                    if(dialog.isShowing)
                        dialog.dismiss()
                }
            }
            shareView.onClickShare = {
                if(dialog.isShowing)
                    dialog.dismiss()
            }

            shareView.showPicture(bitmap=bitmap,picPath=picPath,fileName=extra){
                if(it) TaskHelper.reportShare()
            }
            return dialog
        }


    }
}
