/*
 * Shared empty values, a zero-length string and array, for callers to reuse.
 */
package com.calvatro.common.constant;

/**
 * <p>
 * <b>EmptyObjectConstant</b> 提供空对象常量
 * </p>
 *
 */
public class EmptyObjectConstant {
    public static String EMPTY_STRING = "";
    public static String[] EMPTY_STRING_ARRAY = new String[] {};

}
