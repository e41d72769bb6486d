/*
 * Clickable text span that opens its URL from the given activity with an ACTION_VIEW intent and is
 * drawn without an underline.
 */
package com.fennenor.traffic.fever.moto.racing.nads;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.View;

class PrivacyPolicySpan
  extends ClickableSpan
{
  final AdManager manager;
  final String url;
  final Activity activity;
  
  PrivacyPolicySpan(AdManager manager, String url, Activity activity)
  {
    this.manager = manager;
    this.url = url;
    this.activity = activity;
  }
  
  @Override
  public void onClick(View view)
  {
    Intent intent = new Intent("android.intent.action.VIEW");
    intent.setData(Uri.parse(this.url));
    this.activity.startActivity(intent);
  }
  
  @Override
  public void updateDrawState(TextPaint textPaint)
  {
    // Because super is not called, the default link color is not applied either, and only the
    // underline flag is set on the paint.
    textPaint.setUnderlineText(false);
  }
}
