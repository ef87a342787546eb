package com.calvatro.common.context;

import javax.servlet.http.HttpSession;

/**
 * Per-thread session holder used by SessionContext; init attaches the servlet HttpSession, and
 * init(null) detaches it.
 */
public interface ISession<V> {

    void init(HttpSession paramHttpSession);

    void setObject(String paramString, V paramV);

    V getObject(String paramString);

    void invalidate();

    String getId();

    int getMaxInactiveInterval();
}
