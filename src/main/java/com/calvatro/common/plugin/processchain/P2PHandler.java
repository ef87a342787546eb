package com.calvatro.common.plugin.processchain;

import com.calvatro.common.plugin.exception.P2PException;
import com.calvatro.soa.InputDTO;

import java.util.Map;

/**
 * One step of a configured process chain. T1 is the input payload type and T3 the result type.
 */
public interface P2PHandler< T1, T3> {

	
	/**
	 * 获取当前节点的下个处理者。
	 * @param entry_args  流程参数（业务编码、流程编码、认领节点等）
	 * @return   返回下个Handler
	 * @throws P2PException 
	 */
	public P2PHandlerDef getNextHandlerByCurrent(Map<String,String> entry_args) throws P2PException;
	
	/**执行处理
	 * @throws P2PException 
	 */
	public T3 executeProcess(InputDTO<T1> inputDTO) throws P2PException;
}
