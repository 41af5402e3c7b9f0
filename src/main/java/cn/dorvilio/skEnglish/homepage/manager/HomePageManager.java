/*
 * Wraps the app's home-page REST calls. Each public method builds a request, sends it through
 * HttpUtils with a token, and reports the outcome to an RxJava 1 Subscriber as an HttpResult.
 * Every method creates its own anonymous Handler whose handleMessage receives a Message carrying a
 * Result, parses that Result's String payload as JSON, and checks the body's status_code. On the
 * expected code it maps "data" through GsonTool, or reads a message or id, then calls onNext
 * followed by onCompleted. Handlers are built with the no-argument constructor, so they bind to
 * the calling thread's Looper and the callbacks run on that thread.
 */
package cn.dorvilio.skEnglish.homepage.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import cn.dorvilio.skEnglish.base.BaseResult;
import cn.dorvilio.skEnglish.common.bean.HttpResult;
import cn.dorvilio.skEnglish.common.bean.Result;
import cn.dorvilio.skEnglish.common.config.URLConfig;
import cn.dorvilio.skEnglish.common.exception.HttpResultException;
import cn.dorvilio.skEnglish.common.http.HttpUtils;
import cn.dorvilio.skEnglish.common.manager.BaseManager;
import cn.dorvilio.skEnglish.common.manager.ServiceManager;
import cn.dorvilio.skEnglish.common.utils.PublicFunction;
import cn.dorvilio.skEnglish.common.utils.json.GsonTool;
import cn.dorvilio.skEnglish.homepage.bean.BookDetail;
import cn.dorvilio.skEnglish.homepage.bean.Capital;
import cn.dorvilio.skEnglish.homepage.bean.ClassMember;
import cn.dorvilio.skEnglish.homepage.bean.Comment;
import cn.dorvilio.skEnglish.homepage.bean.CoursewareDetail;
import cn.dorvilio.skEnglish.homepage.bean.Dynamic;
import cn.dorvilio.skEnglish.homepage.bean.HomeWorkSideList;
import cn.dorvilio.skEnglish.homepage.bean.MaterialType;
import cn.dorvilio.skEnglish.homepage.bean.MyProject;
import cn.dorvilio.skEnglish.homepage.bean.MyTeam;
import cn.dorvilio.skEnglish.homepage.bean.PointReadListBean;
import cn.dorvilio.skEnglish.homepage.bean.Questions;
import cn.dorvilio.skEnglish.homepage.bean.Ranking;
import cn.dorvilio.skEnglish.homepage.bean.ReadingBook;
import cn.dorvilio.skEnglish.homepage.bean.ReadingBookType;
import cn.dorvilio.skEnglish.homepage.bean.SKChannel;
import cn.dorvilio.skEnglish.homepage.bean.StudentTestDetail;
import cn.dorvilio.skEnglish.homepage.bean.StudentTestPaper;
import cn.dorvilio.skEnglish.homepage.bean.StudyAchievement;
import cn.dorvilio.skEnglish.homepage.bean.StudyTotal;
import cn.dorvilio.skEnglish.homepage.bean.Subjects;
import cn.dorvilio.skEnglish.user.User;
import cn.dorvilio.skEnglish.user.manager.UserManager;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import rx.Subscriber;

/**
 * Holds no per-request state: every method makes a fresh HttpResult and Handler, so overlapping
 * calls never share result objects. Reads expect status_code 200, creates 201 and deletes 204. On
 * a non-success code, most methods pass Result.getWarnMsg() to onError. The create and delete
 * calls that read the body's "message" pass that text instead, or a fixed string.
 */
public class HomePageManager extends BaseManager implements ServiceManager {

    /**
     * Lazily created singleton reference. It is written only inside the synchronized getInstance,
     * so threads racing the first call still receive the same object.
     */
    private static HomePageManager INSTANCE = null;
    /**
     * Public constant holding the class's fully qualified name as text.
     */
    public static final String TAG = "cn.dorvilio.skEnglish.homepage.manager.HomePageManager";

    /**
     * Private, so instances can only come from getInstance.
     */
    private HomePageManager(){

    }

    /**
     * method desc : Get HomePageManager Instance
     * return : HomePageManager
     */
    public synchronized static HomePageManager getInstance(){
        // The first call creates the instance and later calls return it. The static synchronized
        // modifier locks on the class, which makes this check-then-create step atomic.
        if(INSTANCE == null){
            INSTANCE = new HomePageManager();
        }
        return  INSTANCE;
    }

