/*
 * Collects name/value request parameters in the order they are set. It hands them out either as
 * the pair list or as one URL-encoded query string.
 */
package com.alvalix.service;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.protocol.HTTP;

/**
 * Request parameters, kept in the order they are set.
 */
public class HttpParameter {
	/**
	 * A repeated name adds a second pair; nothing is replaced.
	 */
	private List<NameValuePair> params = new ArrayList<NameValuePair>();

	public void setParam(String name, String value) {
		params.add(new BasicNameValuePair(name, value));
	}

	/**
	 * Returns the list itself, so a caller's changes alter what getParamAsQuery later encodes.
	 */
	public List<NameValuePair> getParamSet() {
		return params;
	}

	/**
	 * The parameters URL-encoded in UTF-8 as name=value&amp;...
	 */
	public String getParamAsQuery() {
		return URLEncodedUtils.format(params, HTTP.UTF_8);
	}

	public String getParamName(int index) {
		return params.get(index).getName();
	}

	public String getParamValue(int index) {
		return params.get(index).getValue();
	}
}
