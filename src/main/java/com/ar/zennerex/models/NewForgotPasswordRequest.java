/*
 * Carries a single email value through a plain getter and setter.
 */
package com.ar.zennerex.models;

public class NewForgotPasswordRequest {

    String email;

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
