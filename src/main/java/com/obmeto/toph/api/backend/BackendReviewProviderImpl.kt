/*
 * Sends a review through the Rx-based backend call and turns the outcome into a Flow. The
 * subscription callbacks push a Result into a channel, and the flow suspends on receive until one
 * arrives. It then either emits the boolean or throws the failure.
 */
package com.obmeto.toph.api.backend

import android.content.Context
import by.melrano.review.data.BackendReviewProvider
import by.melrano.review.data.ReviewEntry
import com.obmeto.toph.api.ToPhBuilder
import com.obmeto.toph.api.entity.toRq
import com.obmeto.toph.helper.MvpStub
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class BackendReviewProviderImpl(
    private val context: Context,
    private val toPhBuilder : ToPhBuilder,
    private val mvpStub: MvpStub
) : BackendReviewProvider{

    private val channelReview = Channel<Result<Boolean>>()

    override fun sendReview(entry: ReviewEntry): Flow<Boolean> = flow {
        toPhBuilder.SendReview(
            entry.toRq(context, mvpStub.terminalDetails?.terminalId ?: "0"),
            mvpStub.attToken)
            .observeOn(Schedulers.io())
            .subscribe(
                { channelReview.trySend(Result.Companion.success(it))},
                { channelReview.trySend(Result.Companion.failure(it))}
            )
        val result = channelReview.receive()
        // A failed call rethrows the original error, and the bare Exception is only a fallback.
        if (!result.isSuccess) throw result.exceptionOrNull() ?: Exception()
        val terms = result.getOrNull() ?: throw Exception()
        emit(terms)
    }
}
