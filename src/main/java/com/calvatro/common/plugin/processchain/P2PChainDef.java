/*
 * Bean for one entry of the chain JSON array, filled by JSON deserialization in P2PChainCFGCenter.
 */
package com.calvatro.common.plugin.processchain;

import com.calvatro.common.plugin.PluginConstant;

public class P2PChainDef {

	private String businessCode;
	
	private String chainCode;
	
	private String chaindef;

	public String getBusinessCode() {
		return businessCode;
	}

	public void setBusinessCode(String businessCode) {
		this.businessCode = businessCode;
	}

	public String getChainCode() {
		return chainCode;
	}

	public void setChainCode(String chainCode) {
		this.chainCode = chainCode;
	}

	public String getChaindef() {
		return chaindef;
	}

	public void setChaindef(String chaindef) {
		this.chaindef = chaindef;
	}
	
	/**
	 * The key must be built the same way getChainNodeKey builds it from the request args;
	 * otherwise getNextNode finds no chain.
	 */
	public String getChainDefKey(){ 
		return this.businessCode+PluginConstant.KEY_CONTACT_STR+this.chainCode;
	}
}
