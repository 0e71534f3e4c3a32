/*
 * Keeps the logged-in User and its CatHome in memory, loading each one lazily from CacheUtil and
 * writing the whole object back after changes. After some changes it posts EventBus events so
 * listeners can refresh. Login gating runs from requireLogin through startLoginForResult to
 * LoginActivity, and onLoginResult uses the result code to choose the success or failure Runnable.
 * clearUser wipes the user, both cat-home entries and the WeChat token, then goes to login.
 * Several updaters read the catHome field directly, so they do nothing until getCatHome has loaded
 * it.
 */
package user.cache

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.View
import app.base.activity.BaseActivity
import com.alibaba.android.arouter.launcher.ARouter
import app.wechat.WeChatHelper
import app.common.util.ActivityUtils
import app.common.util.ListUtils
import app.common.util.NumberUtils
import app.config3.CatHomeManager
import app.audit.AuditManager
import app.update.poll.ServerTimeSync
import com.component.sdk.CacheUtil
import com.component.sdk.EventBusHelper
import com.component.sdk.toast.ToastHelper
import com.work.user.User
import com.work.user.UserInfo
import com.work.user.escort.Cat
import com.work.user.escort.CatHome
import com.work.user.escort.Master
import com.work.user.event.UpdateCatFeed
import com.work.user.event.UpdateCatHome
import com.work.user.event.UpdateCatMaster
import com.work.user.event.UpdateUserInfoEvent
import com.work.user.login.LoginActivity
import kotlin.math.abs

/**
 * 用户数据缓存类
 */
object UserCache {
    /**
     * Returns this same object, so calls through instance and direct calls to UserCache share one
     * state.
     */
    val instance: UserCache get() = this
    /**
     * Null means the field is not loaded yet or has been cleared; getCatHome refills it from the
     * cache on the next read.
     */
    private var catHome: CatHome? = null
    private var user: User? = null
    private val USER_KEY = "KEY_USER"
    private val CAT_HOME_KEY = "KEY_USER_CAT_HOME"

