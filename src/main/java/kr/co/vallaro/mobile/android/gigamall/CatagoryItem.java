/*
 * An immutable pair of a display name and the relative page path that MainActivity.loadCatagory
 * builds for it.
 */
package kr.co.vallaro.mobile.android.gigamall;

/**
 * 카테고리 다이얼로그의 항목 (이름, 페이지 url)
 */
public class CatagoryItem {
	private String name;
	private String url;

	public CatagoryItem(String name, String url) {
		this.name = name;
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public String getUrl() {
		return url;
	}
}
