/*
 * Keeps one I18NProperties per language, each loaded from a subdirectory of a folder under the
 * global.config.path system property. Entries are looked up by the Locale's language code.
 * getProperty finds entries only after loadI18NProperties has run.
 */
package com.calvatro.i18n;

import com.calvatro.i18n.message.I18NProperties;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class I18NPropertiesPool {
    private static String BASE_PATH = null;
    // 按语言目录名存放国际化配置
    private static final Map<String,I18NProperties> propertiesByLanguage = new HashMap<String, I18NProperties>();

    public static I18NProperties getProperty(Locale locale){
        // The key is Locale.getLanguage(), e.g. "en" for Locale.US, so the directory must have
        // exactly that name. Otherwise the result is null.
        return propertiesByLanguage.get(locale.getLanguage());
    }

    public static void loadI18NProperties(String poolPath){
        BASE_PATH = System.getProperty("global.config.path");
        // The base and the pool path are joined by plain concatenation, e.g. "/conf" + "i18n"
        // gives "/confi18n", so poolPath must carry its own separator.
        File i18NDir = new File(BASE_PATH + poolPath);
        if(!i18NDir.exists()){
            // A missing folder leaves the map unchanged.
            return ;
        }
        for(File languageDir : i18NDir.listFiles()){
            if(languageDir.isDirectory()){
                I18NProperties properties = new I18NProperties();
                properties.loadProperty(languageDir);
                // Loading again with the same directory name replaces the earlier entry rather
                // than merging with it.
                propertiesByLanguage.put(languageDir.getName(),properties);
            }
        }
    }
    public static void main(String[] args){

    }
}
