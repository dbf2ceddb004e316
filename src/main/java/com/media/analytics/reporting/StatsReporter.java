package com.media.analytics.reporting;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;

import com.melrerel.analytics.AnalyticsSession;
import com.melrerel.analytics.MediaResource;
import com.media.analytics.reporting.tasks.HttpPostTask;
import com.media.analytics.util.JsonUtil;
import com.media.analytics.util.Logger;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;

@TargetApi(3)
public class StatsReporter {

	private static StatsReporter instance = null;
	Map<String, Object> serverInfo;
	List<Event> pendingEvents;
	String code;
	private boolean enabled;
	private long lastPingTime = 0;

	@SuppressLint("NewApi")
	public static String getAppName(final Context context) {
		String applicationName = (String) context.getApplicationInfo().loadLabel(
				context.getPackageManager());
		return applicationName;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isEnabled() { return enabled; }

	protected StatsReporter() { }

	public static StatsReporter getInstance() {
		if (instance == null) instance = new StatsReporter();
		return instance;
	}

	public void fetchCode(String account, AnalyticsSession sa,
						  Map<String, Object> dataProvider) {

		serverInfo = null;
		pendingEvents = new LinkedList<Event>();

		new CodeFetchTask(this).execute(new String[]{account});
	}

	public void advanceCode() {
		code = nextCode(code);
	}

	@SuppressLint("NewApi")
	public void reportStart(String account, String username,
							MediaResource mr, Map<String, String> device, boolean isLive,
							boolean isResumed) {

		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("system", account));
		if (mr.getUserId().equals("")) {
			params.add(new BasicNameValuePair("user", username));
		} else {
			String param7 = mr.getUserId();
			params.add(new BasicNameValuePair("user", param7));
		}
		String param6 = mr.getTranscode();
		params.add(new BasicNameValuePair("transcode", param6));
		String param5 = String.valueOf(mr.isLive());
		params.add(new BasicNameValuePair("live", param5));
		String param4 = mr.getResource();
		params.add(new BasicNameValuePair("resource", param4));
		String param3 = mr.getStreamerType();
		params.add(new BasicNameValuePair("streamer_type", param3));
		String param1 = mr.getParam1();
		params.add(new BasicNameValuePair("param1", param1));
		String param2 = mr.getParam2();
		params.add(new BasicNameValuePair("param2", param2));
		String param8 = mr.getParam3();
		params.add(new BasicNameValuePair("param3", param8));
		String param9 = mr.getParam4();
		params.add(new BasicNameValuePair("param4", param9));
		String param10 = mr.getParam5();
		params.add(new BasicNameValuePair("param5", param10));
		String param11 = mr.getParam6();
		params.add(new BasicNameValuePair("param6", param11));
		String param12 = mr.getParam7();
		params.add(new BasicNameValuePair("param7", param12));
		String param13 = mr.getParam8();
		params.add(new BasicNameValuePair("param8", param13));
		String param14 = mr.getParam9();
		params.add(new BasicNameValuePair("param9", param14));
		String param15 = mr.getParam10();
		params.add(new BasicNameValuePair("param10", param15));

		try {
			String param16 = JsonUtil.toJson(mr.getProperties()).toString();
			params.add(new BasicNameValuePair("properties", param16));
		} catch (JSONException e) {
			Logger.error(e.getMessage());
		}

		Map<String, String> metadata_map = mr.getMediaMetadata();

		if(metadata_map != null) {

			try {
				String param17 = JsonUtil.toJson(metadata_map).toString();
				params.add(new BasicNameValuePair("media_metadata", param17));
			} catch (JSONException e) {
				Logger.error(e.getMessage());
				params.add(new BasicNameValuePair("media_metadata", ""));
			}

			String duration = metadata_map.get("duration");

			int durationRounded = 0;

			if(duration!=null) {
				try {
					if (!duration.isEmpty()) {
						if (Integer.parseInt(duration) > 0) {
							durationRounded = Integer.parseInt(duration) / 1000;
						} else {
							durationRounded = 0;
						}
					}
				} catch (Exception e) {
					if (AnalyticsSession.debug) e.printStackTrace();
				}
			}

			params.add(new BasicNameValuePair("duration", durationRounded + ""));
		} else {
			params.add(new BasicNameValuePair("media_metadata", ""));
			params.add(new BasicNameValuePair("duration", ""));
		}

		String param18 = "3.1.7_Android";
		params.add(new BasicNameValuePair("pluginVersion", param18));

		try {
			String param19 = JsonUtil.toJson(device).toString();
			params.add(new BasicNameValuePair("device_info", param19));

		} catch (JSONException e) {
			Logger.error(e.getMessage());
		}

		params.add(new BasicNameValuePair("param13", isLive ? "1" : "0"));
		params.add(new BasicNameValuePair("isResumed", isResumed ? "1" : "0"));
		params.add(new BasicNameValuePair("hashTitle", mr.getHashTitle()+""));

		if (serverInfo != null){
			if (serverInfo.get("pt") != null){
				if(!((String) serverInfo.get("pt")).isEmpty()) {
					String param20 = (String) serverInfo.get("pt");
					params.add(new BasicNameValuePair("pingTime", param20));
				}
			}
		}

		String param21 = "";
		if (mr.getContext() != null)
			param21 = "http://" + getAppName(mr.getContext()) + ".com";

		params.add(new BasicNameValuePair("referer", param21));

		String param22 = "0";

		params.add(new BasicNameValuePair("totalBytes", param22));

		if(mr.getCdn() != null && !mr.getCdn().isEmpty()) {
			String cdn = mr.getCdn();
			params.add(new BasicNameValuePair("cdn", cdn));
		}

		if(mr.getIp() != null && !mr.getIp().isEmpty()) {
			String ip = mr.getIp();
			params.add(new BasicNameValuePair("ip", ip));
		}

		if(mr.getIsp() != null && !mr.getIsp().isEmpty()) {
			String isp = mr.getIsp();
			params.add(new BasicNameValuePair("isp", isp));
		}

		buildEvent("start", params);
	}

