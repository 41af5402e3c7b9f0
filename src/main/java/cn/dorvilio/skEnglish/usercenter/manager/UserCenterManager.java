/*
 * A lazily created singleton that sends the user-center HTTP requests: profile fetch and edit,
 * avatar upload, shipping address, the invite and authorization lists, and authorization-code
 * submission. Each method follows the same pattern: create a Handler bound to the calling thread,
 * call subscriber.onStart, build a parameter map and pass it with the handler to HttpUtils using
 * message code 1. When the response message arrives, the Handler parses the Result's body string
 * as JSON. It then reports either onNext then onCompleted, or onError. Success is recognized by a
 * per-request status_code: 204 for the PUT edits, 200 for the lists and 201 for code submission.
 * The current user from UserManager supplies the token and the student id.
 */
package cn.dorvilio.skEnglish.usercenter.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.bean.Result;
import cn.dorvilio.skEnglish.common.config.URLConfig;
import cn.dorvilio.skEnglish.common.exception.HttpResultException;
import cn.dorvilio.skEnglish.common.http.HttpUtils;
import cn.dorvilio.skEnglish.common.manager.BaseManager;
import cn.dorvilio.skEnglish.common.manager.ServiceManager;
import cn.dorvilio.skEnglish.common.utils.json.GsonTool;
import cn.dorvilio.skEnglish.user.User;
import cn.dorvilio.skEnglish.user.manager.UserManager;
import cn.dorvilio.skEnglish.usercenter.bean.GrantAuthorizationInfo;
import cn.dorvilio.skEnglish.usercenter.bean.InviteUserInfo;
import cn.dorvilio.skEnglish.usercenter.bean.UserHeadInfo;
import cn.dorvilio.skEnglish.usercenter.bean.UserInfo;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;

public class UserCenterManager extends BaseManager implements ServiceManager {

    public static final String TAG = UserCenterManager.class.getName();

    //单例
    private static UserCenterManager INSTANCE;

    /**
     * 构造方法(单例模式)
     */
    private UserCenterManager(){
    }

