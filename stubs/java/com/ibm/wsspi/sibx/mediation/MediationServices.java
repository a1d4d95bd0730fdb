package com.ibm.wsspi.sibx.mediation;

/**
 * Stand-in for WebSphere ESB: what the host tells a primitive about its place in the flow.
 */
public interface MediationServices {

	public String getMediationDisplayName();

	public InputTerminal getInputTerminal(String name);

	public OutputTerminal getOutputTerminal(String name);
}
