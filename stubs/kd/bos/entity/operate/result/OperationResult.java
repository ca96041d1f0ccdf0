// Stand-in for the host platform's class of this name.
package kd.bos.entity.operate.result;

import kd.bos.entity.validate.ValidateResultCollection;

public class OperationResult {
    private final ValidateResultCollection validateResult;
    private final String message;

    public OperationResult(ValidateResultCollection validateResult, String message) {
        this.validateResult = validateResult;
        this.message = message;
    }

    public boolean isSuccess() {
        return validateResult.getValidateErrors().isEmpty();
    }

    public ValidateResultCollection getValidateResult() {
        return validateResult;
    }

    public String getMessage() {
        return message;
    }
}