    /**
     * Fetches the school message feed as a list of Dynamic. The current user's token is read only
     * after onStart. If there is no current user, the NullPointerException lands in the outer
     * catch: the trace is printed, and the subscriber has seen onStart but gets no further
     * callback.
     */
    public void getMessageList(Integer pageNo, final Subscriber<HttpResult<List<Dynamic>>> subscriber) {
        try{
            final HttpResult<List<Dynamic>> httpResult = new HttpResult<>();
            // Built on the calling thread, so handleMessage later runs on that thread's Looper.
            // Creating it on a thread without a Looper throws, and the outer catch swallows that
            // before onStart is reached.
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    try{
                        // The payload must be the raw response body as a String. Any other type
                        // fails the cast below and ends in the catch.
                        Result responseObj = (Result) msg.obj;
                        List<Dynamic> list = new ArrayList<>();
                        JSONObject json =new JSONObject((String)responseObj.getObject());
                        // The body's status_code decides success, not the transport status. getInt
                        // throws when the key is missing, which also ends in the catch. Example:
                        // {"status_code":200,"data":[...]} continues, while {"status_code":401}
                        // goes to onError with the Result's warning message.
                        Integer retStatus = json.getInt("status_code");
                        if(retStatus!=200){
                            subscriber.onError(new HttpResultException(responseObj.getWarnMsg()));
                            return;
                        }
                        // getJSONArray throws instead of returning null when data is absent or not
                        // an array, so that case ends in the catch. An empty array gives an empty
                        // list.
                        JSONArray jarr=json.getJSONArray("data");
                        if(jarr!=null){
                            list = GsonTool.gson2List(jarr.toString(), Dynamic.class);
                        }
                        httpResult.setObject(list);
                        // One onNext followed by onCompleted, so each request emits at most one
                        // result.
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    }catch (Exception e) {
                        // Any parse, cast or mapping failure is printed and reported with a fixed
                        // request-failed message. The subscriber never sees the underlying
                        // exception.
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                };
            };
            // Called only after the Handler exists, so a failed Handler construction leaves the
            // subscriber untouched.
            subscriber.onStart();
            Map<String, Object> params = new HashMap<String, Object>();
            // Every HttpUtils call in this class passes the Handler together with the literal 1,
            // unchanged.
            HttpUtils.getData(URLConfig.SCHOOL_MESSAGE, UserManager.getInstance().getCurrentUser().getToken(), params, handler, 1);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Lists the comments on message msgId as Comment objects. This is the only reader that takes
     * its token from the caller rather than from UserManager, so it works even when no current
     * user is set.
     */
    public void getCommentList(Long msgId,String token, final Subscriber<HttpResult<List<Comment>>> subscriber) {
        try{
            final HttpResult<List<Comment>> httpResult = new HttpResult<>();
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    try{
                        Result responseObj = (Result) msg.obj;
                        List<Comment> list = new ArrayList<>();
                        JSONObject json =new JSONObject((String)responseObj.getObject());
                        Integer retStatus = json.getInt("status_code");
                        if(retStatus!=200){
                            subscriber.onError(new HttpResultException(responseObj.getWarnMsg()));
                            return;
                        }
                        JSONArray jarr=json.getJSONArray("data");
                        if(jarr!=null){
                            list = GsonTool.gson2List(jarr.toString(), Comment.class);
                        }
                        httpResult.setObject(list);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    }catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                };
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<String, Object>();
            // The Long id is put into the map as given. HashMap accepts null values, so a null
            // msgId is still sent under message_id.
            params.put("message_id",msgId);
            HttpUtils.getData(URLConfig.COMMENT_LIST, token, params, handler, 1);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts a comment on message msgId as the current student and reports the server's "message"
     * text. It uses the same URL constant that getCommentList reads from, but sends with postData3
     * instead of getData. Success is status_code 201. Any other code reports a fixed send-failed
     * message instead of the server's text.
     */
    public void postComment(Long msgId, String content, final Subscriber<HttpResult<String>> subscriber) {
        try{
            final HttpResult<String> httpResult = new HttpResult<>();
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    try{
                        Result responseObj = (Result) msg.obj;
                        JSONObject json =new JSONObject((String)responseObj.getObject());
                        // "message" is read before the status check, so a body without it ends in
                        // the catch whatever its status_code.
                        String retContent = json.getString("message");
                        Integer retStatus = json.getInt("status_code");
                        // Only 201 counts as success here. A 200 response is treated as a failed
                        // send.
                        if(retStatus!=201){
                            subscriber.onError(new HttpResultException("发送失败"));
                            return;
                        }
                        httpResult.setObject(retContent);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    }catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                };
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("message_id",msgId);
            params.put("content", content);
            // student_id and the token come from two separate getCurrentUser calls. A null current
            // user throws here, after onStart has already run.
            params.put("student_id", UserManager.getInstance().getCurrentUser().getId());
            HttpUtils.postData3(URLConfig.COMMENT_LIST, UserManager.getInstance().getCurrentUser().getToken(), params, handler, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Deletes a comment by its own id (msgId), sent in the path. Success is status_code 204, and the server's "message"
     * string is passed to onNext on success and to onError otherwise. The current user is read
     * once, before the Handler is built, so its token is fixed at call time.
     */
    public void deleteComment(Long msgId, final Subscriber<HttpResult<String>> subscriber) {
        try{
            final HttpResult<String> httpResult = new HttpResult<>();
            final User currentUser = UserManager.getInstance().getCurrentUser();
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    try{
                        Result responseObj = (Result) msg.obj;
                        JSONObject json =new JSONObject((String)responseObj.getObject());
                        // "message" is read before the status is checked, so even a 204 body must
                        // carry a message key, or the call ends in the catch.
                        String retMessage = json.getString("message");
                        Integer retStatus = json.getInt("status_code");
                        if(retStatus!=204){
                            subscriber.onError(new HttpResultException(retMessage));
                            return;
                        }
                        httpResult.setObject(retMessage);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    }catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                };
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("message_id",msgId);
            // msgId is appended to the URL and also placed in the params map. For id 42, the URL
            // is DELETE_COMMENT followed by "42". The token comes from the User captured above.
            HttpUtils.deleteData(URLConfig.DELETE_COMMENT + msgId, currentUser.getToken(), params, handler, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Records a like on message msgId for the current student. Success is status_code 201. Both
     * success and failure carry the server's "message" text, which is read before the status
     * check.
     */
    public void postPraise(Long msgId, final Subscriber<HttpResult<String>> subscriber) {
        try{
            final HttpResult<String> httpResult = new HttpResult<>();
            final User currentUser = UserManager.getInstance().getCurrentUser();
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    try{
                        Result responseObj = (Result) msg.obj;
                        JSONObject json =new JSONObject((String)responseObj.getObject());
                        String retContent = json.getString("message");
                        Integer retStatus = json.getInt("status_code");
                        if(retStatus!=201){
                            subscriber.onError(new HttpResultException(retContent));
                            return;
                        }
                        httpResult.setObject(retContent);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    }catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                };
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("message_id",msgId);
            // student_id comes from a fresh getCurrentUser call, while the token on the next line
            // comes from the currentUser captured at the start. A null user makes this line throw
            // after onStart.
            params.put("student_id", UserManager.getInstance().getCurrentUser().getId());
            HttpUtils.postData3(URLConfig.PRAISE, currentUser.getToken(), params, handler, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Removes the current student's like on message msgId by sending message_id and student_id in
     * the params of a delete request to a fixed URL. deleteComment, by contrast, puts the id in
     * the path. Success is 204 and carries the server's message. Any other status reports a fixed
     * submit-failed message.
     */
    public void deletePraise(Long msgId, final Subscriber<HttpResult<String>> subscriber) {
        try{
            final HttpResult<String> httpResult = new HttpResult<>();
            final User currentUser = UserManager.getInstance().getCurrentUser();
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    try{
                        Result responseObj = (Result) msg.obj;
                        JSONObject json =new JSONObject((String)responseObj.getObject());
                        String retContent = json.getString("message");
                        Integer retStatus = json.getInt("status_code");
                        // Only 204 counts as success, matching the delete requests in
                        // deleteComment.
                        if(retStatus!=204){
                            subscriber.onError(new HttpResultException("提交失败"));
                            return;
                        }
                        httpResult.setObject(retContent);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    }catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                };
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("message_id",msgId);
            params.put("student_id", UserManager.getInstance().getCurrentUser().getId());
            HttpUtils.deleteData(URLConfig.DELETE_PRAISE, currentUser.getToken(), params, handler, 1);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Loads the teams of the current user as MyTeam objects. Only the token identifies whose teams
     * are returned, and the parameter map is empty.
     */
    public void getMyTeam(final Subscriber<HttpResult<List<MyTeam>>> subscriber) {
        try{
            final HttpResult<List<MyTeam>> httpResult = new HttpResult<>();
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    try{
                        Result responseObj = (Result) msg.obj;
                        List<MyTeam> list = new ArrayList<>();
                        JSONObject json =new JSONObject((String)responseObj.getObject());
                        Integer retStatus = json.getInt("status_code");
                        if(retStatus!=200){
                            subscriber.onError(new HttpResultException(responseObj.getWarnMsg()));
                            return;
                        }
                        JSONArray jarr=json.getJSONArray("data");
                        if(jarr!=null){
                            list = GsonTool.gson2List(jarr.toString(), MyTeam.class);
                        }
                        httpResult.setObject(list);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    }catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                };
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<String, Object>();
            HttpUtils.getData(URLConfig.GET_MY_TEAM, UserManager.getInstance().getCurrentUser().getToken(), params, handler, 1);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Lists the members of team teamId as ClassMember objects. It follows the same parse path as
     * getMyTeam, with team_id added to the params.
     */
    public void getClassMember(Long teamId, final Subscriber<HttpResult<List<ClassMember>>> subscriber) {
        try{
            final HttpResult<List<ClassMember>> httpResult = new HttpResult<>();
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    try{
                        Result responseObj = (Result) msg.obj;
                        List<ClassMember> list = new ArrayList<>();
                        JSONObject json =new JSONObject((String)responseObj.getObject());
                        Integer retStatus = json.getInt("status_code");
                        if(retStatus!=200){
                            subscriber.onError(new HttpResultException(responseObj.getWarnMsg()));
                            return;
                        }
                        JSONArray jarr=json.getJSONArray("data");
                        if(jarr!=null){
                            list = GsonTool.gson2List(jarr.toString(), ClassMember.class);
                        }
                        httpResult.setObject(list);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    }catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                };
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("team_id", teamId);
            HttpUtils.getData(URLConfig.GET_MEMBER_LIST, UserManager.getInstance().getCurrentUser().getToken(), params, handler, 1);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches the ranking list as Ranking objects with an empty parameter map. Success requires
     * status_code 200 and a data array.
     */
    public void getRankingList(final Subscriber<HttpResult<List<Ranking>>> subscriber) {
        try{
            final HttpResult<List<Ranking>> httpResult = new HttpResult<>();
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    try{
                        Result responseObj = (Result) msg.obj;
                        List<Ranking> list = new ArrayList<>();
                        JSONObject json =new JSONObject((String)responseObj.getObject());
                        Integer retStatus = json.getInt("status_code");
                        if(retStatus!=200){
                            subscriber.onError(new HttpResultException(responseObj.getWarnMsg()));
                            return;
                        }
                        JSONArray jarr=json.getJSONArray("data");
                        if(jarr!=null){
                            list = GsonTool.gson2List(jarr.toString(), Ranking.class);
                        }
                        httpResult.setObject(list);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    }catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                };
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<String, Object>();
            HttpUtils.getData(URLConfig.GET_RANKING_LIST, UserManager.getInstance().getCurrentUser().getToken(), params, handler, 1);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Lists channels as SKChannel objects. type is forwarded unchanged under the type key; this
     * class gives its values no meaning.
     */
    public void getChannelList(Integer type, final Subscriber<HttpResult<List<SKChannel>>> subscriber) {
        try{
            final HttpResult<List<SKChannel>> httpResult = new HttpResult<>();
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    try{
                        Result responseObj = (Result) msg.obj;
                        List<SKChannel> list = new ArrayList<>();
                        JSONObject json =new JSONObject((String)responseObj.getObject());
                        Integer retStatus = json.getInt("status_code");
                        if(retStatus!=200){
                            subscriber.onError(new HttpResultException(responseObj.getWarnMsg()));
                            return;
                        }
                        JSONArray jarr=json.getJSONArray("data");
                        if(jarr!=null){
                            list = GsonTool.gson2List(jarr.toString(), SKChannel.class);
                        }
                        httpResult.setObject(list);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    }catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                };
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("type", type);
            HttpUtils.getData(URLConfig.GET_CHANNEL_LIST, UserManager.getInstance().getCurrentUser().getToken(), params, handler, 1);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Lists the reading-book categories for material materialId as ReadingBookType objects. A null
     * materialId is still put into the map.
     */
    public void getReadingBookType(Integer materialId, final Subscriber<HttpResult<List<ReadingBookType>>> subscriber) {
        try{
            final HttpResult<List<ReadingBookType>> httpResult = new HttpResult<>();
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    try{
                        Result responseObj = (Result) msg.obj;
                        List<ReadingBookType> list = new ArrayList<>();
                        JSONObject json =new JSONObject((String)responseObj.getObject());
                        Integer retStatus = json.getInt("status_code");
                        if(retStatus!=200){
                            subscriber.onError(new HttpResultException(responseObj.getWarnMsg()));
                            return;
                        }
                        JSONArray jarr=json.getJSONArray("data");
                        if(jarr!=null){
                            list = GsonTool.gson2List(jarr.toString(), ReadingBookType.class);
                        }
                        httpResult.setObject(list);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    }catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                };
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("material_id", materialId);
            HttpUtils.getData(URLConfig.GET_READING_BOOK_TYPE, UserManager.getInstance().getCurrentUser().getToken(), params, handler, 1);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches one page of books in category materialCategoryId. This is the only reader that also
     * copies pagination. When the body has a pagination object, it is mapped to
     * BaseResult.Pagination and set on the same HttpResult. Without that key, the HttpResult keeps
     * its default pagination.
     */
    public void getReadingBookList(int pageNo, long materialCategoryId, final Subscriber<HttpResult<List<ReadingBook>>> subscriber) {
        try{
            final HttpResult<List<ReadingBook>> httpResult = new HttpResult<>();
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    try{
                        Result responseObj = (Result) msg.obj;
                        List<ReadingBook> list = new ArrayList<>();
                        JSONObject json =new JSONObject((String)responseObj.getObject());
                        Integer retStatus = json.getInt("status_code");
                        if(retStatus!=200){
                            subscriber.onError(new HttpResultException(responseObj.getWarnMsg()));
                            return;
                        }
                        JSONArray jarr=json.getJSONArray("data");
                        if(jarr!=null){
                            list = GsonTool.gson2List(jarr.toString(), ReadingBook.class);
                        }
                        httpResult.setObject(list);
                        // has() guards the lookup, so a missing pagination is not an error. A
                        // pagination value that exists but is not an object makes getJSONObject
                        // throw into the catch, and the list is then lost as well.
                        if(json.has("pagination")){
                            httpResult.setPagination(GsonTool.gson2Object(json.getJSONObject("pagination").toString(), BaseResult.Pagination.class));
                        }
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    }catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                };
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<String, Object>();
            // Both arguments are primitives, boxed as they go into the map, so neither key can be
            // null.
            params.put("page", pageNo);
            params.put("material_category_id", materialCategoryId);
            HttpUtils.getData(URLConfig.GET_BOOK_LIST, UserManager.getInstance().getCurrentUser().getToken(), params, handler, 1);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches the current student's test papers as StudentTestPaper objects through the shared
     * list-parsing path. The data must be an array, and success needs status_code 200.
     */
    public void getStudentTestList(long categoryId, int pageNo, final Subscriber<HttpResult<List<StudentTestPaper>>> subscriber) {
        try{
            final HttpResult<List<StudentTestPaper>> httpResult = new HttpResult<>();
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    try{
                        Result responseObj = (Result) msg.obj;
                        List<StudentTestPaper> list = new ArrayList<>();
                        JSONObject json =new JSONObject((String)responseObj.getObject());
                        Integer retStatus = json.getInt("status_code");
                        if(retStatus!=200){
                            subscriber.onError(new HttpResultException(responseObj.getWarnMsg()));
                            return;
                        }
                        JSONArray jarr=json.getJSONArray("data");
                        if(jarr!=null){
                            list = GsonTool.gson2List(jarr.toString(), StudentTestPaper.class);
                        }
                        httpResult.setObject(list);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    }catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                };
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<String, Object>();
            HttpUtils.getData(URLConfig.GET_STUDENT_TEST_LIST, UserManager.getInstance().getCurrentUser().getToken(), params, handler, 1);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches a test's content as a list of StudentTestDetail, so data must be an array even
     * though a single test is requested.
     */
    public void getStudentTestDetail(long categoryId, final Subscriber<HttpResult<List<StudentTestDetail>>> subscriber) {
        try{
            final HttpResult<List<StudentTestDetail>> httpResult = new HttpResult<>();
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    try{
                        Result responseObj = (Result) msg.obj;
                        List<StudentTestDetail> list = new ArrayList<>();
                        JSONObject json =new JSONObject((String)responseObj.getObject());
                        Integer retStatus = json.getInt("status_code");
                        if(retStatus!=200){
                            subscriber.onError(new HttpResultException(responseObj.getWarnMsg()));
                            return;
                        }
                        JSONArray jarr=json.getJSONArray("data");
                        if(jarr!=null){
                            list = GsonTool.gson2List(jarr.toString(), StudentTestDetail.class);
                        }
                        httpResult.setObject(list);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    }catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                };
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<String, Object>();
            // categoryId is appended to the URL. For 15, the request goes to
            // GET_STUDENT_TEST_DETAIL followed by "15", with an empty parameter map.
            HttpUtils.getData(URLConfig.GET_STUDENT_TEST_DETAIL + categoryId, UserManager.getInstance().getCurrentUser().getToken(), params, handler, 1);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Submits a student's answers for one test and reports the score. Each Subjects becomes
     * {question_id, answer}, where answer joins that subject's question answers with commas. The
     * whole set goes under answers, next to student_test_relation_id, which takes the categoryId
     * argument. The body is sent as a JSONObject through postData4. Success is status_code 200.
     */
    public void studentTestSubmit(long categoryId, List<Subjects> subjects, final Subscriber<HttpResult<Integer>> subscriber) {
        try{
            final HttpResult<Integer> httpResult = new HttpResult<>();
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    try{
                        Result responseObj = (Result) msg.obj;
                        Integer integer = 0;
                        List<ReadingBookType> list = new ArrayList<>();
                        JSONObject json =new JSONObject((String)responseObj.getObject());
                        Integer retStatus = json.getInt("status_code");
                        if(retStatus!=200){
                            subscriber.onError(new HttpResultException(responseObj.getWarnMsg()));
                            return;
                        }
                        JSONObject jobj=json.getJSONObject("data");
                        if(jobj!=null){
                            // data must be an object holding an integer score. A missing data or
                            // score throws into the catch, so the subscriber receives onError
                            // instead of a zero score.
                            integer = jobj.getInt("score");
                        }
                        httpResult.setObject(integer);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    }catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                };
            };
            // Answers are built before onStart. A null subjects list, or a subject whose questions
            // list is null, throws into the outer catch before the subscriber is started.
            JSONArray ansJsonArr = new JSONArray();
            for(int i = 0; i < subjects.size(); i++){
                JSONObject ansJson = new JSONObject();
                ansJson.put("question_id", subjects.get(i).getSubject_id());
                // answers of one subject are joined with commas
                StringBuilder stringBuilder = new StringBuilder();
                List<Questions> questionses = subjects.get(i).getQuestions();
                // The separator is skipped after the last item. Answers A, C, B give "A,C,B"; one
                // answer gives just that answer; no questions give "". StringBuilder appends a
                // null answer as the text null.
                for(int j = 0; j < questionses.size(); j++){
                    if(j != questionses.size() - 1){
                        stringBuilder.append(questionses.get(j).getAnswer());
                        stringBuilder.append(",");
                    }else {
                        stringBuilder.append(questionses.get(j).getAnswer());
                    }
                }
                ansJson.put("answer", stringBuilder);
                ansJsonArr.put(ansJson);
            }
            subscriber.onStart();
            JSONObject imagesJsonObj = new JSONObject();
            // The test is identified under student_test_relation_id, which takes the value the
            // caller passed as categoryId.
            imagesJsonObj.put("student_test_relation_id", categoryId);
            imagesJsonObj.put("answers", ansJsonArr);
            // postData4 takes the assembled JSONObject as the request body, instead of the
            // parameter map the other senders use.
            HttpUtils.postData4(URLConfig.STUDENT_TEST_SUBMIT, UserManager.getInstance().getCurrentUser().getToken(), imagesJsonObj, handler, 1);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Creates a work titled title in material category type and picks the upload by type. Type 12
     * uploads the first entry's record file and type 14 the first entry's video file, both via
     * post_file under the multipart field name file. Type 13 posts every entry's text and colour
     * attribute as a texts array through postData3. Any other type starts the subscriber but sends
     * nothing. Success is status_code 201.
     */
    public void createWorks(final Context context, String title, int type, List<HomeWorkSideList> list, final Subscriber<HttpResult<String>> subscriber) {
        try{
            final HttpResult<String> httpResult = new HttpResult<>();
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    try{
                        Result responseObj = (Result) msg.obj;
                        Integer integer = 0;
                        JSONObject json =new JSONObject((String)responseObj.getObject());
                        Integer retStatus = json.getInt("status_code");
                        if(retStatus!=201){
                            subscriber.onError(new HttpResultException(responseObj.getWarnMsg()));
                            return;
                        }
                        // On success, onNext carries the Result's warning message, not a field of
                        // the response body.
                        httpResult.setObject(responseObj.getWarnMsg());
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    }catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                };
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("title", title);
            params.put("material_category_id", type);
            switch (type){
                case 12:
                    // Only list.get(0) is used. An empty list throws IndexOutOfBoundsException
                    // into the outer catch, after onStart has run.
                    File recordFile = list.get(0).getRecordFile();
                    HttpUtils.post_file(context, URLConfig.CREATE_PROJECT, UserManager.getInstance().getCurrentUser().getToken(), params, "file", recordFile, handler, 1);
                    break;
                case 13:
                    // Example: two entries with texts "Hi" and "Bye" and attributes c1 and c2
                    // produce texts [{text:"Hi",attribute:c1},{text:"Bye",attribute:c2}], in list
                    // order.
                    JSONArray imagesJsonArr = new JSONArray();
                    for(int i = 0; i < list.size(); i++){
                        JSONObject imagesJsonObj = new JSONObject();
                        imagesJsonObj.put("text", list.get(i).getWrittingContent());
                        imagesJsonObj.put("attribute", list.get(i).getWrittingContentColor());
                        imagesJsonArr.put(imagesJsonObj);
                    }
                    // The JSONArray object itself is stored in the map, next to title and
                    // material_category_id. postData3 decides how it is serialised.
                    params.put("texts", imagesJsonArr);
                    HttpUtils.postData3(URLConfig.CREATE_PROJECT, UserManager.getInstance().getCurrentUser().getToken(), params, handler, 1);
                    break;
                case 14:
                    // Same rule as type 12: only the first entry is read, here for its video file.
                    File videoFile = list.get(0).getVideoFile();
                    HttpUtils.post_file(context, URLConfig.CREATE_PROJECT, UserManager.getInstance().getCurrentUser().getToken(), params, "file", videoFile, handler, 1);
                    break;
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Lists material types as MaterialType objects. Nothing in the request depends on the user
     * except the token.
     */
    public void getMaterialType(final Subscriber<HttpResult<List<MaterialType>>> subscriber) {
        try{
            final HttpResult<List<MaterialType>> httpResult = new HttpResult<>();
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    try{
                        Result responseObj = (Result) msg.obj;
                        List<MaterialType> list = new ArrayList<>();
                        JSONObject json =new JSONObject((String)responseObj.getObject());
                        Integer retStatus = json.getInt("status_code");
                        if(retStatus!=200){
                            subscriber.onError(new HttpResultException(responseObj.getWarnMsg()));
                            return;
                        }
                        JSONArray jarr=json.getJSONArray("data");
                        if(jarr!=null){
                            list = GsonTool.gson2List(jarr.toString(), MaterialType.class);
                        }
                        httpResult.setObject(list);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    }catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                };
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<String, Object>();
            HttpUtils.getData(URLConfig.GET_MATERIAL_TYPE, UserManager.getInstance().getCurrentUser().getToken(), params, handler, 1);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches one book, with abumId appended to the URL, and maps data as a single BookDetail
     * object instead of a list. data must be a JSON object; an array or a missing key throws into
     * the catch.
     */
    public void getBookDetail(long abumId, final Subscriber<HttpResult<BookDetail>> subscriber) {
        try{
            final HttpResult<BookDetail> httpResult = new HttpResult<>();
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    try{
                        Result responseObj = (Result) msg.obj;
                        BookDetail bookDetail = new BookDetail();
                        JSONObject json =new JSONObject((String)responseObj.getObject());
                        Integer retStatus = json.getInt("status_code");
                        if(retStatus!=200){
                            subscriber.onError(new HttpResultException(responseObj.getWarnMsg()));
                            return;
                        }
                        JSONObject jobj=json.getJSONObject("data");
                        if(jobj!=null){
                            bookDetail = GsonTool.gson2Object(jobj.toString(), BookDetail.class);
                        }
                        httpResult.setObject(bookDetail);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    }catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                };
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<String, Object>();
            HttpUtils.getData(URLConfig.GET_BOOK_DETAIL + abumId, UserManager.getInstance().getCurrentUser().getToken(), params, handler, 1);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches one courseware item, with cousewareId appended to the URL, as a single
     * CoursewareDetail. It follows the same single-object path as getBookDetail.
     */
    public void getCourseware(long cousewareId, final Subscriber<HttpResult<CoursewareDetail>> subscriber) {
        try{
            final HttpResult<CoursewareDetail> httpResult = new HttpResult<>();
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    try{
                        Result responseObj = (Result) msg.obj;
                        CoursewareDetail coursewareDetail = new CoursewareDetail();
                        JSONObject json =new JSONObject((String)responseObj.getObject());
                        Integer retStatus = json.getInt("status_code");
                        if(retStatus!=200){
                            subscriber.onError(new HttpResultException(responseObj.getWarnMsg()));
                            return;
                        }
                        JSONObject jobj=json.getJSONObject("data");
                        if(jobj!=null){
                            coursewareDetail = GsonTool.gson2Object(jobj.toString(), CoursewareDetail.class);
                        }
                        httpResult.setObject(coursewareDetail);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    }catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                };
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<String, Object>();
            HttpUtils.getData(URLConfig.GET_COURSEWARE + cousewareId, UserManager.getInstance().getCurrentUser().getToken(), params, handler, 1);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Fetches the point-read entries for one image of a courseware. Both courseware_id and
     * image_id are sent as params, and the result is a list of PointReadListBean.
     */
    public void getPointReadList(long cousewareId, long imageId, final Subscriber<HttpResult<List<PointReadListBean>>> subscriber) {
        try{
            final HttpResult<List<PointReadListBean>> httpResult = new HttpResult<>();
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    try{
                        Result responseObj = (Result) msg.obj;
                        List<PointReadListBean> list = new ArrayList<>();
                        JSONObject json =new JSONObject((String)responseObj.getObject());
                        Integer retStatus = json.getInt("status_code");
                        if(retStatus!=200){
                            subscriber.onError(new HttpResultException(responseObj.getWarnMsg()));
                            return;
                        }
                        JSONArray jarr=json.getJSONArray("data");
                        if(jarr!=null){
                            list = GsonTool.gson2List(jarr.toString(), PointReadListBean.class);
                        }
                        httpResult.setObject(list);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    }catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                };
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("courseware_id",cousewareId);
            params.put("image_id", imageId);
            HttpUtils.getData(URLConfig.GET_POINT_READ_LIST, UserManager.getInstance().getCurrentUser().getToken(), params, handler, 1);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Lists the current user's works as MyProject objects. Only the token identifies the user, and
     * the parameter map is empty.
     */
    public void getMyWorks(final Subscriber<HttpResult<List<MyProject>>> subscriber) {
        try{
            final HttpResult<List<MyProject>> httpResult = new HttpResult<>();
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    try{
                        Result responseObj = (Result) msg.obj;
                        List<MyProject> list = new ArrayList<>();
                        JSONObject json =new JSONObject((String)responseObj.getObject());
                        Integer retStatus = json.getInt("status_code");
                        if(retStatus!=200){
                            subscriber.onError(new HttpResultException(responseObj.getWarnMsg()));
                            return;
                        }
                        JSONArray jarr=json.getJSONArray("data");
                        if(jarr!=null){
                            list = GsonTool.gson2List(jarr.toString(), MyProject.class);
                        }
                        httpResult.setObject(list);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    }catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                };
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<String, Object>();
            HttpUtils.getData(URLConfig.GET_MY_PROJECT, UserManager.getInstance().getCurrentUser().getToken(), params, handler, 1);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Registers a share of item itemId with share type shareType and returns the new record's id.
     * Success is status_code 201. Failures pass the server's "message", which must be present even
     * on success because it is read first.
     */
    public void createShare(Integer shareType, long itemId, final Subscriber<HttpResult<Long>> subscriber) {
        try{
            final HttpResult<Long> httpResult = new HttpResult<>();
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    try{
                        Result responseObj = (Result) msg.obj;
                        Long id = 0l;
                        JSONObject json =new JSONObject((String)responseObj.getObject());
                        String retMessage = json.getString("message");
                        Integer retStatus = json.getInt("status_code");
                        if(retStatus!=201){
                            subscriber.onError(new HttpResultException(retMessage));
                            return;
                        }
                        JSONArray jarr=json.getJSONArray("data");
                        if(jarr != null){
                            // jarr.get(0) throws when data is an empty array, so a 201 with no
                            // records ends in the catch. The element must be a JSONObject, or the
                            // cast fails the same way.
                            JSONObject jobj = (JSONObject) jarr.get(0);
                            if(jobj != null){
                                // The id is read as an int and widened to long. For example,
                                // {"data":[{"id":57}]} yields 57L.
                                id = (long) jobj.getInt("id");
                            }
                        }
                        httpResult.setObject(id);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    }catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                };
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("share_type",shareType);
            params.put("item_id", itemId);
            HttpUtils.postData3(URLConfig.CREATE_SHARE, UserManager.getInstance().getCurrentUser().getToken(), params, handler, 1);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts type and itemId to the capital endpoint. Success is status_code 201, and onNext then
     * always carries 0 as the Long result. A failure passes the server's message to onError.
     */
    public void addCapital(String type, long itemId, final Subscriber<HttpResult<Long>> subscriber) {
        try{
            final HttpResult<Long> httpResult = new HttpResult<>();
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    try{
                        Result responseObj = (Result) msg.obj;
                        Long id = 0l;
                        JSONObject json =new JSONObject((String)responseObj.getObject());
                        String retMessage = json.getString("message");
                        Integer retStatus = json.getInt("status_code");
                        if(retStatus!=201){
                            subscriber.onError(new HttpResultException(retMessage));
                            return;
                        }
                        httpResult.setObject(id);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    }catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                };
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("type",type);
            params.put("item_id", itemId);
            HttpUtils.postData3(URLConfig.ADD_CAPITAL, UserManager.getInstance().getCurrentUser().getToken(), params, handler, 1);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads a single Capital object with a GET to the same URL constant that addCapital posts to.
     * data must be an object, or the call ends in the catch.
     */
    public void getCapital(final Subscriber<HttpResult<Capital>> subscriber) {
        try{
            final HttpResult<Capital> httpResult = new HttpResult<>();
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    try{
                        Result responseObj = (Result) msg.obj;
                        Capital list = new Capital();
                        JSONObject json =new JSONObject((String)responseObj.getObject());
                        Integer retStatus = json.getInt("status_code");
                        if(retStatus!=200){
                            subscriber.onError(new HttpResultException(responseObj.getWarnMsg()));
                            return;
                        }
                        JSONObject jsonObj=json.getJSONObject("data");
                        if(jsonObj!=null){
                            list = GsonTool.gson2Object(jsonObj.toString(), Capital.class);
                        }
                        httpResult.setObject(list);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    }catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                };
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<String, Object>();
            HttpUtils.getData(URLConfig.ADD_CAPITAL, UserManager.getInstance().getCurrentUser().getToken(), params, handler, 1);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads the study-achievement summary as a single StudyAchievement object. It uses the same
     * single-object path as getCapital, with an empty parameter map.
     */
    public void getStudyAchievement(final Subscriber<HttpResult<StudyAchievement>> subscriber) {
        try{
            final HttpResult<StudyAchievement> httpResult = new HttpResult<>();
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    try{
                        Result responseObj = (Result) msg.obj;
                        StudyAchievement list = new StudyAchievement();
                        JSONObject json =new JSONObject((String)responseObj.getObject());
                        Integer retStatus = json.getInt("status_code");
                        if(retStatus!=200){
                            subscriber.onError(new HttpResultException(responseObj.getWarnMsg()));
                            return;
                        }
                        JSONObject jsonObj=json.getJSONObject("data");
                        if(jsonObj!=null){
                            list = GsonTool.gson2Object(jsonObj.toString(), StudyAchievement.class);
                        }
                        httpResult.setObject(list);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    }catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                };
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<String, Object>();
            HttpUtils.getData(URLConfig.GET_STUDY_ACHIEVEMENT, UserManager.getInstance().getCurrentUser().getToken(), params, handler, 1);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads the study totals for a period as one StudyTotal object. time is sent unchanged under
     * month, so its format is whatever the caller supplies.
     */
    public void getStudyTotal(String time, final Subscriber<HttpResult<StudyTotal>> subscriber) {
        try{
            final HttpResult<StudyTotal> httpResult = new HttpResult<>();
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    try{
                        Result responseObj = (Result) msg.obj;
                        StudyTotal list = new StudyTotal();
                        JSONObject json =new JSONObject((String)responseObj.getObject());
                        Integer retStatus = json.getInt("status_code");
                        if(retStatus!=200){
                            subscriber.onError(new HttpResultException(responseObj.getWarnMsg()));
                            return;
                        }
                        JSONObject jsonObj=json.getJSONObject("data");
                        if(jsonObj!=null){
                            list = GsonTool.gson2Object(jsonObj.toString(), StudyTotal.class);
                        }
                        httpResult.setObject(list);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    }catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                };
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("month",time);
            HttpUtils.getData(URLConfig.GET_STUDY_TOTAL, UserManager.getInstance().getCurrentUser().getToken(), params, handler, 1);

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Posts a study record with type, item id and duration, and passes the server's "message" to
     * onNext when status_code is 201. The request is sent only if a current user with a token
     * exists. Otherwise the subscriber has been started and nothing further happens.
     */
    public void createStudySign(int type, long itemId, long duration, final Subscriber<HttpResult<String>> subscriber) {
        try{
            final HttpResult<String> httpResult = new HttpResult<>();
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    try{
                        Result responseObj = (Result) msg.obj;
                        JSONObject json =new JSONObject((String)responseObj.getObject());
                        String retMessage = json.getString("message");
                        Integer retStatus = json.getInt("status_code");
                        if(retStatus!=201){
                            return;
                        }
                        httpResult.setObject(retMessage);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    }catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                };
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("type", type);
            params.put("item_id", itemId);
            params.put("duration", duration);
            // A study_date from PublicFunction.getNowDate() is added only when itemId is 0.
            // Example: itemId 0 with duration 120 sends study_date; itemId 8 with duration 120
            // does not.
            if(itemId == 0l){
                params.put("study_date", PublicFunction.getNowDate());
            }

            // Checks both the user and the token before sending, so a missing user skips the
            // request instead of throwing. getCurrentUser is called twice here and once more for
            // the send.
            if(UserManager.getInstance().getCurrentUser() != null && UserManager.getInstance().getCurrentUser().getToken() != null){
                HttpUtils.postData3(URLConfig.CREATE_STUDY_SIGN, UserManager.getInstance().getCurrentUser().getToken(), params, handler, 1);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Uploads a recording file under the multipart field name file and reports the id the server
     * assigns. status_code is not checked: the top-level id field decides success. A body without
     * id throws into the catch.
     */
    public void postDubbing(Context context, File file, final Subscriber<HttpResult<Long>> subscriber) {
        try{
            final HttpResult<Long> httpResult = new HttpResult<>();
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    try{
                        Result responseObj = (Result) msg.obj;
                        Long id = 0l;
                        JSONObject json =new JSONObject((String)responseObj.getObject());
                        // The id is read from the top level of the body, not from a data object.
                        // For example, {"id":305} yields 305L.
                        id = json.getLong("id");
                        httpResult.setObject(id);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    }catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                };
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<String, Object>();
            // Like createStudySign, the upload is skipped when there is no current user or token,
            // leaving the subscriber started with no further callback.
            if(UserManager.getInstance().getCurrentUser() != null && UserManager.getInstance().getCurrentUser().getToken() != null){
                HttpUtils.post_file(context, URLConfig.POST_RECORDING_URL, UserManager.getInstance().getCurrentUser().getToken(), params, "file", file, handler, 1);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Links sound files to courseware items and posts them under sounds, with courseware_id taken
     * from item_id. For each index i, imageIds.get(i) becomes item_id and sounds.get(i) becomes
     * file_id. Success is 201 and reports the server's message. Other codes pass that message to
     * onError.
     */
    public void addRecord(long item_id, List<Long> imageIds, List<Long> sounds, final Subscriber<HttpResult<String>> subscriber) {
        try{
            final HttpResult<String> httpResult = new HttpResult<>();
            Handler handler = new Handler() {
                public void handleMessage(Message msg) {
                    try{
                        Result responseObj = (Result) msg.obj;
                        JSONObject json =new JSONObject((String)responseObj.getObject());
                        String retMessage = json.getString("message");
                        Integer retStatus = json.getInt("status_code");
                        if(retStatus!=201){
                            subscriber.onError(new HttpResultException(retMessage));
                            return;
                        }
                        httpResult.setObject(retMessage);
                        subscriber.onNext(httpResult);
                        subscriber.onCompleted();
                    }catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onCompleted();
                        subscriber.onError(new HttpResultException("请求失败"));
                    }
                };
            };
            subscriber.onStart();
            Map<String, Object> params = new HashMap<String, Object>();
            JSONArray jaarr = new JSONArray();
            // The loop runs over sounds, so imageIds must be at least as long. A shorter imageIds
            // throws IndexOutOfBoundsException into the outer catch after onStart, and extra
            // imageIds are ignored. Example: imageIds [7, 9] with sounds [31, 32] give
            // [{item_id:7,file_id:31},{item_id:9,file_id:32}].
            for(int i = 0; i < sounds.size(); i++){
                JSONObject jobj = new JSONObject();
                jobj.put("item_id", imageIds.get(i));
                jobj.put("file_id", sounds.get(i));
                jaarr.put(jobj);
            }
            params.put("sounds", jaarr);
            params.put("courseware_id", item_id);
            // Sent only when a current user with a token exists. Otherwise the request is skipped
            // after onStart, with no further callback.
            if(UserManager.getInstance().getCurrentUser() != null && UserManager.getInstance().getCurrentUser().getToken() != null){
                HttpUtils.postData3(URLConfig.ADD_RECORDING_URL, UserManager.getInstance().getCurrentUser().getToken(), params, handler, 1);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
