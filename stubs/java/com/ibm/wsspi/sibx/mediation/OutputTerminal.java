package com.ibm.wsspi.sibx.mediation;

import commonj.sdo.DataObject;

/**
 * Stand-in for WebSphere ESB: the terminal on which a primitive fires the message it produced.
 */
public interface OutputTerminal {

	public void fire(DataObject message);
}
