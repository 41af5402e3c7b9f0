/*
 * Runs the app's user operations as asynchronous HTTP calls that report to an RxJava Subscriber:
 * looking up a school id by username, logging in, requesting a verification code and resetting a
 * password. Each request method builds a Handler, calls subscriber.onStart(), fills a parameter
 * map and passes both to HttpUtils. The Handler later reads msg.obj as a Result whose object is a
 * JSON string carrying a status_code field. Login also writes the returned User through the
 * inherited daoSession, caches its token and id with CacheUtils and sets the user id on
 * ApplicationHelper. getCurrentUser reads a user back from the same DAO, and the class is a lazily
 * created singleton reached through getInstance.
 */
package cn.dorvilio.skEnglish.user.manager;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import cn.dorvilio.skEnglish.common.application.ApplicationHelper;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.bean.Result;
import cn.dorvilio.skEnglish.common.config.URLConfig;
import cn.dorvilio.skEnglish.common.exception.HttpResultException;
import cn.dorvilio.skEnglish.common.http.HttpUtils;
import cn.dorvilio.skEnglish.common.manager.BaseManager;
import cn.dorvilio.skEnglish.common.manager.ServiceManager;
import cn.dorvilio.skEnglish.common.utils.CacheUtils;
import cn.dorvilio.skEnglish.common.utils.json.GsonTool;
import cn.dorvilio.skEnglish.user.User;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * @description: 用户业务层
 */

public class UserManager extends BaseManager implements ServiceManager{
    public static final String TAG = UserManager.class.getName();
    /**
     * The single shared instance, created on the first call to getInstance.
     */
    private static UserManager INSTANCE;

