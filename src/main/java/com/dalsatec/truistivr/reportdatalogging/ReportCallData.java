/*
 * Turns one call's session record into a report message and posts it to a JMS queue. callBackend
 * reads the flag and session keys from the input JSON. It has extractCallDataValues split the
 * semicolon-separated vistaString into recognition, module, account, activity and key-value
 * events, all numbered by one shared sequence counter. ConstructXml renders the filled
 * ReportDataInput as XML, and uploadReportCallData sends that as one text message over a TIBCO EMS
 * queue connection. authActivityEvent trims account and activity JSON down to fixed, ordered
 * fields, and every outcome returns as a JSON object rather than a thrown exception.
 */
package com.dalsatec.truistivr.reportdatalogging;

import com.tibco.tibjms.TibjmsConnectionFactory;
import com.tibco.tibjms.TibjmsQueueConnectionFactory;
import com.dalsatec.backend.DalsatecBackendProxy;

import java.lang.reflect.Field;
import java.net.InetAddress;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedHashMap;

import javax.jms.Queue;
import javax.jms.QueueConnection;
import javax.jms.QueueConnectionFactory;
import javax.jms.QueueSender;
import javax.jms.QueueSession;
import javax.jms.TextMessage;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//-----------------------------------------------------------------------------
/**
 * This class is used to send JMS message for Report call data logging.
 */
