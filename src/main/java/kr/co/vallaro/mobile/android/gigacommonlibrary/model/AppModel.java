/*
 * Gives MenuResource's title a second name, so name and title always read and write one value.
 */
package kr.co.vallaro.mobile.android.gigacommonlibrary.model;

import kr.co.vallaro.mobile.android.gigacommonlibrary.resource.MenuResource;

/**
 * 서버 앱리스트의 앱 한 개. 패키지, 버전, 아이콘 등은 MenuResource 의 값을 쓰고 앱 이름은 title 로 둔다.
 */
public class AppModel extends MenuResource {
	public String getName() {
		return getTitle();
	}

	public void setName(String name) {
		setTitle(name);
	}
}
