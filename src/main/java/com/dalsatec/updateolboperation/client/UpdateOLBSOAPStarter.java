/*
 * Turns a flat JSON object of enrollment fields into an UpdateOLBEnrollmentRequest, sends it
 * through a SOAP binding stub to the endpoint given in the input, and returns the reply status as
 * JSON. main builds a sample input and prints what callBackend returns. callBackend copies each
 * field into the request, sets the stub's timeout and endpoint address, calls the operation and
 * packs the status code and description into the result. The result's backendOutput value is
 * itself a JSON text, so callers parse it a second time.
 */
package com.dalsatec.updateolboperation.client;

import com.dalsatec.backend.DalsatecBackendProxy;
import com.dalsatec.updateolboperation.UpdateOLBEnrollmentReply;
import com.dalsatec.updateolboperation.UpdateOLBEnrollmentRequest;
import com.dalsatec.updateolboperation.soapstarters.SOAPEventSourceBindingStub;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 * This class serves as a sample for generating a SOAP call to TIBCO BW
 *
 */

public class UpdateOLBSOAPStarter implements DalsatecBackendProxy {

	private static Logger logger = LogManager.getLogger("Backend");

	/**
	 * Any failure here, including a missing backendOutput key, is only printed, never rethrown.
	 */
	public static void main(String[] args) {

		try {
			System.out.println("Running proxy..");
			// Get the inputs
			JSONObject input = new JSONObject();

			input.put("AccountNum", "4491611100000068");
			input.put("channelID", "AR");
			input.put("nickName", "");
			input.put("CustomerType", "p");
			input.put("SubscriptionLevelCD", "1");
			input.put("WaiverCenterNum", "0000000");
			input.put("WaiverAmount", "00000");
			input.put("Password", "PASSWORD_PLACEHOLDER");
			input.put("OfficerNum", "");
			input.put("OfficerCtrNum", "");
			input.put("WaiverExpirationDate", "00/0000");
			input.put("Email", "jane.doe@mail.example");
			input.put("CellPhoneNum", "15550100000");
			// Besides the enrollment fields, callBackend needs these two keys; the timeout is a
			// string that it parses to an int.
			String endpoint = "http://soap-gateway.example/"
					+ "TIBCO_CRLMAINT/Processes/ProcessStarters/SOAPStarters/UpdateOLBSOAPStarter";
			input.put("webServicesEndpoint", endpoint);
			input.put("webServicesTimeout", "5000");

			JSONObject output;
			output = new UpdateOLBSOAPStarter().callBackend(input);
			// backendOutput holds JSON text rather than a nested object, so it is parsed again
			// here.
			JSONObject backendOutputJsonObj = new JSONObject(output.getString("backendOutput"));
			// Get the response
			System.out.println("backendOutput  " + backendOutputJsonObj.toString());
			System.out.println("The Log String is " + output.getString("log_str"));
		} catch (Exception excep) {
			System.out.println("main Got exception - " + excep.getMessage());
		}

	}

	/**
	 * Never throws: a missing input key, a non-numeric timeout or status code, or a SOAP fault all
	 * end in the catch block, which puts retCode "-1" and the exception text into backendOutput.
	 */
	public JSONObject callBackend(JSONObject input) {

		// Starts as null so the failure log shows null if the endpoint key itself was missing.
		String webServicesEndpoint = null;
		int retCode;
		String StatusDesc;
		String log_str = null;
		JSONObject returnjson = new JSONObject();

		try {
			webServicesEndpoint = input.getString("webServicesEndpoint");

			// Create the request using the properties and its set methods
			UpdateOLBEnrollmentRequest request = new UpdateOLBEnrollmentRequest();
			request.setOLBAccountNum(input.getString("AccountNum"));
			request.setChannelInd(input.getString("channelID"));
			request.setUserID(input.getString("nickName"));
			request.setSubscriptionLevelCD(input.getString("SubscriptionLevelCD"));
			request.setWaiverCenterNum(input.getString("WaiverCenterNum"));
			request.setWaiverAmount(input.getString("WaiverAmount"));
			request.setPassword(input.getString("Password"));
			request.setOfficerNum(input.getString("OfficerNum"));
			request.setOfficerCtrNum(input.getString("OfficerCtrNum"));
			request.setWaiverExpirationDate(input.getString("WaiverExpirationDate"));
			request.setCustomerType(input.getString("CustomerType"));
			request.setEmail(input.getString("Email"));
			request.setCellPhoneNum(input.getString("CellPhoneNum"));

			// Instantiate the starter
			SOAPEventSourceBindingStub proxy = new SOAPEventSourceBindingStub();

			// here we specify the timeout
			proxy.setTimeout(Integer.parseInt(input.getString("webServicesTimeout")));

			// specify the SOAP endpoint
			proxy._setProperty(javax.xml.rpc.Stub.ENDPOINT_ADDRESS_PROPERTY, webServicesEndpoint);

			// Invoke the proxy operation
			UpdateOLBEnrollmentReply resp = proxy.updateOLBOperation(request);

			// Get the response
			retCode = Integer.parseInt(resp.getStatus().getStatusCD());
			StatusDesc = resp.getStatus().getStatusDesc();
			logger.info(webServicesEndpoint + " status : " + StatusDesc + " Return code : " + retCode);

			returnjson.put("StatusDesc", StatusDesc);
			returnjson.put("retCode", retCode);

			// Built by hand, with quote() escaping the description so the text stays valid JSON.
			log_str = "{\"retCode\":" + retCode + ",\"StatusDesc\":" + JSONObject.quote(StatusDesc) + "}";
			if (retCode == 0) {
				logger.info("UpdateOLBEnrollmentReply :" + resp);
				// On success, backendOutput is the object's own text at this moment, before
				// backendOutput and log_str are added, e.g. {"StatusDesc":"OK","retCode":0}.
				returnjson.put("backendOutput", returnjson.toString());
			} else {
				// On a non-zero code, backendOutput is the same text as log_str.
				returnjson.put("backendOutput", log_str);
				logger.error("WebService retCode is non-zero " + log_str);
			}

		} catch (Exception e) {
			logger.error("Failed to access :" + webServicesEndpoint + "\n " + e.getMessage());
			try {
				// quote() escapes the message so the result stays valid JSON
				log_str = "{\"retCode\":\"-1\"," + "\"returnMessage\":"
						+ JSONObject.quote(e.toString()) + "}";
				returnjson.put("backendOutput", log_str);
			} catch (JSONException e1) {

			}
		} finally {
			// Runs after either path, so log_str is attached whether the call succeeded or failed.
			try {
				returnjson.put("log_str", log_str);
			} catch (JSONException e) {
			}
		}

		return returnjson;
	}

}
