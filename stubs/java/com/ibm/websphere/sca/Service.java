package com.ibm.websphere.sca;

/**
 * Stand-in for WebSphere ESB: an SCA reference of the module, called by operation name.
 */
public interface Service {

	public Object invoke(String operationName, Object input);
}
