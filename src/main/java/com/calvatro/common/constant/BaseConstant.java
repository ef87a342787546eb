/*
 * Shared numeric and string constants: time spans in milliseconds, a word separator made of one
 * control character, and the system property name for a config file path.
 */
package com.calvatro.common.constant;

public class BaseConstant {

    /**
     * 60 * 1000 = 60,000 ms; the L suffix makes the arithmetic long.
     */
    public static long MILLISECONDS_OF_ONE_MINUTE =  60 * 1000L;
    public static long MILLISECONDS_OF_ONE_DAY =  24 * 60 * 60 * 1000L;
    /**
     * Built from the minute value: 60 * 60,000 = 3,600,000 ms.
     */
    public static long MILLISECONDS_OF_ONE_HOUR =  60 * MILLISECONDS_OF_ONE_MINUTE;

    public final static String WORD_SEPARATOR = Character.toString((char) 2);
    public final static String SYSTEM_PROPERTY_CONFIG_FILE_PATH = "configFilePath";

}
