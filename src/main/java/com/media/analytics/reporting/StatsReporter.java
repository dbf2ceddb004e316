/*
 * Singleton that turns playback occurrences into named events, each a list of name/value pairs,
 * and posts them over HTTP once a code is known. fetchCode clears serverInfo, replaces the pending
 * queue and starts a CodeFetchTask, which later sets serverInfo and code and replays the queue.
 * Every report method goes through buildEvent into dispatch. dispatch queues while serverInfo or
 * code is missing; otherwise it appends pingTime where relevant plus the code, and posts to the
 * host in serverInfo's "h" entry with the event name as path. reportPing and reportStop share
 * lastPingTime for elapsed times, and advanceCode rewrites the code's trailing counter.
 */
package com.media.analytics.reporting;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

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

@TargetApi(Build.VERSION_CODES.CUPCAKE)
public class StatsReporter {

	/**
	 * Created on the first getInstance call.
	 */
	private static StatsReporter instance = null;
	/**
	 * Result of the last code fetch. It is null from fetchCode until CodeFetchTask stores the
	 * response. The keys read here are "c", "h" and "pt".
	 */
	Map<String, Object> serverInfo;
	/**
	 * Events held while no code is known. It is null until the first fetchCode, so events reported
	 * earlier are dropped by dispatch.
	 */
	List<Event> pendingEvents;
	/**
	 * Code appended to every posted event; null or empty keeps dispatch queuing.
	 */
	String code;
	private boolean enabled;
	/**
	 * Millis of the last ping, where 0 means no ping yet. At 0, reportPing sends a fixed 5000 and
	 * reportStop sends the current epoch millis as diffTime.
	 */
	private long lastPingTime = 0;

	@SuppressLint("NewApi")
	public static String getAppName(final Context context) {
		// The app label becomes the host part of the referer built in reportStart and reportError.
		return (String) context.getApplicationInfo().loadLabel(
				context.getPackageManager());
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

	/**
	 * Resets server info and starts a fresh queue before the asynchronous fetch, so later events
	 * wait for the new code. Events in the previous queue are discarded with the old list.
	 */
	public void fetchCode(String account, AnalyticsSession sa,
						  Map<String, Object> dataProvider) {

		serverInfo = null;
		pendingEvents = new LinkedList<Event>();

		new CodeFetchTask(this).execute(account);
	}

	/**
	 * Replaces the code with its successor from nextCode, e.g. "abc" becomes "abc_1" and "abc_1"
	 * becomes "abc_2".
	 */
	public void advanceCode() {
		code = nextCode(code);
	}

	@SuppressLint("NewApi")
	public void reportStart(String account, String username,
							MediaResource mr, Map<String, String> device, boolean isLive,
							boolean isResumed) {

		// Pairs are sent in insertion order; dispatch may append pingTime and code afterwards.
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("system", account));
		// An empty user id falls back to the username argument.
		if (mr.getUserId().equals("")) {
			params.add(new BasicNameValuePair("user", username));
		} else {
			params.add(new BasicNameValuePair("user", mr.getUserId()));
		}
		params.add(new BasicNameValuePair("transcode", mr.getTranscode()));
		// "live" comes from the resource, while param13 below comes from the isLive argument, so
		// the two can differ.
		params.add(new BasicNameValuePair("live", String.valueOf(mr.isLive())));
		params.add(new BasicNameValuePair("resource", mr.getResource()));
		params.add(new BasicNameValuePair("streamer_type", mr.getStreamerType()));
		params.add(new BasicNameValuePair("param1", mr.getParam1()));
		params.add(new BasicNameValuePair("param2", mr.getParam2()));
		params.add(new BasicNameValuePair("param3", mr.getParam3()));
		params.add(new BasicNameValuePair("param4", mr.getParam4()));
		params.add(new BasicNameValuePair("param5", mr.getParam5()));
		params.add(new BasicNameValuePair("param6", mr.getParam6()));
		params.add(new BasicNameValuePair("param7", mr.getParam7()));
		params.add(new BasicNameValuePair("param8", mr.getParam8()));
		params.add(new BasicNameValuePair("param9", mr.getParam9()));
		params.add(new BasicNameValuePair("param10", mr.getParam10()));

		// On a JSON failure the error is only logged and no properties pair is sent at all.
		try {
			params.add(new BasicNameValuePair("properties", JsonUtil.toJson(mr.getProperties()).toString()));
		} catch (JSONException e) {
			Logger.error(e.getMessage());
		}

		Map<String, String> metadata_map = mr.getMediaMetadata();

		if(metadata_map != null) {

			try {
				params.add(new BasicNameValuePair("media_metadata", JsonUtil.toJson(metadata_map).toString()));
			} catch (JSONException e) {
				Logger.error(e.getMessage());
				// A metadata JSON failure sends the field empty instead of omitting it.
				params.add(new BasicNameValuePair("media_metadata", ""));
			}

			// The metadata duration is parsed as integer milliseconds and sent as whole seconds.
			// For example, "125500" gives 125, while zero, negative, empty, missing or non-numeric
			// values give 0.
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
			// Without metadata, both fields go out as empty strings rather than 0.
			params.add(new BasicNameValuePair("media_metadata", ""));
			params.add(new BasicNameValuePair("duration", ""));
		}

		params.add(new BasicNameValuePair("pluginVersion", "3.1.7_Android"));

		// On a JSON failure no device_info pair is sent.
		try {
			params.add(new BasicNameValuePair("device_info", JsonUtil.toJson(device).toString()));

		} catch (JSONException e) {
			Logger.error(e.getMessage());
		}

		params.add(new BasicNameValuePair("param13", isLive ? "1" : "0"));
		params.add(new BasicNameValuePair("isResumed", isResumed ? "1" : "0"));
		// Concatenation turns any value into text, including a null reference as "null".
		params.add(new BasicNameValuePair("hashTitle", mr.getHashTitle()+""));

		// pingTime is added only for a non-empty "pt", which is cast to String. dispatch then
		// finds it via hasParam and does not add it twice.
		if (serverInfo != null){
			if (serverInfo.get("pt") != null){
				if(!((String) serverInfo.get("pt")).isEmpty()) {
					params.add(new BasicNameValuePair("pingTime", (String) serverInfo.get("pt")));
				}
			}
		}

		String referer = "";
		if (mr.getContext() != null)
			referer = "http://" + getAppName(mr.getContext()) + ".com";

		params.add(new BasicNameValuePair("referer", referer));

		params.add(new BasicNameValuePair("totalBytes", "0"));

		// cdn, ip and isp are sent only when non-null and non-empty.
		if(mr.getCdn() != null && !mr.getCdn().isEmpty()) {
			params.add(new BasicNameValuePair("cdn", mr.getCdn()));
		}

		if(mr.getIp() != null && !mr.getIp().isEmpty()) {
			params.add(new BasicNameValuePair("ip", mr.getIp()));
		}

		if(mr.getIsp() != null && !mr.getIsp().isEmpty()) {
			params.add(new BasicNameValuePair("isp", mr.getIsp()));
		}

		buildEvent("start", params);
	}

