// Stand-in for the host platform's class of this name.
package kd.bos.servicehelper.operation;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.validate.ValidateResult;
import kd.bos.entity.validate.ValidateResultCollection;

public class OperationServiceHelper {
    public static final Map<String, List<DynamicObject>> STORE = new HashMap<>();

    /**
     * This stub ignores operationKey, which the platform uses to choose the operation it runs, and
     * only checks type names before filling STORE.
     */
    public static OperationResult executeOperate(String operationKey, String entityName,
            DynamicObject[] dataEntities, OperateOption option) {
        ValidateResultCollection validateResult = new ValidateResultCollection();
        for (DynamicObject dataEntity : dataEntities) {
            String name = dataEntity.getDataEntityType().getName();
            if (!name.equals(entityName)) {
                ValidateResult error = new ValidateResult();
                error.getAllErrorInfo().add(new OperateErrorInfo(name + " cannot be saved as " + entityName));
                validateResult.getValidateErrors().add(error);
            }
        }
        if (validateResult.getValidateErrors().isEmpty()) {
            STORE.computeIfAbsent(entityName, k -> new ArrayList<>()).addAll(Arrays.asList(dataEntities));
        }
        return new OperationResult(validateResult, null);
    }
}
