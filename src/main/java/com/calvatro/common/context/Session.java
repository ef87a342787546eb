package com.calvatro.common.context;

import javax.servlet.http.HttpSession;

/**
 * Per-thread holder of the servlet HttpSession; every call acts on the attached session.
 */
public class Session<V> implements ISession<V> {

    private HttpSession httpSession;

    @Override
    public void init(HttpSession paramHttpSession) {
        this.httpSession = paramHttpSession;
    }

    @Override
    public void setObject(String paramString, V paramV) {
        httpSession.setAttribute(paramString, paramV);
    }

    @SuppressWarnings("unchecked")
    @Override
    public V getObject(String paramString) {
        return (V) httpSession.getAttribute(paramString);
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
