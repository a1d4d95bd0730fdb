package com.ibm.wsspi.sibx.mediation;

/**
 * Stand-in for WebSphere ESB: the terminal through which the host hands a primitive its message.
 */
public interface InputTerminal {
}
