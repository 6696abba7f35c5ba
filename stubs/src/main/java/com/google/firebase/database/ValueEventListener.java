package com.google.firebase.database;

/**
 * Stands in for com.google.firebase.database.ValueEventListener.
 */
public interface ValueEventListener {
    void onDataChange(DataSnapshot dataSnapshot);

    void onCancelled(DatabaseError databaseError);
}
