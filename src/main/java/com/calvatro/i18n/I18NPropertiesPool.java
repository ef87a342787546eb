package com.calvatro.i18n;

import com.calvatro.i18n.message.I18NProperties;

import java.io.File;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class I18NPropertiesPool {
    /**
     * If global.config.path is unset, concatenation starts the path with "null".
     */
    private static String BASE_PATH = null;
    // 按语言目录名存放国际化配置
    private static final Map<String,I18NProperties> pp = new HashMap<String, I18NProperties>();

    /**
     * Keyed by language only, such as "en". A directory named "zh_CN" never matches, and an
     * unloaded language returns null.
     */
    public static I18NProperties getProperty(Locale locale){
        return pp.get(locale.getLanguage());
    }

    public static void loadI18NProperties(String poolPath){
        BASE_PATH = System.getProperty("global.config.path");
        File i18NDir = new File(BASE_PATH + poolPath);
        if(!i18NDir.exists()){
            return ;
        }
        // Each language directory replaces any earlier entry of the same name. Other entries stay.
        for(File i18 : i18NDir.listFiles()){
            if(i18.isDirectory()){
                I18NProperties i18p = new I18NProperties();
                i18p.loadProperty(i18);
                pp.put(i18.getName(),i18p);
            }
        }
    }
    public static void main(String[] args){

    }
}
