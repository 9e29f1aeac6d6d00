/*
 * STAND-IN for TIBCO EMS's client class com.tibco.tibjms.TibjmsQueueConnectionFactory,
 * which no registry serves: a javax.jms.QueueConnectionFactory handing on to the
 * ActiveMQ 5 client (see TibjmsConnectionFactory).
 */
package com.tibco.tibjms;

import java.util.Properties;

import javax.jms.QueueConnectionFactory;

public class TibjmsQueueConnectionFactory extends TibjmsConnectionFactory implements QueueConnectionFactory {

	public TibjmsQueueConnectionFactory(String serverUrl, String clientId, Properties properties) {
		super(serverUrl);
		if (clientId != null) {
			setClientID(clientId);
		}
		if (properties != null) {
			setProperties(properties);
		}
	}
}
