/*
 * Contract for resolving a strategy object from call arguments.
 */
package com.calvatro.common.plugin;

import com.calvatro.common.plugin.exception.P2PException;

import java.util.Map;

public interface PluginStrategy {

    public <T> T  getStrategy(Map<String,String> args) throws P2PException;
}
