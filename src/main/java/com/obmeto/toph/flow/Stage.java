/*
 * A presenter step with forward and back moves that can install itself on a presenter.
 */
package com.obmeto.toph.flow;

public abstract class Stage {
    protected void apply(StagefullPresenter stagefullPresenter) {
        stagefullPresenter.setStage(this);
    }

    public abstract void next();

    public abstract void prev();
}
