package com.calvatro.common.utils;

import java.net.InetAddress;
import java.net.UnknownHostException;

public class IPAddressUtils {

    /**
     * This host's address as text, or null when it cannot be resolved.
     */
    public static String getServerAddress() {
        try {
            return InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException e) {
            return null;
        }
    }
}
