package com.obmeto.softpos.pinpad;

import navigation.ErrorHandler;
import app.gateway.JwtCertRepository;
import app.gateway.UiConsumer;
import pinpad.PinPadCompletionListener;
import app.pinpad.PinPadManager;
import app.pinpad.PinPadStateListener;
import app.pinpad.PinPadVisibilityAnimator;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.obmeto.toph.api.PublicKeyHolder;
import com.obmeto.toph.api.entity.ApiEntities;
import com.obmeto.toph.flow.payment.PinFragment;
import com.obmeto.toph.flow.payment.PinPresenter;
import com.obmeto.toph.flow.payment.PinViewsCompletionListener;
import com.obmeto.toph.flow.payment.PinViewsStateListener;
import com.obmeto.toph.utils.AppUtils;

import geometry.Polygon;

import keypad.PinPadCallback;
import keypad.PinPadController;

import pinkeys.PinKey;

import app.ui.BaseFragment;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;

import ru.melrano.taponphone.R;

import mapping.PaymentTypeMapper;

/**
 * Инкапсулирует логику пинпада
 */
public class PinPadView extends AppCompatImageView {

    public static final Float ALPHA_FULL = 1.0F;
    public static final Float ALPHA_HALF = 0.5F;

    public PinPadStateListener stateListener;
    public PinPadController controller;

