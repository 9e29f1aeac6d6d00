/*
 * Sends a recorded call string through the activity log and call report services and reads the XML
 * each puts on its queue, using an embedded ActiveMQ broker started once for the class on a free
 * port. Before each test the settings are reloaded and both services pointed at the broker, so a
 * test's setting changes do not carry over. received takes at most one message per call and
 * answers null after a second without one, which the tests use to show nothing was sent.
 */
package com.dalsatec.cleanup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.dalsatec.backend.DevSettings;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.jms.Connection;
import javax.jms.MessageConsumer;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerService;
import org.json.JSONObject;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * Jobs 8 and 9 through callProxy: the activity log and the call report sent to an EMS queue,
 * here an ActiveMQ broker on a free port, reached through the stand-in TIBCO factories.
 */
public class JmsTest {

	private static BrokerService broker;
	private static String serverUrl;
	private HashMap settings;

	/**
	 * Segments are split by ";" or ";;", and quotes inside the JSON parts are written as &quote;.
	 * The ANI ends with a space, and three activities come in two ACTIVITY arrays.
	 */
	private static final String CALL = "SESSIONID=S9;gvp.rm.datanodes=2|1;gvp.rm.cti-call=1;gvp.rm.tenant-id=101_TestProfile;ANI=5550100000 ;DNIS=5550100001;"
			+ "LANG=en-US;START_TIME=1/21/2022 2:41:55 PM;ORIG_CONNID=026f032b7837a3df;"
			+ "mai03100_CollectSSN_DM(dtmf|raw:123456789|R|123456789|1|nm=0|ni=0|01/21/2022 02:42:16 PM);;"
			+ "BackendManager:{&quote;svcName&quote;:&quote;AuthAcctList&quote;}{&quote;retCode&quote;:&quote;0&quote;,&quote;ssn&quote;:&quote;****21234&quote;,"
			+ "&quote;cifKey&quote;:&quote;CUSTOMERX0000&quote;,&quote;cifSegment&quote;:&quote;RNC&quote;,&quote;employeeInd&quote;:&quote;N&quote;};"
			+ "AUTH_TYPE=SSN;AUTH_ACCT={&quote;acctNum&quote;:&quote;1000000001&quote;,&quote;acctCategory&quote;:&quote;MKT&quote;,&quote;acctType&quote;:&quote;109&quote;};;"
			+ "MODULE=BalanceInquiry;;RETCODE=MM;"
			+ "ACTIVITY:[" + activity("PT240111", "50.00") + "," + activity("PT240021", "") + "];;ACTIVITY:[" + activity("PT249100", "25.00") + "];;"
			+ "mai03160_CollectLast4SSN_DM(dtmf|raw:1234|R|1234|1|nm=0|ni=0|01/21/2022 02:43:45 PM);;"
			+ "KVPS[ IVR_Start_time=1/21/2022 2:41:54 PM,Language=English,Auth=Y,Acct_Number=1000000001];;XC";

	/**
	 * Only the code and amount vary; the second activity has an empty Amount.
	 */
	private static String activity(String code, String amount) {
		return "{&quote;ActivityCode&quote;:&quote;" + code + "&quote;,&quote;ActivityStatus&quote;:&quote;C&quote;,&quote;FromAcct&quote;:&quote;1000000001&quote;,"
				+ "&quote;ToAcct&quote;:&quote;2000000002&quote;,&quote;Amount&quote;:&quote;" + amount + "&quote;,&quote;BeginningSerial&quote;:&quote;&quote;,"
				+ "&quote;EndingSerial&quote;:&quote;&quote;,&quote;WaiveFlag&quote;:&quote;E&quote;,&quote;AgentID&quote;:&quote;&quote;,&quote;MiscDetail&quote;:&quote;&quote;,"
				+ "&quote;ErrorCode&quote;:&quote;&quote;,&quote;ErrorDesc&quote;:&quote;&quote;,&quote;FromBank&quote;:&quote;&quote;,&quote;ToBank&quote;:&quote;&quote;,"
				+ "&quote;FromApplication&quote;:&quote;&quote;,&quote;ToApplication&quote;:&quote;&quote;}";
	}

	@BeforeClass
	public static void startBroker() throws Exception {
		broker = new BrokerService();
		broker.setPersistent(false);
		broker.setUseJmx(false);
		// Port 0 lets the system pick a free port, read back from the connector once the broker
		// has started.
		broker.addConnector("tcp://localhost:0");
		broker.start();
		serverUrl = "localhost:" + broker.getTransportConnectors().get(0).getConnectUri().getPort();
	}

