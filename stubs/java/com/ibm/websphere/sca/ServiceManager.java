package com.ibm.websphere.sca;

import java.util.ResourceBundle;

import com.ibm.websphere.bo.BOFactory;

import esb.JDBCAdapter;

/**
 * Stand-in for WebSphere ESB: finds the BOFactory and the module's SCA references. Each
 * reference is the JDBC adapter stand-in, configured by the bundle named after it; a name
 * that has no bundle throws a MissingResourceException that names it.
 */
public class ServiceManager {

	public static final ServiceManager INSTANCE = new ServiceManager();

	public Object locateService(String name) {
		if (name.equals("com/ibm/websphere/bo/BOFactory")) {
			return new BOFactory();
		}
		return new JDBCAdapter(ResourceBundle.getBundle(name));
	}
}
