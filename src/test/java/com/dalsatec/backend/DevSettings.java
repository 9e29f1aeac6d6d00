package com.dalsatec.backend;

import com.dalsatec.backend.config.ConfigManager;

import java.util.HashMap;
import java.util.Properties;

import org.json.JSONObject;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/** Loads the shipped dev settings the way the webapp's start does: through both ReloadProperties servlets. */
public class DevSettings {

	/**
	 * Static so tests can reach the map the servlets stored in it, e.g. to remove a service.
	 */
	public static MockServletContext context;

	public static HashMap load() throws Exception {
		// The servlets read these at init. envType picks the dev folder under each location.
		System.setProperty("envType", "dev");
		System.setProperty("backendPropertiesLocation", "src/main/config");
		System.setProperty("applicationPropertiesLocation", "src/main/config");
		context = new MockServletContext();
		new com.dalsatec.backend.config.ReloadProperties().init(new MockServletConfig(context));
		new com.dalsatec.app.config.ReloadProperties().init(new MockServletConfig(context));
		// These Properties objects are the ones callProxy reads, so set() changes reach the next
		// call without a reload.
		return (HashMap) context.getAttribute(ConfigManager.PROPERTIES_MAP_KEY);
	}

	/** Sets one property of a service in the loaded settings. */
	public static void set(HashMap settings, String svcName, String key, String value) {
		((Properties) settings.get(svcName)).setProperty(key, value);
	}

	/** Calls the back end as the IVR does and answers its backendOutput. */
	public static JSONObject call(String json) throws Exception {
		// backendOutput is a JSON string and is parsed here.
		JSONObject output = new BackendManager().callProxy(new JSONObject(json));
		return new JSONObject(output.getString("backendOutput"));
	}
}
