/*
 * Pairs a name with a JSON object, both set once in the constructor.
 */
package unnamed;

import org.json.JSONObject;

public final class NamedJson {

    public final String name;

    public final JSONObject json;

    public NamedJson(String name, JSONObject value) {
        this.name = name;
        this.json = value;
    }
}