	public void reportJoinTime(long time) {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		String param1 = String.valueOf(time);
		params.add(new BasicNameValuePair("time", param1));

		buildEvent("joinTime", params);
	}

	public void reportPause() {
		sendEvent("pause");
	}

	public void reportResume() {
		sendEvent("resume");
	}

	public void reportBufferUnderrun(long duration, int time) {
		List<NameValuePair> params = new LinkedList<NameValuePair>();

		int timeRounded = time / 1000;

		String param1 = String.valueOf(duration);
		String param2 = String.valueOf(timeRounded);

		params.add(new BasicNameValuePair("duration", param1));
		params.add(new BasicNameValuePair("time", param2));

		buildEvent("bufferUnderrun", params);
	}

	public void reportStop() {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		long currentTime = System.currentTimeMillis();
		long diffTime = currentTime - lastPingTime;
		params.add(new BasicNameValuePair("diffTime", diffTime + ""));
		buildEvent("stop", params);
	}

	@SuppressLint("NewApi")
	public void reportError(String account, String username,
							MediaResource mr, int errorCode, String errorResource) {

		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("system", account));
		if (mr.getUserId().equals("")) {
			params.add(new BasicNameValuePair("user", username));
		} else {
			String param2 = mr.getUserId();
			params.add(new BasicNameValuePair("user", param2));
		}
		String param1 = mr.getTranscode();
		params.add(new BasicNameValuePair("transcode", param1));
		String param7 = String.valueOf(mr.isLive());
		params.add(new BasicNameValuePair("live", param7));
		String param6 = mr.getResource();
		params.add(new BasicNameValuePair("resource", param6));
		String param5 = mr.getStreamerType();
		params.add(new BasicNameValuePair("streamer_type", param5));
		String param13 = mr.getParam1();
		params.add(new BasicNameValuePair("param1", param13));
		String param4 = mr.getParam2();
		params.add(new BasicNameValuePair("param2", param4));
		String param3 = mr.getParam3();
		params.add(new BasicNameValuePair("param3", param3));
		String param8 = mr.getParam4();
		params.add(new BasicNameValuePair("param4", param8));
		String param9 = mr.getParam5();
		params.add(new BasicNameValuePair("param5", param9));
		String param10 = mr.getParam6();
		params.add(new BasicNameValuePair("param6", param10));
		String param11 = mr.getParam7();
		params.add(new BasicNameValuePair("param7", param11));
		String param12 = mr.getParam8();
		params.add(new BasicNameValuePair("param8", param12));
		String param14 = mr.getParam9();
		params.add(new BasicNameValuePair("param9", param14));
		String param15 = mr.getParam10();
		params.add(new BasicNameValuePair("param10", param15));

		try {
			String param16 = JsonUtil.toJson(mr.getProperties()).toString();
			params.add(new BasicNameValuePair("properties", param16));
		} catch (JSONException e) {
			Logger.error(e.getMessage());
		}

		Map<String, String> metadata_map = mr.getMediaMetadata();

		if(metadata_map!=null) {
			try {
				String param107 = JsonUtil.toJson(metadata_map).toString();
				params.add(new BasicNameValuePair("media_metadata", param107));
			} catch (JSONException e) {
				Logger.error(e.getMessage());
				params.add(new BasicNameValuePair("media_metadata", ""));
			}
			String duration = metadata_map.get("duration");

			int durationRounded = 0;

			if(duration!=null) {
				try {
					if (!duration.isEmpty()) {
						if (Integer.parseInt(duration) > 0){
							durationRounded = Integer.parseInt(duration) / 1000;
						} else {
							durationRounded = 0;
						}
					}

				}catch (Exception e){
					if (AnalyticsSession.debug) e.printStackTrace();
				}
			}

			params.add(new BasicNameValuePair("duration", durationRounded + ""));
		} else {
			params.add(new BasicNameValuePair("media_metadata", ""));
			params.add(new BasicNameValuePair("duration", ""));
		}

