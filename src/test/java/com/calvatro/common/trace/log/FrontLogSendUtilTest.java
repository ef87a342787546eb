/*
 * Starts one ZooKeeper and one in-JVM ActiveMQ broker for all tests, and writes a partition count
 * and config before FrontLogSendUtil is first used. The tests check that logs land on the topic
 * chosen from that count, full batches going at once and smaller ones on the scheduled flush. They
 * also check that recordTraceLog follows the switch set in ZooKeeper, and that a separate JVM
 * ending without destroy still sends its pending log. The static connection, ZooKeeper client and
 * topic are shared, so all setup must run before any test touches FrontLogSendUtil.
 */
package com.calvatro.common.trace.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.calvatro.common.utils.IPAddressUtils;
import com.calvatro.monitor.dto.ClientBizLog;
import com.calvatro.monitor.util.MonitorConstants;
import com.calvatro.zk.client.ZkClient;

import java.io.File;
import java.io.FileWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.jms.Connection;
import javax.jms.MessageConsumer;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.apache.activemq.broker.BrokerRegistry;
import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.TransportConnector;
import org.apache.zookeeper.server.ServerCnxnFactory;
import org.apache.zookeeper.server.ZooKeeperServer;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

/**
 * FrontLogSendUtil against a real ZooKeeper on a free loopback port and the in-JVM broker. It
 * initialises once per JVM, and Surefire gives this class its own JVM.
 */
public class FrontLogSendUtilTest {

    private static ServerCnxnFactory zooKeeper;

    private static ZkClient zkClient;

    private static Connection connection;

    private static int partitions;

    private static String topic;

    @BeforeClass
    public static void startZooKeeperAndBroker() throws Exception {
        // One temporary directory holds both the ZooKeeper data and the config tree written below.
        File dir = Files.createTempDirectory("frontlog").toFile();
        // Port 0 lets the system pick a free loopback port; 60 is the cap on client connections.
        zooKeeper = ServerCnxnFactory.createFactory(new InetSocketAddress("127.0.0.1", 0), 60);
        zooKeeper.startup(new ZooKeeperServer(dir, dir, 2000));
        String servers = "127.0.0.1:" + zooKeeper.getLocalPort();

        // A partition count other than 3 that moves this host to another topic.
        int hash = IPAddressUtils.getServerAddress().hashCode();
        // Starts at 5 and stops at the first count whose suffix differs from the 3-partition
        // fallback, so a log on the expected topic proves the count was read: with a hash of 17,
        // 17 % 3 = 2 and 17 % 5 = 2 match, then 17 % 6 = 5 differs, giving 6 partitions and topic
        // suffix 5.
        for (partitions = 5; Math.abs(hash % partitions) == Math.abs(hash % 3); partitions++) {
        }
        topic = "soa_client_log_" + Math.abs(hash % partitions);
        zkClient = new ZkClient(servers, 15000, 15000);
        zkClient.createPersistent("/Trace/monitor/partitionings", true);
        // Written before FrontLogSendUtil initialises, since it reads the count only then.
        zkClient.writeData("/Trace/monitor/partitionings", partitions);

        File osoa = new File(dir, "config/osoa");
        osoa.mkdirs();
        try (Writer writer = new FileWriter(new File(osoa, "zookeeper-cluster.properties"))) {
            // Gives EnvUtils the test server under the osoa config group, so FrontLogSendUtil
            // connects to this ZooKeeper.
            writer.write("cluster1.serverList=" + servers + "\n");
        }
        System.setProperty("global.config.path", new File(dir, "config").getPath());
        // With a batch size of 2, putAndSend returns false for the first log and true for the
        // second, so two logs make a full batch.
        MonitorConstants.autoSendSize = 2;

        // The same URL that ExampleMain falls back to; the connection stays open for the whole
        // class, which keeps the embedded broker running.
        ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory("vm://localhost?broker.persistent=false");
        factory.setTrustedPackages(Arrays.asList("java.util", "com.calvatro.monitor.dto"));
        connection = factory.createConnection();
        connection.start();
    }

    @AfterClass
    public static void stop() throws Exception {
        connection.close();
        zkClient.close();
        zooKeeper.shutdown();
    }

