package com.dalsatec.backend.config;

import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import javax.servlet.ServletContext;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamReader;

/*
 * This is a helper class that uses Java API for
 * XML Binding (JAXB) to load and access the properties.
 * The JAXB context is configured with the classes of this package.
 */
public class ConfigManager {

	/**
	 * Compared case-insensitively, so "global" and "GLOBAL" also count as the global config.
	 */
	public static final String GLOBAL_PROPERTIES_KEY = "Global";
	
	public static final String PACKAGE_NAME = "com.dalsatec.backend.config";
	/**
	 * ServletContext attribute names. getPropertiesForApplication reads PROPERTIES_MAP_KEY.
	 */
	public static final String CONFIG_MAP_KEY = "ConfigurationMap";
	public static final String PROPERTIES_MAP_KEY = "PropertiesMap";
	/**
	 * The MaskConfig object is stored under this key as a non-String value. Properties.getProperty
	 * returns null for it, so read it with get.
	 */
	public static final String PROPERTIES_MASK_CONFIG = "MaskConfig";
	
	// Public constructor
	public ConfigManager() {
		
	}

	public static void main(String[] args) {
	}
	
	/**
	 * Parses the properties file with JAXB, builds one Properties object per
	 * configuration (global properties merged with the configuration's own),
	 * stores the maps in the ServletContext and returns the properties map.
	 * 
	 * @param servletContext
	 * @param fileLocation
	 * @return
	 * @throws IllegalStateException
	 * @throws MissingConfigurationException
	 */
	public static synchronized HashMap loadProperties(ServletContext servletContext, String fileLocation) 
			throws IllegalStateException, MissingConfigurationException {
		String applicationName;
		HashMap configMap = new HashMap();
		HashMap propertiesMap = new HashMap();
		Set keySet;
		Iterator iter;
		String key;
		Config configFromMap;
		PropertiesLibrary propertiesLibrary = null;
		String error;
		JAXBContext jc;
		Unmarshaller unmarshaller;
		// Initializing other local variables
		List<Config> configList;
		Config configType;
		int configListSize;
		String configName;
		Properties applicationProperties;
		Config globalConfig = null;
		boolean hasProperties = false;
		String errorMessage = null;
		
		// Determine the absolute fileName
		if (fileLocation == null || "".equals(fileLocation)) {
			error = "ApplicationPropertiesUtility.loadProperties: The fileName passed was null or empty. fileLocation [" + fileLocation + "].";
			throw new IllegalStateException(error);
		}
		
		try {
			// Now construct a JAXB context
			jc = JAXBContext.newInstance(PACKAGE_NAME);
			// Create an Unmarshaller
			unmarshaller = jc.createUnmarshaller();
			
			// Parse the file without resolving external entities
			XMLInputFactory xmlInputFactory = XMLInputFactory.newInstance();
			// External entities are not resolved while reading the file.
			xmlInputFactory.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, false);
			try (FileInputStream fis = new FileInputStream(fileLocation)) {
				XMLStreamReader xmlStreamReader = xmlInputFactory.createXMLStreamReader(fis);
				propertiesLibrary = (PropertiesLibrary) unmarshaller.unmarshal(xmlStreamReader);
			}
		}
		catch (JAXBException je) {
			error =  "ApplicationPropertiesUtility.loadProperties: Caught JAXBException:["+ je.toString() + "] while trying to load fileName:["
				          + fileLocation + "] for javaPackage:[" + PACKAGE_NAME + "].";
			throw new IllegalStateException(error);
		}
		// Catching an IOException from the build call
		catch (IOException ioe) {
			error =  "ApplicationPropertiesUtility.loadProperties: Caught IOException [" + ioe.toString() + "] while trying to load fileName:["
	          + fileLocation + "] for javaPackage:[" + PACKAGE_NAME + "].";
            throw new IllegalStateException(error);
		}
		catch (Exception e) {
			error =  "ApplicationPropertiesUtility.loadProperties: Caught Exception [" + e.toString() + "] while trying to load fileName:["
			          + fileLocation + "] for javaPackage:[" + PACKAGE_NAME + "].";
                       throw new IllegalStateException(error);
		}
		// Now access the elements of the propertiesLibrary object as needed from the parsed XML document
		applicationName = propertiesLibrary.getName();
		
		// Getting a list of properties (called "configs") from the document
		configList = propertiesLibrary.getConfig();
		
		// Loop through the configList
		configListSize = configList.size();
		// If two configs share a name, the later one replaces the earlier one in configMap. If
		// several names match Global, the last one becomes globalConfig.
		for (int i = 0; i < configListSize; i++) {
			configType = configList.get(i);
			configName = configType.getName();
			// Put this configType in the map with the key of configName
			configMap.put(configName, configType);
			
			// Check for global key configuration
			if (GLOBAL_PROPERTIES_KEY.equalsIgnoreCase(configName)) {
				globalConfig = configType;
				// Once a global config exists, hasProperties stays true. Without one it is false
				// from the start and for every entry.
				hasProperties = true;
			}
		}
		
		// Now obtain the keys we can use to get access to each of these properties
		keySet = configMap.keySet();
		
