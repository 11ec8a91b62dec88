/*
 * Lets listeners subscribe and unsubscribe, and takes in each incoming remote message.
 */
package com.obmeto.toph.manager;

public interface RemoteMessageController
{
	void rmSubscribe(RemoteMessageListener listener);

	void rmUnsubscribe(RemoteMessageListener listener);

	void rmUnsubscribeAll();

	void processRemoteMessage(AppRemoteMessage message);
}
