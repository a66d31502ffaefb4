/*
 * Validation contract: check text against a format chosen either by enum constant or by its
 * numeric code.
 */
package kr.co.vallaro.mobile.android.gigacommonlibrary.utils;

/**
 * 
 * Regrex를 Interface Class로 구체화
 * 
 * 정규식 RegrexUtil등에서 사용
 * 
 * 1. 각 변수별 사용법 혹은 type다각화 고려
 */
public interface RegrexImpl {
	public boolean doRegrexValid(RegrexConstantEnum type, String text); 
	public boolean doRegrexValid(int type, String text);
}
