// Stand-in for the host platform's class of this name.
package kd.bos.dataentity.entity;

import java.util.HashMap;
import java.util.Map;

public class DynamicObject {
    private final DynamicObjectType type;
    private final Map<String, Object> values = new HashMap<>();

    public DynamicObject(DynamicObjectType type) {
        this.type = type;
    }

    public boolean getBoolean(String key) {
        return Boolean.TRUE.equals(values.get(key));
    }

    public void set(String key, Object value) {
        values.put(key, value);
    }

    public DynamicObjectType getDataEntityType() {
        return type;
    }
}
