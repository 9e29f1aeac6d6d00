/*
 * STAND-IN for TIBCO EMS's client class com.tibco.tibjms.TibjmsConnectionFactory,
 * which no registry serves. Only the members the back end calls; the work is
 * handed on to the ActiveMQ 5 client, whose broker stands in for the EMS server.
 */
package com.tibco.tibjms;

import org.apache.activemq.ActiveMQConnectionFactory;

public class TibjmsConnectionFactory extends ActiveMQConnectionFactory {

	private final String serverUrl;

	public TibjmsConnectionFactory(String serverUrl) {
		super(brokerUrl(serverUrl, 0));
		this.serverUrl = serverUrl;
	}

	/** Bounds the connection attempt, in milliseconds. */
	public void setConnAttemptTimeout(int timeout) {
		setBrokerURL(brokerUrl(serverUrl, timeout));
		setConnectResponseTimeout(timeout);
	}

	// EMS writes a server URL as host:port or tcp://host:port
	private static String brokerUrl(String serverUrl, int timeout) {
		String url = serverUrl.contains("://") ? serverUrl : "tcp://" + serverUrl;
		return timeout > 0 ? url + "?connectionTimeout=" + timeout : url;
	}
}
