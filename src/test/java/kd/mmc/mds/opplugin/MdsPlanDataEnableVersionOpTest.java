/*
 * Exercises the plugin through EnableVersionExample.run against the shared
 * OperationServiceHelper.STORE. It checks the prepared field keys and the flag stored for each
 * operation key. It also checks which message the KDBizException carries when the save fails.
 */
package kd.mmc.mds.opplugin;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.mockito.ArgumentMatchers.any;
import static org.mockito.Mockito.mockStatic;

import java.util.List;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.mockito.MockedStatic;

import kd.bos.entity.operate.result.OperateErrorInfo;
import kd.bos.entity.operate.result.OperationResult;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.validate.ValidateResult;
import kd.bos.entity.validate.ValidateResultCollection;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.operation.OperationServiceHelper;

class MdsPlanDataEnableVersionOpTest {
    @Test
    void preparesFlagAndHelperKeys() {
        PreparePropertysEventArgs e = new PreparePropertysEventArgs();
        new MdsPlanDataEnableVersionOp().onPreparePropertys(e);
        // containsAll lets the plugin add other keys in any order; only these five must be
        // present.
        assertTrue(e.getFieldKeys().containsAll(List.of("enableversion", "entryentity.seq", "entryentity.qty",
                "dateentity.date", "dateentity.qty")));
    }

    @Test
    void enableVersionSetsFlagAndSaves() {
        // Under "enableversion" both records are expected saved with true, whatever flag they came
        // in with.
        assertEquals(List.of(true, true), savedFlags("enableversion", "plandata=false", "plandata=true"));
    }

    @Test
    void cancelVersionClearsFlagAndOtherKeysLeaveIt() {
        // The key is spelled "cancleversion" here, and both records are expected to be cleared to
        // false.
        assertEquals(List.of(false, false), savedFlags("cancleversion", "plandata=true", "plandata=false"));
        // Any other key, such as "audit", is expected to keep the input flags true, false
        // unchanged.
        assertEquals(List.of(true, false), savedFlags("audit", "plandata=true", "plandata=false"));
    }

    @Test
    void failedSaveRaisesMostSpecificMessage() {
        // The test expects the plugin to save under "plandata", so OperationServiceHelper rejects
        // the "other" record and its error text becomes the exception message.
        assertEquals("other cannot be saved as plandata", assertThrows(KDBizException.class,
                () -> savedFlags("enableversion", "plandata=false", "other=false")).getMessage());
        // This error info has a null message, so the results below give the plugin no per-record
        // error text.
        ValidateResult error = new ValidateResult();
        error.getAllErrorInfo().add(new OperateErrorInfo(null));
        ValidateResultCollection errors = new ValidateResultCollection();
        errors.getValidateErrors().add(error);
        // Try-with-resources closes the static mock, so later calls reach the unmocked
        // executeOperate again.
        try (MockedStatic<OperationServiceHelper> helper = mockStatic(OperationServiceHelper.class)) {
            // Both mocked results hold one validate error and so fail; the first carries a result
            // message, the second an empty one.
            helper.when(() -> OperationServiceHelper.executeOperate(any(), any(), any(), any()))
                    .thenReturn(new OperationResult(errors, "保存失败"), new OperationResult(errors, ""));
            // The first call should surface the result's own message, and the second the fixed
            // fallback text used when neither error info nor message has text.
            for (String message : List.of("保存失败", "操作保存失败，未获取到具体错误信息")) {
                assertEquals(message, assertThrows(KDBizException.class,
                        () -> savedFlags("enableversion", "plandata=false")).getMessage());
            }
        }
    }

    /**
     * STORE is static and outlives each call, so it is cleared first; if nothing was saved under
     * "plandata", get returns null and the stream call throws NullPointerException.
     */
    private static List<Boolean> savedFlags(String operationKey, String... records) {
        OperationServiceHelper.STORE.clear();
        EnableVersionExample.run(new MdsPlanDataEnableVersionOp(), operationKey, records);
        return OperationServiceHelper.STORE.get("plandata").stream()
                .map(record -> record.getBoolean("enableversion")).collect(Collectors.toList());
    }
}
