package com.dalsatec.updateolboperation.soapstarters;

import com.dalsatec.updateolboperation.UpdateOLBEnrollmentReply;
import com.dalsatec.updateolboperation.UpdateOLBEnrollmentRequest;

import java.rmi.Remote;
import java.rmi.RemoteException;

/**
 *
 * This interface allows for executing the TIBCO BW UpdateOLB Stub
 *
 */ 

public interface UpdateOLBInterface extends Remote {

	// This method is for the API that will be used to make the SOAP call to
	// TIBCO.
	public UpdateOLBEnrollmentReply updateOLBOperation(UpdateOLBEnrollmentRequest updateOLBEnrollmentInput)
			throws RemoteException;
}
