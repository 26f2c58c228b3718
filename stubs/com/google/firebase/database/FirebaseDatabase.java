// Stand-in for the Firebase Realtime Database client: the whole tree is a JSON object read once
// from the file named by the system property "firebase.database.file" (no property: empty tree).
package com.google.firebase.database;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

public class FirebaseDatabase {

    private static FirebaseDatabase instance;

    final JsonObject root;
    // Set when the file could not be read; listeners then get onCancelled.
    final DatabaseError error;

    private FirebaseDatabase(JsonObject root, DatabaseError error) {
        this.root = root;
        this.error = error;
    }

    public static synchronized FirebaseDatabase getInstance() {
        if (instance == null) {
            instance = load(System.getProperty("firebase.database.file"));
        }
        return instance;
    }

    private static FirebaseDatabase load(String fileName) {
        if (fileName == null) {
            return new FirebaseDatabase(new JsonObject(), null);
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(fileName), StandardCharsets.UTF_8)) {
            return new FirebaseDatabase(JsonParser.parseReader(reader).getAsJsonObject(), null);
        } catch (IOException | RuntimeException e) {
            return new FirebaseDatabase(new JsonObject(), new DatabaseError("Cannot read " + fileName, e));
        }
    }

    public DatabaseReference getReference() {
        return new DatabaseReference(this, new ArrayList<String>());
    }
}
