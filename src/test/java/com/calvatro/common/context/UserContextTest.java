/*
 * Binds a ServiceParam through UserContext and checks that each getter returns its field. It also
 * checks that ContextUtils.fullFillWithContext fills the create and update user IP from the bound
 * user and the server IP from this host, and that after remove no user or user IP is left.
 */
package com.calvatro.common.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.calvatro.common.utils.IPAddressUtils;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

public class UserContextTest {

    @Test
    public void bindsReadsAndRemovesTheCurrentUser() {
        ServiceParam user = new ServiceParam();
        user.setUserId(42L);
        user.setUserName("alice");
        user.setUserIp("10.1.2.3");
        user.setCompanyId(5L);
        user.setMac("aa:bb");
        UserContext.setCurrentUser(user);

        assertEquals(Long.valueOf(42L), UserContext.getUserId());
        assertEquals("alice", UserContext.getUserName());
        assertEquals(Long.valueOf(5L), UserContext.getCompanyId());
        assertEquals("aa:bb", UserContext.getMac());
        Map<String, Object> params = ContextUtils.fullFillWithContext(new HashMap<String, Object>());
        assertEquals("10.1.2.3", params.get(ContextUtils.KEY_CREATE_USER_IP));
        assertEquals("10.1.2.3", params.get(ContextUtils.KEY_UPDATE_UPSER_IP));
        assertEquals(IPAddressUtils.getServerAddress(), params.get(ContextUtils.KEY_SERVER_IP));

        UserContext.remove();
        assertNull(UserContext.getUser());
        assertNull(UserContext.getUserId());
        // With no user bound, the create user IP key gets no value.
        assertNull(ContextUtils.fullFillWithContext(new HashMap<String, Object>()).get(ContextUtils.KEY_CREATE_USER_IP));
    }
}
