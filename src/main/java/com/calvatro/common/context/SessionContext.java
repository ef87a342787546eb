/*
 * Keeps one ISession wrapper per thread, created lazily on first access. setSession binds it to
 * the current HttpSession, and remove re-initialises it with null. Callers use getSession to reach
 * the current request's session data.
 */
package com.calvatro.common.context;

import javax.servlet.http.HttpSession;

import org.springframework.core.NamedThreadLocal;

public final class SessionContext {

    private static final NamedThreadLocal<ISession<Object>> SESSION_THREAD_LOCAL = new NamedThreadLocal<ISession<Object>>("SESSION") {

        @Override
        protected ISession<Object> initialValue() {
            // The first get on each thread creates a new Session; later calls on that thread
            // return the same object.
            return new Session<>();
        }
    };

    private SessionContext() {
    }

    public static ISession<Object> getSession() {
        return SESSION_THREAD_LOCAL.get();
    }

    public static void setSession(HttpSession session) {
        SESSION_THREAD_LOCAL.get().init(session);
    }

    public static void remove() {
        // The wrapper itself stays in the thread local; only its binding is reset, by passing null
        // to init.
        SESSION_THREAD_LOCAL.get().init(null);
    }


    public static void invalidateSession() {
        SESSION_THREAD_LOCAL.get().invalidate();
    }

}
