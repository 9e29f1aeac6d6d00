package com.dalsatec.updateolboperation;

import static org.junit.Assert.assertEquals;

import com.dalsatec.backend.DevSettings;

import com.sun.net.httpserver.HttpServer;

import java.net.ServerSocket;
import java.net.Socket;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import stubs.UpdateOLBEndpoint;

/** Job 10 through callProxy: the UpdateOLB enrollment over SOAP, to the TIBCO BW stand-in on a free port. */
public class UpdateOLBTest {

	/**
	 * Shared by all tests: created once in startEndpoint and stopped once in stopEndpoint.
	 */
	private static HttpServer endpoint;
	private HashMap settings;

	/**
	 * The account ends in 0068, which the success check expects to see in StatusDesc.
	 */
	private static final String ENROLLMENT = "{\"sessionID\":\"S1\",\"ANI\":\"5550100000\",\"svcName\":\"UpdateOLB\",\"AccountNum\":\"4491611100000068\","
			+ "\"channelID\":\"AR\",\"nickName\":\"\",\"CustomerType\":\"p\",\"SubscriptionLevelCD\":\"1\",\"WaiverCenterNum\":\"0000000\","
			+ "\"WaiverAmount\":\"00000\",\"Password\":\"secret\",\"OfficerNum\":\"\",\"OfficerCtrNum\":\"\",\"WaiverExpirationDate\":\"00/0000\","
			+ "\"Email\":\"jane.doe@mail.example\",\"CellPhoneNum\":\"15550100000\"}";

	@BeforeClass
	public static void startEndpoint() throws Exception {
		// Port 0 lets the system choose a free port; settings reads the real one back from
		// getAddress.
		endpoint = UpdateOLBEndpoint.start(0);
	}

	@AfterClass
	public static void stopEndpoint() {
		// A delay of 0 stops the server without waiting for open exchanges.
		endpoint.stop(0);
	}

	@Before
	public void settings() throws Exception {
		settings = DevSettings.load();
		DevSettings.set(settings, "UpdateOLB", "webServicesEndpoint", "http://localhost:" + endpoint.getAddress().getPort() + "/UpdateOLBSOAPStarter");
	}

	@Test
	public void enrollmentAnswersTheStatusOfTheReply() throws Exception {
		JSONObject ok = DevSettings.call(ENROLLMENT);
		assertEquals("0", ok.getString("retCode"));
		assertEquals("Enrollment updated for account ending 0068", ok.getString("StatusDesc"));

		JSONObject refused = DevSettings.call(ENROLLMENT.replace("4491611100000068", ""));
		assertEquals("101", refused.getString("retCode"));
		assertEquals("OLB account number is missing", refused.getString("StatusDesc"));
	}

	@Test
	public void endpointThatDoesNotAnswerIsMinusOne() throws Exception {
		// The socket accepts a TCP connection but never writes, so the call connects and then
		// waits for a reply instead of failing to connect.
		try (ServerSocket silent = new ServerSocket(0)) {
			new Thread(() -> {
				try (Socket s = silent.accept()) {
					// Holds the connection for 5 s, longer than both the 500 ms timeout and the 3
					// s bound checked below.
					Thread.sleep(5000);
				} catch (Exception e) {
					// the test is over
				}
			}).start();
			DevSettings.set(settings, "UpdateOLB", "webServicesEndpoint", "http://localhost:" + silent.getLocalPort() + "/UpdateOLBSOAPStarter");
			DevSettings.set(settings, "UpdateOLB", "webServicesTimeout", "500");
			long start = System.currentTimeMillis();
			assertEquals("-1", DevSettings.call(ENROLLMENT).getString("retCode"));
			// Finishing in under 3000 ms shows the 500 ms timeout ended the call, not the 5 s
			// sleep.
			assertEquals(true, System.currentTimeMillis() - start < 3000);
		}
	}
}
