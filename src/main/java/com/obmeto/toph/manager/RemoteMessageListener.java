/*
 * Receives a message and returns whether the listener consumed it.
 */
package com.obmeto.toph.manager;

public interface RemoteMessageListener
{
	boolean consumeMessage(AppRemoteMessage message);
}
