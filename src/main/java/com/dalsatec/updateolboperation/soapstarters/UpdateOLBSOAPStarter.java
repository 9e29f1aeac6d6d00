package com.dalsatec.updateolboperation.soapstarters;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

/**
 *
 * This interface allows for executing the TIBCO BW UpdateOLB Stub
 *
 */

public interface UpdateOLBSOAPStarter extends Service {

	// Call this method with the endpoint of the TIBCO service you are trying to
	// access
	public com.dalsatec.updateolboperation.soapstarters.UpdateOLBInterface getSOAPEventSource(
			URL endpoint) throws ServiceException;

	// Call this method with no parameters to use the default endpoint
	public com.dalsatec.updateolboperation.soapstarters.UpdateOLBInterface getSOAPEventSource()
			throws ServiceException;

	/**
	 * The no-argument getSOAPEventSource uses the default endpoint; the URL overload replaces it
	 * for one call.
	 */
	public java.lang.String getSOAPEventSourceAddress();
}
