/*
 * AspectJ advice that runs before iBATIS SqlMapExecutor calls and fills audit columns on their
 * parameter objects. Before insert* calls it sets default flags, version, creator, company, server
 * and time fields. Before update* calls it finds the object being changed and sets the updater,
 * server and time fields. Before query* calls it adds an isDeleted-equals-0 condition to each
 * OR-group of Example criteria. Insert and update fill a field only while it is null, and a
 * reflection failure is logged per argument instead of being thrown.
 */
package com.calvatro.common.spring;

import com.calvatro.common.context.UserContext;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.exception.BusinessException;

import java.util.Date;
import java.util.List;
import java.util.Map;

import org.apache.commons.beanutils.MethodUtils;
import org.apache.commons.beanutils.PropertyUtils;
import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Before;

@Aspect
public class DBAspect {

    private final int DEFAULT_VERSION_NO = 0;
    /**
     * Used both as the insert default for isDeleted and as the value that queries filter isDeleted
     * on.
     */
    private final int DEFAULT_NOT_DELETED = 0;
    // 0:不可用 1:可用
    private final int DEFAULT_AVAILABLE = 1;

    @Before("execution(* com.ibatis.sqlmap.client.SqlMapExecutor.insert*(..))")
    public void insert(JoinPoint jp) throws BusinessException {
        if (jp.getArgs() == null) {
            return;
        }
        for (Object bean : jp.getArgs()) {
            // String arguments, such as statement ids, are skipped; every other argument is
            // treated as a row to fill.
            if (bean instanceof String) {
                continue;
            }
            try {
                // isDeleted, isAvailable, versionNo, createTime and updateTime are filled on a Map
                // and on a bean that has them; a bean lacking one skips that default only.
                boolean isMap = bean instanceof Map;
                // PropertyUtils reads and writes Map entries by key, so a Map missing the key
                // reads as null and gets the default. For other beans, isReadable guards against
                // properties they lack.
                if ((isMap || PropertyUtils.isReadable(bean, "isDeleted")) && PropertyUtils.getProperty(bean, "isDeleted") == null) {
                    PropertyUtils.setProperty(bean, "isDeleted", DEFAULT_NOT_DELETED);
                }

                // 如果bean中有createUserid属性,且createUserid属性没有被手动设置,则会被自动赋值为当前用户的userid
                if (PropertyUtils.isReadable(bean, "createUserid") && PropertyUtils.getProperty(bean, "createUserid") == null) {
                    PropertyUtils.setProperty(bean, "createUserid", UserContext.getUserId());
                }
                // 如果bean中有createUserip属性,且createUserip属性没有被手动设置,则会被自动赋值为当前用户的ip
                if (PropertyUtils.isReadable(bean, "createUserip") && PropertyUtils.getProperty(bean, "createUserip") == null) {
                    PropertyUtils.setProperty(bean, "createUserip", UserContext.getUserIp());
                }
                // 如果bean中有createUsername属性,且createUsername属性没有被手动设置,则会被自动赋值为当前用户的username
                if (PropertyUtils.isReadable(bean, "createUsername") && PropertyUtils.getProperty(bean, "createUsername") == null) {
                    PropertyUtils.setProperty(bean, "createUsername", UserContext.getUserName());
                }
                // 如果bean中有serverIp属性,且serverIp属性没有被手动设置,则会被自动赋值为当前服务器的ip
                if (PropertyUtils.isReadable(bean, "serverIp") && PropertyUtils.getProperty(bean, "serverIp") == null) {
                    PropertyUtils.setProperty(bean, "serverIp", UserContext.getServerIp());
                }
                // 如果有当前用户,且bean中有createUsermac属性并没有被手动设置,则会被自动赋值为当前用户的mac地址
                if (UserContext.getUser() != null && PropertyUtils.isReadable(bean, "createUsermac") && PropertyUtils.getProperty(bean, "createUsermac") == null) {
                    PropertyUtils.setProperty(bean, "createUsermac", UserContext.getUser().getMac());
                }
                // 如果bean中有companyId属性,且companyId属性没有被手动设置,则会被自动赋值为当前用户的公司id
                if (PropertyUtils.isReadable(bean, "companyId") && PropertyUtils.getProperty(bean, "companyId") == null) {
                    PropertyUtils.setProperty(bean, "companyId", UserContext.getCompanyId());
                }
                // bean中isAvailable属性没有被手动设置,则会被自动赋值为1
                if ((isMap || PropertyUtils.isReadable(bean, "isAvailable")) && PropertyUtils.getProperty(bean, "isAvailable") == null) {
                    PropertyUtils.setProperty(bean, "isAvailable", DEFAULT_AVAILABLE);
                }
                // bean中versionNo属性没有被手动设置,则会被自动赋值为0
                if ((isMap || PropertyUtils.isReadable(bean, "versionNo")) && PropertyUtils.getProperty(bean, "versionNo") == null) {
                    PropertyUtils.setProperty(bean, "versionNo", DEFAULT_VERSION_NO);
                }

                // bean中createTime属性没有被手动设置,则会被自动赋值
                if ((isMap || PropertyUtils.isReadable(bean, "createTime")) && PropertyUtils.getProperty(bean, "createTime") == null) {
                    // createTime and updateTime come from two separate Date instances, so they can
                    // differ by a millisecond.
                    PropertyUtils.setProperty(bean, "createTime", new Date());
                }
                // bean中updateTime属性没有被手动设置,则会被自动赋值
                if ((isMap || PropertyUtils.isReadable(bean, "updateTime")) && PropertyUtils.getProperty(bean, "updateTime") == null) {
                    PropertyUtils.setProperty(bean, "updateTime", new Date());
                }
            } catch (Exception e) {
                // An exception stops filling the remaining fields of this argument only; later
                // arguments are still processed and the insert itself goes ahead.
                LogUtils.getLogger(this.getClass()).error(e.getMessage(), e);
            }

        }
    }

