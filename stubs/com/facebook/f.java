// Stand-in for the Facebook SDK's callback: success, cancel or error.
package com.facebook;

public interface f<T> {
	void a(T result);

	void a();

	void a(FacebookException exception);
}
