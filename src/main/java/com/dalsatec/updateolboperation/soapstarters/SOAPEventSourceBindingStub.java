/*
 * Calls one document/literal SOAP 1.1 operation through Apache Axis, sending an enrollment request
 * bean and returning the reply bean. A static block builds the operation description once per
 * class. Each constructor queues bean mappings for the request, reply and status types. Every
 * invocation goes through createCall, which copies the stub's cached endpoint, credentials,
 * timeout and properties onto a fresh Call and registers the queued mappings on the stub's first
 * call. An endpoint must be set on the stub before updateOLBOperation is used.
 */
package com.dalsatec.updateolboperation.soapstarters;

import com.dalsatec.updateolboperation.Status;
import com.dalsatec.updateolboperation.UpdateOLBEnrollmentReply;
import com.dalsatec.updateolboperation.UpdateOLBEnrollmentRequest;

import javax.xml.namespace.QName;

/**
 * Axis 1.4 (JAX-RPC) stub of the TIBCO BW UpdateOLB SOAP starter, in the
 * form WSDL2Java writes for a document/literal binding.
 */
public class SOAPEventSourceBindingStub extends org.apache.axis.client.Stub implements UpdateOLBInterface {

    public static final String NAMESPACE = "http://www.bank.example/schemas/OnlineBanking/UpdateOLBEnrollment";

    /**
     * These four vectors are parallel: entry i of each describes one bean type. addBeanType must
     * append to all four together, or the loop in createCall pairs a class with the wrong name or
     * factories.
     */
    private java.util.Vector cachedSerClasses = new java.util.Vector();
    private java.util.Vector cachedSerQNames = new java.util.Vector();
    private java.util.Vector cachedSerFactories = new java.util.Vector();
    private java.util.Vector cachedDeserFactories = new java.util.Vector();

    static org.apache.axis.description.OperationDesc[] _operations;

    static {
        // Sized to one because the binding has a single operation, stored at index 0 and read by
        // updateOLBOperation.
        _operations = new org.apache.axis.description.OperationDesc[1];
        _initOperationDesc1();
    }

    private static void _initOperationDesc1() {
        org.apache.axis.description.OperationDesc oper = new org.apache.axis.description.OperationDesc();
        oper.setName("UpdateOLBOperation");
        // The ">Name" form is the Axis name for the anonymous type of a global element. The two
        // false flags mark the part as neither an input header nor an output header.
        org.apache.axis.description.ParameterDesc param = new org.apache.axis.description.ParameterDesc(
                new QName(NAMESPACE, "UpdateOLBEnrollmentRequest"), org.apache.axis.description.ParameterDesc.IN,
                new QName(NAMESPACE, ">UpdateOLBEnrollmentRequest"), UpdateOLBEnrollmentRequest.class, false, false);
        oper.addParameter(param);
        oper.setReturnType(new QName(NAMESPACE, ">UpdateOLBEnrollmentReply"));
        oper.setReturnClass(UpdateOLBEnrollmentReply.class);
        oper.setReturnQName(new QName(NAMESPACE, "UpdateOLBEnrollmentReply"));
        oper.setStyle(org.apache.axis.constants.Style.DOCUMENT);
        oper.setUse(org.apache.axis.constants.Use.LITERAL);
        _operations[0] = oper;
    }

    public SOAPEventSourceBindingStub() throws org.apache.axis.AxisFault {
        // Passes null so the other constructor creates a default Axis Service.
        this(null);
    }

    public SOAPEventSourceBindingStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        ((org.apache.axis.client.Service) super.service).setTypeMappingVersion("1.2");
        addBeanType(">UpdateOLBEnrollmentRequest", UpdateOLBEnrollmentRequest.class);
        addBeanType(">UpdateOLBEnrollmentReply", UpdateOLBEnrollmentReply.class);
        addBeanType("Status", Status.class);
    }

    private void addBeanType(String typeName, Class cls) {
        cachedSerQNames.add(new QName(NAMESPACE, typeName));
        cachedSerClasses.add(cls);
        cachedSerFactories.add(org.apache.axis.encoding.ser.BeanSerializerFactory.class);
        cachedDeserFactories.add(org.apache.axis.encoding.ser.BeanDeserializerFactory.class);
    }

    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            org.apache.axis.client.Call _call = super._createCall();
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            // Properties set on the stub are copied to every Call, so they apply to all later
            // invocations.
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                java.lang.String key = (java.lang.String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            // All the type mapping information is registered
            // when the first call is made.
            synchronized (this) {
                // The lock keeps two threads that make the first call at the same time from both
                // registering. A null encoding style means literal, not SOAP-encoded,
                // serialization.
                if (firstCall()) {
                    _call.setEncodingStyle(null);
                    for (int i = 0; i < cachedSerFactories.size(); ++i) {
                        _call.registerTypeMapping((Class) cachedSerClasses.get(i), (QName) cachedSerQNames.get(i),
                                (Class) cachedSerFactories.get(i), (Class) cachedDeserFactories.get(i), false);
                    }
                }
            }
            return _call;
        } catch (java.lang.Throwable _t) {
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    public UpdateOLBEnrollmentReply updateOLBOperation(UpdateOLBEnrollmentRequest updateOLBEnrollmentInput) throws java.rmi.RemoteException {
        // Checked before a Call is built, so a stub with no endpoint fails at once.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[0]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("/TIBCO_CRLMAINT/Processes/ProcessStarters/SOAPStarters/UpdateOLBSOAPStarter/UpdateOLBOperation");
        _call.setEncodingStyle(null);
        // Turns off xsi:type attributes and multi-ref serialization, so the message body follows
        // the literal schema.
        _call.setProperty(org.apache.axis.client.Call.SEND_TYPE_ATTR, Boolean.FALSE);
        _call.setProperty(org.apache.axis.AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new QName("", "UpdateOLBOperation"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // invoke can return a RemoteException instead of throwing it; it is rethrown here so the
        // caller sees the fault.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {updateOLBEnrollmentInput});
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException) _resp;
        }
        extractAttachments(_call);
        try {
            // A direct cast normally succeeds. If the response was deserialized as another type,
            // the ClassCastException falls through to JavaUtils.convert.
            return (UpdateOLBEnrollmentReply) _resp;
        } catch (java.lang.Exception _exception) {
            return (UpdateOLBEnrollmentReply) org.apache.axis.utils.JavaUtils.convert(_resp, UpdateOLBEnrollmentReply.class);
        }
    }

}
