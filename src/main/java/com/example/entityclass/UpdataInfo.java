/*
 * Holds a version-check reply as four strings. Rendering the notes, deciding on a forced upgrade
 * and comparing version names are all left to whichever code reads these fields.
 */
package com.example.entityclass;

/**
 * 版本检查(queryVersion)返回。
 */
public class UpdataInfo {
	private String versionInfo;	//更新说明，换行写作<br/>
	private String downloadUrl;	//新版下载地址
	private String mustUpgrade;	//"1" 强制更新
	private String versionName;	//最新版本名
	public String getVersionInfo() {
		return versionInfo;
	}
	public void setVersionInfo(String versionInfo) {
		this.versionInfo = versionInfo;
	}
	public String getDownloadUrl() {
		return downloadUrl;
	}
	public void setDownloadUrl(String downloadUrl) {
		this.downloadUrl = downloadUrl;
	}
	public String getMustUpgrade() {
		return mustUpgrade;
	}
	public void setMustUpgrade(String mustUpgrade) {
		this.mustUpgrade = mustUpgrade;
	}
	public String getVersionName() {
		return versionName;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
}
