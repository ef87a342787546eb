/*
 * Each method forwards to the HttpSession given to init, so init must come first: before it the
 * field is null and every call throws NullPointerException.
 */
package com.calvatro.common.context;

import javax.servlet.http.HttpSession;

/**
 * Per-thread holder of the servlet HttpSession; every call acts on the attached session.
 */
public class Session<V> implements ISession<V> {

    private HttpSession httpSession;

    @Override
    public void init(HttpSession httpSession) {
        this.httpSession = httpSession;
    }

    @Override
    public void setObject(String key, V value) {
        httpSession.setAttribute(key, value);
    }

    @SuppressWarnings("unchecked")
    @Override
    public V getObject(String key) {
        // The cast is unchecked because of erasure: a stored value of another type fails with
        // ClassCastException only where the caller uses it as V.
        return (V) httpSession.getAttribute(key);
    }

    @Override
    public void invalidate() {
        httpSession.invalidate();
    }

    @Override
    public String getId() {
        return httpSession.getId();
    }

    @Override
    public int getMaxInactiveInterval() {
        return httpSession.getMaxInactiveInterval();
    }
}
