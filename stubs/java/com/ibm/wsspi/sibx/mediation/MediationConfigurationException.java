package com.ibm.wsspi.sibx.mediation;

/**
 * Stand-in for WebSphere ESB: a primitive that is not wired as it needs.
 */
public class MediationConfigurationException extends Exception {

	public MediationConfigurationException(String message) {
		super(message);
	}
}
