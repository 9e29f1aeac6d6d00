package com.dalsatec.backend.config;

/**
 * Thrown when a configuration, or the properties of one, cannot be found.
 */
public class MissingConfigurationException extends Exception {
	private static final long serialVersionUID = 1L;

	public MissingConfigurationException(String message) {
		super(message);
	}
}