    @Before("execution(* com.ibatis.sqlmap.client.SqlMapExecutor.update*(..))")
    public void update(JoinPoint jp) {
        if (jp.getArgs() == null) {
            return;
        }

        for (Object bean : jp.getArgs()) {
            if (bean instanceof String) {
                continue;
            }
            try {
                // 在参数中找到真正要被赋值的对象
                Object target = null;
                // The class name suffix decides the target. An UpdateByExampleParms wrapper gives
                // its record through getRecord, while classes ending in Example, PO or Map, such
                // as HashMap, are used as they are. Any other argument leaves target null and is
                // not filled.
                if (bean.getClass().getName().endsWith("UpdateByExampleParms")) {
                    // 带example的更新,要赋值的是其中的record
                    target = MethodUtils.invokeMethod(bean, "getRecord", null);
                } else if (bean.getClass().getName().endsWith("Example")) {
                    target = bean;
                } else if (bean.getClass().getName().endsWith("PO")) {
                    target = bean;
                } else if (bean.getClass().getName().endsWith("Map")) {
                    target = bean;
                }

                if (PropertyUtils.isReadable(target, "updateTime") && PropertyUtils.getProperty(target, "updateTime") == null) {
                    PropertyUtils.setProperty(target, "updateTime", new Date());
                }
                if (PropertyUtils.isReadable(target, "updateUserid") && PropertyUtils.getProperty(target, "updateUserid") == null) {
                    PropertyUtils.setProperty(target, "updateUserid", UserContext.getUserId());
                }
                if (PropertyUtils.isReadable(target, "updateUserip") && PropertyUtils.getProperty(target, "updateUserip") == null) {
                    PropertyUtils.setProperty(target, "updateUserip", UserContext.getUserIp());
                }
                if (PropertyUtils.isReadable(target, "updateUsername") && PropertyUtils.getProperty(target, "updateUsername") == null) {
                    PropertyUtils.setProperty(target, "updateUsername", UserContext.getUserName());
                }
                if (PropertyUtils.isReadable(target, "serverIp") && PropertyUtils.getProperty(target, "serverIp") == null) {
                    PropertyUtils.setProperty(target, "serverIp", UserContext.getServerIp());
                }
                if (UserContext.getUser() != null && PropertyUtils.isReadable(target, "updateUsermac") && PropertyUtils.getProperty(target, "updateUsermac") == null) {
                    PropertyUtils.setProperty(target, "updateUsermac", UserContext.getUser().getMac());
                }
            } catch (Exception e) {
                LogUtils.getLogger(this.getClass()).error("修改时报错：", e);

            }
        }
    }

    @Before("execution(* com.ibatis.sqlmap.client.SqlMapExecutor.query*(..))")
    public void queryForDeleteIs(JoinPoint jp) {
        if (jp.getArgs() == null) {
            return;
        }
        // String arguments are not skipped here; their class name lacks Example, so no condition
        // is added.
        for (Object bean : jp.getArgs()) {
            try {
                // contains is used rather than endsWith, so any class with Example in its name is
                // treated as a criteria holder. Its oredCriteria groups each get the condition.
                // With groups (a=1) OR (b=2), the query becomes (a=1 AND isDeleted=0) OR (b=2 AND
                // isDeleted=0).
                if (bean.getClass().getName().contains("Example")) {
                    List oredCriterias = (List) PropertyUtils.getProperty(bean, "oredCriteria");
                    if (oredCriterias != null && oredCriterias.size() > 0) {
                        for (int i = 0; i < oredCriterias.size(); i++) {
                            Object criterion = oredCriterias.get(i);
                            // 每组条件追加 isDeleted = 0
                            MethodUtils.invokeMethod(criterion, "andIsDeletedEqualTo", DEFAULT_NOT_DELETED);
                        }
                    }
                }
            } catch (Exception e) {
                LogUtils.getLogger(this).error("", e);
            }
        }

    }

}
