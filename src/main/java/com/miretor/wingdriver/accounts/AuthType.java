/*
 * Lists the supported sign-in types; only EMAIL exists.
 */
package com.miretor.wingdriver.accounts;

public enum AuthType {

    EMAIL;

    AuthType() {
    }
}
