/*
 * One parsed chain step: the node it is admitted at, the step that follows it, and its order
 * number from the configuration.
 */
package com.calvatro.common.plugin.processchain;

public class P2PHandlerDef {

	/**
	 * 认领节点
	 */
	private String admitNode;
	
	/**
	 * 下个节点
	 */
	private String nextStep;
	
	/**
	 * 排序号
	 */
	private Integer sortOrder;

	public String getAdmitNode() {
		return admitNode;
	}

	public void setAdmitNode(String admitNode) {
		this.admitNode = admitNode;
	}

	public String getNextStep() {
		return nextStep;
	}

	public void setNextStep(String nextStep) {
		this.nextStep = nextStep;
	}

	/**
	 * Taken from the first part of a segment; getNextNode does not read it.
	 */
	public Integer getSortOrder() {
		return sortOrder;
	}

	public void setSortOrder(Integer sortOrder) {
		this.sortOrder = sortOrder;
	}
	
	
}
