package com.ibm.wsspi.sibx.mediation;

/**
 * Stand-in for WebSphere ESB: a failure while a primitive mediates a message.
 */
public class MediationBusinessException extends Exception {

	public MediationBusinessException(Throwable cause) {
		super(cause);
	}
}
