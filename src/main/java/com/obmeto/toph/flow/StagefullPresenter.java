/*
 * A presenter that holds a current Stage, set by Stage.apply, and can be started.
 */
package com.obmeto.toph.flow;

public interface StagefullPresenter {
    void setStage(Stage stage);

    void start();
}
