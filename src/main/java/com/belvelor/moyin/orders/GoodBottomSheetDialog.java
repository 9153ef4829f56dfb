/*
 * Shows a bottom sheet where the user picks up to five interest tags across five groups, each
 * group a row of preset chips plus one editable custom slot. The picks live in five lists that
 * setArray seeds, and setDataView repaints every chip and slot from those lists. A chip click
 * toggles its label in its group's list and refuses additions once the five lists together hold
 * five entries. A custom slot stays non-focusable until tapped; it then takes focus and the
 * keyboard, and its text is checked and committed when it loses focus. A layout listener tracks
 * the keyboard so chip taps only close it while it is up. OK checks the custom text once more and
 * hands the lists to the host activity chosen by ActivityType, Cancel empties everything, and
 * messages and dismissal also go to that host.
 */
package com.belvelor.moyin.orders;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.belvelor.moyin.R;
import com.belvelor.moyin.call.utils.Constans;
import com.belvelor.moyin.sensitivewdfilter.WordFilter3;

import java.util.LinkedList;
import java.util.List;

/**
 * 擅长选择
 */

public class GoodBottomSheetDialog extends BottomSheetDialogFragment implements View.OnClickListener {
    /**
     * Chooses the host activity: 1 means getActivity() is cast to ApplyActivity in OK, showToast
     * and onDismiss, and any other value means a cast to getOrderSetActivity. The default is 0, so
     * without setActivity(1) the host is cast to getOrderSetActivity, and a host of the other
     * class then fails with ClassCastException.
     */
    public int ActivityType;
    /**
     * Stores the host selector. Call it before the dialog can handle OK, a rejected input or
     * dismissal, because those paths read ActivityType to pick the cast.
     */
    public void setActivity(int type){ ActivityType = type; }

    /**
     * The inflated content view, kept so initView can reach the input method service through its
     * Context.
     */
    private View rootView;

    /**
     * Header buttons, both routed to onClick: Cancel resets the selection and OK checks and
     * delivers it.
     */
    private TextView goodat_cancel,goodat_ok;
    /**
     * Chip containers of group one: sel1 to sel6 match goodAt1[0] to goodAt1[5] in order, and sel7
     * holds the custom slot. Groups two to four have five presets and a custom sel6, and group
     * five has ten presets and a custom sel11.
     */
    private LinearLayout type1_sel1,type1_sel2,type1_sel3,type1_sel4,type1_sel5,type1_sel6,type1_sel7;
    private LinearLayout type2_sel1,type2_sel2,type2_sel3,type2_sel4,type2_sel5,type2_sel6;
    private LinearLayout type3_sel1,type3_sel2,type3_sel3,type3_sel4,type3_sel5,type3_sel6;
    private LinearLayout type4_sel1,type4_sel2,type4_sel3,type4_sel4,type4_sel5,type4_sel6;
    private LinearLayout type5_sel1,type5_sel2,type5_sel3,type5_sel4,type5_sel5,type5_sel6,type5_sel7,type5_sel8,type5_sel9,type5_sel10,type5_sel11;

    /**
     * Label views paired with the containers above. setDataView and onClick set their selected
     * state together with their container's, so both always carry the same flag.
     */
    private TextView type1_sel1_text,type1_sel2_text,type1_sel3_text,type1_sel4_text,type1_sel5_text,type1_sel6_text;
    /**
     * Group one's custom slot, and like every group's last slot an EditText that starts
     * non-focusable and shows the "自定义" placeholder when it holds no entry. Its tap handling is in
     * onClick and its commit logic is in the focus listener set up in initView.
     */
    private EditText type1_sel7_text;
    private TextView type2_sel1_text,type2_sel2_text,type2_sel3_text,type2_sel4_text,type2_sel5_text;
    private EditText type2_sel6_text;
    private TextView type3_sel1_text,type3_sel2_text,type3_sel3_text,type3_sel4_text,type3_sel5_text;
    private EditText type3_sel6_text;
    private TextView type4_sel1_text,type4_sel2_text,type4_sel3_text,type4_sel4_text,type4_sel5_text;
    private EditText type4_sel6_text;
    private TextView type5_sel1_text,type5_sel2_text,type5_sel3_text,type5_sel4_text,type5_sel5_text,type5_sel6_text,type5_sel7_text,type5_sel8_text,type5_sel9_text,type5_sel10_text;
    private EditText type5_sel11_text;

    /**
     * Current selections per group, holding both preset labels and accepted custom text. Chip
     * clicks compare their combined size against the cap of five, and OK hands these same list
     * objects to the host.
     */
    private List<String> goodAtArray1 = new LinkedList<>();
    private List<String> goodAtArray2 = new LinkedList<>();
    private List<String> goodAtArray3 = new LinkedList<>();
    private List<String> goodAtArray4 = new LinkedList<>();
    private List<String> goodAtArray5 = new LinkedList<>();

    /**
     * Preset labels of group one. Index i is the label of chip type1_sel(i+1), and both
     * setDataView and onClick rely on that order, so reordering the array moves labels to
     * different chips. A custom entry equal to one of these is rejected by the focus listener.
     */
    public String goodAt1[] = {"恋爱","婚姻","情感","家庭","两性","情感三观"};
    public String goodAt2[] = {"旅游","美食","电影","养生","健康"};
    public String goodAt3[] = {"乡情","乡音","方言","民俗","民风"};
    public String goodAt4[] = {"英语","日语","韩语","法语","德语"};
    /**
     * Group five has ten presets, so setDataView checks indexes 0 to 9 and the onClick cases for
     * sel1 to sel10 use goodAt5[0] to goodAt5[9].
     */
    public String goodAt5[] = {"法律","理财","股票","房产","教育","职场","汽车","科技","数码","手机"};

    /**
     * Seeds the five selection lists by copying the elements of the caller's lists, so later
     * changes to those lists don't reach the dialog. Each argument must be non-null because size()
     * is called on it. The views are painted from these lists only in setDataView, which runs
     * during onCreateView, so this must be called before the dialog's view is created.
     */
    public void setArray(List<String> list1,List<String> list2,List<String> list3,List<String> list4,List<String> list5){
        // Clearing first makes each call replace the earlier selection instead of adding to it;
        // calling it twice with ["恋爱"] leaves one entry, not two.
        goodAtArray1.clear();goodAtArray2.clear();goodAtArray3.clear();goodAtArray4.clear();goodAtArray5.clear();
        for (int i=0;i<list1.size();i++){ goodAtArray1.add(list1.get(i)); }
        for (int i=0;i<list2.size();i++){ goodAtArray2.add(list2.get(i)); }
        for (int i=0;i<list3.size();i++){ goodAtArray3.add(list3.get(i)); }
        for (int i=0;i<list4.size();i++){ goodAtArray4.add(list4.get(i)); }
        for (int i=0;i<list5.size();i++){ goodAtArray5.add(list5.get(i)); }
        // Logs the copied contents of each list under the GoodatDialogInfo tag that the other
        // debug lines here share.
        Log.d("GoodatDialogInfo","弹窗获取值1："+goodAtArray1.toString());
        Log.d("GoodatDialogInfo","弹窗获取值2："+goodAtArray2.toString());
        Log.d("GoodatDialogInfo","弹窗获取值3："+goodAtArray3.toString());
        Log.d("GoodatDialogInfo","弹窗获取值4："+goodAtArray4.toString());
        Log.d("GoodatDialogInfo","弹窗获取值5："+goodAtArray5.toString());
    }

    /**
     * Applies the no-title BottomDialog style before calling super, because the base class builds
     * the dialog from the fragment's theme during that call.
     */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        setStyle(BottomSheetDialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
        return super.onCreateDialog(savedInstanceState);
    }

