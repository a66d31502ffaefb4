/*
 * Validates strings against the patterns from RegrexConstantEnum; Pattern.matches compiles the
 * pattern again on every call.
 */
package kr.co.vallaro.mobile.android.gigacommonlibrary.utils;

import java.util.regex.Pattern;

import kr.co.vallaro.mobile.android.gigacommonlibrary.model.L;

/**
 * 
 * RegrexUtil class
 * 
 * 각 케이스에 대한 정규식을 직접 작성하지 않고 RegrexConstantEnum과 RegrexImpl에서 공통으로 처리한다.  
 *
 * 사용법 -  
 * 예시 ) new RegrexUtil().doRegrexValid(RegrexConstantEnum.KOR_TEXT_TYPE, "테스트");
 */
public class RegrexUtil extends Util implements RegrexImpl{

	@Override
	public boolean doRegrexValid(RegrexConstantEnum type, String text) {
		return Pattern.matches(type.getTypeForRegrex(), text); 
	}

	@Override
	public boolean doRegrexValid(int type, String text) {
		// fromInteger returns null for codes outside 0 to 8, so such a code ends in a
		// NullPointerException here.
		RegrexConstantEnum rce = RegrexConstantEnum.fromInteger(type);
		return Pattern.matches(rce.getTypeForRegrex(), text); 
	}
	
	/**
	 * 10자 이상이며 휴대폰 번호 또는 일반 전화번호 형식인지 검사한다.
	 */
	public boolean doRegrexValidPhoneNumber(String text) {
		L.d("doRegrexValidPhoneNumber : " + text);
		boolean flag = false;
		
		// Shorter strings fail without any pattern check; "02-123-4567" has 11 characters, so it
		// goes on to the patterns.
		if(text.length() < 10) {
			flag = false;
		} else {
			// The mobile format is tried first; the landline pattern runs only when the mobile
			// match fails.
			flag = Pattern.matches(RegrexConstantEnum.MOBILE_PHONE_TYPE.getTypeForRegrex(), text);
			if(!flag) {
				flag = Pattern.matches(RegrexConstantEnum.TEL_PHONE_TYPE.getTypeForRegrex(), text);
			}
		}
		return flag; 
	}
}
