/*
 * Sends the app's HTTP requests through one shared OkHttp client and reports each outcome to an
 * Android Handler as a Message whose what is the caller's code and whose obj is a Result. The
 * request methods differ in verb and body encoding (JSON, URL query, form fields or multipart
 * files), but each enqueues its call and returns at once. The callback runs later on an OkHttp
 * thread, reads the body as text, fills a Result with the raw text, its message field and any
 * Set-Cookie value, and posts it to the handler. getInitOkHttp lazily builds the client. Its
 * interceptor logs headers without Authorization and, when a JSON status_code of 401 comes back
 * while MainActivity.activity is set, clears the stored login and opens the login screen.
 */
package cn.dorvilio.skEnglish.common.http;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import cn.dorvilio.skEnglish.R;
import cn.dorvilio.skEnglish.base.BaseResult;
import cn.dorvilio.skEnglish.base.api.LoggingInterceptor;
import cn.dorvilio.skEnglish.common.activity.MainActivity;
import cn.dorvilio.skEnglish.common.application.ApplicationHelper;
import cn.dorvilio.skEnglish.common.bean.Result;
import cn.dorvilio.skEnglish.common.utils.CacheUtils;
import cn.dorvilio.skEnglish.common.utils.JsonFactory;
import cn.dorvilio.skEnglish.common.utils.LogUtils;
import cn.dorvilio.skEnglish.login.activity.LoginActivity;
import cn.dorvilio.skEnglish.user.User;
import cn.dorvilio.skEnglish.user.manager.UserManager;

import com.google.gson.Gson;
import com.orhanobut.logger.Logger;

import java.io.File;
import java.io.IOException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONObject;

/**
 * All members are static. The client field is shared by every request method through
 * getInitOkHttp, and the multipart methods derive per-call clients from it.
 */
public class HttpUtils {
	/**
	 * Logging tag built from the fully qualified class name; post_file2 passes it to LogUtils when
	 * an upload is reported as unsuccessful.
	 */
	public static final String TAG = HttpUtils.class.getName();
	/**
	 * Assigned only inside the synchronized getInitOkHttp, and only while still null, so after the
	 * first request every caller shares the same instance.
	 */
	private static OkHttpClient client;

