/*
 * Pairs a java.util.Observable with an arbitrary payload so both travel as one value; data is
 * typed as Object, so readers must cast it to the expected type.
 */
package com.mm.michat.chat.bean;

import java.util.Observable;

public class NewMessageBean {
	public Observable observable;
	public Object data;

	public Object getData() {
		return data;
	}

	public Observable getObservable() {
		return observable;
	}

	public void setData(Object data) {
		this.data = data;
	}

	public void setObservable(Observable observable) {
		this.observable = observable;
	}
}
