package com.ibm.websphere.sibx.smobo;

import com.ibm.websphere.bo.BusinessObject;

import commonj.sdo.DataObject;

import javax.xml.namespace.QName;

/**
 * Stand-in for WebSphere ESB: makes a new message whose body is an empty business object.
 */
public class ServiceMessageObjectFactory {

	public static final ServiceMessageObjectFactory eINSTANCE = new ServiceMessageObjectFactory();

	public ServiceMessageObject createServiceMessageObject(QName bodyType) {
		ServiceMessageObject message = (ServiceMessageObject) BusinessObject.create("smo", ServiceMessageObject.class);
		// Only the local part names the body; WebSphere also uses the namespace.
		message.set("body", BusinessObject.create(bodyType.getLocalPart(), DataObject.class));
		return message;
	}
}
