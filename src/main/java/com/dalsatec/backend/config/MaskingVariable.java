package com.dalsatec.backend.config;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlType;

/**
 * <p>JAXB binding for an entry of the input and output lists of a
 * {@link MaskConfig}. The code reads none of its members.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "MaskingVariable")
public class MaskingVariable {

}