    /**
     * Inflates the sheet layout without attaching it, since the fragment attaches the returned
     * view, and wires everything up before returning it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_good_bottom, container, false);
        initView(view);
        return view;
    }

    /**
     * True while the layout listener judges the soft keyboard to be visible. Chip and slot taps
     * only hide the keyboard while it is set, and its change from true to false is what returns
     * the custom slots to non-focusable.
     */
    private boolean keyInputShow;
    /**
     * Fetched once in initView. It shows the keyboard for a custom slot and hides it on chip taps
     * and on focus loss.
     */
    private InputMethodManager inputManager;
    /**
     * Looks up every view, routes all clicks to onClick and paints the first state from the lists.
     * It then puts focus listeners on the five custom slots and adds a layout listener for the
     * keyboard. setDataView has to come after the lookups, because it touches every chip and slot.
     */
    private void initView(View view){
        rootView = view;
        // Reset for each new view, since the sheet's first layout happens without the keyboard.
        keyInputShow = false;

        // The service comes from the root view's Context, so it is available as soon as the view
        // is inflated, before the dialog shows.
        inputManager = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        goodat_cancel = view.findViewById(R.id.goodat_cancel);
        goodat_ok = view.findViewById(R.id.goodat_ok);

        // Each lookup expects its id to exist in dialog_good_bottom. A missing one leaves the
        // field null, and the setOnClickListener call below then throws.
        type1_sel1 = view.findViewById(R.id.type1_sel1);
        type1_sel2 = view.findViewById(R.id.type1_sel2);
        type1_sel3 = view.findViewById(R.id.type1_sel3);
        type1_sel4 = view.findViewById(R.id.type1_sel4);
        type1_sel5 = view.findViewById(R.id.type1_sel5);
        type1_sel6 = view.findViewById(R.id.type1_sel6);
        type1_sel7 = view.findViewById(R.id.type1_sel7);

        type2_sel1 = view.findViewById(R.id.type2_sel1);
        type2_sel2 = view.findViewById(R.id.type2_sel2);
        type2_sel3 = view.findViewById(R.id.type2_sel3);
        type2_sel4 = view.findViewById(R.id.type2_sel4);
        type2_sel5 = view.findViewById(R.id.type2_sel5);
        type2_sel6 = view.findViewById(R.id.type2_sel6);

        type3_sel1 = view.findViewById(R.id.type3_sel1);
        type3_sel2 = view.findViewById(R.id.type3_sel2);
        type3_sel3 = view.findViewById(R.id.type3_sel3);
        type3_sel4 = view.findViewById(R.id.type3_sel4);
        type3_sel5 = view.findViewById(R.id.type3_sel5);
        type3_sel6 = view.findViewById(R.id.type3_sel6);

        type4_sel1 = view.findViewById(R.id.type4_sel1);
        type4_sel2 = view.findViewById(R.id.type4_sel2);
        type4_sel3 = view.findViewById(R.id.type4_sel3);
        type4_sel4 = view.findViewById(R.id.type4_sel4);
        type4_sel5 = view.findViewById(R.id.type4_sel5);
        type4_sel6 = view.findViewById(R.id.type4_sel6);

        type5_sel1 = view.findViewById(R.id.type5_sel1);
        type5_sel2 = view.findViewById(R.id.type5_sel2);
        type5_sel3 = view.findViewById(R.id.type5_sel3);
        type5_sel4 = view.findViewById(R.id.type5_sel4);
        type5_sel5 = view.findViewById(R.id.type5_sel5);
        type5_sel6 = view.findViewById(R.id.type5_sel6);
        type5_sel7 = view.findViewById(R.id.type5_sel7);
        type5_sel8 = view.findViewById(R.id.type5_sel8);
        type5_sel9 = view.findViewById(R.id.type5_sel9);
        type5_sel10 = view.findViewById(R.id.type5_sel10);
        type5_sel11 = view.findViewById(R.id.type5_sel11);

        // Text views and custom EditTexts are looked up separately from their containers, so each
        // chip's selected flag can be set on both.
        type1_sel1_text = view.findViewById(R.id.type1_sel1_text);
        type1_sel2_text = view.findViewById(R.id.type1_sel2_text);
        type1_sel3_text = view.findViewById(R.id.type1_sel3_text);
        type1_sel4_text = view.findViewById(R.id.type1_sel4_text);
        type1_sel5_text = view.findViewById(R.id.type1_sel5_text);
        type1_sel6_text = view.findViewById(R.id.type1_sel6_text);
        type1_sel7_text = view.findViewById(R.id.type1_sel7_text);

        type2_sel1_text = view.findViewById(R.id.type2_sel1_text);
        type2_sel2_text = view.findViewById(R.id.type2_sel2_text);
        type2_sel3_text = view.findViewById(R.id.type2_sel3_text);
        type2_sel4_text = view.findViewById(R.id.type2_sel4_text);
        type2_sel5_text = view.findViewById(R.id.type2_sel5_text);
        type2_sel6_text = view.findViewById(R.id.type2_sel6_text);

        type3_sel1_text = view.findViewById(R.id.type3_sel1_text);
        type3_sel2_text = view.findViewById(R.id.type3_sel2_text);
        type3_sel3_text = view.findViewById(R.id.type3_sel3_text);
        type3_sel4_text = view.findViewById(R.id.type3_sel4_text);
        type3_sel5_text = view.findViewById(R.id.type3_sel5_text);
        type3_sel6_text = view.findViewById(R.id.type3_sel6_text);

        type4_sel1_text = view.findViewById(R.id.type4_sel1_text);
        type4_sel2_text = view.findViewById(R.id.type4_sel2_text);
        type4_sel3_text = view.findViewById(R.id.type4_sel3_text);
        type4_sel4_text = view.findViewById(R.id.type4_sel4_text);
        type4_sel5_text = view.findViewById(R.id.type4_sel5_text);
        type4_sel6_text = view.findViewById(R.id.type4_sel6_text);

        type5_sel1_text = view.findViewById(R.id.type5_sel1_text);
        type5_sel2_text = view.findViewById(R.id.type5_sel2_text);
        type5_sel3_text = view.findViewById(R.id.type5_sel3_text);
        type5_sel4_text = view.findViewById(R.id.type5_sel4_text);
        type5_sel5_text = view.findViewById(R.id.type5_sel5_text);
        type5_sel6_text = view.findViewById(R.id.type5_sel6_text);
        type5_sel7_text = view.findViewById(R.id.type5_sel7_text);
        type5_sel8_text = view.findViewById(R.id.type5_sel8_text);
        type5_sel9_text = view.findViewById(R.id.type5_sel9_text);
        type5_sel10_text = view.findViewById(R.id.type5_sel10_text);
        type5_sel11_text = view.findViewById(R.id.type5_sel11_text);

        // The fragment itself listens to the buttons, every chip and the custom slots, so onClick
        // tells them apart only by view id.
        goodat_cancel.setOnClickListener(this);
        goodat_ok.setOnClickListener(this);

        type1_sel1.setOnClickListener(this);
        type1_sel2.setOnClickListener(this);
        type1_sel3.setOnClickListener(this);
        type1_sel4.setOnClickListener(this);
        type1_sel5.setOnClickListener(this);
        type1_sel6.setOnClickListener(this);
        type1_sel7.setOnClickListener(this);

        type2_sel1.setOnClickListener(this);
        type2_sel2.setOnClickListener(this);
        type2_sel3.setOnClickListener(this);
        type2_sel4.setOnClickListener(this);
        type2_sel5.setOnClickListener(this);
        type2_sel6.setOnClickListener(this);

        type3_sel1.setOnClickListener(this);
        type3_sel2.setOnClickListener(this);
        type3_sel3.setOnClickListener(this);
        type3_sel4.setOnClickListener(this);
        type3_sel5.setOnClickListener(this);
        type3_sel6.setOnClickListener(this);

        type4_sel1.setOnClickListener(this);
        type4_sel2.setOnClickListener(this);
        type4_sel3.setOnClickListener(this);
        type4_sel4.setOnClickListener(this);
        type4_sel5.setOnClickListener(this);
        type4_sel6.setOnClickListener(this);

        type5_sel1.setOnClickListener(this);
        type5_sel2.setOnClickListener(this);
        type5_sel3.setOnClickListener(this);
        type5_sel4.setOnClickListener(this);
        type5_sel5.setOnClickListener(this);
        type5_sel6.setOnClickListener(this);
        type5_sel7.setOnClickListener(this);
        type5_sel8.setOnClickListener(this);
        type5_sel9.setOnClickListener(this);
        type5_sel10.setOnClickListener(this);
        type5_sel11.setOnClickListener(this);

        // Paints chips and custom slots from the lists that setArray seeded, before any listener
        // added below can change them.
        setDataView();

        // A non-focusable EditText takes a tap as a click instead of opening the keyboard. The
        // first tap therefore lands in onClick, which checks the cap and only then makes the slot
        // focusable in touch mode. The other four slots below are set up the same way.
        type1_sel7_text.setFocusable(false);
        type1_sel7_text.setOnClickListener(this);

        type2_sel6_text.setFocusable(false);
        type2_sel6_text.setOnClickListener(this);

        type3_sel6_text.setFocusable(false);
        type3_sel6_text.setOnClickListener(this);

        type4_sel6_text.setFocusable(false);
        type4_sel6_text.setOnClickListener(this);

        type5_sel11_text.setFocusable(false);
        type5_sel11_text.setOnClickListener(this);

        // Commits or withdraws group one's custom entry as the slot gains or loses focus. On loss
        // it trims the text. Empty text or the placeholder resets the slot, text equal to a
        // goodAt1 label is rejected silently, and text for which Constans.wf3.isContains returns
        // true is rejected with showToast(2). Anything else is added to goodAtArray1 and the slot
        // is marked selected; typing " 旅行 " commits "旅行".
        type1_sel7_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d("GoodatDialogInfo","type1_sel7_text 焦点："+hasFocus);
                // Focus is lost when another view takes it, when Cancel calls clearFocus, or when
                // the layout listener makes the slot non-focusable after the keyboard hides.
                if (hasFocus==false){
                    String type_str = type1_sel7_text.getText().toString().trim();
                    // Empty text and the placeholder both count as no entry, so the final else
                    // restores the placeholder and clears the selected flags.
                    if (!type_str.equals("") && !type_str.equals("自定义")){
                        boolean rejected = false;
                        // A custom entry must differ from the group's presets. Typing "恋爱" is
                        // rejected here, so it cannot be stored once as a chip and again as custom
                        // text.
                        for (int i=0;i<goodAt1.length;i++){
                            if (type_str.equals(goodAt1[i])){
                                rejected = true; break;
                            }
                        }
                        if (rejected==false) {
                            // When Constans.wf3 is null the isContains check is skipped, and any
                            // non-preset text is accepted. Only this branch shows a toast; a
                            // preset match is rejected without one.
                            if (Constans.wf3!=null) {
                                if (Constans.wf3.isContains(type_str)){
                                    rejected = true;
                                    showToast(2);
                                }
                            }
                        }
                        if (rejected==false) {
                            // Writes the trimmed text back through post, so the field drops any
                            // surrounding spaces. The write runs after this callback returns.
                            type1_sel7_text.post(new Runnable() {
                                @Override
                                public void run() {
                                    type1_sel7_text.setText(type_str);
                                }
                            });
                            // An entry committed here counts toward the combined total of five
                            // that chip clicks compare against.
                            goodAtArray1.add(type_str);
                            type1_sel7.setSelected(true);
                            type1_sel7_text.setSelected(true);
                        }else {
                            // On rejection the slot goes back to the placeholder and both selected
                            // flags are cleared; the rejected text is not added to goodAtArray1.
                            type1_sel7_text.post(new Runnable() {
                                @Override
                                public void run() {
                                    type1_sel7_text.setText("自定义");
                                }
                            });
                            type1_sel7.setSelected(false);
                            type1_sel7_text.setSelected(false);
                        }
                    }else {
                        // Restores the placeholder when the slot is left empty. Clearing an
                        // accepted "旅行" and leaving the slot ends with goodAtArray1 without it,
                        // because gaining focus had already removed it.
                        type1_sel7_text.post(new Runnable() {
                            @Override
                            public void run() {
                                type1_sel7_text.setText("自定义");
                            }
                        });
                        type1_sel7.setSelected(false);
                        type1_sel7_text.setSelected(false);
                    }
                    // With HIDE_NOT_ALWAYS, a keyboard the user opened explicitly may stay up.
                    // Because v is the field losing focus, its window token is used.
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }else {
                    // On gaining focus, an already committed entry is first taken out of
                    // goodAtArray1, so the commit on focus loss adds the edited text once instead
                    // of keeping both values. Editing "旅行" into "徒步" leaves only "徒步" in the list.
                    String type_str = type1_sel7_text.getText().toString().trim();
                    // Only text already in the list is removed; while the placeholder shows, the
                    // list is left as it is.
                    if (!type_str.equals("自定义") && goodAtArray1.contains(type_str)){
                        goodAtArray1.remove(type_str);
                    }
                }
            }
        });
        // Runs the same commit and withdraw cycle for group two's custom slot, checked against
        // goodAt2 and stored in goodAtArray2. Unlike group one it does not log focus changes.
        type2_sel6_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus==false){
                    String type_str = type2_sel6_text.getText().toString().trim();
                    if (!type_str.equals("") && !type_str.equals("自定义")){
                        boolean rejected = false;
                        for (int i=0;i<goodAt2.length;i++){
                            if (type_str.equals(goodAt2[i])){
                                rejected = true; break;
                            }
                        }
                        if (rejected==false) {
                            if (Constans.wf3!=null) {
                                if (Constans.wf3.isContains(type_str)){
                                    rejected = true;
                                    showToast(2);
                                }
                            }
                        }
                        if (rejected==false) {
                            type2_sel6_text.post(new Runnable() {
                                @Override
                                public void run() {
                                    type2_sel6_text.setText(type_str);
                                }
                            });
                            goodAtArray2.add(type_str);
                            type2_sel6.setSelected(true);
                            type2_sel6_text.setSelected(true);
                        }else {
                            type2_sel6_text.post(new Runnable() {
                                @Override
                                public void run() {
                                    type2_sel6_text.setText("自定义");
                                }
                            });
                            type2_sel6.setSelected(false);
                            type2_sel6_text.setSelected(false);
                        }
                    }else {
                        type2_sel6_text.post(new Runnable() {
                            @Override
                            public void run() {
                                type2_sel6_text.setText("自定义");
                            }
                        });
                        type2_sel6.setSelected(false);
                        type2_sel6_text.setSelected(false);
                    }
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }else {
                    String type_str = type2_sel6_text.getText().toString().trim();
                    if (!type_str.equals("自定义") && goodAtArray2.contains(type_str)){
                        goodAtArray2.remove(type_str);
                    }
                }
            }
        });
        // Group three's version, checked against goodAt3 and committed to goodAtArray3 and
        // type3_sel6.
        type3_sel6_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus==false){
                    String type_str = type3_sel6_text.getText().toString().trim();
                    if (!type_str.equals("") && !type_str.equals("自定义")){
                        boolean rejected = false;
                        for (int i=0;i<goodAt3.length;i++){
                            if (type_str.equals(goodAt3[i])){
                                rejected = true; break;
                            }
                        }
                        if (rejected==false) {
                            if (Constans.wf3!=null) {
                                if (Constans.wf3.isContains(type_str)){
                                    rejected = true;
                                    showToast(2);
                                }
                            }
                        }
                        if (rejected==false) {
                            type3_sel6_text.post(new Runnable() {
                                @Override
                                public void run() {
                                    type3_sel6_text.setText(type_str);
                                }
                            });
                            goodAtArray3.add(type_str);
                            type3_sel6.setSelected(true);
                            type3_sel6_text.setSelected(true);
                        }else {
                            type3_sel6_text.post(new Runnable() {
                                @Override
                                public void run() {
                                    type3_sel6_text.setText("自定义");
                                }
                            });
                            type3_sel6.setSelected(false);
                            type3_sel6_text.setSelected(false);
                        }
                    }else {
                        type3_sel6_text.post(new Runnable() {
                            @Override
                            public void run() {
                                type3_sel6_text.setText("自定义");
                            }
                        });
                        type3_sel6.setSelected(false);
                        type3_sel6_text.setSelected(false);
                    }
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }else {
                    String type_str = type3_sel6_text.getText().toString().trim();
                    if (!type_str.equals("自定义") && goodAtArray3.contains(type_str)){
                        goodAtArray3.remove(type_str);
                    }
                }
            }
        });
        // Group four's version, checked against goodAt4 and committed to goodAtArray4 and
        // type4_sel6.
        type4_sel6_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus==false){
                    String type_str = type4_sel6_text.getText().toString().trim();
                    if (!type_str.equals("") && !type_str.equals("自定义")){
                        boolean rejected = false;
                        for (int i=0;i<goodAt4.length;i++){
                            if (type_str.equals(goodAt4[i])){
                                rejected = true; break;
                            }
                        }
                        if (rejected==false) {
                            if (Constans.wf3!=null) {
                                if (Constans.wf3.isContains(type_str)){
                                    rejected = true;
                                    showToast(2);
                                }
                            }
                        }
                        if (rejected==false) {
                            type4_sel6_text.post(new Runnable() {
                                @Override
                                public void run() {
                                    type4_sel6_text.setText(type_str);
                                }
                            });
                            goodAtArray4.add(type_str);
                            type4_sel6.setSelected(true);
                            type4_sel6_text.setSelected(true);
                        }else {
                            type4_sel6_text.post(new Runnable() {
                                @Override
                                public void run() {
                                    type4_sel6_text.setText("自定义");
                                }
                            });
                            type4_sel6.setSelected(false);
                            type4_sel6_text.setSelected(false);
                        }
                    }else {
                        type4_sel6_text.post(new Runnable() {
                            @Override
                            public void run() {
                                type4_sel6_text.setText("自定义");
                            }
                        });
                        type4_sel6.setSelected(false);
                        type4_sel6_text.setSelected(false);
                    }
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }else {
                    String type_str = type4_sel6_text.getText().toString().trim();
                    if (!type_str.equals("自定义") && goodAtArray4.contains(type_str)){
                        goodAtArray4.remove(type_str);
                    }
                }
            }
        });
        // Group five's version. Its custom slot is sel11 because the group has ten presets, and
        // rejected or empty text falls back to the placeholder as in the other groups.
        type5_sel11_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus==false){
                    String type_str = type5_sel11_text.getText().toString().trim();
                    if (!type_str.equals("") && !type_str.equals("自定义")){
                        boolean rejected = false;
                        for (int i=0;i<goodAt5.length;i++){
                            if (type_str.equals(goodAt5[i])){
                                rejected = true; break;
                            }
                        }
                        if (rejected==false) {
                            if (Constans.wf3!=null) {
                                if (Constans.wf3.isContains(type_str)){
                                    rejected = true;
                                    showToast(2);
                                }
                            }
                        }
                        if (rejected==false) {
                            type5_sel11_text.post(new Runnable() {
                                @Override
                                public void run() {
                                    type5_sel11_text.setText(type_str);
                                }
                            });
                            goodAtArray5.add(type_str);
                            type5_sel11.setSelected(true);
                            type5_sel11_text.setSelected(true);
                        }else {
                            type5_sel11_text.post(new Runnable() {
                                @Override
                                public void run() {
                                    type5_sel11_text.setText("自定义");
                                }
                            });
                            type5_sel11.setSelected(false);
                            type5_sel11_text.setSelected(false);
                        }
                    }else {
                        type5_sel11_text.post(new Runnable() {
                            @Override
                            public void run() {
                                type5_sel11_text.setText("自定义");
                            }
                        });
                        type5_sel11.setSelected(false);
                        type5_sel11_text.setSelected(false);
                    }
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }else {
                    String type_str = type5_sel11_text.getText().toString().trim();
                    if (!type_str.equals("自定义") && goodAtArray5.contains(type_str)){
                        goodAtArray5.remove(type_str);
                    }
                }
            }
        });


        //监听键盘隐藏和显示
        // This listener runs on every layout pass of the dialog content, not only when the
        // keyboard opens or closes. Keep it cheap, and keep keyInputShow the only state it flips
        // on the way up.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // A fresh Rect is made on each pass, and getWindowVisibleDisplayFrame fills it
                // with the part of the window that system UI such as the keyboard leaves visible.
                Rect r = new Rect();
                //r will be populated with the coordinates of your view that area still visible.
                view.getWindowVisibleDisplayFrame(r);

                // The root height minus the bottom of the visible frame is the height that is
                // covered. A root height of 2200 and a visible bottom of 1400 give 800, which is
                // over 200, so the keyboard counts as shown; a bottom of 2150 gives 50, which
                // counts as hidden.
                int heightDiff = view.getRootView().getHeight() - r.bottom;
                // The 200-pixel threshold is a fixed number of pixels and is not scaled by screen
                // density.
                if (heightDiff > 200) { // if more than 200 pixels, its probably a keyboard...
                    Log.d("GoodatDialogInfo","mIsSoftKeyboardShowing 显示");
                    keyInputShow = true;
                } else {
                    Log.d("GoodatDialogInfo","mIsSoftKeyboardShowing 隐藏");
                    // Acting only on the change from shown to hidden means the slots are made
                    // non-focusable once per keyboard close, not on every layout pass while it
                    // stays hidden.
                    if (keyInputShow==true){
                        Log.d("GoodatDialogInfo","mIsSoftKeyboardShowing 隐藏222");
                        keyInputShow = false;
                        // Making a focused slot non-focusable drops its focus, which runs its
                        // focus listener and commits its text. The other slots are reset too, so
                        // the next tap on any slot goes through onClick again.
                        type1_sel7_text.setFocusable(false);
                        type2_sel6_text.setFocusable(false);
                        type3_sel6_text.setFocusable(false);
                        type4_sel6_text.setFocusable(false);
                        type5_sel11_text.setFocusable(false);
                    }
                }
            }
        });

    }


    /**
     * Commits the text of all five custom slots in one pass, without waiting for focus changes.
     * For group one, empty text and text equal to a goodAt1 label both blank the slot and clear
     * its selected flags. Any other trimmed text is posted back, added to goodAtArray1 and marked
     * selected. A rejected slot is blanked to an empty string rather than the placeholder, and no
     * isContains check is made.
     */
    private void getEditText(){
        String type_str = type1_sel7_text.getText().toString().trim();
        if (!type_str.equals("")){
            boolean isPreset = false;
            for (int i=0;i<goodAt1.length;i++){
                if (type_str.equals(goodAt1[i])){
                    isPreset = true; break;
                }
            }
            // "摄影" is not in goodAt1, so it is appended to goodAtArray1 and type1_sel7 becomes
            // selected. "婚姻" matches goodAt1[1], so the slot is blanked instead.
            if (isPreset==false) {
                type1_sel7_text.post(new Runnable() {
                    @Override
                    public void run() {
                        type1_sel7_text.setText(type_str);
                    }
                });
                goodAtArray1.add(type_str);
                type1_sel7.setSelected(true);
                type1_sel7_text.setSelected(true);
            }else {
                type1_sel7_text.post(new Runnable() {
                    @Override
                    public void run() {
                        type1_sel7_text.setText("");
                    }
                });
                type1_sel7.setSelected(false);
                type1_sel7_text.setSelected(false);
            }
        }else {
            type1_sel7_text.post(new Runnable() {
                @Override
                public void run() {
                    type1_sel7_text.setText("");
                }
            });
            type1_sel7.setSelected(false);
            type1_sel7_text.setSelected(false);
        }
        // Group two repeats the same steps with goodAt2, goodAtArray2 and type2_sel6.
        String type_str2 = type2_sel6_text.getText().toString().trim();
        if (!type_str2.equals("")){
            boolean isPreset = false;
            for (int i=0;i<goodAt2.length;i++){
                if (type_str2.equals(goodAt2[i])){
                    isPreset = true; break;
                }
            }
            if (isPreset==false) {
                type2_sel6_text.post(new Runnable() {
                    @Override
                    public void run() {
                        type2_sel6_text.setText(type_str2);
                    }
                });
                goodAtArray2.add(type_str2);
                type2_sel6.setSelected(true);
                type2_sel6_text.setSelected(true);
            }else {
                type2_sel6_text.post(new Runnable() {
                    @Override
                    public void run() {
                        type2_sel6_text.setText("");
                    }
                });
                type2_sel6.setSelected(false);
                type2_sel6_text.setSelected(false);
            }
        }else {
            type2_sel6_text.post(new Runnable() {
                @Override
                public void run() {
                    type2_sel6_text.setText("");
                }
            });
            type2_sel6.setSelected(false);
            type2_sel6_text.setSelected(false);
        }
        String type_str3 = type3_sel6_text.getText().toString().trim();
        if (!type_str3.equals("")){
            boolean isPreset = false;
            for (int i=0;i<goodAt3.length;i++){
                if (type_str3.equals(goodAt3[i])){
                    isPreset = true; break;
                }
            }
            if (isPreset==false) {
                type3_sel6_text.post(new Runnable() {
                    @Override
                    public void run() {
                        type3_sel6_text.setText(type_str3);
                    }
                });
                goodAtArray3.add(type_str);
                type3_sel6.setSelected(true);
                type3_sel6_text.setSelected(true);
            }else {
                type3_sel6_text.post(new Runnable() {
                    @Override
                    public void run() {
                        type3_sel6_text.setText("");
                    }
                });
                type3_sel6.setSelected(false);
                type3_sel6_text.setSelected(false);
            }
        }else {
            type3_sel6_text.post(new Runnable() {
                @Override
                public void run() {
                    type3_sel6_text.setText("");
                }
            });
            type3_sel6.setSelected(false);
            type3_sel6_text.setSelected(false);
        }
        // Group four repeats the same steps with goodAt4, goodAtArray4 and type4_sel6.
        String type_str4 = type4_sel6_text.getText().toString().trim();
        if (!type_str4.equals("")){
            boolean isPreset = false;
            for (int i=0;i<goodAt4.length;i++){
                if (type_str4.equals(goodAt4[i])){
                    isPreset = true; break;
                }
            }
            if (isPreset==false) {
                type4_sel6_text.post(new Runnable() {
                    @Override
                    public void run() {
                        type4_sel6_text.setText(type_str4);
                    }
                });
                goodAtArray4.add(type_str4);
                type4_sel6.setSelected(true);
                type4_sel6_text.setSelected(true);
            }else {
                type4_sel6_text.post(new Runnable() {
                    @Override
                    public void run() {
                        type4_sel6_text.setText("");
                    }
                });
                type4_sel6.setSelected(false);
                type4_sel6_text.setSelected(false);
            }
        }else {
            type4_sel6_text.post(new Runnable() {
                @Override
                public void run() {
                    type4_sel6_text.setText("");
                }
            });
            type4_sel6.setSelected(false);
            type4_sel6_text.setSelected(false);
        }
        // Group five repeats the same steps with goodAt5, goodAtArray5 and type5_sel11.
        String type_str5 = type5_sel11_text.getText().toString().trim();
        if (!type_str5.equals("")){
            boolean isPreset = false;
            for (int i=0;i<goodAt5.length;i++){
                if (type_str5.equals(goodAt5[i])){
                    isPreset = true; break;
                }
            }
            if (isPreset==false) {
                type5_sel11_text.post(new Runnable() {
                    @Override
                    public void run() {
                        type5_sel11_text.setText(type_str5);
                    }
                });
                goodAtArray5.add(type_str5);
                type5_sel11.setSelected(true);
                type5_sel11_text.setSelected(true);
            }else {
                type5_sel11_text.post(new Runnable() {
                    @Override
                    public void run() {
                        type5_sel11_text.setText("");
                    }
                });
                type5_sel11.setSelected(false);
                type5_sel11_text.setSelected(false);
            }
        }else {
            type5_sel11_text.post(new Runnable() {
                @Override
                public void run() {
                    type5_sel11_text.setText("");
                }
            });
            type5_sel11.setSelected(false);
            type5_sel11_text.setSelected(false);
        }
    }
    /**
     * Repaints every chip and custom slot from the five lists. It clears all selections and gives
     * each slot the placeholder. Each list entry then either selects the chip whose preset label
     * it equals or goes into its group's custom slot. It changes no list, which is why Cancel
     * clears the lists before calling it.
     */
    private void setDataView(){
        // The reset comes first because Cancel repaints the same view objects; without it, chips
        // from the old selection would stay selected.
        type1_sel1.setSelected(false); type1_sel2.setSelected(false); type1_sel3.setSelected(false); type1_sel4.setSelected(false); type1_sel5.setSelected(false);
        type1_sel6.setSelected(false); type1_sel7.setSelected(false);
        type1_sel1_text.setSelected(false); type1_sel2_text.setSelected(false); type1_sel3_text.setSelected(false); type1_sel4_text.setSelected(false); type1_sel5_text.setSelected(false);
        type1_sel6_text.setSelected(false); type1_sel7_text.setSelected(false);
        // Text changes here go through post, and posted runnables run in posting order. This
        // placeholder is therefore written before any custom value posted further down, and the
        // custom value is what remains.
        type1_sel7_text.post(new Runnable() {
            @Override
            public void run() {
                type1_sel7_text.setText("自定义");
            }
        });
        // This puts the slot back into click-only mode. It also runs on Cancel, after the slot
        // has lost focus.
        type1_sel7_text.setFocusable(false);

        // Group two has no seventh chip; its custom slot is sel6.
        type2_sel1.setSelected(false); type2_sel2.setSelected(false); type2_sel3.setSelected(false); type2_sel4.setSelected(false); type2_sel5.setSelected(false); type2_sel6.setSelected(false);
        type2_sel1_text.setSelected(false); type2_sel2_text.setSelected(false); type2_sel3_text.setSelected(false); type2_sel4_text.setSelected(false); type2_sel5_text.setSelected(false); type2_sel6_text.setSelected(false);
        type2_sel6_text.post(new Runnable() {
            @Override
            public void run() {
                type2_sel6_text.setText("自定义");
            }
        });
        type2_sel6_text.setFocusable(false);

        type3_sel1.setSelected(false); type3_sel2.setSelected(false); type3_sel3.setSelected(false); type3_sel4.setSelected(false); type3_sel5.setSelected(false); type3_sel6.setSelected(false);
        type3_sel1_text.setSelected(false); type3_sel2_text.setSelected(false); type3_sel3_text.setSelected(false); type3_sel4_text.setSelected(false); type3_sel5_text.setSelected(false); type3_sel6_text.setSelected(false);
        type3_sel6_text.post(new Runnable() {
            @Override
            public void run() {
                type3_sel6_text.setText("自定义");
            }
        });
        type3_sel6_text.setFocusable(false);

        type4_sel1.setSelected(false); type4_sel2.setSelected(false); type4_sel3.setSelected(false); type4_sel4.setSelected(false); type4_sel5.setSelected(false); type4_sel6.setSelected(false);
        type4_sel1_text.setSelected(false); type4_sel2_text.setSelected(false); type4_sel3_text.setSelected(false); type4_sel4_text.setSelected(false); type4_sel5_text.setSelected(false); type4_sel6_text.setSelected(false);
        type4_sel6_text.post(new Runnable() {
            @Override
            public void run() {
                type4_sel6_text.setText("自定义");
            }
        });
        type4_sel6_text.setFocusable(false);

        type5_sel1.setSelected(false); type5_sel2.setSelected(false); type5_sel3.setSelected(false); type5_sel4.setSelected(false); type5_sel5.setSelected(false); type5_sel6.setSelected(false); type5_sel7.setSelected(false); type5_sel8.setSelected(false); type5_sel9.setSelected(false); type5_sel10.setSelected(false); type5_sel11.setSelected(false);
        type5_sel1_text.setSelected(false); type5_sel2_text.setSelected(false); type5_sel3_text.setSelected(false); type5_sel4_text.setSelected(false); type5_sel5_text.setSelected(false); type5_sel6_text.setSelected(false); type5_sel7_text.setSelected(false); type5_sel8_text.setSelected(false); type5_sel9_text.setSelected(false); type5_sel10_text.setSelected(false); type5_sel11_text.setSelected(false);
        type5_sel11_text.post(new Runnable() {
            @Override
            public void run() {
                type5_sel11_text.setText("自定义");
            }
        });
        type5_sel11_text.setFocusable(false);

        // Each entry is compared with the presets in index order, and the first match selects that
        // chip. With goodAtArray1 = ["婚姻", "摄影"], type1_sel2 is selected and "摄影" goes into the
        // custom slot.
        for (int i=0;i<goodAtArray1.size();i++) {
            if (goodAtArray1.get(i).equals(goodAt1[0])) { type1_sel1.setSelected(true); type1_sel1_text.setSelected(true); }
            else if (goodAtArray1.get(i).equals(goodAt1[1])) { type1_sel2.setSelected(true); type1_sel2_text.setSelected(true); }
            else if (goodAtArray1.get(i).equals(goodAt1[2])) { type1_sel3.setSelected(true); type1_sel3_text.setSelected(true); }
            else if (goodAtArray1.get(i).equals(goodAt1[3])) { type1_sel4.setSelected(true); type1_sel4_text.setSelected(true); }
            else if (goodAtArray1.get(i).equals(goodAt1[4])) { type1_sel5.setSelected(true); type1_sel5_text.setSelected(true); }
            else if (goodAtArray1.get(i).equals(goodAt1[5])) { type1_sel6.setSelected(true); type1_sel6_text.setSelected(true); }
            else { type1_sel7.setSelected(true); type1_sel7_text.setSelected(true); final int finali = i;
                // If a group holds more than one non-preset entry, each posts its own text and the
                // slot shows the last one posted, while all of them stay in the list.
                type1_sel7_text.post(new Runnable() {
                    @Override
                    public void run() {
                        type1_sel7_text.setText(goodAtArray1.get(finali));
                    }
                });
            }
        }
        // Group two checks goodAt2[0] to goodAt2[4]; any other entry goes to type2_sel6.
        for (int i=0;i<goodAtArray2.size();i++) {
            if (goodAtArray2.get(i).equals(goodAt2[0])) { type2_sel1.setSelected(true); type2_sel1_text.setSelected(true); }
            else if (goodAtArray2.get(i).equals(goodAt2[1])) { type2_sel2.setSelected(true); type2_sel2_text.setSelected(true); }
            else if (goodAtArray2.get(i).equals(goodAt2[2])) { type2_sel3.setSelected(true); type2_sel3_text.setSelected(true); }
            else if (goodAtArray2.get(i).equals(goodAt2[3])) { type2_sel4.setSelected(true); type2_sel4_text.setSelected(true); }
            else if (goodAtArray2.get(i).equals(goodAt2[4])) { type2_sel5.setSelected(true); type2_sel5_text.setSelected(true); }
            else { type2_sel6.setSelected(true); type2_sel6_text.setSelected(true); final int finali = i;
                type2_sel6_text.post(new Runnable() {
                    @Override
                    public void run() {
                        type2_sel6_text.setText(goodAtArray2.get(finali));
                    }
                });
            }
        }
        // Group three checks goodAt3[0] to goodAt3[4]; any other entry goes to type3_sel6.
        for (int i=0;i<goodAtArray3.size();i++) {
            if (goodAtArray3.get(i).equals(goodAt3[0])) { type3_sel1.setSelected(true); type3_sel1_text.setSelected(true); }
            else if (goodAtArray3.get(i).equals(goodAt3[1])) { type3_sel2.setSelected(true); type3_sel2_text.setSelected(true); }
            else if (goodAtArray3.get(i).equals(goodAt3[2])) { type3_sel3.setSelected(true); type3_sel3_text.setSelected(true); }
            else if (goodAtArray3.get(i).equals(goodAt3[3])) { type3_sel4.setSelected(true); type3_sel4_text.setSelected(true); }
            else if (goodAtArray3.get(i).equals(goodAt3[4])) { type3_sel5.setSelected(true); type3_sel5_text.setSelected(true); }
            else { type3_sel6.setSelected(true); type3_sel6_text.setSelected(true); final int finali = i;
                type3_sel6_text.post(new Runnable() {
                    @Override
                    public void run() {
                        type3_sel6_text.setText(goodAtArray3.get(finali));
                    }
                });
            }
        }
        // Group four checks goodAt4[0] to goodAt4[4]; any other entry goes to type4_sel6.
        for (int i=0;i<goodAtArray4.size();i++) {
            if (goodAtArray4.get(i).equals(goodAt4[0])) { type4_sel1.setSelected(true); type4_sel1_text.setSelected(true); }
            else if (goodAtArray4.get(i).equals(goodAt4[1])) { type4_sel2.setSelected(true); type4_sel2_text.setSelected(true); }
            else if (goodAtArray4.get(i).equals(goodAt4[2])) { type4_sel3.setSelected(true); type4_sel3_text.setSelected(true); }
            else if (goodAtArray4.get(i).equals(goodAt4[3])) { type4_sel4.setSelected(true); type4_sel4_text.setSelected(true); }
            else if (goodAtArray4.get(i).equals(goodAt4[4])) { type4_sel5.setSelected(true); type4_sel5_text.setSelected(true); }
            else { type4_sel6.setSelected(true); type4_sel6_text.setSelected(true); final int finali = i;
                type4_sel6_text.post(new Runnable() {
                    @Override
                    public void run() {
                        type4_sel6_text.setText(goodAtArray4.get(finali));
                    }
                });
            }
        }
        // Group five checks its ten presets before falling back to type5_sel11.
        for (int i=0;i<goodAtArray5.size();i++) {
            if (goodAtArray5.get(i).equals(goodAt5[0])) { type5_sel1.setSelected(true); type5_sel1_text.setSelected(true); }
            else if (goodAtArray5.get(i).equals(goodAt5[1])) { type5_sel2.setSelected(true); type5_sel2_text.setSelected(true); }
            else if (goodAtArray5.get(i).equals(goodAt5[2])) { type5_sel3.setSelected(true); type5_sel3_text.setSelected(true); }
            else if (goodAtArray5.get(i).equals(goodAt5[3])) { type5_sel4.setSelected(true); type5_sel4_text.setSelected(true); }
            else if (goodAtArray5.get(i).equals(goodAt5[4])) { type5_sel5.setSelected(true); type5_sel5_text.setSelected(true); }
            else if (goodAtArray5.get(i).equals(goodAt5[5])) { type5_sel6.setSelected(true); type5_sel6_text.setSelected(true); }
            else if (goodAtArray5.get(i).equals(goodAt5[6])) { type5_sel7.setSelected(true); type5_sel7_text.setSelected(true); }
            else if (goodAtArray5.get(i).equals(goodAt5[7])) { type5_sel8.setSelected(true); type5_sel8_text.setSelected(true); }
            else if (goodAtArray5.get(i).equals(goodAt5[8])) { type5_sel9.setSelected(true); type5_sel9_text.setSelected(true); }
            else if (goodAtArray5.get(i).equals(goodAt5[9])) { type5_sel10.setSelected(true); type5_sel10_text.setSelected(true); }
            else { type5_sel11.setSelected(true); type5_sel11_text.setSelected(true); final int finali = i;
                type5_sel11_text.post(new Runnable() {
                    @Override
                    public void run() {
                        type5_sel11_text.setText(goodAtArray5.get(finali));
                    }
                });
            }
        }

    }

    /**
     * Dispatches each click by view id to Cancel, OK, a preset chip that toggles one label, or a
     * custom slot, whose container and EditText share one case. While keyInputShow is true, a tap
     * on any chip or slot only hides the keyboard and changes no selection.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.goodat_cancel:
                // A slot still being typed in commits its text when it loses focus, so that
                // happens before the lists are emptied.
                if (getDialog().getCurrentFocus() != null) getDialog().getCurrentFocus().clearFocus();
                // Cancel does not dismiss the sheet. It empties all five lists and repaints, so
                // the sheet stays open with nothing selected and every custom slot on the
                // placeholder.
                goodAtArray1.clear(); goodAtArray2.clear(); goodAtArray3.clear(); goodAtArray4.clear(); goodAtArray5.clear();
                setDataView();
                break;
            // OK runs a final commit for each custom slot, because a slot that still holds focus
            // has not been through its focus listener yet. The result is delivered only when all
            // five pass.
            case R.id.goodat_ok:
                // Stays true unless some custom text fails the isContains check. One failing slot
                // keeps the dialog open, and entries from the other slots that were added here
                // stay in their lists.
                boolean allAccepted=true;
                String type_str1 = type1_sel7_text.getText().toString().trim();
                // Text already in the list was committed on focus loss, so the contains check
                // stops it from being added twice. A "旅行" that was typed and committed when the
                // keyboard closed is already in goodAtArray1, so this branch is skipped.
                if (!type_str1.equals("自定义") && !type_str1.equals("") && goodAtArray1.contains(type_str1)==false){
                    if (Constans.wf3!=null) {
                        if (Constans.wf3.isContains(type_str1)){
                            allAccepted = false;
                            type1_sel7_text.post(new Runnable() {
                                @Override
                                public void run() {
                                    type1_sel7_text.setText("");
                                }
                            });
                        }else {
                            goodAtArray1.add(type_str1);
                        }
                    }else {
                        // With Constans.wf3 null there is nothing to check against, so the text is
                        // accepted as typed.
                        goodAtArray1.add(type_str1);
                    }
                }else {
                    // Placeholder text, empty text and text already stored all end here and have
                    // the slot's displayed text blanked. The list is not touched, so a stored
                    // entry stays selected.
                    type1_sel7_text.post(new Runnable() {
                        @Override
                        public void run() {
                            type1_sel7_text.setText("");
                        }
                    });
                }
                // Group two runs the same final check with type2_sel6_text and goodAtArray2.
                String type_str2 = type2_sel6_text.getText().toString().trim();
                if (!type_str2.equals("自定义") && !type_str2.equals("") && goodAtArray2.contains(type_str2)==false){
                    if (Constans.wf3!=null) {
                        if (Constans.wf3.isContains(type_str2)){
                            allAccepted = false;
                            type2_sel6_text.post(new Runnable() {
                                @Override
                                public void run() {
                                    type2_sel6_text.setText("");
                                }
                            });
                        }else {
                            goodAtArray2.add(type_str2);
                        }
                    }else {
                        goodAtArray2.add(type_str2);
                    }
                }else {
                    type2_sel6_text.post(new Runnable() {
                        @Override
                        public void run() {
                            type2_sel6_text.setText("");
                        }
                    });
                }
                // Group three runs the same final check with type3_sel6_text and goodAtArray3.
                String type_str3 = type3_sel6_text.getText().toString().trim();
                if (!type_str3.equals("自定义") && !type_str3.equals("") && goodAtArray3.contains(type_str3)==false){
                    if (Constans.wf3!=null) {
                        if (Constans.wf3.isContains(type_str3)){
                            allAccepted = false;
                            type3_sel6_text.post(new Runnable() {
                                @Override
                                public void run() {
                                    type3_sel6_text.setText("");
                                }
                            });
                        }else {
                            goodAtArray3.add(type_str3);
                        }
                    }else {
                        goodAtArray3.add(type_str3);
                    }
                }else {
                    type3_sel6_text.post(new Runnable() {
                        @Override
                        public void run() {
                            type3_sel6_text.setText("");
                        }
                    });
                }
                // Group four runs the same final check with type4_sel6_text and goodAtArray4.
                String type_str4 = type4_sel6_text.getText().toString().trim();
                if (!type_str4.equals("自定义") && !type_str4.equals("") && goodAtArray4.contains(type_str4)==false){
                    if (Constans.wf3!=null) {
                        if (Constans.wf3.isContains(type_str4)){
                            allAccepted = false;
                            type4_sel6_text.post(new Runnable() {
                                @Override
                                public void run() {
                                    type4_sel6_text.setText("");
                                }
                            });
                        }else {
                            goodAtArray4.add(type_str4);
                        }
                    }else {
                        goodAtArray4.add(type_str4);
                    }
                }else {
                    type4_sel6_text.post(new Runnable() {
                        @Override
                        public void run() {
                            type4_sel6_text.setText("");
                        }
                    });
                }
                // Group five runs the same final check with type5_sel11_text and goodAtArray5.
                String type_str5 = type5_sel11_text.getText().toString().trim();
                if (!type_str5.equals("自定义") && !type_str5.equals("") && goodAtArray5.contains(type_str5)==false){
                    if (Constans.wf3!=null) {
                        if (Constans.wf3.isContains(type_str5)){
                            allAccepted = false;
                            type5_sel11_text.post(new Runnable() {
                                @Override
                                public void run() {
                                    type5_sel11_text.setText("");
                                }
                            });
                        }else {
                            goodAtArray5.add(type_str5);
                        }
                    }else {
                        goodAtArray5.add(type_str5);
                    }
                }else {
                    type5_sel11_text.post(new Runnable() {
                        @Override
                        public void run() {
                            type5_sel11_text.setText("");
                        }
                    });
                }
                // Delivery and dismissal happen only when no slot was rejected. Otherwise the
                // lists keep whatever was accepted so far and the sheet stays open.
                if (allAccepted==true) {
                    // Passes these five list objects themselves to the host's GoodAtClick: the
                    // ApplyActivity one when ActivityType is 1, and the getOrderSetActivity one
                    // otherwise.
                    if (ActivityType == 1) ((ApplyActivity) getActivity()).GoodAtClick(goodAtArray1,goodAtArray2,goodAtArray3,goodAtArray4,goodAtArray5);
                    else ((getOrderSetActivity) getActivity()).GoodAtClick(goodAtArray1,goodAtArray2,goodAtArray3,goodAtArray4,goodAtArray5);
                    // dismiss() also leads to onDismiss below, which passes the event on to the
                    // host.
                    dismiss();
                }else {
                    // Requests the same message the focus listeners use when custom text fails the
                    // isContains check.
                    showToast(2);
                }
                break;



            // Preset chip for goodAt1[0]. Every preset case follows this pattern: a selected label
            // is removed, an unselected one is added only while the five lists together hold fewer
            // than five entries, and otherwise showToast(1) runs.
            case R.id.type1_sel1:
                // While the keyboard is up, the tap only hides it (flags 0), so a tap meant to
                // toggle the chip has to be repeated after the keyboard closes.
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type1_sel1.getWindowToken(), 0);
                }else {
                    // Removal is checked before the cap, so deselecting still works at the limit.
                    // With three entries in group one and two in group five the total is 5, so
                    // adding another shows toast 1, but tapping a selected chip still removes it.
                    if (goodAtArray1.contains(goodAt1[0])){
                        goodAtArray1.remove(goodAt1[0]);
                        type1_sel1.setSelected(false); type1_sel1_text.setSelected(false);
                    }else if (goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else {
                        // Adds the label and marks both container and label selected, so the view
                        // matches the list.
                        goodAtArray1.add(goodAt1[0]);
                        type1_sel1.setSelected(true); type1_sel1_text.setSelected(true);
                    }
                }
                break;
            case R.id.type1_sel2:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type1_sel2.getWindowToken(), 0);
                }else {
                    if (goodAtArray1.contains(goodAt1[1])){
                        goodAtArray1.remove(goodAt1[1]);
                        type1_sel2.setSelected(false); type1_sel2_text.setSelected(false);
                    }else if (goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else{
                        goodAtArray1.add(goodAt1[1]);
                        type1_sel2.setSelected(true); type1_sel2_text.setSelected(true);
                    }
                }
                break;
            case R.id.type1_sel3:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type1_sel3.getWindowToken(), 0);
                }else {
                    if (goodAtArray1.contains(goodAt1[2])){
                        goodAtArray1.remove(goodAt1[2]);
                        type1_sel3.setSelected(false); type1_sel3_text.setSelected(false);
                    }else if (goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else{
                        goodAtArray1.add(goodAt1[2]);
                        type1_sel3.setSelected(true); type1_sel3_text.setSelected(true);
                    }
                }
                break;
            case R.id.type1_sel4:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type1_sel4.getWindowToken(), 0);
                }else {
                    if (goodAtArray1.contains(goodAt1[3])){
                        goodAtArray1.remove(goodAt1[3]);
                        type1_sel4.setSelected(false);type1_sel4_text.setSelected(false);
                    }else if (goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else{
                        goodAtArray1.add(goodAt1[3]);
                        type1_sel4.setSelected(true); type1_sel4_text.setSelected(true);
                    }
                }
                break;
            case R.id.type1_sel5:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type1_sel5.getWindowToken(), 0);
                }else {
                    if (goodAtArray1.contains(goodAt1[4])){
                        goodAtArray1.remove(goodAt1[4]);
                        type1_sel5.setSelected(false);type1_sel5_text.setSelected(false);
                    }else if (goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else{
                        goodAtArray1.add(goodAt1[4]);
                        type1_sel5.setSelected(true); type1_sel5_text.setSelected(true);
                    }
                }
                break;
            case R.id.type1_sel6:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type1_sel6.getWindowToken(), 0);
                }else {
                    if (goodAtArray1.contains(goodAt1[5])){
                        goodAtArray1.remove(goodAt1[5]);
                        type1_sel6.setSelected(false);type1_sel6_text.setSelected(false);
                    }else if (goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else{
                        goodAtArray1.add(goodAt1[5]);
                        type1_sel6.setSelected(true);type1_sel6_text.setSelected(true);
                    }
                }
                break;
            // The custom slot reacts to a tap on its container or on the EditText itself. The
            // EditText reaches onClick because it stays non-focusable until this case makes it
            // editable.
            case R.id.type1_sel7:
            case R.id.type1_sel7_text:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type1_sel7_text.getWindowToken(), 0);
                }else {
                    // The cap blocks only a slot that still shows the placeholder. A slot holding
                    // a committed entry can be reopened at the limit, because gaining focus first
                    // removes that entry from the list.
                    if (type1_sel7_text.getText().toString().trim().equals("自定义") && goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else {
                        // The placeholder is cleared through post, so typing starts in an empty
                        // field, while committed text is left in place for editing.
                        if (type1_sel7_text.getText().toString().trim().equals("自定义")) type1_sel7_text.post(new Runnable() {
                            @Override
                            public void run() {
                                type1_sel7_text.setText("");
                            }
                        });
                        // Makes the slot focusable so requestFocus can succeed; the layout
                        // listener turns this off again after the keyboard hides.
                        type1_sel7_text.setFocusableInTouchMode(true);
                        // Gaining focus runs the focus listener, which takes a committed entry out
                        // of goodAtArray1 before editing starts.
                        type1_sel7_text.requestFocus();
                        // Puts the cursor at the end of the text that is in the field at this
                        // moment.
                        type1_sel7_text.setSelection(type1_sel7_text.getText().length());
                        // Flags 0 requests the keyboard for this field. Once it shows, the layout
                        // listener sets keyInputShow.
                        inputManager.showSoftInput(type1_sel7_text,0);
                    }
                }
                break;


            // Group two's chips toggle goodAt2 labels in goodAtArray2 under the same shared cap of
            // five across all groups.
            case R.id.type2_sel1:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type2_sel1.getWindowToken(), 0);
                }else {
                    if (goodAtArray2.contains(goodAt2[0])){
                        goodAtArray2.remove(goodAt2[0]);
                        type2_sel1.setSelected(false);type2_sel1_text.setSelected(false);
                    }else if (goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else{
                        goodAtArray2.add(goodAt2[0]);
                        type2_sel1.setSelected(true);type2_sel1_text.setSelected(true);
                    }
                }
                break;
            case R.id.type2_sel2:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type2_sel2.getWindowToken(), 0);
                }else {
                    if (goodAtArray2.contains(goodAt2[1])){
                        goodAtArray2.remove(goodAt2[1]);
                        type2_sel2.setSelected(false);type2_sel2_text.setSelected(false);
                    }else if (goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else{
                        goodAtArray2.add(goodAt2[1]);
                        type2_sel2.setSelected(true);type2_sel2_text.setSelected(true);
                    }
                }
                break;
            case R.id.type2_sel3:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type2_sel3.getWindowToken(), 0);
                }else {
                    if (goodAtArray2.contains(goodAt2[2])){
                        goodAtArray2.remove(goodAt2[2]);
                        type2_sel3.setSelected(false);type2_sel3_text.setSelected(false);
                    }else if (goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else{
                        goodAtArray2.add(goodAt2[2]);
                        type2_sel3.setSelected(true);type2_sel3_text.setSelected(true);
                    }
                }
                break;
            case R.id.type2_sel4:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type2_sel4.getWindowToken(), 0);
                }else {
                    if (goodAtArray2.contains(goodAt2[3])){
                        goodAtArray2.remove(goodAt2[3]);
                        type2_sel4.setSelected(false);type2_sel4_text.setSelected(false);
                    }else if (goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else{
                        goodAtArray2.add(goodAt2[3]);
                        type2_sel4.setSelected(true);type2_sel4_text.setSelected(true);
                    }
                }
                break;
            case R.id.type2_sel5:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type2_sel5.getWindowToken(), 0);
                }else {
                    if (goodAtArray2.contains(goodAt2[4])){
                        goodAtArray2.remove(goodAt2[4]);
                        type2_sel5.setSelected(false);type2_sel5_text.setSelected(false);
                    }else if (goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else{
                        goodAtArray2.add(goodAt2[4]);
                        type2_sel5.setSelected(true);type2_sel5_text.setSelected(true);
                    }
                }
                break;
            // Group two's custom slot, handled like group one's with type2_sel6_text.
            case R.id.type2_sel6:
            case R.id.type2_sel6_text:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type2_sel6_text.getWindowToken(), 0);
                }else {
                    if (type2_sel6_text.getText().toString().trim().equals("自定义") && goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else {
                        if (type2_sel6_text.getText().toString().trim().equals("自定义")) type2_sel6_text.post(new Runnable() {
                            @Override
                            public void run() {
                                type2_sel6_text.setText("");
                            }
                        });
                        type2_sel6_text.setFocusableInTouchMode(true);
                        type2_sel6_text.requestFocus();
                        type2_sel6_text.setSelection(type2_sel6_text.getText().length());
                        inputManager.showSoftInput(type2_sel6_text,0);
                    }
                }
                break;


            // Group three's chips toggle goodAt3 labels in goodAtArray3 under the shared cap of
            // five.
            case R.id.type3_sel1:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type3_sel1.getWindowToken(), 0);
                }else {
                    if (goodAtArray3.contains(goodAt3[0])) {
                        goodAtArray3.remove(goodAt3[0]);
                        type3_sel1.setSelected(false); type3_sel1_text.setSelected(false);
                    } else if (goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else {
                        goodAtArray3.add(goodAt3[0]);
                        type3_sel1.setSelected(true); type3_sel1_text.setSelected(true);
                    }
                }
                break;
            case R.id.type3_sel2:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type3_sel2.getWindowToken(), 0);
                }else {
                    if (goodAtArray3.contains(goodAt3[1])) {
                        goodAtArray3.remove(goodAt3[1]);
                        type3_sel2.setSelected(false); type3_sel2_text.setSelected(false);
                    } else if (goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else {
                        goodAtArray3.add(goodAt3[1]);
                        type3_sel2.setSelected(true); type3_sel2_text.setSelected(true);
                    }
                }
                break;
            case R.id.type3_sel3:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type3_sel3.getWindowToken(), 0);
                }else {
                    if (goodAtArray3.contains(goodAt3[2])) {
                        goodAtArray3.remove(goodAt3[2]);
                        type3_sel3.setSelected(false); type3_sel3_text.setSelected(false);
                    } else if (goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else {
                        goodAtArray3.add(goodAt3[2]);
                        type3_sel3.setSelected(true); type3_sel3_text.setSelected(true);
                    }
                }
                break;
            case R.id.type3_sel4:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type3_sel4.getWindowToken(), 0);
                }else {
                    if (goodAtArray3.contains(goodAt3[3])) {
                        goodAtArray3.remove(goodAt3[3]);
                        type3_sel4.setSelected(false); type3_sel4_text.setSelected(false);
                    } else if (goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else {
                        goodAtArray3.add(goodAt3[3]);
                        type3_sel4.setSelected(true); type3_sel4_text.setSelected(true);
                    }
                }
                break;
            case R.id.type3_sel5:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type3_sel5.getWindowToken(), 0);
                }else {
                    if (goodAtArray3.contains(goodAt3[4])) {
                        goodAtArray3.remove(goodAt3[4]);
                        type3_sel5.setSelected(false); type3_sel5_text.setSelected(false);
                    } else if (goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else {
                        goodAtArray3.add(goodAt3[4]);
                        type3_sel5.setSelected(true); type3_sel5_text.setSelected(true);
                    }
                }
                break;
            // Group three's custom slot, handled like group one's with type3_sel6_text.
            case R.id.type3_sel6:
            case R.id.type3_sel6_text:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type3_sel6_text.getWindowToken(), 0);
                }else {
                    if (type3_sel6_text.getText().toString().trim().equals("自定义") && goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else {
                        if (type3_sel6_text.getText().toString().trim().equals("自定义")) type3_sel6_text.post(new Runnable() {
                            @Override
                            public void run() {
                                type3_sel6_text.setText("");
                            }
                        });
                        type3_sel6_text.setFocusableInTouchMode(true);
                        type3_sel6_text.requestFocus();
                        type3_sel6_text.setSelection(type3_sel6_text.getText().length());
                        inputManager.showSoftInput(type3_sel6_text,0);
                    }
                }
                break;


            // Group four's chips toggle goodAt4 labels in goodAtArray4 under the shared cap of
            // five.
            case R.id.type4_sel1:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type4_sel1.getWindowToken(), 0);
                }else {
                    if (goodAtArray4.contains(goodAt4[0])) {
                        goodAtArray4.remove(goodAt4[0]);
                        type4_sel1.setSelected(false); type4_sel1_text.setSelected(false);
                    } else if (goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else {
                        goodAtArray4.add(goodAt4[0]);
                        type4_sel1.setSelected(true); type4_sel1_text.setSelected(true);
                    }
                }
                break;
            case R.id.type4_sel2:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type4_sel2.getWindowToken(), 0);
                }else {
                    if (goodAtArray4.contains(goodAt4[1])) {
                        goodAtArray4.remove(goodAt4[1]);
                        type4_sel2.setSelected(false); type4_sel2_text.setSelected(false);
                    } else if (goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else {
                        goodAtArray4.add(goodAt4[1]);
                        type4_sel2.setSelected(true); type4_sel2_text.setSelected(true);
                    }
                }
                break;
            case R.id.type4_sel3:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type4_sel3.getWindowToken(), 0);
                }else {
                    if (goodAtArray4.contains(goodAt4[2])) {
                        goodAtArray4.remove(goodAt4[2]);
                        type4_sel3.setSelected(false); type4_sel3_text.setSelected(false);
                    } else if (goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else {
                        goodAtArray4.add(goodAt4[2]);
                        type4_sel3.setSelected(true); type4_sel3_text.setSelected(true);
                    }
                }
                break;
            case R.id.type4_sel4:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type4_sel4.getWindowToken(), 0);
                }else {
                    if (goodAtArray4.contains(goodAt4[3])) {
                        goodAtArray4.remove(goodAt4[3]);
                        type4_sel4.setSelected(false); type4_sel4_text.setSelected(false);
                    } else if (goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else {
                        goodAtArray4.add(goodAt4[3]);
                        type4_sel4.setSelected(true); type4_sel4_text.setSelected(true);
                    }
                }
                break;
            case R.id.type4_sel5:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type4_sel5.getWindowToken(), 0);
                }else {
                    if (goodAtArray4.contains(goodAt4[4])) {
                        goodAtArray4.remove(goodAt4[4]);
                        type4_sel5.setSelected(false); type4_sel5_text.setSelected(false);
                    } else if (goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else {
                        goodAtArray4.add(goodAt4[4]);
                        type4_sel5.setSelected(true); type4_sel5_text.setSelected(true);
                    }
                }
                break;
            // Group four's custom slot, handled like group one's with type4_sel6_text.
            case R.id.type4_sel6:
            case R.id.type4_sel6_text:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type4_sel6_text.getWindowToken(), 0);
                }else {
                    if (type4_sel6_text.getText().toString().trim().equals("自定义") && goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else {
                        if (type4_sel6_text.getText().toString().trim().equals("自定义")) type4_sel6_text.post(new Runnable() {
                            @Override
                            public void run() {
                                type4_sel6_text.setText("");
                            }
                        });
                        type4_sel6_text.setFocusableInTouchMode(true);
                        type4_sel6_text.requestFocus();
                        type4_sel6_text.setSelection(type4_sel6_text.getText().length());
                        inputManager.showSoftInput(type4_sel6_text,0);
                    }
                }
                break;


            // Group five's ten chips toggle goodAt5 labels in goodAtArray5 under the shared cap of
            // five.
            case R.id.type5_sel1:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type5_sel1.getWindowToken(), 0);
                }else {
                    if (goodAtArray5.contains(goodAt5[0])) {
                        goodAtArray5.remove(goodAt5[0]);
                        type5_sel1.setSelected(false); type5_sel1_text.setSelected(false);
                    } else if (goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else {
                        goodAtArray5.add(goodAt5[0]);
                        type5_sel1.setSelected(true); type5_sel1_text.setSelected(true);
                    }
                }
                break;
            case R.id.type5_sel2:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type5_sel2.getWindowToken(), 0);
                }else {
                    if (goodAtArray5.contains(goodAt5[1])) {
                        goodAtArray5.remove(goodAt5[1]);
                        type5_sel2.setSelected(false); type5_sel2_text.setSelected(false);
                    } else if (goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else {
                        goodAtArray5.add(goodAt5[1]);
                        type5_sel2.setSelected(true); type5_sel2_text.setSelected(true);
                    }
                }
                break;
            case R.id.type5_sel3:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type5_sel3.getWindowToken(), 0);
                }else {
                    if (goodAtArray5.contains(goodAt5[2])) {
                        goodAtArray5.remove(goodAt5[2]);
                        type5_sel3.setSelected(false); type5_sel3_text.setSelected(false);
                    } else if (goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else {
                        goodAtArray5.add(goodAt5[2]);
                        type5_sel3.setSelected(true); type5_sel3_text.setSelected(true);
                    }
                }
                break;
            case R.id.type5_sel4:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type5_sel4.getWindowToken(), 0);
                }else {
                    if (goodAtArray5.contains(goodAt5[3])) {
                        goodAtArray5.remove(goodAt5[3]);
                        type5_sel4.setSelected(false); type5_sel4_text.setSelected(false);
                    } else if (goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else {
                        goodAtArray5.add(goodAt5[3]);
                        type5_sel4.setSelected(true); type5_sel4_text.setSelected(true);
                    }
                }
                break;
            case R.id.type5_sel5:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type5_sel5.getWindowToken(), 0);
                }else {
                    if (goodAtArray5.contains(goodAt5[4])) {
                        goodAtArray5.remove(goodAt5[4]);
                        type5_sel5.setSelected(false); type5_sel5_text.setSelected(false);
                    } else if (goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else {
                        goodAtArray5.add(goodAt5[4]);
                        type5_sel5.setSelected(true); type5_sel5_text.setSelected(true);
                    }
                }
                break;
            case R.id.type5_sel6:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type5_sel6.getWindowToken(), 0);
                }else {
                    if (goodAtArray5.contains(goodAt5[5])) {
                        goodAtArray5.remove(goodAt5[5]);
                        type5_sel6.setSelected(false); type5_sel6_text.setSelected(false);
                    } else if (goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else {
                        goodAtArray5.add(goodAt5[5]); // 职场
                        type5_sel6.setSelected(true); type5_sel6_text.setSelected(true);
                    }
                }
                break;
            case R.id.type5_sel7:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type5_sel7.getWindowToken(), 0);
                }else {
                    if (goodAtArray5.contains(goodAt5[6])) {
                        goodAtArray5.remove(goodAt5[6]);
                        type5_sel7.setSelected(false); type5_sel7_text.setSelected(false);
                    } else if (goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else {
                        goodAtArray5.add(goodAt5[6]); // 汽车
                        type5_sel7.setSelected(true); type5_sel7_text.setSelected(true);
                    }
                }
                break;
            case R.id.type5_sel8:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type5_sel8.getWindowToken(), 0);
                }else {
                    if (goodAtArray5.contains(goodAt5[7])) {
                        goodAtArray5.remove(goodAt5[7]);
                        type5_sel8.setSelected(false); type5_sel8_text.setSelected(false);
                    } else if (goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else {
                        goodAtArray5.add(goodAt5[7]); // 科技
                        type5_sel8.setSelected(true); type5_sel8_text.setSelected(true);
                    }
                }
                break;
            case R.id.type5_sel9:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type5_sel9.getWindowToken(), 0);
                }else {
                    if (goodAtArray5.contains(goodAt5[8])) {
                        goodAtArray5.remove(goodAt5[8]);
                        type5_sel9.setSelected(false); type5_sel9_text.setSelected(false);
                    } else if (goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else {
                        goodAtArray5.add(goodAt5[8]); // 数码
                        type5_sel9.setSelected(true); type5_sel9_text.setSelected(true);
                    }
                }
                break;
            case R.id.type5_sel10:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type5_sel10.getWindowToken(), 0);
                }else {
                    if (goodAtArray5.contains(goodAt5[9])) {
                        goodAtArray5.remove(goodAt5[9]);
                        type5_sel10.setSelected(false); type5_sel10_text.setSelected(false);
                    } else if (goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else {
                        goodAtArray5.add(goodAt5[9]); // 手机
                        type5_sel10.setSelected(true); type5_sel10_text.setSelected(true);
                    }
                }
                break;
            // Group five's custom slot, handled like group one's with type5_sel11_text; the
            // container id is sel11 because of the ten presets.
            case R.id.type5_sel11:
            case R.id.type5_sel11_text:
                if (keyInputShow==true){ inputManager.hideSoftInputFromWindow(type5_sel11_text.getWindowToken(), 0);
                }else {
                    if (type5_sel11_text.getText().toString().trim().equals("自定义") && goodAtArray1.size()+goodAtArray2.size()+goodAtArray3.size()+goodAtArray4.size()+goodAtArray5.size()>=5){
                        showToast(1);
                    }else {
                        if (type5_sel11_text.getText().toString().trim().equals("自定义")) type5_sel11_text.post(new Runnable() {
                            @Override
                            public void run() {
                                type5_sel11_text.setText("");
                            }
                        });
                        type5_sel11_text.setFocusableInTouchMode(true);
                        type5_sel11_text.requestFocus();
                        type5_sel11_text.setSelection(type5_sel11_text.getText().length());
                        inputManager.showSoftInput(type5_sel11_text,0);
                    }
                }
                break;
        }
    }


    /**
     * Passes a message request to the host. Index 1 calls GoodAtshowToast, which this dialog
     * requests when the cap of five blocks an addition. Any other index calls
     * GoodAtshowToastFilter, which is requested with 2 when custom text fails the isContains check
     * or OK rejects a slot.
     */
    private void showToast(int index){
        // Expects the fragment to be attached, because the result of getActivity() is cast and
        // used directly.
        if (ActivityType == 1){
            ApplyActivity activity = (ApplyActivity) getActivity();
            if (index==1) activity.GoodAtshowToast();
            else activity.GoodAtshowToastFilter();
        }else {
            // Any ActivityType other than 1 ends up here, including the default 0.
            getOrderSetActivity activity = (getOrderSetActivity) getActivity();
            if (index==1) activity.GoodAtshowToast();
            else activity.GoodAtshowToastFilter();
        }
    }


    /**
     * 在对话框Dismiss的时候通知上级Activity
     * @param dialog
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        // The base class finishes its own dismissal first; the host is then told through its
        // OnDismissListener if it implements one.
        super.onDismiss(dialog);
        // Uses the same ActivityType split as OK and showToast, so the host class must match the
        // value set through setActivity.
        if (ActivityType == 1){
            DialogInterface.OnDismissListener activity = (ApplyActivity) getActivity();
            if (activity instanceof DialogInterface.OnDismissListener) {
                activity.onDismiss(dialog);
            }
        }else {
            DialogInterface.OnDismissListener activity = (getOrderSetActivity) getActivity();
            if (activity instanceof DialogInterface.OnDismissListener) {
                activity.onDismiss(dialog);
            }
        }
    }
}
