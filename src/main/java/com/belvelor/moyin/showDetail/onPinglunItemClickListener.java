/*
 * Callback contract for clicks on a pinglunInfo row; onContentClick adds an int Type selector.
 */
package com.belvelor.moyin.showDetail;

import android.view.View;

public interface onPinglunItemClickListener {
    void onAllPlClick(View v,int position,pinglunInfo mPinglunInfo);
    void onContentClick(View v,int position,pinglunInfo mPinglunInfo, int Type);
}
