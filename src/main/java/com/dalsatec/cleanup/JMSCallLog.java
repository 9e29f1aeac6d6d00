/*
 * Turns a JSON call record into an activity-log request and, when enabled, sends it as XML text to
 * a TIBCO EMS queue. callBackend is the entry point: it asks activityLogValues to mine the
 * semicolon-separated "vistaString" and copy the plain JSON fields into an ActivityLoggingInput,
 * has ActivityLoggingRequest render that as XML, then calls uploadXmlToJMS. The queue URL, name,
 * credentials and timeout travel inside the same ActivityLoggingInput. Every outcome is reported
 * as a JSON string under "backendOutput", mirrored in "log_str".
 */
package com.dalsatec.cleanup;

import com.tibco.tibjms.TibjmsConnectionFactory;
import com.tibco.tibjms.TibjmsQueueConnectionFactory;
import com.dalsatec.backend.DalsatecBackendProxy;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless apart from the logger, so one instance can serve many calls.
 */
public class JMSCallLog  implements DalsatecBackendProxy {
	/**
	 * Named logger shared by all three instance methods; each message is prefixed with the
	 * caller's SessionID/ANI key.
	 */
	Logger logger = LogManager.getLogger("ActivityLogger");

	/**
	 * Manual test driver: wraps a sample call string in braces, forces activityflag to "Y", runs
	 * callBackend and prints the result, or prints only the exception message if parsing or the
	 * call throws.
	 */
	public static void main(String[] args)  {
		String str = "\"SESSIONID=DDA09C55-4D2D-4DF9-D4A3-B593C7E4E70D;gvp.rm.datanodes=2|1;gvp.rm.cti-call=1;gvp.rm.tenant-id=101_TestProfile;ANI=5550100123 ;DNIS=5550100456;LANG=en-US;START_TIME=1/21/2022 9:22:33 AM;ORIG_CONNID=026f032b7837a3e3;CLIENT=192.168.180.178;BackendManager:{\"svcName\":\"CIFPhoneSearch\",\"phoneNumber\":\"5550100123\"}{\"retCode\":\"2\",\"returnMessage\":\"ZERO MATCHING CLIENTS\"};;mai03100_CollectSSNAcctCardNumber_DM(dtmf|raw:*77|R|dtmf_only|1|nm=0|ni=0|01/21/2022 09:22:52 AM);;mai03100_CollectSSNAcctCardNumber_DM(dtmf|raw:4111111111111111|R|4111111111111111|1|nm=0|ni=0|01/21/2022 09:23:12 AM);;BackendManager:{\"svcName\":\"ValidateAcct\",\"ssn_acct\":\"4111111111111111\"}{\"retCode\":\"101\",\"statusCode\":\"00101\",\"statusDesc\":\"ARO043  ACCOUNT BLOCKED\",\"acctType\":\"DBT\"};;KVPS[ IVR_Start_time=1/21/2022 9:22:32 AM,IVR_End_Time=01/21/2022 09:23:13 AM,Language=English,Call_Arrival_Indicator=6023,IVR_Last_State=operator,Call_Transfer_Reason=operator,CIF_Static_Key=, Auth=N,Auth_Type=,Client_Name=,Client_Segment=,Client_Type=P,Product_Type=,Tax_Status_Code=,TIN=,Acct_Number=,External_Transfer=false,TransferNum=,RoutePoint=8007];;XC";
		try {
			JSONObject vistaObj = new JSONObject("{"+str+"}");
			vistaObj.put("activityflag","Y");
			
			
			JSONObject output = new JMSCallLog().callBackend(vistaObj);

			System.out.println("output : "+output);
		} catch (Exception e) {
			System.out.println("Got exception - " + e.getMessage());
		}

	}

