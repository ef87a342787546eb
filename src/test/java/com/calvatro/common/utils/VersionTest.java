package com.calvatro.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class VersionTest {

    @Test
    public void readsCodeversionProperties() {
        assertEquals("7", CurrentVersionUtil.getCurrentVersion());
        assertEquals("1.2.3", ProjectUtils.getCurrentVersion());
        assertEquals("security", ProjectUtils.getProjectName());
        assertEquals("security", ProjectUtils.getCodeVersionProperty(ProjectUtils.PROJECT_NAME, "x"));
        assertEquals("x", ProjectUtils.getCodeVersionProperty("absent", "x"));
    }
}
