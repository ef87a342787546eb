/*
 * Thread-bound holder for the current caller. It keeps a ServiceParam user, a user map keyed by
 * company and user id, and a locale. Static getters read the current user's fields and return null
 * when no user is set. Callers such as BaseServiceAspect set the user before work and must call
 * remove afterwards, because threads are reused.
 */
package com.calvatro.common.context;

import com.calvatro.common.utils.IPAddressUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import org.springframework.core.NamedThreadLocal;

public class UserContext {
    protected static final ThreadLocal<ServiceParam> USER_THREAD_LOCAL = new NamedThreadLocal<>("user");
    /**
     * Holds no map until something else sets one; the map branch in setCurrentUser only runs when
     * a map is already present.
     */
    protected static final ThreadLocal<Map<Object, ServiceParam>> USER_MAP_THREAD_LOCAL = new NamedThreadLocal<>("mapUser");
    protected static final ThreadLocal<Locale> LOCALE_THREAD_LOCAL = new NamedThreadLocal<Locale>("user locale") {

        @Override
        protected Locale initialValue() {
            // Each thread starts with the China locale until setUserLocale is called; remove does
            // not reset it.
            return Locale.CHINA;
        }
    };

    public static void setCurrentUser(ServiceParam serviceParam) {
        USER_THREAD_LOCAL.set(serviceParam);
        Map<Object, ServiceParam> mapServiceParams = UserContext.USER_MAP_THREAD_LOCAL.get();
        if (mapServiceParams != null) {
            final StringBuffer buffer = new StringBuffer();
            // Builds the key as prefix, then company id, then user id. For example, company 7 and
            // user 42 give "OPLATFORM_CURRENT_USER_742", and a null id appends "null".
            buffer.append(WebDefinitions.CURRENT_USER).append(serviceParam.getCompanyId()).append(serviceParam.getUserId());
            if (!mapServiceParams.containsKey(buffer.toString())) {
                // When the key is absent, the whole map is replaced by a new one holding only this
                // user, so earlier entries are dropped rather than kept.
                UserContext.USER_MAP_THREAD_LOCAL.set(new HashMap<Object, ServiceParam>() {

                    {
                        put(buffer.toString(), serviceParam);
                    }
                });
            }
        }
    }

    public static ServiceParam getUser() {
        return  USER_THREAD_LOCAL.get();
    }

    public static Long getUserId() {
        ServiceParam user = USER_THREAD_LOCAL.get();
        if (null != user) {
            return user.getUserId();
        }
        return null;
    }

    public static String getUserName() {
        ServiceParam user = USER_THREAD_LOCAL.get();
        if (null != user) {
            return user.getUserName();
        }
        return null;
    }

    public static String getUserIp() {
        ServiceParam sp = USER_THREAD_LOCAL.get();
        if(sp!=null){
            return sp.getUserIp();
        }
        return null;
    }



    /**
     * Not thread-bound: this is the server's own address, whether or not a user is set.
     */
    public static String getServerIp() {
        return IPAddressUtils.getServerAddress();
    }

    /**
     * 取当前登录用户的企业ID
     *
     * @return
     */
    public static Long getCompanyId() {
        ServiceParam sp = USER_THREAD_LOCAL.get();
        if(sp!=null){
            return sp.getCompanyId();
        }
        return null;
    }

    /**
     * @return
     * @desc 获取当前登录的用户的mac
     */
    public static String getMac() {
        ServiceParam user = USER_THREAD_LOCAL.get();
        if (null != user) {
            return user.getMac();
        }
        return null;
    }

    public static void setCurrentUserId(String userId) {
        // Writes the id into the thread's session wrapper, not into USER_THREAD_LOCAL, so
        // getUserId does not reflect it.
        SessionContext.getSession().setObject(WebDefinitions.CURRENT_USER, userId);
    }

    public static void setUserLocale(Locale locale) {
        UserContext.LOCALE_THREAD_LOCAL.set(locale);
    }

    public static Locale getUserLocale() {
        return UserContext.LOCALE_THREAD_LOCAL.get();
    }

    public static void remove() {
        USER_THREAD_LOCAL.remove();
        UserContext.USER_MAP_THREAD_LOCAL.remove();
    }
}
