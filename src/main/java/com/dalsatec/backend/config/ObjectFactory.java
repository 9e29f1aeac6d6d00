package com.dalsatec.backend.config;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each 
 * Java content class in the 
 * com.dalsatec.backend.config package. 
 * <p>An ObjectFactory allows you to programatically 
 * construct new instances of the Java representation 
 * for XML content.
 * 
 */
@XmlRegistry
public class ObjectFactory {


    /**
     * Create a new ObjectFactory.
     * 
     */
    public ObjectFactory() {
        // JAXBContext.newInstance with the package name finds the bound classes through this
        // factory. Every class that can appear in the file needs a create method here.
        super();
    }

	/**
     * Create an instance of {@link PropertiesLibrary }
     * 
     */
    public PropertiesLibrary createPropertiesLibrary() {
        return new PropertiesLibrary();
    }

    /**
     * Create an instance of {@link Config }
     * 
     */
    public Config createConfig() {
        return new Config();
    }

    /**
     * Create an instance of {@link MaskConfig }
     * 
     */
    public MaskConfig createMaskConfig() {
        return new MaskConfig();
    }

    /**
     * Create an instance of {@link MaskingVariable }
     * 
     */
    public MaskingVariable createMaskingVariable() {
        return new MaskingVariable();
    }

    /**
     * Create an instance of {@link Property }
     * 
     */
    public Property createProperty() {
        return new Property();
    }


  
}
