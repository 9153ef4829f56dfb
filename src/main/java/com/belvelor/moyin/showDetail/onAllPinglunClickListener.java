/*
 * Callback contract for clicks on an AllPlInfo row: one general hook, one for content.
 */
package com.belvelor.moyin.showDetail;

import android.view.View;

public interface onAllPinglunClickListener {
    void onOtherClick(View v, int position, AllPlInfo mAllPlInfo);
    void onContentClick(View v,int position,AllPlInfo mAllPlInfo,int Content_position);
}
