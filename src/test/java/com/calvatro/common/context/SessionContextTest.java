/*
 * Binds a MockHttpSession to the thread through SessionContext and checks that reads and writes
 * reach that session: the user id set through UserContext lands as the CURRENT_USER attribute, and
 * the id, the inactive interval and invalidation pass through.
 */
package com.calvatro.common.context;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.springframework.mock.web.MockHttpSession;

public class SessionContextTest {

    @Test
    public void actsOnTheAttachedHttpSession() {
        MockHttpSession httpSession = new MockHttpSession();
        httpSession.setMaxInactiveInterval(600);
        SessionContext.setSession(httpSession);

        UserContext.setCurrentUserId("42");
        assertEquals("42", httpSession.getAttribute(WebDefinitions.CURRENT_USER));
        assertEquals("42", SessionContext.getSession().getObject(WebDefinitions.CURRENT_USER));
        assertEquals(httpSession.getId(), SessionContext.getSession().getId());
        assertEquals(600, SessionContext.getSession().getMaxInactiveInterval());

        SessionContext.invalidateSession();
        assertTrue(httpSession.isInvalid());
        // Unbinds the session so it does not carry over into later tests on this thread.
        SessionContext.remove();
    }
}
