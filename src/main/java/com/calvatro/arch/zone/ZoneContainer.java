/*
 * Provides one shared instance, reached through getInstance, that answers zone queries; as
 * written, each query returns a fixed result: a new empty set, null, or false.
 */
package com.calvatro.arch.zone;

import java.util.HashSet;
import java.util.Set;

public class ZoneContainer {

    private static ZoneContainer instance = new ZoneContainer();

    public static ZoneContainer getInstance() {
        return instance;
    }

    public Set<String> getAllZoneName() {
        return new HashSet<>();
    }

    public String getLocalZoneName() {
        return null;
    }

    public boolean hasZone(String destZone) {
        return false;
    }
}
