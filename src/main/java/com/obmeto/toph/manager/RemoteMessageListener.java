package com.obmeto.toph.manager;

import app.security.RemoteCommand;
import app.security.RemoteCommandFilter;

public interface RemoteMessageListener extends RemoteCommandFilter
{
	boolean consumeMessage(AppRemoteMessage message);

	/**
	 * TophApp dispatches each remote message as a RemoteCommand; it reaches consumeMessage as the
	 * AppRemoteMessage of the same type and data.
	 */
	@Override
	default boolean accept(RemoteCommand command)
	{
		return consumeMessage(new AppRemoteMessage(command.type, command.data));
	}
}
