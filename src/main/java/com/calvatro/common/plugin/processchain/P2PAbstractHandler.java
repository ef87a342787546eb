/*
 * Base class for chain handlers. executeProcess runs preProcess, handleRequest and afterProcess in
 * that order, and each has a do-nothing default for subclasses to override. getNextStepService
 * asks the injected chain configuration for the step admitted at the current node. It then writes
 * that step into the args map as the sub business code and lets the plugin strategy pick the
 * service from the map.
 */
package com.calvatro.common.plugin.processchain;

import com.calvatro.common.plugin.PluginConstant;
import com.calvatro.common.plugin.PluginStrategy;
import com.calvatro.common.plugin.exception.P2PException;
import com.calvatro.soa.InputDTO;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public abstract class P2PAbstractHandler<T1,T3> implements P2PHandler<T1, T3> {
	
	@Autowired
	P2PChainCFGCenter p2pChainCfgService;

	@Autowired
	private PluginStrategy pluginStrategy;
	
	@Override
	public P2PHandlerDef getNextHandlerByCurrent(Map<String, String> chainArgs) throws P2PException {
		return p2pChainCfgService.getNextNode(chainArgs);
	}
	public <T> T  getNextStepService(Map<String, String> chainArgs) throws P2PException{
		P2PHandlerDef phdef = getNextHandlerByCurrent(chainArgs);
		// This changes the caller's map, so the sub business code stays set after the call
		// returns.
		chainArgs.put(PluginConstant.MP_KEY_SUB_BUSINESS_CODE, phdef.getNextStep());
		return pluginStrategy.getStrategy(chainArgs);
	}

	public boolean preProcess(InputDTO<T1> inputDTO) throws P2PException {
		return true;
	}

	public boolean afterProcess(InputDTO<T1> inputDTO, T3 result) throws P2PException {
		return true;
	}

	public T3 handleRequest(InputDTO<T1> inputDTO) throws P2PException {
		return null;
	}


	@Override
	public T3 executeProcess(InputDTO<T1> inputDTO) throws P2PException {
		preProcess(inputDTO);
		T3 t3 = handleRequest(inputDTO);
		afterProcess(inputDTO, t3);
		return t3;
	}
}
