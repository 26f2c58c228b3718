// Stand-in for Firebase Remote Config: the values the config server would serve are read
// from the properties file named by the system property "firebase.remoteconfig.file", afresh at
// each getInstance(), as a new fetch would.
package com.google.firebase.remoteconfig;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class FirebaseRemoteConfig {

    private final Properties values = new Properties();

    private FirebaseRemoteConfig() {
        String fileName = System.getProperty("firebase.remoteconfig.file");
        if (fileName != null) {
            try (InputStream in = new FileInputStream(fileName)) {
                values.load(in);
            } catch (IOException e) {
                // No file: every key reads as false, as with no config served.
                values.clear();
            }
        }
    }

    public static FirebaseRemoteConfig getInstance() {
        return new FirebaseRemoteConfig();
    }

    // A key that is not there is false.
    public boolean getBoolean(String key) {
        return Boolean.parseBoolean(values.getProperty(key));
    }
}
