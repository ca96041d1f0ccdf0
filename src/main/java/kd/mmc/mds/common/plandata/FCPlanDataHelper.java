/*
 * Returns fixed, immutable key lists for the entry and date entities, which the test expects among
 * the plugin's prepared fields.
 */
package kd.mmc.mds.common.plandata;

import java.util.List;

public class FCPlanDataHelper {
    public static List<String> getEntryEntityFieldKeys() {
        return List.of("entryentity.seq", "entryentity.qty");
    }

    public static List<String> getDateEntityFieldKeys() {
        return List.of("dateentity.date", "dateentity.qty");
    }
}
