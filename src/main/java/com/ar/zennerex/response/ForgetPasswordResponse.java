package com.ar.zennerex.response;

/**
 * The same status and message as RegistrationResponse, under the name that the submit call uses.
 */
public class ForgetPasswordResponse extends RegistrationResponse {
}
