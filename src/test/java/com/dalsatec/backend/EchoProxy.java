package com.dalsatec.backend;

import org.json.JSONObject;

/** A proxy for the tests: answers retCode 0 with the input it was handed. */
public class EchoProxy implements DalsatecBackendProxy {
	/**
	 * params hold the service's merged properties plus the request fields, so a test can see what
	 * callProxy handed on.
	 */
	public JSONObject callBackend(JSONObject params) {
		JSONObject output = new JSONObject();
		try {
			output.put("backendOutput", new JSONObject().put("retCode", "0").put("input", params).toString());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
		return output;
	}
}
