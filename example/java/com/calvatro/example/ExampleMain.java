/*
 * Runs the library's features end to end from one Spring context: a plugin lookup by business
 * codes, an order admit process chain, a service call wrapped by an aspect, and iBATIS writes and
 * reads of demo_user under a bound user. Each step takes its beans from the context, which main
 * closes before the last step, the front-log send, which needs no beans. The static helpers build
 * the argument maps and InputDTO values that the steps pass in, and OrderAdmitHandler reuses
 * chainArgs.
 */
package com.calvatro.example;

import com.calvatro.common.constant.GlobalConstant;
import com.calvatro.common.context.ServiceParam;
import com.calvatro.common.context.UserContext;
import com.calvatro.common.plugin.PluginConstant;
import com.calvatro.common.plugin.PluginStrategy;
import com.calvatro.common.plugin.exception.P2PException;
import com.calvatro.common.trace.log.EnvUtils;
import com.calvatro.common.trace.log.FrontLogSendUtil;
import com.calvatro.common.trace.log.FrontLogUtil;
import com.calvatro.common.utils.IPAddressUtils;
import com.calvatro.monitor.dto.ClientBizLog;
import com.calvatro.monitor.util.MonitorConstants;
import com.calvatro.zk.client.ZkClient;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.calvatro.soa.InputDTO;

import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.jms.Connection;
import javax.jms.MessageConsumer;
import javax.jms.ObjectMessage;
import javax.jms.Session;

import org.apache.activemq.ActiveMQConnectionFactory;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Uses the library as an application does, through example-context.xml, and prints each result.
 * An optional argument is a partition count to write to ZooKeeper before client logs are sent.
 */
public class ExampleMain {

