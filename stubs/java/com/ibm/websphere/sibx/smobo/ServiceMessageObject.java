package com.ibm.websphere.sibx.smobo;

import commonj.sdo.DataObject;

/**
 * Stand-in for WebSphere ESB: the message that travels through a mediation flow.
 */
public interface ServiceMessageObject extends DataObject {

	public Object getBody();
}
