package unnamed;

import java.util.function.Predicate;

import org.json.JSONObject;

/** Kind 17: a history record that has not been saved yet. */
public final class CasePredicate implements Predicate<JSONObject> {
    public final int kind;

    public CasePredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public boolean test(JSONObject record) {
        return !record.optBoolean("saved");
    }
}
