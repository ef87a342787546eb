/*
 * Stand-in for the company ZooKeeper client (another product): hands on to com.101tec zkclient.
 */
package com.calvatro.zk.client;

public class ZkClient extends org.I0Itec.zkclient.ZkClient {

    public ZkClient(String zkServers, int sessionTimeout, int connectionTimeout) {
        super(zkServers, sessionTimeout, connectionTimeout);
    }
}