    /**
     * Synchronized so that two threads making the first call at the same moment cannot create two
     * instances.
     */
    public static synchronized UserManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new UserManager();
        }
        return INSTANCE;
    }


    /**
     * Private so that getInstance is the only way to obtain a UserManager.
     */
    private UserManager() {
    }

    /**
     * Loads the stored user for the id ApplicationHelper returns from getUserId_2, or a new empty
     * User when no row matches, so callers never receive null.
     */
    public User getCurrentUser() {
        User user = daoSession.getUserDao().load(ApplicationHelper.getInstance().getUserId_2());
        if(null==user)user = new User();
        else user = daoSession.getUserDao().load(ApplicationHelper.getInstance().getUserId_2());
        return user;
    }

    /**
     * 根据用户名获取学校
     * @param username
     * @param subscriber
     */
    public void getSchool(final String username,final Subscriber<HttpResult<Integer>> subscriber) {
        try{
            final HttpResult<Integer> httpResult = new HttpResult<>();
            // A Handler built with no arguments binds to the calling thread's Looper, so
            // handleMessage runs on that thread. If the thread has no Looper the constructor
            // throws, the outer catch only prints the error, and the subscriber never gets a
            // callback.
            Handler handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // msg.obj must be a Result whose object is the raw response text; any
                        // other type or malformed JSON throws and lands in the catch below.
                        Result result = (Result)msg.obj;
                        JSONObject jsonObject = new JSONObject((String) result.getObject());
                        Integer statusCode = jsonObject.getInt("status_code");
                        // Any status other than 200 ends the call with onError carrying the
                        // Result's warning message, and onNext is not called.
                        if(statusCode!=200){
                            subscriber.onError(new HttpResultException(result.getWarnMsg()));
                            return;
                        }

                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // The id stays 0 when data is empty, and only the first entry counts: data
                        // [{"id":12},{"id":30}] yields 12.
                        Integer schoolId = 0;
                        if(null != jsonArray && jsonArray.length() > 0){
                            // The cast needs the id to be parsed as an int; a string id, or a
                            // number org.json parses as Long, throws ClassCastException into the
                            // catch.
                            schoolId = (Integer) jsonArray.getJSONObject(0).get("id");
                        }
                        httpResult.setObject(schoolId);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        // When parsing fails, the subscriber gets onCompleted first and then
                        // onError with a fixed message.
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("登录失败"));
                    }
                }
            };
            // onStart is signalled before the request is sent, so it comes before any handler
            // callback.
            subscriber.onStart();
            Map<String,Object> params = new HashMap<>();
            params.put("username",username);
            // Sends the username as a request parameter; the reply reaches the handler above.
            HttpUtils.getData(URLConfig.GET_SCHOOL, "", params, handler, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 登录
     * @param username
     * @param password
     * @param subscriber
     */
    public void login(final String username,final String password,final Integer schoolId,final Subscriber<HttpResult<User>> subscriber) {
        try{
            final HttpResult<User> httpResult = new HttpResult<>();
            Handler handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    try {
                        Result result = (Result)msg.obj;
                        // Starts as an empty User, so onNext carries an empty User when the data
                        // object is not read.
                        User user = new User();
                        JSONObject jsonObject = new JSONObject((String) result.getObject());
                        Integer statusCode = jsonObject.getInt("status_code");
                        if(statusCode!=200){
                            subscriber.onError(new HttpResultException(result.getWarnMsg()));
                            return;
                        }
                        JSONObject jsonObject_data = jsonObject.getJSONObject("data");
                        if(null != jsonObject_data){
                            // Maps data onto User and then copies student_id into id, so the DAO
                            // key is the student id.
                            user = GsonTool.gson2Object(jsonObject_data.toString(),User.class);
                            user.setId(user.getStudent_id());
                            // The cached shopping address is replaced only when the response has
                            // one; otherwise the earlier value stays.
                            if(null !=user.getShopping_address())ApplicationHelper.getInstance().setShopping_address(user.getShopping_address());
                            // insertOrReplace overwrites an existing row with the same id, so
                            // logging in again refreshes the stored user instead of failing on a
                            // duplicate key.
                            daoSession.getUserDao().insertOrReplace(user);
                            //存储token，以便操作数据
                            CacheUtils.getInstance().saveCache("token",user.getToken());
                            CacheUtils.getInstance().saveCache("userId",user.getId());
                            ApplicationHelper.getInstance().setUserId(user.getId());
                        }
                        httpResult.setObject(user);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("登录失败"));
                    }
                }
            };
            subscriber.onStart();
            Map<String,Object> params = new HashMap<>();
            params.put("username",username);
            params.put("password",password);
            // getSchool yields 0 for this value when no school matched the username.
            params.put("school_id",schoolId);
            HttpUtils.postData3(URLConfig.LOGIN_URL, "", params, handler, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 创建访问码
     * @param phone
     * @param subscriber
     */
    public void getVerificationCode(final String phone,final Subscriber<HttpResult<String>> subscriber) {
        try{
            final HttpResult<String> httpResult = new HttpResult<>();
            Handler handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    try {
                        Result result = (Result)msg.obj;
                        JSONObject jsonObject = new JSONObject((String) result.getObject());
                        Integer statusCode = jsonObject.getInt("status_code");
                        // Here success is status 204 (HTTP_NO_CONTENT), not the 200 that getSchool
                        // and login check; the error text comes from the JSON message field, not
                        // from the Result.
                        if(statusCode!=HttpURLConnection.HTTP_NO_CONTENT){
                            subscriber.onError(new HttpResultException(jsonObject.optString("message")));
                            return;
                        }
                        // optString gives an empty string when message is missing, so the
                        // delivered value is never null.
                        httpResult.setObject(jsonObject.optString("message"));
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("登录失败"));
                    }
                }
            };
            // The phone is sent as a long: null or empty becomes 0. Text with non-digits, such as
            // "138 0000", makes parseLong throw before onStart, and the outer catch swallows it,
            // so the subscriber gets no callback at all.
            long lphone = TextUtils.isEmpty(phone)?0:Long.parseLong(phone);
            subscriber.onStart();
            Map<String,Object> params = new HashMap<>();
            params.put("phone",lphone);
            HttpUtils.postData3(URLConfig.GET_VERIFICATION_CODE, "", params, handler, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 重置密码
     * @param phone
     * @param code
     * @param pwd
     * @param confirm_password
     * @param subscriber
     */
    public void resetPwd(final String phone,final String code,final String pwd,final String confirm_password,final Subscriber<HttpResult<Result>> subscriber) {
        try{
            final HttpResult<Result> httpResult = new HttpResult<>();
            Handler handler = new Handler(){
                @Override
                public void handleMessage(Message msg) {
                    try {
                        Result result = (Result)msg.obj;
                        JSONObject jsonObject = new JSONObject((String) result.getObject());
                        Integer statusCode = jsonObject.getInt("status_code");
                        // Success also means status 204 here; onNext then delivers the whole
                        // Result, not a parsed body.
                        if(statusCode!=HttpURLConnection.HTTP_NO_CONTENT){
                            subscriber.onError(new HttpResultException(result.getWarnMsg()));
                            return;
                        }
                        httpResult.setObject(result);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("提交失败"));
                    }
                }
            };
            // Same phone handling as getVerificationCode: empty becomes 0, and non-numeric text
            // aborts before onStart without notifying the subscriber.
            long lphone = TextUtils.isEmpty(phone)?0:Long.parseLong(phone);
            subscriber.onStart();
            Map<String,Object> params = new HashMap<>();
            params.put("phone",lphone);
            params.put("code",code);
            params.put("password",pwd);
            // Both passwords are sent as given; this method does not check that they match.
            params.put("confirm_password",confirm_password);
            HttpUtils.postData3(URLConfig.RESET_PWD, "", params, handler, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

}
