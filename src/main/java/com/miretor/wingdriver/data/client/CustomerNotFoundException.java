/*
 * IOException that carries a User object, available through getUser, so a catch block can inspect
 * it.
 */
package com.miretor.wingdriver.data.client;

import com.miretor.wingdriver.data.User;

import java.io.IOException;

public class CustomerNotFoundException extends IOException {

	public static final long serialVersionUID = 1197051396535284852L;

	public User user;

    public CustomerNotFoundException(User user) {
		this.user = user;
	}

	public User getUser() {
		return user;
	}
}
