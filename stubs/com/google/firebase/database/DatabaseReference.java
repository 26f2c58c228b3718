// Stand-in for the Firebase Realtime Database reference: a path in the JSON tree.
package com.google.firebase.database;

import java.util.ArrayList;
import java.util.List;

public class DatabaseReference extends Query {

    DatabaseReference(FirebaseDatabase database, List<String> path) {
        super(database, path, null, null);
    }

    public DatabaseReference child(String key) {
        List<String> childPath = new ArrayList<String>(path);
        childPath.add(key);
        return new DatabaseReference(database, childPath);
    }
}
