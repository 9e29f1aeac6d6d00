/*
 * A mutable holder for one activity-logging request, read and written by ActivityLoggingRequest.
 * It has three groups of state: contact-level header fields, one set of per-activity fields, and
 * the raw activity list in activityAL. ActivityLoggingRequest.assignActivityLog walks activityAL
 * and overwrites the per-activity fields once per entry. It renders each entry from those fields
 * before moving on, then reads the header fields to wrap the whole request. Because the
 * per-activity fields are shared scratch state, they hold only the last entry's values after that
 * call returns.
 */
package com.dalsatec.cleanup;

import org.json.JSONArray;

public class ActivityLoggingInput {

	/**
	 * Contact-level fields: constructXml writes each one exactly once per request as its own
	 * namespaced element, whatever the number of activities.
	 */
	private String ChannelInd;
	private String UserID;
	private String ContactDate;
	private String ContactTime;
	/**
	 * Like every other string field, this is escaped but otherwise written verbatim into the
	 * request XML; a null value becomes the text "null".
	 */
	private String SSN;
	private String Center;
	private String CallTerminatedDate;
	private String CallTerminatedTime;
	private String ProductType;
	private String CTIIndicator;
	private String CIFShortName;
	private String ChargeFlag;
	private String WaiveCode;
	/**
	 * Request-level agent, which is separate from AgentIDActivity even though both are written as
	 * elements named AgentID, one in the header and one inside each ActivityGroupDetail.
	 */
	private String AgentID;
	private String Bank;
	private String EmployeeIndicator;
	private String ConversionBank;
	private String Segment;
	private String BusPerSwitch;
	private String Officer;
	private String DeliveryChannel;
	private String StaticKey;
	private String Version;
	private String ClosedtoPost;
	private String HSASwitch;
	private String ConnectionID;
	private String InteractionStep;
	private String ANI;
	private String activitiesContinuedSwitch;

	public String getWsTimeOut() {
		return wsTimeOut;
	}

	public void setWsTimeOut(String wsTimeOut) {
		this.wsTimeOut = wsTimeOut;
	}

	/**
	 * Per-activity fields: assignActivityLog overwrites all sixteen of them from each JSON entry
	 * just before ActivityGroupDetail reads them. A value set here by a caller is therefore
	 * replaced as soon as the list has at least one entry.
	 */
	private String ActivityCode;
	private String ActivityStatus;
	private String FromAcct;
	private String ToAcct;
	private String Amount;
	private String BeginingSerial;
	private String EndingSerial;
	private String WaiveFlag;
	/**
	 * Holds the JSON key AgentID of the current activity, so copying an activity never changes the
	 * header-level AgentID.
	 */
	private String AgentIDActivity;
	private String MiscDetail;
	private String ErrorCode;
	private String ErrorDesc;
	private String FromBank;
	private String ToBank;
	private String FromApplication;
	private String ToApplication;
	private String wsTimeOut;


	/**
	 * Starts as an empty array rather than null, so a request built without calling setActivityAL
	 * yields no ActivityGroupDetail elements instead of failing. Each element must be a string
	 * that parses as a JSON object, because assignActivityLog reads it with getString and then
	 * parses it.
	 */
	private JSONArray activityAL = new JSONArray();

	private String jmsServerUrl;
	private String jmsQueueName;
	private String jmsUser;
	private String jmsPassword;


	public JSONArray getActivityAL() {
		return activityAL;
	}

	/**
	 * Replaces the list outright. Passing null makes assignActivityLog throw on length(), and that
	 * method then returns the exception message instead of XML.
	 */
	public void setActivityAL(JSONArray activityAL) {
		this.activityAL = activityAL;
	}

	/**
	 * Reads the same field as getEmployeeInd, which is the accessor constructXml uses; either
	 * setter changes what both return.
	 */
	public String getEmployeeIndicator() {
		return EmployeeIndicator;
	}

	public void setEmployeeIndicator(String employeeIndicator) {
		EmployeeIndicator = employeeIndicator;
	}

	public String getActivityCode() {
		return ActivityCode;
	}

	public void setActivityCode(String activityCode) {
		ActivityCode = activityCode;
	}

