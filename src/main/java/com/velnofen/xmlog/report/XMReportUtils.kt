/*
 * Keeps string-keyed registries of reporting setup for button clicks, activity pages, modules,
 * dialog exposure, view exposure and view pages, along with thin wrappers that send activity
 * events and page enter and leave events to the XMLog SDK. The register methods fill the public
 * maps, and other code reads them from there. Activity reports build an XMActivityBean with a
 * fixed entry type and material id and an event type string chosen from the TYPE_* constants.
 */
package com.velnofen.xmlog.report

import android.text.TextUtils
import android.util.ArrayMap
import androidx.annotation.Keep
import app.report.view.ViewReportParams
import report.dialog.DialogEventParams
import report.page.ModulePageParams
import report.view.WatchedPage
import app.report.view2.ViewShowReportParams
import com.xm.xmlog.XMLogAgent
import com.xm.xmlog.XMLogManager
import com.xm.xmlog.bean.XMActivityBean
import java.util.ArrayList

@Keep
object XMReportUtils {
    /**
     * 按钮注册表
     */
    val clickViews = ArrayMap<String, ViewReportParams>()

    /**
     * 活动页注册表
     */
    val activityPages = ArrayMap<String, String>()
    /**
     * 模块信息注册表
     */
    val modules = ArrayMap<String, String>()
    /**
     * Dialog曝光注册表
     */
    val dialogShowAction = ArrayMap<String, ArrayList<DialogEventParams>>()
    /**
     * 全局曝光统计的注册表
     */
    val showViews = ArrayMap<String, ArrayList<ViewShowReportParams>>()
    /**
     * 视图页面统计的注册表
     */
    val viewPages = ArrayMap<String, ArrayList<WatchedPage>>()

    val TYPE_CLICK = 0
    val TYPE_SHOW = 1
    val TYPE_CLOSE = 2

    /**
     * 注册Dialog事件参数
     */
    fun registerDialogShow(params: DialogEventParams) {
       // Params are appended to a list per dialog name, so repeated registrations pile up,
       // duplicates included.
       if(dialogShowAction.containsKey(params.dialogName)){
           dialogShowAction.get(params.dialogName)?.apply {
               add(params)
           }
       }else{
           dialogShowAction[params.dialogName] = ArrayList<DialogEventParams>().apply {
               add(params)
           }
       }
    }


    /**
     * 活动点击上报
     */
    fun actionClickReport(actid: String, subactid:String?){
        actionReport(actid,subactid,TYPE_CLICK)
    }
    /**
     * 活动关闭上报
     */
    fun actionCloseReport(actid: String, subactid:String?){
        actionReport(actid,subactid, TYPE_CLOSE)
    }
    /**
     * 活动曝光上报
     */
    fun actionShowReport(actid: String, subactid:String?){
        actionReport(actid,subactid, TYPE_SHOW)
    }
    /**
     * 活动上报
     */
    fun actionReport(actid: String, subactid:String?, type:Int = 0){
        // actid serves as both the entry id and the activity id.
        val activity = XMActivityBean.Builder()
            .setActentryid(actid) //活动入口ID，活动唯一标识
            .setEntrytype("entry") //入口类型
            .setActid(actid) //活动ID
            .setSubactid(subactid) //子活动ID
            .setMaterialid("null") //素材ID
            .setType(if(type==TYPE_CLICK) "click" else if(type==TYPE_CLOSE) "close" else "show") //事件类型click、show、close
            .build()
        XMLogManager.getInstance().reportActivityLog(activity)
    }


    /**
     * 注册视图统计页面
     */
    fun registerViewPages(views: ArrayMap<String, ArrayList<WatchedPage>>) {
        // putAll replaces an existing key's list rather than merging it.
        viewPages.putAll(views)
    }

    /**
     * 注册按钮点击事件参数
     */
    fun registerViewClick(params: ViewReportParams) {
        // A later registration with the same key replaces the earlier one.
        clickViews.put(params.key,params)
    }

    fun registerViewShow(activity:String, params: ArrayList<ViewShowReportParams>) {
        // Replaces the whole list for that activity.
        showViews.put(activity,params)
    }
    /**
     * 注册模块页面
     */
    fun registerModulePage(modelPage: ModulePageParams) {
        modules.put(modelPage.moduleName,modelPage.pageId)
    }

    /**
     * 注册活动页面
     */
    fun registerActivityPage(activitys: ArrayMap<String, String>) {
        activityPages.putAll(activitys)
    }

    /**
     * Returns the simple class name; for example, an instance of MainActivity gives
     * "MainActivity".
     */
    fun getKey(obj: Any): String {
        return obj.javaClass.simpleName
    }

    /**
     * Empty ids are skipped; activities report through onResume and other pages through
     * onPageStart, and onPausedReport mirrors this with onPause and onPageEnd.
     */
    fun onResumeReport(pageId:String,isActivity: Boolean){
        if(TextUtils.isEmpty(pageId))return
        if(isActivity) XMLogAgent.onResume(pageId) else XMLogAgent.onPageStart(pageId)
    }

    fun onPausedReport(pageId:String,isActivity: Boolean){
        if(TextUtils.isEmpty(pageId))return
        if(isActivity) XMLogAgent.onPause(pageId) else XMLogAgent.onPageEnd(pageId)
    }
}
