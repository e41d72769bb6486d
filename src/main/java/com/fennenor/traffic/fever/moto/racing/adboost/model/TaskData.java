/*
 * Extends SelfAdData with progress tracking for offer tasks, timed from taskStartTime in epoch
 * seconds. A "follow" task completes once duration seconds have passed. An "install" task
 * completes when pkgname is installed or listed in Constant.INSTALL_PACKAGE_NAMES, and it is
 * checked only within 2592000 seconds (30 days) of the start. The event flag makes the install
 * event fire once across checkEvent and hasTaskResult, and result stays true once set.
 */
package com.fennenor.traffic.fever.moto.racing.adboost.model;

import com.fineboost.core.plugin.AppStart;
import com.fineboost.core.plugin.Constant;
import com.fineboost.utils.AppUtils;
import com.fineboost.utils.DLog;
import com.fennenor.traffic.fever.moto.racing.adboost.utils.EventUtils;

import java.io.Serializable;

public class TaskData extends SelfAdData implements Serializable {
	public boolean result;
	public boolean event = false;

	public String adtype;

	public TaskData(){

	}

	public void checkEvent(){
		long now = System.currentTimeMillis() / 1000;
		if("install".equals(tasktype)){
			// installs are only checked within 30 days of the task start
			if (now - taskStartTime <= 2592000L) {
				boolean isInstall = AppUtils.isInstallPackage(AppStart.mApp, pkgname) || Constant.INSTALL_PACKAGE_NAMES.contains(pkgname);
				if (isInstall) {
					try {
						DLog.d("adboost", adtype, page, "install==>" + pkgname);
						if (!event) {
							EventUtils.event(adtype, page, "install", this);
							event = true;
						}

					} catch (Exception e) {
						DLog.e(e);
					}
				}
			}
		}
	}
	/**
	 * Once result is set, this returns false, so a task reports true only on the call that
	 * completes it.
	 */
	public boolean hasTaskResult(){
		if (result) {
			return false;
		}
		long now = System.currentTimeMillis() / 1000;

		if("follow".equals(tasktype)){
			if (now - taskStartTime >= duration) {
				result = true;
			}
		}else if("install".equals(tasktype)){
			if (now - taskStartTime <= 2592000L) {
				boolean isInstall = AppUtils.isInstallPackage(AppStart.mApp, pkgname) || Constant.INSTALL_PACKAGE_NAMES.contains(pkgname);
				if (isInstall) {
					try {
						DLog.d("adboost", adtype, page, "install==>" + pkgname);
						if (!event) {
							EventUtils.event(adtype, page, "install", this);
							event = true;
						}

						result = true;
					} catch (Exception e) {
						DLog.e(e);
					}
				}
			}
		}

		return result;
	}
}
