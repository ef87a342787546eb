/*
 * Aspect advice that runs around service interface calls. Before a call, it copies the caller's
 * identity from each InputDTO argument into the thread-bound UserContext and fills in a missing
 * trace ticket. After the call, it clears the thread-bound user. The two advice methods are meant
 * to be paired: without doAfterInterface, a pooled thread would keep the previous caller's
 * identity.
 */
package com.calvatro.common.context;

import com.calvatro.architecture.caddy.trace.session.OdySession;
import com.calvatro.common.utils.log.LogUtils;
import com.calvatro.common.utils.string.StringUtil;
import com.calvatro.exception.AbstractGenericException;
import com.calvatro.soa.BeanUtils;
import com.calvatro.soa.InputDTO;

import org.aspectj.lang.JoinPoint;

public class BaseServiceAspect<T> {


    /**
     * 接口方法执行前 - 获取当前用户信息
     * @param joinPoint
     */
    public void doBeforeInterface(JoinPoint joinPoint) {
        Object[] objects = joinPoint.getArgs();
        try {

            // 获取传入的参数
            for (Object object : objects) {
                // A fresh ServiceParam is made per argument, so if several InputDTO arguments are
                // passed, the last one processed becomes the current user.
                ServiceParam serviceParam = new ServiceParam();
                if (object instanceof InputDTO) {
                    InputDTO<T> inputDTO = (InputDTO<T>)object;

                    BeanUtils.copyProperties(inputDTO, serviceParam);
                    // The user id, IP and company id are set explicitly after the bulk copy,
                    // taking the id from getUserid.
                    serviceParam.setUserId(inputDTO.getUserid());
                    serviceParam.setUserIp(inputDTO.getUserIp());
                    serviceParam.setCompanyId(inputDTO.getCompanyId());
                    UserContext.setCurrentUser(serviceParam);
                    // The trace ticket is only taken from the DTO when none is bound yet, so an
                    // existing ticket on this thread is kept.
                    if (StringUtil.isBlank(OdySession.getTraceTicket())) {
                        OdySession.setTraceTicket(inputDTO.getTraceTicket());
                    }

                }
            }
        } catch (Exception e) {
            // Any failure is logged and swallowed so the intercepted service method still runs,
            // possibly without a current user.
            LogUtils.getLogger(BaseServiceAspect.class).error(AbstractGenericException.getFullStaceTrace(e));
        }
    }

    /**
     * 接口方法执行后 - 清除相关user参数
     */
    public void doAfterInterface() {
        // Clears both the user and the user map thread locals; the locale thread local is not
        // reset here.
        UserContext.remove();
    }

}
