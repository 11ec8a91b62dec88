/*
 * Posts a review with the terminal id and session token through an Rx chain, then suspends until
 * the shared store yields a result and emits it to the collector.
 */
package api.review

import com.obmeto.toph.api.StringQueryMapper
import com.obmeto.toph.api.entity.toRq
import io.reactivex.schedulers.Schedulers
import model.Review
import kotlinx.coroutines.flow.FlowCollector
import navigation.ErrorHandler

class SendReviewCoroutine(
    private val parent: AppDependencies,
    private val review: Review,
) {
    suspend operator fun invoke(collector: FlowCollector<Boolean>) {
        val client = parent.toPhBuilder
        val bank = parent.mvpStub
        val info = bank.terminalDetails
        val id = info?.terminalId ?: "0"
        val rq = review.toRq(parent.context, id)
        val token = bank.getSessionToken()
        val call = client.postReview(client.gson.toJson(rq))
        val chunk = call.flatMap(StringQueryMapper(client, token, 1))
        // Subscription returns immediately; the emitted value comes from parent.store, not from
        // this chain.
        chunk.observeOn(Schedulers.io()).subscribe(ErrorHandler(parent, 1), ActionConsumer(parent, 0))
        // Failures are rethrown and null throws, so only non-null values are emitted.
        collector.emit(parent.store.awaitResult().getOrThrow() ?: throw Exception())
    }
}