	@AfterClass
	public static void stopBroker() throws Exception {
		broker.stop();
	}

	@Before
	public void settings() throws Exception {
		settings = DevSettings.load();
		// Both services are set because each reads its own jmsServerUrl.
		DevSettings.set(settings, "ReportCallDataLogging", "jmsServerUrl", serverUrl);
		DevSettings.set(settings, "JMSCallLog", "jmsServerUrl", serverUrl);
	}

	private static JSONObject call(String svcName, String vistaString) throws Exception {
		// Built with JSONObject so the quotes in vistaString are escaped.
		return DevSettings.call(new JSONObject().put("sessionID", "S9").put("ANI", "5550100000").put("svcName", svcName)
				.put("vistaString", vistaString).toString());
	}

	private static String received(String queue) throws Exception {
		Connection connection = new ActiveMQConnectionFactory("tcp://" + serverUrl).createConnection();
		try {
			connection.start();
			Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
			MessageConsumer consumer = session.createConsumer(session.createQueue(queue));
			// Waits up to 1000 ms; null means no message reached the queue in that time.
			TextMessage message = (TextMessage) consumer.receive(1000);
			return message == null ? null : message.getText();
		} finally {
			// Closing the connection also closes its session and consumer, even when the receive
			// or the cast fails.
			connection.close();
		}
	}

	/**
	 * Collects capture group 1 of every match, in document order, joined by single spaces.
	 */
	private static String all(String regex, String xml) {
		StringBuilder found = new StringBuilder();
		Matcher m = Pattern.compile(regex).matcher(xml);
		while (m.find()) {
			found.append(m.group(1)).append(' ');
		}
		return found.toString().trim();
	}

	@Test
	public void callReportIsSentAsIVRCallDetailsRequest() throws Exception {
		assertEquals("0", call("ReportCallDataLogging", CALL).getString("retCode"));
		String xml = received("IVRDETAILS-QUEUE-DEV");
		assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?><q1:IVRCallDetailsRequest "));
		assertTrue(xml, xml.contains("<q1:ChannelInd>AR</q1:ChannelInd><q1:UserID>IVRUSER</q1:UserID>"));
		// START_TIME's 1/21/2022 2:41:55 PM becomes 24-hour 2022-01-21 14:41:55.000, and
		// ConnectionID is ORIG_CONNID.
		assertTrue(xml, xml.contains("<q1:SessionID>S9</q1:SessionID><q1:ConnectionID>026f032b7837a3df</q1:ConnectionID>"
				+ "<q1:InteractionStep>1</q1:InteractionStep><q1:CallStartTime>2022-01-21 14:41:55.000</q1:CallStartTime>"));
		// The ANI is expected without the trailing space it has in CALL.
		assertTrue(xml, xml.contains("<q1:AppName>DalsatecIVR</q1:AppName><q1:EndResult>X</q1:EndResult>"
				+ "<q1:ANI>5550100000</q1:ANI><q1:DNIS>5550100001</q1:DNIS>"));
		// recognition, masked (nine digits and four); the modules; then the auth, the transfer, the payment and the KVP events
		assertTrue(xml, xml.contains("<q1:Code>R</q1:Code><q1:StateName>mai03100_CollectSSN_DM</q1:StateName><q1:Sequence>0</q1:Sequence>"
				+ "<q1:DateTime>2022-01-21 14:42:16.000</q1:DateTime><q1:RecognitionEvent><q1:Result>****6789</q1:Result>"
				+ "<q1:InputMode>dtmf</q1:InputMode><q1:Confidence>1</q1:Confidence><q1:Utterance>****6789</q1:Utterance>"));
		// Raw 123456789 keeps its last four digits as ****6789, while raw 1234 is masked fully as
		// ****; the two recognition states take sequence 0 and 6.
		assertTrue(xml, xml.contains("<q1:StateName>mai03160_CollectLast4SSN_DM</q1:StateName><q1:Sequence>6</q1:Sequence>"
				+ "<q1:DateTime>2022-01-21 14:43:45.000</q1:DateTime><q1:RecognitionEvent><q1:Result>****</q1:Result>"
				+ "<q1:InputMode>dtmf</q1:InputMode><q1:Confidence>1</q1:Confidence><q1:Utterance>****</q1:Utterance>"));
		// Two module events with Code C are expected, the balance inquiry module first.
		assertEquals("bai_BalanceInquiry mai_DalsatecMain", all("<q1:Code>C</q1:Code><q1:StateName>(\\w+)<", xml));
		assertTrue(xml, xml.contains("<q1:Sequence>2</q1:Sequence><q1:DateTime>2022-01-21 14:41:55.000</q1:DateTime>"));
		assertEquals("AuthActivity FundTransfer Payments KVP_Activity", all("<q1:Code>B</q1:Code><q1:StateName>(\\w+)<", xml));
		// The auth account fields and auth type come first, then FromAcct, ToAcct, Amount and
		// ActivityCode once each for the transfer and payment events, then the four KVPS names;
		// only two activity groups appear though CALL holds three activities.
		assertEquals("acctNum acctCategory authType FromAcct ToAcct Amount ActivityCode FromAcct ToAcct Amount ActivityCode IVR_Start_time Language Auth Acct_Number",
				all("<q1:Input>(\\w+)<", xml));
		assertTrue(xml, xml.contains("<q1:Input>authType</q1:Input><q1:Value>SSN</q1:Value>"));
		// 25.00 is the amount of the third activity, PT249100.
		assertTrue(xml, xml.contains("<q1:Input>Amount</q1:Input><q1:Value>25.00</q1:Value>"));
	}