    /**
     * 单例工具类实例化
     *
     * @return UserCenterManager
     */
    public static synchronized UserCenterManager getInstance() {
        // Both the check and the creation run inside the synchronized method, so concurrent first
        // calls cannot create two instances.
        if (null == INSTANCE) {
            INSTANCE = new UserCenterManager();
        }
        return INSTANCE;
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(final Subscriber<HttpResult<UserInfo>> subscriber) {
        try {
            final HttpResult<UserInfo> httpResult = new HttpResult<>();
            // A Handler built with no arguments uses the calling thread's Looper. If that thread
            // has none, the constructor throws, the outer catch only prints the error, and the
            // subscriber receives no callback at all.
            final Handler handler=new Handler(){
                @Override
                public void handleMessage(Message msg){
                    try {
                        // The response arrives as a Result in msg.obj, and its getObject value
                        // holds the raw JSON body as a String.
                        Result result = (Result) msg.obj;
                        UserInfo userInfo = new UserInfo();
                        JSONObject jsonObject = new JSONObject((String) result.getObject());
                        // getJSONObject throws when "data" is missing or is not an object. That
                        // exception goes to the catch below, which reports the fixed "load failed"
                        // message.
                        JSONObject data = jsonObject.getJSONObject("data");
                        if(data != null){
                            // GsonTool maps the fields of the data object onto a UserInfo.
                            userInfo = GsonTool.gson2Object(data.toString(), UserInfo.class);
                        }
                        httpResult.setObject(userInfo);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("加载失败"));
                    }
                }
            };
            subscriber.onStart();
            Map<String, Object> map = new HashMap<>();
            // If there is no current user, this line throws, and the outer catch swallows it after
            // onStart has already been sent.
            map.put("student_id", UserManager.getInstance().getCurrentUser().getId());
            HttpUtils.getData(URLConfig.GET_USER_INFO, UserManager.getInstance().getCurrentUser().getToken(), map, handler, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改个人信息
     */
    public void modifyUserData(final long head_image_id, final String nickname, final String password,
                              final Integer sex, final String birthday,
                              final Subscriber<HttpResult<String>> subscriber) {
        try {
            final HttpResult<String> httpResult = new HttpResult<>();
            final Handler handler=new Handler(){
                @Override
                public void handleMessage(Message msg){
                    try {
                        Result result = (Result) msg.obj;
                        JSONObject jsonObject = new JSONObject((String) result.getObject());
                        int status_code = jsonObject.getInt("status_code");
                        // Any status other than 204 (success without content) becomes an error
                        // carrying the Result's warning message. On success the emitted value is
                        // just an empty string.
                        if(status_code != 204){
                            subscriber.onError(new HttpResultException(result.getWarnMsg()));
                        }else {
                            httpResult.setObject("");
                            subscriber.onNext(httpResult);
                            subscriber.onCompleted();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("提交失败"));
                    }
                }
            };
            subscriber.onStart();
            Map<String, Object> map = new HashMap<>();
            // A zero avatar id and null fields are left out of the map, so only the values given
            // are changed. For example, modifyUserData(0, "Tom", null, null, null, s) sends only
            // nickname=Tom.
            if (0l != head_image_id){
                map.put("head_image_id", head_image_id);
            }
            if (null != nickname){
                map.put("nickname", nickname);
            }
            if (null != password){
                map.put("password", password);
            }
            if (null != sex){
                map.put("sex", sex);
            }
            if (null != birthday){
                map.put("birthday", birthday);
            }
            HttpUtils.putData(URLConfig.GET_USER_INFO, map, handler, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 上传头像
     */
    public void postHeadFile(final Context context, File file,
                             final Subscriber<HttpResult<UserHeadInfo>> subscriber) {
        try {
            final HttpResult<UserHeadInfo> httpResult = new HttpResult<>();
            final Handler handler=new Handler(){
                @Override
                public void handleMessage(Message msg){
                    try {
                        Result result = (Result) msg.obj;
                        UserHeadInfo userHeadInfo = new UserHeadInfo();
                        // A null Result is reported as a submit failure and returns before any
                        // parsing. Without this check, result.getObject would throw and land in
                        // the catch.
                        if (null == result){
                            subscriber.onError(new HttpResultException("提交失败"));
                            return;
                        }else {
                            JSONObject jsonObject = new JSONObject((String) result.getObject());
                            // Here the whole response object is mapped onto UserHeadInfo, not a
                            // nested "data" field.
                            userHeadInfo = GsonTool.gson2Object(jsonObject.toString(), UserHeadInfo.class);
                        }
                        httpResult.setObject(userHeadInfo);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("提交失败"));
                    }
                }
            };
            subscriber.onStart();
            HashMap<String, Object> map = new HashMap<>();
            // The map is empty, so the request carries no extra form fields, only the image, sent
            // under the part name "file".
            HttpUtils.post_file(context, URLConfig.POST_HEAD_FILE, UserManager.getInstance().getCurrentUser().getToken(), map, "file", file, handler, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 修改默认收货地址
     * @param name 姓名
     * @param phone 电话
     * @param province 省份
     * @param city 市
     * @param area 区
     * @param address 详细地址
     */
    public void modifyShoppingAddress(String name, String phone, String province,
                                      String city, String area, String address,
                                      final Subscriber<HttpResult<String>> subscriber) {
        try {
            final HttpResult<String> httpResult = new HttpResult<>();
            final Handler handler=new Handler(){
                @Override
                public void handleMessage(Message msg){
                    try {
                        Result result = (Result) msg.obj;
                        JSONObject jsonObject = new JSONObject((String) result.getObject());
                        int status_code = jsonObject.getInt("status_code");
                        if(status_code != 204){
                            subscriber.onError(new HttpResultException(result.getWarnMsg()));
                        }else {
                            httpResult.setObject("");
                            subscriber.onNext(httpResult);
                            subscriber.onCompleted();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("提交失败"));
                    }
                }
            };
            subscriber.onStart();
            Map<String, Object> map = new HashMap<>();
            // Unlike modifyUserData, all six fields are always put into the map, including null
            // values.
            map.put("name", name);
            map.put("phone", phone);
            map.put("province", province);
            map.put("city", city);
            map.put("area", area);
            map.put("address", address);
            HttpUtils.putData(URLConfig.MODIFY_SHOPPING_ADDRESS, map, handler, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取邀请列表
     */
    public void getIntiveList (final Subscriber<HttpResult<List<InviteUserInfo>>> subscriber) {
        try {
            final HttpResult<List<InviteUserInfo>> httpResult = new HttpResult<>();
            final Handler handler=new Handler(){
                @Override
                public void handleMessage(Message msg){
                    try {
                        Result result = (Result) msg.obj;
                        List<InviteUserInfo> inviteList = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject((String) result.getObject());
                        int status_code = jsonObject.getInt("status_code");
                        // The lists treat 200 as success. Any other code reports the Result's
                        // warning message, and no list is emitted.
                        if(status_code != 200){
                            subscriber.onError(new HttpResultException(result.getWarnMsg()));
                        }else {
                            JSONArray data = jsonObject.getJSONArray("data");
                            if(data != null){
                                // gson2List turns the JSON array into a list of InviteUserInfo.
                                // The empty ArrayList created above is what would be emitted if no
                                // list were assigned.
                                inviteList = GsonTool.gson2List(data.toString(), InviteUserInfo.class);
                            }
                            httpResult.setObject(inviteList);
                            subscriber.onNext(httpResult);
                            subscriber.onCompleted();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("提交失败"));
                    }
                }
            };
            subscriber.onStart();
            HashMap<String, Object> map = new HashMap<>();
            HttpUtils.getData(URLConfig.SHARE_INVITE_LIST, UserManager.getInstance().getCurrentUser().getToken(), map, handler, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取代理授权列表
     */
    public void getGrantAuthorizationList (final Subscriber<HttpResult<List<GrantAuthorizationInfo>>> subscriber) {
        try {
            final HttpResult<List<GrantAuthorizationInfo>> httpResult = new HttpResult<>();
            final Handler handler=new Handler(){
                @Override
                public void handleMessage(Message msg){
                    try {
                        Result result = (Result) msg.obj;
                        List<GrantAuthorizationInfo> listGrantAuthorization = new ArrayList<>();
                        JSONObject jsonObject = new JSONObject((String) result.getObject());
                        int status_code = jsonObject.getInt("status_code");
                        if(status_code != 200){
                            subscriber.onError(new HttpResultException(result.getWarnMsg()));
                        }else {
                            JSONArray data = jsonObject.getJSONArray("data");
                            if(data != null){
                                // This works like the invite list: a 200 response's "data" array
                                // becomes GrantAuthorizationInfo objects. A parse failure reports
                                // "fetch failed".
                                listGrantAuthorization = GsonTool.gson2List(data.toString(), GrantAuthorizationInfo.class);
                            }
                            httpResult.setObject(listGrantAuthorization);
                            subscriber.onNext(httpResult);
                            subscriber.onCompleted();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("获取失败"));
                    }
                }
            };
            subscriber.onStart();
            HashMap<String, Object> map = new HashMap<>();
            HttpUtils.getData(URLConfig.GRANT_AUTHORIZATION_LIST, UserManager.getInstance().getCurrentUser().getToken(), map, handler, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 通过授权码提交信息
     * @param member_code 授权码
     */
    public void submitAuthorizationCode(String member_code,
                                        final Subscriber<HttpResult<String>> subscriber) {
        try {
            final HttpResult<String> httpResult = new HttpResult<>();
            // The user is read once, before the request, and only its token is used, at the
            // postData3 call. A null user makes that call throw inside the outer catch.
            User user = UserManager.getInstance().getCurrentUser();
            final Handler handler=new Handler(){
                @Override
                public void handleMessage(Message msg){
                    try {
                        Result result = (Result) msg.obj;
                        JSONObject jsonObject = new JSONObject((String) result.getObject());
                        // The message is read before the status is checked, so the server's text
                        // is used both as the success value and as the error text. If "message" is
                        // missing, getString throws, and the generic "request failed" error is
                        // reported instead.
                        String message = jsonObject.getString("message");
                        int status_code = jsonObject.getInt("status_code");
                        // Only 201 counts as success for code submission.
                        if(status_code != 201){
                            subscriber.onError(new HttpResultException(message));
                        }else {
                            httpResult.setObject(message);
                            subscriber.onNext(httpResult);
                            subscriber.onCompleted();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                }
            };
            subscriber.onStart();
            Map<String, Object> map = new HashMap<>();
            map.put("member_code", member_code);
            HttpUtils.postData3(URLConfig.SUBMIT_AUTHORIZATION_CODE, user.getToken(), map, handler, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