	/**
	 * Any exception, including a missing "sessionID", "ANI" or "activityflag" key, ends in the
	 * catch block with retCode -1, so the caller always gets an object back rather than an
	 * exception.
	 */
	public JSONObject callBackend(JSONObject input) {
		JSONObject output = new JSONObject();
		String reqXml = "";
		boolean outputJms = false;
		String log_str = null;
		String logKey = "";
		try {
			logKey = "SessionID="+input.getString("sessionID")+" ANI="+input.getString("ANI")+" ";
			// activityLogValues swallows its own errors, so a bad vistaString yields a partly
			// filled input here rather than an exception.
			ActivityLoggingInput activityLogInput = activityLogValues(input);
			ActivityLoggingRequest activityRequest = new ActivityLoggingRequest();
			reqXml = activityRequest.assignActivityLog(activityLogInput);
			logger.info(logKey+" Activity request xml : "+reqXml);
			// Only "Y" (any case) sends to the queue; any other value returns retCode 0 with the
			// "turned OFF" message and no JMS call.
			if(input.getString("activityflag").equalsIgnoreCase("Y")) {
				// A request that does not begin with an XML declaration is treated as a failed
				// send (retCode 1) without contacting the queue.
				if(reqXml.startsWith("<?xml")) {
					outputJms = uploadXmlToJMS(reqXml,activityLogInput,logKey);
				}else {
					outputJms = false;
				}

				if (outputJms == true ) {
					output.put("backendOutput", "{\"retCode\":\"0\",\"returnMessage\":\"Success\"}");
					log_str = "{\"retCode\":\"0\",\"returnMessage\":\"Success\"}";
				} else {
					output.put("backendOutput", "{\"retCode\":\"1\",\"returnMessage\":\"Failed to send to JMS queue\"}");
					log_str = "{\"retCode\":\"1\",\"returnMessage\":\"Failed to send to JMS queue\"}";
				}
			}else {
				logger.warn(logKey+"Activity Details turned OFF");
				output.put("backendOutput", "{\"retCode\":\"0\",\"returnMessage\":\"Activity Details turned OFF\"}");
				log_str = "{\"retCode\":\"0\",\"returnMessage\":\"Activity Details turned OFF\"}";
			}

		} catch (Exception e) {
			e.printStackTrace();
			logger.error(logKey+" While calling the JMS, got exception -" + e.getMessage());
			try {
				// quote() escapes the exception message so the hand-built string stays valid JSON.
				log_str = "{\"retCode\":\"-1\",\"returnMessage\":" + JSONObject.quote(e.getMessage()) + "}";
				output.put("backendOutput", log_str);
			} catch (JSONException je) {
				je.printStackTrace();
			}
		} finally {
			try {
				// Runs on every path, so "log_str" carries whichever status string was set last,
				// the same text as "backendOutput".
				output.put("log_str", log_str);
			} catch (JSONException e) {

			}
		}
		logger.debug(" Output : " + output);
		return output;
	}
	/**
	 * Builds the request model in two stages: values mined from "vistaString", then direct copies
	 * of named keys from the input. Any exception, such as a missing key or an unparsable
	 * START_TIME, stops the remaining setters and returns the object with only the fields set so
	 * far.
	 */
	public ActivityLoggingInput activityLogValues(JSONObject input) {
		String logKey ="";
		ActivityLoggingInput reqInput = new ActivityLoggingInput();
		try {

			logKey = "SessionID="+input.getString("sessionID")+" ANI="+input.getString("ANI")+" ";

			String vistStr = input.getString("vistaString");

			// Restores double quotes written as "&quote;" so the JSON fragments inside the string
			// match the patterns below.
			if(vistStr.indexOf("&quote")!=-1) {
				vistStr = vistStr.replaceAll("&quote;","\"");
			}
			String [] vistaArray = vistStr.split(";");

			ArrayList<String> filteredArray = new ArrayList<>() ;
			for (String strTemp : vistaArray) {
				// Drops empty entries and any containing "mai", "INTENT" or "MODULE", so those
				// entries can never supply values; note that "mai" also matches inside longer
				// words.
				if(!strTemp.contains("mai") && !strTemp.equalsIgnoreCase("") && !strTemp.contains("INTENT") && !strTemp.contains("MODULE")) {
					filteredArray.add(strTemp);
				}
			}

			// Each pattern captures the text between the quotes after a JSON key, stopping at the
			// first closing quote.
			String ssnPattern = "\"ssn\":\"(.*?)\"";
			String cifSegPattern = "\"cifSegment\":\"(.*?)\"";
			String cifKeyPattern = "\"cifKey\":\"(.*?)\"";
			String acctTypePattern = "\"acctType\":\"(.*?)\"";
			String staticKeyPattern = "\"staticKey\":\"(.*?)\"";
			String empIndPattern = "\"employeeInd\":\"(.*?)\"";

			String ssnNo = "";
			String cifSeg = "";
			String cifKey = "";
			String empInd = "";
			String prodType = "";
			String activityStr = "";
			String activityStr1 = "";
			String staticKey = "";
			ArrayList<String> activityAl = new ArrayList<>();
			String startTime = "";
			String connId = "";




			// The first four filtered entries are never examined. Each field below is searched
			// only while it still holds its initial empty string, so the earliest match wins.
			for (int i = 4;i<filteredArray.size();i++) {

				if(startTime == "" ) {
					if(filteredArray.get(i).contains("START_TIME")) {
						// Strips the 11-character "START_TIME=" prefix, leaving for example
						// "1/21/2022 9:22:33 AM".
						startTime = filteredArray.get(i).substring(11);
					}
				}


				if(connId == "" ) {
					if(filteredArray.get(i).contains("ORIG_CONNID")){
						// Strips the 12-character "ORIG_CONNID=" prefix.
						connId = filteredArray.get(i).substring(12);
					}
				}

				if(ssnNo == "") {
					ssnNo = findingValues(filteredArray.get(i),ssnPattern);
				}
				if(cifKey == "") {
					cifKey = findingValues(filteredArray.get(i),cifKeyPattern);
				}
				if(cifSeg == "") {
					cifSeg = findingValues(filteredArray.get(i),cifSegPattern);	
				}
				if(prodType == "" ) {
					// Product type is taken only from entries marked ACCT_SELECTED, so an acctType
					// in any other entry is ignored.
					if(filteredArray.get(i).contains("ACCT_SELECTED")) {
						prodType = findingValues(filteredArray.get(i),acctTypePattern);
					}
				}

				if(staticKey == "" ) {
					staticKey = findingValues(filteredArray.get(i),staticKeyPattern);
				}
				if(empInd == "" ) {
					empInd = findingValues(filteredArray.get(i),empIndPattern);
				}

				// The lazy group captures nothing; find() just tests whether the entry contains
				// "ACTIVITY:".
				Pattern r = Pattern.compile("ACTIVITY:(.*?)");
				Matcher m = r.matcher(filteredArray.get(i));
				if (m.find()) {
					// Skips "ACTIVITY:" plus one more character, only to test for "ActivityCode";
					// the array itself is parsed from index 9 so it keeps its opening bracket.
					activityStr = filteredArray.get(i).substring(10);
					if(activityStr.contains("ActivityCode")) {
						// ACTIVITY:[{...},{...}]: each activity of the array is logged
						JSONArray activities = new JSONArray(filteredArray.get(i).substring(9));
						for (int k = 0; k < activities.length(); k++) {
							activityStr1 = activities.getString(k);
							activityAl.add(activityStr1);
						}
					}


				}else {
					activityStr1 ="";
				}
			} 


			// Both the contact date and the termination date are the current date, not the date in
			// START_TIME.
			String currDate = new SimpleDateFormat("MM/dd/yyyy").format(new java.util.Date());
			String startDateTimeFormat="";
			SimpleDateFormat formatter=new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
			SimpleDateFormat formatt=new SimpleDateFormat("MM/dd/yyyy hh:mm:ss aa");
			if(startTime != "") {
				// Converts 12-hour to 24-hour time and keeps only the time part: "1/21/2022
				// 9:22:33 AM" becomes "01/21/2022 09:22:33", then "09:22:33". Without START_TIME
				// the contact time stays empty.
				Date date1 = formatt.parse(startTime);
				startDateTimeFormat = formatter.format(date1);
				startTime = startDateTimeFormat.substring(11, startDateTimeFormat.length());
			}




			Format f = new SimpleDateFormat("HH:mm:ss");
			String currentTimeStr = f.format(new java.util.Date()); 
			
			// Becomes an empty array when no ACTIVITY entry held an ActivityCode.
			JSONArray activityJsonArray = new JSONArray(activityAl);

			// From here each value is copied from a required key; getString throws on the first
			// missing one and the setters after it are skipped.
			reqInput.setAni(input.getString("ANI"));
			reqInput.setContactDate(currDate);
			reqInput.setContactTime(startTime);
			reqInput.setCallTerminatedDate(currDate);	
			reqInput.setCallTerminatedTime(currentTimeStr);
			reqInput.setActivityAL(activityJsonArray);
			reqInput.setConnID(connId);
			reqInput.setSSN(ssnNo);
			reqInput.setProductType(prodType);
			reqInput.setCIFShortName(cifKey);
			reqInput.setSegment(cifSeg);
			reqInput.setEmployeeInd(empInd);
			reqInput.setStaticKey(staticKey);
			reqInput.setChargeFlag(input.getString("ChargeFlag"));
			reqInput.setWaiveCode(input.getString("WaiveCode"));
			reqInput.setBank(input.getString("Bank"));
			reqInput.setCTIIndicator(input.getString("CTIIndicator"));
			reqInput.setAgentID(input.getString("AgentID"));
			reqInput.setjmsServerUrl(input.getString("jmsServerUrl"));
			reqInput.setjmsQueueName(input.getString("jmsQueueName"));
			reqInput.setjmsUser(input.getString("jmsUser"));
			reqInput.setjmsPassword(input.getString("jmsPassword"));
			
			reqInput.setConversionBank(input.getString("ConversionBank"));
			reqInput.setActivitiesContinuedSwitch(input.getString("ActivitiesContinuedSwitch"));
			reqInput.setCenter(input.getString("Center"));
			reqInput.setChannelInd(input.getString("ChannelInd"));
			reqInput.setUserID(input.getString("UserID"));
			reqInput.setBusPerSwitch(input.getString("BusPerSwitch"));
			reqInput.setOfficer(input.getString("Officer"));
			reqInput.setDeliveryChannel(input.getString("DeliveryChannel"));
			reqInput.setInteractionStep(input.getString("InteractionStep"));
			reqInput.setVersion(input.getString("Version"));
			reqInput.setClosedtoPost(input.getString("ClosedtoPost"));
			reqInput.setHSASwitch(input.getString("HSASwitch"));
			reqInput.setWsTimeOut(input.getString("webServicesTimeout"));

		} catch (Exception e) {
			logger.error(logKey+" Exception at activityLogValues : "+e);
			e.printStackTrace();
		}
		return reqInput;
	}
	/**
	 * Returns capture group 1 of the first match, or "" when nothing matches; for example, the ssn
	 * pattern on {"ssn":"123"} gives "123".
	 */
	public static String findingValues(String input, String patternStr) { 
		Pattern r = Pattern.compile(patternStr);
		Matcher m = r.matcher(input);
		String findStr = "";
		if (m.find()) { 
			findStr = m.group(1); 
		}else {
			findStr ="";
		}
		return findStr; 
	}

