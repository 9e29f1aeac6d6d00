package com.dalsatec.updateolboperation;

/**
 * The status of an UpdateOLB reply: a code, 0 on success, and its description.
 */
public class Status implements java.io.Serializable {
    private static final long serialVersionUID = 1L;

    private java.lang.String StatusCD;
    private java.lang.String StatusDesc;

    public java.lang.String getStatusCD() {
        return StatusCD;
    }

    public void setStatusCD(java.lang.String statusCD) {
        this.StatusCD = statusCD;
    }

    public java.lang.String getStatusDesc() {
        return StatusDesc;
    }

    public void setStatusDesc(java.lang.String statusDesc) {
        this.StatusDesc = statusDesc;
    }

}
