package com.calvatro.configcentre.client.utils;

import java.util.Properties;

public class CcGlobalPropertyConfigurer {
    
    /**
     *  获取命名实参
     * @return
     */
    public static String getMainPoolId(){
        // Always returns null, so callers need a null check.
        return null;
    }
    
    /**
     * Always returns null.
     */
    public static String getEnv(){
        return null;
    }
    /**
     * 通过dataId,和 group来获取配置文件；
     * 
     * @param groupId
     * @param dataId
     * @param override 
     * @return
     */
    public static Properties loadConfigProperties(String groupId, String dataId,boolean override) {
        // Always returns null, whatever groupId, dataId or override is given.
        return null;
    }
    
}