	public void reportJoinTime(long time) {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("time", String.valueOf(time)));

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

		// Integer division truncates, so 2999 gives 2, while duration is sent unchanged.
		int timeRounded = time / 1000;

		params.add(new BasicNameValuePair("duration", String.valueOf(duration)));
		params.add(new BasicNameValuePair("time", String.valueOf(timeRounded)));

		buildEvent("bufferUnderrun", params);
	}

	public void reportStop() {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		long currentTime = System.currentTimeMillis();
		// lastPingTime is only read here, so a later ping still measures from the previous ping.
		long diffTime = currentTime - lastPingTime;
		params.add(new BasicNameValuePair("diffTime", diffTime + ""));
		buildEvent("stop", params);
	}

	/**
	 * Builds the same media fields as reportStart but without device_info, param13 and isResumed,
	 * and adds errorCode and errorMessage. Keep the shared fields of both methods in step.
	 */
	@SuppressLint("NewApi")
	public void reportError(String account, String username,
							MediaResource mr, int errorCode, String errorResource) {

		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("system", account));
		if (mr.getUserId().equals("")) {
			params.add(new BasicNameValuePair("user", username));
		} else {
			params.add(new BasicNameValuePair("user", mr.getUserId()));
		}
		params.add(new BasicNameValuePair("transcode", mr.getTranscode()));
		params.add(new BasicNameValuePair("live", String.valueOf(mr.isLive())));
		params.add(new BasicNameValuePair("resource", mr.getResource()));
		params.add(new BasicNameValuePair("streamer_type", mr.getStreamerType()));
		params.add(new BasicNameValuePair("param1", mr.getParam1()));
		params.add(new BasicNameValuePair("param2", mr.getParam2()));
		params.add(new BasicNameValuePair("param3", mr.getParam3()));
		params.add(new BasicNameValuePair("param4", mr.getParam4()));
		params.add(new BasicNameValuePair("param5", mr.getParam5()));
		params.add(new BasicNameValuePair("param6", mr.getParam6()));
		params.add(new BasicNameValuePair("param7", mr.getParam7()));
		params.add(new BasicNameValuePair("param8", mr.getParam8()));
		params.add(new BasicNameValuePair("param9", mr.getParam9()));
		params.add(new BasicNameValuePair("param10", mr.getParam10()));

		try {
			params.add(new BasicNameValuePair("properties", JsonUtil.toJson(mr.getProperties()).toString()));
		} catch (JSONException e) {
			Logger.error(e.getMessage());
		}

		Map<String, String> metadata_map = mr.getMediaMetadata();

		if(metadata_map!=null) {
			try {
				params.add(new BasicNameValuePair("media_metadata", JsonUtil.toJson(metadata_map).toString()));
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

		params.add(new BasicNameValuePair("pluginVersion", "3.1.7_Android"));

		params.add(new BasicNameValuePair("hashTitle", mr.getHashTitle()+""));
		if (serverInfo != null){
			if (serverInfo.get("pt") != null && !((String) serverInfo.get("pt")).isEmpty()){
				params.add(new BasicNameValuePair("pingTime", (String) serverInfo.get("pt")));
			}
		}

		String referer = "";
		if (mr.getContext() != null)
			referer = "http://" + getAppName(mr.getContext()) + ".com";

		params.add(new BasicNameValuePair("referer", referer));

		params.add(new BasicNameValuePair("totalBytes", "0"));

		if(mr.getCdn() != null && !mr.getCdn().isEmpty()) {
			params.add(new BasicNameValuePair("cdn", mr.getCdn()));
		}

		if(mr.getIp() != null && !mr.getIp().isEmpty()) {
			params.add(new BasicNameValuePair("ip", mr.getIp()));
		}

		if(mr.getIsp() != null && !mr.getIsp().isEmpty()) {
			params.add(new BasicNameValuePair("isp", mr.getIsp()));
		}

		// Error fields come last, after the optional cdn, ip and isp.
		params.add(new BasicNameValuePair("errorCode", String.valueOf(errorCode)));
		params.add(new BasicNameValuePair("errorMessage", errorResource));

		buildEvent("error", params);
	}

	public void reportPing(String bitrate, String time) {
		List<NameValuePair> params = new LinkedList<NameValuePair>();
		params.add(new BasicNameValuePair("bitrate", bitrate));

		// The first ping reports a fixed 5000; later pings report the millis since the previous
		// ping. For example, pings at 10000 and 15200 give 5200.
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
				// Unlike start and error, an empty "pt" is still added here.
				params.add(new BasicNameValuePair("pingTime", (String) serverInfo.get("pt")));
			}
		}
		params.add(new BasicNameValuePair("time", time));

		buildEvent("ping", params);
	}

	/**
	 * Event substitutes an empty list for the null parameters.
	 */
	private void sendEvent(String event) {
		buildEvent(event, null);
	}

	/**
	 * The caller's list becomes the event's list, so dispatch appends to it directly.
	 */
	private void buildEvent(String event, List<NameValuePair> params) {
		dispatch(new Event(event, params));
	}

	// Sends the event now if a code is known, otherwise queues it until one is fetched.
	@SuppressLint("NewApi")
	void dispatch(Event event) {
		// If fetchCode was never called, pendingEvents is null and the event is dropped. Otherwise
		// CodeFetchTask replays the queue once the code is set.
		if (serverInfo == null || code == null || code.isEmpty()) {
			Logger.debug("Save it to send it later!");
			if (pendingEvents != null)
				pendingEvents.add(event);
		} else {
			try {
				List<NameValuePair> params = event.getParams();
				Object pingTime = serverInfo.get("pt");
				// pingTime goes only on ping, error and start events, and only if the report
				// method did not already add it.
				if (pingTime != null && (event.getName().equals("ping") || event.getName().equals("error")
						|| event.getName().equals("start"))) {
					if (!hasParam("pingTime", params))
						params.add(new BasicNameValuePair("pingTime", pingTime.toString()));
				}
				params.add(new BasicNameValuePair("code", code));
				// A missing "h" throws here, and the catch only logs, so the event is lost rather
				// than requeued.
				String url = "http://" + serverInfo.get("h").toString() + "/"
						+ event.getName();
				new HttpPostTask(url).execute(params.toArray(new NameValuePair[0]));
			} catch (Exception e) {
				if (AnalyticsSession.debug) e.printStackTrace();
				Logger.error(e.getMessage());
			}
		}
	}

	private boolean hasParam(String name, List<NameValuePair> params) {
		// Linear scan by exact, case-sensitive name.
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
				// Starts from the last two characters. A code shorter than two throws here, and
				// the outer catch returns the code unchanged.
				String sub = code.substring(code.length() - 2);
				// A trailing "_" plus digits takes the whole suffix from the last underscore
				// instead, e.g. "abc_12" gives "_12".
				if (code.matches(".*_\\d+"))
					sub = code.substring(code.lastIndexOf('_'));
				// A leading underscore means a separator already exists and survives the cut
				// below.
				if (sub.charAt(0) == '_')
					addSeparator = false;
				try {
					// The counter is read from after the first suffix character; "abc" gives "c",
					// which fails to parse and leaves 0.
					counter = Integer.parseInt(sub.substring(1));
				} catch (Exception e) {
					// last character is not a digit: start a new counter
				}

				// A counter of 0 appends "_1", so "abc_0" becomes "abc_0_1".
				if (counter == 0) {
					code = code + "_1";
				} else {
					// Drops the suffix but keeps its first character, adding "_" when that
					// character is not one. For example, "abc_12" becomes "abc_13" and "abc5"
					// becomes "abc_6".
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
