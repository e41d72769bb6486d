package com.fennenor.traffic.fever.moto.racing.adboost.listener;

/**
 * Told when the user taps the icon ad.
 */
public interface IconClickListener {
    /**
     * Taps are reported only while this listener is set on the view.
     */
    void onIconClick();
}