	@Test
	public void callReportOffOrWithoutStartTimeSendsNothing() throws Exception {
		// Removing START_TIME alone makes the report answer 1.
		assertEquals("1", call("ReportCallDataLogging", CALL.replace("START_TIME=1/21/2022 2:41:55 PM;", "")).getString("retCode"));
		DevSettings.set(settings, "ReportCallDataLogging", "reportflag", "N");
		JSONObject off = call("ReportCallDataLogging", CALL);
		assertEquals("1", off.getString("retCode"));
		assertEquals("Report Call Details turned OFF", off.getString("returnMessage"));
		// An empty queue after both calls shows that neither the call without START_TIME nor the
		// one with reportflag N sent a report.
		assertNull(received("IVRDETAILS-QUEUE-DEV"));
	}

	@Test
	public void activityLogIsSentWithAGroupPerActivity() throws Exception {
		assertEquals("0", call("JMSCallLog", CALL).getString("retCode"));
		String xml = received("ACTIVITY-QUEUE-DEV");
		assertTrue(xml, xml.startsWith("<?xml version=\"1.0\" encoding=\"UTF-8\"?><InsertActivityRequest><ChannelInd "));
		// Unlike the report, the activity log keeps a group for each of the three activities, in
		// their order in CALL.
		assertEquals("PT240111 PT240021 PT249100", all("<ActivityGroupDetail  xmlns=\"[^\"]+\"><ActivityCode>(\\w+)<", xml));
		assertTrue(xml, xml.contains(">14:41:55</ContactTime>"));
		// The SSN is copied from the backend reply as it stands there, already masked.
		assertTrue(xml, xml.contains(">****21234</SSN>"));
		// CIFShortName takes the cifKey of the backend reply.
		assertTrue(xml, xml.contains(">CUSTOMERX0000</CIFShortName>"));
		assertTrue(xml, xml.contains(">026f032b7837a3df</ConnectionID>"));
		// The ANI closes the request, again without the trailing space.
		assertTrue(xml, xml.endsWith(">5550100000</ANI></InsertActivityRequest>"));
	}

	@Test
	public void activityLogOffOrServerUnreachable() throws Exception {
		DevSettings.set(settings, "JMSCallLog", "activityflag", "N");
		assertEquals("Activity Details turned OFF", call("JMSCallLog", CALL).getString("returnMessage"));
		assertNull(received("ACTIVITY-QUEUE-DEV"));

		DevSettings.set(settings, "JMSCallLog", "activityflag", "Y");
		// Nothing is expected to listen on port 1, so sending fails and the service answers 1 with
		// its own message rather than throwing.
		DevSettings.set(settings, "JMSCallLog", "jmsServerUrl", "localhost:1");
		DevSettings.set(settings, "ReportCallDataLogging", "jmsServerUrl", "localhost:1");
		JSONObject unreachable = call("JMSCallLog", CALL);
		assertEquals("1", unreachable.getString("retCode"));
		assertEquals("Failed to send to JMS queue", unreachable.getString("returnMessage"));
		// The report service answers 1 in the same way.
		assertEquals("1", call("ReportCallDataLogging", CALL).getString("retCode"));
	}
}