public class ReportCallData implements DalsatecBackendProxy
{
	/**
	 * Named logger used by every method here; each message is prefixed with the session and ANI
	 * log key.
	 */
	Logger logger = LogManager.getLogger("ReportLogger");
	/**
	 * Runs one call end to end with built-in sample data and prints the resulting JSON; any
	 * exception is printed instead of propagated.
	 */
	public static void main(String[] args) {
		try 
		{
			String vistaString = "\"jmsQueueName\":\"IVRDETAILS-QUEUE-TESTU\",\"webServicesTimeout\":\"3000\",\"jmsServerUrl\":\"ems.example:7222\",\"reportflag\":\"Y\",\"ChannelInd\":\"AR\",\"sqlTimeout\":\"2\",\"className\":\"com.dalsatec.truistivr.reportdatalogging.ReportCallData\",\"jmsUser\":\"\",\"svcName\":\"ReportCallDataLogging\",\"sessionID\":\"443F0411-DA63-450D-41B2-9F08F390BCB8\",\"logKey\":\"SessionID=443F0411-DA63-450D-41B2-9F08F390BCB8 ANI=5550100000 \",\"serviceName\":\"ReportCallDataLogging\",\"userID\":\"TESTUSR\",\"AppName\":\"DalsatecIVR\",\"jmsPassword\":\"\",\"InteractionStep\":\"1\",\"UserID\":\"TESTUSR\",\"vistaString\":\"SESSIONID=443F0411-DA63-450D-41B2-9F08F390BCB8;gvp.rm.datanodes=2|1;gvp.rm.cti-call=1;gvp.rm.tenant-id=101_TestProfile;ANI=5550100000 ;DNIS=5550100001;LANG=en-US;START_TIME=1/21/2022 8:41:55 AM;ORIG_CONNID=026f032b7837a3df;CLIENT=192.168.180.46;BackendManager:{&quote;svcName&quote;:&quote;CIFPhoneSearch&quote;,&quote;phoneNumber&quote;:&quote;5550100000&quote;}{&quote;retCode&quote;:&quote;2&quote;,&quote;returnMessage&quote;:&quote;ZERO MATCHING CLIENTS&quote;};;mai03100_CollectSSNAcctCardNumber_DM(dtmf|raw:*77|R|dtmf_only|1|nm=0|ni=0|01/21/2022 08:42:16 AM);;mai03100_CollectSSNAcctCardNumber_DM(dtmf|raw:1000000001|R|1000000001|1|nm=0|ni=0|01/21/2022 08:42:35 AM);;BackendManager:{&quote;svcName&quote;:&quote;ValidateAcct&quote;,&quote;ssn_acct&quote;:&quote;1000000001&quote;}{&quote;retCode&quote;:&quote;0&quote;,&quote;statusCode&quote;:&quote;00000&quote;,&quote;statusDesc&quote;:&quote;&quote;,&quote;acctType&quote;:&quote;DDA&quote;};;mai03160_CollectLast4SSNRegularAuth_DM(dtmf|raw:1234|R|1234|1|nm=0|ni=0|01/21/2022 08:42:45 AM);;BackendManager:{&quote;svcName&quote;:&quote;AuthAcctList&quote;,&quote;staticKey&quote;:&quote;0000000&quote;,&quote;pin&quote;:&quote;****&quote;,&quote;SSN&quote;:&quote;1000000001&quote;,&quote;authMode&quote;:&quote;2&quote;}{&quote;retCode&quote;:&quote;0&quote;,&quote;returnMessage&quote;:&quote;&quote;,&quote;ssn&quote;:&quote;****21234&quote;,&quote;cifKey&quote;:&quote;CUSTOMERX0000&quote;,&quote;cifSegment&quote;:&quote;RNC&quote;,&quote;employeeInd&quote;:&quote;N&quote;};AUTH_TYPE=&quote;X&quote;;ACTIVITY:[{&quote;ActivityCode&quote;:&quote;PT240021&quote;,&quote;ActivityStatus&quote;:&quote;C&quote;,&quote;FromAcct&quote;:&quote;1000000001&quote;,&quote;ToAcct&quote;:&quote;&quote;,&quote;Amount&quote;:&quote;&quote;,&quote;BeginningSerial&quote;:&quote;&quote;,&quote;EndingSerial&quote;:&quote;&quote;,&quote;WaiveFlag&quote;:&quote;E&quote;,&quote;AgentID&quote;:&quote;&quote;,&quote;MiscDetail&quote;:&quote;&quote;,&quote;ErrorCode&quote;:&quote;&quote;,&quote;ErrorDesc&quote;:&quote;&quote;,&quote;FromBank&quote;:&quote;&quote;,&quote;ToBank&quote;:&quote;&quote;,&quote;FromApplication&quote;:&quote;&quote;,&quote;ToApplication&quote;:&quote;&quote;}];;AUTH_ACCT={&quote;bankNum&quote;:&quote;202&quote;,&quote;acctStat&quote;:&quote;&quote;,&quote;acctNum&quote;:&quote;1000000001&quote;,&quote;acctCategory&quote;:&quote;MKT&quote;,&quote;acctType&quote;:&quote;109&quote;,&quote;xferAllowed&quote;:&quote;3&quote;};;INTENT=QB;;MODULE=BalanceInquiry;;RETCODE=MM;ACTIVITY:[];;mai_ProductMenu_DM(dtmf|raw:6|R|moreOptions|1|nm=0|ni=0|01/21/2022 08:43:13 AM);;mai_ProductMenu_DM(dtmf|raw:1|R|debitATM|1|nm=0|ni=0|01/21/2022 08:43:21 AM);;mai_ProductMenu_DM(dtmf|raw:3|R|cardActivation|1|nm=0|ni=0|01/21/2022 08:43:28 AM);;INTENT=cardActivation;;MODULE=CardActivation;;mai04140_SelectAccount_DM(dtmf|raw:2|R|0179|1|nm=0|ni=0|01/21/2022 08:43:46 AM);;ACCT_SELECTED={&quote;bankNum&quote;:&quote;202&quote;,&quote;acctStat&quote;:&quote;&quote;,&quote;acctNum&quote;:&quote;4000000000000179&quote;,&quote;acctCategory&quote;:&quote;DBT&quote;,&quote;acctType&quote;:&quote;031&quote;,&quote;xferAllowed&quote;:&quote;0&quote;};;cac01250_CollectPIN_DM(dtmf|raw:****|R|****|1|nm=0|ni=0|01/21/2022 08:43:56 AM);;cac01250_CollectPIN_DM(dtmf|raw:****|R|****|1|nm=0|ni=0|01/21/2022 08:44:08 AM);;XH;\",\"ANI\":\"5550100000\",\"channelID\":\"AR\";";
			// The sample holds only comma-separated pairs, so braces are added to make it parse as
			// a JSON object; org.json accepts the trailing semicolon as a pair separator.
			vistaString = "{" + vistaString + "}";
			JSONObject vistaObj =  new JSONObject(vistaString);
			
			// These puts replace parsed values, so webServicesTimeout becomes 5000 instead of
			// 3000; recongCode is a new key.
			vistaObj.put("ChannelInd", "AR");
			vistaObj.put("UserID", "TESTUSR");
			vistaObj.put("jmsQueueName", "IVRDETAILS-QUEUE-TESTU");
			vistaObj.put("jmsServerUrl", "ems.example:7222");
			vistaObj.put("AppName", "DalsatecIVR");
			vistaObj.put("InteractionStep", "1");
			vistaObj.put("jmsUser", "");
			vistaObj.put("jmsPassword", "");
			vistaObj.put("recongCode", "R");
			vistaObj.put("reportflag", "Y");
			vistaObj.put("webServicesTimeout","5000");
			ReportCallData report = new ReportCallData();
			JSONObject output = report.callBackend(vistaObj);
			
			System.out.println("output : " +output);

		} 
		catch (Exception e) {
			System.out.println("Response of Exception :: " + e);
		}
	}
	//-----------------------------------------------------------------------------
	/* (non-Javadoc)
	 * @see com.dalsatec.backend.DalsatecBackendProxy#callBackend(org.json.JSONObject)
	 */
	//-----------------------------------------------------------------------------
	public JSONObject callBackend(JSONObject input)  {
		// Builds the reply: backendOutput holds retCode 0 when the message was sent, 1 when
		// sending was skipped or failed or the report flag is off, and -1 with the exception text
		// when a step threw; log_str repeats the same string.
		JSONObject output = new JSONObject();
		String reqXml = "";
		boolean outputJms = false;
		String log_str = null;
		ReportDataInput callDataRequest = new ReportDataInput();
		String logKey="";

		try {
			// getString throws when sessionID or ANI is missing, which lands in the catch below
			// and yields retCode -1 with an empty log key.
			logKey="SessionID=" + input.getString("sessionID") + " ANI="+ input.getString("ANI") + " ";

			// extractCallDataValues catches its own errors, so a bad vistaString does not abort
			// here; it returns whatever fields were filled before the failure.
			callDataRequest = extractCallDataValues(input);
			ConstructXml consXml = new ConstructXml(); 
			reqXml = consXml.callDataXml(callDataRequest);
			logger.debug(logKey + " ReportCallData request xml: " + reqXml);

			// Only Y, in either letter case, enables sending; any other value answers retCode 1
			// without touching JMS, and a missing key throws into the -1 path.
			String reportflaglog = input.getString("reportflag");
			if(reportflaglog.equalsIgnoreCase("Y"))
			{
				// A message is sent only when ConstructXml produced text with an XML declaration
				// and a call start time was found; otherwise outputJms stays false and the reply
				// reports a queue failure although no connection was attempted.
				if(reqXml.startsWith("<?xml"))
				{
					if(!callDataRequest.getCallStartTime().equalsIgnoreCase(""))
					{
						outputJms = uploadReportCallData(reqXml,callDataRequest,logKey); 
					}
					else
					{
						outputJms = false;
					}	
				}
				else
				{
					outputJms = false;
				}
					if(outputJms)
				{
					output.put("backendOutput","{\"retCode\":\"0\",\"returnMessage\":\"Success\"}");
					log_str = "{\"retCode\":\"0\",\"returnMessage\":\"Success\"}";
				}
				else
				{
					output.put("backendOutput", "{\"retCode\":\"1\",\"returnMessage\":\"Failed to send to JMS queue\"}");
					log_str = "{\"retCode\":\"1\",\"returnMessage\":\"Failed to send to JMS queue\"}";
				}  
			}
			else
			{
				logger.warn(logKey + "Report Call Details turned OFF");
				output.put("backendOutput", "{\"retCode\":\"1\",\"returnMessage\":\"Report Call Details turned OFF\"}");
				log_str = "{\"retCode\":\"1\",\"returnMessage\":\"Report Call Details turned OFF\"}";
			}

		}
		catch (Exception e) {
			e.printStackTrace();
			logger.error(logKey + " While calling the JMS, got exception -" +e.getMessage());
			try {
				// JSONObject.quote escapes the message so backendOutput stays valid JSON text; a
				// null message becomes an empty quoted string.
				log_str = "{\"retCode\":\"-1\",\"returnMessage\":" + JSONObject.quote(e.getMessage()) + "}";
				output.put("backendOutput", log_str);
			} catch (JSONException e1) {

				e1.printStackTrace();
			}
		}
		finally {
			try {
				// Runs on every path, including after the catch, so log_str is added whichever
				// branch was taken.
				output.put("log_str", log_str);
			} catch (JSONException e) {
				e.printStackTrace();

			}
		}
		logger.debug(logKey + " Output : " +output);
		return output;
	}
	//-----------------------------------------------------------------------------
	/**
	 * @param input
	 * @return
	 * While creating Input Parameters, call Data is captured from VistaString and putting into ReportDataInput class
	 * Appropriate Values are put into the setter methods in ReportDataInput class
	 * Activity Array is loaded as Activity Object
	 * Authentication Array is loaded as array of Auth Activity Object
	 * At The end Output of the extractCallDataValues method is ReportDataInput (callDataRequest) class instance
	 */
	//-----------------------------------------------------------------------------
	public ReportDataInput extractCallDataValues(JSONObject input) {
		// Filled step by step; if anything below throws, the catch logs it and this partly filled
		// object is still returned.
		ReportDataInput callDataRequest = new ReportDataInput();
		String hostName ="";
		String logKey="";

		try {

			logKey="SessionID=" + input.getString("sessionID") + " ANI="+ input.getString("ANI") + " ";
			String vistStr = input.getString("vistaString");
			String startTime = "";String connId = "";String dnis = "";String appCallIdTime = "";	String callStartTime = "";String endResult = "";
			String authType = "";
			// One counter shared by recognition, module, activity, auth and key-value events; each
			// recorded event takes the current number and advances it, so the numbers keep the
			// order in which events occurred in the call.
			int seqCount = 0;
			ArrayList<String> recognitionAl = new ArrayList<String>();
			ArrayList<String> moduleAl = new ArrayList<String>();
			JSONArray autharray = new JSONArray();
			JSONArray activityarray = new JSONArray();

			// Parses START_TIME in 12-hour form with AM/PM; formatt gives the 24-hour call start
			// and end times with milliseconds, and appCallformatt gives the compact stamp used in
			// the application call ID.
			SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");   // Date Formatting initialization start
			SimpleDateFormat formatt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");  
			SimpleDateFormat appCallformatt = new SimpleDateFormat("yyyyMMdd.HH:mm:ss.SSS"); // Date Formatting initialization end
			

			// Embedded JSON arrives with &quote; entities in place of double quotes, so they are
			// restored before any segment is parsed as JSON.
			if(vistStr.indexOf("&quote") != -1)
			{
				vistStr = vistStr.replaceAll("&quote;", "\"");
				if(vistStr.contains("AUTH_TYPE="))
				{
					String temp = vistStr.substring(vistStr.indexOf("AUTH_TYPE=") + 10);
					// Takes the three characters after AUTH_TYPE=, which covers a one-letter code
					// in quotes; fewer than three remaining characters throw and end extraction
					// through the catch. A standalone AUTH_TYPE= segment in the loop overwrites
					// this value.
					authType = temp.substring(0,3);
				}
			}

			ArrayList<String> filteredArray = new ArrayList<String>();
			// Segments are split on semicolons and the empty pieces from doubled separators are
			// dropped, so every index below points at a real segment.
			String[] vistaArray = vistStr.split(";");

			for(String strTemp : vistaArray)
			{
				if(!strTemp.equalsIgnoreCase(""))
				{
					filteredArray.add(strTemp);
				}
			}

			// Start - Loop through each Vista String 

			for (int i=0; i < filteredArray.size();i++)		
			{

				// Only the first START_TIME segment counts; substring(11) removes the eleven
				// characters of START_TIME= before parsing. Text that does not match the pattern
				// throws ParseException and stops extraction.
				if(startTime == "" && filteredArray.get(i).contains("START_TIME"))
				{
					startTime = filteredArray.get(i).substring(11);
					if(startTime != ""){
						Date date1 = formatter.parse(startTime);
						callStartTime = formatt.format(date1);
						appCallIdTime = appCallformatt.format(date1);
					}
				}

				if(connId == "" && filteredArray.get(i).contains("ORIG_CONNID"))
				{
					// substring(12) drops the twelve characters of ORIG_CONNID=.
					connId = filteredArray.get(i).substring(12);
				}

				// Matches the first segment containing DNIS anywhere; substring(5) drops the five
				// characters of DNIS=.
				if(dnis == "" && filteredArray.get(i).contains("DNIS"))
				{
					dnis = filteredArray.get(i).substring(5);
				}

				if(filteredArray.get(i).contains("raw:"))
				{	
					// The sequence number is appended directly to the segment text with no
					// separator, so a segment ending in AM) at count 3 is stored ending in AM)3.
					recognitionAl.add(filteredArray.get(i) + seqCount);
					seqCount++;
				}
				if(filteredArray.get(i).contains("MODULE="))
				{	
					String module = filteredArray.get(i);
					String modName = module.substring(module.indexOf("=") + 1);
					// Module events are stored as name|sequence|startTime, where startTime is the
					// raw START_TIME text, not the reformatted call start; a MODULE segment seen
					// before START_TIME carries an empty time.
					moduleAl.add(modName + "|" + seqCount + "|" + startTime);
					seqCount++;
				}

				if(filteredArray.get(i).contains("RETCODE=MM"))
				{	
					// A RETCODE=MM segment is logged as a module event under this fixed name.
					String modName = "DalsatecMain";
					moduleAl.add(modName + "|" + seqCount + "|" + startTime);
					seqCount++;
				}	

				if(filteredArray.get(i).contains("INTENT=delinquencyCheck"))
				{
					String intent = filteredArray.get(i);
					String intentName = intent.substring(intent.indexOf("=") + 1);
					moduleAl.add(intentName + "|" + seqCount + "|" + startTime);
					seqCount++;
				}

				// Only these listed intents, and delinquencyCheck above, become module events;
				// other INTENT segments, such as the sample's QB and cardActivation, are not
				// recorded.
				if(filteredArray.get(i).contains("INTENT=cardActivationDirect") || filteredArray.get(i).contains("INTENT=OLBDirect") || filteredArray.get(i).contains("INTENT=collectionDirect") || filteredArray.get(i).contains("INTENT=lostStolenDirect"))
				{
					String intent = filteredArray.get(i);
					String intentName = intent.substring(intent.indexOf("=") + 1);
					moduleAl.add(intentName + "|" + seqCount + "|" + startTime);
					seqCount++;
				}
				
				if (filteredArray.get(i).contains("ActivityCode"))
				{
					// ACTIVITY:[{...},{...}]: each activity of the array is an event of its own
					JSONArray activities = new JSONArray(filteredArray.get(i).substring(9));
					for (int k = 0; k < activities.length(); k++)
					{
						JSONObject activityjson = activities.getJSONObject(k);
						activityjson.put("stateName", "");
						activityjson.put("seqCount", seqCount);
						activityjson.put("startTime", callStartTime);
						callDataRequest.setActivityObj(authActivityEvent(activityjson,"activity","na"));
						
						// authActivityEvent returns an empty object for codes outside its
						// fund-transfer and payment lists, so those activities are dropped and
						// take no sequence number; the sample's PT240021 is one of them.
						if(callDataRequest.getActivityObj().length() > 0)
						{
							activityarray.put(callDataRequest.getActivityObj());
							seqCount++;
						}
					}
				}

				// A standalone AUTH_TYPE= segment overrides the value found before the loop;
				// substring(10) keeps everything after the ten-character prefix, quotes included.
				if (filteredArray.get(i).contains("AUTH_TYPE=") && !filteredArray.get(i).contains("KVPS"))
				{
					authType = filteredArray.get(i).substring(10);
				}

				if (filteredArray.get(i).contains("AUTH_ACCT") || filteredArray.get(i).contains("ACCT_SELECTED"))
				{
					String authActivity ="";
					if(filteredArray.get(i).contains("AUTH_ACCT"))
					{
						// Prefixes are cut by length: AUTH_ACCT= is ten characters and
						// ACCT_SELECTED= is fourteen, leaving the account JSON.
						authActivity = filteredArray.get(i).substring(10);
					}
					else
					{
						authActivity = filteredArray.get(i).substring(14);
					}
					JSONObject authjson = new JSONObject(authActivity);
					if(authjson.length() > 0)
					{
						authjson.put("stateName", "AuthActivity");
						authjson.put("seqCount", seqCount);
						authjson.put("startTime", callStartTime);
						callDataRequest.setAuthActivityObj(authActivityEvent(authjson,"auth",authType));
						// Added to autharray unconditionally; the counter advances only when the
						// stored event is non-empty.
						autharray.put(callDataRequest.getAuthActivityObj());

						if(callDataRequest.getAuthActivityObj().length() > 0)
						{
							seqCount++;
						}
					}
				}

				if (filteredArray.get(i).contains("KVPS"))
				{	
					// substring(5) removes KVPS=; the remainder is read as comma-separated
					// key=value pairs.
					String kvpString = filteredArray.get(i).substring(5);
					String [] kvpArray = kvpString.split(",");
					JSONObject kvpObj = new JSONObject();
					int pairIndex = 1;
					String lastKey = "";

					// Swap in an insertion-ordered map so the keys keep their order
					Field changeMap = kvpObj.getClass().getDeclaredField("myHashMap");
					changeMap.setAccessible(true);
					changeMap.set(kvpObj, new LinkedHashMap<String, Object>());
					changeMap.setAccessible(false);

					kvpObj.put("stateName", "KVP_Activity");
					kvpObj.put("seqCount", seqCount);
					kvpObj.put("startTime", callStartTime);
					
					for(String strTemp : kvpArray)
					{
						if(strTemp.indexOf("=") < 0)
						{
							// a value holding a comma: the piece belongs to the value before it
							strTemp = lastKey + "=" + kvpObj.optString(lastKey) + "," + strTemp;
						}
						String key = strTemp.substring(0, strTemp.indexOf("=")).trim();
						String val = strTemp.substring(strTemp.indexOf("=") + 1, strTemp.length());
						// pairIndex counts comma pieces, and the last piece loses its final
						// character. Example: a=1,b=x,y] splits into three pieces; y] has no
						// equals sign, so it becomes b=x,y], and as the third of three pieces its
						// value is stored as x,y.
						if(pairIndex == kvpArray.length)
						{
							kvpObj.put(key, val.substring(0, val.length() - 1));		
						}
						else
						{
							kvpObj.put(key, val);
						}
						pairIndex++;
						lastKey = key;
					}

					callDataRequest.setKvpObj(kvpObj);
					if(callDataRequest.getKvpObj().length() > 0)
					{
						seqCount++;
					}
				}

				// The end result comes from the last segment and is recomputed on every pass, so
				// only its final value matters: XC maps to X, XH to H, XA to A, and XU or anything
				// else to U. In the sample the last segment is XH, giving H.
				endResult = filteredArray.get(filteredArray.size() - 1);
				if(endResult.equalsIgnoreCase("XC"))
				{
					endResult = "X";
				}
				else if(endResult.equalsIgnoreCase("XH"))
				{
					endResult = "H";
				}
				else if(endResult.equalsIgnoreCase("XA"))
				{
					endResult = "A";
				}
				else if(endResult.equalsIgnoreCase("XU"))
				{
					endResult = "U";
				}
				else
				{
					endResult = "U";
				}				

			} // End - Loop through each Vista String 

			// The end time is the moment of extraction, not a value taken from the record.
			String callEndTime = formatt.format(new Date());


			callDataRequest.setANI(input.getString("ANI"));
			callDataRequest.setConnectionID(connId);
			callDataRequest.setCallStartTime(callStartTime);
			callDataRequest.setCallEndTime(callEndTime);
			callDataRequest.setDNIS(dnis);

			// getLocalHost throws if the local host name cannot be resolved, which skips every
			// setter below.
			InetAddress ip = InetAddress.getLocalHost();
			hostName = ip.getHostName();

			String serverPath = System.getProperty("catalina.base");
			String instance = "";

			// catalina.base is the Tomcat base directory, and its last path segment is used as the
			// instance name; when the property is unset the instance is empty and the ID holds two
			// dots in a row.
			if (serverPath != null) {
				instance = serverPath.substring(serverPath.lastIndexOf("/") + 1,
						serverPath.length());
			}

			// The application call ID is host.instance.stamp, with the stamp built from
			// START_TIME; without a start time the ID ends in a dot.
			hostName = hostName + "." + instance + "." + appCallIdTime;

			// Each getString throws on a missing key, so every one of these keys must be present
			// or the later setters are skipped.
			callDataRequest.setChannelInd(input.getString("ChannelInd"));
			callDataRequest.setUserID(input.getString("UserID"));
			callDataRequest.setAppName(input.getString("AppName"));
			callDataRequest.setInteractionStep(input.getString("InteractionStep"));
			callDataRequest.setAppCallID(hostName);
			callDataRequest.setEndResult(endResult);
			callDataRequest.setSessionID(input.getString("sessionID"));
			callDataRequest.setJmsServerUrl(input.getString("jmsServerUrl"));
			callDataRequest.setJmsQueueName(input.getString("jmsQueueName"));
			callDataRequest.setJmsUser(input.getString("jmsUser"));
			callDataRequest.setJmsPassword(input.getString("jmsPassword"));
			callDataRequest.setRecognitionEvent(recognitionAl);
			callDataRequest.setModSEvent(moduleAl);
			callDataRequest.setWsTimeOut(input.getString("webServicesTimeout"));
			callDataRequest.setAuthArray(autharray);
			callDataRequest.setActivityArray(activityarray);
		}
		catch (Exception e) {
			logger.error(logKey + " Exception at extractCallDataValues :  " + e);
			e.printStackTrace();
		}

		return callDataRequest;
	}
	//-----------------------------------------------------------------------------
	/**
	 * @param authjson
	 * @param event
	 * @param type
	 * @return
	 * Activity Array is converted into Activity Object
	 * Authentication Array is converted into Authentication Activity Object
	 */
	//-----------------------------------------------------------------------------