		String param17 = "3.1.7_Android";
		params.add(new BasicNameValuePair("pluginVersion", param17));

		params.add(new BasicNameValuePair("hashTitle", mr.getHashTitle()+""));
		if (serverInfo != null){
			if (serverInfo.get("pt") != null && !((String) serverInfo.get("pt")).isEmpty()){
				String param19 = (String) serverInfo.get("pt");
				params.add(new BasicNameValuePair("pingTime", param19));
			}
		}

		String param21 = "";
		if (mr.getContext() != null)
			param21 = "http://" + getAppName(mr.getContext()) + ".com";

		params.add(new BasicNameValuePair("referer", param21));

		String param20 = "0";
		params.add(new BasicNameValuePair("totalBytes", param20));

		if(mr.getCdn() != null && !mr.getCdn().isEmpty()) {
			String param22 = mr.getCdn();
			params.add(new BasicNameValuePair("cdn", param22));
		}

		if(mr.getIp() != null && !mr.getIp().isEmpty()) {
			String param23 = mr.getIp();
			params.add(new BasicNameValuePair("ip", param23));
		}

		if(mr.getIsp() != null && !mr.getIsp().isEmpty()) {
			String param24 = mr.getIsp();
			params.add(new BasicNameValuePair("isp", param24));
		}

		String param25 = String.valueOf(errorCode);
		String param26 = errorResource;

		params.add(new BasicNameValuePair("errorCode", param25));
		params.add(new BasicNameValuePair("errorMessage", param26));

		buildEvent("error", params);
	}

	public void reportPing(String bitrate, String time) {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("bitrate", bitrate));

		if (lastPingTime == 0) {
			params.add(new BasicNameValuePair("diffTime", "5000"));
			lastPingTime = System.currentTimeMillis();
		} else {
			long currentTime = System.currentTimeMillis();
			long diffTime = currentTime - lastPingTime;
			params.add(new BasicNameValuePair("diffTime", diffTime + ""));
			lastPingTime = System.currentTimeMillis();
		}
		if (serverInfo != null) {
			if (serverInfo.get("pt") != null) {
				String tmp = (String) serverInfo.get("pt");
				params.add(new BasicNameValuePair("pingTime", tmp));
			}
		}
		params.add(new BasicNameValuePair("time", time));

		buildEvent("ping", params);
	}

	private void sendEvent(String event) {
		buildEvent(event, null);
	}

	private void buildEvent(String event, List<NameValuePair> params) {
		dispatch(new Event(event, params));
	}

	// Sends the event now if a code is known, otherwise queues it until one is fetched.
	@SuppressLint("NewApi")
	void dispatch(Event event) {
		if (serverInfo == null || code == null || code.isEmpty()) {
			Logger.debug("Save it to send it later!");
			if (pendingEvents != null)
				pendingEvents.add(event);
		} else {
			try {
				List<NameValuePair> params = event.getParams();
				Object tmp = serverInfo.get("pt");
				if (tmp != null && (event.getName().equals("ping") || event.getName().equals("error")
						|| event.getName().equals("start"))) {
					if (!hasParam("pingTime", params))
						params.add(new BasicNameValuePair("pingTime", tmp.toString()));
				}
				params.add(new BasicNameValuePair("code", code));
				String url = "http://" + serverInfo.get("h").toString() + "/"
						+ event.getName();
				HttpPostTask innerAT = new HttpPostTask(url);
				innerAT.execute(params.toArray(new NameValuePair[0]));
			} catch (Exception e) {
				if (AnalyticsSession.debug) e.printStackTrace();
				Logger.error(e.getMessage());
			}
		}
	}

	private boolean hasParam(String name, List<NameValuePair> params) {
		for (NameValuePair nvp : params) {
			if (nvp.getName().equals(name))
				return true;
		}
		return false;
	}

	// Bumps the trailing "_N" counter of the code, appending "_1" when there is none.
	private String nextCode(String code) {

		boolean addSeparator = true;
		int counter = 0;

		if (code != null) {
			try {
				String sub = code.substring(code.length() - 2);
				if (code.matches(".*_\\d+"))
					sub = code.substring(code.lastIndexOf('_'));
				if (sub.charAt(0) == '_')
					addSeparator = false;
				try {
					counter = Integer.parseInt(sub.substring(1));
				} catch (Exception e) {
					// last character is not a digit: start a new counter
				}

				if (counter == 0) {
					code = code + "_1";
				} else {
					code = code.substring(0, code.length() - sub.length() + 1);
					if (addSeparator)
						code = code + "_";
					counter++;
					code = code + counter;
				}
			} catch (Exception e) {e.printStackTrace();}
		}

		Logger.debug("New code => " + code);
		return code;
	}
}
