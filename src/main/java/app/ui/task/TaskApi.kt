/*
 * Declares the task endpoints as annotated methods. Each method maps to a POST uri on the host
 * domain named native and sends its @Param values as named fields. Each one also names, through
 * dataType, the response class the HTTP layer produces. Callers get back an HttpRequest and call
 * execute() on it, as TaskHelper does.
 */
package app.ui.task

import com.base.common.network.DataEntity
import com.renrolin.briveren.annotation.HOSTURL
import com.renrolin.briveren.annotation.POST
import com.renrolin.briveren.annotation.Param
import com.work.user.task.TaskAccLogin
import com.work.user.task.TaskDaily
import com.work.user.task.TaskDay7
import com.work.user.task.TaskRed
import com.work.user.task.TaskReward
import briveren.http.ApiService
import briveren.http.HttpRequest
import java.util.ArrayList

interface TaskApi : ApiService {

    /**
     * These empty subclasses fix the generic argument of DataEntity so that a plain class literal
     * can be passed as dataType. A Kotlin class literal cannot carry type arguments.
     */
    class DailyTaskResponse: DataEntity<TaskDaily>()
    class AccLoginListResponse : DataEntity<ArrayList<TaskAccLogin>>()
    class Day7ListResponse: DataEntity<ArrayList<TaskDay7>>()
    class RedRemindResponse: DataEntity<TaskRed>()
    class RewardListResponse: DataEntity<ArrayList<TaskReward>>()
    /**
     * This method and missionReceiveDaldaRel address the accumulative-login endpoints. The query
     * returns a list of TaskAccLogin, and claiming returns a list of rewards.
     */
    @POST(uri = "/mission/accumulative-login", dataType = AccLoginListResponse::class)
    @HOSTURL(domain = "native")
    fun missionDaldaRel(@Param("token") token: String = "", callback: HttpRequest.HttpCallback?): HttpRequest

    @POST(uri = "/mission/daily", dataType = DailyTaskResponse::class)
    @HOSTURL(domain = "native")
    fun missionDaily(@Param("token") token: String = "", callback: HttpRequest.HttpCallback?): HttpRequest

    @POST(uri = "/mission/receive/accumulative-login", dataType = RewardListResponse::class)
    @HOSTURL(domain = "native")
    fun missionReceiveDaldaRel(@Param("token") token: String = "",
                                     @Param("type") type: String = "", callback: HttpRequest.HttpCallback?): HttpRequest

    /**
     * Only stage has a non-empty default, "1"; the other string parameters, including token,
     * default to empty. callback has no default, so a caller who relies on the other defaults must
     * pass it by name.
     */
    @POST(uri = "/mission/receive/daily", dataType = RewardListResponse::class)
    @HOSTURL(domain = "native")
    fun missionReceiveDaily(@Param("token") token: String = "",
                            @Param("mission_code") missionCode : String= "",
                            @Param("stage") stage: String = "1",
                            @Param("is_double") isDouble: String = "",
                            @Param("type") type: String = "", callback: HttpRequest.HttpCallback?): HttpRequest


    /**
     * The day is sent as a string, the same way as the other numeric-looking fields in this
     * interface.
     */
    @POST(uri = "/mission/receive/seven-sign", dataType = RewardListResponse::class)
    @HOSTURL(domain = "native")
    fun missionReceiveSevenSign(@Param("token") token: String = "",
                             @Param("day") day: String = "", callback: HttpRequest.HttpCallback?): HttpRequest


    @POST(uri = "/mission/red/remind", dataType = RedRemindResponse::class)
    @HOSTURL(domain = "native")
    fun missionRedRemind(@Param("token") token: String = "", callback: HttpRequest.HttpCallback?): HttpRequest

    @POST(uri = "/mission/seven-sign", dataType = Day7ListResponse::class)
    @HOSTURL(domain = "native")
    fun missionSevenSign(@Param("token") token: String = "", callback: HttpRequest.HttpCallback?): HttpRequest

    /**
     * The bare DataEntity is the dataType here, so no typed payload is declared. TaskHelper sends
     * this request with a null callback.
     */
    @POST(uri = "/mission/share", dataType = DataEntity::class)
    @HOSTURL(domain = "native")
    fun missionShare(@Param("token") token: String = "", callback: HttpRequest.HttpCallback?): HttpRequest
}
