// Stand-in for the Firebase Realtime Database listener: answered with the data, or with the error.
package com.google.firebase.database;

public interface ValueEventListener {

    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
