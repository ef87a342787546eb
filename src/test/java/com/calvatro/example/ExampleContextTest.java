/*
 * Starts the example's Spring context and checks the library's parts through it: plugin lookup by
 * business arguments, a step chain walked from one step to the next, a service aspect that binds
 * the caller's user for one call, and a database aspect that fills audit fields and hides deleted
 * rows. The database test binds a user on the test thread and must remove it when done.
 */
package com.calvatro.example;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.calvatro.architecture.caddy.trace.session.OdySession;
import com.calvatro.common.context.UserContext;
import com.calvatro.common.plugin.PluginConstant;
import com.calvatro.common.plugin.PluginStrategy;
import com.calvatro.common.plugin.exception.P2PException;
import com.calvatro.common.utils.IPAddressUtils;
import com.ibatis.sqlmap.client.SqlMapClient;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.test.context.ContextConfiguration;
import org.springframework.test.context.junit4.SpringJUnit4ClassRunner;

/**
 * The library's Spring parts, wired by the example's own context.
 */
@RunWith(SpringJUnit4ClassRunner.class)
@ContextConfiguration("classpath:example-context.xml")
public class ExampleContextTest {

    @Autowired
    private PluginStrategy pluginStrategy;

    @Autowired
    private OrderAdmitHandler orderAdmitHandler;

    @Autowired
    private DemoService demoService;

    @Autowired
    private SqlMapClient sqlMapClient;

    @Autowired
    private StepService ossPicUploadService;

    @Autowired
    private StepService orderStepB;

    /**
     * A checked-exception form of Runnable, so lambdas that throw P2PException can be handed to
     * errorCode.
     */
    private interface P2PCall {
        void run() throws P2PException;
    }

    /**
     * Returns null when the call succeeds, otherwise the error code of the P2PException it threw.
     */
    private static String errorCode(P2PCall call) {
        try {
            call.run();
            return null;
        } catch (P2PException e) {
            return e.getErrorCode();
        }
    }

    @Test
    public void pluginLookupAnswersTheConfiguredBean() throws Exception {
        // Business code "oss_pic_upload" with version "1" resolves to the ossPicUploadService bean
        // itself.
        assertSame(ossPicUploadService, pluginStrategy.getStrategy(ExampleMain.providerArgs("oss0001", "oss_pic_upload", "1")));
        // An unknown business code and a known one that yields no bean fail with different codes,
        // p2p__00001 and p2p__00002.
        assertEquals("p2p__00001", errorCode(() -> pluginStrategy.getStrategy(ExampleMain.providerArgs("oss0001", "oss_unknown", "1"))));
        assertEquals("p2p__00002", errorCode(() -> pluginStrategy.getStrategy(ExampleMain.providerArgs("oss0001", "oss_video_upload", "1"))));
    }

    @Test
    public void processChainWalksEveryStep() throws Exception {
        // Steps a, b and c each wrap the result of the one before, so the output nests in reverse
        // order.
        assertEquals("stepC(stepB(stepA(user 42)))", orderAdmitHandler.executeProcess(ExampleMain.input(42L, null, null, null)));

        Map<String, String> args = ExampleMain.chainArgs("order", "admit", "a");
        // getNextStepService also writes the next step "b" into the arguments map it was given.
        assertSame(orderStepB, orderAdmitHandler.getNextStepService(args));
        assertEquals("b", args.get(PluginConstant.MP_KEY_SUB_BUSINESS_CODE));
        assertEquals("c", orderAdmitHandler.getNextHandlerByCurrent(ExampleMain.chainArgs("order", "admit", "b")).getNextStep());
        // A business with no chain fails with p2p__00100; asking for the step after "c", the last
        // one, fails with p2p__00101.
        assertEquals("p2p__00100", errorCode(() -> orderAdmitHandler.getNextHandlerByCurrent(ExampleMain.chainArgs("order", "refund", null))));
        assertEquals("p2p__00101", errorCode(() -> orderAdmitHandler.getNextHandlerByCurrent(ExampleMain.chainArgs("order", "admit", "c"))));
    }

    @Test
    public void serviceAspectBindsTheCallersUserForTheCallOnly() {
        // The ticket is cleared first, so the ticket in the result can only come from the input
        // the aspect reads.
        OdySession.setTraceTicket(null);

        assertEquals("userId=42, userIp=10.0.0.8, companyId=7, traceTicket=ticket-42",
                demoService.whoAmI(ExampleMain.input(42L, "10.0.0.8", 7L, "ticket-42")));
        // After the call the aspect has removed the user it bound, leaving nothing on the thread.
        assertNull(UserContext.getUser());
    }

    @Test
    public void dbAspectFillsAuditFieldsAndFiltersDeletedRows() throws Exception {
        ExampleMain.bindUser();
        try {
            UserPO alice = new UserPO();
            alice.setId(101L);
            alice.setName("alice");
            sqlMapClient.insert("demo_user.insert", alice);
            UserPO stored = (UserPO) sqlMapClient.queryForObject("demo_user.selectByPrimaryKey", 101L);
            // The insert fills isDeleted 0, isAvailable 1, versionNo 0, the creator's id and IP,
            // the company and the server address.
            assertEquals("0 1 0 42 10.0.0.8 7 " + IPAddressUtils.getServerAddress(), stored.getIsDeleted() + " " + stored.getIsAvailable() + " "
                    + stored.getVersionNo() + " " + stored.getCreateUserid() + " " + stored.getCreateUserip() + " "
                    + stored.getCompanyId() + " " + stored.getServerIp());
            assertNotNull(stored.getCreateTime());
            assertNotNull(stored.getUpdateTime());

            UserPO bob = new UserPO();
            bob.setId(102L);
            bob.setName("bob");
            bob.setCompanyId(99L);
            sqlMapClient.insert("demo_user.insert", bob);
            // A company already set on the object is kept, not replaced by the bound user's
            // company 7.
            assertEquals(Long.valueOf(99L), bob.getCompanyId());
            UserPO deleted = new UserPO();
            deleted.setId(102L);
            deleted.setName("bob");
            deleted.setIsDeleted(1);
            sqlMapClient.update("demo_user.updateByPrimaryKey", deleted);
            stored = (UserPO) sqlMapClient.queryForObject("demo_user.selectByPrimaryKey", 102L);
            assertEquals(Long.valueOf(42L), stored.getUpdateUserid());
            // The update time the aspect sets is written onto the caller's object as well as into
            // the row.
            assertEquals(deleted.getUpdateTime().getTime(), stored.getUpdateTime().getTime());

            UserPOExample example = new UserPOExample();
            example.or().andNameEqualTo("alice");
            example.or().andNameEqualTo("bob");
            List<?> found = sqlMapClient.queryForList("demo_user.selectByExample", example);
            // Bob was marked deleted, so only alice comes back although both OR groups match a
            // name.
            assertEquals(1, found.size());
            assertEquals("alice", ((UserPO) found.get(0)).getName());
            // The aspect added a condition to each OR group of the caller's example, so the second
            // group now holds two criteria.
            assertEquals(2, example.getOredCriteria().get(1).getCriteria().size());
        } finally {
            // Removing the user in finally keeps it from leaking into later tests run on the same
            // thread.
            UserContext.remove();
        }
    }
}
