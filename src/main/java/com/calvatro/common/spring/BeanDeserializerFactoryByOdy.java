/*
 * Jackson deserializer factory whose bean deserializers skip JSON properties that have no matching
 * field or setter, instead of rejecting them.
 */
package com.calvatro.common.spring;

import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.cfg.DeserializerFactoryConfig;
import com.fasterxml.jackson.databind.deser.BeanDeserializerBuilder;
import com.fasterxml.jackson.databind.deser.BeanDeserializerFactory;

public class BeanDeserializerFactoryByOdy extends BeanDeserializerFactory {

	private static final long serialVersionUID = -5922928998091084324L;

	public BeanDeserializerFactoryByOdy(DeserializerFactoryConfig config) {
		super(config);
	}


    @Override
    protected BeanDeserializerBuilder constructBeanDeserializerBuilder(DeserializationContext ctxt, BeanDescription beanDesc) {
    	// Every bean deserializer this factory creates starts from this builder, so setting the
    	// ignore flag here applies it to all bean types at once.
    	BeanDeserializerBuilder builder = new BeanDeserializerBuilder(beanDesc, ctxt.getConfig());
        builder.setIgnoreUnknownProperties(true);
        return builder;
    }


}
