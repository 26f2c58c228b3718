// Stand-in for the Firebase Realtime Database error: tells why the data could not be read.
package com.google.firebase.database;

public class DatabaseError {

    private final String message;
    private final Throwable cause;

    DatabaseError(String message, Throwable cause) {
        this.message = message;
        this.cause = cause;
    }

    public Exception toException() {
        return new Exception(message, cause);
    }
}
