/*
 * Installs an APK through a pm install command run with -r, checks the result against the app list
 * taken before the command, and reports the outcome to the service's appInstallListener when one
 * is set. Failure code -2 means the package info could not be read or the app was not found
 * installed afterwards. A command result of -1 is passed on as the failure code.
 */
package com.obbetia.framework.skysdk.app;

import com.obbetia.framework.skysdk.android.SkySystemUtil;
import com.obbetia.framework.skysdk.logger.Logger;

import java.util.List;

class ApkInstallTask implements Runnable {
    private final String apkPath;
    final SkyAppService service;
    
    ApkInstallTask(SkyAppService service, String apkPath){
		this.service = service;
        this.apkPath = apkPath;
    }

	@Override
	public void run() {
		// Taken before the command runs and handed to isAppInstalled after it finishes.
		List<SkyAppInfo> list = service.getLocalAllApps();

		String cmd=" -r "+apkPath;
		int result= SkySystemUtil.execCmd(SkySystemUtil.LINUX_CMD.LINUX_CMD_PM_INSTALL,cmd);
		// Only -1 counts as a command failure, and any other result goes on to verification.
		if(result!=-1){
			SkyAppInfo info = service.getAPKInfo(apkPath);
			if(info==null){
				Logger.i("getApkInfo=null");
				if(service.appInstallListener!=null){
					service.appInstallListener.OnInstallFailed(apkPath,-2);
				}
			}else{
				if(service.isAppInstalled(list,info)){
					if(service.appInstallListener!=null)
						service.appInstallListener.OnInstallFinished(apkPath, info.pname);
				}else{
					Logger.i("App not Installed");
					if(service.appInstallListener!=null){
						service.appInstallListener.OnInstallFailed(apkPath,-2);
					}
				}
			}
		}
		else{
			Logger.i("Installed failed sucess="+result);
			if(service.appInstallListener!=null){
				service.appInstallListener.OnInstallFailed(apkPath,result);
			}
			
		}
	}
}
