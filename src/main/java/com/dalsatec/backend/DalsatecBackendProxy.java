/*
 * Contract each configured backend class implements: request JSON in, response JSON out.
 */
package com.dalsatec.backend;

import org.json.JSONObject;

public interface DalsatecBackendProxy{
	public JSONObject callBackend(JSONObject params);
}