	public String getActivityStatus() {
		return ActivityStatus;
	}

	public void setActivityStatus(String activityStatus) {
		ActivityStatus = activityStatus;
	}

	public String getFromAcct() {
		return FromAcct;
	}

	public void setFromAcct(String fromAcct) {
		FromAcct = fromAcct;
	}

	public String getToAcct() {
		return ToAcct;
	}

	public void setToAcct(String toAcct) {
		ToAcct = toAcct;
	}

	public String getAmount() {
		return Amount;
	}

	public void setAmount(String amount) {
		Amount = amount;
	}

	/**
	 * Filled from the JSON key BeginningSerial and written back out under the element name
	 * BeginingSerial, so the two spellings must stay as they are on each side.
	 */
	public String getBeginingSerial() {
		return BeginingSerial;
	}

	public void setBeginingSerial(String beginingSerial) {
		BeginingSerial = beginingSerial;
	}

	public String getEndingSerial() {
		return EndingSerial;
	}

	public void setEndingSerial(String endingSerial) {
		EndingSerial = endingSerial;
	}

	public String getWaiveFlag() {
		return WaiveFlag;
	}

	public void setWaiveFlag(String waiveFlag) {
		WaiveFlag = waiveFlag;
	}

	public String getAgentIDActivity() {
		return AgentIDActivity;
	}

	public void setAgentIDActivity(String agentIDActivity) {
		AgentIDActivity = agentIDActivity;
	}

	public String getMiscDetail() {
		return MiscDetail;
	}

	public void setMiscDetail(String miscDetail) {
		MiscDetail = miscDetail;
	}

	public String getErrorCode() {
		return ErrorCode;
	}

	public void setErrorCode(String errorCode) {
		ErrorCode = errorCode;
	}

	public String getErrorDesc() {
		return ErrorDesc;
	}

	public void setErrorDesc(String errorDesc) {
		ErrorDesc = errorDesc;
	}

	public String getFromBank() {
		return FromBank;
	}

	public void setFromBank(String fromBank) {
		FromBank = fromBank;
	}

	public String getToBank() {
		return ToBank;
	}

	public void setToBank(String toBank) {
		ToBank = toBank;
	}

	public String getFromApplication() {
		return FromApplication;
	}

	public void setFromApplication(String fromApplication) {
		FromApplication = fromApplication;
	}

	public String getToApplication() {
		return ToApplication;
	}

	public void setToApplication(String toApplication) {
		ToApplication = toApplication;
	}

	public String getActivitiesContinuedSwitch() {
		return activitiesContinuedSwitch;
	}

	public void setActivitiesContinuedSwitch(String activitiesContinuedSwitch) {
		this.activitiesContinuedSwitch = activitiesContinuedSwitch;
	}

	public String getStaticKey() {
		return StaticKey;
	}

	public void setStaticKey(String StaticKey) {
		this.StaticKey = StaticKey;
	}

	public String getWaiveCode() {
		return WaiveCode;
	}

	public void setWaiveCode(String WaiveCode) {
		this.WaiveCode = WaiveCode;
	}

	public String getAgentID() { return AgentID; }

	public void setAgentID(String AgentID) {
		this.AgentID = AgentID;
	}

	public String getCTIIndicator() {
		return CTIIndicator;
	}

	public void setCTIIndicator(String CTIIndicator) {
		this.CTIIndicator = CTIIndicator;
	}

	public String getCallTerminatedDate() {
		return CallTerminatedDate;
	}

	public void setCallTerminatedDate(String CallTerminatedDate) {
		this.CallTerminatedDate = CallTerminatedDate;
	}

	public String getCallTerminatedTime() {
		return CallTerminatedTime;
	}

	public void setCallTerminatedTime(String CallTerminatedTime) {
		this.CallTerminatedTime = CallTerminatedTime;
	}

	public String getVersion() {
		return Version;
	}

	public void setVersion(String Version) {
		this.Version = Version;
	}

	public String getSegment() {
		return Segment;
	}

	public void setSegment(String Segment) {
		this.Segment = Segment;
	}

	public String getHSASwitch() {
		return HSASwitch;
	}

	public void setHSASwitch(String HSASwitch) {
		this.HSASwitch = HSASwitch;
	}

