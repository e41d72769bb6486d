package com.fennenor.traffic.fever.moto.racing.adboost.listener;

/**
 * The two answers of the exit page: leave the game, or stay.
 */
public abstract class ExitListener {
    /**
     * Called when the exit page's yes button is pressed.
     */
    public abstract void onExit();

    /**
     * Called for the no button and also for back.
     */
    public abstract void onNo();
}
