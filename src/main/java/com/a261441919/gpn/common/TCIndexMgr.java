/*
 * Sends HTTP requests to URLs the caller supplies and turns each JSON reply into a success or
 * failure callback. Callers get the one shared instance through getInstance. send_msg, reg and
 * init POST an empty form body, pinglun POSTs a caller-given form body, and shoucang sends a GET.
 * Every request is queued asynchronously on one OkHttpClient. HttpCallback then reads the body,
 * parses "code", "message" and "data", and calls onSuccess only when code equals SUCCESS_CODE.
 */
package com.a261441919.gpn.common;

import android.util.Log;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class TCIndexMgr {
    public static final String TAG = TCIndexMgr.class.getSimpleName();
    public static final int SUCCESS_CODE = 200;
    /**
     * Shared by every request method, so all calls use the same connection pool and timeouts.
     */
    private OkHttpClient mHttpClient;

    private TCIndexMgr() {
        // If any of the three 10-second limits is exceeded, the request ends in
        // HttpCallback.onFailure with code -1.
        mHttpClient = new OkHttpClient().newBuilder()//构建者模式创建客户端
                .connectTimeout(10, TimeUnit.SECONDS)//连接时间
                .readTimeout(10, TimeUnit.SECONDS)//读取时间
                .writeTimeout(10, TimeUnit.SECONDS)//写入时间
                .build();
    }

    public void send_msg(String path, final Callback callback) {
        // Exceptions thrown while building the request, such as OkHttp rejecting a malformed URL,
        // are caught and printed here, and in that case the callback is never called.
        try {
            request(path, new HttpCallback("send_msg", callback));//进行请求数据
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void reg(String path, final Callback callback) {
        try {
            request(path, new HttpCallback("register", callback));//进行请求数据
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void init(String path, final Callback callback){
        try {
            Log.e("",path);
            request(path, new HttpCallback("register", callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }  public void shoucang(String path, final Callback callback){
        try {
            Api.eLog("-=-URL=-", path);
            // Sends a GET with no body, unlike the other public methods.
            request_get(path, new HttpCallback("shoucang", callback));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    public void pinglun(String path, final Callback callback,String data){
        try {
            Api.eLog("-=-URL=-", path);
            // data is sent unchanged as the form body, so the caller must already have URL-encoded
            // it, for example "a=1&b=x%20y".
            request(path, new HttpCallback("pinglun", callback),data);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The holder class is initialised only when getInstance first reads it, and the JVM runs that
     * initialisation once.
     */
    private static class TCIndexMgrHolder {
        private static TCIndexMgr instance = new TCIndexMgr();//单例模式创建
    }

    public static TCIndexMgr getInstance() {

        return TCIndexMgrHolder.instance;//返回单例
    }
    private void request(final String path, okhttp3.Callback responseCallback,String data) {
        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");//表单格式的数据
        Request request = new Request.Builder()
                .url(path)
                .post(RequestBody.create(mediaType, data))//post请求
                .build();
        // enqueue returns at once, and OkHttp runs the callback on its own worker thread, not the
        // caller's thread.
        mHttpClient.newCall(request).enqueue(responseCallback);//请求数据
    }

    private void request(final String path, okhttp3.Callback responseCallback) {
        MediaType mediaType = MediaType.parse("application/x-www-form-urlencoded; charset=UTF-8");//表单格式的数据
        Request request = new Request.Builder()
                .url(path)
                .post(RequestBody.create(mediaType, ""))//post请求
                .build();
        mHttpClient.newCall(request).enqueue(responseCallback);//请求数据
    }  private void request_get(final String path, okhttp3.Callback responseCallback) {
        Request request = new Request.Builder()
                .url(path)
                .get()
                .build();
        mHttpClient.newCall(request).enqueue(responseCallback);//请求数据
    }


    public interface Callback {
        void onSuccess(JSONObject data);

        void onFailure(int errCode, String msg);
    }

    public static class HttpCallback implements okhttp3.Callback {

        private String module;
        private Callback callback;

        public HttpCallback(String module, Callback callback) {
            this.callback = callback;
            this.module = module;//自定义的请求名
        }

        @Override
        public void onFailure(Call call, IOException e) {
            // -1 is also the code used when a reply cannot be parsed, so callers cannot tell these
            // two cases apart by code alone.
            if (callback != null) {
                callback.onFailure(-1, "网络不畅,请检查");//失败调用

            }
        }

        @Override
        public void onResponse(Call call, Response response) throws IOException {

            // string() reads the whole body into memory, and the body can be read only once.
            String data = response.body().string();
            Api.eLog("-=-fanhuizhi=-",data);
            JSONObject datajson = null;
            int code = -1;
            String msg = "";
            try {
                JSONObject json = new JSONObject(data);

                // For {"code":200,"message":"ok"} the code is 200, and since "data" is absent,
                // datajson stays null and onSuccess receives null.
                code = json.getInt("code");
                msg = json.getString("message");

                datajson = json.optJSONObject("data");
            } catch (JSONException e) {
                e.printStackTrace();
                // A missing "code" or "message", or text that is not JSON, resets the code to -1
                // so the failure branch runs.
                datajson = null;
                code = -1;
            }

            // Only exactly 200 counts as success; any other value, including other 2xx values,
            // goes to onFailure with the server's message.
            if (code == SUCCESS_CODE) {
                if (callback != null) {
                    callback.onSuccess(datajson);
                }
            } else {
                if (callback != null) {
                    callback.onFailure(code, msg);
                }
            }
        }
    }
}
