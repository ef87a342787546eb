/*
 * Tests that the i18n pool loads one property set per language directory and looks them up by
 * Locale.
 */
package com.calvatro.i18n;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.util.Locale;

import org.junit.Test;

public class I18NPropertiesPoolTest {

    @Test
    public void loadsOneEntryPerLanguageDirectory() throws Exception {
        // The config path property is set before loading, so the pool resolves "/i18n" against the
        // test's config directory.
        System.setProperty("global.config.path", new File(getClass().getResource("/config").toURI()).getPath());
        I18NPropertiesPool.loadI18NProperties("/i18n");

        assertEquals("Hello {0}", I18NPropertiesPool.getProperty(Locale.ENGLISH).getPropertyContentWithDefault("greeting", "-"));
        assertEquals("Bonjour {0}", I18NPropertiesPool.getProperty(Locale.FRENCH).getPropertyContent("greeting"));
        assertEquals("-", I18NPropertiesPool.getProperty(Locale.ENGLISH).getPropertyContentWithDefault("absent", "-"));
        // A key present with an empty value returns the empty string, not the default.
        assertEquals("", I18NPropertiesPool.getProperty(Locale.ENGLISH).getPropertyContentWithDefault("empty", "-"));
        // A language with no directory gives null rather than falling back to another language.
        assertNull(I18NPropertiesPool.getProperty(Locale.GERMAN));
    }
}
