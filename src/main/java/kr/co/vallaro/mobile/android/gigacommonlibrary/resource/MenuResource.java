/*
 * Mutable data holder for one menu entry. It carries display data, placement numbers, an attached
 * fragment, Bundle or free-form uiData, and app details such as package name, version, icon path,
 * status, path and update date. It has no behaviour beyond getters and setters, so callers must
 * agree among themselves on what each field means. Integer fields start at -1 and object fields at
 * null.
 */
package kr.co.vallaro.mobile.android.gigacommonlibrary.resource;

import android.graphics.drawable.Drawable;
import android.os.Bundle;

/**
 * 
 * MenuResource는 메뉴에 대한 정보를 객체화한 class이다.
 * 
 * 1. 필요시 제클래스 사용시 변수는 추가해서 사용해야함.
 * 2. 사용처가 무궁무진 필요시 Bundle이나 uiData등을 활용하자!
 */
public class MenuResource {
	private int index=-1;
	private String title="";
	private Drawable drawable=null;
	/**
	 * Typed as Object, so any fragment class can be stored; callers must cast what getFragment
	 * returns.
	 */
	private Object fragment=null;
	private int group=-1;
	private int position =-1;
	private int indexId = -1;
	private Bundle bundle=null;
	private int dvCode=-1;
	/**
	 * Free-form payload with no type constraint; getUiData returns it uncast.
	 */
	private Object uiData=null;
	private boolean isMenu =false;
	private String packageName;
	private String appVersion;
	private String iconPath;
	private String status;
	private String appPath;
	private String updateDate;
	
	/**
	 * Sets the six app-detail strings to empty strings; title is already empty and every other
	 * field keeps its -1, null or false default.
	 */
	public MenuResource() {
		packageName = "";
		appVersion = "";
		iconPath = "";
		status = "";
		appPath = "";
		updateDate = "";
	}
	
	/**
	 * Fills only the menu fields. isMenu stays false, and packageName, appVersion, iconPath,
	 * status, appPath and updateDate stay null, unlike the no-argument constructor, which makes
	 * them empty strings.
	 */
	public MenuResource(int index, String title, Drawable drawable, Object fragment, int group, int position, int indexId, Bundle bundle, int dvCode, Object uiData) {
		this.index = index;
		this.title= title;
        this.drawable = drawable;
        this.fragment = fragment;
        this.group = group;
        this.position = position;
        this.indexId = indexId;
        this.bundle =bundle;
        this.dvCode = dvCode;
        this.uiData = uiData;
	}
	
	/**
	 * Assigns every field, including the app details, exactly as passed; null strings are stored
	 * unchanged.
	 */
	public MenuResource(int index, String title, Drawable drawable, Object fragment, 
			int group, int position, int indexId, Bundle bundle, 
			int dvCode, Object uiData, 
			boolean isMenu, String packageName, String appVersion, 
			String iconPath, String status, String appPath, String updateDate) {
		this.index = index;
		this.title= title;
        this.drawable = drawable;
        this.fragment = fragment;
        this.group = group;
        this.position = position;
        this.indexId = indexId;
        this.bundle =bundle;
        this.dvCode = dvCode;
        this.uiData = uiData;
        this.isMenu = isMenu;
        this.packageName = packageName;
        this.appVersion = appVersion; 
        this.iconPath = iconPath;
        this.status = status; 
        this.appPath  = appPath; 
        this.updateDate = updateDate; 
	}

	public int getIndex() {
		return index;
	}

	public void setIndex(int index) {
		this.index = index;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public Drawable getDrawable() {
		return drawable;
	}

	public void setDrawable(Drawable drawable) {
		this.drawable = drawable;
	}

	public Object getFragment() {
		return fragment;
	}

	public void setFragment(Object fragment) {
		this.fragment = fragment;
	}

	public int getGroup() {
		return group;
	}

	public void setGroup(int group) {
		this.group = group;
	}

	public int getPosition() {
		return position;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public int getIndexId() {
		return indexId;
	}

	public void setIndexId(int indexId) {
		this.indexId = indexId;
	}

	public Bundle getBundle() {
		return bundle;
	}

	public void setBundle(Bundle bundle) {
		this.bundle = bundle;
	}

	public int getDvCode() {
		return dvCode;
	}

	public void setDvCode(int dvCode) {
		this.dvCode = dvCode;
	}

	public Object getUiData() {
		return uiData;
	}

	public void setUiData(Object uiData) {
		this.uiData = uiData;
	}

	/**
	 * Getter for isMenu; setMenu is its matching setter.
	 */
	public boolean isMenu() {
		return isMenu;
	}

	public void setMenu(boolean isMenu) {
		this.isMenu = isMenu;
	}

	public String getPackageName() {
		return packageName;
	}

	public void setPackageName(String packageName) {
		this.packageName = packageName;
	}

	public String getAppVersion() {
		return appVersion;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getAppPath() {
		return appPath;
	}

	public void setAppPath(String appPath) {
		this.appPath = appPath;
	}

	public String getUpdateDate() {
		return updateDate;
	}

	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
}
