package com.calvatro.common.utils.configure;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;
import java.util.Properties;

/**
 * Reads properties files under the config root named by the system property global.config.path.
 */
public class GlobalPropertyConfigurer {

    /**
     * Loads <global.config.path>/<group>/<dataId>; an absent file gives an empty table.
     */
    public static Hashtable<String, String> loadConfigProperties(String group, String dataId) {
        Hashtable<String, String> table = new Hashtable<String, String>();
        File file = new File(new File(System.getProperty("global.config.path"), group), dataId);
        if (!file.isFile()) {
            return table;
        }
        Properties prop = new Properties();
        try (InputStream is = new FileInputStream(file)) {
            prop.load(is);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
        for (String key : prop.stringPropertyNames()) {
            table.put(key, prop.getProperty(key));
        }
        return table;
    }
}
