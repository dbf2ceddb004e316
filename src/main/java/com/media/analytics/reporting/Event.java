/*
 * Event with a name and a mutable list of name/value parameters.
 */
package com.media.analytics.reporting;

import java.util.LinkedList;
import java.util.List;

import org.apache.http.NameValuePair;

class Event {

	private String name;
	private List<NameValuePair> params;

	public Event(final String name, List<NameValuePair> params) {
		// A null list becomes an empty mutable list because dispatch later appends pingTime and
		// code to it.
		if (params == null) params = new LinkedList<NameValuePair>();
		this.name = name;
		this.params = params;
	}

	public String getName() {return name;}

	public List<NameValuePair> getParams() {return params;}
}
