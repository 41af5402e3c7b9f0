/*
 * Talks to the server for the avatar feature: it lists clothes of one goods type, loads the saved
 * avatar, exchanges an item and saves a new avatar. Each public method follows the same steps. It
 * makes an HttpResult and a Handler that parses the reply, calls subscriber.onStart, builds a
 * parameter map and passes the URL, the current user's token, the map and the handler to
 * HttpUtils. The handler reads status_code from the JSON body and compares it with the code that
 * method treats as success: 200 for the two reads, 201 for an exchange and 204 for a save. A match
 * sends onNext and then onCompleted; any other code sends onError carrying the Result's warn
 * message.
 */
package cn.dorvilio.skEnglish.virtualimage.manager;

import android.os.Handler;
import android.os.Message;

import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.bean.Result;
import cn.dorvilio.skEnglish.common.config.URLConfig;
import cn.dorvilio.skEnglish.common.exception.HttpResultException;
import cn.dorvilio.skEnglish.common.http.HttpUtils;
import cn.dorvilio.skEnglish.common.manager.BaseManager;
import cn.dorvilio.skEnglish.common.utils.json.GsonTool;
import cn.dorvilio.skEnglish.user.manager.UserManager;
import cn.dorvilio.skEnglish.virtualimage.bean.CharacterImage;
import cn.dorvilio.skEnglish.virtualimage.bean.Clothes;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Holds no state except the one lazily created instance, so every caller shares the same object.
 */
public class VirtualimageManager extends BaseManager {
    public static final String TAG = VirtualimageManager.class.getName();

    private static VirtualimageManager INSTANCE;

    private VirtualimageManager() {

    }

