/*
 * Sends a transaction's signature image to the server and turns server errors into messages shown
 * by the fragment. transactionSignature encodes the bitmap on an io thread, moves to the main
 * thread, then passes the bytes to toPhBuilder.SetTransactionSignature. On completion,
 * view.transactionSignatureDone is called; errors go to the inherited onError. The subscription is
 * registered through addCompositeDisposable, so the base presenter holds it.
 */
package com.obmeto.toph.flow.payment;

import android.graphics.Bitmap;

import com.obmeto.toph.DisposablePresenter;
import com.obmeto.toph.R;
import com.obmeto.toph.api.ToPhBuilder;
import com.obmeto.toph.api.entity.HttpException;
import com.obmeto.toph.flow.MvpActivity;
import com.obmeto.toph.helper.MvpStub;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;

public class PaySignaturePresenter extends DisposablePresenter {

    private final PaySignatureFragment view;
    private final MvpStub mvpStub;
    private final ToPhBuilder toPhBuilder;

    public PaySignaturePresenter(PaySignatureFragment view, ToPhBuilder toPhBuilder, MvpStub mvpStub) {
        // Throws ClassCastException if the fragment's host activity is not an MvpActivity.
        super((MvpActivity) view.getActivity());
        this.view = view;
        this.mvpStub = mvpStub;
        this.toPhBuilder = toPhBuilder;
    }

    public void transactionSignature(String id, Bitmap bitmap) {
        addCompositeDisposable(
                Single.create((SingleEmitter<byte[]> emitter) -> {
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument of 100 has no effect; the whole
                    // encoded image is held in memory before upload.
                    bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
                    emitter.onSuccess(bos.toByteArray());
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMapCompletable(bytes -> toPhBuilder.SetTransactionSignature(mvpStub, id, bytes))
                        .subscribe(view::transactionSignatureDone, this::onError)
        );
    }

    @Override
    public void onHttpError(HttpException exception) {
        // Only 400, 403 and 404 get screen-specific messages; any other code, for example 500,
        // falls through to the base handler.
        switch (exception.getCode()) {
            case 400:
                view.transactionSignatureError(mvpActivity.getString(R.string.err_http_bad_request));
                break;
            case 403:
                view.transactionSignatureError(mvpActivity.getString(R.string.err_http_terminal_not_set));
                break;
            case 404:
                view.transactionSignatureError(mvpActivity.getString(R.string.err_http_transaction_not_found));
                break;
            default:
                super.onHttpError(exception);
        }
    }
}
