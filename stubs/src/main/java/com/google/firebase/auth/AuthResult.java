package com.google.firebase.auth;

/**
 * Stands in for com.google.firebase.auth.AuthResult: what a sign-in gives.
 */
public interface AuthResult {
    FirebaseUser getUser();
}
