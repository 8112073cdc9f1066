/*
 * Runs asynchronous OkHttp GET, POST and PUT requests and delivers the parsed results to an
 * HttpResponseCallback on the Android main thread. Each request method first checks connectivity,
 * logs the URL, and adds an Accept header and an Authorization header read from the stored
 * accessToken before it enqueues the call. A response with a top-level "error" object becomes a
 * request error, and any other body is parsed with fastjson into callback.getType(). Parse
 * failures are reported as data exceptions. The singleton's constructor fills the static client
 * and the main-thread Handler, so getInstance must run before any request is made.
 */
package com.ixterex.WeFlexApp.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;
import com.ixterex.WeFlexApp.common.SharedPreferencesManager;
import com.ixterex.WeFlexApp.entity.BaseResponse;
import com.ixterex.WeFlexApp.ui.toast.ToastManager;
import com.ixterex.WeFlexApp.utils.AppLogUtils;
import com.ixterex.WeFlexApp.utils.HardwareUtils;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 网络请求类，网络请求的操作都在该类中执行
 * 
 */
public class OkHttpClientManager {

	/**
	 * Static and created once by the private constructor, so every request made through the
	 * singleton shares this one client.
	 */
	private static OkHttpClient okHttpClient;

	/**
	 * Bound to the main Looper so that callBackSuccess and callBackError run callbacks on the UI
	 * thread, even though OkHttp delivers responses on its own background threads.
	 */
	private static Handler mHander;

	private OkHttpClientManager() {
		okHttpClient = new OkHttpClient();

		mHander = new Handler(Looper.getMainLooper());
	}

	private static OkHttpClientManager okHttpClientManagerInstance;

	public static final MediaType MEDIA_TYPE_JSON = MediaType
			.parse("application/json; charset=utf-8");

	// 使用单例模式获取到OkHttpClientManager一个实例
	public static OkHttpClientManager getInstance() {
		// Double-checked: the outer test skips the lock once the instance exists, and the inner
		// test stops a thread that waited on the lock from building a second instance.
		if (okHttpClientManagerInstance == null) {
			// 使用同步锁定避免多线程访问冲突的问题
			synchronized (OkHttpClientManager.class) {
				if (okHttpClientManagerInstance == null) {
					okHttpClientManagerInstance = new OkHttpClientManager();
				}
			}
		}
		return okHttpClientManagerInstance;
	}

