/*
 * Error codes for the P2P plugin, each with a message pattern holding numbered placeholders;
 * P2PChainCFGCenter throws P2PException with a code and the values for these placeholders.
 */
package com.calvatro.common.plugin.exception;

public enum P2PExceptionEnum {
	NO_PROVIDER_ERROR("p2p__00001","{0}未配置P2P服务供应商"),
	P2P_PROVIDER_NOTIMPLED("p2p__00002","{0}服务未实现"),
	P2P_COMMANDCHAIN_NOTDEFINED("p2p__00100","{0}流程未配置"),
	/**
	 * getNextNode passes the chain key as {0} and the admit node as {1}.
	 */
	P2P_COMMANDCHAIN_STEP_NOTDEFINED("p2p__00101","{0}的{1}子流程未配置"),
	
	P2P_BUSINESS_EXCEPTION("p2p__90001","{0}业务异常");

	private String code;
	
	private String message;
	
	P2PExceptionEnum(String code,String message){
		this.code =code;
		this.message=message;
	}
	
	public String getCode(){
		return this.code;
	}
	
	public String getMessage(){
		return this.message;
	}
}
