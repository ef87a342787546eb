package com.calvatro.common.context;

/**
 * Calvatro Web Environment Variable Definitions
 */
public interface WebDefinitions {
    /**
     * Used alone as a session key and as a prefix to which UserContext appends company and user
     * ids.
     */
    String CURRENT_USER = "OPLATFORM_CURRENT_USER_";
    String CURRENT_USER_LOCALE = "OPLATFORM_CURRENT_USER_LOCALE";
}