	/**
	 * 使用post方法访问url地址，并且请求服务器之后根据HttpResponseCallback的具体实现子类的返回数据，
	 * 对返回的json数据进行解析
	 * 
	 * @param context
	 *            调用接口的上下文对象
	 * @param url
	 *            请求的url地址
	 * @param requestBody
	 *            post请求的body对象
	 * @param callback
	 *            该参数的具体实现类需要实现两个方法：onSuccess()和onError();
	 */
	public void requestByPost(final Context context, String url,
			RequestBody requestBody, final HttpResponseCallback callback) {

		// With no connection the request is never sent and the callback is never invoked; the user
		// only sees a toast, so a caller must not wait for onError in this case.
		if (!HardwareUtils.isNetworkConnected(context)) {
			ToastManager
					.getInstance(context)
					.showToast("无法连接网络，请连接网络后重新进入");
			return;
		}

		AppLogUtils.printInfo(url);

		// Form bodies are logged field by field; JSON and other body types are sent without their
		// content being logged.
		if (requestBody instanceof FormBody) {
			FormBody formBody = (FormBody) requestBody;
			for (int i = 0; i < formBody.size(); i++) {
				AppLogUtils.printInfo(formBody.encodedName(i) + " : "
						+ formBody.encodedValue(i) + "\n");
			}
		}

		// The token is read from SharedPreferences on every request, so a newly stored token is
		// used on the next call without rebuilding the client.
		Request request = new Request.Builder()
				.url(url)
				.addHeader("Accept", "application/json")
				.addHeader(
						"Authorization",
						SharedPreferencesManager.getInstance(
								context.getApplicationContext()).getString(
								"accessToken")).post(requestBody).build();
		Call call = okHttpClient.newCall(request);
		// enqueue returns at once, and onFailure and onResponse run on an OkHttp background
		// thread, which is why results go through the Handler-posting helpers.
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				AppLogUtils.printInfo(e.getMessage());
				callBackError(AppHttpManager.ERROR_CODE_NETWORK_FAILED,
						AppHttpManager
								.getErrorMessage(AppHttpManager.ERROR_CODE_NETWORK_FAILED),
						callback);
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {

				// The body can be read only once, so it is kept as a string and used for both the
				// log and the parsing.
				String strMessage = response.body().string();
				AppLogUtils.printInfo(strMessage);

				try {
					// A body that is not a JSON object, including a top-level array, throws here
					// and is reported as ERROR_CODE_DATA_EXCEPTION; only requestByGet accepts
					// arrays.
					JSONObject jsonObject = new JSONObject(strMessage);
					// An "error" key marks a server error whatever the HTTP status is: the error
					// object is mapped to BaseResponse, and its message reaches onError with
					// ERROR_CODE_REQUEST_ERROR.
					if (jsonObject.has("error")) {
						BaseResponse baseResponse = JSON.parseObject(
								jsonObject.getJSONObject("error").toString(),
								BaseResponse.class);
						callBackError(AppHttpManager.ERROR_CODE_REQUEST_ERROR,
								errorMessage(baseResponse), callback);
					} else {
						Object object = JSON.parseObject(strMessage,
								callback.getType());
						callBackSuccess(callback, object);
					}
				} catch (JSONException | com.alibaba.fastjson.JSONException e) {
					e.printStackTrace();
					callBackError(AppHttpManager.ERROR_CODE_DATA_EXCEPTION,
							AppHttpManager
									.getErrorMessage(AppHttpManager.ERROR_CODE_DATA_EXCEPTION),
							callback);
				}
			}
		});
	}

	/**
	 * Follows the same flow as requestByPost, and differs only in sending the body with PUT.
	 */
	public void requestByPut(final Context context, String url,
			RequestBody requestBody, final HttpResponseCallback callback) {

		if (!HardwareUtils.isNetworkConnected(context)) {
			ToastManager
					.getInstance(context)
					.showToast("无法连接网络，请连接网络后重新进入");
			return;
		}

		AppLogUtils.printInfo(url);

		if (requestBody instanceof FormBody) {
			FormBody formBody = (FormBody) requestBody;
			for (int i = 0; i < formBody.size(); i++) {
				AppLogUtils.printInfo(formBody.encodedName(i) + " : "
						+ formBody.encodedValue(i) + "\n");
			}
		}

		Request request = new Request.Builder()
				.url(url)
				.addHeader("Accept", "application/json")
				.addHeader(
						"Authorization",
						SharedPreferencesManager.getInstance(
								context.getApplicationContext()).getString(
								"accessToken")).put(requestBody).build();
		Call call = okHttpClient.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				AppLogUtils.printInfo(e.getMessage());
				callBackError(AppHttpManager.ERROR_CODE_NETWORK_FAILED,
						AppHttpManager
								.getErrorMessage(AppHttpManager.ERROR_CODE_NETWORK_FAILED),
						callback);
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {

				String strMessage = response.body().string();
				AppLogUtils.printInfo(strMessage);

				try {
					JSONObject jsonObject = new JSONObject(strMessage);
					if (jsonObject.has("error")) {
						BaseResponse baseResponse = JSON.parseObject(
								jsonObject.getJSONObject("error").toString(),
								BaseResponse.class);
						callBackError(AppHttpManager.ERROR_CODE_REQUEST_ERROR,
								errorMessage(baseResponse), callback);
					} else {
						Object object = JSON.parseObject(strMessage,
								callback.getType());
						callBackSuccess(callback, object);
					}
				} catch (JSONException | com.alibaba.fastjson.JSONException e) {
					e.printStackTrace();
					callBackError(AppHttpManager.ERROR_CODE_DATA_EXCEPTION,
							AppHttpManager
									.getErrorMessage(AppHttpManager.ERROR_CODE_DATA_EXCEPTION),
							callback);
				}
			}
		});
	}

	/**
	 * Adds handling for array bodies and for String callbacks, and passes the given context
	 * straight to SharedPreferencesManager instead of its application context.
	 */
	public void requestByGet(final Context context, String url,
			final HttpResponseCallback callback) {

		if (!HardwareUtils.isNetworkConnected(context)) {
			ToastManager
					.getInstance(context)
					.showToast("无法连接网络，请连接网络后重新进入");
			return;
		}

		AppLogUtils.printInfo(url);
		Request request = new Request
				.Builder()
				.url(url)
				.addHeader("Accept", "application/json")
				.addHeader(
						"Authorization",
						SharedPreferencesManager.getInstance(context)
								.getString("accessToken")).build();
		Call call = okHttpClient.newCall(request);
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				AppLogUtils.printInfo(e.getMessage());
				callBackError(AppHttpManager.ERROR_CODE_NETWORK_FAILED,
						AppHttpManager
								.getErrorMessage(AppHttpManager.ERROR_CODE_NETWORK_FAILED),
						callback);
			}

			@Override
			public void onResponse(Call call, Response response)
					throws IOException {

				String strMessage = response.body().string();
				AppLogUtils.printInfo(strMessage);

				try {
					// An array cannot carry an "error" key, so it skips the error check and is
					// parsed directly into callback.getType(); for example, "[{...}]" with a list
					// type goes to onSuccess.
					if (strMessage.startsWith("[")) { // JSON数组
						Object object = JSON.parseObject(strMessage,
								callback.getType());

						callBackSuccess(callback, object);
					} else {
						JSONObject jsonObject = new JSONObject(strMessage);
						if (jsonObject.has("error")) {
							BaseResponse baseResponse = JSON.parseObject(
									jsonObject.getJSONObject("error")
											.toString(), BaseResponse.class);
							callBackError(
									AppHttpManager.ERROR_CODE_REQUEST_ERROR,
									errorMessage(baseResponse), callback);
						} else {

							// When the callback asks for String, the raw body is passed on
							// unparsed, after new JSONObject has already confirmed that it is a
							// JSON object.
							if (callback.getType() == String.class) {
								callBackSuccess(callback, strMessage);
							} else {
								Object object = JSON.parseObject(strMessage,
										callback.getType());

								callBackSuccess(callback, object);
							}
						}
					}
				} catch (JSONException | com.alibaba.fastjson.JSONException e) {
					e.printStackTrace();
					callBackError(AppHttpManager.ERROR_CODE_DATA_EXCEPTION,
							AppHttpManager
									.getErrorMessage(AppHttpManager.ERROR_CODE_DATA_EXCEPTION),
							callback);
				}
			}
		});
	}

	/**
	 * 服务器错误对象的提示信息，没有message时用通用的请求出错提示
	 */
	private static String errorMessage(BaseResponse baseResponse) {
		// If the server's error object has no message, the generic request-error text is used, so
		// onError always receives a message.
		return baseResponse.getMessage() != null ? baseResponse.getMessage()
				: AppHttpManager.getErrorMessage(AppHttpManager.ERROR_CODE_REQUEST_ERROR);
	}

	/**
	 * 回调请求成功的方法，执行在主线程
	 * 
	 * @param callback
	 * @param object
	 */
	private void callBackSuccess(final HttpResponseCallback callback,
			final Object object) {

		// Posting means onSuccess runs on the UI thread after the current OkHttp callback has
		// returned.
		mHander.post(new Runnable() {
			@Override
			public void run() {
				// An exception thrown by the caller's onSuccess becomes a data-exception onError
				// on the same callback, so one response can produce onSuccess followed by onError.
				try {
					callback.onSuccess(object);
				} catch (Exception e) {
					callBackError(AppHttpManager.ERROR_CODE_DATA_EXCEPTION,
							AppHttpManager
									.getErrorMessage(AppHttpManager.ERROR_CODE_DATA_EXCEPTION),
							callback);
				}
			}
		});
	}

	/**
	 * 回调请求失败的方法
	 * 
	 * @param code
	 * @param message
	 * @param callback
	 */
	private void callBackError(final int code, final String message,
			final HttpResponseCallback callback) {

		// This is called both from OkHttp threads and from callBackSuccess's runnable, and posting
		// keeps every onError call on the main thread.
		mHander.post(new Runnable() {
			@Override
			public void run() {
				callback.onError(code, message);
			}
		});
	}
}