    public static void main(String[] args) throws Exception {
        // The context is closed by try-with-resources once the four bean-based steps end, so
        // frontLog runs after those beans are gone and uses none of them.
        try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("example-context.xml")) {
            pluginLookup(context.getBean(PluginStrategy.class));
            processChain(context.getBean(OrderAdmitHandler.class));
            serviceAspect(context.getBean(DemoService.class));
            dbAspect(context.getBean(SqlMapClient.class));
        }
        frontLog(args);
    }

    /**
     * Builds the three keys that name a provider; HashMap accepts null values, which chainArgs
     * relies on for the sub-business code.
     */
    public static Map<String, String> providerArgs(String businessCode, String subBusinessCode, String businessType) {
        Map<String, String> args = new HashMap<String, String>();
        args.put(PluginConstant.MP_KEY_BUSINESS_CODE, businessCode);
        args.put(PluginConstant.MP_KEY_SUB_BUSINESS_CODE, subBusinessCode);
        args.put(PluginConstant.MP_KEY_BUSINESS_TYPE, businessType);
        return args;
    }

    /**
     * Chain lookups use business type "1" and no sub-business code, plus the chain code and the
     * node to start from; for example ("order", "admit", CHAIN_NODE_ENTER) is the start that
     * OrderAdmitHandler uses.
     */
    public static Map<String, String> chainArgs(String businessCode, String chainCode, String admitNode) {
        Map<String, String> args = providerArgs(businessCode, null, "1");
        args.put(PluginConstant.MP_KEY_CHAIN_CODE, chainCode);
        args.put(PluginConstant.MP_KEY_CHAIN_ADMIT_NODE, admitNode);
        return args;
    }

    /**
     * Any argument may be null; processChain passes only a user id.
     */
    public static InputDTO<String> input(Long userId, String userIp, Long companyId, String traceTicket) {
        InputDTO<String> inputDTO = new InputDTO<String>();
        inputDTO.setUserid(userId);
        inputDTO.setUserIp(userIp);
        inputDTO.setCompanyId(companyId);
        inputDTO.setTraceTicket(traceTicket);
        return inputDTO;
    }

    static void pluginLookup(PluginStrategy strategy) {
        // Each code is looked up on its own, so one that has no provider does not stop the ones
        // after it.
        String[] subBusinessCodes = {PluginConstant.DEFAULT_OSS_SUBBUSINESS_CODE, "oss_file_upload", "oss_video_upload", "oss_unknown"};
        for (String subBusinessCode : subBusinessCodes) {
            Map<String, String> args = providerArgs(PluginConstant.DEFULT_OSS_BUSINESS_CODE, subBusinessCode, PluginConstant.DEFAULT_OSS_BUSINESS_TYPE);
            try {
                StepService service = strategy.getStrategy(args);
                System.out.println("plugin " + subBusinessCode + " -> " + service.handle("file"));
            } catch (P2PException e) {
                System.out.println("plugin " + subBusinessCode + " -> " + e.getErrorCode());
            }
        }
    }

    static void processChain(OrderAdmitHandler handler) throws P2PException {
        // Runs the whole order admit chain for user id 42 with no IP, company or trace value.
        System.out.println("chain order-admit -> " + handler.executeProcess(input(42L, null, null, null)));
        // Two start points, each a chain code and a node, handed to getNextHandlerByCurrent; its
        // return value is not used, so only a thrown P2PException prints anything.
        String[][] starts = {{"refund", PluginConstant.CHAIN_NODE_ENTER}, {"admit", "z"}};
        for (String[] start : starts) {
            try {
                handler.getNextHandlerByCurrent(chainArgs("order", start[0], start[1]));
            } catch (P2PException e) {
                System.out.println("chain order-" + start[0] + " at " + start[1] + " -> " + e.getErrorCode());
            }
        }
    }

    static void serviceAspect(DemoService service) {
        // The first line prints what whoAmI reads from UserContext and OdySession while it runs;
        // the second reads UserContext on this thread after the call has returned, so the two can
        // be compared.
        System.out.println("inside the call: " + service.whoAmI(input(42L, "10.0.0.8", 7L, "ticket-42")));
        System.out.println("after the call: userId=" + UserContext.getUserId());
    }

    public static void bindUser() {
        ServiceParam user = new ServiceParam();
        user.setUserId(42L);
        user.setUserIp("10.0.0.8");
        user.setCompanyId(7L);
        UserContext.setCurrentUser(user);
    }

    static void dbAspect(SqlMapClient sqlMapClient) throws Exception {
        bindUser();
        try {
            for (String name : new String[] {"alice", "bob"}) {
                UserPO po = new UserPO();
                // alice gets id 1 and bob id 2; each row is read back by that id right after its
                // insert.
                po.setId("alice".equals(name) ? 1L : 2L);
                po.setName(name);
                sqlMapClient.insert("demo_user.insert", po);
                System.out.println("inserted " + sqlMapClient.queryForObject("demo_user.selectByPrimaryKey", po.getId()));
            }
            UserPO deleted = new UserPO();
            deleted.setId(2L);
            deleted.setName("bob");
            // Row 2 is rewritten with isDeleted set to 1 and then read back, so the printed row
            // shows the change.
            deleted.setIsDeleted(1);
            sqlMapClient.update("demo_user.updateByPrimaryKey", deleted);
            System.out.println("updated " + sqlMapClient.queryForObject("demo_user.selectByPrimaryKey", 2L));
            UserPOExample example = new UserPOExample();
            // Two or() calls make two OR groups of one condition each, so the query matches name =
            // alice or name = bob.
            example.or().andNameEqualTo("alice");
            example.or().andNameEqualTo("bob");
            System.out.println("query alice or bob -> " + sqlMapClient.queryForList("demo_user.selectByExample", example));
        } finally {
            // Unbinds the user even when a statement throws, so it does not stay on the thread.
            UserContext.remove();
        }
    }

    static void frontLog(String[] args) throws Exception {
        // ZooKeeper is written only when an argument is given and EnvUtils finds a server list;
        // args[0] must parse as an integer, or Integer.valueOf throws NumberFormatException.
        if (args.length > 0 && EnvUtils.getZKServerList() != null) {
            ZkClient zkClient = new ZkClient(EnvUtils.getZKServerList(), 15000, 15000);
            zkClient.createPersistent(GlobalConstant.PARTITIONING_PATHS, true);
            zkClient.writeData(GlobalConstant.PARTITIONING_PATHS, Integer.valueOf(args[0]));
            zkClient.close();
        }
        // FrontLogSendUtil reads ZooKeeper's partition count as it initialises; without ZooKeeper
        // the count stays unset and the topic is chosen among 3.
        FrontLogSendUtil.getInstance();
        int partitions = FrontLogSendUtil.DEFAULT_PARTITIONINGS == null ? 3 : FrontLogSendUtil.DEFAULT_PARTITIONINGS;
        // The suffix is the host address hash modulo the partition count, made non-negative: a
        // hash of -7 with 3 partitions gives -7 % 3 = -1, so the suffix is 1.
        String topic = GlobalConstant.CLEINT_TOPIC + "_" + Math.abs(IPAddressUtils.getServerAddress().hashCode() % partitions);

        ActiveMQConnectionFactory factory = new ActiveMQConnectionFactory(
                System.getProperty(MonitorConstants.PROP_KEY_BROKER, "vm://localhost?broker.persistent=false"));
        // ActiveMQ deserialises ObjectMessage bodies only from trusted packages: java.util for the
        // list and the dto package for ClientBizLog.
        factory.setTrustedPackages(Arrays.asList("java.util", "com.calvatro.monitor.dto"));
        try (Connection connection = factory.createConnection()) {
            connection.start();
            Session session = connection.createSession(false, Session.AUTO_ACKNOWLEDGE);
            // The consumer is made before the send because a non-durable topic subscriber gets
            // only messages published after it exists.
            MessageConsumer consumer = session.createConsumer(session.createTopic(topic));
            FrontLogSendUtil.asyncSendClientBizLog(FrontLogUtil.createFrontLog("req-1", new Date(), new Date(), "/order/admit", "span-0"));
            // Waits up to 15 seconds; one ObjectMessage carries a list of ClientBizLog, which the
            // loop prints one by one.
            ObjectMessage message = (ObjectMessage) consumer.receive(15000);
            for (Object log : (List<?>) message.getObject()) {
                ClientBizLog clientBizLog = (ClientBizLog) log;
                System.out.println("front log on " + topic + " (" + partitions + " partitions): uniqReqId="
                        + clientBizLog.getUniqReqId() + ", url=" + clientBizLog.getUrl() + ", span=" + clientBizLog.getSpan());
            }
        }
        FrontLogSendUtil.destroy();
    }
}
