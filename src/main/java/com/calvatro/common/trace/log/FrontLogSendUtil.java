/*
 * Batches business log objects per message-queue topic and ships them through cached MQ producers
 * on a small daemon thread pool. Callers hand objects to sendMessageAwait, or to
 * asyncSendClientBizLog, which picks a topic from this host's address. Each topic gets one
 * BatchMessage in batchSendMap, and a send task is submitted when putAndSend reports true, every 8
 * seconds from the scheduler, and once more from the JVM shutdown hook. Class initialization
 * builds the pools, the hook and the ZooKeeper listeners; the listeners keep the topic partition
 * count and the set of namespace_pool keys whose trace logs recordTraceLog refuses. destroy closes
 * the pools, the producers and the ZooKeeper client.
 */
package com.calvatro.common.trace.log;

import com.calvatro.common.constant.GlobalConstant;
import com.calvatro.common.utils.IPAddressUtils;
import com.calvatro.monitor.dto.ClientBizLog;
import com.calvatro.mq.common.message.Destination;
import com.calvatro.mq.producer.Producer;
import com.calvatro.mq.producer.ProducerConfig;
import com.calvatro.mq.producer.SendMode;
import com.calvatro.mq.producer.impl.ProducerFactoryImpl;
import com.calvatro.zk.client.IZkDataListener;
import com.calvatro.zk.client.ZkClient;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.apache.log4j.Logger;

public class FrontLogSendUtil {

    private final static Logger logger = Logger.getLogger(FrontLogSendUtil.class);

    private static ExecutorService executor = null;

    private static ScheduledExecutorService scheduledExecutor = null;

    /**
     * One BatchMessage per queue name; the map is concurrent so the scheduler, the shutdown hook
     * and callers can read and iterate it without a lock, while creation goes through synchronized
     * (batchSendMap).
     */
    private static Map<String, BatchMessage> batchSendMap = new ConcurrentHashMap<String, BatchMessage>();

    /**
     * Keys of the form namespace_pool whose trace logs are refused; the set is only ever replaced
     * as a whole, by initZKLogFilter and its ZooKeeper listener, never changed in place.
     */
    private static Set<String> logFilterApps = new HashSet<>();

    /**
     * Holds at most 8 waiting send tasks; when it is full, the pool's DiscardOldestPolicy drops
     * the oldest waiting task instead of blocking the caller.
     */
    private static BlockingQueue<Runnable> queueToUse = null;

    /**
     * Set by initZKLogFilter; stays null when no server list is configured or the ZkClient
     * constructor throws.
     */
    private static ZkClient zkClient = null;

    /**
     * Building INSTANCE runs the constructor during class init, so first use of any static member
     * starts the executors, the hook and the ZooKeeper listeners. Fields it assigns must stay
     * declared above this line or carry no initializer, or their initializers would overwrite its
     * work.
     */
    private static final FrontLogSendUtil INSTANCE = new FrontLogSendUtil();

    /**
     * Computed once, on the first client-log send, and never recomputed, so later partition-count
     * changes do not move this host to another topic.
     */
    private static String clientLogTopicName = null;

    private FrontLogSendUtil() {
        try {
            ThreadFactory tf = new ThreadFactory() {

                public Thread newThread(Runnable r) {
                    // Daemon threads keep the pool from holding the JVM open; the shutdown hook
                    // drains pending batches instead.
                    Thread t = new Thread(r, "bizLog message sender thread");
                    t.setDaemon(true);
                    return t;
                }
            };
            queueToUse = new LinkedBlockingQueue<Runnable>(8);
            // Two core threads and up to four in all; extra threads start only once the 8-slot
            // queue is full, and idle extras end after 60 seconds.
            executor = new ThreadPoolExecutor(2, 4, 60, TimeUnit.SECONDS, queueToUse, tf, new ThreadPoolExecutor.DiscardOldestPolicy());

            //定时消息投递
            ThreadFactory tf2 = new ThreadFactory() {

                public Thread newThread(Runnable r) {
                    Thread t = new Thread(r, "FrontLogSendUtil-scheduledExecutor-thread");
                    // A daemon too, so the JVM can exit and the shutdown hook flush what is pending.
                    t.setDaemon(true);
                    return t;
                }
            };
            scheduledExecutor = Executors.newSingleThreadScheduledExecutor(tf2);
            // First flush runs 3 seconds after class init, then every 8 seconds, so a batch still
            // goes out even when putAndSend never returns true.
            scheduledExecutor.scheduleAtFixedRate(getScheduleBizLogTask(), 3000, 8000, TimeUnit.MILLISECONDS);
            //添加JVM关闭钩子
            Runtime.getRuntime().addShutdownHook(new Thread(getDestroyTask()));
            //初始化Zk上的开关
            initZKLogFilter();
        } catch (Exception e) {
            // The exception is swallowed, so an Exception here does not fail class initialization.
            e.printStackTrace();
            logger.error(e);
        }
    }

