/*
 * Routes a JSON request to a backend proxy class chosen by configuration. callProxy reads svcName
 * from the input and looks up that service's Properties in the static propertiesMap, which
 * ReloadProperties fills through setProperties. It copies every one of those properties into the
 * input, creates the class named by className by reflection and returns what its callBackend gives
 * back. Any failure ends in an output with retCode -1. getProperties exposes one service's
 * properties as JSON, while doGet and doPost only print a diagnostic read through ConfigManager
 * from the servlet context.
 */
package com.dalsatec.backend;

import com.dalsatec.backend.config.ConfigManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Servlet implementation class BackendManager
 */
@WebServlet("/BackendManager")
public class BackendManager extends HttpServlet {
	private static final long serialVersionUID = 1L;
	private static Logger logger   = LogManager.getLogger("Backend");
	/**
	 * Null until setProperties runs. Before then, getProperties and callProxy throw on lookup and
	 * fall into their catch blocks: the first gives an empty object, the second gives retCode -1.
	 */
	private static HashMap propertiesMap = null;
	
	// Sets the map of service name to Properties used by callProxy and getProperties
	public static void setProperties(HashMap map){
		propertiesMap = map;
	}
    /**
     * @see HttpServlet#HttpServlet()
     */
    public BackendManager() {
        super();
    }

	/**
	 * @see HttpServlet#doGet(HttpServletRequest request, HttpServletResponse response)
	 */
	protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		response.getWriter().append("Served at: ").append(request.getContextPath()+"<BR>");
		try {
			// Reads the copy ConfigManager stored in the servlet context, not the static map, so
			// this page shows whether the last load reached the context.
			Properties props = ConfigManager.getPropertiesForApplication(request.getServletContext(), "DDAInquiry");
			response.getWriter().append("Got DDAInquiry major type - " + props.getProperty("MajorType"));
		} catch (Exception e) {
			response.getWriter().append("While reading backend-properties.xml file, got exception " + e.getMessage());
		}
	}

	/**
	 * @see HttpServlet#doPost(HttpServletRequest request, HttpServletResponse response)
	 */
	protected void doPost(HttpServletRequest request, HttpServletResponse response) throws ServletException, IOException {
		doGet(request, response);
	}
    
    public static JSONObject getProperties(String svcName){
    	 JSONObject output = new JSONObject();
    	 Properties secProps;	
         Iterator<Object> iter;	
         String propName;
         try{
	    	 // An unknown svcName gives null here, so the method returns an empty JSONObject.
	    	 secProps = (Properties)propertiesMap.get(svcName);
	    	 if(secProps!=null){
	    		iter = secProps.keySet().iterator();
	        	 while(iter.hasNext()){
	        	 	propName = (String)iter.next();
	        	 	output.put(propName, secProps.get(propName));    	 	
	         	 }
	    		 return output;
	    	 }
         }catch(Exception e){
        	 e.printStackTrace();
         }
    	 return output;
    }
    
    public JSONObject callProxy(JSONObject input){
    	 JSONObject output = new JSONObject();
    	 JSONObject backendOutput;
    	 DalsatecBackendProxy proxy;
    	 Properties svcProps;
    	 String svcName = null;
    	 String logKey = "";
    	 
    	 String className = null;
    	 try{
    		 // If either key is missing, logKey stays empty and processing still continues.
    		 logKey = "SessionID="+input.getString("sessionID")+" ANI="+input.getString("ANI")+" ";
    	 }catch(JSONException je){
    		 logger.error("Input JSON does not contain sessionID and/or ANI");
    	 }
    	 try{
 	    	 svcName = input.getString("svcName");
 	    	 input.put("logKey", logKey);
 	    	 logger.debug(logKey+"Getting properties for svcName ["+svcName+"]");
	    	 // For an unknown svcName, svcProps is null, so the next line throws and the outer
	    	 // catch answers with retCode -1. The else branch below is reached only when className
	    	 // is absent.
	    	 svcProps = (Properties)propertiesMap.get(svcName);
	    	 logger.debug(logKey+"Got properties for svcName ["+svcName+"] with property className="+svcProps.getProperty("className"));
	    	 className = svcProps.getProperty("className");
	    	 
	    	 if(svcName!=null&&className!=null){
	        	 Iterator<Object> iter = svcProps.keySet().iterator();
	        	 String propName;
	        	 StringBuffer props = new StringBuffer("");
	        	 
	        	 while(iter.hasNext()){
	        	 	propName = (String)iter.next();
	        	 	// Service properties overwrite input keys of the same name. For example, an
	        	 	// input timeout=5 and a configured timeout=30 reach the proxy as 30.
	        	 	input.put(propName, svcProps.get(propName));
	        	 	props.append(propName+"="+svcProps.getProperty(propName)+"|");
	         	 }
	        	 logger.debug(logKey+"Added service properties "+props);
	        	 /*
	        	 * instantiate proxy based on className 
	        	 */
	        	 proxy = (DalsatecBackendProxy)(Class.forName(input.getString("className")).newInstance());
	        	 logger.debug(logKey+"Got proxy handle "+proxy.getClass().getName());
		         output = proxy.callBackend(input);
		         
		         try{
		        	 logger.debug(logKey+"Got response - "+output.getString("log_str"));
		     	    }catch(JSONException je){
		     	    	logger.error(logKey+" log_str missing in output");
		     	    }
		         
		         // The proxy's output must hold backendOutput as a JSON string containing retCode.
		         // If it does not, the catch adds retCode -1 and returnMessage to the proxy's own
		         // output.
		         backendOutput = new JSONObject(output.getString("backendOutput"));
		         logger.debug(logKey+"Got retCode - "+backendOutput.getString("retCode"));
	    	 }else{
	    		 logger.error(logKey+"Invalid input - "+input.toString()+"....exiting without calling WS");
	    		 output.put("retCode", "-1");
	    		 output.put("returnMessage", "Failed to call WS due to invalid input - "+input.toString());
	    	 }
    	 }catch(Exception e){
	    	    logger.error(logKey+"Error calling backend with input - "+input.toString()+" Got exception "+e.getMessage());
	    	    e.printStackTrace();
	    	    try{
	    	    	output.put("retCode", "-1");
		    		output.put("returnMessage", "Failed to call WS due to invalid input");
	    	    }catch(JSONException je){
	    	    	logger.error(logKey+"Error building output due to exception "+e.getMessage());
	    	    }
    	 }
    	 return output;
    }

    
}
