/*
 * Stand-in for the company ZooKeeper client's data listener (another product): the com.101tec
 * zkclient listener under this name.
 */
package com.calvatro.zk.client;

public interface IZkDataListener extends org.I0Itec.zkclient.IZkDataListener {
}
