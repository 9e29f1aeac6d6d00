/*
 * Holds one enrollment as thirteen string fields, each read and written only through its own
 * getter and setter pair. No setter checks or converts its input, so nulls, empty strings and any
 * formatting pass through unchanged, and every field stays null until it is set. The class shares
 * no state with other code and needs no particular order of calls.
 */
package com.dalsatec.updateolboperation;

/**
 * The enrollment sent to the TIBCO BW UpdateOLB SOAP starter (document/literal, written and read by Axis's bean serializers).
 */
public class UpdateOLBEnrollmentRequest implements java.io.Serializable {
    /**
     * Java serialization compares this value when it reads an instance back, so changing it makes
     * earlier serialized instances unreadable.
     */
    private static final long serialVersionUID = 1L;

    private java.lang.String OLBAccountNum;
    private java.lang.String ChannelInd;
    private java.lang.String UserID;
    private java.lang.String SubscriptionLevelCD;
    private java.lang.String WaiverCenterNum;
    /**
     * Kept as text rather than a number, so no rounding or parsing happens here and the caller
     * decides the format, for example "25.00" or "25".
     */
    private java.lang.String WaiverAmount;
    private java.lang.String Password;
    private java.lang.String OfficerNum;
    private java.lang.String OfficerCtrNum;
    /**
     * Also plain text, so this class enforces no date format.
     */
    private java.lang.String WaiverExpirationDate;
    private java.lang.String CustomerType;
    private java.lang.String Email;
    private java.lang.String CellPhoneNum;

    public java.lang.String getOLBAccountNum() {
        return OLBAccountNum;
    }

    /**
     * Like every setter below, this stores the argument exactly as given, with no trimming or
     * validation.
     */
    public void setOLBAccountNum(java.lang.String oLBAccountNum) {
        this.OLBAccountNum = oLBAccountNum;
    }

    public java.lang.String getChannelInd() {
        return ChannelInd;
    }

    public void setChannelInd(java.lang.String channelInd) {
        this.ChannelInd = channelInd;
    }

    public java.lang.String getUserID() {
        return UserID;
    }

    public void setUserID(java.lang.String userID) {
        this.UserID = userID;
    }

    public java.lang.String getSubscriptionLevelCD() {
        return SubscriptionLevelCD;
    }

    public void setSubscriptionLevelCD(java.lang.String subscriptionLevelCD) {
        this.SubscriptionLevelCD = subscriptionLevelCD;
    }

    public java.lang.String getWaiverCenterNum() {
        return WaiverCenterNum;
    }

    public void setWaiverCenterNum(java.lang.String waiverCenterNum) {
        this.WaiverCenterNum = waiverCenterNum;
    }

    public java.lang.String getWaiverAmount() {
        return WaiverAmount;
    }

    public void setWaiverAmount(java.lang.String waiverAmount) {
        this.WaiverAmount = waiverAmount;
    }

    public java.lang.String getPassword() {
        return Password;
    }

    public void setPassword(java.lang.String password) {
        this.Password = password;
    }

    public java.lang.String getOfficerNum() {
        return OfficerNum;
    }

    public void setOfficerNum(java.lang.String officerNum) {
        this.OfficerNum = officerNum;
    }

    public java.lang.String getOfficerCtrNum() {
        return OfficerCtrNum;
    }

    public void setOfficerCtrNum(java.lang.String officerCtrNum) {
        this.OfficerCtrNum = officerCtrNum;
    }

    public java.lang.String getWaiverExpirationDate() {
        return WaiverExpirationDate;
    }

    public void setWaiverExpirationDate(java.lang.String waiverExpirationDate) {
        this.WaiverExpirationDate = waiverExpirationDate;
    }

    public java.lang.String getCustomerType() {
        return CustomerType;
    }

    public void setCustomerType(java.lang.String customerType) {
        this.CustomerType = customerType;
    }

    public java.lang.String getEmail() {
        return Email;
    }

    public void setEmail(java.lang.String email) {
        this.Email = email;
    }

    public java.lang.String getCellPhoneNum() {
        return CellPhoneNum;
    }

    /**
     * The object stays mutable after it is built, so one instance shared between threads needs
     * synchronization from outside this class.
     */
    public void setCellPhoneNum(java.lang.String cellPhoneNum) {
        this.CellPhoneNum = cellPhoneNum;
    }

}
