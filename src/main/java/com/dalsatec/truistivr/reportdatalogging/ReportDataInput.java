/*
 * Carries one call's report data to ConstructXml: header strings, lists of pipe-delimited
 * recognition and module records, and JSON arrays and an object that each become backend events,
 * plus connection and timeout settings. Collections start empty rather than null, so
 * ConstructXml's size() and length() calls work when a setter was never used. Setters store the
 * reference given, so later changes to a passed list or JSON value show here. ConstructXml reads
 * only the header fields, recognitionEvent, modSEvent, authArray, activityArray and kvpObj.
 */
package com.dalsatec.truistivr.reportdatalogging;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReportDataInput {
	
	//Header
	private String ChannelInd;
	/**
	 * Together with ChannelInd, these are written in this order as escaped header elements; a null
	 * value appears as the text null.
	 */
	private String UserID;
	private String AppCallID;
	private String SessionID;
	private String ConnectionID;
	private String InteractionStep;
	private String CallStartTime;
	private String CallEndTime;
	private String AppName;
	private String EndResult;
	private String ANI;
	private String DNIS;
	
	//Event
	private String Code;
	/**
	 * ConstructXml takes state name, sequence and time from each record or JSON object rather than
	 * from these fields.
	 */
	private String StateName;
	private String Sequence;
	private String DateTime;
	
	//BackEnd Input
	private String BackendInput;
	/**
	 * Backend events are built from the JSON arrays and key/value object, with fixed output text,
	 * rather than from these fields.
	 */
	private String BackendInValue;
	private String BackendOutput;
	private String BackendOutValue;
	/**
	 * These settings are stored here only and play no part in building the XML.
	 */
	private String jmsServerUrl;
	private String jmsQueueName;
	private String jmsUser;
	private String jmsPassword;
	/**
	 * Each entry is one pipe-delimited recognition record, read by position in
	 * ConstructXml.RecognitionEvent.
	 */
	private ArrayList <String> recognitionEvent = new ArrayList<String>();
	/**
	 * Each entry has the form "stateName|sequence|timestamp" and becomes one Code C event.
	 */
	private ArrayList <String> modSEvent = new ArrayList<String>();
	/**
	 * Shared by two getter/setter pairs that differ only in capitalisation.
	 */
	private ArrayList <String> backendEvent = new ArrayList<String>();
	private JSONObject authActivityObj = new JSONObject();
	private JSONObject activityObj = new JSONObject();
	/**
	 * If it has any keys, it becomes one backend event with a BackEndInput per key other than
	 * stateName, seqCount and startTime.
	 */
	private JSONObject kvpObj = new JSONObject();
	/**
	 * Elements must be JSON objects; getJSONObject throws on any other element, which truncates
	 * the request.
	 */
	private JSONArray authArray = new JSONArray();
	/**
	 * Each element becomes its own backend event, placed after all auth events.
	 */
	private JSONArray activityArray = new JSONArray();
	private String proppath;
	private String wsTimeOut;
	/**
	 * ConstructXml takes recognition values from the pipe-delimited records instead of these
	 * fields.
	 */
	private String Result;
	private String InputMode;
	private String Confidence;
	private String Utterance;

	public JSONArray getAuthArray() {
		return authArray;
	}
	/**
	 * Passing null makes callDataXml throw at length() and return a truncated request.
	 */
	public void setAuthArray(JSONArray authArray) {
		this.authArray = authArray;
	}
	public JSONArray getActivityArray() {
		return activityArray;
	}
	public void setActivityArray(JSONArray activityArray) {
		this.activityArray = activityArray;
	}
	public void setWsTimeOut(String wsTimeOut) {
		this.wsTimeOut=wsTimeOut;
	}
	public String getWsTimeOut() {
		return wsTimeOut;
	}	
	public String getProppath() {
		return proppath;
	}
	public void setProppath(String proppath) {
		this.proppath = proppath;
	}
	public JSONObject getKvpObj() {
		return kvpObj;
	}
	public void setKvpObj(JSONObject kvpObj) {
		this.kvpObj = kvpObj;
	}
	public JSONObject getActivityObj() {
		return activityObj;
	}
	public void setActivityObj(JSONObject activityObj) {
		this.activityObj = activityObj;
	}
	public ArrayList<String> getBackendEvent() {
		return backendEvent;
	}
	public void setBackendEvent(ArrayList<String> backendEvent) {
		this.backendEvent = backendEvent;
	}
	public JSONObject getAuthActivityObj() {
		return authActivityObj;
	}
	public void setAuthActivityObj(JSONObject authActivityObj) {
		this.authActivityObj = authActivityObj;
	}
	/**
	 * Reads the same field as getBackendEvent, so either accessor pair may be used.
	 */
	public ArrayList<String> getbackendEvent() {
		return backendEvent;
	}
	public void setbackendEvent(ArrayList<String> backendEvent) {
		this.backendEvent = backendEvent;
	}
	public ArrayList<String> getRecognitionEvent() {
		return recognitionEvent;
	}
	public void setRecognitionEvent(ArrayList<String> recognitionEvent) {
		this.recognitionEvent = recognitionEvent;
	}
	public ArrayList<String> getModSEvent() {
		return modSEvent;
	}
	public void setModSEvent(ArrayList<String> modSEvent) {
		this.modSEvent = modSEvent;
	}
	public String getJmsServerUrl() {
		return jmsServerUrl;
	}
	public void setJmsServerUrl(String jmsServerUrl) {
		this.jmsServerUrl = jmsServerUrl;
	}
	public String getJmsQueueName() {
		return jmsQueueName;
	}
	public void setJmsQueueName(String jmsQueueName) {
		this.jmsQueueName = jmsQueueName;
	}
	public String getJmsUser() {
		return jmsUser;
	}
	public void setJmsUser(String jmsUser) {
		this.jmsUser = jmsUser;
	}
	public String getJmsPassword() {
		return jmsPassword;
	}
	public void setJmsPassword(String jmsPassword) {
		this.jmsPassword = jmsPassword;
	}
	public String getChannelInd() {
		return ChannelInd;
	}
	public void setChannelInd(String channelInd) {
		ChannelInd = channelInd;
	}
	public String getUserID() {
		return UserID;
	}
	public void setUserID(String userID) {
		UserID = userID;
	}
	public String getAppCallID() {
		return AppCallID;
	}
	public void setAppCallID(String appCallID) {
		AppCallID = appCallID;
	}
	public String getSessionID() {
		return SessionID;
	}
	public void setSessionID(String sessionID) {
		SessionID = sessionID;
	}
	public String getConnectionID() {
		return ConnectionID;
	}
	public void setConnectionID(String connectionID) {
		ConnectionID = connectionID;
	}
	public String getInteractionStep() {
		return InteractionStep;
	}
	public void setInteractionStep(String interactionStep) {
		InteractionStep = interactionStep;
	}
	public String getCallStartTime() {
		return CallStartTime;
	}
	public void setCallStartTime(String callStartTime) {
		CallStartTime = callStartTime;
	}
	public String getCallEndTime() {
		return CallEndTime;
	}
	public void setCallEndTime(String callEndTime) {
		CallEndTime = callEndTime;
	}
	public String getAppName() {
		return AppName;
	}
	public void setAppName(String appName) {
		AppName = appName;
	}
	public String getEndResult() {
		return EndResult;
	}
	public void setEndResult(String endResult) {
		EndResult = endResult;
	}
	public String getANI() {
		return ANI;
	}
	public void setANI(String aNI) {
		ANI = aNI;
	}
	public String getDNIS() {
		return DNIS;
	}
	public void setDNIS(String dNIS) {
		DNIS = dNIS;
	}
	public String getCode() {
		return Code;
	}
	public void setCode(String code) {
		Code = code;
	}
	public String getStateName() {
		return StateName;
	}
	public void setStateName(String stateName) {
		StateName = stateName;
	}
	public String getSequence() {
		return Sequence;
	}
	public void setSequence(String sequence) {
		Sequence = sequence;
	}
	public String getDateTime() {
		return DateTime;
	}
	public void setDateTime(String dateTime) {
		DateTime = dateTime;
	}
	public String getBackendInput() {
		return BackendInput;
	}
	public void setBackendInput(String backendInput) {
		BackendInput = backendInput;
	}
	public String getBackendInValue() {
		return BackendInValue;
	}
	public void setBackendInValue(String backendInValue) {
		BackendInValue = backendInValue;
	}
	public String getBackendOutput() {
		return BackendOutput;
	}
	public void setBackendOutput(String backendOutput) {
		BackendOutput = backendOutput;
	}
	public String getBackendOutValue() {
		return BackendOutValue;
	}
	public void setBackendOutValue(String backendOutValue) {
		BackendOutValue = backendOutValue;
	}
	public String getResult() {
		return Result;
	}
	public void setResult(String result) {
		Result = result;
	}
	public String getInputMode() {
		return InputMode;
	}
	public void setInputMode(String inputMode) {
		InputMode = inputMode;
	}
	public String getConfidence() {
		return Confidence;
	}
	public void setConfidence(String confidence) {
		Confidence = confidence;
	}
	public String getUtterance() {
		return Utterance;
	}
	public void setUtterance(String utterance) {
		Utterance = utterance;
	}
}
