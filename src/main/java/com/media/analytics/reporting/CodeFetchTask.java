/*
 * Takes the map that an asynchronous request started with an account hands to onPostExecute,
 * stores it as the reporter's serverInfo and sets the reporter's code from its "c" entry. When
 * that code is non-empty, it replays the reporter's pending events through dispatch.
 */
package com.media.analytics.reporting;

import android.annotation.SuppressLint;

import com.media.analytics.reporting.tasks.AsyncRequest;
import com.media.analytics.util.Logger;

import java.util.Map;

class CodeFetchTask extends AsyncRequest {

	final StatsReporter owner;

	CodeFetchTask(final StatsReporter owner) { this.owner = owner; }

	@Override protected void onPostExecute(final Object parameter) {
		applyResponse((Map<String, Object>) parameter);
	}

	@SuppressLint("NewApi")
	protected void applyResponse(final Map<String, Object> response) {
		owner.serverInfo = response;
		// A null or empty response leaves code empty, so dispatch keeps queuing new events.
		if (response == null || response.isEmpty()) owner.code = "";
		else {
			owner.code = owner.serverInfo.get("c").toString();
			Logger.debug("New code: " + owner.code);
			// The queue is not cleared after replay, and dispatch adds nothing to it while a code
			// is set.
			if (!owner.code.isEmpty())
				for (final Event event : owner.pendingEvents)
					owner.dispatch(event);
		}
	}
}
