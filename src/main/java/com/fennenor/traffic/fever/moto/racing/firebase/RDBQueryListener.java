package com.fennenor.traffic.fever.moto.racing.firebase;

import com.fineboost.analytics.firebase.RealtimeDBQueryListener;

/**
 * 从realtime database中读取数据成功或失败的监听器
 */
public interface RDBQueryListener extends RealtimeDBQueryListener {
}
