/*
 * Starts the credit-rule screen under Robolectric and checks that its two rule text views contain
 * the expected passages. It then checks that clicking the title bar's first child finishes the
 * activity.
 */
package com.belvelor.moyin.orders;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.widget.TextView;

import com.belvelor.moyin.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CreditRuleActivityTest {

    @Test
    public void showsBothRuleTextsAndClosesFromTheTitleBar() {
        CreditRuleActivity a = Robolectric.setupActivity(CreditRuleActivity.class);
        assertTrue(((TextView) a.findViewById(R.id.rule_text1)).getText().toString().contains("总分值为12分"));
        assertTrue(((TextView) a.findViewById(R.id.rule_text2)).getText().toString().contains("1.严重违规"));
        ((ViewGroup) a.findViewById(R.id.titleBar)).getChildAt(0).performClick();
        // The activity is only marked as finishing at this point, so the check is on that flag.
        assertTrue(a.isFinishing());
    }
}
