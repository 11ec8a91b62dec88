/*
 * Abstract flow controller whose subclasses must report, through notExpired, whether they may
 * still be used.
 */
package com.obmeto.toph.flow;

import com.obmeto.toph.helper.MvpStub;

public abstract class FlowControllerWithExpiration extends FlowController {
    public FlowControllerWithExpiration(MvpActivity activity, MvpStub mvpStub) {
        super(activity, mvpStub);
    }

    public abstract boolean notExpired();
}
