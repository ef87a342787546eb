package com.calvatro.common.utils.log;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Hands out slf4j loggers wrapped in OdyLogger, so messages carry the trace ticket and caller.
 */
public class LogUtils {

    public static Logger getLogger(Class<?> clazz) {
        return new OdyLogger(LoggerFactory.getLogger(clazz));
    }

    public static Logger getLogger(Object object) {
        return getLogger(object.getClass());
    }
}
