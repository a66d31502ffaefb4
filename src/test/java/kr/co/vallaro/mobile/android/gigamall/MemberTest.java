/*
 * Covers login, ID check, SMS certification, registration and the certificate dialog through
 * MainFragment's form fields and buttons, with MallServer as the member store. Accounts are added
 * with member, and the tests read back cookies, preferences, sentSms and stored members. Results
 * come from background requests, so each check waits on a toast through awaitToast. Within a test
 * the steps must run in order, because the ID check, the sent code and the terms state carry over
 * between clicks.
 */
package kr.co.vallaro.mobile.android.gigamall;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

import kr.co.vallaro.mobile.android.gigacommonlibrary.common.network.CompleteCallback;
import kr.co.vallaro.mobile.android.gigamall.fragment.MainFragment;

import org.junit.Test;
import org.robolectric.Robolectric;

public class MemberTest extends AppTestBase {

    /**
     * Puts an account straight into the server's map, with mempwd as the password and namek as the
     * display name.
     */
    private void member(String id, String pw, String name) {
        Map<String, String> values = new HashMap<String, String>();
        values.put("mempwd", pw);
        values.put("namek", name);
        mall.members.put(id, values);
    }

    private void logIn(String id, String pw) {
        main.idEditText.setText(id);
        main.pwEditText.setText(pw);
        main.loginButton.performClick();
    }

    @Test
    public void logInSetsMemberCookiesAndSavesTheId() throws Exception {
        member("kim", "pw1", "Kim");
        main.saveIdCheckBox.setChecked(true);
        logIn("kim", "pw1");
        // The success toast is the member's name followed by the success text.
        awaitToast("Kim" + activity.getString(R.string.msg_success_login));
        assertEquals("kim", activity.getCookie(C.BASE_URL, C.KEY_COOKIE_MEM_ID));
        assertEquals("Kim", activity.getCookie(C.BASE_URL, C.KEY_COOKIE_NAMEK));
        // With save-ID checked, the ID is kept under memid in the package-named preferences, and
        // the password box is cleared.
        assertEquals("kim", activity.getSharedPreferences(activity.getPackageName(), Activity.MODE_PRIVATE).getString("memid", null));
        assertEquals("", main.pwEditText.getText().toString());
    }

    @Test
    public void logInWithAWrongPasswordShowsTheServersMessage() throws Exception {
        member("kim", "pw1", "Kim");
        logIn("kim", "nope");
        // The toast shows the server's message with its code in parentheses, and no member cookie
        // is set.
        awaitToast("wrong password(E02)");
        assertNull(activity.getCookie(C.BASE_URL, C.KEY_COOKIE_MEM_ID));
    }

    private void checkId(String id) {
        main.rIdEditText.setText(id);
        main.rIdCheckButton.performClick();
    }

    @Test
    public void idCheckAnswersFromTheStoredMembers() throws Exception {
        // An empty ID fails locally with the input-check toast. A free ID sets isCheckId, and a
        // taken ID clears it again.
        checkId("");
        awaitToast(R.string.msg_input_check);

        checkId("free");
        awaitToast(R.string.msg_ok_id);
        assertTrue(main.isCheckId);

        member("taken", "pw", "T");
        checkId("taken");
        awaitToast(R.string.msg_fail_id);
        assertFalse(main.isCheckId);
    }

    @Test
    public void cnIdCheckTakesThePlainAnswerBranch() throws Exception {
        // The CN check URL sends the callback down its plain-answer branch, driven directly here:
        // "1" means free and "-1" means taken. The callback is a private field, so it is read by
        // reflection.
        C.CHECK_ID_URL = C.CHECK_ID_CN_URL;
        Field field = MainFragment.class.getDeclaredField("idCheckCompleteCallback");
        field.setAccessible(true);
        CompleteCallback callback = (CompleteCallback) field.get(main);

        callback.onRequestComplete("1");
        awaitToast(R.string.msg_ok_id);
        assertTrue(main.isCheckId);

        callback.onRequestComplete("-1");
        awaitToast(R.string.msg_fail_id);
        assertFalse(main.isCheckId);
    }

    @Test
    public void smsCodeIsSentInTheKrAndTheCnForm() throws Exception {
        main.rPhoneEditText.setText("01012345678");
        main.rRequestPhoneButton.performClick();
        awaitToast(R.string.cert_sms_send);
        String code = main.phoneRequestNumber;
        // The code is six digits. The server records the phone number and the message, and the KR
        // message puts the code between its front and back texts.
        assertTrue(code.matches("[0-9]{6}"));
        assertEquals("01012345678", mall.sentSms.get(0)[0]);
        assertEquals(activity.getString(R.string.kr_msg_cert_sms_front) + code
                + activity.getString(R.string.kr_msg_cert_sms_back), mall.sentSms.get(0)[1]);

        // On the CN base the CN front and back texts are used, and the expected toast is the
        // sent-to text with the number instead of cert_sms_send.
        C.BASE_URL = C.BASE_CN_URL;
        main.rPhoneEditText.setText("13800138000");
        main.rRequestPhoneButton.performClick();
        awaitToast("sent to 13800138000");
        assertEquals(activity.getString(R.string.cn_msg_cert_sms_front) + main.phoneRequestNumber
                + activity.getString(R.string.cn_msg_cert_sms_back), mall.sentSms.get(1)[1]);
    }

