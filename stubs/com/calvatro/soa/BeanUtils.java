/*
 * Stand-in for the SOA framework's bean copier (another product): hands on to Spring's
 * BeanUtils.copyProperties.
 */
package com.calvatro.soa;

public class BeanUtils {

    public static void copyProperties(Object source, Object target) {
        org.springframework.beans.BeanUtils.copyProperties(source, target);
    }
}