	/**
	 * Returns true only once send() has returned without an exception; any failure while
	 * connecting or sending is logged and gives false.
	 */
	public boolean uploadXmlToJMS(String reqXml, ActivityLoggingInput input,String logKey) {
		boolean isdocUploaded = false;
		QueueConnection connection = null;
		QueueSession session = null;
		try {
			Queue queue = null;
			QueueConnectionFactory factory = null;
			QueueSender sender = null;


			String jmsServerUrl = input.getjmsServerUrl();
			String jmsQueueName = input.getjmsQueueName();
			String jmsUser = input.getjmsUser();
			String jmsPassword = input.getjmsPassword();
			String wsTimeout = input.getWsTimeOut();
			// Default connection attempt timeout of 2000, replaced by "webServicesTimeout" when
			// non-empty; a non-numeric value throws and the method returns false.
			int time  =2000;
			if(!wsTimeout.equals("")) {
				time = Integer.parseInt(wsTimeout);
			}
			
			// Credentials are not given to the factory; they are supplied when the connection is
			// created.
			factory = new TibjmsQueueConnectionFactory(jmsServerUrl,null,null) ;
			((TibjmsConnectionFactory) factory).setConnAttemptTimeout(time);
			connection = factory.createQueueConnection(jmsUser,jmsPassword);

			if(connection != null){
				// Non-transacted session with automatic acknowledgement
				session = connection.createQueueSession(false, Session.AUTO_ACKNOWLEDGE);
				if(session != null ){
					queue  = session.createQueue(jmsQueueName);
					sender = session.createSender(queue);
					// The request XML goes out as a text message
					TextMessage textMessage = session.createTextMessage(reqXml);
					sender.send(textMessage);
					isdocUploaded = true;

					logger.info(logKey +" Request XML is uploaded : "+isdocUploaded);
				}
			}

		}catch(Exception e){
			isdocUploaded = false;
			e.printStackTrace();
			logger.error(logKey +" While calling the JMS, got exception : "+e.getMessage());
		}finally{
			try{

				// The connection and session are closed even after a failure; errors while closing
				// are ignored so they cannot change the returned result.
				if(connection != null){
					connection.close();
					logger.info(logKey +" Queue Connection Closed ");
				}

				if(session!= null){

					session.close();
					logger.info(logKey +" Queue Session Closed ");
				}
			}catch(Exception e ){}
		}
		return isdocUploaded;
	}



}
