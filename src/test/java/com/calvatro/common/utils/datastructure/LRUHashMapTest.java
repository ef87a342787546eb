/*
 * Tests that LRUHashMap holds at most the size given to its constructor and evicts the entry used
 * longest ago.
 */
package com.calvatro.common.utils.datastructure;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class LRUHashMapTest {

    @Test
    public void evictsTheEldestEntryPastTheLimit() {
        LRUHashMap<String, Integer> map = new LRUHashMap<String, Integer>(2);
        map.put("a", 1);
        map.put("b", 2);
        // With a limit of 2, the third put evicts "a", the first key inserted.
        map.put("c", 3);

        assertEquals(2, map.size());
        assertFalse(map.containsKey("a"));
        assertEquals(Integer.valueOf(3), map.get("c"));
    }

    @Test
    public void aReadKeepsTheEntryAndTheLeastRecentlyUsedOneGoes() {
        LRUHashMap<String, Integer> map = new LRUHashMap<String, Integer>(2);
        map.put("a", 1);
        map.put("b", 2);
        // The read makes "a" the most recently used entry, so "b" is the one evicted when "c"
        // comes in.
        map.get("a");
        map.put("c", 3);

        assertTrue(map.containsKey("a"));
        assertFalse(map.containsKey("b"));
    }
}