    /**
     * 最后处理所有剩余日志，并且销毁对应的producer资源
     *
     */
    public static void destroy() {
        try {
            // shutdown still lets already queued send tasks run; awaitTermination gives them up to
            // a minute before the producers they use are closed.
            if (null != executor) {
                executor.shutdown();
                //等待1分钟给executor去做事情
                executor.awaitTermination(1L, TimeUnit.MINUTES);
            }
        } catch (Exception e) {
            if (null != logger) {
                logger.error("Exception occurs when shuting down the executor:\n{}", e);
            }
        }
        try {
            if (null != scheduledExecutor) {
                scheduledExecutor.shutdown();
                //等待1分钟给executor去做事情
                scheduledExecutor.awaitTermination(1L, TimeUnit.MINUTES);
            }
        } catch (Exception e) {
            if (null != logger) {
                logger.error("Exception occurs when shuting down the scheduledExecutor:\n{}", e);
            }
        }
        // Producers are closed last, after both pools have had their chance to finish sends that
        // use them.
        MqMessageSender.destroy();
    }

    private static Runnable getDestroyTask() {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    // Submits one final send task per queue and zeroes its counter; the finally
                    // then calls destroy, whose pool shutdown still runs these queued tasks before
                    // producers close.
                    if (null != batchSendMap) {
                        for (Map.Entry<String, BatchMessage> entry : batchSendMap.entrySet()) {
                            asyncSendMessage(entry.getValue());
                            entry.getValue().getMessagecounts().set(0);
                        }
                    }
                } catch (Exception e) {
                    if (null != logger) {
                        logger.error("Error occurs for asyncSendMessage for batchSendMap.");
                    }
                } finally {
                    try {
                        FrontLogSendUtil.destroy();
                        if (null != logger) {
                            logger.info("FrontLogSendUtil.destroy() was called.");
                        }
                    } catch (Exception e) {
                        if (null != logger) {
                            logger.error("Error occurs for FrontLogSendUtil.destroy().", e);
                        }
                    }
                }
            }
        };
    }

    private static Runnable getScheduleBizLogTask() {
        return new Runnable() {
            @Override
            public void run() {
                // The catch matters: an exception escaping a scheduleAtFixedRate task cancels all
                // its later runs.
                try {
                    // Every queue gets a send task on each tick, even one with nothing pending,
                    // and its counter is zeroed as soon as the task is submitted, not when the
                    // send finishes.
                    for (Map.Entry<String, BatchMessage> entry : batchSendMap.entrySet()) {
                        asyncSendMessage(entry.getValue());
                        entry.getValue().getMessagecounts().set(0);
                    }
                } catch (Exception e) {
                    if (null != logger) {
                        logger.error("Error occurs for asyncSendMessage for batchSendMap.");
                    }
                }
            }
        };
    }

    private static Runnable getSendTask(final BatchMessage batchMessage) {
        return new Runnable() {
            @Override
            public void run() {
                try {
                    // The batch hands back its pending logs as a list of chunks; each non-empty
                    // chunk becomes one MQ message on the batch's queue name.
                    List<List<Object>> toSend = batchMessage.getBizlogsqueue().getSendLogs();
                    for (List<Object> list : toSend) {
                        if (list != null && list.size() > 0) {
                            MqMessageSender.send(list, batchMessage.getQueueName());
                        }
                    }
                } catch (Exception e) {
                    logger.error("batch send message error,queueName is" + batchMessage.getQueueName(), e);
                }
            }
        };
    }

    private static void asyncSendMessage(BatchMessage batchMessage) {
        // Never blocks the caller: when the pool and its queue are full, DiscardOldestPolicy drops
        // the oldest waiting task to admit this one.
        executor.execute(getSendTask(batchMessage));
    }

    public static void sendMessageAwait(Object object, String queueName) {
        // The lock-free get serves the common case; only a miss locks and rechecks, so two first
        // callers for one queue still share a single BatchMessage.
        BatchMessage batchMessage = batchSendMap.get(queueName);
        if (batchMessage == null) {
            synchronized (batchSendMap) {
                batchMessage = batchSendMap.get(queueName);
                if (batchMessage == null) {
                    batchMessage = new BatchMessage(queueName);
                    batchSendMap.put(queueName, batchMessage);
                }
            }
        }
        try {
            // A true result triggers an immediate send task on top of the periodic flush;
            // Throwable is caught so callers on logging paths never fail, and the method returns
            // without waiting for the send.
            if (batchMessage.putAndSend(object)) {
                asyncSendMessage(batchMessage);
            }
        } catch (Throwable e) {
            logger.error("sendMessageAwait error, queueName:" + queueName, e);
        }
    }

    /**
     * @param namespace
     * @param poolName  二级域名
     * @return true 表示允许记录调用日志，false表示此app不在开启的名单内,拒绝记录
     */
    public static boolean recordTraceLog(String namespace, String poolName) {
        // Example: namespace "ns" and pool "web" look up "ns_web"; only a listed key returns
        // false, so an empty or never-read switch set lets every app log.
        if (logFilterApps == null || !logFilterApps.contains(namespace + "_" + poolName)) {
            return true;
        } else {
            return false;
        }
    }

    public static void asyncSendClientBizLog(ClientBizLog clientBizLog) {
        try {
            // The topic name is resolved before queuing, so the first call may read ZooKeeper on
            // the caller's thread.
            sendMessageAwait(clientBizLog, getClientLogTopicName());
        } catch (Exception e) {
            logger.error("asyncSendClientBizLog error.", e);
        }
    }

    private static String getClientLogTopicName() {
        // A null count means initZKLogFilter did not read one; any failure while reading,
        // including a missing ZooKeeper client, settles on 3 partitions.
        if (DEFAULT_PARTITIONINGS == null) {
            try {
                DEFAULT_PARTITIONINGS = zkClient.readData(GlobalConstant.PARTITIONING_PATHS);
            } catch (Exception e) {
                DEFAULT_PARTITIONINGS = 3;
            }
        }
        if (clientLogTopicName == null) {
            try {
                // Example: with 3 partitions and an address hash of -7, -7 % 3 is -1 and abs gives
                // 1, so the topic is GlobalConstant.CLEINT_TOPIC + "_1"; taking abs after % keeps
                // the index in 0..partitions-1.
                int curtHostHashMode = Math.abs(IPAddressUtils.getServerAddress().hashCode() % DEFAULT_PARTITIONINGS);
                //按本机地址选择分区
                clientLogTopicName = GlobalConstant.CLEINT_TOPIC + "_" + curtHostHashMode;
            } catch (Exception e) {
                // If the address lookup fails, the partition is random, but that choice is still
                // cached and reused from then on.
                clientLogTopicName = GlobalConstant.CLEINT_TOPIC + "_" + getRandomValue(DEFAULT_PARTITIONINGS);
            }
        }
        return clientLogTopicName;
    }

    /**
     * Public and mutable. It has no initializer, so the count that initZKLogFilter reads during
     * class init stays; without ZooKeeper it stays null until getClientLogTopicName falls back to
     * 3. The ZooKeeper listener writes it from its own thread, accepting only positive values.
     */
    public static Integer DEFAULT_PARTITIONINGS;

    /**
     * 按照传入的最大值，返回一个0-max-1之间的随机数；
     *
     * @param max int max
     * @return int
     */
    public static int getRandomValue(int max) {
        // Math.random returns a value in [0, 1), so truncation yields 0..max-1; for example, max 3
        // and 0.72 give 2.16, which becomes 2.
        return (int) (Math.random() * max);
    }

    /**
     * 日志服务上的日志开关，
     * 如果命名空间和二级域名的组合字符串在这个Set名单内，则不记录调用日志
     */
    public static void initZKLogFilter() {
        try {
            String zkServers = EnvUtils.getZKServerList();
            if (zkServers != null && zkServers.length() > 0) {
                // The server list may carry a chroot after the first slash, e.g.
                // "h1:2181,h2:2181/app"; only the part before the slash is passed to ZkClient.
                int off = zkServers.indexOf('/');
                String chrootPath = null;
                if (off >= 0) {
                    chrootPath = zkServers.substring(off + 1);
                    zkServers = zkServers.substring(0, off);
                }
                zkClient = new ZkClient(zkServers, 15000, Integer.MAX_VALUE);
                //配置监控topicName的分区数
                if (!zkClient.exists(GlobalConstant.PARTITIONING_PATHS)) {
                    zkClient.createPersistent(GlobalConstant.PARTITIONING_PATHS, true);
                    // A missing partition node is created and seeded with 3, so the read below
                    // always finds a count.
                    zkClient.writeData(GlobalConstant.PARTITIONING_PATHS, 3);
                }
                DEFAULT_PARTITIONINGS = zkClient.readData(GlobalConstant.PARTITIONING_PATHS);
                zkClient.subscribeDataChanges(GlobalConstant.PARTITIONING_PATHS, new IZkDataListener() {
                    @Override
                    public void handleDataDeleted(String dataPath) throws Exception {
                        if (logger.isDebugEnabled()) {
                            logger.debug("handleDataDeleted do nothing.");
                        }
                    }

                    @Override
                    public void handleDataChange(String dataPath, Object data) throws Exception {
                        try {
                            if (data != null) {
                                Integer newPartitions = (Integer) data;
                                // Only positive counts are kept; a non-Integer payload fails the
                                // cast and is logged, and a deleted node leaves the last count in
                                // place.
                                if (newPartitions > 0) {
                                    DEFAULT_PARTITIONINGS = newPartitions;
                                }
                            }
                        } catch (Exception e) {
                            logger.error(dataPath + " handleDataChange error.", e);
                        }
                        if (logger.isDebugEnabled()) {
                            logger.debug(dataPath + "log filter DataChange,the new log set is: ." + logFilterApps.toString());
                        }
                    }
                });

                //配置日志开关
                if (!zkClient.exists(GlobalConstant.TRACE_LOG_SWITCH)) {
                    // The switch node is created without data, so the read below may give null,
                    // and then the empty set stays in force.
                    zkClient.createPersistent(GlobalConstant.TRACE_LOG_SWITCH, true);
                }
                Set<String> old = zkClient.readData(GlobalConstant.TRACE_LOG_SWITCH);
                if (old != null)
                    logFilterApps = old;
                zkClient.subscribeDataChanges(GlobalConstant.TRACE_LOG_SWITCH, new IZkDataListener() {
                    @Override
                    public void handleDataDeleted(String dataPath) throws Exception {
                        if (logger.isDebugEnabled()) {
                            logger.debug("handleDataDeleted do nothing.");
                        }
                    }

                    @Override
                    public void handleDataChange(String dataPath, Object data) throws Exception {
                        try {
                            if (data != null) {
                                // The set is swapped whole on each change; null data keeps the
                                // previous set, and a deletion leaves it unchanged.
                                logFilterApps = (Set<String>) data;
                            }
                        } catch (Exception e) {
                            logger.error(dataPath + " handleDataChange error.", e);
                        }
                        if (logger.isDebugEnabled()) {
                            logger.debug(dataPath + "log filter DataChange,the new log set is: ." + logFilterApps.toString());
                        }
                    }
                });
            } else {
                // Without a server list no ZooKeeper client or listener exists, so the filter set
                // stays empty and every app records trace logs.
                logger.warn("Not found osoa config file");
            }
        } catch (Exception e) {
            // A failure part-way keeps whatever was set before it, for example a connected client
            // but the empty filter set.
            logger.error("initZKLogFilter error.", e);
        }
    }

    public static FrontLogSendUtil getInstance() {
        // All state is static; calling this only makes sure class initialization has run.
        return INSTANCE;
    }

    static class MqMessageSender {
        /**
         * A plain HashMap, so every access goes through getProducer and destroy, both synchronized
         * on the MqMessageSender class.
         */
        private final static Map<String, Producer> mqProducerMap = new HashMap<String, Producer>();

        public static boolean send(Object object, String queueName) {
            try {
                // A RuntimeException from getProducer lands in the catch below, so send reports
                // failure by returning false rather than throwing.
                Producer producer = getProducer(queueName);
                if (producer == null) {
                    logger.warn("not found available omq producer!,please check omq env config");
                    return false;
                }

                producer.sendMessage(object);
                return true;
            } catch (Exception e) {
                logger.error("mq send message failed.", e);
                return false;
            }
        }

        protected synchronized static Producer getProducer(String queueName) {
            if (mqProducerMap.containsKey(queueName)) {
                return mqProducerMap.get(queueName);
            }

            try {
                ProducerConfig config = new ProducerConfig();
                config.setMode(SendMode.ASYNC_MODE);
                config.setHessianCompressionThreshold(128);
                config.setThreadPoolSize(2);
                Producer producer = ProducerFactoryImpl.getInstance().createProducer(Destination.topic(queueName), config);
                // A null producer is not cached, so the next send for this queue tries to create
                // it again.
                if (producer == null) {
                    return null;
                }
                mqProducerMap.put(queueName, producer);
                return producer;
            } catch (Exception e) {
                logger.error("new mq Producer failed.", e);
                throw new RuntimeException(e);
            }
        }

        public static synchronized void destroy() {
            try {
                if (null != mqProducerMap) {
                    for (Map.Entry<String, Producer> entry : mqProducerMap.entrySet()) {
                        Producer producer = entry.getValue();
                        if (null != producer) {
                            try {
                                producer.close();
                            } catch (Exception e) {
                                if (null != logger) {
                                    logger.error("Exception occurs when call producer.close(). entry.key=" + entry.getKey() + " and entry.value=" + entry.getValue(), e);
                                }
                            }
                        }

                    }
                    // After the map is cleared, a later send builds fresh producers on demand.
                    mqProducerMap.clear();
                }
                if (zkClient != null) {
                    // The shared ZooKeeper client is closed here as the last step of
                    // FrontLogSendUtil.destroy.
                    zkClient.close();
                }
            } catch (Exception e) {
                if (null != logger) {
                    logger.error("Exception occurs when destroy producers in mqProducerMap. mqProducerMap=" + mqProducerMap, e);
                }
            }
        }
    }
}
