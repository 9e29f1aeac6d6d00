/*
 * Builds the path of the application properties file and hands it to
 * ConfigManager.loadAppProperties together with the servlet context. The path comes from the
 * system properties applicationPropertiesLocation and envType. The load runs once when the webapp
 * starts, because loadOnStartup is 1 and init calls doGet, and again on each GET or POST to
 * /ReloadAppProperties. A missing system property or a load error becomes a ServletException, and
 * during startup that makes init fail.
 */
package com.dalsatec.app.config;

import com.dalsatec.backend.config.MissingConfigurationException;

import java.io.IOException;

import javax.servlet.ServletException;
import javax.servlet.annotation.WebServlet;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

/*Servlet to provide refresh functionality for application.properties file*/
@SuppressWarnings("serial")
@WebServlet(urlPatterns = "/ReloadAppProperties", loadOnStartup = 1)
public class ReloadProperties extends HttpServlet {

	// Loads the file when the webapp starts
	@Override
	public void init() throws ServletException {
		try {
			// Passing nulls works only because doGet never reads the request or the response.
			doGet(null, null);
		} catch (IOException ioe) {
			throw new ServletException(ioe);
		}
	}

	@Override
	protected void doGet(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException{

		String envType = System.getProperty("envType");
		String location = System.getProperty("applicationPropertiesLocation");
		if (envType == null || location == null) {
			throw new ServletException("ReloadProperties.doGet: the system properties envType and applicationPropertiesLocation must be set.");
		}
		// For example, location "/opt/conf" and envType "qa" give
		// "/opt/conf/qa/application.properties".
		StringBuilder fileLocation = new StringBuilder(location);
		fileLocation.append("/");
		fileLocation.append(envType);
		fileLocation.append("/");
		fileLocation.append("application.properties");
		try {
				ConfigManager.loadAppProperties(getServletContext(), fileLocation.toString());
		} catch (IllegalStateException ise){
			throw new ServletException("ReloadProperties.doGet: IllegalStateException - Error loading the application properties file: ["+ise+"].");
		} catch (MissingConfigurationException mse){
			throw new ServletException("ReloadProperties.doGet: MissingConfigurationException - Error loading the application properties file: ["+mse+"].");
		}
	}

	@Override
	protected void doPost(HttpServletRequest req, HttpServletResponse resp) throws ServletException, IOException {
		doGet(req,resp);
	}

}
