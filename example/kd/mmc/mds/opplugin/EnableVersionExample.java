// Does the host's part for MdsPlanDataEnableVersionOp. Call it after the build with an operation key and
// records of the form ENTITY=FLAG: java -cp target/classes kd.mmc.mds.opplugin.EnableVersionExample enableversion plandata=false
package kd.mmc.mds.opplugin;

import java.util.Arrays;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectType;
import kd.bos.entity.plugin.PreparePropertysEventArgs;
import kd.bos.entity.plugin.args.AfterOperationArgs;
import kd.bos.entity.plugin.args.EndOperationTransactionArgs;
import kd.bos.exception.KDBizException;
import kd.bos.servicehelper.operation.OperationServiceHelper;

/**
 * Runs the plugin's hooks outside the host on records given as arguments, then prints the prepared
 * field keys and what OperationServiceHelper.STORE holds.
 */
public class EnableVersionExample {
    public static void main(String[] args) {
        MdsPlanDataEnableVersionOp op = new MdsPlanDataEnableVersionOp();
        PreparePropertysEventArgs prepare = new PreparePropertysEventArgs();
        op.onPreparePropertys(prepare);
        System.out.println("fields: " + prepare.getFieldKeys());
        try {
            // args[0] is the operation key and the rest are records; with no arguments this throws
            // ArrayIndexOutOfBoundsException.
            run(op, args[0], Arrays.copyOfRange(args, 1, args.length));
        } catch (KDBizException e) {
            // Only KDBizException is reported; exiting with status 1 skips the STORE printout.
            System.out.println("error: " + e.getMessage());
            System.exit(1);
        }
        // One line per saved record, e.g. "plandata enableversion=true".
        OperationServiceHelper.STORE.forEach((entity, saved) -> saved.forEach(
                record -> System.out.println(entity + " enableversion=" + record.getBoolean("enableversion"))));
    }

    /**
     * Each "ENTITY=FLAG" string gives one record, e.g. "plandata=false" gives type plandata with
     * enableversion false; Boolean.valueOf is true only for "true" in any case, and a string
     * without "=" throws at record[1].
     */
    static void run(MdsPlanDataEnableVersionOp op, String operationKey, String... records) {
        DynamicObject[] entities = new DynamicObject[records.length];
        for (int i = 0; i < records.length; i++) {
            String[] record = records[i].split("=");
            entities[i] = new DynamicObject(new DynamicObjectType(record[0]));
            entities[i].set("enableversion", Boolean.valueOf(record[1]));
        }
        // The end-transaction hook runs before the after-transaction hook on the same array, so
        // the second sees what the first changed.
        op.endOperationTransaction(new EndOperationTransactionArgs(operationKey, entities));
        op.afterExecuteOperationTransaction(new AfterOperationArgs(entities));
    }
}
