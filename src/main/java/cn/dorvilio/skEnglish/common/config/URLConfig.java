/*
 * Holds constants shared across the app: local storage folders and server endpoints. Interface
 * fields are implicitly public static final, so each is computed once when the interface is first
 * initialised. That includes BASE_URL read from a system property and the external storage paths.
 * Every endpoint is BASE_URL plus a relative path. A few endpoints end with a slash, so a further
 * segment is expected after them.
 */
package cn.dorvilio.skEnglish.common.config;

import android.os.Environment;

import cn.dorvilio.skEnglish.common.utils.PublicFunction;

import java.io.File;

/**
 * Declares only constants and no methods.
 */
public interface URLConfig {
    //正式服务器地址；系统属性 skEnglish.baseUrl 可改指别的服务器（须以 / 结尾）
    String BASE_URL = System.getProperty("skEnglish.baseUrl", "http://api.app-service.example/");
///////////////////////常量////////////////////////

    //SDCARDROOT/SkEnglish/
    String APP_PATH = Environment.getExternalStorageDirectory() + File.separator + "SkEnglish" +File.separator;
    //SDCARDROOT/
    String DOWNLOAD_PATH = PublicFunction.getSDPath();

    /**
     * Folders below APP_PATH, each ending in a separator so a file name can be appended directly.
     * For example, IMAGE_PATH + "a.jpg" gives <storage>/SkEnglish/skEnglish_imgs/a.jpg. Nothing
     * here creates these folders.
     */
    String IMAGE_PATH = APP_PATH + "skEnglish_imgs" +File.separator;
    String LIKE_ID_PATH = APP_PATH + "like_path" +File.separator;
    String DRUATION_PATH = APP_PATH + "duration" +File.separator;
    String VIDEO_PATH = APP_PATH +"video"+ File.separator;
    //录音文件本地存储
    String RECORD_PATH = APP_PATH + "record"+ File.separator;
    //配音录音本地存储
    String DUBBING_RECORD_PATH = APP_PATH + "dubbing_record"+ File.separator;
    //点读我的视频，使用配音本地存储
    String RECORD_CREATE_WORK_PATH = APP_PATH + "record_create_work"+ File.separator;
    //网上获取音频本地存储
    String AUDIO_PATH = APP_PATH + "audio"+ File.separator;

    ///////////////////////url////////////////////////

    //登入接口
    String LOGIN_URL = BASE_URL + "api/auth/app";
    String RESET_PWD = BASE_URL + "api/auth/app/reset";
    String SCHOOL_MESSAGE = BASE_URL + "api/app/message";
    String COMMENT_LIST = BASE_URL + "api/app/message/comment";
    String PRAISE = BASE_URL + "api/app/message/praise";
    /**
     * Ends with a slash, unlike its neighbours, so a trailing path segment follows it.
     */
    String DELETE_COMMENT = BASE_URL + "api/app/message/comment/";
    //路径中的方括号按 RFC 3986 转义
    String DELETE_PRAISE = BASE_URL + "api/app/message/praise/%5B:message_id%5D";
    String GET_STUDY_ACHIEVEMENT = BASE_URL + "api/app/study/achievement";
    String GET_USER_INFO = BASE_URL + "api/app/student";
    String CREATE_STUDY_SIGN = BASE_URL + "api/app/study";
    //购买道具接口
    String EXCHANGE_ITEM = BASE_URL + "api/app/invented/pay";
    String GET_POINT_READ_LIST = BASE_URL + "api/app/material/click";
    String CREATE_SHARE = BASE_URL + "api/app/share";
    String GET_RANKING_LIST = BASE_URL + "api/app/capital/ranking";
    /**
     * Trailing slash: a segment is appended after "book/", while GET_BOOK_LIST uses the same path
     * without it.
     */
    String GET_BOOK_DETAIL = BASE_URL +  "api/app/material/book/";
    String GET_PRIZE_LIST = BASE_URL + "api/app/prize";
    String GET_PRIZE_TYPE = BASE_URL + "api/app/prize/type";
    /**
     * Same string as GET_EXCHANGE_LIST. Which operation runs depends on the request built around
     * the URL, not on the URL itself.
     */
    String EXCHANGE = BASE_URL + "api/app/prize/exchange";
    String GET_EXCHANGE_LIST = BASE_URL + "api/app/prize/exchange";
    String GET_MY_PROJECT = BASE_URL + "api/app/material/works";
    String GET_MATERIAL_TYPE = BASE_URL + "api/app/material/type";
    /**
     * Same string as GET_MY_PROJECT. Likewise, POST_DUBBING_URL equals ADD_RECORDING_URL, and
     * GET_CLOTHES_LIST equals POST_CHARACTER_IMAGE.
     */
    String CREATE_PROJECT = BASE_URL + "api/app/material/works";
    String POST_HEAD_FILE = BASE_URL + "api/app/file/image";
    String POST_RECORDING_URL = BASE_URL + "api/app/file/recording";
    String ADD_RECORDING_URL = BASE_URL + "api/app/material/recording";
    /**
     * Literal values, not built from BASE_URL.
     */
    String SHA1_MD5 = "220d3a94d801c77f934821d982777a34";
    String SHA1_MD5_test = "4808fd36db847cc3f9e22a2adf90b4c5";
    String GET_CHANNEL_LIST = BASE_URL + "api/app/channel";
    String GET_STUDENT_TEST_LIST = BASE_URL + "api/app/test/studentTestList";
    /**
     * Trailing slash: a segment is appended to reach a single test's detail.
     */
    String GET_STUDENT_TEST_DETAIL = BASE_URL + "api/app/test/studentTestDetail/";
    String STUDENT_TEST_SUBMIT = BASE_URL + "api/app/test/studentTestSubmit";
    /**
     * Trailing slash: a segment is appended after "courseware/".
     */
    String GET_COURSEWARE = BASE_URL + "api/app/material/courseware/";
    String ADD_CAPITAL = BASE_URL + "api/app/capital";
    String GET_VERIFICATION_CODE = BASE_URL + "api/auth/app/code";
    String GET_MEMBER_LIST = BASE_URL + "api/app/team/member";
    String GET_MY_TEAM = BASE_URL + "api/app/student/my_team";
    /**
     * Sits under api/auth/app with login, reset and code, not under api/app.
     */
    String GET_SCHOOL = BASE_URL + "api/auth/app/school";
    String POST_DUBBING_URL = BASE_URL + "api/app/material/recording";
    String GET_READING_BOOK_TYPE = BASE_URL + "api/app/material/book/type";
    String GET_BOOK_LIST = BASE_URL + "api/app/material/book";
    String POST_CHARACTER_IMAGE = BASE_URL + "api/app/invented";
    String GET_CHARACTER_IMAGE = BASE_URL + "api/app/invented/show";
    String GRANT_AUTHORIZATION_LIST = BASE_URL + "api/app/member/student";
    String SUBMIT_AUTHORIZATION_CODE = BASE_URL + "api/app/member/code/exchange";
    String GET_STUDY_TOTAL = BASE_URL + "api/app/study/total";
    String MODIFY_SHOPPING_ADDRESS = BASE_URL + "api/app/student/shopping_address";
    String GET_CLOTHES_LIST = BASE_URL + "api/app/invented";
    String SHARE_INVITE_LIST = BASE_URL + "api/app/student/invite";
    //app初始化检测版本更新接口
    String UPDATE_VERSION_URL = BASE_URL + "api/auth/version";
    //是否为测试模式
    boolean IS_DEBUG_MODE = false;
}
