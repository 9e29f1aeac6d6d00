/*
 * Loads backend-properties.xml when the webapp starts and again on each request to
 * /ReloadBackendProperties. It builds the file path from two system properties and parses the file
 * with ConfigManager, which also stores the maps in the servlet context. It then hands the
 * resulting map to BackendManager. Every failure surfaces as a ServletException, and at startup
 * this stops the servlet from initializing.
 */
package com.dalsatec.backend.config;

import com.dalsatec.backend.BackendManager;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

@WebServlet(urlPatterns = "/ReloadBackendProperties", loadOnStartup = 1)
public class ReloadProperties extends HttpServlet {

	// Loads the file when the webapp starts
	@Override
	public void init() throws ServletException {
		try {
			// Passing null request and response works only because doGet never reads them.
			doGet(null, null);
		} catch (IOException ioe) {
			throw new ServletException(ioe);
		}
	}

	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		try {
			String envType = System.getProperty("envType");
			String location = System.getProperty("backendPropertiesLocation");
			if (envType == null || location == null) {
				throw new ServletException("ReloadProperties.doGet: the system properties envType and backendPropertiesLocation must be set.");
			}
			// For example, location /opt/conf and envType prod give
			// /opt/conf/prod/backend-properties.xml.
			StringBuilder fileLocation = new StringBuilder(location);
			fileLocation.append("/");
			fileLocation.append(envType);
			fileLocation.append("/");
			fileLocation.append("backend-properties.xml");

			// Updates both stores: the servlet context that BackendManager.doGet reads and the
			// static map that callProxy reads.
			BackendManager.setProperties(ConfigManager.loadProperties(getServletContext(), fileLocation.toString()));
		} catch (IllegalStateException ise) {
			throw new ServletException("ReloadProperties.doGet: IllegalStateException - Error loading the backend properties file: [" + ise + "].");
		} catch (MissingConfigurationException mse) {
			throw new ServletException("ReloadProperties.doGet: MissingConfigurationException - Error loading the backend properties file: [" + mse + "].");
		}
		
	}
	
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		doGet(req, resp);
	}

}
