package kr.co.vallaro.mobile.android.gigacommonlibrary.model;

/**
 * 서버 앱리스트의 앱 한 개
 */
public class AppModel {
	private String name;
	private String packageName;
	private String appVersion;
	private String iconPath;
	private String status;
	private String appPath;
	private String updateDate;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public String getIconPath() {
		return iconPath;
	}

	public void setIconPath(String iconPath) {
		this.iconPath = iconPath;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setAppPath(String appPath) {
		this.appPath = appPath;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
}