    public PinPadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        PinPadCallback callback = new PinPadCallback() {};
        controller = new PinPadController(context, callback);
        setImageResource(R.drawable.toph_ic_pinpad);
        PinPadStateListener listener = stateListener;
        if (listener != null) {
            PinFragment.PinViews views = ((PinViewsStateListener) listener).this$1;
            views.progressBar.setVisibility(0);
            views.actionText.setVisibility(0);
        }
    }

    /**
     * Fades the view between the two alpha values over 300 ms. PinPadVisibilityAnimator receives
     * the enabled flag and applies it around the animation.
     */
    public static void animateAlpha(PinPadView view, float startAlpha, float endAlpha, boolean enabled) {
        ObjectAnimator alphaAnimator = ObjectAnimator.ofFloat(view, "alpha", new float[]{startAlpha, endAlpha});

        alphaAnimator.setDuration(300);
        alphaAnimator.addListener(new PinPadVisibilityAnimator(view, enabled));
        alphaAnimator.start();
    }

    @Override
    public final void onLayout(boolean changed, int left, int top, int right, int bottom) {
        // Bounds are read only after super.onLayout, so getMeasuredWidth/Height reflect the new
        // size.
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            PinPadController controller = this.controller;
            if (controller != null) {
                int measuredWidth = getMeasuredWidth();
                int measuredHeight = getMeasuredHeight();
                int paddingTop = getPaddingTop();
                // The controller's key area excludes the top padding. For example, measured height
                // 600 and paddingTop 40 give a controller height of 560, with keys offset by 40.
                controller.width = measuredWidth;
                controller.paddingTop = paddingTop;
                controller.height = measuredHeight - paddingTop;
                // A layout change restores the keypad image, shows the hint and status views (0 is
                // View.VISIBLE) and resets the completion listener, so any partly entered PIN is
                // cleared.
                PinPadCallback callback = controller.callback;
                if (callback != null) {
                    PinPadView view = ((PinPadView$a) callback).this$0;
                    view.setImageResource(R.drawable.toph_ic_pinpad);
                    PinPadStateListener listener = view.stateListener;
                    if (listener != null) {
                        PinFragment.PinViews views = ((PinViewsStateListener) listener).this$1;
                        views.progressBar.setVisibility(0);
                        views.actionText.setVisibility(0);
                    }
                }
                PinPadCompletionListener completionListener = controller.listener;
                if (completionListener != null) {
                    ((PinViewsCompletionListener) completionListener).reset();
                }
            }
        }
    }

    @Override
    public final boolean onTouchEvent(MotionEvent event) {
        int action = event.getAction();
        // Action 1 is MotionEvent.ACTION_UP. A key fires on release, not on touch down.
        if (action == 1) {
            PinPadController controller = this.controller;
            if (controller != null) {
                int x = (int) event.getX();
                int y = (int) event.getY();
                // Once finished is set by submit, cancel or reset, further taps are ignored.
                if (!controller.finished) {
                    Iterator<PinKey> iterator = controller.keys.iterator();
                    PinKey key;
                    int inside;
                    do {
                        if (!iterator.hasNext()) {
                            return super.onTouchEvent(event);
                        }
                        key = iterator.next();
                        Polygon area = key.area;
                        // Ray casting over the four corners of the key area
                        inside = 0;
                        int previous = 3;
                        for (int current = 0; current < 4; current++) {
                            int[] ys = area.ys;
                            int currentY = ys[current];
                            int currentAbove = currentY > y ? 1 : 0;
                            int previousY = ys[previous];
                            // An edge is tested only when its endpoints lie on opposite sides of
                            // y. Then previousY != currentY, so the division below cannot divide
                            // by zero.
                            if (currentAbove != (previousY > y ? 1 : 0)) {
                                int[] xs = area.xs;
                                int previousX = xs[previous];
                                int currentX = xs[current];
                                // This is the edge's x at height y, in integer arithmetic. For
                                // corners (0,0),(10,0),(10,10),(0,10) and touch (5,5), the right
                                // edge gives 10, so 5 < 10 toggles. The left edge gives 0, which
                                // does not toggle, so inside = 1.
                                if (x < (y - currentY) * (previousX - currentX) / (previousY - currentY) + currentX) {
                                    inside ^= 1;
                                }
                            }
                            previous = current;
                        }
                    } while (inside == 0 || controller.listener == null);
                    controller.onKeyPressed();
                    // Gives a 50 ms haptic tick per accepted key unless vibration is disabled.
                    if (!controller.vibrationDisabled) {
                        controller.vibrator.vibrate(50L);
                    }
                    // Mapped type 0 appends a digit, 1 submits the PIN, 2 closes the screen and 3
                    // resets the entry.
                    int type = PaymentTypeMapper.ordinal(key.type);
                    ArrayList enteredDigits = controller.enteredDigits;
                    if (type != 0) {
                        PinPadCallback callback = controller.callback;
                        if (type != 1) {
                            if (type != 2) {
                                if (type == 3) {
                                    controller.finished = true;
                                    if (callback != null) {
                                        PinPadView view = ((PinPadView$a) callback).this$0;
                                        view.setImageResource(R.drawable.toph_ic_pinpad);
                                        PinPadStateListener listener = view.stateListener;
                                        if (listener != null) {
                                            PinFragment.PinViews views = ((PinViewsStateListener) listener).this$1;
                                            views.progressBar.setVisibility(0);
                                            views.actionText.setVisibility(0);
                                        }
                                    }
                                    ((PinViewsCompletionListener) controller.listener).reset();
                                }
                            } else {
                                controller.finished = true;
                                BaseFragment fragment = ((PinViewsCompletionListener) controller.listener).this$1.this$0;
                                fragment.navigator.close();
                            }
                        } else {
                            controller.finished = true;
                            PinPadCompletionListener completionListener = controller.listener;
                            // The entered digit byte arrays are sent in the order they were
                            // pressed.
                            byte[][] pinBlocks = (byte[][]) enteredDigits.toArray(new byte[0][]);
                            PinPresenter presenter = ((PinViewsCompletionListener) completionListener).this$1.this$0.presenter;
                            String token = presenter.tokenProvider.getToken();
                            String trxRef = presenter.trxRef;
                            JwtCertRepository repository = presenter.repository;
                            // The public key is fetched first only if none is held. andThen makes
                            // the completion request wait for that refresh.
                            Completable completable = (((PublicKeyHolder) repository.keyHolder).publicKey == null
                                    ? repository.refreshKey() : Completable.complete()).doOnError(new UiConsumer(repository, 0));
                            String url = repository.baseUrl + "v4/sessions/{trxRef}/complete";
                            String path;
                            try {
                                // trxRef is URL-encoded so characters such as '/' or '?' in it
                                // cannot change the request path.
                                path = url.replace("{trxRef}", URLEncoder.encode(trxRef, "UTF-8"));
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                                path = "";
                            }
                            String authHeader = AppUtils.authHeader(token);
                            ApiEntities.CompletePINSessionRequest request = new ApiEntities.CompletePINSessionRequest(pinBlocks);
                            Boolean result = Boolean.TRUE;
                            // Network work runs on the io scheduler and results are delivered on
                            // the main thread. The disposable is handed to the presenter so it can
                            // be released with it.
                            presenter.addSubscription(completable.andThen(repository.api.CompletePINSession(path, authHeader, request, result)
                                    .doOnError(new ErrorHandler(repository, 2))).subscribeOn(Schedulers.io())
                                    .observeOn(AndroidSchedulers.mainThread()).andThen(Single.just(result))
                                    .subscribe(new UiConsumer(presenter, 3), new ErrorHandler(presenter, 8)));
                            if (callback != null) {
                                PinPadView view = ((PinPadView$a) callback).this$0;
                                view.setImageResource(R.drawable.toph_ic_pinpad);
                                // While the request is pending, the keypad fades to half opacity
                                // and is passed enabled=false, and the status shows the processing
                                // text.
                                animateAlpha(view, ALPHA_FULL, PinPadView.ALPHA_HALF, false);
                                PinPadStateListener listener = view.stateListener;
                                if (listener != null) {
                                    PinFragment.PinViews views = ((PinViewsStateListener) listener).this$1;
                                    views.actionText.setVisibility(0);
                                    views.progressBar.setVisibility(0);
                                    views.actionText.setText(R.string.pin_code_processing);
                                }
                            }
                        }
                    } else {
                        enteredDigits.add(key.value);
                        // Advances the entry indicator by one position per digit.
                        controller.showIndicator(controller.indicator.next());
                    }
                }
            }
        }

        return super.onTouchEvent(event);
    }

    public PinPadManager getPinPadManager() {
        return controller;
    }

    public void setOnPinPadViewStateListener(PinPadStateListener stateListener) {
        this.stateListener = stateListener;
    }
}
