/*
 * Same-package alias of the core plugin's GDPRListener; implementers supply agree and disagree.
 */
package com.fennenor.traffic.fever.moto.racing;

public interface GDPRListener extends com.fineboost.core.plugin.GDPRListener {
    @Override
    public void agree();

    @Override
    public void disagree();
}
