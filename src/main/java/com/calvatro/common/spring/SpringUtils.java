/*
 * Spring calls setApplicationContext when it creates the bean, storing the context in a static
 * field; the static lookups throw NullPointerException if called before that.
 */
package com.calvatro.common.spring;

import org.springframework.context.ApplicationContext;
import org.springframework.context.ApplicationContextAware;

/**
 * Holds the application context; the application declares it as a bean.
 */
public class SpringUtils implements ApplicationContextAware {

    /**
     * Static, so every instance shares it and the last context set wins.
     */
    private static ApplicationContext applicationContext;

    @Override
    public void setApplicationContext(ApplicationContext context) {
        SpringUtils.applicationContext = context;
    }

    public static boolean containsBean(String name) {
        return applicationContext.containsBean(name);
    }

    public static Object getBean(String name) {
        return applicationContext.getBean(name);
    }
}
