/*
 * Drives the two ReloadProperties servlets, BackendManager's page and callProxy against the
 * shipped dev settings, and against copies written to a temporary folder. Each test starts from a
 * fresh load. The After method loads again, which also resets the system properties that some
 * tests point at missing or temporary locations.
 */
package com.dalsatec.backend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalsatec.app.properties.AppPropManager;
import com.dalsatec.backend.config.ConfigManager;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockServletConfig;
import org.springframework.mock.web.MockServletContext;

/** Jobs 1 to 3: the settings at start and on reload, the BackendManager page, callProxy's dispatch. */
public class SettingsTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * The live map held in the shared servlet context; entries put into it reach callProxy without
	 * a reload.
	 */
	private HashMap settings;

	@Before
	public void load() throws Exception {
		settings = DevSettings.load();
	}

	@After
	public void restore() throws Exception {
		DevSettings.load();
	}

	@Test
	public void globalIsMergedUnderEachServiceAndTheServiceReachesTheProxy() throws Exception {
		Properties phone = (Properties) settings.get("PhoneLookUp");
		// The timeout of 5000 comes from the Global section, merged into each service, while
		// Global itself is not kept as a service.
		assertEquals("5000", phone.getProperty("webServicesTimeout"));
		assertEquals("com.dalsatec.XDayAccountLookUp.PhoneLookUp", phone.getProperty("className"));
		assertNull(settings.get("Global"));
		assertEquals("DDA", BackendManager.getProperties("DDAInquiry").getString("MajorType"));

		// Echo copies DDAInquiry's entries and swaps only className, so EchoProxy's reply shows
		// what callProxy added to the request.
		Properties echo = new Properties();
		echo.putAll((Properties) settings.get("DDAInquiry"));
		echo.setProperty("className", EchoProxy.class.getName());
		settings.put("Echo", echo);
		JSONObject input = DevSettings.call("{\"sessionID\":\"S1\",\"ANI\":\"5550100000\",\"svcName\":\"Echo\",\"x\":\"1\"}").getJSONObject("input");
		assertEquals("DDA", input.getString("MajorType"));
		assertEquals("5000", input.getString("webServicesTimeout"));
		assertEquals("1", input.getString("x"));
		// The logKey is built from the session and ANI and ends with a space.
		assertEquals("SessionID=S1 ANI=5550100000 ", input.getString("logKey"));
	}

	@Test
	public void unknownServiceAnswersMinusOne() throws Exception {
		JSONObject output = new BackendManager().callProxy(new JSONObject("{\"sessionID\":\"S1\",\"ANI\":\"5550100000\",\"svcName\":\"NoSuchService\"}"));
		// The -1 sits on callProxy's own output, not inside a backendOutput, so DevSettings.call
		// cannot read it.
		assertEquals("-1", output.getString("retCode"));
	}

	@Test
	public void missingFileIsAnIllegalState() throws Exception {
		try {
			ConfigManager.loadProperties(new MockServletContext(), "no/such/backend-properties.xml");
			fail();
		} catch (IllegalStateException expected) {
		}
		try {
			com.dalsatec.app.config.ConfigManager.loadAppProperties(new MockServletContext(), "no/such/application.properties");
			fail();
		} catch (IllegalStateException expected) {
		}
		// With no settings at this location, init must wrap the loader's IllegalStateException in
		// a ServletException whose message names it.
		System.setProperty("backendPropertiesLocation", "no/such");
		try {
			new com.dalsatec.backend.config.ReloadProperties().init(new MockServletConfig(DevSettings.context));
			fail();
		} catch (ServletException expected) {
			assertTrue(expected.getMessage().contains("IllegalStateException"));
		}
	}

	@Test
	public void reloadReachesCallProxyAndAppPropManager() throws Exception {
		HttpServlet backendReload = new com.dalsatec.backend.config.ReloadProperties();
		HttpServlet appReload = new com.dalsatec.app.config.ReloadProperties();
		backendReload.init(new MockServletConfig(DevSettings.context));
		appReload.init(new MockServletConfig(DevSettings.context));
		// The loaders read from the location plus the envType folder, as src/main/config/dev
		// shows, so the copies go in a dev folder.
		File dev = folder.newFolder("dev");
		// Every value="DDA" in the copy becomes DDX, and an Echo service is added before the
		// library's closing tag.
		String xml = new String(Files.readAllBytes(new File("src/main/config/dev/backend-properties.xml").toPath()), StandardCharsets.UTF_8)
				.replace("value=\"DDA\"", "value=\"DDX\"")
				.replace("</PropertiesLibrary>", "<config name=\"Echo\"><property key=\"className\" value=\"" + EchoProxy.class.getName() + "\"/></config></PropertiesLibrary>");
		Files.write(new File(dev, "backend-properties.xml").toPath(), xml.getBytes(StandardCharsets.UTF_8));
		Files.write(new File(dev, "application.properties").toPath(), "AcctTypeToGroup.DDA=CHK\n".getBytes(StandardCharsets.UTF_8));
		System.setProperty("backendPropertiesLocation", folder.getRoot().getPath());
		System.setProperty("applicationPropertiesLocation", folder.getRoot().getPath());

		// Changing the system properties alone changes nothing: until the reload pages are
		// requested, Echo stays unknown and answers -1.
		assertEquals("-1", new BackendManager().callProxy(new JSONObject("{\"sessionID\":\"S1\",\"ANI\":\"1\",\"svcName\":\"Echo\"}")).getString("retCode"));
		get(backendReload, new MockHttpServletRequest(DevSettings.context, "GET", "/ReloadBackendProperties"));
		get(appReload, new MockHttpServletRequest(DevSettings.context, "GET", "/ReloadAppProperties"));

		// After the GET requests both servlets have reread their files, so Echo is reached, the
		// major type is DDX and AppPropManager sees the one-line properties file.
		assertEquals("0", DevSettings.call("{\"sessionID\":\"S1\",\"ANI\":\"1\",\"svcName\":\"Echo\"}").getString("retCode"));
		assertEquals("DDX", BackendManager.getProperties("DDAInquiry").getString("MajorType"));
		assertTrue(page().endsWith("Got DDAInquiry major type - DDX"));
		assertEquals("CHK", new AppPropManager().getProperties("AcctTypeToGroup").getString("AcctTypeToGroup.DDA"));
	}

	@Test
	public void pageShowsTheMajorTypeOrTheMissingConfig() throws Exception {
		// The page prints the context path, a BR tag and DDAInquiry's major type.
		assertEquals("Served at: /backend<BR>Got DDAInquiry major type - DDA", page());
		((HashMap) DevSettings.context.getAttribute(ConfigManager.PROPERTIES_MAP_KEY)).remove("DDAInquiry");
		// Removing DDAInquiry from the live map makes the page print the exception message in
		// place of the major type.
		assertEquals("Served at: /backend<BR>While reading backend-properties.xml file, got exception "
				+ "ApplicationPropertiesUtility.getPropertiesForApplication: The application properties for application name: [DDAInquiry] are null.", page());
	}

	private static String page() throws Exception {
		MockHttpServletRequest request = new MockHttpServletRequest(DevSettings.context, "GET", "/backend/BackendManager");
		// Set apart from the URI because the page prints the context path after "Served at: ".
		request.setContextPath("/backend");
		return get(new BackendManager(), request);
	}

	private static String get(HttpServlet servlet, MockHttpServletRequest request) throws Exception {
		MockHttpServletResponse response = new MockHttpServletResponse();
		// service dispatches on the request method, so a GET reaches doGet; the body is read back
		// as text.
		servlet.service(request, response);
		return response.getContentAsString();
	}
}