		iter = keySet.iterator();
		// Iterate through the set
		while (iter.hasNext()) {
			key = (String) iter.next();
			
			// Ignore the global key here
			if (GLOBAL_PROPERTIES_KEY.equalsIgnoreCase(key)) {
				continue;
			}
			
			applicationName = key;
			// Get the application object from the config map
			configFromMap = (Config) configMap.get(applicationName);
			
			// This application Properties object will be added to the overall propertiesMap hashmap
			applicationProperties = new Properties();
			
			try {
				// Global properties are copied first and the application's second, so application
				// values win. Example: Global timeout=30 and DDAInquiry timeout=10 give
				// timeout=10.
				getProperties(applicationProperties, globalConfig);
			}
			catch (MissingConfigurationException mce) {
				hasProperties = false;
			}

			// Setting the properties list from the global config into this object
			if (hasProperties == false) {
				// With no global config, a config with a null or empty name aborts the whole load.
				// With a global config, that name is stored with the global properties only.
				if (applicationName == null || "".equals(applicationName)) {
					errorMessage = "ApplicationPropertiesUtility.loadProperties: There are no global properties found and keyName: ["
					+ applicationName + "] is blank or null.";
					throw new MissingConfigurationException(errorMessage);
				}
			}
			
			// Setting the properties list from the Application element into this object
			if (applicationName != null && !"".equals(applicationName)) {
			    try {
				    getProperties(applicationProperties, configFromMap);
				}
				catch (MissingConfigurationException mce) {
					// If there are also no global properties either, this is a missing configuration
					if (hasProperties == false) {
						errorMessage = "ApplicationPropertiesUtility.loadProperties: There are no global or applocation properties for the application name ["
		    			                   + applicationName + "]";
		    			throw new MissingConfigurationException(errorMessage);
				    }
			    }
			}
			
			// Now put this property into the propertiesMap
			propertiesMap.put(applicationName, applicationProperties);
		}
		
		servletContext.setAttribute(PROPERTIES_MAP_KEY, propertiesMap);
		// Putting configMap into the servletContext
		servletContext.setAttribute(CONFIG_MAP_KEY, configMap);
		
		// Or return it up as a hashMap here
		return propertiesMap;
		
	}
	
	
	/**
	 * Returns a copy of the properties stored for the given application name.
	 * 
	 * @param servletContext
	 * @param applicationName
	 * @return
	 * @throws MissingConfigurationException
	 */
	public static Properties getPropertiesForApplication(ServletContext servletContext, String applicationName) throws MissingConfigurationException {
		Properties applicationProperties = null;
		String errorMessage = null;
		Properties retApplicationProperties = null;
		HashMap propertiesMap = (HashMap) servletContext.getAttribute(PROPERTIES_MAP_KEY);
		
		if (propertiesMap != null) {
			applicationProperties = (Properties) propertiesMap.get(applicationName);
			
			if (applicationProperties == null) {
				errorMessage = "ApplicationPropertiesUtility.getPropertiesForApplication: The application properties for application name: ["
					+ applicationName + "] are null.";
				throw new MissingConfigurationException(errorMessage);
			}
			// The stored object becomes the defaults, not a copy. getProperty sees its values, but
			// get, keySet and iteration on the result do not. Changes to the result never reach
			// the stored map.
			retApplicationProperties = new Properties(applicationProperties);
			
		    MaskConfig maskConfigObj = (MaskConfig)applicationProperties.get(PROPERTIES_MASK_CONFIG);
			
		    // Copied as a direct entry because get does not consult the defaults.
		    if (maskConfigObj != null) {
		    	retApplicationProperties.put(PROPERTIES_MASK_CONFIG, maskConfigObj);
		    }
		}
		else {
			errorMessage = "ApplicationPropertiesUtility.getPropertiesForApplication: The properties object does not exist in ServletContext.";
			throw new MissingConfigurationException(errorMessage);
		}
		
		
		return retApplicationProperties;
		
	}

	
	/**
	 * Copies the mask configuration and all properties of the configuration
	 * into applicationProperties.
	 * 
	 * @param applicationProperties
	 * @param configuration
	 * @throws MissingConfigurationException
	 */
	private static void getProperties(Properties applicationProperties, Config configuration) throws MissingConfigurationException {
		String errorMessage  = null;
		List<Property> propertiesList = null;
		MaskConfig maskConfig = null;
		
       // Thrown for a null configuration so callers can fall back to the global config.
       if (configuration == null) {
    	   errorMessage = "The configuration is null.";
    	   throw new MissingConfigurationException(errorMessage);
       }
       
	   propertiesList = configuration.getProperty();
	   
	   if (propertiesList == null) {
	      errorMessage = "The properties for configuration name [" + configuration.getName()
	    	        + "] are null.";
	      throw new MissingConfigurationException(errorMessage);
	   }
	   
	   // Set the mask configuration
	   maskConfig = configuration.getMask();
	   if (maskConfig != null) {
         // Set before the key/value pairs, so a property keyed "MaskConfig" would replace the
         // MaskConfig object with a String.
         applicationProperties.put(PROPERTIES_MASK_CONFIG, maskConfig);
	   }
	   
	   // Copy each key/value pair
	   int propertiesSize = propertiesList.size();
	   Property property = null;
	   String key = null;
	   String value = null;
	   for (int i = 0; i < propertiesSize; i++) {
		   property = propertiesList.get(i);
		   if (property != null) {
	            key = property.getKey();
	            value = property.getValue();
	            // Properties rejects null keys and values. A property missing either makes this
	            // throw NullPointerException, which loadProperties does not catch.
	            applicationProperties.put(key, value);
		   }
	   }
	}
	
}
