/*
 * Turns an ActivityLoggingInput into one InsertActivityRequest XML string. assignActivityLog
 * parses each activity entry and copies its values into the input's per-activity fields. It has
 * ActivityGroupDetail render a fragment from those fields, then passes the joined fragments to
 * constructXml, which wraps them with the header elements. Every field value passes through
 * escapeXml, and failures are logged and turned into a return value rather than thrown.
 */
package com.dalsatec.cleanup;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class ActivityLoggingRequest {

	/**
	 * Instance logger that routes to the logger named ActivityLogger; constructXml and
	 * assignActivityLog use it for errors.
	 */
	Logger logger = LogManager.getLogger("ActivityLogger"); 

	/**
	 * Returns the full request XML, or the exception's message if anything fails. Callers cannot
	 * tell the two apart by type, and the message may be null. It also mutates input, leaving the
	 * last activity's values in its per-activity fields.
	 */
	public String assignActivityLog(ActivityLoggingInput input) throws Exception {
		String requestXml = "";
		try{
			StringBuffer  xmlRequest = new StringBuffer();
			JSONArray activityArray = input.getActivityAL();
			for (int i=0; i<activityArray.length();i++) {
				// getString requires the element to be a string, so an array holding JSONObject
				// values rather than JSON text throws here.
				String act = activityArray.getString(i);
				JSONObject json = new JSONObject(act);
				// getString throws on a missing key, so every entry must carry all sixteen keys;
				// one gap aborts the whole request, not just that entry.
				input.setActivityCode(json.getString("ActivityCode"));
				input.setActivityStatus(json.getString("ActivityStatus"));
				input.setFromAcct(json.getString("FromAcct"));
				input.setToAcct(json.getString("ToAcct"));
				input.setAmount(json.getString("Amount"));
				input.setBeginingSerial(json.getString("BeginningSerial"));
				input.setEndingSerial(json.getString("EndingSerial"));
				input.setWaiveFlag(json.getString("WaiveFlag"));
				// The entry's AgentID goes to the per-activity field, leaving the header AgentID
				// as the caller set it.
				input.setAgentIDActivity(json.getString("AgentID"));
				input.setMiscDetail(json.getString("MiscDetail"));
				input.setErrorCode(json.getString("ErrorCode"));
				input.setErrorDesc(json.getString("ErrorDesc"));
				input.setFromBank(json.getString("FromBank"));
				input.setToBank(json.getString("ToBank"));
				input.setFromApplication(json.getString("FromApplication"));
				input.setToApplication(json.getString("ToApplication"));
				// Must run after the setters above, since ActivityGroupDetail reads the values
				// from input. For two entries, two ActivityGroupDetail elements are appended in
				// array order.
				xmlRequest.append(ActivityGroupDetail(input));
			}
			// An empty array still produces a complete request with only header elements and no
			// ActivityGroupDetail.
			requestXml = constructXml(input, xmlRequest);
		} catch (Exception e) {
			e.printStackTrace();
			requestXml = e.getMessage();
			logger.error("While assigning values to request : " + e.getMessage());
		}
		return requestXml;
	}

	// Escapes XML special characters in element content; null is written as "null"
	private static String escapeXml(String value) {
		return String.valueOf(value).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;")
				.replace("\"", "&quot;").replace("'", "&apos;");
	}

	/**
	 * Builds the final document from the XML declaration, an InsertActivityRequest root without a
	 * namespace, and header children that each declare the schema namespace themselves. The
	 * element order is fixed, and actDetail is spliced in between Segment and BusPerSwitch.
	 */
	public String constructXml(ActivityLoggingInput input, StringBuffer actDetail)
	{
		StringBuffer  InsertActivityRequest = new StringBuffer("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
		try
		{
            String schema = " xmlns=\"http://www.bank.example/schemas/ContactManagement/SharedResources/XSD/ActivitySchema.xsd\"";
            
			StringBuffer  xmlRequest = new StringBuffer();
			xmlRequest.append("<" + "ChannelInd" + (schema+">") ).append(escapeXml(input.getChannelInd())).append("</" + "ChannelInd" + ">");
			xmlRequest.append("<" + "UserID" + (schema+">")).append(escapeXml(input.getUserID())).append("</" + "UserID" + ">");
			xmlRequest.append("<" + "ContactDate" + (schema+">")).append(escapeXml(input.getContactDate())).append("</" + "ContactDate" + ">");
			xmlRequest.append("<" + "ContactTime" + (schema+">")).append(escapeXml(input.getContactTime())).append("</" + "ContactTime" + ">");
			xmlRequest.append("<" + "SSN" + (schema+">")).append(escapeXml(input.getSSN())).append("</" + "SSN" + ">");
			xmlRequest.append("<" + "Center" + (schema+">")).append(escapeXml(input.getCenter())).append("</" + "Center" + ">");
			xmlRequest.append("<" + "CallTerminatedDate" + (schema+">")).append(escapeXml(input.getCallTerminatedDate())).append("</" + "CallTerminatedDate" + ">");
			xmlRequest.append("<" + "CallTerminatedTime" + (schema+">")).append(escapeXml(input.getCallTerminatedTime())).append("</" + "CallTerminatedTime" + ">");
			xmlRequest.append("<" + "ProductType" + (schema+">")).append(escapeXml(input.getProductType())).append("</" + "ProductType" + ">");
			xmlRequest.append("<" + "CTIIndicator" + (schema+">")).append(escapeXml(input.getCTIIndicator())).append("</" + "CTIIndicator" + ">");
			xmlRequest.append("<" + "CIFShortName" + (schema+">")).append(escapeXml(input.getCIFShortName())).append("</" + "CIFShortName" + ">");
			xmlRequest.append("<" + "ChargeFlag" + (schema+">")).append(escapeXml(input.getChargeFlag())).append("</" + "ChargeFlag" + ">");
			xmlRequest.append("<" + "WaiveCode" + (schema+">")).append(escapeXml(input.getWaiveCode())).append("</" + "WaiveCode" + ">");
			xmlRequest.append("<" + "AgentID" + (schema+">")).append(escapeXml(input.getAgentID())).append("</" + "AgentID" + ">");
			xmlRequest.append("<" + "Bank" + (schema+">")).append(escapeXml(input.getBank())).append("</" + "Bank" + ">");
			xmlRequest.append("<" + "EmployeeIndicator" + (schema+">")).append(escapeXml(input.getEmployeeInd())).append("</" + "EmployeeIndicator" + ">");
			xmlRequest.append("<" + "ConversionBank" + (schema+">")).append(escapeXml(input.getConversionBank())).append("</" + "ConversionBank" + ">");
			// Always written as the constant N; the input's activitiesContinuedSwitch is not read
			// here.
			xmlRequest.append("<" + "ActivitiesContinuedSwitch" + (schema+">")).append("N").append("</" + "ActivitiesContinuedSwitch" + ">");
			xmlRequest.append("<" + "Segment" + (schema+">")).append(escapeXml(input.getSegment())).append("</" + "Segment" + ">");
			// Appended without escaping because it is already XML built by ActivityGroupDetail.
			xmlRequest.append(actDetail);
			xmlRequest.append("<" + "BusPerSwitch" + (schema+">")).append(escapeXml(input.getBusPerSwitch())).append("</" + "BusPerSwitch" + ">");
			xmlRequest.append("<" + "Officer" + (schema+">")).append(escapeXml(input.getOfficer())).append("</" + "Officer" + ">");
			xmlRequest.append("<" + "DeliveryChannel" + (schema+">")).append(escapeXml(input.getDeliveryChannel())).append("</" + "DeliveryChannel" + ">");
			xmlRequest.append("<" + "StaticKey" + (schema+">")).append(escapeXml(input.getStaticKey())).append("</" + "StaticKey" + ">");
			xmlRequest.append("<" + "Version" + (schema+">")).append(escapeXml(input.getVersion())).append("</" + "Version" + ">");
			xmlRequest.append("<" + "ClosedtoPost" + (schema+">")).append(escapeXml(input.getClosedtoPost())).append("</" + "ClosedtoPost" + ">");
			xmlRequest.append("<" + "HSASwitch" + (schema+">")).append(escapeXml(input.getHSASwitch())).append("</" + "HSASwitch" + ">");
			xmlRequest.append("<" + "ConnectionID" + (schema+">")).append(escapeXml(input.getConnID())).append("</" + "ConnectionID" + ">");
			xmlRequest.append("<" + "InteractionStep" + (schema+">")).append(escapeXml(input.getInteractionStep())).append("</" + "InteractionStep" + ">");
			xmlRequest.append("<" + "ANI" + (schema+">")).append(escapeXml(input.getANI())).append("</" + "ANI" + ">");

			
			// The root wrapper is added last, so an exception in any earlier step leaves the
			// result as just the XML declaration.
			InsertActivityRequest.append("<" + "InsertActivityRequest" + ">").append(xmlRequest).append("</" + "InsertActivityRequest" + ">");
			
		}
		catch(Exception e) {
			e.printStackTrace();
			logger.error("While constructing request : " +  e.getMessage());
		}
		
		return InsertActivityRequest.toString();
	}
	
	/**
	 * Renders the current per-activity fields of input as one ActivityGroupDetail element, or
	 * returns an empty string if building fails. The children carry no xmlns of their own and
	 * inherit the default namespace declared on the wrapper.
	 */
	public String ActivityGroupDetail(ActivityLoggingInput input)
	{
		String activityGroupDetail = "";
		
		try
		{
            String schema = " xmlns=\"http://www.bank.example/schemas/ContactManagement/SharedResources/XSD/ActivitySchema.xsd\"";
            
			StringBuffer  xmlRequest = new StringBuffer();
			StringBuffer  InsertActivityRequest = new StringBuffer();
			
			xmlRequest.append("<" + "ActivityCode" + (">")).append(escapeXml(input.getActivityCode())).append("</" + "ActivityCode" + ">");
			xmlRequest.append("<" + "ActivityStatus" + (">")).append(escapeXml(input.getActivityStatus())).append("</" + "ActivityStatus" + ">");
			xmlRequest.append("<" + "FromAcct" + (">")).append(escapeXml(input.getFromAcct())).append("</" + "FromAcct" + ">");
			xmlRequest.append("<" + "ToAcct" + (">")).append(escapeXml(input.getToAcct())).append("</" + "ToAcct" + ">");
			xmlRequest.append("<" + "Amount" + (">")).append(escapeXml(input.getAmount())).append("</" + "Amount" + ">");
			xmlRequest.append("<" + "BeginingSerial" + (">")).append(escapeXml(input.getBeginingSerial())).append("</" + "BeginingSerial" + ">");
			xmlRequest.append("<" + "EndingSerial" + (">")).append(escapeXml(input.getEndingSerial())).append("</" + "EndingSerial" + ">");
			xmlRequest.append("<" + "WaiveFlag" + (">")).append(escapeXml(input.getWaiveFlag())).append("</" + "WaiveFlag" + ">");
			// Written under the same element name as the header AgentID but taken from
			// AgentIDActivity.
			xmlRequest.append("<" + "AgentID" + (">")).append(escapeXml(input.getAgentIDActivity())).append("</" + "AgentID" + ">");
			xmlRequest.append("<" + "MiscDetail" + (">")).append(escapeXml(input.getMiscDetail())).append("</" + "MiscDetail" + ">");
			xmlRequest.append("<" + "ErrorCode" + (">")).append(escapeXml(input.getErrorCode())).append("</" + "ErrorCode" + ">");
			xmlRequest.append("<" + "ErrorDesc" + (">")).append(escapeXml(input.getErrorDesc())).append("</" + "ErrorDesc" + ">");
			xmlRequest.append("<" + "FromBank" + (">")).append(escapeXml(input.getFromBank())).append("</" + "FromBank" + ">");
			xmlRequest.append("<" + "ToBank" + (">")).append(escapeXml(input.getToBank())).append("</" + "ToBank" + ">");
			xmlRequest.append("<" + "FromApplication" + (">")).append(escapeXml(input.getFromApplication())).append("</" + "FromApplication" + ">");
			xmlRequest.append("<" + "ToApplication" + (">")).append(escapeXml(input.getToApplication())).append("</" + "ToApplication" + ">");
			
			InsertActivityRequest.append("<" + "ActivityGroupDetail "+(schema+">")).append(xmlRequest).append("</" + "ActivityGroupDetail" + ">");
			activityGroupDetail =  InsertActivityRequest.toString();
		}
		catch(Exception e) {
			e.printStackTrace();
		}
		
		return activityGroupDetail;
	}
}
