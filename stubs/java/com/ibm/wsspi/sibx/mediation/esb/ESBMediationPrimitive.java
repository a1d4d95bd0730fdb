package com.ibm.wsspi.sibx.mediation.esb;

import com.ibm.wsspi.sibx.mediation.InputTerminal;
import com.ibm.wsspi.sibx.mediation.MediationBusinessException;
import com.ibm.wsspi.sibx.mediation.MediationConfigurationException;
import com.ibm.wsspi.sibx.mediation.MediationServices;

import commonj.sdo.DataObject;

/**
 * Stand-in for WebSphere ESB: the base of a custom mediation primitive, which the host
 * hands its MediationServices and then calls with each message.
 */
public abstract class ESBMediationPrimitive {

	private MediationServices mediationServices;

	public MediationServices getMediationServices() {
		return mediationServices;
	}

	public void setMediationServices(MediationServices mediationServices) {
		this.mediationServices = mediationServices;
	}

	public abstract void mediate(InputTerminal inputTerminal, DataObject message) throws MediationConfigurationException, MediationBusinessException;
}
