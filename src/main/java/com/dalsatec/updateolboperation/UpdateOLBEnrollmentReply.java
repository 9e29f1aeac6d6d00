package com.dalsatec.updateolboperation;

/**
 * The reply of the TIBCO BW UpdateOLB SOAP starter.
 */
public class UpdateOLBEnrollmentReply implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private com.dalsatec.updateolboperation.Status Status;

    public com.dalsatec.updateolboperation.Status getStatus() {
        return Status;
    }

    public void setStatus(com.dalsatec.updateolboperation.Status status) {
        this.Status = status;
    }

}
