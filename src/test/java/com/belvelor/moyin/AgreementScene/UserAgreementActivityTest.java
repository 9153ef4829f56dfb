/*
 * Opens the user agreement screen under Robolectric and checks that its content text includes the
 * heading "一、账号注册". It then clicks the title bar's first child and expects the activity to be
 * finishing.
 */
package com.belvelor.moyin.AgreementScene;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.belvelor.moyin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserAgreementActivityTest {

    @Test
    public void showsTheAgreementAndClosesFromTheTitleBar() {
        UserAgreementActivity a = Robolectric.setupActivity(UserAgreementActivity.class);
        assertTrue(((TextView) a.findViewById(R.id.textContent)).getText().toString().contains("一、账号注册"));
        ((ViewGroup) a.findViewById(R.id.titleBar)).getChildAt(0).performClick();
        assertTrue(a.isFinishing());
    }
}
