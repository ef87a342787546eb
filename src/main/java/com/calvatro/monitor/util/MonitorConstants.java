/*
 * Holds the property keys, file names, queue and topic names, status codes and node paths used by
 * the monitor code. The static final Strings are compile-time constants that are copied into
 * callers when they compile. Changing one of them therefore needs those callers to be rebuilt. The
 * paths are built from SEPARATOR, BASE_ROOT, SOA_DOMAIN_NAME and MONITOR_APP_CODE, so editing one
 * of these shifts every path built from it. PROP_KEY_DEFAULT_COUNT, PROP_KEY_AUTO_SEND_SIZE and
 * autoSendSize are not final and can be reassigned at runtime.
 */
package com.calvatro.monitor.util;

public class MonitorConstants {
	public static final String PROP_KEY_BROKER = "jms.brokerUrl";

	public static final String PROP_KEY_CLIENT_QUEUE = "client.queue";
	
	public static final String PROP_KEY_SERVER_QUEUE = "server.queue";
	
	public static final String PROP_KEY_ERROR_QUEUE = "error.queue";

	public static final String PROP_KEY_APPCONTEXT_FILENAME = "appcontext.filename";
	
	public static final String PROP_KEY_TASK_PERIOD = "task.period";
	
	public static final String PROP_KEY_ANALYSE_PERIOD = "analyse.period";
	
	public static final String PROP_KEY_ANALYSE_SPLIT = "analyse.split";
	
	public static final String PROP_KEY_ANALYSE_ERROR_TYPES = "analyse.errorTypes";
	
	public static final String GROUP_NAME = "calvatro_detector";
	
	public static final String MONITOR_CONFIG_FILE_NAME = "monitor.properties";
	
	public static final String SSH_CONFIG_FILE_NAME = "ssh.properties";
	
	/**
	 * The success and failure codes here are 1 and -1. They differ from the "0" and "1" service
	 * codes in AbstractConstant.
	 */
	public final static int SUCCESS = 1;
	
	public final static int FAIL = -1;
	
	public final static int LAYER_TYPE_ENGINE = 1;
	
	public final static int LAYER_TYPE_HANDLER = 2;
	
	public final static String Notifier_EMAIL = "email";
	
	public final static String Notifier_TEL = "tel";
	
	public final static String AND = "&";
	
	public final static String MONITOR_APP_CODE = "monitor";
	
	public final static String SEPARATOR = "/";
	
	/**
	 * Evaluates to "/SOA".
	 */
	public final static String BASE_ROOT = SEPARATOR + "SOA";
	
	public final static String SOA_DOMAIN_NAME = "soa";
	
	/**
	 * "/SOA" + "/" + "soa" + "/" + "monitor" gives "/SOA/soa/monitor".
	 */
	public final static String MONITOR_APP_PATH = BASE_ROOT + SEPARATOR + SOA_DOMAIN_NAME + SEPARATOR + MONITOR_APP_CODE;
	
	/**
	 * Gives "/SOA/monitor/LOG". Unlike MONITOR_APP_PATH, it leaves out the soa domain segment.
	 */
	public final static String MONITOR_LOG_PATH = BASE_ROOT + SEPARATOR + MONITOR_APP_CODE + SEPARATOR + "LOG";
	
	/**
	 * Gives "/SOA/monitor/LOG_NOT_SEND", which sits beside MONITOR_LOG_PATH under the same parent.
	 */
	public final static String MONITOR_LOG_NOT_SEND_PATH = BASE_ROOT + SEPARATOR + MONITOR_APP_CODE + SEPARATOR + "LOG_NOT_SEND";
	
	public static final String PROP_KEY_ALL_ERROR_COUNT = "analyse.allerror.count";
	
	public static final String PROP_KEY_MONITOR_URL = "monitor.url";
	
	public static final String PROP_KEY_MONITOR_DETAIL_URL = "monitor.detail.url";
	
	public static final String PROP_KEY_MONITOR_MORE_URL = "monitor.more.url";
	
	/**
	 * Not final, so this and the next key are read at runtime rather than copied into callers.
	 */
	public static String PROP_KEY_DEFAULT_COUNT = "jms.defaultCount";
	
	public static String PROP_KEY_AUTO_SEND_SIZE = "jms.autoSendSize";
	
	/**
	 * A plain static int with a default of 400, which any code may overwrite.
	 */
	public static int autoSendSize=400;

	/**
	 * A file name, whereas DEFAULT_ZKCLUSTERID below is a literal id and the DEFAULT_* entries
	 * after it are property key strings.
	 */
	public static final String ZOOKEEPER_CLUSTER = "zookeeper-cluster.properties";

    public static final String DEFAULT_ZKCLUSTERID = "1";
    
    public static final String DEFAULT_MASTER_IP = "default.master.ip";

    public static final String DEFAULT_BAKUP_IP = "default.bakup.ip";
    
    public static final String DEFAULT_NOTIFY_IP = "default.notify.ip";
    
    public static final String DEFAULT_MQ_TYPE = "default.mq.type";
    
    public static final String CLEINT_TOPIC = "clientqueue";
    
    public static final String SERVER_TOPIC = "serverqueue";
    
    public static final String STATISTICS_TOPIC = "statisticsqueue";

    public static final String POOL_DEFINEDLOG_TOPIC = "pooldefinedlogqueue";
    
    /**
     * An absolute path outside BASE_ROOT, written as a literal rather than built from SEPARATOR.
     */
    public static final String PARTITIONING_PATHS = "/TheStore/monitor/partitionings";

    public static final String DAL_TOPIC = "dalqueue";
    
}
