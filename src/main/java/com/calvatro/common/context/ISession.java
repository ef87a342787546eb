/*
 * Defines a session wrapper: init binds it to a servlet HttpSession, and then values are stored
 * and read by key.
 */
package com.calvatro.common.context;

import javax.servlet.http.HttpSession;

public interface ISession<V> {

    void init(HttpSession httpSession);

    void setObject(String key, V value);

    V getObject(String key);

    void invalidate();

    String getId();

    int getMaxInactiveInterval();
}
