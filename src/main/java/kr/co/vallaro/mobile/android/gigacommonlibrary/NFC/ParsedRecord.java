package kr.co.vallaro.mobile.android.gigacommonlibrary.NFC;

/**
 * Class에 사용하는 모델 인터페이스
 * 	- NfcType, Text, URI의 타입 정의 사용용
 */
public interface ParsedRecord
{
	/**
	 * getType returns one of these codes: 1 marks a text record and 2 a URI record.
	 */
	public static final int TYPE_TEXT = 1;
	public static final int TYPE_URI = 2;
	
	public int getType();
}
