/*
 * Tests that the code-version properties are read from the classpath, both from the normal test
 * classpath and from a class loader on which the classpath root cannot be found. The second test
 * loads a fresh copy of ProjectUtils, so its static state is built anew under that loader.
 */
package com.calvatro.common.utils;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.Test;

public class VersionTest {

    @Test
    public void readsCodeversionProperties() {
        assertEquals("7", CurrentVersionUtil.getCurrentVersion());
        assertEquals("1.2.3", ProjectUtils.getCurrentVersion());
        assertEquals("security", ProjectUtils.getProjectName());
        assertEquals("security", ProjectUtils.getCodeVersionProperty(ProjectUtils.PROJECT_NAME, "x"));
        // A key missing from the properties gives back the default passed in.
        assertEquals("x", ProjectUtils.getCodeVersionProperty("absent", "x"));
    }

    @Test
    public void readsCodeversionPropertiesWhenNoClasspathRootIsADirectory() throws Exception {
        String[] entries = System.getProperty("java.class.path").split(File.pathSeparator);
        URL[] urls = new URL[entries.length];
        for (int i = 0; i < entries.length; i++) {
            urls[i] = new File(entries[i]).toURI().toURL();
        }
        // As from packaged jars: the classpath root "/" is found nowhere.
        ClassLoader jarsOnly = new URLClassLoader(urls, ClassLoader.getSystemClassLoader().getParent()) {
            @Override
            public URL getResource(String name) {
                return name.isEmpty() ? null : super.getResource(name);
            }
        };
        Class<?> projectUtils = Class.forName(ProjectUtils.class.getName(), true, jarsOnly);
        // The method is called by reflection because this copy of the class is not the
        // ProjectUtils the test was compiled against.
        assertEquals("1.2.3", projectUtils.getMethod("getCurrentVersion").invoke(null));
    }
}
