package com.dalsatec.backend.config;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>JAXB binding for the mask configuration: lists of input and output
 * masking variables and an optional enable flag.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MaskConfig", propOrder = {
    "input",
    "output"
})
public class MaskConfig {

    // Both lists are created on first access and are never null through the getters.
    protected List<MaskingVariable> input;
    protected List<MaskingVariable> output;
    // Boxed so an absent attribute can be told apart. isEnable reports absent as false.
    @XmlAttribute(name = "enable")
    protected Boolean enable;

    /**
     * Gets the value of the input property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the input property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getInput().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link MaskingVariable }
     * 
     * 
     */
    public List<MaskingVariable> getInput() {
        if (input == null) {
            input = new ArrayList<MaskingVariable>();
        }
        return this.input;
    }

    /**
     * Gets the value of the output property.
     * 
     * <p>
     * This accessor method returns a reference to the live list,
     * not a snapshot. Therefore any modification you make to the
     * returned list will be present inside the JAXB object.
     * This is why there is not a <CODE>set</CODE> method for the output property.
     * 
     * <p>
     * For example, to add a new item, do as follows:
     * <pre>
     *    getOutput().add(newItem);
     * </pre>
     * 
     * 
     * <p>
     * Objects of the following type(s) are allowed in the list
     * {@link MaskingVariable }
     * 
     * 
     */
    public List<MaskingVariable> getOutput() {
        if (output == null) {
            output = new ArrayList<MaskingVariable>();
        }
        return this.output;
    }

    /**
     * Gets the value of the enable property.
     * 
     * @return
     *     the enable flag, false when not set
     *     
     */
    public boolean isEnable() {
        // A missing enable attribute counts as disabled.
        if (enable == null) {
            return false;
        } else {
            return enable;
        }
    }

    /**
     * Sets the value of the enable property.
     * 
     * @param value
     *     allowed object is
     *     {@link Boolean }
     *     
     */
    public void setEnable(Boolean value) {
        this.enable = value;
    }

}
