/*
 * Singleton that issues four shopping-mall requests: prize types, the prize list, the exchange
 * history and an exchange. Each method builds a Handler that receives a Result from HttpUtils and
 * parses its string payload as JSON. It then checks status_code and reports through the RxJava
 * Subscriber, calling onNext followed by onCompleted, or onError. Every request calls
 * subscriber.onStart first and sends the current user's token. If building the request throws, the
 * exception is printed and the subscriber receives no further callback.
 */
package cn.dorvilio.skEnglish.shoppingmall.manager;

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
import cn.dorvilio.skEnglish.shoppingmall.bean.Prize;
import cn.dorvilio.skEnglish.shoppingmall.bean.PrizeType;
import cn.dorvilio.skEnglish.shoppingmall.bean.RedeemedPrizes;
import cn.dorvilio.skEnglish.user.manager.UserManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;

public class ShoppingMallManager extends BaseManager implements ServiceManager {

    public static final String TAG = ShoppingMallManager.class.getName();

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static ShoppingMallManager INSTANCE;

    /**
     * 获取奖品类型列表
     * @param subscriber
     */
    public void getPrizeType(final Subscriber<HttpResult<List<PrizeType>>> subscriber){
        try {
            // One result holder per call, filled in by the handler when the response arrives.
            final HttpResult<List<PrizeType>> httpResult = new HttpResult<>();
            // A Handler made with no Looper argument binds to the calling thread's Looper, so the
            // caller needs one, for example the main thread; subscriber callbacks then run on that
            // thread.
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        // msg.obj must be a Result whose object is the raw response body as a
                        // String; anything else ends in the catch block.
                        Result result = (Result) msg.obj;
                        List<PrizeType> list = new ArrayList<>();
                        JSONObject json = new JSONObject((String) result.getObject());
                        // Any status other than 200 is reported with the Result's warnMsg, not
                        // with a message from the JSON.
                        if (Integer.valueOf(json.getInt("status_code")) != 200) {
                            subscriber.onError(new HttpResultException(result.getWarnMsg()));
                            return;
                        }
                        JSONArray jsonArray = json.getJSONArray("data");
                        // The list starts empty; gson2List turns the data array into PrizeType
                        // objects.
                        if (jsonArray != null)
                            list = GsonTool.gson2List(jsonArray.toString(), PrizeType.class);
                        httpResult.setObject(list);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                }
            };
            // onStart runs before the request is sent, so the subscriber is told a request has
            // started before any response can arrive.
            subscriber.onStart();
            Map<String, Object> params = new HashMap<>();
            // No parameters are sent; only the URL and the user's token select the result.
            HttpUtils.getData(URLConfig.GET_PRIZE_TYPE, UserManager.getInstance().getCurrentUser().getToken(), params, handler, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 奖品列表
     * @param id
     * @param page
     * @param subscriber
     */
    public void getPrizeList(final long id, int page,final Subscriber<HttpResult<List<Prize>>> subscriber){
        try {
            final HttpResult<List<Prize>> httpResult = new HttpResult<>();
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        Result result = (Result) msg.obj;
                        List<Prize> list = new ArrayList<>();
                        JSONObject json = new JSONObject((String) result.getObject());
                        if (Integer.valueOf(json.getInt("status_code")) != 200) {
                            subscriber.onError(new HttpResultException(result.getWarnMsg()));
                            return;
                        }
                        JSONArray jsonArray = json.getJSONArray("data");
                        if (jsonArray != null)
                            list = GsonTool.gson2List(jsonArray.toString(), Prize.class);
                        httpResult.setObject(list);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                }
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<>();
            // An id of 0 means no type filter. For example, id 0 with page 2 sends only page=2,
            // and id 5 with page 2 sends prize_type_id=5 and page=2.
            if (id!=0) params.put("prize_type_id", id);
            params.put("page", page);
            // getCurrentUser is dereferenced directly, so a request made with no current user ends
            // in the outer catch.
            HttpUtils.getData(URLConfig.GET_PRIZE_LIST, UserManager.getInstance().getCurrentUser().getToken(), params, handler, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 已兑换奖品列表
     * @param page
     * @param subscriber
     */
    public void getExchange(int page,final Subscriber<HttpResult<List<RedeemedPrizes>>> subscriber){
        try {
            final HttpResult<List<RedeemedPrizes>> httpResult = new HttpResult<>();
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        Result result = (Result) msg.obj;
                        List<RedeemedPrizes> list = new ArrayList<>();
                        JSONObject json = new JSONObject((String) result.getObject());
                        // Same 200 check as the other list requests; a non-200 response uses the
                        // Result's warnMsg.
                        if (Integer.valueOf(json.getInt("status_code")) != 200) {
                            subscriber.onError(new HttpResultException(result.getWarnMsg()));
                            return;
                        }
                        JSONArray jsonArray = json.getJSONArray("data");
                        if (jsonArray != null)
                            list = GsonTool.gson2List(jsonArray.toString(), RedeemedPrizes.class);
                        httpResult.setObject(list);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                }
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<>();
            // Only the page number is sent; the user is identified by the token.
            params.put("page", page);
            HttpUtils.getData(URLConfig.GET_EXCHANGE_LIST, UserManager.getInstance().getCurrentUser().getToken(), params, handler, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * 兑换奖品
     * @param prize_id
     * @param address_id
     * @param subscriber
     */
    public void exchange(Long prize_id,Long address_id,final Subscriber<HttpResult<String>> subscriber){
        try {
            final HttpResult<String> httpResult = new HttpResult<>();
            Handler handler = new Handler() {
                @Override
                public void handleMessage(Message msg) {
                    try {
                        Result result = (Result) msg.obj;
                        JSONObject json = new JSONObject((String) result.getObject());
                        // The message is read before the status check, so a response without a
                        // message key goes to the catch block even when it succeeded.
                        String message = json.getString("message");
                        // An exchange counts as successful only with status 201, unlike the list
                        // requests, which expect 200.
                        if (Integer.valueOf(json.getInt("status_code")) != 201) {
                            subscriber.onError(new HttpResultException(message));
                            return;
                        }
                        // On success, the server's message becomes the payload passed to onNext.
                        httpResult.setObject(message);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                }
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<>();
            params.put("prize_id", prize_id);
            params.put("address_id", address_id);
            // Sent through postData3 with prize_id and address_id as parameters.
            HttpUtils.postData3(URLConfig.EXCHANGE, UserManager.getInstance().getCurrentUser().getToken(), params, handler, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Private, so instances come only from getInstance.
     */
    private ShoppingMallManager() {}

    /**
     * Synchronized, so concurrent first calls still create only one instance.
     */
    public static synchronized ShoppingMallManager getInstance(){
        if(INSTANCE == null){
            INSTANCE = new ShoppingMallManager();
        }
        return INSTANCE;
    }
}
