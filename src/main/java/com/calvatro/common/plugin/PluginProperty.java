/*
 * Maps plugin keys to provider bean names, loaded once from a JSON list in the pluginProp property
 * set. After construction, initPluginProperties parses each list entry into a PluginDef, stored
 * under its plugin key. getProviderKey builds the lookup key from call arguments.
 * getProviderByConsumer turns that key into a service bean name, and throws P2PException when
 * nothing matches.
 */
package com.calvatro.common.plugin;

import com.alibaba.fastjson.JSONObject;
import com.calvatro.common.plugin.exception.P2PException;
import com.calvatro.common.plugin.exception.P2PExceptionEnum;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.common.utils.object.JsonUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.PostConstruct;

import org.springframework.beans.factory.annotation.Value;

public class PluginProperty {
    @Value("#{pluginProp['pluginProviderC']}")
    private String pluginProviderC;
    /**
     * Stays null until the post-construct step runs; it is then an empty or filled map.
     */
    private Map<String, PluginDef> provideCMapping = null;

    @PostConstruct
    private void initPluginProperties() {
        if (provideCMapping == null) {
            provideCMapping = new HashMap<>();
            LogUtils.getLogger(PluginProperty.class).info("Here read the P2P definition:" + pluginProviderC);
            // With no definition, the map stays empty, so every later lookup throws
            // NO_PROVIDER_ERROR.
            if(pluginProviderC == null) {
                LogUtils.getLogger(PluginProperty.class).error("No Plugin Defenition");
                return;
            }
            List<JSONObject> ls = JsonUtils.JsonStringToObject(pluginProviderC, List.class);
            for(JSONObject def :ls) {
                // Each entry is re-serialised and parsed into a PluginDef. A duplicate plugin key
                // overwrites the earlier entry, so the last definition wins.
                PluginDef pd = JsonUtils.JsonStringToObject(def.toJSONString(), PluginDef.class);
                provideCMapping.put(pd.getPluginKey(), pd);
            }
        }
    }

    /**
     * A missing argument is appended as "null"; for example, code oss0001 with no sub code and
     * type 1 gives "oss0001-null-1".
     */
    public static String getProviderKey(Map<String, String> args) {
        return args.get(PluginConstant.MP_KEY_BUSINESS_CODE)
                + PluginConstant.KEY_CONTACT_STR
                + args.get(PluginConstant.MP_KEY_SUB_BUSINESS_CODE)
                + PluginConstant.KEY_CONTACT_STR
                + args.get(PluginConstant.MP_KEY_BUSINESS_TYPE);
    }

    public String getProviderByConsumer(String providerKey) throws P2PException {
        String provider = null;
        if (provideCMapping != null) {
            PluginDef pluginDef = provideCMapping.get(providerKey);
            if (pluginDef == null) {
                throw new P2PException(P2PExceptionEnum.NO_PROVIDER_ERROR.getCode(), providerKey);
            }
            provider = pluginDef.getServiceBean();
        }
        // This covers three cases: the mapping was never initialised, the key matched nothing, or
        // the matched definition has no service bean. All three raise the same NO_PROVIDER_ERROR.
        if (provider == null) {
            throw new P2PException(P2PExceptionEnum.NO_PROVIDER_ERROR.getCode(), providerKey);
        }
        return provider;
    }
}
