/*
 * Builds an IVR call-detail XML request string from a ReportDataInput. callDataXml opens a
 * q1-namespaced root holding escaped header fields, then adds Event elements in this order:
 * recognition records, module records, auth and activity JSON objects, and the key/value object.
 * Recognition and module records are pipe-delimited strings read by position. Their timestamps are
 * converted from "MM/dd/yyyy hh:mm:ss a" to "yyyy-MM-dd HH:mm:ss.SSS". Recognition results and
 * backend values go through maskMatcher using one shared compiled pattern. A record that fails to
 * parse is printed and left out.
 */
package com.dalsatec.truistivr.reportdatalogging;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class ConstructXml {

	/**
	 * Only callDataXml's catch logs here; the other methods print stack traces instead.
	 */
	Logger logger = LogManager.getLogger("ReportLogger");
	/**
	 * Matches a run of 4 to 20 digits, optionally followed by one non-space character, between
	 * word boundaries. It only decides whether maskMatcher acts; the masking itself depends on the
	 * whole value's length.
	 */
	private static final String MASK_REGEX = "\\b\\d{4,20}[^ ]?\\b";
	private static final Pattern MASK_PATTERN = Pattern.compile(MASK_REGEX);
	
	/**
	 * The root element is opened before its children and closed last, so the steps must keep this
	 * order. If any step throws, the error is logged and the text built so far is returned, which
	 * can lack the closing tag.
	 */
	public String callDataXml (ReportDataInput callDataRequest) {
			
		// A null header value comes back null from escapeXml, and StringBuffer.append writes it as
		// the text null.
		StringBuffer InsertHeaderRequest = new StringBuffer();
		JSONObject authObj = new JSONObject();
		
		InsertHeaderRequest.append("<?xml version=\"1.0\" encoding=\"UTF-8\"?>");
			try {
				
				String schema = " xmlns:q1=\"http://www.callcenter.example/schemas/Bank/CallCenterServices/1.0/IVRCallDetails\"";
				StringBuffer xmlRequest = new StringBuffer();
				
				xmlRequest.append("<q1:ChannelInd>").append(escapeXml(callDataRequest.getChannelInd())).append("</q1:ChannelInd>");
				xmlRequest.append("<q1:UserID>").append(escapeXml(callDataRequest.getUserID())).append("</q1:UserID>");
				xmlRequest.append("<q1:AppCallID>").append(escapeXml(callDataRequest.getAppCallID())).append("</q1:AppCallID>");
				
				xmlRequest.append("<q1:SessionID>").append(escapeXml(callDataRequest.getSessionID())).append("</q1:SessionID>");
				xmlRequest.append("<q1:ConnectionID>").append(escapeXml(callDataRequest.getConnectionID())).append("</q1:ConnectionID>");
				xmlRequest.append("<q1:InteractionStep>").append(escapeXml(callDataRequest.getInteractionStep())).append("</q1:InteractionStep>");
				xmlRequest.append("<q1:CallStartTime>").append(escapeXml(callDataRequest.getCallStartTime())).append("</q1:CallStartTime>");
				xmlRequest.append("<q1:CallEndTime>").append(escapeXml(callDataRequest.getCallEndTime())).append("</q1:CallEndTime>");
				xmlRequest.append("<q1:AppName>").append(escapeXml(callDataRequest.getAppName())).append("</q1:AppName>");
				xmlRequest.append("<q1:EndResult>").append(escapeXml(callDataRequest.getEndResult())).append("</q1:EndResult>");
				xmlRequest.append("<q1:ANI>").append(escapeXml(callDataRequest.getANI())).append("</q1:ANI>");
				xmlRequest.append("<q1:DNIS>").append(escapeXml(callDataRequest.getDNIS())).append("</q1:DNIS>");
				
				InsertHeaderRequest.append("<q1:IVRCallDetailsRequest ").append(schema).append(">").append(xmlRequest);
				// Recognition events come first, then module (Code C) events, then backend (Code
				// B) events from auth, activity and key/value data.
				InsertHeaderRequest.append(RecognitionEvent(callDataRequest.getRecognitionEvent()));
				InsertHeaderRequest.append(eventXml(callDataRequest.getModSEvent()));
				// If getAuthArray() returns null, length() throws, the catch runs, and the
				// document is truncated.
				int authALSize = callDataRequest.getAuthArray().length();

				JSONArray authArray = new JSONArray();

				if (authALSize > 0) {
					authArray = callDataRequest.getAuthArray();

					for (int i = 0; i < authALSize; i++) {
						authObj = authArray.getJSONObject(i);
						InsertHeaderRequest.append(backendEventXml(authObj));
					}
				}
				
				for (int i = 0; i < callDataRequest.getActivityArray().length(); i++) {
					InsertHeaderRequest.append(backendEventXml(callDataRequest.getActivityArray().getJSONObject(i)));
				}
				
				// The key/value object becomes a single backend event with one BackEndInput per
				// key. It is skipped when it has no keys.
				if(callDataRequest.getKvpObj().length() > 0) {
					InsertHeaderRequest.append(backendEventXml(callDataRequest.getKvpObj()));
				}
				
				InsertHeaderRequest.append("</q1:IVRCallDetailsRequest>");
	
	
			}catch(Exception e) {
				e.printStackTrace();
				logger.error("ConstructXml request : "+e);
			}
		return InsertHeaderRequest.toString();
	}
	
	/**
	 * Converts recognition records into Code R/N/T events and returns them concatenated, or "" for
	 * an empty list. Fields by position are: 0 "stateName(inputMode", 1 text whose part after the
	 * first colon is the utterance, 3 result, 4 confidence, 5 a field whose fourth character is
	 * the digit nm, and 7 "timestamp)sequence". Fields 2 and 6 are ignored. A record with fewer
	 * than eight fields leaves the later values empty.
	 */
	public String RecognitionEvent(ArrayList<String> recognitionEveAL) {
		
		String recogEventxml = "";
		StringBuffer xmlRequest = new StringBuffer();
		String stateName = "";
		String confidence = "";
		String utterance = ""; 
		String result = ""; 
		String inputMode = "";
		String sequence = ""; 
		int nm = 0;
		String code = "R";
		try {
			// Both formats are created per call because SimpleDateFormat instances are not
			// thread-safe; formatter parses the incoming 12-hour AM/PM text.
			SimpleDateFormat formatt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
			
			String dateTime = "";
			
			
			for(int i=0;i<recognitionEveAL.size();i++) {
				String event = recognitionEveAL.get(i);
				// Every per-record value is reset here, so one record's fields never carry into
				// the next.
				stateName = ""; confidence = ""; utterance = ""; result = ""; inputMode = ""; sequence = ""; nm = 0; code = "R"; dateTime = "";
				try {
					String []eventArray = event.split("\\|");
								
					for(int j=0;j<eventArray.length;j++) {
										
						// Without a "(" in field 0, indexOf gives -1 and substring throws, so the
						// record is skipped. inputMode is everything after the "(".
						if(j==0) {stateName = eventArray[0].substring(0, eventArray[0].indexOf("("));
						inputMode = eventArray[0].substring(eventArray[0].indexOf("(")+1);}
						if(j==1) {utterance = eventArray[1].substring(eventArray[1].indexOf(":")+1); }
						if(j==3) {result = eventArray[3];}
						if(j==4) {confidence = eventArray[4];}
						// Reads only the character at index 3, so "nm=2" gives 2. A non-digit
						// there throws NumberFormatException and the record is dropped.
						if(j==5) {nm = Integer.parseInt(eventArray[5].substring(3,4));}
						// Text before ")" is the timestamp and text after it is the sequence. A
						// parse failure drops the record.
						if(j==7) {String dateTime_dm = eventArray[7].substring(0, eventArray[7].indexOf(")"));
						Date date1 = formatter.parse(dateTime_dm);
						dateTime = formatt.format(date1); sequence = eventArray[7].substring(eventArray[7].indexOf(")")+1);}
											
						// Re-evaluated after every field, so the last evaluation decides. An
						// utterance with nm > 0 gives N. An utterance with a result and nm 0 gives
						// R. No utterance with nm 0, or an utterance without a result and nm 0,
						// gives T. A nonzero nm without an utterance keeps the code already set.
						if(!utterance.equals("") && nm > 0) {code = "N";}
						else if(((!result.equals(""))) && !utterance.equals("") || (nm != 0)) {
							if((!utterance.equals("")) && nm == 0){code = "R";}
						}
						else {code = "T";}
					
					}
				
					// SSN is tested before PIN, so a state name containing both is treated as SSN;
					// the state-name test is case-sensitive and the mode test is not. Voice SSN
					// utterances become all stars, while DTMF SSN utterances and all SSN results
					// go through maskMatcher. PIN states replace both values with four stars, and
					// other modes stay unmasked.
					if(inputMode.equalsIgnoreCase("voice") && stateName.contains("SSN") ) {
						utterance = "*********";
						result = maskMatcher(MASK_PATTERN.matcher(result),result,"recognition");
					} else if( inputMode.equalsIgnoreCase("voice") && stateName.contains("PIN")) {
						utterance = "****";
						result = "****";
					} else if(inputMode.equalsIgnoreCase("dtmf") && stateName.contains("SSN") ) {
						utterance = maskMatcher(MASK_PATTERN.matcher(utterance),utterance,"recognition");
						result = maskMatcher(MASK_PATTERN.matcher(result),result,"recognition");
					} else if( inputMode.equalsIgnoreCase("dtmf") && stateName.contains("PIN")) {
						utterance = "****";
						result = "****";
					} 
				
				
					// The Event is appended only after all fields parsed, so a failing record adds
					// no partial element.
					xmlRequest.append("<q1:Event>");
					xmlRequest.append("<q1:Code>").append(code).append("</q1:Code>");
					xmlRequest.append("<q1:StateName>").append(escapeXml(stateName)).append("</q1:StateName>");
					xmlRequest.append("<q1:Sequence>").append(escapeXml(sequence)).append("</q1:Sequence>");
					xmlRequest.append("<q1:DateTime>").append(dateTime).append("</q1:DateTime>");
					xmlRequest.append("<q1:RecognitionEvent>");
					// An empty result or utterance is written as "0", not as an empty element.
					xmlRequest.append("<q1:Result>").append(result.equals("") ? "0" : escapeXml(result)).append("</q1:Result>");
					xmlRequest.append("<q1:InputMode>").append(escapeXml(inputMode)).append("</q1:InputMode>");
					xmlRequest.append("<q1:Confidence>").append(escapeXml(confidence)).append("</q1:Confidence>");
					xmlRequest.append("<q1:Utterance>").append(utterance.equals("") ? "0" : escapeXml(utterance)).append("</q1:Utterance>");
					xmlRequest.append("</q1:RecognitionEvent>");
					xmlRequest.append("</q1:Event>");
					recogEventxml = xmlRequest.toString();
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
		}catch(Exception e) {
			e.printStackTrace();
		}
		return recogEventxml;
	} 

	
	/**
	 * Turns one JSON object into a Code B event. Keys stateName, seqCount and startTime (any case)
	 * fill the header elements in the order the keys iterate. Every other key becomes a
	 * BackEndInput masked with type "backend", so only 9-character values change. Result S,
	 * Duration 100 and StatusCode 0 are fixed text.
	 */
	public String backendEventXml (JSONObject authActivityObj) {
		
		StringBuffer eventRequest = new StringBuffer();
		StringBuffer eventHeadRequest = new StringBuffer();
		StringBuffer inputEventReq = new StringBuffer();
		
		try {

			JSONArray jArray = new JSONArray();
			jArray.put(authActivityObj);
			for(int i=0;i<jArray.length();i++) {
				JSONObject obj = jArray.getJSONObject(i);
				Iterator<String> iterat = obj.keys();
				while(iterat.hasNext()) {
					String input = iterat.next();
					// An empty value is written as "0", so {"acct":""} yields Input acct with
					// Value 0.
					String value = obj.optString(input);
					if(value.equals("") || value == null) {
						value = "0";
					}
										
					if(input.equalsIgnoreCase("stateName")) {eventHeadRequest.append("<q1:StateName>").append(escapeXml(value)).append("</q1:StateName>"); }
					else if(input.equalsIgnoreCase("seqCount")) {eventHeadRequest.append("<q1:Sequence>").append(escapeXml(value)).append("</q1:Sequence>");}
					else if(input.equalsIgnoreCase("startTime")) {eventHeadRequest.append("<q1:DateTime>").append(escapeXml(value)).append("</q1:DateTime>");} 
					else {
						inputEventReq.append("<q1:BackEndInput>");
						inputEventReq.append("<q1:Input>").append(escapeXml(input)).append("</q1:Input>");
						inputEventReq.append("<q1:Value>").append(escapeXml(maskMatcher(MASK_PATTERN.matcher(value),value,"backend"))).append("</q1:Value>");
						inputEventReq.append("</q1:BackEndInput>");
					}
					
				}
				
			}
			
			
			
		    // Both buffers must be complete before assembly: header elements follow Code, and
		    // inputs sit inside BackEndEvent after Duration.
		    eventRequest.append("<q1:Event>");
			eventRequest.append("<q1:Code>").append("B").append("</q1:Code>");
			eventRequest.append(eventHeadRequest);
			eventRequest.append("<q1:BackEndEvent>");
			eventRequest.append("<q1:Result>").append("S").append("</q1:Result>");
			eventRequest.append("<q1:Duration>").append("100").append("</q1:Duration>");
			eventRequest.append(inputEventReq);
			eventRequest.append("<q1:BackEndOutput>");
			eventRequest.append("<q1:Output>").append("StatusCode").append("</q1:Output>");
			eventRequest.append("<q1:Value>").append("0").append("</q1:Value>");
			eventRequest.append("</q1:BackEndOutput>");
			eventRequest.append("</q1:BackEndEvent>");
			eventRequest.append("</q1:Event>");
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		return eventRequest.toString();
	}
	
	/**
	 * Converts "name|sequence|timestamp" records into Code C events and returns them concatenated,
	 * or "" for an empty list. stateName, sequence and dateTime are never reset between records. A
	 * record with fewer than three fields therefore reuses the previous record's values for the
	 * missing ones, and an unparsable timestamp skips the record.
	 */
	public String eventXml (ArrayList <String> modEventAL) {
		
		StringBuffer eventRequest = new StringBuffer();
		String stateName = "";
		String sequence = ""; 
		String startDateTime = "";
		
		try {
			SimpleDateFormat formatt = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
			SimpleDateFormat formatter = new SimpleDateFormat("MM/dd/yyyy hh:mm:ss a");
			
			String dateTime = "";
			
			for(int i=0;i<modEventAL.size();i++) {
				String event = modEventAL.get(i);
				try {
					String []eventArray = event.split("\\|");
								
					for(int j=0;j<eventArray.length;j++) {
										
						if(j==0) {stateName = eventArray[0];}
						if(j==1) {sequence = eventArray[1];}
						if(j==2) {startDateTime = eventArray[2]; 
						Date date1 = formatter.parse(startDateTime);
						dateTime = formatt.format(date1);}
															
					}
				
					// Known module names, compared case-insensitively, are replaced with their
					// prefixed report names. delinquencyCheck maps to itself, which only
					// normalises its case, and unknown names pass through.
					if (stateName.equalsIgnoreCase("BalanceInquiry")) {
						stateName = "bai_BalanceInquiry";
					} else if (stateName.equalsIgnoreCase("DalsatecMain")) {
						stateName = "mai_DalsatecMain";
					} else if (stateName.equalsIgnoreCase("StopPayment")) { 
						stateName = "sto_StopPayment";
					} else if (stateName.equalsIgnoreCase("OnlineBanking")) {
						stateName = "olb_OnlineBanking";
					} else if (stateName.equalsIgnoreCase("FundsTransfer")) {
						stateName = "trf_FundsTransfer"; 
					} else if (stateName.equalsIgnoreCase("LostStolen")) {
						stateName = "lost_LostStolen";
					} else if (stateName.equalsIgnoreCase("CardPINChange")) {
						stateName = "cpin_CardPINChange";
					} else if (stateName.equalsIgnoreCase("OverdraftProtection")) {
						stateName = "odp_OverdraftProtection";
					} else if (stateName.equalsIgnoreCase("CollectionIVR")) {
						stateName = "col_CollectionIVR";
					} else if (stateName.equalsIgnoreCase("CardActivation")) {
						stateName = "cac_CardActivation";
					} else if (stateName.equalsIgnoreCase("TransactionHistory")) {
						stateName = "trh_TransactionHistory";
					} else if (stateName.equalsIgnoreCase("TaxInquiry")) {
						stateName = "tax_TaxInquiry";
					} else if (stateName.equalsIgnoreCase("IVRSecurity")) {
						stateName = "seco_IVRSecurity";
					} else if (stateName.equalsIgnoreCase("CheckOrder")) {
						stateName = "chor_CheckOrder";
					} else if (stateName.equalsIgnoreCase("Payments")) {
						stateName = "pmt_Payments";
					} else if (stateName.equalsIgnoreCase("delinquencyCheck")) {
						stateName = "delinquencyCheck";
					}
				
				
					eventRequest.append("<q1:Event>");
					eventRequest.append("<q1:Code>").append("C").append("</q1:Code>");
					eventRequest.append("<q1:StateName>").append(escapeXml(stateName)).append("</q1:StateName>");
					eventRequest.append("<q1:Sequence>").append(escapeXml(sequence)).append("</q1:Sequence>");
					eventRequest.append("<q1:DateTime>").append(dateTime).append("</q1:DateTime>");
					eventRequest.append("</q1:Event>");
				} catch(Exception e) {
					e.printStackTrace();
				}
			}
			
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		return eventRequest.toString();
	}
	
	 
	/**
	 * Returns one fixed backend Event with literal values, in the same element layout
	 * backendEventXml produces; it reads no input.
	 */
	public String backEndeventSampleXml() {
		
		StringBuffer eventRequest = new StringBuffer();
		
		try {
		    eventRequest.append("<q1:Event>");
			eventRequest.append("<q1:Code>").append("B").append("</q1:Code>");
			eventRequest.append("<q1:StateName>").append("FundTransfer").append("</q1:StateName>");
			eventRequest.append("<q1:Sequence>").append("9").append("</q1:Sequence>");
			eventRequest.append("<q1:DateTime>").append("2021-09-03 09:20:19.778").append("</q1:DateTime>");
			eventRequest.append("<q1:BackEndEvent>");
			eventRequest.append("<q1:Result>").append("S").append("</q1:Result>");
			eventRequest.append("<q1:Duration>").append("809").append("</q1:Duration>");
			eventRequest.append("<q1:BackEndInput>");
			eventRequest.append("<q1:Input>").append("Dnis").append("</q1:Input>");
			eventRequest.append("<q1:Value>").append("8005550100").append("</q1:Value>");
			eventRequest.append("</q1:BackEndInput>");
			eventRequest.append("<q1:BackEndOutput>");
			eventRequest.append("<q1:Output>").append("StatusCode").append("</q1:Output>");
			eventRequest.append("<q1:Value>").append("0").append("</q1:Value>");
			eventRequest.append("</q1:BackEndOutput>");
			eventRequest.append("</q1:BackEndEvent>");
			eventRequest.append("</q1:Event>");
		}catch(Exception e) {
			e.printStackTrace();
		}
		
		return eventRequest.toString();
	}
	
	/**
	 * Replaces the five XML special characters with entities, so A&B<1 becomes A&amp;B&lt;1. All
	 * other characters are copied unchanged, and null returns null.
	 */
	private static String escapeXml(String text) {
		if (text == null) {
			return null;
		}
		StringBuilder sb = new StringBuilder(text.length());
		for (int i = 0; i < text.length(); i++) {
			char c = text.charAt(i);
			switch (c) {
				case '&': sb.append("&amp;"); break;
				case '<': sb.append("&lt;"); break;
				case '>': sb.append("&gt;"); break;
				case '"': sb.append("&quot;"); break;
				case '\'': sb.append("&apos;"); break;
				default: sb.append(c);
			}
		}
		return sb.toString();
	}
	
	// Masks 4-digit values (except backend values) and all but the last four digits of 9-digit values
	private String maskMatcher(Matcher matcher, String value, String eventType) {

		// The matcher must be built over this same value. Matches only trigger masking; the whole
		// value is replaced according to its total length. For example, "123456789" gives count 4
		// and returns "****6789", while "12345" matches but is returned unchanged. A masked
		// 9-character value becomes 8 characters, so later matches leave it alone.
		String mask = "";
		try {
			while (matcher.find()) {
				if (value.length() == 4 && !eventType.equalsIgnoreCase("backend")) {
					value = "****";
				}
				else if (value.length() == 9) {

					int count = value.length() - 5;

					for (int i = 0; i < count; i++) {
						mask = mask + "*";
					}

					value = mask + value.substring(value.length() - 4, value.length());
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}
}
