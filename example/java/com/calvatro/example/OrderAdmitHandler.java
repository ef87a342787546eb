/*
 * Walks the order admit chain from its enter node and passes a growing string through each step:
 * from "user 42", steps named a and then b give "a(user 42)" and then "b(a(user 42))". After each
 * step, the map's admit node takes the value now held under the sub-business-code key, so the next
 * lookup goes on from there.
 */
package com.calvatro.example;

import com.calvatro.common.plugin.PluginConstant;
import com.calvatro.common.plugin.exception.P2PException;
import com.calvatro.common.plugin.exception.P2PExceptionEnum;
import com.calvatro.common.plugin.processchain.P2PAbstractHandler;
import com.calvatro.soa.InputDTO;

import java.util.Map;

/**
 * Runs the order admit chain: each step's provider bean is found through getNextStepService,
 * until no step follows.
 */
public class OrderAdmitHandler extends P2PAbstractHandler<String, String> {

    @Override
    public String handleRequest(InputDTO<String> inputDTO) throws P2PException {
        Map<String, String> chainArgs = ExampleMain.chainArgs("order", "admit", PluginConstant.CHAIN_NODE_ENTER);
        String result = "user " + inputDTO.getUserid();
        while (true) {
            StepService step;
            try {
                step = getNextStepService(chainArgs);
            } catch (P2PException e) {
                // The step-not-defined code marks the end of the chain and returns what was built;
                // any other error code is rethrown to the caller.
                if (P2PExceptionEnum.P2P_COMMANDCHAIN_STEP_NOTDEFINED.getCode().equals(e.getErrorCode())) {
                    return result;
                }
                throw e;
            }
            result = step.handle(result);
            chainArgs.put(PluginConstant.MP_KEY_CHAIN_ADMIT_NODE, chainArgs.get(PluginConstant.MP_KEY_SUB_BUSINESS_CODE));
        }
    }
}
