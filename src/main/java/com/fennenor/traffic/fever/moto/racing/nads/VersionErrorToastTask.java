/*
 * Runnable that shows a long toast on the application context, naming an ad network and the SDK
 * version the message asks for.
 */
package com.fennenor.traffic.fever.moto.racing.nads;

import android.widget.Toast;

import com.fineboost.core.plugin.AppStart;

final class VersionErrorToastTask
  implements Runnable
{
  final String adName;
  final String sdkVersion;
  
  VersionErrorToastTask(String adName, String sdkVersion)
  {
    this.adName = adName;
    this.sdkVersion = sdkVersion;
  }
  
  @Override
  public void run()
  {
    // The version is appended right after "use!" with no space between them.
    Toast.makeText(AppStart.mApp.getApplicationContext(), this.adName + " Ad SDK Version Error! You should use!" + this.sdkVersion, Toast.LENGTH_LONG).show();
  }
}
