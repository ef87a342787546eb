package com.calvatro.common.plugin;

/**
 * One entry of the pluginProviderC JSON list: a provider key and the bean that serves it.
 */
public class PluginDef {

    private String pluginKey;

    private String serviceBean;

    public String getPluginKey() {
        return pluginKey;
    }

    public void setPluginKey(String pluginKey) {
        this.pluginKey = pluginKey;
    }

    public String getServiceBean() {
        return serviceBean;
    }

    public void setServiceBean(String serviceBean) {
        this.serviceBean = serviceBean;
    }
}
