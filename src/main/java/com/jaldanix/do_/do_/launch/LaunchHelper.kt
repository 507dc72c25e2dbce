/*
 * Runs Retrofit calls off the main thread and reports their outcome back on the main-thread scope.
 * `execute` launches a coroutine whose IO child returns either the `Response` or the exception it
 * caught. Exceptions go to `onError`, which by default is `ErrorHandler`: it maps the exception
 * type to a string resource and passes the text to `case_.do__8`. A response body is cast to
 * `StatusBean`, and its `isState` decides between calling `success` and passing `msg` to
 * `case_.do__8`.
 */
package com.jaldanix.do_.do_.launch

import android.net.ParseException
import com.google.gson.JsonParseException
import com.live.android.erliaorio.api.StatusBean
import com.live.android.erliaorio.app.ErliaoApplication
import com.live.android.erliaorio.utils.LogDataUtils
import com.try_.do_.case_
import java.net.ConnectException
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import javax.net.ssl.SSLHandshakeException
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.async
import kotlinx.coroutines.launch
import org.json.JSONException
import com.live.android.erliaorio.R
import retrofit2.Call
import retrofit2.HttpException
import retrofit2.Response

class LaunchHelper:CoroutineScope {
    private val scope= MainScope()
    var onError: (Throwable) -> Unit = ErrorHandler
        private set
    /**
     * Delegates to `scope`, so `launch` and `async` without a dispatcher run in the `MainScope`
     * context.
     */
    override val coroutineContext: CoroutineContext
        get() = scope.coroutineContext

    object ErrorHandler : (Throwable) -> Unit {
        override fun invoke(it: Throwable) {
            // Branch order matters only for subclasses. For example, a `ConnectException` falls in
            // the connection group, and anything not listed gets the unknown-error text.
            when (it) {
                //Http异常
                is HttpException -> case_.do__8(ErliaoApplication.getInstance().getString(R.string.abnormalserver))
                //解析异常
                is  JsonParseException, is JSONException, is ParseException ->
                    case_.do__8(ErliaoApplication.getInstance().getString(R.string.parseerror))
                //连接异常组
                is ConnectException, is SocketTimeoutException, is UnknownHostException ->
                    case_.do__8(ErliaoApplication.getInstance().getString(R.string.networkconnectionfailure))
                //证书验证失败
                is SSLHandshakeException -> case_.do__8(ErliaoApplication.getInstance().getString(R.string.certificateauthenticationfailure))
                else ->
                    case_.do__8(ErliaoApplication.getInstance().getString(R.string.anunknownerror))
            }
        }
    }


    //执行网络请求
    fun <T> execute(call: Call<T>, success: (T) -> Unit) {
        // The child yields `Any`: a `Response` on success or the caught `Exception`. Throwables
        // that are not `Exception`s are not caught here.
        launch { val deferred = async(Dispatchers.IO) {
                try {
                    call.execute()
                } catch (e: Exception) {
                    e
                } }
                // When the child coroutine is cancelled, call.cancel() is invoked so the underlying
                // call is also stopped.
                deferred.invokeOnCompletion { if (deferred.isCancelled) call.cancel() }
                // `await` resumes on the main scope, so `onError`, `success` and `case_.do__8` all
                // run there.
                val e = deferred.await()
                if (e is Exception){
                    LogDataUtils.log("e=="+e.message)
                    onError(e)
                }else if (e is Response<*>){
                    try {
                        // A response with a null body, such as an HTTP error status, fails this
                        // cast and lands in the catch below.
                        val baseResult=e.body() as StatusBean
                        LogDataUtils.log("baseResult=="+baseResult.msg)
                        if (baseResult.isState){
                            // The cast to `T` is unchecked, so `T` is expected to be the
                            // `StatusBean` type the body already is.
                            success(baseResult as T)
                        }else{
                            case_.do__8(baseResult.msg)
                        }
                    }catch (e:Exception){
                        // This also catches exceptions thrown inside `success`, which then show
                        // the parse-error text.
                        case_.do__8(ErliaoApplication.getInstance().getString(R.string.parseerror))
                    }
                }

        }
    }

}
