/*
 * Turns an Rx app-version request into a coroutine Flow of one ReleaseNote: the Rx callbacks
 * launch coroutines that send a note into a channel, and the flow body suspends on that channel
 * and emits what arrives.
 */
package com.obmeto.toph.service

import by.melrano.service.core.api.update.BackendUpdateServiceProvider
import by.melrano.service.core.update.model.ReleaseNote

import com.obmeto.toph.api.ToPhBuilder
import com.obmeto.toph.api.entity.toReleaseNote
import com.obmeto.toph.helper.MvpStub

import io.reactivex.schedulers.Schedulers

import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch

//класс для подключения back-end обновлений в Sber Service
class BackendUpdateProvider(
    private val toPhBuilder: ToPhBuilder,
    private val mvpStub: MvpStub
) : BackendUpdateServiceProvider, CoroutineScope {

    //канал для получения версии
    private val updateChannel = Channel<ReleaseNote>()

    override fun getVersion(): Flow<ReleaseNote> = flow {
        toPhBuilder.getAppVersion(mvpStub)
            .observeOn(Schedulers.io())
            .subscribe({
                // send suspends, so it needs a coroutine; the callback itself runs on an IO thread
                // because of observeOn.
                launch {
                    if (it.isNotEmpty()) {
                        updateChannel.send(it.first().toReleaseNote())
                    } else {
                        // An empty result still sends a fallback note, so the receive below is
                        // released.
                        updateChannel.send(ReleaseNote(44))
                    }
                }
            }, { e ->
                e.printStackTrace()
                launch {
                    updateChannel.send(ReleaseNote(44))
                }
            })
        // The channel has no buffer, so this receive and the launched send wait for each other.
        emit(updateChannel.receive())
    }

    /**
     * A new SupervisorJob is made on each access, and the empty handler swallows failures in
     * launched coroutines.
     */
    override val coroutineContext: CoroutineContext
        get() = SupervisorJob() + Dispatchers.Main + CoroutineExceptionHandler { _, _ -> }
}
