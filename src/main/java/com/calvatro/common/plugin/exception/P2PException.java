/*
 * Business exception for the P2P plugin, built from an error code and either a cause or message
 * arguments.
 */
package com.calvatro.common.plugin.exception;

import com.calvatro.exception.BusinessException;

/**
 * @Description: P2P异常信息类
 */
public class P2PException extends BusinessException {

	private static final long serialVersionUID = 1L;

	public P2PException(String code ,Throwable cause){
		// An empty argument array stands in for the message arguments when only a cause is given.
		super(code,cause,new Object[0]);
	}
	
	public P2PException(String code,Object... args){
		super(code,args);
	}
	
	@Override
	public String getErrorCode(){
		return this.errorCode;
	}
}
