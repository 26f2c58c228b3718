// Stand-in for the Firebase Realtime Database query: a path in the JSON tree, optionally filtered
// by orderByChild(key).equalTo(value). Listeners are answered on the main thread after the call
// returns, as the real client does.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.List;
import java.util.Map;

public class Query {

    final FirebaseDatabase database;
    final List<String> path;
    private final String orderBy;
    private final JsonPrimitive equalTo;

    Query(FirebaseDatabase database, List<String> path, String orderBy, JsonPrimitive equalTo) {
        this.database = database;
        this.path = path;
        this.orderBy = orderBy;
        this.equalTo = equalTo;
    }

    public Query orderByChild(String key) {
        return new Query(database, path, key, equalTo);
    }

    public Query equalTo(boolean value) {
        return new Query(database, path, orderBy, new JsonPrimitive(value));
    }

    // The tree never changes here, so a lasting listener is answered once, like a single one.
    public void addValueEventListener(ValueEventListener listener) {
        answer(listener);
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        answer(listener);
    }

    // No lasting listener is kept, as the tree never changes, so there is none to remove.
    public void removeEventListener(ValueEventListener listener) {
    }

    private void answer(final ValueEventListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (database.error != null) {
                    listener.onCancelled(database.error);
                } else {
                    listener.onDataChange(new DataSnapshot(select()));
                }
            }
        });
    }

    private JsonElement select() {
        JsonElement node = database.root;
        for (String key : path) {
            node = node != null && node.isJsonObject() ? node.getAsJsonObject().get(key) : null;
        }
        if (orderBy == null || equalTo == null || node == null || !node.isJsonObject()) {
            return node;
        }
        // Keeps, in file order, the children whose orderBy child equals the value.
        JsonObject kept = new JsonObject();
        for (Map.Entry<String, JsonElement> child : node.getAsJsonObject().entrySet()) {
            JsonElement value = child.getValue().isJsonObject()
                    ? child.getValue().getAsJsonObject().get(orderBy) : null;
            if (equalTo.equals(value)) {
                kept.add(child.getKey(), child.getValue());
            }
        }
        return kept;
    }
}
