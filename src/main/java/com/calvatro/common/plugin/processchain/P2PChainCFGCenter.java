/*
 * Holds the process chains parsed at startup from a JSON array property, and answers which step
 * follows a given node. afterPropertiesSet turns each array entry into a P2PChainDef and stores
 * its parsed step list under the key businessCode, separator, chainCode. getNextNode builds the
 * same key from the request args and returns the step whose admit node matches the current node,
 * or the entry node if none is given. The map is filled only during initialisation and only read
 * afterwards.
 */
package com.calvatro.common.plugin.processchain;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.common.plugin.PluginConstant;
import com.calvatro.common.plugin.exception.P2PException;
import com.calvatro.common.plugin.exception.P2PExceptionEnum;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.common.utils.object.JsonUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.springframework.beans.factory.InitializingBean;
import org.springframework.beans.factory.annotation.Value;

public class P2PChainCFGCenter implements InitializingBean {

	/**
	 * 流程定义（JSON数组），其中chaindef格式：1-1,2-2,2-3,3-3，每段前者为排序号，后者为下个步骤。
	 */
	@Value("#{pluginProp['pluginChainDef']}")
	private String pluginChainDef;
	private Map<String,List<P2PHandlerDef>> chainsByKey = new HashMap<String, List<P2PHandlerDef>>();
	@SuppressWarnings("unchecked")
	@Override 
	public void afterPropertiesSet() throws Exception {
		// With no property set the map stays empty, so every getNextNode call throws the
		// chain-not-defined exception.
		if(pluginChainDef==null){
			LogUtils.getLogger(P2PChainCFGCenter.class).info("No process chain defined");
			return ;
		}
		List<JSONObject> ls = JsonUtils.JsonStringToObject(pluginChainDef, List.class);
		for(JSONObject def : ls){
			P2PChainDef pcd =  JsonUtils.JsonStringToObject(def.toJSONString(), P2PChainDef.class);
			String chainDef = pcd.getChaindef();
			// A later entry with the same key replaces the earlier chain.
			chainsByKey.put(pcd.getChainDefKey(), loadCommandChain(chainDef));
		}
	}
	/**
	 * 对配置的进行解析，每个节点的认领节点为上一节点的下个步骤，首节点为admit_chain
	 * @param chainDef  1-1:admit_chain->1
	 * 					2-2:1->2
	 * 					2-3:2->3
	 * 					3-3:3->3
	 * @return 解析后的节点列表
	 */
	private List<P2PHandlerDef>  loadCommandChain(String chainDef){
		String[] segments = StringUtils.split(chainDef,PluginConstant.CHAIN_STEP_SEPARATE);
		List<P2PHandlerDef> handlers = new ArrayList<P2PHandlerDef>();
		boolean firstNode = true;
		String admitNode  = null;
		for(String segment:segments){
			String[] step = StringUtils.split(segment, PluginConstant.CHAIN_SEPARATE_SLASH);
			P2PHandlerDef handler = new P2PHandlerDef();
			if(firstNode){
				admitNode = PluginConstant.CHAIN_NODE_ENTER;
				firstNode = false;
			}
			handler.setAdmitNode(admitNode);
			// A non-numeric order makes parseInt throw, and a segment with no second part fails on
			// step[1]; either failure aborts bean initialisation.
			handler.setSortOrder(Integer.parseInt(step[0]));
			handler.setNextStep(step[1]);
			handlers.add(handler);
			// Each step's next step becomes the admit node of the following segment. For segments
			// 1-1 and 2-2, the first handler is admitted at the entry node with next step 1. The
			// second handler is admitted at 1 with next step 2.
			admitNode = step[1];
		}
		return handlers;
	}
	public P2PHandlerDef getNextNode(Map<String, String> entryArgs) throws P2PException {
		String chainNodeKey = this.getChainNodeKey(entryArgs);
		if(chainsByKey.get(chainNodeKey)==null){
			throw new P2PException(P2PExceptionEnum.P2P_COMMANDCHAIN_NOTDEFINED.getCode(),chainNodeKey);
		}
		// An absent admit node means the chain is being entered, so the first configured step
		// matches.
		String admitNode = entryArgs.get(PluginConstant.MP_KEY_CHAIN_ADMIT_NODE);
		if(admitNode==null){
			admitNode = PluginConstant.CHAIN_NODE_ENTER;
		}
		List<P2PHandlerDef> handlers = chainsByKey.get(chainNodeKey);
		 for(P2PHandlerDef handler :handlers){
			 // The first handler in list order whose admit node matches is returned; sortOrder
			 // plays no part in the search.
			 if(admitNode.equals(handler.getAdmitNode())){
				 return handler;
			 }
		 }
		throw new P2PException(P2PExceptionEnum.P2P_COMMANDCHAIN_STEP_NOTDEFINED.getCode(),chainNodeKey,admitNode);
	}
	
	private String getChainNodeKey(Map<String, String> entryArgs){
		// A missing map entry becomes the text null inside the key rather than causing a failure.
		return entryArgs.get(PluginConstant.MP_KEY_BUSINESS_CODE)+PluginConstant.KEY_CONTACT_STR+entryArgs.get(PluginConstant.MP_KEY_CHAIN_CODE);
	}
}
