package com.calvatro.example;

import com.calvatro.common.context.ServiceParam;
import com.calvatro.common.context.UserContext;
import com.calvatro.common.plugin.PluginConstant;
import com.calvatro.common.plugin.PluginStrategy;
import com.calvatro.common.plugin.exception.P2PException;
import com.ibatis.sqlmap.client.SqlMapClient;
import com.calvatro.soa.InputDTO;

import java.util.HashMap;
import java.util.Map;

import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 * Uses the library as an application does, through example-context.xml, and prints each result.
 */
public class ExampleMain {

    public static void main(String[] args) throws Exception {
        try (ClassPathXmlApplicationContext context = new ClassPathXmlApplicationContext("example-context.xml")) {
            pluginLookup(context.getBean(PluginStrategy.class));
            processChain(context.getBean(OrderAdmitHandler.class));
            serviceAspect(context.getBean(DemoService.class));
            dbAspect(context.getBean(SqlMapClient.class));
        }
    }

    public static Map<String, String> providerArgs(String businessCode, String subBusinessCode, String businessType) {
        Map<String, String> args = new HashMap<String, String>();
        args.put(PluginConstant.MP_KEY_BUSINESS_CODE, businessCode);
        args.put(PluginConstant.MP_KEY_SUB_BUSINESS_CODE, subBusinessCode);
        args.put(PluginConstant.MP_KEY_BUSINESS_TYPE, businessType);
        return args;
    }

    public static Map<String, String> chainArgs(String businessCode, String chainCode, String admitNode) {
        Map<String, String> args = providerArgs(businessCode, null, "1");
        args.put(PluginConstant.MP_KEY_CHAIN_CODE, chainCode);
        args.put(PluginConstant.MP_KEY_CHAIN_ADMIT_NODE, admitNode);
        return args;
    }

    public static InputDTO<String> input(Long userId, String userIp, Long companyId, String traceTicket) {
        InputDTO<String> inputDTO = new InputDTO<String>();
        inputDTO.setUserid(userId);
        inputDTO.setUserIp(userIp);
        inputDTO.setCompanyId(companyId);
        inputDTO.setTraceTicket(traceTicket);
        return inputDTO;
    }

    static void pluginLookup(PluginStrategy strategy) {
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
        System.out.println("chain order-admit -> " + handler.executeProcess(input(42L, null, null, null)));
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
        System.out.println("inside the call: " + service.whoAmI(input(42L, "10.0.0.8", 7L, "ticket-42")));
        System.out.println("after the call: userId=" + UserContext.getUserId());
    }

    static void dbAspect(SqlMapClient sqlMapClient) throws Exception {
        ServiceParam user = new ServiceParam();
        user.setUserId(42L);
        user.setUserIp("10.0.0.8");
        user.setCompanyId(7L);
        UserContext.setCurrentUser(user);
        try {
            for (String name : new String[] {"alice", "bob"}) {
                UserPO po = new UserPO();
                po.setId("alice".equals(name) ? 1L : 2L);
                po.setName(name);
                sqlMapClient.insert("demo_user.insert", po);
                System.out.println("inserted " + sqlMapClient.queryForObject("demo_user.selectByPrimaryKey", po.getId()));
            }
            UserPO deleted = new UserPO();
            deleted.setId(2L);
            deleted.setName("bob");
            deleted.setIsDeleted(1);
            sqlMapClient.update("demo_user.updateByPrimaryKey", deleted);
            System.out.println("updated " + sqlMapClient.queryForObject("demo_user.selectByPrimaryKey", 2L));
            UserPOExample example = new UserPOExample();
            example.or().andNameEqualTo("alice");
            example.or().andNameEqualTo("bob");
            System.out.println("query alice or bob -> " + sqlMapClient.queryForList("demo_user.selectByExample", example));
        } finally {
            UserContext.remove();
        }
    }
}
