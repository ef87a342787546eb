/*
 * A mutable bean with five fields; UserContext keeps one for each thread, and its getters return
 * these fields, as UserContextTest checks for id, name, company and mac.
 */
package com.calvatro.common.context;

/**
 * The user bound to a thread by UserContext.
 */
public class ServiceParam {

    private Long userId;

    private String userName;

    /**
     * ContextUtils.fullFillWithContext puts this value under both the create and the update user
     * IP keys, as UserContextTest shows.
     */
    private String userIp;

    private Long companyId;

    private String mac;

    public Long getUserId() {
        return userId;
    }

    public void setUserId(Long userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserIp() {
        return userIp;
    }

    public void setUserIp(String userIp) {
        this.userIp = userIp;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getMac() {
        return mac;
    }

    public void setMac(String mac) {
        this.mac = mac;
    }
}
