package com.ibm.websphere.bo;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.LinkedHashMap;
import java.util.Map;

import commonj.sdo.DataObject;

/**
 * Stand-in for WebSphere ESB: a business object, the DataObject that the host and the
 * primitives pass around, with its properties kept in order in a map. Only the members
 * the primitives call are served; any other throws UnsupportedOperationException.
 */
public class BusinessObject implements InvocationHandler {

	private final String name;
	private final Map<String, Object> properties = new LinkedHashMap<String, Object>();

	private BusinessObject(String name) {
		this.name = name;
	}

	/**
	 * Makes an empty business object named after its type or element.
	 */
	public static DataObject create(String name, Class<? extends DataObject> type) {
		return (DataObject) Proxy.newProxyInstance(type.getClassLoader(), new Class[] { type }, new BusinessObject(name));
	}

	public Object invoke(Object proxy, Method method, Object[] args) {
		String methodName = method.getName();
		int argCount = args == null ? 0 : args.length;
		if (methodName.equals("toString") && argCount == 0) {
			return name + properties;
		}
		if (methodName.equals("getBody") && argCount == 0) {
			return properties.get("body");
		}
		if (methodName.equals("createDataObject") && argCount == 1 && args[0] instanceof String) {
			DataObject child = create((String) args[0], DataObject.class);
			properties.put((String) args[0], child);
			return child;
		}
		if (argCount == 1 && args[0] instanceof String) {
			Object value = properties.get(args[0]);
			if (methodName.matches("get|getDataObject|getList")) {
				return value;
			}
			if (methodName.equals("getString")) {
				return value == null ? null : value.toString();
			}
			if (methodName.equals("getBoolean")) {
				return Boolean.valueOf(String.valueOf(value));
			}
		}
		if (methodName.matches("set|setString|setBoolean|setList|setDataObject") && argCount == 2 && args[0] instanceof String) {
			properties.put((String) args[0], args[1]);
			return null;
		}
		// WebSphere SDO sets the property at that index; this stub ignores the index.
		if (methodName.equals("set") && argCount == 2 && args[0] instanceof Integer) {
			// a message body has one part, named after the element its value was created for
			properties.put(((BusinessObject) Proxy.getInvocationHandler(args[1])).name, args[1]);
			return null;
		}
		throw new UnsupportedOperationException(methodName);
	}
}
