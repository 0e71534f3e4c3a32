/*
 * A list cell showing one day of a seven-day reward set, which lets the user claim that day's
 * reward. bindData stores the day record and switches which child views show according to its
 * status. Each tap goes through a throttling listener, which calls loadRewards only for a record
 * with status 1. On success, loadRewards posts a TaskRefreshEvent and then opens a CatDialog
 * listing the returned rewards on the UI thread. Taps do nothing until bindData has set the
 * record.
 */
package com.work.mine.task.day7

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.Checkable
import androidx.constraintlayout.widget.ConstraintLayout
import app.browser.BrowserLauncher
import briveren.http.BriveRen
import briveren.http.HttpCallbackDefaults
import briveren.http.HttpRequest
import briveren.http.error.HttpError
import briveren.util.ThreadUtils
import app.click.view.ext.ClickIntervals as ClickTimes
import app.mine.binding.TaskDay7SpreeItemBinding
import app.valtevio.CatDialog
import app.ui.task.TaskApi
import user.cache.UserCache
import app.config3.event.TaskRefreshEvent
import com.component.sdk.EventBusHelper
import com.component.sdk.player.ClickAudioPlayer
import com.component.sdk.setLastClickTime
import com.work.mine.R
import com.work.user.task.TaskDay7
import com.work.user.task.TaskReward

class TaskDay7SpreeItemView : ConstraintLayout {
    lateinit var binding: TaskDay7SpreeItemBinding
    /**
     * Stays null until bindData runs, and the click listener ignores taps while it is null.
     */
    var data: TaskDay7? = null

    @JvmOverloads
    constructor(context: Context, attrs:AttributeSet? =null, defStyleAttr: Int = 0):super(context,attrs,defStyleAttr){
        val contentView = View.inflate(context,R.layout.view_task_day7_spree_item,this)
        binding = TaskDay7SpreeItemBinding.bind(contentView)
        // Taps within 800 ms of the last accepted tap are dropped, and accepted taps play the
        // click sound. This view serves as both the throttled view and the owner whose data is
        // read.
        setOnClickListener(ThrottledClickListener(this,800, true, this))
    }

    private class ThrottledClickListener internal constructor(
        private val view: View, private val throttleMs: Long, private val playSound: Boolean,private val spreeView:TaskDay7SpreeItemView
    ) : View.OnClickListener {

        override fun onClick(v: View?) {
            val now = System.currentTimeMillis()
            val lastClick = ClickTimes.elapsedSinceLastClick(view, now)
            // Example: taps at 1000 ms and 1500 ms give an elapsed time of 500, which is at most
            // 800, so the second tap returns here. A Checkable view would skip this check.
            if (lastClick <= throttleMs && view !is Checkable) {
                // Swallow a click that came too soon after the previous one.
                return
            }
            if (playSound) {
                ClickAudioPlayer.play()
            }
            // The time is stored only for accepted taps, so the window counts from the last tap
            // that got through.
            setLastClickTime(view, now)

            if(spreeView.data!=null){
                val day = spreeView.data!!
                // Only status 1 starts a claim. Taps on any other status are ignored.
                when(day.status){
                    1->{
                        //领取
                        spreeView.loadRewards(spreeView.data!!.day,true)
                    }
                }
            }
        }
    }

    /**
     * Sends the day number as text along with the cached user's token. If no user is cached, the
     * token is an empty string.
     */
    private fun loadRewards(day:Int,isShowProgress:Boolean = false) {
        val user = UserCache.getUser()
        val token = user?.token ?: ""

        val request = BriveRen.createService(TaskApi::class.java)
            .missionReceiveSevenSign(token,"$day",object :HttpRequest.HttpCallback{
                override fun onSuccess(request: HttpRequest) {
                    //领取成功
                    EventBusHelper.post(TaskRefreshEvent())
                    // The refresh event has already been posted from the callback's thread. Only
                    // building and showing the dialog moves to the UI thread.
                    ThreadUtils.runOnUiThread(Runnable {
                        val content = request.response
                        val rewards = (content as TaskApi.RewardListResponse).getResponseData()
                        // The response must be a RewardListResponse whose data is an ArrayList of
                        // TaskReward, otherwise these casts throw.
                        val data = rewards as ArrayList<TaskReward>
                        CatDialog.createDialog(this@TaskDay7SpreeItemView.context, data).show()
                    })
                }

                override fun onError(request: HttpRequest?, errorInfo: HttpRequest.ErrorInfo?): Boolean {
                    return false
                }

                override fun onHttpError(request: HttpRequest?, error: HttpError?): Boolean {
                    // HTTP-level failures go to the shared default handler.
                    return HttpCallbackDefaults.onHttpError(this, request, error)
                }

            })
        // The loading indicator is attached before enqueue, so it is set up before the request
        // starts.
        if(isShowProgress){
            request.showLoading(context)
        }
        request.enqueue()
    }

    fun bindData(data:TaskDay7){
        this.data = data
        when(data.status){
            1->{
                binding.vMaskContent.visibility = View.GONE
                binding.vMaskTitle.visibility = View.GONE
                binding.ivGet.visibility = View.GONE
                binding.tvTitle.visibility = View.INVISIBLE
                binding.layContent.visibility = View.INVISIBLE
                binding.vLottieBg.visibility = View.VISIBLE
                // The animation is loaded asynchronously. It is applied and played only if loading
                // reports success with a non-null composition.
                BrowserLauncher.open(BriveRen.getContext(),"task/7tianlingqu.zip",1)  { success, composition ->
                    if(success&&composition!=null){
                        binding.vLottieBg.setComposition(composition)
                        binding.vLottieBg.playAnimation()
                    }
                }
            }
            // Status 3 shows both masks and ivGet over the normal card and hides the animation
            // view.
            3->{
                binding.vMaskContent.visibility = View.VISIBLE
                binding.vMaskTitle.visibility = View.VISIBLE
                binding.ivGet.visibility = View.VISIBLE
                binding.tvTitle.visibility = View.VISIBLE
                binding.layContent.visibility = View.VISIBLE
                binding.vLottieBg.visibility = View.INVISIBLE
                binding.layContent.setBackgroundResource(R.mipmap.bg_task_day7_spree)
            }
            else->{
                binding.vMaskContent.visibility = View.GONE
                binding.vMaskTitle.visibility = View.GONE
                binding.ivGet.visibility = View.GONE
                binding.tvTitle.visibility = View.VISIBLE
                binding.layContent.visibility = View.VISIBLE
                binding.vLottieBg.visibility = View.INVISIBLE
                binding.layContent.setBackgroundResource(R.mipmap.bg_task_day7_spree)
            }
        }

    }



}
