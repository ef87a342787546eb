/*
 * Reads the osoa group's zookeeper-cluster.properties through GlobalPropertyConfigurer into one
 * shared Properties cache and answers lookups from it, such as the namespace and the ZooKeeper
 * server list.
 */
package com.calvatro.common.trace.log;

import com.calvatro.common.utils.configure.GlobalPropertyConfigurer;

import java.util.Properties;

public class EnvUtils {

    private static final String GROUP = "osoa";

    private static final String NAMESPACE = "namespace";

    private static final String ZK_SERVER_LIST = "cluster1.serverList";

    private static final String DATA_FILE = "zookeeper-cluster.properties";

    private static Properties env = new Properties();


    public static String getSoaEnv(String key) {

        if (env.containsKey(key)) {
            return env.getProperty(key);
        } else {

            // A miss locks, rechecks, then merges the whole file into env; a key the file lacks
            // returns null and reloads the file on every later call for it.
            synchronized (env) {
                if (env.containsKey(key)) {
                    return env.getProperty(key);
                }
                env.putAll(GlobalPropertyConfigurer.loadConfigProperties(GROUP, DATA_FILE));
            }
        }
        return env.getProperty(key);
    }

    public static String getNamespace() {
        return getSoaEnv(NAMESPACE);
    }

    public static String getZKServerList() {
        return getSoaEnv(ZK_SERVER_LIST);
    }
}
