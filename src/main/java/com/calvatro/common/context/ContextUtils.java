/*
 * Adds the caller's IP and this server's address to a parameter map for persistence or auditing.
 */
package com.calvatro.common.context;

import java.util.Map;

/**
 * Description : 当前环境参数获取工具
 */
public class ContextUtils {

    public static final String KEY_CREATE_USER_IP = "createUserip";
    public static final String KEY_UPDATE_UPSER_IP = "updateUserip";
    public static final String KEY_SERVER_IP = "serverIp";

    /**
     * 获取当前用户的Context信息，并put到参数map中
     * @param params
     * @return
     */
    public static Map<String,Object> fullFillWithContext(Map<String,Object> params){
        // Both the create and update IP keys get the same user IP. These are null when no user is
        // bound. The map is changed in place and returned, so it must not be null.
        params.put(KEY_CREATE_USER_IP, UserContext.getUserIp());
        params.put(KEY_UPDATE_UPSER_IP, UserContext.getUserIp());
        params.put(KEY_SERVER_IP, UserContext.getServerIp());
        return params;
    }

}
