package com.google.firebase.database;

/**
 * Stands in for com.google.firebase.database.DatabaseError. The in-memory database never refuses
 * a read, so none is ever made.
 */
public class DatabaseError {
    private DatabaseError() {
    }
}
