/*
 * Has the shape of a JAX-RPC service locator for one SOAP port: constructors, an address property,
 * a service-name property, port getters, port enumeration and endpoint-address setters. None of
 * these members does that work. Every constructor and method body throws a java.lang.Error with a
 * fixed message, so no instance can be obtained and no call returns normally. The three private
 * fields are declared, but none of the shown code reads or writes them. Error is unchecked and is
 * not an Exception, so it passes through handlers for javax.xml.rpc.ServiceException or Exception;
 * only a catch of Error or Throwable stops it.
 */
package com.dalsatec.cardactivation.statusoperation;

// Compiled from sources that did not resolve; every member throws the compiler's error.
public class CardActivationLocator {

    /**
     * The no-argument constructor throws Error before any field is touched, so every use of "new"
     * on this class ends in that Error and never yields an object.
     */
    public CardActivationLocator() {
        throw new Error("Unresolved compilation problems: \n\tThe declared package \"com.dalsatec.cardactivation.statusoperation\" does not match the expected package \"src.main.java.com.dalsatec.cardactivation.statusoperation\"\n\torg cannot be resolved to a type\n\tcom cannot be resolved to a type\n\torg cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tString cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tString cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tString cannot be resolved to a type\n\tcom cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tString cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tcom cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tcom cannot be resolved to a type\n\tcom cannot be resolved to a type\n\tThe method getSOAPEventSourceWSDDServiceName() from the type CardActivationLocator refers to the missing type String\n\torg cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tString cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tClass cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tcom cannot be resolved to a type\n\tcom cannot be resolved to a type\n\tcom cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tString cannot be resolved to a type\n\tThe method getSOAPEventSourceWSDDServiceName() from the type CardActivationLocator refers to the missing type String\n\tjava cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tClass cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tThe method getSOAPEventSource() from the type CardActivationLocator refers to the missing type FidelityBankCardPort\n\tjava cannot be resolved to a type\n\torg cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tHashSet cannot be resolved to a type\n\tHashSet cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tHashSet cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tHashSet cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjavax cannot be resolved to a type\n");
    }


    /**
     * Accepts an Apache Axis EngineConfiguration but never reads it; the body throws Error at
     * once, so passing null gives the same result as passing a real configuration.
     */
    public CardActivationLocator(org.apache.axis.EngineConfiguration config) {
        throw new Error("Unresolved compilation problems: \n\tThe declared package \"com.dalsatec.cardactivation.statusoperation\" does not match the expected package \"src.main.java.com.dalsatec.cardactivation.statusoperation\"\n\torg cannot be resolved to a type\n\tcom cannot be resolved to a type\n\torg cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tString cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tString cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tString cannot be resolved to a type\n\tcom cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tString cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tcom cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tcom cannot be resolved to a type\n\tcom cannot be resolved to a type\n\tThe method getSOAPEventSourceWSDDServiceName() from the type CardActivationLocator refers to the missing type String\n\torg cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tString cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tClass cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tcom cannot be resolved to a type\n\tcom cannot be resolved to a type\n\tcom cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tString cannot be resolved to a type\n\tThe method getSOAPEventSourceWSDDServiceName() from the type CardActivationLocator refers to the missing type String\n\tjava cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tClass cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tThe method getSOAPEventSource() from the type CardActivationLocator refers to the missing type FidelityBankCardPort\n\tjava cannot be resolved to a type\n\torg cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tHashSet cannot be resolved to a type\n\tHashSet cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tHashSet cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tHashSet cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjavax cannot be resolved to a type\n");
    }

    /**
     * Declares ServiceException for a WSDL location and a QName service name, yet it examines
     * neither argument. What it throws is an Error, not that checked exception, so a caller's
     * catch of ServiceException does not run.
     */
    public CardActivationLocator(java.lang.String wsdlLoc, javax.xml.namespace.QName sName) throws javax.xml.rpc.ServiceException {
        throw new Error("Unresolved compilation problems: \n\tThe declared package \"com.dalsatec.cardactivation.statusoperation\" does not match the expected package \"src.main.java.com.dalsatec.cardactivation.statusoperation\"\n\torg cannot be resolved to a type\n\tcom cannot be resolved to a type\n\torg cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tString cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tString cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tString cannot be resolved to a type\n\tcom cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tString cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tcom cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tcom cannot be resolved to a type\n\tcom cannot be resolved to a type\n\tThe method getSOAPEventSourceWSDDServiceName() from the type CardActivationLocator refers to the missing type String\n\torg cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tString cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tClass cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tcom cannot be resolved to a type\n\tcom cannot be resolved to a type\n\tcom cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tString cannot be resolved to a type\n\tThe method getSOAPEventSourceWSDDServiceName() from the type CardActivationLocator refers to the missing type String\n\tjava cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tClass cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tThe method getSOAPEventSource() from the type CardActivationLocator refers to the missing type FidelityBankCardPort\n\tjava cannot be resolved to a type\n\torg cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tHashSet cannot be resolved to a type\n\tHashSet cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tHashSet cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tHashSet cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjavax cannot be resolved to a type\n");
    }

