/*
 * Gathers device and app details in the constructor, which runs on the caller's thread. run() then
 * sends them as query parameters in a GET to a fixed stats endpoint through
 * WebUtil.getContentFromUrl and ignores the response. The upload takes place only when both the
 * IMEI and the app code were found.
 */
package org.cylenor.sdk.stat;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.cylenor.sdk.device.Device;
import org.cylenor.sdk.network.WebUtil;

/**
 * Fields are filled once by the constructor and then read by run() on the new thread.
 */
public class StatThread extends Thread implements Runnable{
	private Context context = null;
	private String imei = null;
	private String appCode = null;
	private String marketName = null;
	private String version = null;
	private String networkType;
	private String operatorName;
	private String display;
	private String SDKVersion;
	private String platForm;
	private String phoneModel;

	public StatThread(Context context) {
		this.setContext(context);
		this.setImei(Device.getIMEI(context));
		// versionName stays null if the package lookup fails.
		try {
			this.setVersion(context.getPackageManager().getPackageInfo(
					context.getPackageName(), 0).versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		try {
			// metaData is null when the manifest declares no meta-data. The NullPointerException
			// catch covers that case and leaves appCode and marketName null, which later skips the
			// upload. A missing key also yields null.
			Bundle bundle = context.getPackageManager().getApplicationInfo(
					context.getPackageName(), PackageManager.GET_META_DATA).metaData;
			this.setAppCode(bundle.getString("21sq_app_code"));
			this.setMarketName(bundle.getString("21sq_market"));
		} catch (PackageManager.NameNotFoundException | NullPointerException e) {
		}
		this.setPhoneModel(Device.getMODEL());
		this.setPlatForm(Device.getPlatform());
		this.setSDKVersion(Device.getSDKVersion());
		this.setDisplay(Device.getDisplay(context));
		this.setOperatorName(Device.getOperatorName(context));
		// Wi-Fi is detected by type alone, so the value is "WIFI" even while the connection is
		// still forming. Otherwise Device supplies the type.
		if (WebUtil.isWifi(context)) {
			this.setNetworkType("WIFI");
		} else {
			this.setNetworkType(Device.getNetworkType(context));
		}
	}

	@Override
	public void run() {
	    // If either the IMEI or the app code is missing, nothing is sent.
	    if (imei != null && appCode != null) {
            Map<String, String> parameters = new HashMap<>();
            parameters.put("n", imei);
            parameters.put("reader_type", appCode);
            parameters.put("company", marketName);
            parameters.put("version", version);
            parameters.put("phoneModel", phoneModel);
            parameters.put("platForm", platForm);
            parameters.put("SDKVersion", SDKVersion);
            parameters.put("display", display);
            parameters.put("operatorName", operatorName);
            parameters.put("networkType", networkType);


            // The "GET" is lower-cased and matched inside getContentFromUrl, and both timeouts are
            // 30000. When offline, no request is made, and the returned content is discarded
            // either way.
            WebUtil.getContentFromUrl(context,
                    "http://app.example/stat/saveAppBaseInfo", parameters,
                    "GET", null, 30000,
                    30000);
        }
	}

	public void setContext(Context context) {
		this.context = context;
	}

	public String getImei() {
		return imei;
	}

	public void setImei(String imei) {
		this.imei = imei;
	}

	public String getAppCode() {
		return appCode;
	}

	public void setAppCode(String appCode) {
		this.appCode = appCode;
	}

	public String getMarketName() {
		return marketName;
	}

	public void setMarketName(String marketName) {
		this.marketName = marketName;
	}

	public String getVersion() {
		return version;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public Context getContext() {
		return context;
	}

	public String getPhoneModel() {
		return phoneModel;
	}

	public void setPhoneModel(String phoneModel) {
		if (phoneModel != null) {
			// Only the model and the operator name are URL-encoded before sending. For example,
			// "Pixel 7" becomes "Pixel+7". A null model leaves the field unset.
			this.phoneModel = URLEncoder.encode(phoneModel);
		}
	}

	public String getPlatForm() {
		return platForm;
	}

	public void setPlatForm(String platForm) {
		this.platForm = platForm;
	}

	public String getSDKVersion() {
		return SDKVersion;
	}

	public void setSDKVersion(String sDKVersion) {
		SDKVersion = sDKVersion;
	}

	public String getDisplay() {
		return display;
	}

	public void setDisplay(String display) {
		this.display = display;
	}

	public String getOperatorName() {
		return operatorName;
	}

	public void setOperatorName(String operatorName) {
		if (operatorName != null) {
			// A null operator name keeps the field's previous value, which in the constructor is
			// null.
			this.operatorName = URLEncoder.encode(operatorName);
		}
	}

	public String getNetworkType() {
		return networkType;
	}

	public void setNetworkType(String networkType) {
		this.networkType = networkType;
	}
}