    // 登录流程结果回调
    private fun onLoginResult(
        success: Runnable?, failure: Runnable?, activity: BaseActivity?, requestCode: Int,
        resultCode: Int, data: Intent?
    ) {
        // Any result other than RESULT_OK, a cancelled login included, runs the failure Runnable.
        // requestCode and data are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (success != null) {
                success.run()
            }
        } else {
            if (failure != null) {
                failure.run()
            }
        }
    }

    fun getUserKey(): String {
        return USER_KEY
    }

    fun getCatHomeKey(): String {
        return CAT_HOME_KEY
    }

    fun setMaster(master: Master) {
        updateMaster(master, true)
    }

    fun updateMaster(master: Master, isSync: Boolean) {
        // Reads the field rather than calling getCatHome, so a cat home stored only on disk stays
        // unchanged. UpdateCatMaster is still posted when isSync is true.
        var catHome = catHome
        if (catHome != null) {
            catHome.master = master
            CacheUtil.putObj(getCatHomeKey(), catHome)
        }
        if (isSync) {
            EventBusHelper.post(UpdateCatMaster())
        }
    }

    fun updateMasterMoneyAndPoint(money: Long, point: Long) {
        val catHome = catHome
        if (catHome != null) {
            // Zero or negative values leave the stored amounts as they are. The cat home is saved
            // even when neither value changes.
            if (catHome.master != null && money > 0) {
                catHome.master?.master_money = money
            }
            if (catHome.master != null && point > 0) {
                catHome.master?.master_point = point
            }
            CacheUtil.putObj(getCatHomeKey(), catHome)
        }
    }

    fun addMasterMoney(addMoney: Long) {
        val catHome = catHome
        if (catHome != null) {
            val master = catHome.master
            if (master != null) {
                // Adds to the balance rather than replacing it, so a negative addMoney lowers it:
                // for example, 500 plus -200 stores 300.
                master.master_money = master.master_money + addMoney
                CacheUtil.putObj(getCatHomeKey(), catHome)
            }
        }
    }

    // 清除用户数据
    fun clearUser() {
        // This checks getUser(), so a user that is only in the cache is cleared as well.
        if (getUser() != null) {
            user = null
            CacheUtil.remove(getUserKey())
            // Removes the entry under CatHomeManager's key as well as this object's own cat-home
            // key.
            CacheUtil.remove(CatHomeManager.cacheKey)
            CacheUtil.remove(getCatHomeKey())
            WeChatHelper.clearToken()
            // Also sets the in-memory field to null, so the old home is not returned later.
            clearCatHome()
            navigateToLogin()
            EventBusHelper.post(UpdateUserInfoEvent())
        }
    }

    fun clearCatHome() {
        if (catHome != null) {
            catHome = null
            CacheUtil.remove(getCatHomeKey())
        }
    }

    fun startLoginForResult(
        fromContext: Context,
        loginIntent: Intent,
        success: Runnable?,
        failure: Runnable?
    ) {
        // A user who is already logged in gets success at once, and the login screen does not
        // open.
        if (isLoggedIn()) {
            if (success != null) {
                success.run()
            }
        } else {
            val activity = ActivityUtils.getActivity(fromContext)
            if (activity is BaseActivity) {
                // A freshly generated id serves as the request code. The lambda hands the result
                // to onLoginResult.
                activity.startActivityForResult(loginIntent, View.generateViewId(), {
                    baseActivity: BaseActivity?, requestCode: Int, resultCode: Int, data: Intent? ->
                    onLoginResult(success, failure, baseActivity, requestCode, resultCode, data)
                })
            } else {
                // Neither success nor failure runs in this case.
                ToastHelper.show(activity, "传入的Context不是Activity")
            }
        }
    }

    /**
     * 验证是否登录，如登录则执行参数 Runnable
     *
     * @param context         上下文
     * @param runAfterSuccess 成功后动作
     */
    fun requireLogin(context: Context, runAfterSuccess: Runnable?) {
        requireLoginWithCallbacks(context, runAfterSuccess, null)
    }

    /**
     * 验证是否登录，如果登录则执行第一个参数中的 Runnable；
     * 登录失败时执行第二个参数的 Runnable
     *
     * @param context         上下文
     * @param runAfterSuccess 成功后动作
     * @param runAfterFail    失败后动作
     */
    fun requireLoginWithCallbacks(
        context: Context,
        runAfterSuccess: Runnable?,
        runAfterFail: Runnable?
    ) {
        val intent = Intent(context, LoginActivity::class.java)
        startLoginForResult(context, intent, runAfterSuccess, runAfterFail)
    }

    fun getCatHome(): CatHome? {
        if (catHome == null) {
            catHome = CacheUtil.getObj_2(getCatHomeKey(), CatHome::class.java)
        }
        var isHideZhaoCaiCat = false
        try {
            // An audit state of 1 hides the ZhaoCai cat. If reading the state throws, the cat
            // stays.
            isHideZhaoCaiCat = AuditManager.getAuditState() == 1
        } catch (e: Exception) {
        }
        if (isHideZhaoCaiCat) {
            val zhaoCaiCat = getZhaoCaiCat()
            if (zhaoCaiCat != null) {
                // Removes the cat from the in-memory list itself, so a later putObj of this home
                // stores the list without it.
                catHome?.cat?.remove(zhaoCaiCat)
            }
        }
        return catHome
    }

    /**
     * Looks only at the loaded field and returns the first cat with isZhaoCai set, or null.
     */
    fun getZhaoCaiCat(): Cat? {
        if (catHome == null) {
            return null
        }
        val catList: MutableList<Cat>? = catHome?.cat
        if (catList != null && catList.size > 0) {
            for (i in catList.indices) {
                val cat = catList[i]
                if (cat.isZhaoCai) {
                    return cat
                }
            }
        }
        return null
    }

    fun getUserInfo(): UserInfo? {
        val user = getUser()
        val account: String? = user?.account
        var userInfo: UserInfo? = null
        val userInfoList: MutableList<UserInfo>? = user?.info
        // A missing or empty info list gives null even when the user has a nickname.
        if (user != null && userInfoList != null && userInfoList.size != 0) {
            if (!TextUtils.isEmpty(user.nickname)) {
                // A non-empty nickname wins: a new UserInfo is built from the nickname and the
                // avatar, with zeros and empty strings in the other fields.
                return UserInfo(
                    0,
                    0,
                    "",
                    user.nickname!!,
                    0,
                    user.figureurl ?: ""
                )
            }
            // Starts with the first entry and switches to the first one whose accountname equals
            // the account.
            userInfo = userInfoList[0]
            for (i in userInfoList) {
                if (i.accountname == account) {
                    userInfo = i
                    break
                }
            }
        }
        return userInfo
    }

    fun getAccid(): String {
        return getUser()?.accid ?: ""
    }

    fun getUser(): User? {
        if (user == null) {
            user = CacheUtil.getObj_2(getUserKey(), User::class.java)
        }
        return user
    }

    fun getVipExpireTime(): Long {
        try {
            var vipValidTime: Long = 0
            getUser()?.let {
                // The value is multiplied by 1000 on return, so 1500 becomes 1500000. If the
                // conversion throws, 0 is returned.
                vipValidTime = it.vipVaildTime?.toLong() ?: 0
            }
            return 1000 * vipValidTime
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return 0L
    }

    fun isPermanentVip(): Boolean {
        return getUser()?.is_permanent_vip == "1"
    }

    fun isLoggedIn(): Boolean {
        return getUser() != null
    }

    /**
     * 是否是平台刚注册的用户
     */
    fun isRecentlyRegistered(): Boolean {
        val user = getUser() ?: return false
        // For example, a regtime of 1000 and a serverTime of 1015 differ by 15, which is under 20,
        // so the user counts as new.
        return abs(NumberUtils.parseLong(user.regtime) - user.serverTime) < 20
    }

    fun isVipActive(): Boolean {
        if (!isLoggedIn()) return false
        val expire = getVipExpireTime()
        // Zero means no expiry is recorded. Otherwise the server-corrected clock must still be
        // before the expiry.
        if (expire == 0L) return false
        return ServerTimeSync.correctTime() < expire
    }

    fun setUser(newUser: User) {
        // Read from the field before it is overwritten, so a set login_type carries over to the
        // new user. A user stored only on disk is not consulted.
        val loginType = user?.login_type
        user = newUser
        if (loginType != null) {
            newUser.login_type = loginType
        }
        CacheUtil.putObj(getUserKey(), user)
        EventBusHelper.post(UpdateUserInfoEvent())
    }

    fun navigateToLogin() {
        com.alibaba.android.arouter.launcher.ARouter.getInstance()
            .build("/user/LoginActivity")
            .withFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            .withBoolean("isToMain", true)
            .navigation()
    }

    fun incrementUnlock() {
        // getCatHome loads the home from disk if needed and leaves the field pointing at the same
        // object, which is then saved.
        val catHome = getCatHome()
        if (catHome != null) {
            catHome.unlock = (catHome.unlock + 1)
            CacheUtil.putObj(getCatHomeKey(), this.catHome)
        }
    }

    fun updateCat(cat: Cat) {
        updateCatWithFlags(cat, true, true)
    }

    fun updateCatWithFlags(newCat: Cat, keepLocation: Boolean, syncFeed: Boolean) {
        val catHome = catHome
        if (catHome != null) {
            val catList: MutableList<Cat>? = catHome.cat
            if (catList != null) {
                // Matches by equals and keeps scanning, so every equal entry is replaced. With
                // keepLocation, a non-null old location is first copied onto newCat.
                for (index in catList.indices) {
                    if (catList[index] == newCat) {
                        this.catHome?.let { localCatHome ->
                            if (keepLocation && catList[index].cat_location != null) {
                                newCat.cat_location = catList[index].cat_location
                            }
                            localCatHome.cat!![index] = newCat
                            // Both flags are off here, so no location merge runs and no
                            // UpdateCatHome event is posted.
                            setCatHomeWithFlags(localCatHome, false, false)
                        }
                        if (syncFeed) {
                            EventBusHelper.post(UpdateCatFeed().apply { cat = newCat })
                        }
                    }
                }
            }
        }
    }

    fun setCatHome(newCatHome: CatHome) {
        setCatHomeWithFlags(newCatHome, true, true)
    }

    fun setCatHomeWithFlags(newCatHome: CatHome, keepLocation: Boolean, syncEvent: Boolean) {
        if (keepLocation) {
            if (catHome != null && ListUtils.isNotEmpty(catHome?.cat)) {
                val newCats = newCatHome.cat
                if (newCats != null) {
                    for (cat in newCats) {
                        // A new cat equal to an old one takes the old cat's non-null cat_location:
                        // an old cat at L whose new copy has no location ends up at L.
                        val index = catHome?.cat?.indexOf(cat) ?: -1
                        if (index != -1) {
                            val location = catHome?.cat!![index].cat_location
                            if (location != null) {
                                cat.cat_location = location
                            }
                        }
                    }
                }
            }
        }
        // The new home always replaces the old one and is saved. UpdateCatHome is posted only when
        // syncEvent is true.
        catHome = newCatHome
        CacheUtil.putObj(getCatHomeKey(), catHome)
        if (syncEvent) {
            EventBusHelper.post(UpdateCatHome())
        }
    }
}