    /**
     * No shown code assigns or reads this field.
     */
    private java.lang.String SOAPEventSource_address;

    /**
     * Named as the getter for the address field above, but the body throws Error instead of
     * returning anything, so callers get no address, not even null.
     */
    public java.lang.String getSOAPEventSourceAddress() {
        throw new Error("Unresolved compilation problems: \n\tjava cannot be resolved to a type\n\tString cannot be resolved to a type\n");
    }

    /**
     * Like the address field, no shown code assigns or reads this one.
     */
    private java.lang.String SOAPEventSourceWSDDServiceName;

    /**
     * Throws Error unconditionally; no value comes back, null included, whatever state the object
     * might be assumed to have.
     */
    public java.lang.String getSOAPEventSourceWSDDServiceName() {
        throw new Error("Unresolved compilation problems: \n\tjava cannot be resolved to a type\n\tString cannot be resolved to a type\n");
    }

    /**
     * Stores nothing: the name argument is ignored and Error is thrown, so the service-name field
     * is left as it was.
     */
    public void setSOAPEventSourceWSDDServiceName(java.lang.String name) {
        throw new Error("Unresolved compilation problems: \n\tjava cannot be resolved to a type\n\tString cannot be resolved to a type\n");
    }

    /**
     * Declares a port return type and ServiceException, but only the Error ever leaves this
     * method, so callers never receive a port object from it.
     */
    public com.dalsatec.cardactivation.statusoperation.FidelityBankCardPort getSOAPEventSource() throws javax.xml.rpc.ServiceException {
        throw new Error("Unresolved compilation problems: \n\tcom cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tString cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjavax cannot be resolved to a type\n");
    }

    /**
     * The URL argument is never used, so a null, malformed or valid address makes no difference;
     * the method throws Error in every case.
     */
    public com.dalsatec.cardactivation.statusoperation.FidelityBankCardPort getSOAPEventSource(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        throw new Error("Unresolved compilation problems: \n\tcom cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tcom cannot be resolved to a type\n\tcom cannot be resolved to a type\n\tThe method getSOAPEventSourceWSDDServiceName() from the type CardActivationLocator refers to the missing type String\n\torg cannot be resolved to a type\n");
    }

    /**
     * Ignores the given address and throws Error. No later getter could observe a change anyway,
     * since the getters throw too.
     */
    public void setSOAPEventSourceEndpointAddress(java.lang.String address) {
        throw new Error("Unresolved compilation problems: \n\tjava cannot be resolved to a type\n\tString cannot be resolved to a type\n");
    }

    /**
     * Lookup by interface class: the Class argument is never compared with anything, and Error is
     * thrown regardless of which interface, or null, is passed.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        throw new Error("Unresolved compilation problems: \n\tjava cannot be resolved to a type\n\tClass cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tcom cannot be resolved to a type\n\tcom cannot be resolved to a type\n\tcom cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tString cannot be resolved to a type\n\tThe method getSOAPEventSourceWSDDServiceName() from the type CardActivationLocator refers to the missing type String\n\tjava cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjavax cannot be resolved to a type\n");
    }

    /**
     * Checks neither the port QName nor the interface class; every pair of arguments, including
     * nulls, ends in the same Error.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        throw new Error("Unresolved compilation problems: \n\tjava cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tClass cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tThe method getSOAPEventSource() from the type CardActivationLocator refers to the missing type FidelityBankCardPort\n\tjava cannot be resolved to a type\n\torg cannot be resolved to a type\n");
    }

    /**
     * Throws Error instead of building or returning any QName, so the service name cannot be
     * learned through this method.
     */
    public javax.xml.namespace.QName getServiceName() {
        throw new Error("Unresolved compilation problems: \n\tjavax cannot be resolved to a type\n\tjavax cannot be resolved to a type\n");
    }

    /**
     * A raw HashSet that no shown code creates or fills, so it holds no port names and stays at
     * its default null.
     */
    private java.util.HashSet ports;

    /**
     * Throws Error before any iterator is produced, so callers cannot enumerate ports through this
     * method, even an empty set of them.
     */
    public java.util.Iterator getPorts() {
        throw new Error("Unresolved compilation problems: \n\tjava cannot be resolved to a type\n\tHashSet cannot be resolved to a type\n\tHashSet cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tHashSet cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tHashSet cannot be resolved to a type\n");
    }

    /**
     * String-keyed form: both the port name and the address are ignored, and Error is thrown
     * rather than the declared ServiceException, whether or not the port name is recognised.
     */
    public void setEndpointAddress(java.lang.String portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        throw new Error("Unresolved compilation problems: \n\tjava cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjavax cannot be resolved to a type\n\tjavax cannot be resolved to a type\n");
    }

    /**
     * The QName-keyed form behaves like the String form: its arguments are unused, and every call
     * throws Error rather than ServiceException.
     */
    public void setEndpointAddress(javax.xml.namespace.QName portName, java.lang.String address) throws javax.xml.rpc.ServiceException {
        throw new Error("Unresolved compilation problems: \n\tjavax cannot be resolved to a type\n\tjava cannot be resolved to a type\n\tjavax cannot be resolved to a type\n");
    }

}
