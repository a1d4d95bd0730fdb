package com.ibm.websphere.bo;

import commonj.sdo.DataObject;

/**
 * Stand-in for WebSphere ESB: makes empty business objects, of a type or for an element.
 */
public class BOFactory {

	/**
	 * Ignores uri, unlike WebSphere, which looks the type up in it.
	 */
	public DataObject create(String uri, String type) {
		return BusinessObject.create(type, DataObject.class);
	}

	public DataObject createByElement(String uri, String element) {
		return BusinessObject.create(element, DataObject.class);
	}
}