	/**
	 * Posts the map as a JSON object body with no Authorization header. The call is enqueued and
	 * the method returns immediately. The handler later receives at most one message: from
	 * onFailure for transport errors, or from onResponse for any HTTP status.
	 */
	public static void postData_HK(String url, String token, Map<String, Object> data, final Handler handler, final int what) {
		// A null map becomes an empty one, so the loop below is skipped and the body sent is {}.
		if (data == null) {
			data = new HashMap<String, Object>();
		}
		try {
			// No charset is given, so OkHttp encodes the string as UTF-8 and adds that charset to
			// the Content-Type.
			final MediaType JSON = MediaType.parse("application/json");
			JSONObject jsonObject = new JSONObject();

			if (data != null && data.size() > 0) {
				Iterator<String> iterator = data.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					// Null values are dropped rather than sent as JSON null; for example {a:1,
					// b:null} is sent as {"a":1}.
					if (data.get(key) == null)
						continue;
					jsonObject.put(key, data.get(key));
				}
			}
			jsonObject.toString();
			RequestBody formBody = RequestBody.create(JSON, jsonObject.toString());

			Request request = new Request.Builder().post(formBody).url(url).build();

			// Callbacks run on OkHttp dispatcher threads. Handler.sendMessage hands the Result to
			// the handler's own Looper thread, which is where UI code can use it.
			getInitOkHttp().newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {

					// Reached on connection failure, timeout or cancellation. No response exists,
					// so the Result carries only the fixed warning text.
					try {
						Result result = new Result();
						result.setWarnMsg("加载失败");
						Message message = new Message();
						message.what = what;
						message.obj = result;
						if (handler != null)
							handler.sendMessage(message);
					} catch (Exception e1) {
						e1.printStackTrace();
					}

				}

				@Override
				public void onResponse(Call call, Response response) {
					// The Result starts empty. Every catch below replaces it with a fresh one, so
					// any fields set before an exception are discarded.
					Message message = new Message();
					message.what = what;
					Result result = new Result();
					Map<String, Object> map = new HashMap<String, Object>();
					try {
						// 获取session_id
						String session_id = "";
						// response.header returns the last Set-Cookie value, or null when the
						// server sets none; that null is why setCookie is guarded below.
						if (response != null)
							session_id = response.header("Set-Cookie");

						// Reads the whole body into memory and closes it. An IOException here
						// lands in the first catch, which sets the no-network text.
						String json = response.body().string();
						if (json != null && json.trim().length() > 0) {
							Log.d("json", json);
							// Casting map.get("message") to String throws ClassCastException if
							// the server sends a non-string message, and that goes to the generic
							// catch and leaves a blank Result.
							map = JsonFactory.getMap(json);
							result.setObject(json);
							result.setWarnMsg((String) map.get("message"));

							if (session_id != null) {
								result.setCookie(session_id);
							}

						} else {
							// An empty or whitespace-only body counts as an error. The exception
							// text is not passed on, because the generic catch replaces the result
							// with a blank Result.
							throw new Exception("服务器连接异常 代码：1000");
						}
					} catch (IOException e) {
						result = new Result();
						result.setWarnMsg(ApplicationHelper.getInstance().getString(R.string.no_network_tip));
						e.printStackTrace();

					} catch (Exception e) {
						result = new Result();
						e.printStackTrace();
					}
					// Without a handler the Result is built and then dropped, so callers may pass
					// null to fire and forget.
					if (handler != null) {
						message.obj = result;
						handler.sendMessage(message);
					}

				}
			});

		} catch (Exception ee) {
			// Failures while building the request, such as an invalid URL rejected by
			// Request.Builder, end here. In that case nothing is enqueued and the handler never
			// gets a message.
			ee.printStackTrace();

		}

	}

	/**
	 * Same JSON POST and response handling as postData_HK, plus an Authorization header whose
	 * value is the token exactly as given, with no scheme prefix added.
	 */
	public static void postData3(String url, String token, Map<String, Object> data, final Handler handler, final int what) {
		if (data == null) {
			data = new HashMap<String, Object>();
		}
		try {
			final MediaType JSON = MediaType.parse("application/json");
			JSONObject jsonObject = new JSONObject();

			if (data != null && data.size() > 0) {
				Iterator<String> iterator = data.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					if (data.get(key) == null)
						continue;
					jsonObject.put(key, data.get(key));
				}
			}
			jsonObject.toString();
			RequestBody formBody = RequestBody.create(JSON, jsonObject.toString());

			// OkHttp's addHeader throws on a null value. That throw is caught by the outer catch,
			// so a null token means no request and no handler message.
			Request request = new Request.Builder().post(formBody).url(url).addHeader("Authorization", token).build();
			getInitOkHttp().newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {

					try {
						Result result = new Result();
						result.setWarnMsg("加载失败");
						Message message = new Message();
						message.what = what;
						message.obj = result;
						if (handler != null)
							handler.sendMessage(message);
					} catch (Exception e1) {
						e1.printStackTrace();
					}

				}

				// The HTTP status code is not inspected. A 4xx or 5xx reply with a JSON body is
				// delivered just like a 200.
				@Override
				public void onResponse(Call call, Response response) {
					Message message = new Message();
					message.what = what;
					Result result = new Result();
					Map<String, Object> map = new HashMap<String, Object>();
					try {
						// 获取session_id
						String session_id = "";
						if (response != null)
							session_id = response.header("Set-Cookie");

						String json = response.body().string();
						if (json != null && json.trim().length() > 0) {
							Log.d("json", json);
							map = JsonFactory.getMap(json);
							result.setObject(json);
							result.setWarnMsg((String) map.get("message"));

							if (session_id != null) {
								result.setCookie(session_id);
							}

						} else {
							throw new Exception("服务器连接异常 代码：1000");
						}
					} catch (IOException e) {
						result = new Result();
						result.setWarnMsg(ApplicationHelper.getInstance().getString(R.string.no_network_tip));
						e.printStackTrace();

					} catch (Exception e) {
						result = new Result();
						e.printStackTrace();
					}
					if (handler != null) {
						message.obj = result;
						handler.sendMessage(message);
					}

				}
			});

		} catch (Exception ee) {
			ee.printStackTrace();

		}

	}

	/**
	 * post json data
	 *
	 * @param url
	 * @param token
	 * @param data
	 * @param handler
	 * @param what
	 */
	public static void postFileData(String url, String token, Map<String, Object> data, final Handler handler, final int what) {
		// Sends the map as a JSON body with the Authorization header, the same as postData3; no
		// file content is read or attached here.
		if (data == null) {
			data = new HashMap<String, Object>();
		}
		try {
			final MediaType JSON = MediaType.parse("application/json");

			JSONObject jsonObject = new JSONObject();

			if (data != null && data.size() > 0) {
				Iterator<String> iterator = data.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					if (data.get(key) == null)
						continue;
					jsonObject.put(key, data.get(key));
				}
			}
			jsonObject.toString();
			// Entries with null values were skipped above, so only non-null keys reach the server.
			RequestBody formBody = RequestBody.create(JSON, jsonObject.toString());

			Request request = new Request.Builder().post(formBody).url(url).addHeader("Authorization", token).build();

			getInitOkHttp().newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {

					try {
						Result result = new Result();
						result.setWarnMsg("加载失败");
						Message message = new Message();
						message.what = what;
						message.obj = result;
						if (handler != null)
							handler.sendMessage(message);
					} catch (Exception e1) {
						e1.printStackTrace();
					}

				}

				@Override
				public void onResponse(Call call, Response response) {
					Message message = new Message();
					message.what = what;
					Result result = new Result();
					Map<String, Object> map = new HashMap<String, Object>();
					try {
						// 获取session_id
						String session_id = "";
						if (response != null)
							session_id = response.header("Set-Cookie");

						String json = response.body().string();
						if (json != null && json.trim().length() > 0) {
							Log.d("json", json);
							map = JsonFactory.getMap(json);
							result.setObject(json);

							result.setWarnMsg((String) map.get("message"));

							if (session_id != null) {
								result.setCookie(session_id);
							}

						} else {
							throw new Exception("服务器连接异常 代码：1000");
						}
					} catch (IOException e) {
						result = new Result();
						result.setWarnMsg(ApplicationHelper.getInstance().getString(R.string.no_network_tip));
						e.printStackTrace();

					} catch (Exception e) {
						result = new Result();
						e.printStackTrace();
					}
					if (handler != null) {
						message.obj = result;
						handler.sendMessage(message);
					}

				}
			});

		} catch (Exception ee) {
			ee.printStackTrace();

		}
	}

	/**
	 * post json data
	 * 
	 * @param url
	 * @param token
	 * @param data
	 * @param handler
	 * @param what
	 */
	public static void postData4(String url, String token, JSONObject data, final Handler handler, final int what) {
		
		// Sends the caller's JSONObject text unchanged, with no null filtering. A null data object
		// throws inside the try, so the handler hears nothing.
		try {
			final MediaType JSON = MediaType.parse("application/json");

			RequestBody formBody = RequestBody.create(JSON, data.toString());

			// The token is sent as given. Response handling matches postData_HK, delivering a
			// Result with raw text, message and cookie.
			Request request = new Request.Builder().post(formBody).url(url).addHeader("Authorization", token).build();

			getInitOkHttp().newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {

					try {
						Result result = new Result();
						result.setWarnMsg("加载失败");
						Message message = new Message();
						message.what = what;
						message.obj = result;
						if (handler != null)
							handler.sendMessage(message);
					} catch (Exception e1) {
						e1.printStackTrace();
					}

				}

				@Override
				public void onResponse(Call call, Response response) {
					Message message = new Message();
					message.what = what;
					Result result = new Result();
					Map<String, Object> map = new HashMap<String, Object>();
					try {
						// 获取session_id
						String session_id = "";
						if (response != null)
							session_id = response.header("Set-Cookie");

						String json = response.body().string();
						if (json != null && json.trim().length() > 0) {
							Log.d("json", json);
							map = JsonFactory.getMap(json);
							result.setObject(json);

							result.setWarnMsg((String) map.get("message"));

							if (session_id != null) {
								result.setCookie(session_id);
							}

						} else {
							throw new Exception("服务器连接异常 代码：1000");
						}
					} catch (IOException e) {
						result = new Result();
						result.setWarnMsg(ApplicationHelper.getInstance().getString(R.string.no_network_tip));
						e.printStackTrace();

					} catch (Exception e) {
						result = new Result();
						e.printStackTrace();
					}
					if (handler != null) {
						message.obj = result;
						handler.sendMessage(message);
					}

				}
			});

		} catch (Exception ee) {
			ee.printStackTrace();

		}

	}

	/**
	 * Issues a GET with the map encoded into the query string. Unlike the POST methods, it also
	 * copies status_code into the Result's code.
	 */
	public static void getData(String url, String token, Map<String, Object> data, final Handler handler, final int what) {
		if (data == null) {
			data = new HashMap<String, Object>();
		}
		try {

			FormBody.Builder builder = new FormBody.Builder();
			// Chooses ? or & so the parameters follow any query already in the URL. With an empty
			// map, the URL still ends in that separator.
			String urlString = url + (url.indexOf("?") > -1 ? "&" : "?");

			if (data != null && data.size() > 0) {
				Iterator<String> iterator = data.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					if (data.get(key) == null)
						continue;
					builder.add(key, "" + data.get(key));
					// 对参数进行url转译
					urlString += key + "=" + URLEncoder.encode(data.get(key).toString(), "utf-8") + "&";
				}

			}

			// TextUtils.isEmpty treats both null and "" as empty. Either one omits the
			// Authorization header entirely instead of sending an empty value.
			Log.d("url", urlString);

			// 判断token是否为空
			Request request = TextUtils.isEmpty(token) ? new Request.Builder().get().url(urlString).build() : new Request.Builder().get().url(urlString)
					.header("Authorization", token).build();
			getInitOkHttp().newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					// Prints the transport exception to standard output between separator lines
					// before building the failure Result.
					System.out.println("-----------------");
					e.printStackTrace();
					System.out.println("-----------------");
					try {
						Result result = new Result();
						result.setWarnMsg("加载失败");
						Message message = new Message();
						message.what = what;
						message.obj = result;
						if (handler != null)
							handler.sendMessage(message);
					} catch (Exception e1) {
						e1.printStackTrace();
					}

				}

				@Override
				public void onResponse(Call call, Response response) {
					Message message = new Message();
					message.what = what;
					Result result = new Result();
					Map<String, Object> map = new HashMap<String, Object>();
					try {
						// 获取session_id
						String session_id = "";
						if (response != null)
							session_id = response.header("Set-Cookie");

						String json = response.body().string();
						if (json != null && json.trim().length() > 0) {
							Log.d("json", json);
							result.setObject(json);
							
							map = JsonFactory.getMap(json);
							
							result.setWarnMsg((String) map.get("message"));
							
							// String concatenation turns a missing status_code into the literal
							// text "null" rather than leaving the code unset.
							result.setCode(((map.get("status_code")) + ""));
							
							if (session_id != null) {
								result.setCookie(session_id);
							}
						} else {
							throw new Exception("服务器连接异常 代码：1000");
						}

					} catch (IOException e) {
						result = new Result();
						result.setWarnMsg(ApplicationHelper.getInstance().getString(R.string.no_network_tip));
						e.printStackTrace();
					} catch (Exception e) {
						result = new Result();
						e.printStackTrace();
					}

					// As in the other methods, the message is sent only after the try, so exactly
					// one Result is posted whether parsing succeeded or failed.
					if (handler != null) {
						message.obj = result;
						handler.sendMessage(message);
					}

				}
			});
		} catch (Exception e) {
			e.printStackTrace();

		}
	}

	/**
	 * Sends non-null entries as a form-urlencoded PUT body. The token comes from the current user
	 * rather than a parameter.
	 */
	public static void putData(String url, Map<String, Object> data, final Handler handler, final int what) {
		if (data == null) {
			data = new HashMap<String, Object>();
		}
		try {
			final MediaType JSON = MediaType.parse("application/json");
			FormBody.Builder builder = new FormBody.Builder();
			User user = UserManager.getInstance().getCurrentUser();
			// Without a signed-in user the token stays "", and the Authorization header is still
			// added with an empty value.
			String token = "";
			if(user != null) {
				token = user.getToken();
			}

			if (data != null && data.size() > 0) {
				Iterator<String> iterator = data.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					if (data.get(key) == null)
						continue;
					// Values are stringified by concatenation; for example, the Integer 3 becomes
					// the field value "3".
					builder.add(key, "" + data.get(key));
				}
			}
			Request request = new Request.Builder().put(builder.build()).url(url).addHeader("Authorization",token).build();

			getInitOkHttp().newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {

					try {
						Result result = new Result();
						result.setWarnMsg("加载失败");
						Message message = new Message();
						message.what = what;
						message.obj = result;
						if (handler != null)
							handler.sendMessage(message);
					} catch (Exception e1) {
						e1.printStackTrace();
					}

				}

				@Override
				public void onResponse(Call call, Response response) {
					Message message = new Message();
					message.what = what;
					Result result = new Result();
					Map<String, Object> map = new HashMap<String, Object>();
					try {
						// 获取session_id
						String session_id = "";
						if (response != null)
							session_id = response.header("Set-Cookie");

						String json = response.body().string();
						if (json != null && json.trim().length() > 0) {
							Log.d("json", json);
							// Response handling matches postData_HK: raw text, message and cookie,
							// with no status_code copied.
							map = JsonFactory.getMap(json);
							result.setObject(json);

							result.setWarnMsg((String) map.get("message"));

							if (session_id != null) {
								result.setCookie(session_id);
							}

						} else {
							throw new Exception("服务器连接异常 代码：1000");
						}
					} catch (IOException e) {
						result = new Result();
						result.setWarnMsg(ApplicationHelper.getInstance().getString(R.string.no_network_tip));
						e.printStackTrace();

					} catch (Exception e) {
						result = new Result();
						e.printStackTrace();
					}
					if (handler != null) {
						message.obj = result;
						handler.sendMessage(message);
					}

				}
			});

		} catch (Exception ee) {
			ee.printStackTrace();

		}
	}

	/**
	 * Sends non-null entries as a form-urlencoded body on a DELETE request, with the given token
	 * as Authorization.
	 */
	public static void deleteData(String url, String token, Map<String, Object> data, final Handler handler, final int what) {
		if (data == null) {
			data = new HashMap<String, Object>();
		}
		try {
			final MediaType JSON = MediaType.parse("application/json");
			FormBody.Builder builder = new FormBody.Builder();

			
			if (data != null && data.size() > 0) {
				Iterator<String> iterator = data.keySet().iterator();
				while (iterator.hasNext()) {
					String key = iterator.next();
					if (data.get(key) == null)
						continue;
					builder.add(key, "" + data.get(key));
				}
			}
			// A null token makes addHeader throw; the outer catch absorbs it and no message is
			// sent.
			Request request = new Request.Builder().delete(builder.build()).url(url).addHeader("Authorization",token).build();

			getInitOkHttp().newCall(request).enqueue(new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {

					try {
						Result result = new Result();
						result.setWarnMsg("加载失败");
						Message message = new Message();
						message.what = what;
						message.obj = result;
						if (handler != null)
							handler.sendMessage(message);
					} catch (Exception e1) {
						e1.printStackTrace();
					}

				}

				@Override
				public void onResponse(Call call, Response response) {
					Message message = new Message();
					message.what = what;
					Result result = new Result();
					Map<String, Object> map = new HashMap<String, Object>();
					try {
						// 获取session_id
						String session_id = "";
						if (response != null)
							session_id = response.header("Set-Cookie");

						String json = response.body().string();
						if (json != null && json.trim().length() > 0) {
							Log.d("json", json);
							result.setObject(json);
							
							map = JsonFactory.getMap(json);
							
							result.setWarnMsg((String) map.get("message"));
							
							// Like getData, the code field receives status_code as text, or "null"
							// when the key is absent.
							result.setCode(((map.get("status_code")) + ""));
							
							if (session_id != null) {
								result.setCookie(session_id);
							}

						} else {
							throw new Exception("服务器连接异常 代码：1000");
						}
					} catch (IOException e) {
						result = new Result();
						result.setWarnMsg(ApplicationHelper.getInstance().getString(R.string.no_network_tip));
						e.printStackTrace();

					} catch (Exception e) {
						result = new Result();
						e.printStackTrace();
					}
					if (handler != null) {
						message.obj = result;
						handler.sendMessage(message);
					}

				}
			});

		} catch (Exception ee) {
			ee.printStackTrace();

		}
	}

	/**
	 * 上传单个文件
	 * 
	 * @param context
	 * @param url
	 * @param token
	 * @param params
	 * @param fileKey
	 * @param file
	 * @param handler
	 * @param what
	 */
	public static void post_file(Context context, String url, String token, Map<String, Object> params, String fileKey, File file, final Handler handler, final int what) {
		// Uploads one file as multipart/form-data. The file part is named fileKey and carries the
		// file's own name as filename, followed by one text field per param. This method has no
		// try block, so a null file or token throws straight to the caller.
		OkHttpClient client = getInitOkHttp();

		MultipartBody.Builder requestBuider = new MultipartBody.Builder().setType(MultipartBody.FORM);
		// The file is read only when OkHttp writes the request. A missing or unreadable file
		// therefore surfaces later as onFailure, not here.
		RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), file);
		requestBuider.addFormDataPart(fileKey, file.getName(), body);
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				// String.valueOf turns a null value into the text "null". Unlike the JSON and form
				// methods, null entries are sent rather than skipped.
				requestBuider.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
			}
		}
		// The context is attached as the request tag, so it can be read back from the Call's
		// request to group or find calls made for that screen.
		Request request = new Request.Builder().addHeader("Authorization", token).url(url).post(requestBuider.build()).tag(context).build();
		// newBuilder shares the base client's connection pool, dispatcher and interceptors,
		// including the 401 handling, and sets the read timeout to 30 000 ms.
		OkHttpClient mOkhhtpClient = client.newBuilder().readTimeout(30 * 1000, TimeUnit.MILLISECONDS).build();
		Call call = mOkhhtpClient.newCall(request);
		call.enqueue(new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				try {
					Result result = new Result();
					result.setWarnMsg("加载失败");
					Message message = new Message();
					message.what = what;
					message.obj = result;
					if (handler != null)
						handler.sendMessage(message);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				Message message = new Message();
				message.what = what;
				Result result = new Result();
				Map<String, Object> map = new HashMap<String, Object>();
				try {
					// 获取session_id
					String session_id = "";
					if (response != null)
						session_id = response.header("Set-Cookie");

					String json = response.body().string();
					if (json != null && json.trim().length() > 0) {
						Log.d("json", json);
						map = JsonFactory.getMap(json);
						result.setObject(json);

						result.setWarnMsg((String) map.get("message"));

						if (session_id != null) {
							result.setCookie(session_id);
						}
					} else {
						throw new Exception("服务器连接异常 代码：1000");
					}
				} catch (IOException e) {
					result = new Result();
					result.setWarnMsg(ApplicationHelper.getInstance().getString(R.string.no_network_tip));
					e.printStackTrace();

				} catch (Exception e) {
					result = new Result();
					e.printStackTrace();
				}

				if (handler != null) {
					message.obj = result;
					handler.sendMessage(message);
				}
			}
		});

	}

	/**
	 * Uploads several files in one multipart request. Each map key becomes the part name for its
	 * file, so distinct keys are needed to send distinct parts, and text params are added after
	 * the files.
	 */
	public static void post_file_create_work(Context context, String url, String token, Map<String, Object> params, Map<String, File> files, final Handler handler,
			final int what) {
		OkHttpClient client = getInitOkHttp();

		MultipartBody.Builder requestBuider = new MultipartBody.Builder().setType(MultipartBody.FORM);
		if (files != null && files.size() > 0) {
			for (Map.Entry<String, File> entry : files.entrySet()) {
				// Every file is sent as application/octet-stream regardless of its type; the
				// filename part comes from File.getName().
				RequestBody body = RequestBody.create(MediaType.parse("application/octet-stream"), entry.getValue());
				requestBuider.addFormDataPart(String.valueOf(entry.getKey()), entry.getValue().getName(), body);
			}
		}
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				requestBuider.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
			}
		}

		// Same tagging, Authorization header and 30 000 ms read-timeout client as post_file.
		Request request = new Request.Builder().addHeader("Authorization", token).url(url).post(requestBuider.build()).tag(context).build();
		OkHttpClient mOkhhtpClient = client.newBuilder().readTimeout(30 * 1000, TimeUnit.MILLISECONDS).build();
		Call call = mOkhhtpClient.newCall(request);
		call.enqueue(new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				try {
					Result result = new Result();
					result.setWarnMsg("加载失败");
					Message message = new Message();
					message.what = what;
					message.obj = result;
					if (handler != null)
						handler.sendMessage(message);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				Message message = new Message();
				message.what = what;
				Result result = new Result();
				Map<String, Object> map = new HashMap<String, Object>();
				try {
					// 获取session_id
					String session_id = "";
					if (response != null)
						session_id = response.header("Set-Cookie");

					String json = response.body().string();
					if (json != null && json.trim().length() > 0) {
						Log.d("json", json);
						map = JsonFactory.getMap(json);
						result.setObject(json);

						result.setWarnMsg((String) map.get("message"));

						if (session_id != null) {
							result.setCookie(session_id);
						}
					} else {
						throw new Exception("服务器连接异常 代码：1000");
					}
				} catch (IOException e) {
					result = new Result();
					result.setWarnMsg(ApplicationHelper.getInstance().getString(R.string.no_network_tip));
					e.printStackTrace();

				} catch (Exception e) {
					result = new Result();
					e.printStackTrace();
				}

				if (handler != null) {
					message.obj = result;
					handler.sendMessage(message);
				}
			}
		});

	}

	/**
	 * Uploads every file under the same part name fileKey, each wrapped by HttpProgressHelper so
	 * upload progress reaches reqProgressCallBack. No Authorization header is added.
	 */
	public static void post_file2(Context context, String url, Map<String, Object> params, String fileKey, List<File> files, final Handler handler, final int what,
			HttpProgressHelper.ReqProgressCallBack<Integer> reqProgressCallBack) {
		OkHttpClient client = getInitOkHttp();

		MultipartBody.Builder requestBuider = new MultipartBody.Builder().setType(MultipartBody.FORM);
		if (files != null && files.size() > 0) {
			for (File file : files) {
				// The same callback object is passed for every file, so its reports cover the
				// files one after another as the multipart body is written.
				RequestBody reBody = HttpProgressHelper.createProgressRequestBody(MediaType.parse("application/octet-stream"), file, reqProgressCallBack);
				requestBuider.addFormDataPart(fileKey, file.getName(), reBody);
			}
		}
		if (params != null) {
			for (Map.Entry<String, Object> entry : params.entrySet()) {
				requestBuider.addFormDataPart(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
			}
		}

		Request request = new Request.Builder().url(url).post(requestBuider.build()).tag(context).build();
		OkHttpClient mOkhhtpClient = client.newBuilder().readTimeout(30 * 1000, TimeUnit.MILLISECONDS).build();
		Call call = mOkhhtpClient.newCall(request);
		call.enqueue(new Callback() {

			@Override
			public void onFailure(Call call, IOException e) {
				try {
					Result result = new Result();
					// Failure here fills code "0", a warning and a text, unlike the other methods,
					// which set only the warning.
					result.setCode("0");
					result.setWarnMsg("亲，你的网络不给力，请连接WIFI重试");
					result.setText("上传失败");
					Message message = new Message();
					message.what = what;
					message.obj = result;
					if (handler != null)
						handler.sendMessage(message);
				} catch (Exception e1) {
					e1.printStackTrace();
				}
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				Message message = new Message();
				message.what = what;
				Result result = new Result();
				Map<String, Object> map = new HashMap<String, Object>();
				try {
					// 获取session_id
					String session_id = "";
					if (response != null)
						session_id = response.header("Set-Cookie");

					String json = response.body().string();
					if (json != null && json.trim().length() > 0) {
						// This endpoint is read with a different shape: warnMsg and isSuccess
						// keys. The parsed map, not the raw text, is stored as the object.
						map = JsonFactory.getMap(json);
						result.setObject(map);

						result.setWarnMsg((String) map.get("warnMsg"));
						// The cast throws ClassCastException if isSuccess is not a JSON boolean,
						// and the generic catch then takes over.
						result.setSuccess((Boolean) map.get("isSuccess"));
						if (session_id != null) {
							result.setCookie(session_id);
						}
						// For unsuccessful uploads, the URL and raw body are written between
						// banner lines through LogUtils.
						if (!result.isSuccess()) {
							LogUtils.log(TAG, "=============================================================================");
							LogUtils.log(TAG, "==");
							LogUtils.log(TAG, "== " + "使用有误接口：" + result.getText() + url);
							LogUtils.log(TAG, "== " + "返回结果:" + json);
							LogUtils.log(TAG, "==");
							LogUtils.log(TAG, "=============================================================================");
						}
					} else {
						throw new Exception("服务器连接异常 代码：1000");
					}
				} catch (IOException e) {
					// Unlike the other methods, the network-error case sets text rather than
					// warnMsg.
					result = new Result();
					result.setText("亲，您的网络不给力");
					e.printStackTrace();

				} catch (Exception e) {
					result = new Result();
					// Uses warnMsg from the map as the text. If parsing never filled the map, this
					// is the empty HashMap and the text is null.
					result.setText((String) map.get("warnMsg"));
					e.printStackTrace();
				}

				if (handler != null) {
					message.obj = result;
					handler.sendMessage(message);
				}
			}
		});

	}

	/**
	 * 创建OKHttpclient
	 */
	public synchronized static OkHttpClient getInitOkHttp() {

		// The synchronized lazy check makes concurrent first callers build only one client. Both
		// timeouts are 30 seconds, and LoggingInterceptor is added first, so it sees each request
		// before the inline interceptor.
		if (client == null)
			client = new OkHttpClient.Builder().connectTimeout(30L, TimeUnit.SECONDS).readTimeout(30L, TimeUnit.SECONDS)
					.addInterceptor(new LoggingInterceptor()).addInterceptor(new Interceptor() {
						@Override
						public Response intercept(Chain chain) throws IOException {
							// The request is copied unchanged; it exists only so its headers can
							// be logged and then passed on.
							Request request = chain
									.request()
									.newBuilder()
									.build();
							// 日志中不输出 Authorization
							Headers headers = request.headers().newBuilder().removeAll("Authorization").build();
							Logger.d(String.format("发送header %s %n%s", request.url(), headers.toString()));
							// Everything after proceed inspects the real server response before it
							// reaches the request methods' callbacks.
							Response originalResponse = chain.proceed(request);
							// 上传图片时，返回的标识为OSS标识，此时不能做json转化
							if (!originalResponse.request().url().toString().contains("oss-cn")) {
								try {
									// peekBody copies up to 1 048 576 bytes without consuming the
									// real body, so the callback can still read the full content.
									// A longer body is parsed truncated, and Gson's resulting
									// exception is absorbed by the catch.
									ResponseBody responseBody = originalResponse.peekBody(1024 * 1024);

									Gson gson = new Gson();
									// This parses every response that is not from OSS, including
									// non-JSON ones. A parse failure raises a Gson runtime
									// exception, which the catch below also handles.
									BaseResult baseResult = gson.fromJson(responseBody.string(), BaseResult.class);
									// Gson returns null for an empty body; the
									// NullPointerException this raises here falls into the catch.
									// The logout branch also requires MainActivity.activity to be
									// set.
									if (baseResult.getStatus_code() == 401 && MainActivity.activity != null) {// 401需要强制登录
										// Clears every stored user row, then the cached token and
										// userId, so later requests find no signed-in user.
										UserManager.getInstance().getDaoSession().getUserDao().deleteAll();
										CacheUtils.getInstance().removeCache("token");
										CacheUtils.getInstance().removeCache("userId");
										Intent intent = new Intent(ApplicationHelper.getContext(), LoginActivity.class);
										// FLAG_ACTIVITY_NEW_TASK is required because the
										// application context, not an Activity, starts the login
										// screen.
										intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
										ApplicationHelper.getContext().startActivity(intent);
										// finishAffinity closes MainActivity together with the
										// activities below it in the task that share its affinity,
										// leaving the login screen.
										MainActivity.activity.finishAffinity();
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
							// The original response is returned in every case, so a 401 still
							// reaches the calling method's onResponse and its handler.
							return originalResponse;
						}
					}).build();

		// After the first call this returns the same client every time; the multipart methods
		// build variants from it instead of replacing it.
		return client;
	}

}
