/*
 * Global constants: product codes, numeric page type codes, and monitoring paths. The paths are
 * built by joining fixed parts with SEPARATOR "/". BASE_ROOT is "/Trace", so MONITOR_APP_PATH
 * becomes "/Trace/soa/monitor". MONITOR_LOG_PATH becomes "/Trace/monitor/LOG", and
 * TRACE_LOG_SWITCH becomes "/Trace/monitor/switch". Since the paths are built from other
 * constants, renaming BASE_ROOT or SEPARATOR moves every path.
 */
package com.calvatro.common.constant;

/**
 * Description : 该类放置全局通用的常量信息
 */
public class GlobalConstant {
    //Calvatro Product Code
    public final static String ProductCode_OMC = "omc";
    public final static String ProductCode_ODT = "odt";
    public final static String ProductCode_OUSER = "ouser";
    public final static String ProductCode_OPIS = "opis";
    public final static String ProductCode_OUSER_ZS = "ouser-zs";


    /**
     * Page type codes run from 1 (common) through 4 (CMS) as Long values, so compare them with
     * equals rather than ==.
     */
    public final static Long PAGE_TYPE_COMMON= 1L;

    public final static  Long PAGE_TYPE_PC = 2L;

    public final static  Long PAGE_TYPE_APP = 3L;

    public final static  Long PAGE_TYPE_CMS = 4L;



    /**
     * 资源应用编号
     */
    public static final String MONITOR_APP_CODE = "monitor";
    /**
     * 分割符
     */
    public static final String SEPARATOR = "/";
    /**
     * 监控项目根目录
     */
    public static final String BASE_ROOT = SEPARATOR + "Trace";
    /**
     * SOA域名
     */
    public static final String SOA_DOMAIN_NAME = "soa";

    /**
     * 监控应用的Zookeeper存放路径
     */
    public static final String MONITOR_APP_PATH = BASE_ROOT + SEPARATOR + SOA_DOMAIN_NAME + SEPARATOR + MONITOR_APP_CODE;

    /**
     * LOG同步的Zookeeper存放路径
     */
    public static final String MONITOR_LOG_PATH = BASE_ROOT + SEPARATOR + "monitor" + SEPARATOR + "LOG";
    /**
     * Trace跟踪开关标识
     */
    public static final String TRACE_LOG_SWITCH = BASE_ROOT + SEPARATOR + "monitor" + SEPARATOR + "switch";

    /**
     * LOG分表存放路径
     */
    public static final String PARTITIONING_PATHS = BASE_ROOT + SEPARATOR + "monitor" + SEPARATOR + "partitionings";
    /**
     * 客户端日志主题
     */
    public static final String CLEINT_TOPIC = "soa_client_log";

}
