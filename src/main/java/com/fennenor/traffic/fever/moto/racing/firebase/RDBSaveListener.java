package com.fennenor.traffic.fever.moto.racing.firebase;

import com.fineboost.analytics.firebase.RealtimeDBSaveListener;

/**
 * 将数据保存到realtime database中成功或失败的监听器
 */
public interface RDBSaveListener extends RealtimeDBSaveListener {
}
