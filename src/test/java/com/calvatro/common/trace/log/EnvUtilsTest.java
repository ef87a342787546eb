/*
 * Points the config root at the test resources' config directory, then reads the ZooKeeper server
 * list and the namespace through EnvUtils; an absent key gives null, and an absent properties file
 * gives an empty table.
 */
package com.calvatro.common.trace.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.calvatro.common.utils.configure.GlobalPropertyConfigurer;

import java.io.File;

import org.junit.Test;

public class EnvUtilsTest {

    @Test
    public void readsTheOsoaZookeeperConfig() throws Exception {
        // Turns the classpath resource URL into a file path, since loadConfigProperties builds its
        // files from this property.
        System.setProperty("global.config.path", new File(getClass().getResource("/config").toURI()).getPath());

        assertEquals("127.0.0.1:2181", EnvUtils.getZKServerList());
        assertEquals("test_ns", EnvUtils.getNamespace());
        assertNull(EnvUtils.getSoaEnv("absent.key"));
        assertTrue(GlobalPropertyConfigurer.loadConfigProperties("osoa", "absent.properties").isEmpty());
    }
}
