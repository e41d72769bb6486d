/*
 * Receives lifecycle callbacks from ad adapters, logs each one in debug builds, and turns most of
 * them into analytics events through AdEvent. Every handler takes a null ad by logging an error
 * instead of reporting. Init, load, fetched, failed, show, click and close become events, while
 * view, view end and both reward callbacks only log. Records whose name matches the literal in
 * reportEvent are never forwarded.
 */
package com.fennenor.traffic.fever.moto.racing.nads.listener;

import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.ads.model.AdBase;
import com.fennenor.traffic.fever.moto.racing.nads.util.AdEvent;

public class AdsListener {
   public void onAdInit(AdBase base) {
      if(base == null) {
         DLog.e("ad is null!");
      } else {
         if(DLog.isDebug()) {
            DLog.d("AdsListener", "onAdInit", base.name, base.type, null, "init ad, id==>" + base.adId);
         }

         this.reportEvent(base, "init");
      }
   }

   public void onAdStartLoad(AdBase base) {
      if(base == null) {
         DLog.e("ad is null!");
      } else {
         if(DLog.isDebug()) {
            DLog.d("AdsListener", "onAdStartLoad", base.name, base.type, null, "load ad, id = " + base.adId);
         }

         this.reportEvent(base, "load");
      }
   }

   public void onAdLoadSucceeded(AdBase base) {
      if(base == null) {
         DLog.e("ad is null!");
      } else {
         if(DLog.isDebug()) {
            DLog.d("AdsListener", "onAdLoadSucceeded", base.name, base.type, null, "cache success!");
         }

         this.reportEvent(base, "fetched");
      }
   }

   /**
    * No-fill and errors share the "failed" event, so reports do not tell them apart.
    */
   public void onAdNoFound(AdBase base) {
      if(base == null) {
         DLog.e("ad is null!");
      } else {
         if(DLog.isDebug()) {
            DLog.d("AdsListener", "onAdNoFound", base.name, base.type, null, "no filled!");
         }

         this.reportEvent(base, "failed");
      }
   }

   /**
    * The branches are checked in order. A non-null exception is logged with the message and
    * nothing is reported, even when base is set. Only an exception-free error with a record
    * becomes a "failed" event, and a null base with no exception logs "ad is null!". For example,
    * VungleVideo always passes null for e, so its errors are reported.
    */
   public void onAdError(AdBase base, String message, Exception e) {
      if(e != null) {
         DLog.e(message, e);
      } else if(base != null) {
         if(DLog.isDebug()) {
            DLog.d("AdsListener", "onAdError", base.name, base.type, null, "error:" + message);
         }

         this.reportEvent(base, "failed");
      } else {
         DLog.e("ad is null!");
      }

   }

   public void onAdShow(AdBase base) {
      if(base == null) {
         DLog.e("ad is null!");
      } else {
         if(DLog.isDebug()) {
            // From here on the log includes base.page, which show sets on the record before
            // playback, so these messages name the screen.
            DLog.d("AdsListener", "onAdShow", base.name, base.type, base.page, "ad show!");
         }

         this.reportEvent(base, "show");
      }
   }

   /**
    * Only logs; no event is reported for a view.
    */
   public void onAdView(AdBase base) {
      if(base == null) {
         DLog.e("ad is null!");
      } else {
         if(DLog.isDebug()) {
            DLog.d("AdsListener", "onAdView", base.name, base.type, base.page, "ad view!");
         }

      }
   }

   public void onAdClicked(AdBase base) {
      if(base == null) {
         DLog.e("ad is null!");
      } else {
         if(DLog.isDebug()) {
            DLog.d("AdsListener", "onAdClicked", base.name, base.type, base.page, "ad clicked!");
         }

         this.reportEvent(base, "click");
      }
   }

   /**
    * Only logs; no event is reported when viewing ends.
    */
   public void onAdViewEnd(AdBase base) {
      if(base == null) {
         DLog.e("ad is null!");
      } else {
         if(DLog.isDebug()) {
            DLog.d("AdsListener", "onAdViewEnd", base.name, base.type, base.page, "view end!");
         }

      }
   }

   public void onAdClosed(AdBase base) {
      if(base == null) {
         DLog.e("ad is null!");
      } else {
         if(DLog.isDebug()) {
            DLog.d("AdsListener", "onAdClosed", base.name, base.type, base.page, "ad closed!");
         }

         this.reportEvent(base, "close");
      }
   }

   /**
    * Reward callbacks only log; the balance in the overload below is used just in the debug
    * message.
    */
   public void onRewarded(AdBase base) {
      if(base == null) {
         DLog.e("ad is null!");
      } else {
         if(DLog.isDebug()) {
            DLog.d("AdsListener", "onRewarded", base.name, base.type, base.page, "ad rewarded!");
         }

      }
   }

   public void onRewarded(AdBase base, int balance) {
      if(base == null) {
         DLog.e("ad is null!");
      } else {
         if(DLog.isDebug()) {
            DLog.d("AdsListener", "onRewarded", base.name, base.type, base.page, "balance: " + balance);
         }

      }
   }

   /**
    * base must be non-null, and every caller checks this first. Events for a record whose name
    * equals the literal below are dropped; all others go to AdEvent.event under the given event
    * name.
    */
   private void reportEvent(AdBase base, String event) {
      if(!"fineadboost".equals(base.name)) {
         AdEvent.event(base, event);
      }

   }
}
