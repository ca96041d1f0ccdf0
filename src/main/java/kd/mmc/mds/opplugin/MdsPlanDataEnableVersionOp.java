/*
 * Backs the "enableversion" and "cancleversion" operations on plan-data records by flipping each
 * record's enableversion flag and then persisting the records through a separate "save" operation.
 * Property preparation loads the flag, the linked fcvrnnum attributes, entry fields and the
 * helper-supplied entry and date keys onto the entities. The flag is changed in
 * endOperationTransaction, and afterExecuteOperationTransaction then saves the entities. When the
 * save fails, extractErrorMessage picks the most specific message available, and that message is
 * raised as a KDBizException.
 */
package kd.mmc.mds.opplugin;

import java.util.List;

import kd.bos.dataentity.OperateOption;
import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.resource.ResManager;
import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.AbstractOperationServicePlugIn;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.entity.validate.ValidateResult;
import kd.bos.entity.validate.ValidateResultCollection;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.operation.OperationServiceHelper;
import kd.mmc.mds.common.plandata.FCPlanDataHelper;

public class MdsPlanDataEnableVersionOp extends AbstractOperationServicePlugIn {
    @Override
    public void onPreparePropertys(PreparePropertysEventArgs e) {
        super.onPreparePropertys(e);
        // Only enableversion is read by this class's own code. The other keys are loaded so that
        // they are populated on the entities passed to the save operation.
        e.getFieldKeys().add("enableversion");
        e.getFieldKeys().add("fcvrnnum.number");
        e.getFieldKeys().add("fcvrnnum.id");
        e.getFieldKeys().add("fcvrnnum.number");
        e.getFieldKeys().add("invaldate");
        e.getFieldKeys().add("fcvrnnum.vertype");
        e.getFieldKeys().add("fcvrnnum.enable");
        e.getFieldKeys().add("fcvrnnum.status");
        e.getFieldKeys().add("fcvrnnum.minus");
        e.getFieldKeys().add("entryentity.material");
        e.getFieldKeys().add("entryentity.material.enable");
        e.getFieldKeys().add("entryentity.material.status");
        e.getFieldKeys().add("entryentity.material.number");
        e.getFieldKeys().add("entryentity.productmodel_p");
        e.getFieldKeys().add("entryentity.productmodel_p.enable");
        e.getFieldKeys().add("entryentity.productmodel_p.status");
        e.getFieldKeys().add("entryentity.productmodel_p.number");
        e.getFieldKeys().add("entryentity.prodorg");
        e.getFieldKeys().add("entryentity.childid");
        e.getFieldKeys().add("entryentity.auxproperty");
        e.getFieldKeys().add("entryentity.projectid");
        e.getFieldKeys().add("entryentity.planscope");
        e.getFieldKeys().add("entryentity.requiretypefield");
        e.getFieldKeys().add("entryentity.baseunit");
        e.getFieldKeys().add("entryentity.edituser");
        e.getFieldKeys().add("entryentity.editcreatedate");
        e.getFieldKeys().add("entryentity.entrymodifier");
        e.getFieldKeys().add("entryentity.editdate");
        e.getFieldKeys().add("entryentity.configid");
        // The helper's entry and date field keys are added in bulk, alongside the explicit list
        // above.
        e.getFieldKeys().addAll(FCPlanDataHelper.getEntryEntityFieldKeys());
        e.getFieldKeys().addAll(FCPlanDataHelper.getDateEntityFieldKeys());
    }

    @Override
    public void endOperationTransaction(EndOperationTransactionArgs e) {
        // The flag changes only when the operation key matches exactly and the current value
        // differs. Enabling an already enabled record, or running any other operation key, leaves
        // the record unchanged.
        super.endOperationTransaction(e);
        // 将enableversion设置为true/false
        // 获取当前 DynamicObject 对象数组
        for (DynamicObject dataEntity : e.getDataEntities()) {
            // 检查当前实体的 enableversion 字段值
            if (!dataEntity.getBoolean("enableversion") && e.getOperationKey().equals("enableversion")) {
                // 如果是 false 且是启用版本操作，则设置为 true
                dataEntity.set("enableversion", Boolean.TRUE);
            } else if (dataEntity.getBoolean("enableversion") && e.getOperationKey().equals("cancleversion")) {
                // 如果是 true 且是取消版本操作，则设置为 false
                dataEntity.set("enableversion", Boolean.FALSE);

            }
        }

    }


    @Override
    public void afterExecuteOperationTransaction(AfterOperationArgs e) {
        super.afterExecuteOperationTransaction(e);
        //保存数据
        OperateOption option = OperateOption.create();
        // The entity type name comes from the first entity. This requires at least one data
        // entity, and all entities must share that type, because they are saved in one call.
        OperationResult save = OperationServiceHelper.executeOperate("save",
                e.getDataEntities()[0].getDataEntityType().getName(), e.getDataEntities(), option);
        // Any failed save is reported as a KDBizException instead of being returned quietly.
        if (!save.isSuccess()) {
            throw new KDBizException(extractErrorMessage(save));
        }
    }

    /**
     * Messages are tried in a fixed order: first the first error of the first validation result,
     * then the operation result's own message, and finally a localized default text.
     */
    private String extractErrorMessage(OperationResult save) {
        // 从操作结果中先获取错误信息集合
        ValidateResultCollection validateResult = save.getValidateResult();
        if (validateResult != null) {
            List<ValidateResult> validateErrors = validateResult.getValidateErrors();
            if (validateErrors != null && !validateErrors.isEmpty()) {
                // 这里简化处理，只取第一个错误信息
                ValidateResult firstValidateError = validateErrors.get(0);
                // Each level is null-checked. A missing list, an empty list or a null element
                // moves on to the next fallback instead of throwing.
                if (firstValidateError != null) {
                    List<OperateErrorInfo> allErrorInfo = firstValidateError.getAllErrorInfo();
                    if (allErrorInfo != null && !allErrorInfo.isEmpty()) {
                        OperateErrorInfo firstError = allErrorInfo.get(0);
                        // An error entry whose message is null is skipped, so the operation-level
                        // message is used instead.
                        if (firstError != null && firstError.getMessage() != null) {
                            return firstError.getMessage();
                        }
                    }
                }
            }
        }

        // 如果以上没有获取到有效错误信息，看看操作结果本身是否有消息提示
        String message = save.getMessage();
        // An empty message counts as missing. In that case the default text, loaded under the key
        // MdsPlanDataEnableVersionOp_0 in mmc-mds-opplugin, is returned.
        if (message != null && !message.isEmpty()) {
            return message;
        }

        // 若都没有合适的错误信息，返回默认提示
        return ResManager.loadKDString("操作保存失败，未获取到具体错误信息", "MdsPlanDataEnableVersionOp_0",
                "mmc-mds-opplugin");
    }
}