    /**
     * Polls every 100 ms up to 100 times, about 10 seconds, then asserts once more so a timeout
     * fails the test.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * One ObjectMessage holds a list of ClientBizLog; the ids come back joined by spaces, such as
     * "r1 r2", and a timeout fails on the null message.
     */
    private static String receivedIds(MessageConsumer consumer, long timeout) throws Exception {
        ObjectMessage message = (ObjectMessage) consumer.receive(timeout);
        assertNotNull("nothing received", message);
        StringBuilder ids = new StringBuilder();
        for (Object log : (List<?>) message.getObject()) {
            ids.append(((ClientBizLog) log).getUniqReqId()).append(' ');
        }
        return ids.toString().trim();
    }

    @Test
    public void logsReachTheTopicOfZooKeepersPartitionCount() throws Exception {
        Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        // Subscribed before sending, because a non-durable topic subscriber misses messages
        // published earlier.
        MessageConsumer consumer = session.createConsumer(session.createTopic(topic));

        // A full batch of autoSendSize logs is sent at once.
        FrontLogSendUtil.asyncSendClientBizLog(FrontLogUtil.createFrontLog("r1", new Date(), new Date(), "/a", "0"));
        FrontLogSendUtil.asyncSendClientBizLog(FrontLogUtil.createFrontLog("r2", new Date(), new Date(), "/b", "0"));
        // The 2-second limit is far below the flush interval, so receiving here shows the full
        // batch went at once.
        assertEquals("r1 r2", receivedIds(consumer, 2000));

        // Less than a batch waits for the scheduled flush, every 8 seconds.
        FrontLogSendUtil.asyncSendClientBizLog(FrontLogUtil.createFrontLog("r3", new Date(), new Date(), "/c", "0"));
        // Ten seconds leaves room for one 8-second flush.
        assertEquals("r3", receivedIds(consumer, 10000));
    }

    @Test
    public void recordTraceLogFollowsTheSwitchSetInZooKeeper() throws Exception {
        // With no switch node written yet, logging is on.
        assertTrue(FrontLogSendUtil.recordTraceLog("ns1", "pool"));

        // The switch holds a set of namespace_pool keys; a listed key turns logging off, and the
        // change arrives asynchronously, hence await.
        zkClient.writeData("/Trace/monitor/switch", new HashSet<String>(Arrays.asList("ns1_pool")));
        await(() -> !FrontLogSendUtil.recordTraceLog("ns1", "pool"));
        assertTrue(FrontLogSendUtil.recordTraceLog("ns2", "pool"));

        // Replacing the set turns ns1 back on and ns2 off.
        zkClient.writeData("/Trace/monitor/switch", new HashSet<String>(Arrays.asList("ns2_pool")));
        await(() -> FrontLogSendUtil.recordTraceLog("ns1", "pool"));
        assertFalse(FrontLogSendUtil.recordTraceLog("ns2", "pool"));
    }

    /**
     * An application that sends less than a batch and ends without calling destroy.
     */
    public static class Application {
        public static void main(String[] args) {
            FrontLogSendUtil.asyncSendClientBizLog(FrontLogUtil.createFrontLog("r4", new Date(), new Date(), "/d", "0"));
        }
    }

    @Test
    public void anApplicationThatEndsExitsAndItsPendingLogsAreSent() throws Exception {
        // Looks up the embedded broker named localhost, started by the vm connection, and adds a
        // TCP connector on a free port so another process can reach it.
        BrokerService broker = BrokerRegistry.getInstance().lookup("localhost");
        TransportConnector tcp = broker.addConnector("tcp://127.0.0.1:0");
        tcp.setBrokerService(broker);
        tcp.start();
        Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
        MessageConsumer consumer = session.createConsumer(session.createTopic(topic));

        // The child JVM gets this classpath, the same config root and the broker property pointing
        // at the TCP connector; its output goes to target/application.log.
        Process application = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", System.getProperty("java.class.path"),
                "-Dglobal.config.path=" + System.getProperty("global.config.path"),
                "-D" + MonitorConstants.PROP_KEY_BROKER + "=" + tcp.getConnectUri(), Application.class.getName())
                .redirectErrorStream(true).redirectOutput(new File("target/application.log")).start();
        try {
            // The child must exit on its own within 30 seconds; destroyForcibly in the finally
            // block ends it if it has not.
            assertTrue("the application did not exit", application.waitFor(30, TimeUnit.SECONDS));
        } finally {
            application.destroyForcibly();
        }
        // Receiving r4 after the child exited shows that its pending log was sent on the way out.
        assertEquals("r4", receivedIds(consumer, 5000));
    }
}
