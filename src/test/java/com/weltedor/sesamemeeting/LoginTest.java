/*
 * Logs in with an SMS code: the test asks for a code, reads it back from the server and expects
 * the session to be saved and home to open, while an empty phone or code stops at a toast before
 * any code is sent.
 */
package com.weltedor.sesamemeeting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.radish.baselibrary.utils.SharedPreferencesHelper;
import com.weltedor.sesamemeeting.activity.LoginActivity;

import org.junit.Test;

public class LoginTest extends AppTestBase {
    private static final String MOBILE = "13900001234";

    @Test
    public void codeFromSmsLogsInSavesTheSessionAndOpensHome() {
        LoginActivity login = start(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(MOBILE);
        TextView getCode = login.findViewById(R.id.tv_get_code);
        click(getCode);
        // Waits until the server has issued a code and the get-code button has been disabled, so
        // the code read next exists.
        waitFor(() -> server.lastCode(MOBILE) != null && !getCode.isEnabled());

        ((EditText) login.findViewById(R.id.et_code)).setText(server.lastCode(MOBILE));
        click(login.findViewById(R.id.btn_login));
        waitForStart(MainActivity.class);
        assertEquals(server.userIdOf(MOBILE), SharedPreferencesHelper.getUserId());
        assertFalse(SharedPreferencesHelper.getToken().isEmpty());
        // The default name ends in the number's last four digits, 1234 here.
        assertEquals("用户1234", SharedPreferencesHelper.getUserName());
    }

    @Test
    public void emptyPhoneOrCodeOnlyToasts() {
        LoginActivity login = start(LoginActivity.class);
        click(login.findViewById(R.id.tv_get_code));
        assertEquals("请输入手机号", toast());

        ((EditText) login.findViewById(R.id.et_phone)).setText(MOBILE);
        click(login.findViewById(R.id.btn_login));
        assertEquals("请输入验证码", toast());
        // No code was ever requested, because the first click had no phone number.
        assertNull(server.lastCode(MOBILE));
        assertTrue(SharedPreferencesHelper.getToken().isEmpty());
    }
}
