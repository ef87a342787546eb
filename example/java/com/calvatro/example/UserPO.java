/*
 * Every field is a wrapper type, so a field that was never set or filled stays null rather than 0,
 * and toString prints it as null.
 */
package com.calvatro.example;

import java.util.Date;

/**
 * A row of demo_user with the audit fields that DBAspect fills.
 */
public class UserPO {

    /**
     * Key by which selectByPrimaryKey and updateByPrimaryKey find the row in ExampleMain.
     */
    private Long id;

    private String name;

    /**
     * ExampleMain sets 1 on bob's row to mark it deleted; UserPOExample can filter on this column
     * with andIsDeletedEqualTo.
     */
    private Integer isDeleted;

    private Integer isAvailable;

    private Integer versionNo;

    private Date createTime;

    private Date updateTime;

    private Long createUserid;

    private String createUserip;

    private Long companyId;

    private String serverIp;

    private Long updateUserid;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Integer getIsDeleted() {
        return isDeleted;
    }

    public void setIsDeleted(Integer isDeleted) {
        this.isDeleted = isDeleted;
    }

    public Integer getIsAvailable() {
        return isAvailable;
    }

    public void setIsAvailable(Integer isAvailable) {
        this.isAvailable = isAvailable;
    }

    public Integer getVersionNo() {
        return versionNo;
    }

    public void setVersionNo(Integer versionNo) {
        this.versionNo = versionNo;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public Date getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(Date updateTime) {
        this.updateTime = updateTime;
    }

    public Long getCreateUserid() {
        return createUserid;
    }

    public void setCreateUserid(Long createUserid) {
        this.createUserid = createUserid;
    }

    public String getCreateUserip() {
        return createUserip;
    }

    public void setCreateUserip(String createUserip) {
        this.createUserip = createUserip;
    }

    public Long getCompanyId() {
        return companyId;
    }

    public void setCompanyId(Long companyId) {
        this.companyId = companyId;
    }

    public String getServerIp() {
        return serverIp;
    }

    public void setServerIp(String serverIp) {
        this.serverIp = serverIp;
    }

    public Long getUpdateUserid() {
        return updateUserid;
    }

    public void setUpdateUserid(Long updateUserid) {
        this.updateUserid = updateUserid;
    }

    /**
     * Prints all twelve fields, nulls included, so the rows that ExampleMain prints after each
     * insert, update and query show every audit value.
     */
    @Override
    public String toString() {
        return "UserPO{id=" + id
                + ", name=" + name
                + ", isDeleted=" + isDeleted
                + ", isAvailable=" + isAvailable
                + ", versionNo=" + versionNo
                + ", createTime=" + createTime
                + ", updateTime=" + updateTime
                + ", createUserid=" + createUserid
                + ", createUserip=" + createUserip
                + ", companyId=" + companyId
                + ", serverIp=" + serverIp
                + ", updateUserid=" + updateUserid
                + "}";
    }
}
