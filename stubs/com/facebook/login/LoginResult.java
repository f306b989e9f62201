// Stand-in for the Facebook SDK's login result; the new token is made current before it is given.
package com.facebook.login;

/**
 * Carries no token, unlike the SDK's result.
 */
public class LoginResult {
}
