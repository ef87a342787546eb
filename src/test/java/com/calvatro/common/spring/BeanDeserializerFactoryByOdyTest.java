/*
 * Jackson by default fails on a JSON property that has no matching field, so reading "unknown":1
 * into Item without an error shows that the factory skips unknown properties.
 */
package com.calvatro.common.spring;

import static org.junit.Assert.assertEquals;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.cfg.DeserializerFactoryConfig;
import com.fasterxml.jackson.databind.deser.DefaultDeserializationContext;

import org.junit.Test;

public class BeanDeserializerFactoryByOdyTest {

    public static class Item {
        public String name;
    }

    @Test
    public void ignoresUnknownProperties() throws Exception {
        // Null factory and serializer provider leave Jackson's defaults; only the deserialization
        // context is replaced, built on the factory under test.
        ObjectMapper mapper = new ObjectMapper(null, null, new DefaultDeserializationContext.Impl(
                new BeanDeserializerFactoryByOdy(new DeserializerFactoryConfig())));

        Item item = mapper.readValue("{\"name\":\"pen\",\"unknown\":1}", Item.class);

        assertEquals("pen", item.name);
    }
}