	public String getClosedtoPost() {
		return ClosedtoPost;
	}

	public void setClosedtoPost(String ClosedtoPost) {
		this.ClosedtoPost = ClosedtoPost;
	}

	/**
	 * These connection settings are plain strings with no defaults; every one stays null until its
	 * setter is called.
	 */
	public String getjmsPassword() {
		return jmsPassword;
	}

	public void setjmsPassword(String jmsPassword) {
		this.jmsPassword = jmsPassword;
	}

	public String getjmsUser() {
		return jmsUser;
	}

	public void setjmsUser(String jmsUser) {
		this.jmsUser = jmsUser;
	}

	public String getjmsQueueName() {
		return jmsQueueName;
	}

	public void setjmsQueueName(String jmsQueueName) {
		this.jmsQueueName = jmsQueueName;
	}

	public String getjmsServerUrl() {
		return jmsServerUrl;
	}

	public void setjmsServerUrl(String jmsServerUrl) {
		this.jmsServerUrl = jmsServerUrl;
	}

	public String getChannelInd() {
		return ChannelInd;
	}
	public void setChannelInd(String ChannelInd) {
		this.ChannelInd = ChannelInd;
	}

	public String getUserID() {
		return UserID;
	}
	public void setUserID(String UserID) {
		this.UserID = UserID;
	}

	public String getANI() {
		return ANI;
	}
	/**
	 * Writer for the field that getANI reads, which constructXml emits as the ANI element.
	 */
	public void setAni(String ANI) {
		this.ANI = ANI;
	}

	/**
	 * Reads ConnectionID, which constructXml writes under the element name ConnectionID.
	 */
	public String getConnID() {
		return ConnectionID;
	}
	public void setConnID(String ConnectionID) {
		this.ConnectionID = ConnectionID;
	}

	public String getInteractionStep() {
		return InteractionStep;
	}
	public void setInteractionStep(String InteractionStep) {
		this.InteractionStep = InteractionStep;
	}

	public String getContactDate() {
		return ContactDate;
	}
	public void setContactDate(String ContactDate) {
		this.ContactDate = ContactDate;
	}

	public String getContactTime() {
		return ContactTime;
	}
	public void setContactTime(String ContactTime) {
		this.ContactTime = ContactTime;
	}

	public String getDeliveryChannel() {
		return DeliveryChannel;
	}
	public void setDeliveryChannel(String DeliveryChannel) {
		this.DeliveryChannel = DeliveryChannel;
	}

	public String getOfficer() {
		return Officer;
	}
	public void setOfficer(String Officer) {
		this.Officer = Officer;
	}

	public String getBusPerSwitch() {
		return BusPerSwitch;
	}
	public void setBusPerSwitch(String BusPerSwitch) {
		this.BusPerSwitch = BusPerSwitch;
	}

	public String getConversionBank() {
		return ConversionBank;
	}
	public void setConversionBank(String ConversionBank) {
		this.ConversionBank = ConversionBank;
	}

	/**
	 * Alias pair for EmployeeIndicator; see getEmployeeIndicator.
	 */
	public String getEmployeeInd() {
		return EmployeeIndicator;
	}
	public void setEmployeeInd(String EmployeeIndicator) {
		this.EmployeeIndicator = EmployeeIndicator;
	}

	public String getCenter() {
		return Center;
	}
	public void setCenter(String Center) {
		this.Center = Center;
	}

	public String getChargeFlag() {
		return ChargeFlag;
	}
	public void setChargeFlag(String ChargeFlag) {
		this.ChargeFlag = ChargeFlag;
	}

	public String getCIFShortName() {
		return CIFShortName;
	}
	public void setCIFShortName(String CIFShortName) {
		this.CIFShortName = CIFShortName;
	}

	public String getProductType() {
		return ProductType;
	}
	public void setProductType(String ProductType) {
		this.ProductType = ProductType;
	}

	public String getBank() {
		return Bank;
	}
	public void setBank(String Bank) {
		this.Bank = Bank;
	}

	public String getSSN() {
		return SSN;
	}
	public void setSSN(String SSN) {
		this.SSN = SSN;
	}
}
