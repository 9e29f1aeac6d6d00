package com.dalsatec.app.config;

import com.dalsatec.app.properties.AppPropManager;
import com.dalsatec.backend.config.MissingConfigurationException;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

import javax.servlet.ServletContext;

/*
 * Helper class that loads the application.properties file
 * and hands it to AppPropManager.
 */
public class ConfigManager {

	/**
	 * Loads the properties file and hands it to AppPropManager.setAppProperties.
	 * 
	 * @param servletContext
	 * @param fileLocation
	 * @throws IllegalStateException when the file can't be read
	 * @throws MissingConfigurationException when the file holds no properties
	 */
	public static synchronized void loadAppProperties(ServletContext servletContext, String fileLocation)
			throws IllegalStateException, MissingConfigurationException {
		Properties appProperties = new Properties();

		if (fileLocation == null || "".equals(fileLocation)) {
			throw new IllegalStateException("ConfigManager.loadAppProperties: The fileName passed was null or empty. fileLocation [" + fileLocation + "].");
		}
		try (FileInputStream fis = new FileInputStream(fileLocation)) {
			appProperties.load(fis);
		} catch (IOException ioe) {
			throw new IllegalStateException("ConfigManager.loadAppProperties: Caught IOException [" + ioe + "] while trying to load fileName:[" + fileLocation + "].");
		}
		if (appProperties.isEmpty()) {
			throw new MissingConfigurationException("ConfigManager.loadAppProperties: There are no properties in fileName:[" + fileLocation + "].");
		}

		AppPropManager.setAppProperties(appProperties);
	}
}
