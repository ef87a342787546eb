/*
 * Resolves a plugin strategy in two steps. First, the arguments give the provider key, and
 * PluginProperty maps that key to a bean name. Then the bean with that name is fetched from the
 * Spring context.
 */
package com.calvatro.common.plugin;

import com.calvatro.common.plugin.exception.P2PException;
import com.calvatro.common.plugin.exception.P2PExceptionEnum;
import com.calvatro.common.spring.SpringUtils;

import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;

public class PluginStrategyFactory implements PluginStrategy {
    @Autowired
    private PluginProperty pluginProperty;

    @Override
    public <T> T getStrategy(Map<String, String> args) throws P2PException {

        String providerKey = PluginProperty.getProviderKey(args);
        String providerService = pluginProperty.getProviderByConsumer(providerKey);
        // A bean name that is configured but not registered gives P2P_PROVIDER_NOTIMPLED, which is
        // distinct from the no-provider error.
        if (SpringUtils.containsBean(providerService) == false) {
            throw new P2PException(P2PExceptionEnum.P2P_PROVIDER_NOTIMPLED.getCode(), providerKey);
        }
        // The cast is unchecked, so a bean of the wrong type fails with ClassCastException where
        // the caller uses the result.
        return (T) SpringUtils.getBean(providerService);
    }
}