    /** Fills the whole form with the id checked and a code typed that was never sent; the terms are left to the caller. */
    private void fillForm(String id) throws Exception {
        main.rNameEditText.setText("Lee");
        checkId(id);
        await(() -> main.isCheckId);
        main.rPwEditText.setText("secret");
        main.rPwEditTextC.setText("secret");
        main.rEmailEditText.setText("lee@example.com");
        main.rPhoneEditText.setText("01099998888");
        main.rPhoneEditTextC.setText("123456");
    }

    /** Asks for the SMS code and types the one received. */
    private void requestCode() throws Exception {
        main.rRequestPhoneButton.performClick();
        awaitToast(R.string.cert_sms_send);
        main.rPhoneEditTextC.setText(main.phoneRequestNumber);
    }

    @Test
    public void registrationStoresTheMember() throws Exception {
        fillForm("lee");
        requestCode();
        // The password and email hold '&', '=', '+' and a space, so the stored values show that
        // the form fields reach the server intact.
        main.rPwEditText.setText("a&b=c+d e");
        main.rPwEditTextC.setText("a&b=c+d e");
        main.rEmailEditText.setText("lee+mall@example.com");
        // Clicking the first term opens a dialog titled with that term's text.
        main.term01CheckBox.performClick();
        assertEquals(activity.getString(R.string.title_terms_01), ((TextView) org.robolectric.shadows.ShadowDialog
                .getLatestDialog().findViewById(R.id.title_text_view)).getText().toString());
        main.term02CheckBox.performClick();
        main.term03CheckBox.performClick();
        main.registButton.performClick();
        awaitToast(R.string.msg_success_regist);
        Map<String, String> stored = mall.members.get("lee");
        assertEquals("a&b=c+d e", stored.get("mempwd"));
        // The stored sales ID is the member ID with S appended, and the sales password equals the
        // member password.
        assertEquals("leeS", stored.get("sales_id"));
        assertEquals("a&b=c+d e", stored.get("sales_pwd"));
        assertEquals("lee+mall@example.com", stored.get("email"));
        assertEquals("Lee", stored.get("namek"));
    }

    @Test
    public void eachFailedRegistrationCheckShowsItsToast() throws Exception {
        // Each step below fixes one fault and expects the next check's toast. The order of checks
        // is input, phone code, terms, code mismatch, password confirmation, parent ID,
        // certificate on the KR base, duplicate ID, then an ID changed after its check.
        main.registButton.performClick();
        awaitToast(R.string.msg_input_check);

        fillForm("park");
        main.registButton.performClick();
        awaitToast(R.string.msg_check_phone);

        requestCode();
        main.registButton.performClick();
        awaitToast(R.string.msg_check_trem);

        main.term01CheckBox.setChecked(true);
        main.term02CheckBox.setChecked(true);
        main.term03CheckBox.setChecked(true);
        String code = main.rPhoneEditTextC.getText().toString();
        main.rPhoneEditTextC.setText("x" + code);
        main.registButton.performClick();
        awaitToast(R.string.msg_check_phone);
        main.rPhoneEditTextC.setText(code);

        main.rPwEditTextC.setText("other");
        main.registButton.performClick();
        awaitToast(R.string.msg_pw_check);
        main.rPwEditTextC.setText("secret");

        // rParentIdEditText is static on MainFragment, so it is reached through the class and
        // emptied again afterwards.
        MainFragment.rParentIdEditText.setText("boss");
        main.registButton.performClick();
        awaitToast(R.string.msg_check_parent);
        MainFragment.rParentIdEditText.setText("");

        // Only the KR base URL requires the certificate, so the base is switched there briefly and
        // then pointed back at the server.
        C.BASE_URL = C.BASE_KR_URL;
        main.registButton.performClick();
        awaitToast(R.string.msg_cetificate_not_completed);
        C.BASE_URL = mall.url();

        member("park", "pw", "P");
        main.registButton.performClick();
        awaitToast(R.string.msg_fail_duplicate);

        // Changing the ID after a successful check calls for a new check.
        main.rIdEditText.setText("park2");
        main.registButton.performClick();
        awaitToast(R.string.msg_check_id);
    }

    @Test
    public void certificateLinkFillsTheNameField() throws Exception {
        main.rCertificateBotton.performClick();
        Intent intent = shadowOf(activity).getNextStartedActivityForResult().intent;
        // The certificate button starts an activity for a result, with the certificate URL in the
        // intent; DialogActivity is then built from that same intent.
        assertEquals(C.BASE_URL + C.CHECK_CERTIFICATE, intent.getStringExtra("url"));

        DialogActivity dialog = Robolectric.buildActivity(DialogActivity.class, intent).setup().get();
        assertEquals(activity.getString(R.string.certicate),
                ((TextView) dialog.findViewById(R.id.title_text_view)).getText().toString());
        assertEquals(C.BASE_URL + C.CHECK_CERTIFICATE, shadowOf(dialog.webView).getLastLoadedUrl());
        // The certificate link finishes the dialog with RESULT_OK and sets C.di from the di
        // parameter. Once the result reaches the main activity, the decoded namek value fills the
        // name field.
        assertTrue(shadowOf(dialog.webView).getWebViewClient()
                .shouldOverrideUrlLoading(dialog.webView, "gigamall://certificate?namek=%ED%99%8D%EA%B8%B8%EB%8F%99&di=DI77"));
        assertTrue(dialog.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        assertEquals("DI77", C.di);

        shadowOf(activity).receiveResult(intent, Activity.RESULT_OK, null);
        assertEquals("홍길동", main.rNameEditText.getText().toString());
    }
}