	public JSONObject authActivityEvent (JSONObject authjson, String event, String type)
	{
		// Stays empty unless a branch below completes; callers treat length zero as no event,
		// which is what an unknown event name or an unlisted activity code yields.
		JSONObject authEvent = new JSONObject();
		try
		{
			
			// The single input is wrapped in a one-element array, so each loop below runs exactly
			// once.
			JSONArray jArray = new JSONArray();        
			jArray.put(authjson);

			if(event.equals("auth"))
			{
				JSONObject jsonObject = new JSONObject();
				// Keys kept for an account event; an authType already in the input is copied here
				// but is then replaced by the type argument.
				String[] authAcct = {"acctNum","acctCategory","authType","seqCount","startTime","stateName"};

				for(int i=0;i<jArray.length();i++)
				{
					JSONObject obj=jArray.getJSONObject(i);
					
					 Iterator<String> iterat = obj.keys();
				        while (iterat.hasNext()) {
				            String currentKey = iterat.next();
				            // optString turns every value into a string, which lets getString read
				            // seqCount below even though the caller stored it as a number.
				            String value = obj.optString(currentKey);
				            if (Arrays.asList(authAcct).contains(currentKey))
                            {
				                jsonObject.put(currentKey, value);
                            }
				        }
				}

				// Replacing the internal map with a LinkedHashMap keeps insertion order, so the
				// event's fields come out in the order of the puts below.
				Field changeMap = authEvent.getClass().getDeclaredField("myHashMap");
                changeMap.setAccessible(true);
                changeMap.set(authEvent, new  LinkedHashMap<String, Object>());
                changeMap.setAccessible(false);

				authEvent.put("stateName", jsonObject.getString("stateName"));
				authEvent.put("seqCount", jsonObject.getString("seqCount"));
				authEvent.put("startTime", jsonObject.getString("startTime"));
				// getString throws when acctNum or acctCategory is missing; the catch then leads
				// to returning authEvent holding only the keys already put.
				authEvent.put("acctNum", jsonObject.getString("acctNum"));
				authEvent.put("acctCategory", jsonObject.getString("acctCategory"));
				authEvent.put("authType", type);

				return authEvent;
			}

			if(event.equals("activity"))
			{
				// Only codes in these two lists produce an activity event; any other code returns
				// the empty object.
				String[] actFundTransfer = {"PT240111","PT240104","PT240301","PT240304","PT240401","PT240404"};
				String[] actPayments = {"PT249100","PT249102","PT249101","PT249106","BCBE0038","PT240035","PT240036","PT240038","BCCE0016"};
				String[] activity = {"ActivityCode","FromAcct","ToAcct","Amount","seqCount","startTime","stateName"};
				String actCode = authjson.getString("ActivityCode");
				String activityName = "";
				JSONObject jsonObject = new JSONObject();

				if (Arrays.asList(actFundTransfer).contains(actCode)) 
                {
                        activityName = "FundTransfer";
                }
                else if (Arrays.asList(actPayments).contains(actCode))
                {
                        activityName = "Payments";
                }
                
                if(activityName != "")
                {
					for(int i=0;i<jArray.length();i++)
					{
						JSONObject obj=jArray.getJSONObject(i);
						 Iterator<String> iterat = obj.keys();
					     while (iterat.hasNext()) 
					     {

					            String currentKey = iterat.next();
					            String value = obj.optString(currentKey);
					            if (Arrays.asList(activity).contains(currentKey))
					            {
					            	// stateName is replaced with the activity category,
					            	// FundTransfer or Payments, instead of the empty value the
					            	// caller set.
					            	if(currentKey.equalsIgnoreCase("stateName"))
					            	{
					            		jsonObject.put(currentKey, activityName);
					            	}
					            	else
					            	{
					            		jsonObject.put(currentKey, value);
					            	}	
					            }
					     }
					}

					Field changeMap = authEvent.getClass().getDeclaredField("myHashMap");
					changeMap.setAccessible(true);
					changeMap.set(authEvent, new  LinkedHashMap<String, Object>());
					changeMap.setAccessible(false);

					authEvent.put("stateName", jsonObject.getString("stateName"));
					authEvent.put("seqCount", jsonObject.getString("seqCount"));
					authEvent.put("startTime", jsonObject.getString("startTime"));
					// FromAcct, ToAcct and Amount must exist in the activity, or getString throws
					// and the partly filled event is returned.
					authEvent.put("FromAcct", jsonObject.getString("FromAcct"));
					authEvent.put("ToAcct", jsonObject.getString("ToAcct"));
					authEvent.put("Amount", jsonObject.getString("Amount"));
					authEvent.put("ActivityCode", jsonObject.getString("ActivityCode"));

					return authEvent;
                }
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}

		return authEvent;
	}

	//-----------------------------------------------------------------------------
	/**
	 * @param reportDataXml
	 * @param callDataRequest
	 * @param logKey
	 * @return
	 */
	//-----------------------------------------------------------------------------
	public  boolean uploadReportCallData(String reportDataXml, ReportDataInput callDataRequest,String logKey)
	{

		// Becomes true only after send returns; a failure anywhere is logged and leaves it false.
		boolean isdocUploaded = false;
		QueueConnection connection = null;
		QueueSession session = null;
		
		try 
		{
			Queue queue  = null;
			QueueConnectionFactory factory  = null;
			QueueSender sender  = null;

			String jmsServerUrl= callDataRequest.getJmsServerUrl();
			String jmsQueueName=callDataRequest.getJmsQueueName();
			String jmsUser=callDataRequest.getJmsUser();
			String jmsPassword=callDataRequest.getJmsPassword();
			String wsTimeout = callDataRequest.getWsTimeOut();
			// Connection-attempt timeout in milliseconds: 2000 when the setting is empty,
			// otherwise the parsed value; non-numeric text throws NumberFormatException and the
			// upload returns false.
			int time = 2000;
			if(!wsTimeout.equals(""))
			time = Integer.parseInt(wsTimeout);
			
			
			 // The factory gets no credentials; user and password are supplied when the connection
			 // is created.
			 factory = new TibjmsQueueConnectionFactory(jmsServerUrl,null,null);
				((TibjmsConnectionFactory)factory).setConnAttemptTimeout(time);

			connection = factory.createQueueConnection(jmsUser,jmsPassword);
			if(connection != null)
			{
				// Non-transacted session with automatic acknowledgement, so the message goes out
				// on send without a commit.
				session = connection.createQueueSession(false, QueueSession.AUTO_ACKNOWLEDGE);

				if(session != null)
				{
					queue = session.createQueue(jmsQueueName);
					sender = session.createSender(queue);

					TextMessage textMessage = session.createTextMessage(reportDataXml);
					// One text message per call carries the whole XML document.
					sender.send(textMessage);
					logger.info(logKey + " Uploaded success");
					isdocUploaded = true;
				}
			}
		}
		catch (Exception e) 
		{
			e.printStackTrace();
			logger.error(logKey + " While uploadReportCallData : " +e);
		}
		finally{
			try 

			{	
				// Exceptions during close are swallowed, so they cannot change the returned
				// result.
				if (connection != null){
					connection.close();
					logger.info(logKey +" Queue Connection Closed ");
				}
				if (session != null){
					session.close();
					logger.info(logKey + " Queue Session Closed ");
				}

			} catch (Exception e) {

			}
		}
		return isdocUploaded;
	}
}
