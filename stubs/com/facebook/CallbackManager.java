// Stand-in for the Facebook SDK's callback manager: hands a screen's result to the handler registered for its request code.
package com.facebook;

import android.app.Activity;
import android.content.Intent;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;
import java.util.function.Function;

public class CallbackManager {
	private final Map<Integer, BiConsumer<Integer, Intent>> handlers = new HashMap<Integer, BiConsumer<Integer, Intent>>();

	public static class Factory {
		public static CallbackManager create() {
			return new CallbackManager();
		}
	}

	// Registers the callback of the screen started with requestCode, in place of the one before.
	// RESULT_OK is success with what result makes of the screen's data (an error when it throws),
	// RESULT_CANCELED is cancel, and any other result an error.
	public <R> void register(int requestCode, FacebookCallback<R> callback, Function<Intent, R> result) {
		handlers.put(requestCode, (resultCode, data) -> {
			if (resultCode == Activity.RESULT_CANCELED) {
				callback.onCancel();
				return;
			}

			R success;
			try {
				if (resultCode != Activity.RESULT_OK) {
					throw new FacebookException("Screen result " + resultCode);
				}
				success = result.apply(data);
			}
			catch (FacebookException exception) {
				callback.onError(exception);
				return;
			}
			callback.onSuccess(success);
		});
	}

	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		BiConsumer<Integer, Intent> handler = handlers.get(requestCode);

		if (handler == null) {
			return false;
		}
		handler.accept(resultCode, data);
		return true;
	}
}
