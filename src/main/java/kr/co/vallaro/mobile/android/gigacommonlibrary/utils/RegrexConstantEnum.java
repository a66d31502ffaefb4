/*
 * Lists the supported input formats and maps each one to a regular expression used for
 * whole-string validation. fromInteger turns a numeric code into a constant, getTypeForRegrex
 * supplies that constant's pattern, and RegrexUtil matches text against it.
 */
package kr.co.vallaro.mobile.android.gigacommonlibrary.utils;

/*
 * 정규식에 대한 유틸리티 Enum 과 Class
 * 
 * 1. 각 변수별 사용법 혹은 type다각화 고려해야됨.
 */
public enum RegrexConstantEnum{
	NUMBER_TYPE (0),
	NUMBER_ENG_TEXT_TYPE (1),
	KOR_TEXT_TYPE (2),
	ENG_TEXT_TYPE (3),
	EMAIL_TEXT_TYPE (4),
	MOBILE_PHONE_TYPE (5),
	TEL_PHONE_TYPE (6),
	KOR_LICENSE_TYPE (7),
	IP_ADDR_TYPE (8);
	
	/**
	 * Holds the code given in the declaration, which equals the constant's ordinal; fromInteger
	 * does not read it but repeats the same numbers in its switch.
	 */
	int type;
	private RegrexConstantEnum(int type) {
		this.type = type;
	}	
	
	/**
	 * Maps 0 to 8 to the constant declared with that code; any other value, such as 9 or -1, falls
	 * through the switch and returns null.
	 */
	public static RegrexConstantEnum fromInteger (int x) {
		RegrexConstantEnum rce = null;
		
        switch (x) {
        case 0: rce = RegrexConstantEnum.NUMBER_TYPE;
                 break;
        case 1: rce = RegrexConstantEnum.NUMBER_ENG_TEXT_TYPE;
                 break;
        case 2: rce = RegrexConstantEnum.KOR_TEXT_TYPE;
        		 break;
        case 3: rce = RegrexConstantEnum.ENG_TEXT_TYPE;
	   		 	 break;
        case 4: rce = RegrexConstantEnum.EMAIL_TEXT_TYPE;
	   		 	 break;
        case 5: rce = RegrexConstantEnum.MOBILE_PHONE_TYPE;
	   		 	 break;
        case 6: rce = RegrexConstantEnum.TEL_PHONE_TYPE;
	   		 	 break;
        case 7: rce = RegrexConstantEnum.KOR_LICENSE_TYPE;
	   		 	 break;
        case 8: rce = RegrexConstantEnum.IP_ADDR_TYPE;
	   		 	 break;
        }
        return rce;
    }
	
	/**
	 * Patterns ending in * accept the empty string, so NUMBER_TYPE matches "". MOBILE_PHONE_TYPE
	 * accepts "010-1234-5678" and "011-123-4567", and TEL_PHONE_TYPE accepts "02-123-4567".
	 */
	public String getTypeForRegrex() {
		String value = null;
		
		switch (this) {
			case NUMBER_TYPE :
				value = "^[0-9]*$";
				break;
				
			case NUMBER_ENG_TEXT_TYPE :
				value = "^[a-zA-Z0-9]*$";
				break;
	   				 
			case KOR_TEXT_TYPE :
				value = "^[가-힣]*$";
				break;
			
			case ENG_TEXT_TYPE :
				value = "^[a-zA-Z]*$";
				break;
				
			case EMAIL_TEXT_TYPE :
				value = "^[a-zA-Z0-9._%+-]+@[a-zA-Z0-9-]+(\\.[a-zA-Z0-9-]+)*$";
				break;
			
			case MOBILE_PHONE_TYPE :
				value = "^01(?:0|1|[6-9])-(?:\\d{3}|\\d{4})-\\d{4}$";
				break;
			
			case TEL_PHONE_TYPE :
				value = "^\\d{2,3}-\\d{3,4}-\\d{4}$";
				break;
			
			// 운전면허번호 (예: 11-12-123456-12)
			case KOR_LICENSE_TYPE :
				value = "^\\d{2}-\\d{2}-\\d{6}-\\d{2}$";
				break;
			
			case IP_ADDR_TYPE :
				value = "([0-9]{1,3})\\.([0-9]{1,3})\\.([0-9]{1,3})\\.([0-9]{1,3})";
				break;
		}
		return value;
	}
	
	/**
	 * Returns name() for every constant, the same text the default Enum toString gives.
	 */
	@Override
	public String toString() {
		String s = null;
		
		switch (this) {
			case NUMBER_TYPE :
				s = NUMBER_TYPE.name();
				break;
				
			case NUMBER_ENG_TEXT_TYPE :
				s = NUMBER_ENG_TEXT_TYPE.name();
				break;
	   				 
			case KOR_TEXT_TYPE :
				s = KOR_TEXT_TYPE.name();
				break;
			
			case ENG_TEXT_TYPE :
				s = ENG_TEXT_TYPE.name();
				break;
				
			case EMAIL_TEXT_TYPE :
				s = EMAIL_TEXT_TYPE.name();
				break;
			
			case MOBILE_PHONE_TYPE :
				s = MOBILE_PHONE_TYPE.name();
				break;
			
			case TEL_PHONE_TYPE :
				s = TEL_PHONE_TYPE.name();
				break;
			
			case KOR_LICENSE_TYPE :
				s = KOR_LICENSE_TYPE.name();
				break;
			
			case IP_ADDR_TYPE :
				s = IP_ADDR_TYPE.name();
				break;
		}
		
		return s;
	}	
}