    /**
     * Synchronized so that two threads cannot both see null and each build an instance.
     */
    public static synchronized VirtualimageManager getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new VirtualimageManager();
        }
        return INSTANCE;
    }

    /**
     * Sends good_type_id as the only parameter and delivers the "data" array of the reply as a
     * list of Clothes.
     */
    public void getClothesList(final int good_type_id, final Subscriber<HttpResult<List<Clothes>>> subscriber) {
        try {
            final HttpResult<List<Clothes>> br = new HttpResult<>();
            // A Handler made without a Looper binds to the calling thread's Looper, so this method
            // must run on a thread that has one, such as the main thread; replies are then handled
            // on that thread.
            Handler dataHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        Result result = (Result) msg.obj;
                        // The reply body arrives as a String inside the Result, and success is
                        // judged by the status_code field of that body.
                        String json = (String) result.getObject();
                        JSONObject topJSON = new JSONObject(json);
                        int status_code = topJSON.getInt("status_code");
                        if (Integer.valueOf(status_code) == 200) {
                            // getJSONArray throws when "data" is missing or is not an array, so
                            // that case reaches the catch block below rather than giving an empty
                            // list.
                            JSONArray dataJSON = topJSON.getJSONArray("data");
                            List<Clothes> clothes = new ArrayList<>();
                            if (dataJSON != null) {
                                clothes = GsonTool.gson2List(dataJSON.toString(), Clothes.class);
                            }
                            br.setObject(clothes);
                            subscriber.onNext(br);
                            subscriber.onCompleted();
                        } else {
                            // A body code other than 200, for example 401, is reported with the
                            // Result's warn message, not with text from the JSON body.
                            subscriber.onError(new HttpResultException(result.getWarnMsg()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        HttpResultException he = new HttpResultException("请求失败");
                        subscriber.onError(he);
                    }
                }
            };
            // onStart fires before the request is sent, so the subscriber can set up progress UI
            // before any reply arrives.
            subscriber.onStart();
            Map<String, Object> params = new HashMap<>();
            params.put("good_type_id", good_type_id);
            HttpUtils.getData(URLConfig.GET_CLOTHES_LIST,
                    UserManager.getInstance().getCurrentUser().getToken(),
                    params, dataHandler, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends an empty parameter map and delivers the "data" object of the reply as one
     * CharacterImage.
     */
    public void getCharacterImage(final Subscriber<HttpResult< CharacterImage>> subscriber) {
        try {
            final HttpResult<CharacterImage> br = new HttpResult<>();
            Handler dataHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        Result result = (Result) msg.obj;
                        String json = (String) result.getObject();
                        JSONObject topJSON = new JSONObject(json);
                        int status_code = topJSON.getInt("status_code");
                        if (Integer.valueOf(status_code) == 200) {
                            // getJSONObject throws when "data" is absent or not an object, and
                            // that goes to the catch block.
                            JSONObject dataJSON = topJSON.getJSONObject("data");
                            CharacterImage characterImage = new CharacterImage();
                            if (dataJSON != null) {
                                characterImage = GsonTool.gson2Object(dataJSON.toString(),CharacterImage.class);
                            }
                            br.setObject(characterImage);
                            subscriber.onNext(br);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new HttpResultException(result.getWarnMsg()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        HttpResultException he = new HttpResultException("请求失败");
                        subscriber.onError(he);
                    }
                }
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<>();
            HttpUtils.getData(URLConfig.GET_CHARACTER_IMAGE,
                    UserManager.getInstance().getCurrentUser().getToken(),
                    params, dataHandler, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 兑换物品
     * @param invented_role_good_id
     * @param subscriber
     */
    public void ExchangeItem(final long invented_role_good_id,final long good_id,
                            final Subscriber<HttpResult< String>> subscriber){
        // Sends only invented_role_good_id; on success the value passed on is the Result's warn
        // message, not anything from the body.
        try {
            final HttpResult<String> br = new HttpResult<>();
            Handler dataHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        Result result = (Result) msg.obj;
                        String json = (String) result.getObject();
                        JSONObject topJSON = new JSONObject(json);
                        int status_code = topJSON.getInt("status_code");
                        // Success for an exchange is body code 201. A 200 would fall into the
                        // error branch.
                        if (Integer.valueOf(status_code) == 201) {
                            br.setObject(result.getWarnMsg());
                            subscriber.onNext(br);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new HttpResultException(result.getWarnMsg()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        HttpResultException he = new HttpResultException("请求失败");
                        subscriber.onError(he);
                    }
                }
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<>();
            params.put("invented_role_good_id", invented_role_good_id);
            // Posted with postData3, unlike the two reads, which use getData.
            HttpUtils.postData3(URLConfig.EXCHANGE_ITEM,
                    UserManager.getInstance().getCurrentUser().getToken(),
                    params, dataHandler, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存虚拟形象
     * @param sex
     * @param shirt
     * @param trousers
     * @param hat
     * @param eyeglass
     * @param pets
     * @param subscriber
     */
    public void postCharacterImage(final int sex,final long shirt,final long trousers,
                                  final long hat, final long eyeglass, final long pets,
                                  final Subscriber<HttpResult< String>> subscriber){
        // Saves the avatar; a slot given as 0 is left out of the request. For example, sex=1,
        // shirt=0, hat=12 and the rest 0 sends only {sex:1, hat:12}.
        try {
            final HttpResult<String> br = new HttpResult<>();
            Handler dataHandler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        Result result = (Result) msg.obj;
                        String json = (String) result.getObject();
                        JSONObject topJSON = new JSONObject(json);
                        int status_code = topJSON.getInt("status_code");
                        // Success for a save is body code 204, and the warn message is what
                        // reaches onNext.
                        if (Integer.valueOf(status_code) == 204) {
                            br.setObject(result.getWarnMsg());
                            subscriber.onNext(br);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new HttpResultException(result.getWarnMsg()));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        HttpResultException he = new HttpResultException("请求失败");
                        subscriber.onError(he);
                    }
                }
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<>();
            // A zero value means "not chosen", so that key is not added and the server never
            // receives a zero for it.
            if (sex != 0){
                params.put("sex", sex);
            }
            if (shirt != 0){
                params.put("shirt", shirt);
            }
            if (trousers != 0){
                params.put("trousers", trousers);
            }
            if (hat != 0){
                params.put("hat", hat);
            }
            if (eyeglass != 0){
                params.put("eyeglass", eyeglass);
            }
            if (pets != 0){
                params.put("pets", pets);
            }
            HttpUtils.postData3(URLConfig.POST_CHARACTER_IMAGE,
                    UserManager.getInstance().getCurrentUser().getToken(),
                    params, dataHandler, 1);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


}
