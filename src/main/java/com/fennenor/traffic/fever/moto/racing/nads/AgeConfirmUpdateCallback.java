/*
 * Runs when BaseAgent invokes the callback it was given on age confirmation: it logs when debug
 * logging is on, loads SelfAgent and NGAdsAgent data with the application, then starts NGAdsAgent
 * on the parent listener's activity.
 */
package com.fennenor.traffic.fever.moto.racing.nads;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.InfoUpdateCallback;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.adboost.SelfAgent;

class AgeConfirmUpdateCallback
  implements InfoUpdateCallback
{
  final AgeConfirmClickListener parent;
  
  AgeConfirmUpdateCallback(AgeConfirmClickListener parent)
  {
    this.parent = parent;
  }
  
  @Override
  public void onCall()
  {
    if (DLog.isDebug()) {
      DLog.d("call update data");
    }
    SelfAgent.initData(AppStart.mApp);
    NGAdsAgent.initData(AppStart.mApp);
    NGAdsAgent.onCreate(this.parent.activity);
  }
}
