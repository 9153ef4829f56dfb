/*
 * Shows a bottom sheet where the user picks topics from five groups of preset labels, and reports
 * the picks as five string lists. Each group also has one free-text custom slot. A caller loads
 * earlier picks with setArray and chooses the host kind with setActivity; initView then binds
 * every view, sends all taps to onClick and calls setDataView to mark the chips that match. The
 * five goodAtArray lists are the shared state: chip taps add or remove preset labels, the custom
 * fields' focus listeners commit or withdraw typed text, and a global layout listener tracks
 * whether the soft keyboard is up. Confirming passes the lists to the host activity or parent
 * fragment and closes the sheet, and a dismissal is passed on to the host when it listens for one.
 */
package com.belvelor.moyin.talkScene;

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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.belvelor.moyin.MainScene.MainSceneActivity;
import com.belvelor.moyin.R;

import java.util.LinkedList;
import java.util.List;

/**
 * The fragment is the single click listener for every chip, custom field and button; onClick tells
 * them apart by view id, so any new clickable view needs both a setOnClickListener call in
 * initView and a case in that switch.
 */
public class GoodBottomSheetDialog2 extends BottomSheetDialogFragment implements View.OnClickListener {
    private View rootView;
    /**
     * Chip containers, one field per chip. For a K within the group's preset count, typeN_selK
     * shows preset goodAtN[K-1]. The last container of each row (type1_sel7, type2_sel6,
     * type3_sel6, type4_sel6, type5_sel11) holds that group's custom EditText. Selection is drawn
     * by calling setSelected on both a container and its text view.
     */
    private LinearLayout type1_sel1, type1_sel2, type1_sel3, type1_sel4, type1_sel5, type1_sel6, type1_sel7;
    private LinearLayout type2_sel1, type2_sel2, type2_sel3, type2_sel4, type2_sel5, type2_sel6;
    private LinearLayout type3_sel1, type3_sel2, type3_sel3, type3_sel4, type3_sel5, type3_sel6;
    private LinearLayout type4_sel1, type4_sel2, type4_sel3, type4_sel4, type4_sel5, type4_sel6;
    private LinearLayout type5_sel1, type5_sel2, type5_sel3, type5_sel4, type5_sel5, type5_sel6, type5_sel7, type5_sel8, type5_sel9, type5_sel10, type5_sel11;
    /**
     * Text views inside the preset chips. Each one is selected and cleared together with its
     * container, so the label and its background always show the same state.
     */
    private TextView type1_sel1_text, type1_sel2_text, type1_sel3_text, type1_sel4_text, type1_sel5_text, type1_sel6_text;
    private TextView type2_sel1_text, type2_sel2_text, type2_sel3_text, type2_sel4_text, type2_sel5_text;
    private TextView type3_sel1_text, type3_sel2_text, type3_sel3_text, type3_sel4_text, type3_sel5_text;
    private TextView type4_sel1_text, type4_sel2_text, type4_sel3_text, type4_sel4_text, type4_sel5_text;
    private TextView type5_sel1_text, type5_sel2_text, type5_sel3_text, type5_sel4_text, type5_sel5_text, type5_sel6_text, type5_sel7_text;
    private TextView type5_sel8_text, type5_sel9_text, type5_sel10_text;
    /**
     * The all_choose pair acts as a single control: tapping either view clears every group.
     * all_choose_img is set selected whenever a removal or the keyboard-hidden layout pass finds
     * all five lists empty, and it is cleared when a chip adds an entry.
     */
    private FrameLayout all_choose;
    private ImageView all_choose_img;
    /**
     * The custom-entry fields, one per group, show the placeholder "自定义" when nothing is typed.
     * They stay non-focusable until tapped, so the first tap arrives as a click. onClick then
     * makes the tapped field focusable and opens the keyboard, and the layout listener makes all
     * five non-focusable again once the keyboard hides.
     */
    private EditText type1_sel7_text, type2_sel6_text, type3_sel6_text, type4_sel6_text, type5_sel11_text;
    /**
     * The current picks per group, in the order they were added: preset labels from goodAt1 to
     * goodAt5 and trimmed custom text. Membership is tested with contains and dropped with
     * remove(Object), which takes out only the first equal entry per call.
     */
    private List<String> goodAtArray1 = new LinkedList<>();
    private List<String> goodAtArray2 = new LinkedList<>();
    private List<String> goodAtArray3 = new LinkedList<>();
    private List<String> goodAtArray4 = new LinkedList<>();
    private List<String> goodAtArray5 = new LinkedList<>();
    private TextView goodat_cancel, goodat_ok;
    /**
     * Preset labels per group: goodAtN[i] is the label of chip typeN_sel(i+1). The chip handlers,
     * setDataView and the custom-field listeners all compare against these arrays with equals.
     * Reordering an array therefore moves labels between chips, and the layout has to supply one
     * chip id for each entry.
     */
    public String[] goodAt1 = new String[]{"恋爱", "婚姻", "情感", "家庭", "两性", "情感三观"};
    public String[] goodAt2 = new String[]{"旅游", "美食", "电影", "养生", "健康"};
    public String[] goodAt3 = new String[]{"乡情", "乡音", "方言", "民俗", "民风"};
    public String[] goodAt4 = new String[]{"英语", "日语", "韩语", "法语", "德语"};
    public String[] goodAt5 = new String[]{"法律", "理财", "股票", "房产", "教育", "职场", "汽车", "科技", "数码", "手机"};
    /**
     * Chooses who receives the results and the dismiss event. The value 1 means the hosting
     * activity, cast to fastOrderActivity; any other value, including the default 0, means the
     * parent fragment, cast in onClick to MainSceneActivity.
     */
    public int ActivityType;
    /**
     * Obtained in initView from the root view's context. It opens the keyboard for a tapped custom
     * field and hides it on focus loss or on any chip tap made while the keyboard is up.
     */
    private InputMethodManager inputManager;
    /**
     * True after the layout listener has seen the keyboard shown, false again after its first
     * hidden pass. While it is true, a chip or custom-slot tap only hides the keyboard and changes
     * no selection.
     */
    private boolean keyInputShow;

    /**
     * Stores the host kind read by the ok case and by onDismiss. Both read it when they run, so it
     * has to be set before the user can confirm or close the sheet.
     */
    public void setActivity(int type) {
        ActivityType = type;
    }

    /**
     * Replaces the five pick lists with the given lists' elements, in order; every argument must
     * be non-null because size() is called on each. The caller's lists are only read, never kept.
     * The view reflects the new contents only when setDataView runs, which initView does when the
     * view is built, so calling this before the sheet is shown gives the pre-selected state.
     */
    public void setArray(List<String> array1, List<String> array2, List<String> array3, List<String> array4, List<String> array5) {
        goodAtArray1.clear();
        goodAtArray2.clear();
        goodAtArray3.clear();
        goodAtArray4.clear();
        goodAtArray5.clear();
        // An element-by-element copy, so an empty argument leaves that group with no picks.
        // Example: array1 = [恋爱, abc] makes goodAtArray1 hold the same two strings, which
        // setDataView later shows as chip type1_sel1 selected plus the custom slot reading abc.
        for (int i = 0; i < array1.size(); i++) {
            goodAtArray1.add(array1.get(i));
        }
        // Same copy for group 2. Its entries are later matched against the five labels of goodAt2,
        // and any other string lands in custom slot type2_sel6.
        for (int i = 0; i < array2.size(); i++) {
            goodAtArray2.add(array2.get(i));
        }
        // Same copy for group 3, matched later against goodAt3 with slot type3_sel6 as the
        // fallback.
        for (int i = 0; i < array3.size(); i++) {
            goodAtArray3.add(array3.get(i));
        }
        // Same copy for group 4, matched later against goodAt4 with slot type4_sel6 as the
        // fallback.
        for (int i = 0; i < array4.size(); i++) {
            goodAtArray4.add(array4.get(i));
        }
        // Same copy for group 5, matched later against the ten labels of goodAt5 with slot
        // type5_sel11 as the fallback.
        for (int i = 0; i < array5.size(); i++) {
            goodAtArray5.add(array5.get(i));
        }
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        // The style is set before super.onCreateDialog so the dialog built there already uses
        // R.style.BottomDialog with no title bar.
        setStyle(BottomSheetDialogFragment.STYLE_NO_TITLE, R.style.BottomDialog);
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment adds the returned view to its container
        // itself.
        View view = inflater.inflate(R.layout.dialog_good_bottom2, container, false);
        // initView runs here because every handler uses the fields it binds, and it renders the
        // lists loaded by setArray before the sheet first draws.
        initView(view);
        return view;
    }

    /**
     * Binds all views, registers the fragment as click listener, renders the current lists, then
     * installs the custom fields' focus listeners and the keyboard watcher. Every id looked up
     * here has to exist in R.layout.dialog_good_bottom2, because each result is used without a
     * null check.
     */
    private void initView(View view) {
        this.rootView = view;
        // Starts as hidden. The layout listener sets it once it measures a shown keyboard.
        keyInputShow = false;
        inputManager = (InputMethodManager) rootView.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Cancel and ok are plain text views. Both route through onClick: cancel clears the picks,
        // and ok commits them and closes the sheet.
        goodat_cancel = view.findViewById(R.id.goodat_cancel);
        goodat_ok = view.findViewById(R.id.goodat_ok);
        all_choose = view.findViewById(R.id.all_choose);
        all_choose_img = view.findViewById(R.id.all_choose_img);
        // Group 1 has seven containers: six presets plus the custom slot sel7. The other groups
        // have presets plus one slot, ending at sel6 or, for group 5, sel11.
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
        // Label views. type1_sel7_text and the other last entries per group are EditTexts,
        // assigned here through the same generic findViewById.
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
        // Every clickable view shares one listener, and onClick dispatches on the view id.
        goodat_cancel.setOnClickListener(GoodBottomSheetDialog2.this);
        goodat_ok.setOnClickListener(GoodBottomSheetDialog2.this);
        all_choose.setOnClickListener(GoodBottomSheetDialog2.this);
        all_choose_img.setOnClickListener(GoodBottomSheetDialog2.this);
        // For preset chips, the container and not the inner text receives the click. The custom
        // slots are reached both through the container and, registered further down, through the
        // EditText itself.
        type1_sel1.setOnClickListener(GoodBottomSheetDialog2.this);
        type1_sel2.setOnClickListener(GoodBottomSheetDialog2.this);
        type1_sel3.setOnClickListener(GoodBottomSheetDialog2.this);
        type1_sel4.setOnClickListener(GoodBottomSheetDialog2.this);
        type1_sel5.setOnClickListener(GoodBottomSheetDialog2.this);
        type1_sel6.setOnClickListener(GoodBottomSheetDialog2.this);
        type1_sel7.setOnClickListener(GoodBottomSheetDialog2.this);
        type2_sel1.setOnClickListener(GoodBottomSheetDialog2.this);
        type2_sel2.setOnClickListener(GoodBottomSheetDialog2.this);
        type2_sel3.setOnClickListener(GoodBottomSheetDialog2.this);
        type2_sel4.setOnClickListener(GoodBottomSheetDialog2.this);
        type2_sel5.setOnClickListener(GoodBottomSheetDialog2.this);
        type2_sel6.setOnClickListener(GoodBottomSheetDialog2.this);
        type3_sel1.setOnClickListener(GoodBottomSheetDialog2.this);
        type3_sel2.setOnClickListener(GoodBottomSheetDialog2.this);
        type3_sel3.setOnClickListener(GoodBottomSheetDialog2.this);
        type3_sel4.setOnClickListener(GoodBottomSheetDialog2.this);
        type3_sel5.setOnClickListener(GoodBottomSheetDialog2.this);
        type3_sel6.setOnClickListener(GoodBottomSheetDialog2.this);
        type4_sel1.setOnClickListener(GoodBottomSheetDialog2.this);
        type4_sel2.setOnClickListener(GoodBottomSheetDialog2.this);
        type4_sel3.setOnClickListener(GoodBottomSheetDialog2.this);
        type4_sel4.setOnClickListener(GoodBottomSheetDialog2.this);
        type4_sel5.setOnClickListener(GoodBottomSheetDialog2.this);
        type4_sel6.setOnClickListener(GoodBottomSheetDialog2.this);
        type5_sel1.setOnClickListener(GoodBottomSheetDialog2.this);
        type5_sel2.setOnClickListener(GoodBottomSheetDialog2.this);
        type5_sel3.setOnClickListener(GoodBottomSheetDialog2.this);
        type5_sel4.setOnClickListener(GoodBottomSheetDialog2.this);
        type5_sel5.setOnClickListener(GoodBottomSheetDialog2.this);
        type5_sel6.setOnClickListener(GoodBottomSheetDialog2.this);
        type5_sel7.setOnClickListener(GoodBottomSheetDialog2.this);
        type5_sel8.setOnClickListener(GoodBottomSheetDialog2.this);
        type5_sel9.setOnClickListener(GoodBottomSheetDialog2.this);
        type5_sel10.setOnClickListener(GoodBottomSheetDialog2.this);
        type5_sel11.setOnClickListener(GoodBottomSheetDialog2.this);

        // Renders the lists passed through setArray; it needs every view bound above. It also
        // posts the placeholder texts and leaves the custom fields non-focusable.
        setDataView();
        // Non-focusable, so a tap on the field is delivered to onClick as a click instead of
        // moving focus and opening the keyboard at once. onClick then makes it editable.
        type1_sel7_text.setFocusable(false);
        // The EditText gets its own click registration so a tap on the text area opens it just
        // like a tap on the surrounding container.
        type1_sel7_text.setOnClickListener(GoodBottomSheetDialog2.this);
        // Same treatment for group 2's custom field.
        type2_sel6_text.setFocusable(false);
        type2_sel6_text.setOnClickListener(GoodBottomSheetDialog2.this);
        // Same treatment for group 3's custom field.
        type3_sel6_text.setFocusable(false);
        type3_sel6_text.setOnClickListener(GoodBottomSheetDialog2.this);
        // Same treatment for group 4's custom field.
        type4_sel6_text.setFocusable(false);
        type4_sel6_text.setOnClickListener(GoodBottomSheetDialog2.this);
        // Same treatment for group 5's custom field.
        type5_sel11_text.setFocusable(false);
        type5_sel11_text.setOnClickListener(GoodBottomSheetDialog2.this);
        // Commits group 1's custom text when the field loses focus, and withdraws the old value
        // when it gains focus, so an edit replaces the committed entry. Example: list [恋爱, abc]
        // with the field showing abc; on focus the list becomes [恋爱]; typing abcd and leaving
        // gives [恋爱, abcd] with slot sel7 selected.
        type1_sel7_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                Log.d("GoodatDialogInfo", "type1_sel7_text 焦点：" + hasFocus);
                if (!hasFocus) {
                    boolean isPreset = false;
                    String text = type1_sel7_text.getText().toString().trim();
                    // Empty or untouched input: the placeholder is restored, the slot is marked
                    // unselected and nothing is added. The trim above means a field of spaces
                    // counts as empty.
                    if (text.equals("") || text.equals("自定义")) {
                        type1_sel7_text.post(new Runnable() {
                            @Override
                            public void run() {
                                type1_sel7_text.setText("自定义");
                            }
                        });
                        type1_sel7.setSelected(false);
                        type1_sel7_text.setSelected(false);
                    } else {
                        // Text equal to one of the group's preset labels is not stored as custom,
                        // because that label has its own chip. Example: typing 婚姻 leaves
                        // goodAtArray1 unchanged and puts the placeholder back.
                        for (int i = 0; i < goodAt1.length; i++) {
                            if (text.equals(goodAt1[i])) {
                                isPreset = true;
                                break;
                            }
                        }
                        // New text is appended to the list and the slot is marked selected.
                        // setText is posted, so the field shows the trimmed form on a later pass
                        // of the UI thread; typing " abc " ends up displayed as "abc".
                        if (!isPreset) {
                            type1_sel7_text.post(new Runnable() {
                                @Override
                                public void run() {
                                    type1_sel7_text.setText(text);
                                }
                            });
                            goodAtArray1.add(text);
                            type1_sel7.setSelected(true);
                            type1_sel7_text.setSelected(true);
                        } else {
                            // Preset match: the field returns to the placeholder and the slot is
                            // left unselected, whatever state it had before.
                            type1_sel7_text.post(new Runnable() {
                                @Override
                                public void run() {
                                    type1_sel7_text.setText("自定义");
                                }
                            });
                            type1_sel7.setSelected(false);
                            type1_sel7_text.setSelected(false);
                        }
                    }
                    // The keyboard is hidden on every focus loss, whichever branch ran above.
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    // Gaining focus: a committed custom value is taken out of the list first,
                    // because the commit on focus loss appends the edited text again. The
                    // placeholder is skipped so that it is never looked up or removed.
                    if (!type1_sel7_text.getText().toString().trim().equals("自定义")) {
                        if (goodAtArray1.contains(type1_sel7_text.getText().toString().trim())) {
                            goodAtArray1.remove(type1_sel7_text.getText().toString().trim());
                        }
                    }
                }
            }
        });
        // Same commit and withdraw steps as group 1, checked against goodAt2 and writing
        // goodAtArray2. Example: field text 电影 equals goodAt2[2], so on focus loss the field
        // returns to the placeholder and chip type2_sel3 stays the only holder of that label.
        type2_sel6_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String text = type2_sel6_text.getText().toString().trim();
                    boolean isPreset = false;
                    // Empty or placeholder text leaves slot type2_sel6 unselected and the list
                    // untouched.
                    if (text.equals("") || text.equals("自定义")) {
                        type2_sel6_text.post(new Runnable() {
                            @Override
                            public void run() {
                                type2_sel6_text.setText("自定义");
                            }
                        });
                        type2_sel6.setSelected(false);
                        type2_sel6_text.setSelected(false);
                    } else {
                        for (int i = 0; i < goodAt2.length; i++) {
                            if (text.equals(goodAt2[i])) {
                                isPreset = true;
                                break;
                            }
                        }
                        // Non-preset text joins goodAtArray2 and selects slot type2_sel6, together
                        // with its EditText so both draw as chosen.
                        if (!isPreset) {
                            type2_sel6_text.post(new Runnable() {
                                @Override
                                public void run() {
                                    type2_sel6_text.setText(text);
                                }
                            });
                            goodAtArray2.add(text);
                            type2_sel6.setSelected(true);
                            type2_sel6_text.setSelected(true);
                        } else {
                            type2_sel6_text.post(new Runnable() {
                                @Override
                                public void run() {
                                    type2_sel6_text.setText("自定义");
                                }
                            });
                            type2_sel6.setSelected(false);
                            type2_sel6_text.setSelected(false);
                        }
                    }
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    // On focus gain the shown custom text, when it is in goodAtArray2, is removed
                    // so the commit on the next focus loss does not leave both old and new text.
                    if (!type2_sel6_text.getText().toString().trim().equals("自定义")) {
                        if (goodAtArray2.contains(type2_sel6_text.getText().toString().trim())) {
                            goodAtArray2.remove(type2_sel6_text.getText().toString().trim());
                        }
                    }
                }
            }
        });
        // Group 3 version: text is compared with goodAt3 and committed to goodAtArray3. Example:
        // typing 方言 resets the field because it equals goodAt3[2], the label of chip type3_sel3.
        type3_sel6_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String text = type3_sel6_text.getText().toString().trim();
                    boolean isPreset = false;
                    // Empty or placeholder input resets slot type3_sel6 and adds nothing.
                    if (text.equals("") || text.equals("自定义")) {
                        type3_sel6_text.post(new Runnable() {
                            @Override
                            public void run() {
                                type3_sel6_text.setText("自定义");
                            }
                        });
                        type3_sel6.setSelected(false);
                        type3_sel6_text.setSelected(false);
                    } else {
                        for (int i = 0; i < goodAt3.length; i++) {
                            if (text.equals(goodAt3[i])) {
                                isPreset = true;
                                break;
                            }
                        }
                        // Non-preset text is appended to goodAtArray3 and slot type3_sel6 is
                        // selected.
                        if (!isPreset) {
                            type3_sel6_text.post(new Runnable() {
                                @Override
                                public void run() {
                                    type3_sel6_text.setText(text);
                                }
                            });
                            goodAtArray3.add(text);
                            type3_sel6.setSelected(true);
                            type3_sel6_text.setSelected(true);
                        } else {
                            type3_sel6_text.post(new Runnable() {
                                @Override
                                public void run() {
                                    type3_sel6_text.setText("自定义");
                                }
                            });
                            type3_sel6.setSelected(false);
                            type3_sel6_text.setSelected(false);
                        }
                    }
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    // On focus gain a committed value is withdrawn from goodAtArray3 before
                    // editing starts.
                    if (!type3_sel6_text.getText().toString().trim().equals("自定义")) {
                        if (goodAtArray3.contains(type3_sel6_text.getText().toString().trim())) {
                            goodAtArray3.remove(type3_sel6_text.getText().toString().trim());
                        }
                    }
                }
            }
        });
        // Group 4 version: text is compared with goodAt4 and committed to goodAtArray4. Example:
        // typing 日语 matches goodAt4[1], so the field resets and chip type4_sel2 keeps that label.
        type4_sel6_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String text = type4_sel6_text.getText().toString().trim();
                    boolean isPreset = false;
                    if (text.equals("") || text.equals("自定义")) {
                        type4_sel6_text.post(new Runnable() {
                            @Override
                            public void run() {
                                type4_sel6_text.setText("自定义");
                            }
                        });
                        type4_sel6.setSelected(false);
                        type4_sel6_text.setSelected(false);
                    } else {
                        for (int i = 0; i < goodAt4.length; i++) {
                            if (text.equals(goodAt4[i])) {
                                isPreset = true;
                                break;
                            }
                        }
                        // Non-preset text is appended to goodAtArray4 and slot type4_sel6 is
                        // selected.
                        if (!isPreset) {
                            type4_sel6_text.post(new Runnable() {
                                @Override
                                public void run() {
                                    type4_sel6_text.setText(text);
                                }
                            });
                            goodAtArray4.add(text);
                            type4_sel6.setSelected(true);
                            type4_sel6_text.setSelected(true);
                        } else {
                            type4_sel6_text.post(new Runnable() {
                                @Override
                                public void run() {
                                    type4_sel6_text.setText("自定义");
                                }
                            });
                            type4_sel6.setSelected(false);
                            type4_sel6_text.setSelected(false);
                        }
                    }
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    // On focus gain a committed value is withdrawn from goodAtArray4 before
                    // editing starts.
                    if (!type4_sel6_text.getText().toString().trim().equals("自定义")) {
                        if (goodAtArray4.contains(type4_sel6_text.getText().toString().trim())) {
                            goodAtArray4.remove(type4_sel6_text.getText().toString().trim());
                        }
                    }
                }
            }
        });
        // Group 5 version: text is compared with all ten labels of goodAt5 and committed to
        // goodAtArray5. Example: typing 手机 equals goodAt5[9], so the field resets and chip
        // type5_sel10 keeps that label.
        type5_sel11_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    String text = type5_sel11_text.getText().toString().trim();
                    boolean isPreset = false;
                    if (text.equals("") || text.equals("自定义")) {
                        type5_sel11_text.post(new Runnable() {
                            @Override
                            public void run() {
                                type5_sel11_text.setText("自定义");
                            }
                        });
                        type5_sel11.setSelected(false);
                        type5_sel11_text.setSelected(false);
                    } else {
                        for (int i = 0; i < goodAt5.length; i++) {
                            if (text.equals(goodAt5[i])) {
                                isPreset = true;
                                break;
                            }
                        }
                        // Non-preset text is appended to goodAtArray5 and slot type5_sel11 is
                        // selected.
                        if (!isPreset) {
                            type5_sel11_text.post(new Runnable() {
                                @Override
                                public void run() {
                                    type5_sel11_text.setText(text);
                                }
                            });
                            goodAtArray5.add(text);
                            type5_sel11.setSelected(true);
                            type5_sel11_text.setSelected(true);
                        } else {
                            type5_sel11_text.post(new Runnable() {
                                @Override
                                public void run() {
                                    type5_sel11_text.setText("自定义");
                                }
                            });
                            type5_sel11.setSelected(false);
                            type5_sel11_text.setSelected(false);
                        }
                    }
                    // Keyboard hidden on every focus loss, as in the other groups.
                    inputManager.hideSoftInputFromWindow(v.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } else {
                    // On focus gain a committed value is withdrawn from goodAtArray5 before
                    // editing starts.
                    if (!type5_sel11_text.getText().toString().trim().equals("自定义")) {
                        if (goodAtArray5.contains(type5_sel11_text.getText().toString().trim())) {
                            goodAtArray5.remove(type5_sel11_text.getText().toString().trim());
                        }
                    }
                }
            }
        });
        // Runs after every layout pass of the sheet. It infers whether the keyboard is shown from
        // how far the visible window frame's bottom sits above the root view's height, and it
        // drives the end-of-edit handling when the keyboard closes.
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //r将Rect初始化为布局在窗口中的绘图数据的当前可视区域。
                Rect r = new Rect();
                // Fills r with the part of the window not covered by system windows such as the
                // keyboard, in window coordinates.
                view.getWindowVisibleDisplayFrame(r);
                int screenHeight = view.getRootView().getHeight();
                // Example: a root height of 2340 with a visible frame bottom of 1400 gives 940,
                // which is above 200, so the keyboard counts as shown. A frame bottom of 2250
                // gives 90 and counts as hidden. The values are pixels as returned by the view
                // APIs.
                int heightDifference = screenHeight - (r.bottom);
                boolean visible = heightDifference > 200;
                if (visible) {
                    // Only records the state. The fields stay focusable while the keyboard is up
                    // so typing continues.
                    keyInputShow = true;
                    Log.d("GoodatDialogInfo", "mIsSoftKeyboardShowing 显示");
                } else {
                    Log.d("GoodatDialogInfo", "mIsSoftKeyboardShowing 隐藏");
                    // Recomputed on every hidden pass, so the icon also reflects changes made by
                    // the focus listeners, which never touch it. Example: committing the only
                    // custom entry and closing the keyboard leaves one entry, so the icon is not
                    // selected.
                    all_choose_img.setSelected(false);
                    if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                        all_choose_img.setSelected(true);
                    }
                    // Acts once per keyboard close: after a shown pass, the first hidden pass
                    // clears the flag and makes all custom fields non-focusable again. A field
                    // that still holds focus loses it when made non-focusable, which runs its
                    // listener's commit branch, so text typed before the keyboard closed is
                    // stored.
                    if (keyInputShow) {
                        Log.d("GoodatDialogInfo", "mIsSoftKeyboardShowing 隐藏222");
                        keyInputShow = false;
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

    private void getEditText() {
        boolean isPreset = false;
        String text1 = type1_sel7_text.getText().toString().trim();
        if (!text1.equals("")) {
            for (int i = 0; i < goodAt1.length; i++) {
                if (text1.equals(goodAt1[i])) {
                    isPreset = true;
                    break;
                }
            }
            if (!isPreset) {
                type1_sel7_text.post(new Runnable() {
                    @Override
                    public void run() {
                        type1_sel7_text.setText(text1);
                    }
                });
                goodAtArray1.add(text1);
                type1_sel7.setSelected(true);
                type1_sel7_text.setSelected(true);
            } else {
                type1_sel7_text.post(new Runnable() {
                    @Override
                    public void run() {
                        type1_sel7_text.setText("");
                    }
                });
                type1_sel7.setSelected(false);
                type1_sel7_text.setSelected(false);
            }
        } else {
            type1_sel7_text.post(new Runnable() {
                @Override
                public void run() {
                    type1_sel7_text.setText("");
                }
            });
            type1_sel7.setSelected(false);
            type1_sel7_text.setSelected(false);
        }
        String text2 = type2_sel6_text.getText().toString().trim();
        isPreset = false;
        if (!text2.equals("")) {
            for (int i = 0; i < goodAt2.length; i++) {
                if (text2.equals(goodAt2[i])) {
                    isPreset = true;
                    break;
                }
            }
            if (!isPreset) {
                type2_sel6_text.post(new Runnable() {
                    @Override
                    public void run() {
                        type2_sel6_text.setText(text2);
                    }
                });
                goodAtArray2.add(text2);
                type2_sel6.setSelected(true);
                type2_sel6_text.setSelected(true);
            } else {
                type2_sel6_text.post(new Runnable() {
                    @Override
                    public void run() {
                        type2_sel6_text.setText("自定义");
                    }
                });
                type2_sel6.setSelected(false);
                type2_sel6_text.setSelected(false);
            }
        } else {
            type2_sel6_text.post(new Runnable() {
                @Override
                public void run() {
                    type2_sel6_text.setText("");
                }
            });
            type2_sel6.setSelected(false);
            type2_sel6_text.setSelected(false);
        }
        String text3 = type3_sel6_text.getText().toString().trim();
        isPreset = false;
        if (!text3.equals("")) {
            for (int i = 0; i < goodAt3.length; i++) {
                if (text3.equals(goodAt3[i])) {
                    isPreset = true;
                    break;
                }
            }
            if (!isPreset) {
                type3_sel6_text.post(new Runnable() {
                    @Override
                    public void run() {
                        type3_sel6_text.setText(text3);
                    }
                });
                goodAtArray3.add(text1);
                type3_sel6.setSelected(true);
                type3_sel6_text.setSelected(true);
            } else {
                type3_sel6_text.post(new Runnable() {
                    @Override
                    public void run() {
                        type3_sel6_text.setText("");
                    }
                });
                type3_sel6.setSelected(false);
                type3_sel6_text.setSelected(false);
            }
        } else {
            type3_sel6_text.post(new Runnable() {
                @Override
                public void run() {
                    type3_sel6_text.setText("");
                }
            });
            type3_sel6.setSelected(false);
            type3_sel6_text.setSelected(false);
        }
        String text4 = type4_sel6_text.getText().toString().trim();
        isPreset = false;
        if (!text4.equals("")) {
            for (int i = 0; i < goodAt4.length; i++) {
                if (text4.equals(goodAt4[i])) {
                    isPreset = true;
                    break;
                }
            }
            if (!isPreset) {
                type4_sel6_text.post(new Runnable() {
                    @Override
                    public void run() {
                        type4_sel6_text.setText(text4);
                    }
                });
                goodAtArray4.add(text4);
                type4_sel6.setSelected(true);
                type4_sel6_text.setSelected(true);
            } else {
                type4_sel6_text.post(new Runnable() {
                    @Override
                    public void run() {
                        type4_sel6_text.setText("");
                    }
                });
                type4_sel6.setSelected(false);
                type4_sel6_text.setSelected(false);
            }
        } else {
            type4_sel6_text.post(new Runnable() {
                @Override
                public void run() {
                    type4_sel6_text.setText("");
                }
            });
            type4_sel6.setSelected(false);
            type4_sel6_text.setSelected(false);
        }
        String text5 = type5_sel11_text.getText().toString().trim();
        isPreset = false;
        if (!text5.equals("")) {
            for (int i = 0; i < goodAt5.length; i++) {
                if (text5.equals(goodAt5[i])) {
                    isPreset = true;
                    break;
                }
            }
            if (!isPreset) {
                type5_sel11_text.post(new Runnable() {
                    @Override
                    public void run() {
                        type5_sel11_text.setText(text5);
                    }
                });
                goodAtArray5.add(text5);
                type5_sel11.setSelected(true);
                type5_sel11_text.setSelected(true);
            } else {
                type5_sel11_text.post(new Runnable() {
                    @Override
                    public void run() {
                        type5_sel11_text.setText("");
                    }
                });
                type5_sel11.setSelected(false);
                type5_sel11_text.setSelected(false);
            }
        } else {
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

    //设置回显
    private void setDataView() {
        // Clears every chip, label and custom slot before marking them again from the lists, so a
        // chip whose label has left its list does not stay selected.
        type1_sel1.setSelected(false);
        type1_sel2.setSelected(false);
        type1_sel3.setSelected(false);
        type1_sel4.setSelected(false);
        type1_sel5.setSelected(false);
        type1_sel6.setSelected(false);
        type1_sel7.setSelected(false);
        type1_sel1_text.setSelected(false);
        type1_sel2_text.setSelected(false);
        type1_sel3_text.setSelected(false);
        type1_sel4_text.setSelected(false);
        type1_sel5_text.setSelected(false);
        type1_sel6_text.setSelected(false);
        type1_sel7_text.setSelected(false);
        // The placeholder is posted, and so are the per-entry texts set further down. Posts run in
        // queue order, so a custom entry's text queued later in this method replaces the
        // placeholder.
        type1_sel7_text.post(new Runnable() {
            @Override
            public void run() {
                type1_sel7_text.setText("自定义");
            }
        });
        // Custom fields go back to non-focusable so the next tap on them reaches onClick again.
        type1_sel7_text.setFocusable(false);
        // Group 2 reset: five preset chips, then custom slot sel6 back to the placeholder.
        type2_sel1.setSelected(false);
        type2_sel2.setSelected(false);
        type2_sel3.setSelected(false);
        type2_sel4.setSelected(false);
        type2_sel5.setSelected(false);
        type2_sel6.setSelected(false);
        type2_sel1_text.setSelected(false);
        type2_sel2_text.setSelected(false);
        type2_sel3_text.setSelected(false);
        type2_sel4_text.setSelected(false);
        type2_sel5_text.setSelected(false);
        type2_sel6_text.setSelected(false);
        type2_sel6_text.post(new Runnable() {
            @Override
            public void run() {
                type2_sel6_text.setText("自定义");
            }
        });
        type2_sel6_text.setFocusable(false);
        // Group 3 reset, same shape as group 2.
        type3_sel1.setSelected(false);
        type3_sel2.setSelected(false);
        type3_sel3.setSelected(false);
        type3_sel4.setSelected(false);
        type3_sel5.setSelected(false);
        type3_sel6.setSelected(false);
        type3_sel1_text.setSelected(false);
        type3_sel2_text.setSelected(false);
        type3_sel3_text.setSelected(false);
        type3_sel4_text.setSelected(false);
        type3_sel5_text.setSelected(false);
        type3_sel6_text.setSelected(false);
        type3_sel6_text.post(new Runnable() {
            @Override
            public void run() {
                type3_sel6_text.setText("自定义");
            }
        });
        type3_sel6_text.setFocusable(false);
        // Group 4 reset, same shape as group 2.
        type4_sel1.setSelected(false);
        type4_sel2.setSelected(false);
        type4_sel3.setSelected(false);
        type4_sel4.setSelected(false);
        type4_sel5.setSelected(false);
        type4_sel6.setSelected(false);
        type4_sel1_text.setSelected(false);
        type4_sel2_text.setSelected(false);
        type4_sel3_text.setSelected(false);
        type4_sel4_text.setSelected(false);
        type4_sel5_text.setSelected(false);
        type4_sel6_text.setSelected(false);
        type4_sel6_text.post(new Runnable() {
            @Override
            public void run() {
                type4_sel6_text.setText("自定义");
            }
        });
        type4_sel6_text.setFocusable(false);
        // Group 5 reset: ten preset chips plus custom slot sel11.
        type5_sel1.setSelected(false);
        type5_sel2.setSelected(false);
        type5_sel3.setSelected(false);
        type5_sel4.setSelected(false);
        type5_sel5.setSelected(false);
        type5_sel6.setSelected(false);
        type5_sel7.setSelected(false);
        type5_sel8.setSelected(false);
        type5_sel9.setSelected(false);
        type5_sel10.setSelected(false);
        type5_sel11.setSelected(false);
        type5_sel1_text.setSelected(false);
        type5_sel2_text.setSelected(false);
        type5_sel3_text.setSelected(false);
        type5_sel4_text.setSelected(false);
        type5_sel5_text.setSelected(false);
        type5_sel6_text.setSelected(false);
        type5_sel7_text.setSelected(false);
        type5_sel8_text.setSelected(false);
        type5_sel9_text.setSelected(false);
        type5_sel10_text.setSelected(false);
        type5_sel11_text.setSelected(false);
        type5_sel11_text.post(new Runnable() {
            @Override
            public void run() {
                type5_sel11_text.setText("自定义");
            }
        });
        type5_sel11_text.setFocusable(false);
        // Marks one chip per entry by comparing the entry with the group's presets in index order.
        // Anything that matches no preset selects the custom slot and shows that string. Example:
        // [婚姻, abc] selects type1_sel2 plus the custom slot showing abc. With two non-preset
        // entries both texts are posted, and the later one stays visible.
        for (int i = 0; i < goodAtArray1.size(); i++) {
            if (goodAtArray1.get(i).equals(goodAt1[0])) {
                type1_sel1.setSelected(true);
                type1_sel1_text.setSelected(true);
            } else if (goodAtArray1.get(i).equals(goodAt1[1])) {
                type1_sel2.setSelected(true);
                type1_sel2_text.setSelected(true);
            } else if (goodAtArray1.get(i).equals(goodAt1[2])) {
                type1_sel3.setSelected(true);
                type1_sel3_text.setSelected(true);
            } else if (goodAtArray1.get(i).equals(goodAt1[3])) {
                type1_sel4.setSelected(true);
                type1_sel4_text.setSelected(true);
            } else if (goodAtArray1.get(i).equals(goodAt1[4])) {
                type1_sel5.setSelected(true);
                type1_sel5_text.setSelected(true);
            } else if (goodAtArray1.get(i).equals(goodAt1[5])) {
                type1_sel6.setSelected(true);
                type1_sel6_text.setSelected(true);
            } else {
                type1_sel7.setSelected(true);
                type1_sel7_text.setSelected(true);
                // The index is copied to a final local because the Runnable needs an effectively
                // final value. The entry is read from the list when the Runnable runs, not now.
                int finalI = i;
                type1_sel7_text.post(new Runnable() {
                    @Override
                    public void run() {
                        type1_sel7_text.setText(goodAtArray1.get(finalI));
                    }
                });
            }
        }
        // Group 2 has five presets, so goodAt2[4] maps to the last chip, type2_sel5, and any other
        // text goes to slot sel6.
        for (int i = 0; i < goodAtArray2.size(); i++) {
            if (goodAtArray2.get(i).equals(goodAt2[0])) {
                type2_sel1.setSelected(true);
                type2_sel1_text.setSelected(true);
            } else if (goodAtArray2.get(i).equals(goodAt2[1])) {
                type2_sel2.setSelected(true);
                type2_sel2_text.setSelected(true);
            } else if (goodAtArray2.get(i).equals(goodAt2[2])) {
                type2_sel3.setSelected(true);
                type2_sel3_text.setSelected(true);
            } else if (goodAtArray2.get(i).equals(goodAt2[3])) {
                type2_sel4.setSelected(true);
                type2_sel4_text.setSelected(true);
            } else if (goodAtArray2.get(i).equals(goodAt2[4])) {
                type2_sel5.setSelected(true);
                type2_sel5_text.setSelected(true);
            } else {
                type2_sel6.setSelected(true);
                type2_sel6_text.setSelected(true);
                int finali = i;
                type2_sel6_text.post(new Runnable() {
                    @Override
                    public void run() {
                        type2_sel6_text.setText(goodAtArray2.get(finali));
                    }
                });
            }
        }
        // Group 3 uses the same mapping: goodAt3[0] to goodAt3[4] map to chips sel1 to sel5, and
        // other text goes to slot sel6.
        for (int i = 0; i < goodAtArray3.size(); i++) {
            if (goodAtArray3.get(i).equals(goodAt3[0])) {
                type3_sel1.setSelected(true);
                type3_sel1_text.setSelected(true);
            } else if (goodAtArray3.get(i).equals(goodAt3[1])) {
                type3_sel2.setSelected(true);
                type3_sel2_text.setSelected(true);
            } else if (goodAtArray3.get(i).equals(goodAt3[2])) {
                type3_sel3.setSelected(true);
                type3_sel3_text.setSelected(true);
            } else if (goodAtArray3.get(i).equals(goodAt3[3])) {
                type3_sel4.setSelected(true);
                type3_sel4_text.setSelected(true);
            } else if (goodAtArray3.get(i).equals(goodAt3[4])) {
                type3_sel5.setSelected(true);
                type3_sel5_text.setSelected(true);
            } else {
                type3_sel6.setSelected(true);
                type3_sel6_text.setSelected(true);
                int finalI = i;
                type3_sel6_text.post(new Runnable() {
                    @Override
                    public void run() {
                        type3_sel6_text.setText(goodAtArray3.get(finalI));
                    }
                });
            }
        }
        // Group 4 uses the same mapping: goodAt4[0] to goodAt4[4] map to chips sel1 to sel5, and
        // other text goes to slot sel6.
        for (int i = 0; i < goodAtArray4.size(); i++) {
            if (goodAtArray4.get(i).equals(goodAt4[0])) {
                type4_sel1.setSelected(true);
                type4_sel1_text.setSelected(true);
            } else if (goodAtArray4.get(i).equals(goodAt4[1])) {
                type4_sel2.setSelected(true);
                type4_sel2_text.setSelected(true);
            } else if (goodAtArray4.get(i).equals(goodAt4[2])) {
                type4_sel3.setSelected(true);
                type4_sel3_text.setSelected(true);
            } else if (goodAtArray4.get(i).equals(goodAt4[3])) {
                type4_sel4.setSelected(true);
                type4_sel4_text.setSelected(true);
            } else if (goodAtArray4.get(i).equals(goodAt4[4])) {
                type4_sel5.setSelected(true);
                type4_sel5_text.setSelected(true);
            } else {
                type4_sel6.setSelected(true);
                type4_sel6_text.setSelected(true);
                int finalI = i;
                type4_sel6_text.post(new Runnable() {
                    @Override
                    public void run() {
                        type4_sel6_text.setText(goodAtArray4.get(finalI));
                    }
                });
            }
        }
        // Group 5 has ten presets, mapped to chips sel1 to sel10. Anything else, such as text
        // committed earlier in the custom field, selects sel11 and is shown there.
        for (int i = 0; i < goodAtArray5.size(); i++) {
            if (goodAtArray5.get(i).equals(goodAt5[0])) {
                type5_sel1.setSelected(true);
                type5_sel1_text.setSelected(true);
            } else if (goodAtArray5.get(i).equals(goodAt5[1])) {
                type5_sel2.setSelected(true);
                type5_sel2_text.setSelected(true);
            } else if (goodAtArray5.get(i).equals(goodAt5[2])) {
                type5_sel3.setSelected(true);
                type5_sel3_text.setSelected(true);
            } else if (goodAtArray5.get(i).equals(goodAt5[3])) {
                type5_sel4.setSelected(true);
                type5_sel4_text.setSelected(true);
            } else if (goodAtArray5.get(i).equals(goodAt5[4])) {
                type5_sel5.setSelected(true);
                type5_sel5_text.setSelected(true);
            } else if (goodAtArray5.get(i).equals(goodAt5[5])) {
                type5_sel6.setSelected(true);
                type5_sel6_text.setSelected(true);
            } else if (goodAtArray5.get(i).equals(goodAt5[6])) {
                type5_sel7.setSelected(true);
                type5_sel7_text.setSelected(true);
            } else if (goodAtArray5.get(i).equals(goodAt5[7])) {
                type5_sel8.setSelected(true);
                type5_sel8_text.setSelected(true);
            } else if (goodAtArray5.get(i).equals(goodAt5[8])) {
                type5_sel9.setSelected(true);
                type5_sel9_text.setSelected(true);
            } else if (goodAtArray5.get(i).equals(goodAt5[9])) {
                type5_sel10.setSelected(true);
                type5_sel10_text.setSelected(true);
            } else {
                type5_sel11.setSelected(true);
                type5_sel11_text.setSelected(true);
                int finalI = i;
                type5_sel11_text.post(new Runnable() {
                    @Override
                    public void run() {
                        type5_sel11_text.setText(goodAtArray5.get(finalI));
                    }
                });
            }
        }
    }

    /**
     * Dispatches every tap by view id. Preset chip taps toggle their label in the group's list,
     * custom-slot taps open that field for typing, the all_choose pair and cancel clear
     * everything, and ok commits custom text, hands the lists to the host and closes the sheet.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Three ids share one reset: both all_choose views and the cancel button clear every
            // pick and re-render, and the sheet stays open.
            case R.id.all_choose:
            case R.id.all_choose_img:
            case R.id.goodat_cancel:
                // Selected right away because the lists are about to become empty, the same state
                // the toggle handlers mark with this icon.
                all_choose_img.setSelected(true);
                // A field still being typed in commits its text when it loses focus, so that
                // happens before the lists are emptied.
                if (getDialog().getCurrentFocus() != null) getDialog().getCurrentFocus().clearFocus();
                goodAtArray1.clear();
                goodAtArray2.clear();
                goodAtArray3.clear();
                goodAtArray4.clear();
                goodAtArray5.clear();
                // Re-render after clearing, which also puts every custom field back to the
                // placeholder and makes it non-focusable.
                setDataView();
                break;
            // Confirming first takes any custom text still shown in the fields, then reports the
            // lists and closes the sheet.
            case R.id.goodat_ok:
                // A field's text counts when it is not the placeholder, not empty after trim, and
                // not already in the list; in every other case the field is cleared through a
                // post. Example: a committed abc already in goodAtArray1 is not added again and
                // the field is blanked, while shown text xyz absent from the list is appended.
                if (!type1_sel7_text.getText().toString().trim().equals("自定义") && !type1_sel7_text.getText().toString().trim().equals("") && !goodAtArray1.contains(type1_sel7_text.getText().toString().trim())) {
                    goodAtArray1.add(type1_sel7_text.getText().toString().trim());
                } else {
                    type1_sel7_text.post(new Runnable() {
                        @Override
                        public void run() {
                            type1_sel7_text.setText("");
                        }
                    });
                }
                // Same rule for group 2's custom field and goodAtArray2.
                if (!type2_sel6_text.getText().toString().trim().equals("自定义") && !type2_sel6_text.getText().toString().trim().equals("") && !goodAtArray2.contains(type2_sel6_text.getText().toString().trim())) {
                    goodAtArray2.add(type2_sel6_text.getText().toString().trim());
                } else {
                    type2_sel6_text.post(new Runnable() {
                        @Override
                        public void run() {
                            type2_sel6_text.setText("");
                        }
                    });
                }
                // Same rule for group 3's custom field and goodAtArray3.
                if (!type3_sel6_text.getText().toString().trim().equals("自定义") && !type3_sel6_text.getText().toString().trim().equals("") && !goodAtArray3.contains(type3_sel6_text.getText().toString().trim())) {
                    goodAtArray3.add(type3_sel6_text.getText().toString().trim());
                } else {
                    type3_sel6_text.post(new Runnable() {
                        @Override
                        public void run() {
                            type3_sel6_text.setText("");
                        }
                    });
                }
                // Same rule for group 4's custom field and goodAtArray4.
                if (!type4_sel6_text.getText().toString().trim().equals("自定义") && !type4_sel6_text.getText().toString().trim().equals("") && !goodAtArray4.contains(type4_sel6_text.getText().toString().trim())) {
                    goodAtArray4.add(type4_sel6_text.getText().toString().trim());
                } else {
                    type4_sel6_text.post(new Runnable() {
                        @Override
                        public void run() {
                            type4_sel6_text.setText("");
                        }
                    });
                }
                // Same rule for group 5's custom field and goodAtArray5.
                if (!type5_sel11_text.getText().toString().trim().equals("自定义") && !type5_sel11_text.getText().toString().trim().equals("") && !goodAtArray5.contains(type5_sel11_text.getText().toString().trim())) {
                    goodAtArray5.add(type5_sel11_text.getText().toString().trim());
                } else {
                    type5_sel11_text.post(new Runnable() {
                        @Override
                        public void run() {
                            type5_sel11_text.setText("");
                        }
                    });
                }
                // ActivityType 1 sends the lists to the hosting activity and any other value sends
                // them to the parent fragment; each cast fixes which class the host must be. The
                // lists passed are this fragment's own fields, not copies.
                if (ActivityType == 1) {
                    fastOrderActivity activity = (fastOrderActivity) getActivity();
                    activity.GoodAtClick(goodAtArray1, goodAtArray2, goodAtArray3, goodAtArray4, goodAtArray5);
                } else {
                    MainSceneActivity parentFragment = (MainSceneActivity) getParentFragment();
                    parentFragment.GoodAtClick(goodAtArray1, goodAtArray2, goodAtArray3, goodAtArray4, goodAtArray5);
                }
                // Closing the sheet runs onDismiss below, which notifies the same kind of host
                // again.
                dismiss();
                break;
            // Every preset chip case follows one pattern. While the keyboard is up the tap only
            // hides it; otherwise it toggles goodAt1[0] in goodAtArray1 and the chip state.
            // Example: from empty lists a tap adds 恋爱 and clears all_choose_img; a second tap
            // removes it and, with every list empty, selects all_choose_img.
            case R.id.type1_sel1:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type1_sel1.getWindowToken(), 0);
                } else {
                    if (goodAtArray1.contains(goodAt1[0])) {
                        goodAtArray1.remove(goodAt1[0]);
                        type1_sel1.setSelected(false);
                        type1_sel1_text.setSelected(false);
                        all_choose_img.setSelected(false);
                        // The emptiness check follows only a removal, because an add always leaves
                        // at least one entry.
                        if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                            all_choose_img.setSelected(true);
                        }
                    } else {
                        goodAtArray1.add(goodAt1[0]);
                        type1_sel1.setSelected(true);
                        type1_sel1_text.setSelected(true);
                        all_choose_img.setSelected(false);
                    }
                }
                break;
            // Toggle for goodAt1[1] drawn on chip type1_sel2, with the same keyboard gate.
            case R.id.type1_sel2:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type1_sel2.getWindowToken(), 0);
                } else {
                    if (goodAtArray1.contains(goodAt1[1])) {
                        goodAtArray1.remove(goodAt1[1]);
                        type1_sel2.setSelected(false);
                        type1_sel2_text.setSelected(false);
                        all_choose_img.setSelected(false);
                        if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                            all_choose_img.setSelected(true);
                        }
                    } else {
                        goodAtArray1.add(goodAt1[1]);
                        type1_sel2.setSelected(true);
                        type1_sel2_text.setSelected(true);
                        all_choose_img.setSelected(false);
                    }
                }
                break;
            // Toggle for goodAt1[2] drawn on chip type1_sel3.
            case R.id.type1_sel3:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type1_sel3.getWindowToken(), 0);
                } else {
                    if (goodAtArray1.contains(goodAt1[2])) {
                        goodAtArray1.remove(goodAt1[2]);
                        type1_sel3.setSelected(false);
                        type1_sel3_text.setSelected(false);
                        all_choose_img.setSelected(false);
                        if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                            all_choose_img.setSelected(true);
                        }
                    } else {
                        goodAtArray1.add(goodAt1[2]);
                        type1_sel3.setSelected(true);
                        type1_sel3_text.setSelected(true);
                        all_choose_img.setSelected(false);
                    }
                }
                break;
            // Toggle for goodAt1[3] drawn on chip type1_sel4.
            case R.id.type1_sel4:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type1_sel4.getWindowToken(), 0);
                } else {
                    if (goodAtArray1.contains(goodAt1[3])) {
                        goodAtArray1.remove(goodAt1[3]);
                        type1_sel4.setSelected(false);
                        type1_sel4_text.setSelected(false);
                        all_choose_img.setSelected(false);
                        if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                            all_choose_img.setSelected(true);
                        }
                    } else {
                        goodAtArray1.add(goodAt1[3]);
                        type1_sel4.setSelected(true);
                        type1_sel4_text.setSelected(true);
                        all_choose_img.setSelected(false);
                    }
                }
                break;
            // Toggle for goodAt1[4] drawn on chip type1_sel5.
            case R.id.type1_sel5:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type1_sel5.getWindowToken(), 0);
                } else {
                    if (goodAtArray1.contains(goodAt1[4])) {
                        goodAtArray1.remove(goodAt1[4]);
                        type1_sel5.setSelected(false);
                        type1_sel5_text.setSelected(false);
                        all_choose_img.setSelected(false);
                        if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                            all_choose_img.setSelected(true);
                        }
                    } else {
                        goodAtArray1.add(goodAt1[4]);
                        type1_sel5.setSelected(true);
                        type1_sel5_text.setSelected(true);
                        all_choose_img.setSelected(false);
                    }
                }
                break;
            // Toggle for goodAt1[5], the last group 1 preset, drawn on chip type1_sel6.
            case R.id.type1_sel6:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type1_sel6.getWindowToken(), 0);
                } else {
                    if (goodAtArray1.contains(goodAt1[5])) {
                        goodAtArray1.remove(goodAt1[5]);
                        type1_sel6.setSelected(false);
                        type1_sel6_text.setSelected(false);
                        all_choose_img.setSelected(false);
                        if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                            all_choose_img.setSelected(true);
                        }
                    } else {
                        goodAtArray1.add(goodAt1[5]);
                        type1_sel6.setSelected(true);
                        type1_sel6_text.setSelected(true);
                        all_choose_img.setSelected(false);
                    }
                }
                break;
            // Both the container and the EditText open the custom field. While the keyboard is up
            // the tap only hides it, and the focus loss that follows commits the text through the
            // focus listener.
            case R.id.type1_sel7:
            case R.id.type1_sel7_text:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type1_sel7_text.getWindowToken(), 0);
                } else {
                    // The placeholder is cleared so typing starts from an empty field. Real custom
                    // text is left in place for editing.
                    if (type1_sel7_text.getText().toString().trim().equals("自定义")) {
                        type1_sel7_text.post(new Runnable() {
                            @Override
                            public void run() {
                                type1_sel7_text.setText("");
                            }
                        });
                    }
                    // Touch-mode focusability is switched on first because the field is
                    // non-focusable until now, and requestFocus fails for such a view. The focus
                    // gain then runs the listener that withdraws any committed value.
                    type1_sel7_text.setFocusableInTouchMode(true);
                    type1_sel7_text.requestFocus();
                    // The caret is placed at the end of the text present at this moment, before
                    // the posted clear of the placeholder runs.
                    type1_sel7_text.setSelection(type1_sel7_text.getText().length());
                    // The keyboard opening is what the layout listener later measures to set
                    // keyInputShow.
                    inputManager.showSoftInput(type1_sel7_text, 0);
                }
                break;
            // Group 2 toggles: goodAt2[0] with chip type2_sel1. The keyboard gate and the
            // all_choose_img update work as in group 1.
            case R.id.type2_sel1:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type2_sel1.getWindowToken(), 0);
                } else {
                    if (goodAtArray2.contains(goodAt2[0])) {
                        goodAtArray2.remove(goodAt2[0]);
                        type2_sel1.setSelected(false);
                        type2_sel1_text.setSelected(false);
                        all_choose_img.setSelected(false);
                        if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                            all_choose_img.setSelected(true);
                        }
                    } else {
                        goodAtArray2.add(goodAt2[0]);
                        type2_sel1.setSelected(true);
                        type2_sel1_text.setSelected(true);
                        all_choose_img.setSelected(false);
                    }
                }
                break;
            // Toggle for goodAt2[1] on chip type2_sel2.
            case R.id.type2_sel2:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type2_sel2.getWindowToken(), 0);
                } else {
                    if (goodAtArray2.contains(goodAt2[1])) {
                        goodAtArray2.remove(goodAt2[1]);
                        type2_sel2.setSelected(false);
                        type2_sel2_text.setSelected(false);
                        all_choose_img.setSelected(false);
                        if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                            all_choose_img.setSelected(true);
                        }
                    } else {
                        goodAtArray2.add(goodAt2[1]);
                        type2_sel2.setSelected(true);
                        type2_sel2_text.setSelected(true);
                        all_choose_img.setSelected(false);
                    }
                }
                break;
            // Toggle for goodAt2[2] on chip type2_sel3.
            case R.id.type2_sel3:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type2_sel3.getWindowToken(), 0);
                } else {
                    if (goodAtArray2.contains(goodAt2[2])) {
                        goodAtArray2.remove(goodAt2[2]);
                        type2_sel3.setSelected(false);
                        type2_sel3_text.setSelected(false);
                        all_choose_img.setSelected(false);
                        if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                            all_choose_img.setSelected(true);
                        }
                    } else {
                        goodAtArray2.add(goodAt2[2]);
                        type2_sel3.setSelected(true);
                        type2_sel3_text.setSelected(true);
                        all_choose_img.setSelected(false);
                    }
                }
                break;
            // Toggle for goodAt2[3] on chip type2_sel4.
            case R.id.type2_sel4:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type2_sel4.getWindowToken(), 0);
                } else {
                    if (goodAtArray2.contains(goodAt2[3])) {
                        goodAtArray2.remove(goodAt2[3]);
                        type2_sel4.setSelected(false);
                        type2_sel4_text.setSelected(false);
                        all_choose_img.setSelected(false);
                        if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                            all_choose_img.setSelected(true);
                        }
                    } else {
                        goodAtArray2.add(goodAt2[3]);
                        type2_sel4.setSelected(true);
                        type2_sel4_text.setSelected(true);
                        all_choose_img.setSelected(false);
                    }
                }
                break;
            // Toggle for goodAt2[4], the last group 2 preset, on chip type2_sel5.
            case R.id.type2_sel5:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type2_sel5.getWindowToken(), 0);
                } else {
                    if (goodAtArray2.contains(goodAt2[4])) {
                        goodAtArray2.remove(goodAt2[4]);
                        type2_sel5.setSelected(false);
                        type2_sel5_text.setSelected(false);
                        all_choose_img.setSelected(false);
                        if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                            all_choose_img.setSelected(true);
                        }
                    } else {
                        goodAtArray2.add(goodAt2[4]);
                        type2_sel5.setSelected(true);
                        type2_sel5_text.setSelected(true);
                        all_choose_img.setSelected(false);
                    }
                }
                break;
            // Opens group 2's custom field, with the same placeholder clearing, focus request and
            // keyboard request as group 1.
            case R.id.type2_sel6:
            case R.id.type2_sel6_text:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type2_sel6_text.getWindowToken(), 0);
                } else {
                    if (type2_sel6_text.getText().toString().trim().equals("自定义")) {
                        type2_sel6_text.post(new Runnable() {
                            @Override
                            public void run() {
                                type2_sel6_text.setText("");
                            }
                        });
                    }
                    // Enabled before requestFocus for the same reason as in group 1: the field has
                    // been non-focusable until now.
                    type2_sel6_text.setFocusableInTouchMode(true);
                    type2_sel6_text.requestFocus();
                    type2_sel6_text.setSelection(type2_sel6_text.getText().length());
                    inputManager.showSoftInput(type2_sel6_text, 0);
                }
                break;
            // Group 3 toggles: goodAt3[0] with chip type3_sel1.
            case R.id.type3_sel1:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type3_sel1.getWindowToken(), 0);
                } else {
                    if (goodAtArray3.contains(goodAt3[0])) {
                        goodAtArray3.remove(goodAt3[0]);
                        type3_sel1.setSelected(false);
                        type3_sel1_text.setSelected(false);
                        all_choose_img.setSelected(false);
                        if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                            all_choose_img.setSelected(true);
                        }
                    } else {
                        goodAtArray3.add(goodAt3[0]);
                        type3_sel1.setSelected(true);
                        type3_sel1_text.setSelected(true);
                        all_choose_img.setSelected(false);
                    }
                }
                break;
            // Toggle for goodAt3[1] on chip type3_sel2.
            case R.id.type3_sel2:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type3_sel2.getWindowToken(), 0);
                } else {
                    if (goodAtArray3.contains(goodAt3[1])) {
                        goodAtArray3.remove(goodAt3[1]);
                        type3_sel2.setSelected(false);
                        type3_sel2_text.setSelected(false);
                        all_choose_img.setSelected(false);
                        if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                            all_choose_img.setSelected(true);
                        }
                    } else {
                        goodAtArray3.add(goodAt3[1]);
                        type3_sel2.setSelected(true);
                        type3_sel2_text.setSelected(true);
                        all_choose_img.setSelected(false);
                    }
                }
                break;
            // Toggle for goodAt3[2] on chip type3_sel3.
            case R.id.type3_sel3:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type3_sel3.getWindowToken(), 0);
                } else {
                    if (goodAtArray3.contains(goodAt3[2])) {
                        goodAtArray3.remove(goodAt3[2]);
                        type3_sel3.setSelected(false);
                        type3_sel3_text.setSelected(false);
                        all_choose_img.setSelected(false);
                        if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                            all_choose_img.setSelected(true);
                        }
                    } else {
                        goodAtArray3.add(goodAt3[2]);
                        type3_sel3.setSelected(true);
                        type3_sel3_text.setSelected(true);
                        all_choose_img.setSelected(false);
                    }
                }
                break;
            // Toggle for goodAt3[3] on chip type3_sel4.
            case R.id.type3_sel4:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type3_sel4.getWindowToken(), 0);
                } else {
                    if (goodAtArray3.contains(goodAt3[3])) {
                        goodAtArray3.remove(goodAt3[3]);
                        type3_sel4.setSelected(false);
                        type3_sel4_text.setSelected(false);
                        all_choose_img.setSelected(false);
                        if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                            all_choose_img.setSelected(true);
                        }
                    } else {
                        goodAtArray3.add(goodAt3[3]);
                        type3_sel4.setSelected(true);
                        type3_sel4_text.setSelected(true);
                        all_choose_img.setSelected(false);
                    }
                }
                break;
            // Toggle for goodAt3[4], the last group 3 preset, on chip type3_sel5.
            case R.id.type3_sel5:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type3_sel5.getWindowToken(), 0);
                } else {
                    if (goodAtArray3.contains(goodAt3[4])) {
                        goodAtArray3.remove(goodAt3[4]);
                        type3_sel5.setSelected(false);
                        type3_sel5_text.setSelected(false);
                        all_choose_img.setSelected(false);
                        if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                            all_choose_img.setSelected(true);
                        }
                    } else {
                        goodAtArray3.add(goodAt3[4]);
                        type3_sel5.setSelected(true);
                        type3_sel5_text.setSelected(true);
                        all_choose_img.setSelected(false);
                    }
                }
                break;
            // Opens group 3's custom field for typing. Its focus gain withdraws any committed
            // value from goodAtArray3.
            case R.id.type3_sel6:
            case R.id.type3_sel6_text:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type3_sel6_text.getWindowToken(), 0);
                } else {
                    if (type3_sel6_text.getText().toString().trim().equals("自定义")) {
                        type3_sel6_text.post(new Runnable() {
                            @Override
                            public void run() {
                                type3_sel6_text.setText("");
                            }
                        });
                    }
                    type3_sel6_text.setFocusableInTouchMode(true);
                    type3_sel6_text.requestFocus();
                    type3_sel6_text.setSelection(type3_sel6_text.getText().length());
                    inputManager.showSoftInput(type3_sel6_text, 0);
                }
                break;
            // Group 4 toggles: goodAt4[0] with chip type4_sel1.
            case R.id.type4_sel1:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type4_sel1.getWindowToken(), 0);
                } else {
                    if (goodAtArray4.contains(goodAt4[0])) {
                        goodAtArray4.remove(goodAt4[0]);
                        type4_sel1.setSelected(false);
                        type4_sel1_text.setSelected(false);
                        all_choose_img.setSelected(false);
                        if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                            all_choose_img.setSelected(true);
                        }
                    } else {
                        goodAtArray4.add(goodAt4[0]);
                        type4_sel1.setSelected(true);
                        type4_sel1_text.setSelected(true);
                        all_choose_img.setSelected(false);
                    }
                }
                break;
            // Toggle for goodAt4[1] on chip type4_sel2.
            case R.id.type4_sel2:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type4_sel2.getWindowToken(), 0);
                } else {
                    if (goodAtArray4.contains(goodAt4[1])) {
                        goodAtArray4.remove(goodAt4[1]);
                        type4_sel2.setSelected(false);
                        type4_sel2_text.setSelected(false);
                        all_choose_img.setSelected(false);
                        if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                            all_choose_img.setSelected(true);
                        }
                    } else {
                        goodAtArray4.add(goodAt4[1]);
                        type4_sel2.setSelected(true);
                        type4_sel2_text.setSelected(true);
                        all_choose_img.setSelected(false);
                    }
                }
                break;
            // Toggle for goodAt4[2] on chip type4_sel3.
            case R.id.type4_sel3:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type4_sel3.getWindowToken(), 0);
                } else {
                    if (goodAtArray4.contains(goodAt4[2])) {
                        goodAtArray4.remove(goodAt4[2]);
                        type4_sel3.setSelected(false);
                        type4_sel3_text.setSelected(false);
                        all_choose_img.setSelected(false);
                        if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                            all_choose_img.setSelected(true);
                        }
                    } else {
                        goodAtArray4.add(goodAt4[2]);
                        type4_sel3.setSelected(true);
                        type4_sel3_text.setSelected(true);
                        all_choose_img.setSelected(false);
                    }
                }
                break;
            // Toggle for goodAt4[3] on chip type4_sel4.
            case R.id.type4_sel4:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type4_sel4.getWindowToken(), 0);
                } else {
                    if (goodAtArray4.contains(goodAt4[3])) {
                        goodAtArray4.remove(goodAt4[3]);
                        type4_sel4.setSelected(false);
                        type4_sel4_text.setSelected(false);
                        all_choose_img.setSelected(false);
                        if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                            all_choose_img.setSelected(true);
                        }
                    } else {
                        goodAtArray4.add(goodAt4[3]);
                        type4_sel4.setSelected(true);
                        type4_sel4_text.setSelected(true);
                        all_choose_img.setSelected(false);
                    }
                }
                break;
            // Toggle for goodAt4[4], the last group 4 preset, on chip type4_sel5.
            case R.id.type4_sel5:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type4_sel5.getWindowToken(), 0);
                } else {
                    if (goodAtArray4.contains(goodAt4[4])) {
                        goodAtArray4.remove(goodAt4[4]);
                        type4_sel5.setSelected(false);
                        type4_sel5_text.setSelected(false);
                        all_choose_img.setSelected(false);
                        if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                            all_choose_img.setSelected(true);
                        }
                    } else {
                        goodAtArray4.add(goodAt4[4]);
                        type4_sel5.setSelected(true);
                        type4_sel5_text.setSelected(true);
                        all_choose_img.setSelected(false);
                    }
                }
                break;
            // Opens group 4's custom field for typing. Its focus gain withdraws any committed
            // value from goodAtArray4.
            case R.id.type4_sel6:
            case R.id.type4_sel6_text:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type4_sel6_text.getWindowToken(), 0);
                } else {
                    if (type4_sel6_text.getText().toString().trim().equals("自定义")) {
                        type4_sel6_text.post(new Runnable() {
                            @Override
                            public void run() {
                                type4_sel6_text.setText("");
                            }
                        });
                    }
                    type4_sel6_text.setFocusableInTouchMode(true);
                    type4_sel6_text.requestFocus();
                    type4_sel6_text.setSelection(type4_sel6_text.getText().length());
                    inputManager.showSoftInput(type4_sel6_text, 0);
                }
                break;
            // Group 5 toggles, ten in all: goodAt5[0] with chip type5_sel1.
            case R.id.type5_sel1:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type5_sel1.getWindowToken(), 0);
                } else {
                    if (goodAtArray5.contains(goodAt5[0])) {
                        goodAtArray5.remove(goodAt5[0]);
                        type5_sel1.setSelected(false);
                        type5_sel1_text.setSelected(false);
                        all_choose_img.setSelected(false);
                        if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                            all_choose_img.setSelected(true);
                        }
                    } else {
                        goodAtArray5.add(goodAt5[0]);
                        type5_sel1.setSelected(true);
                        type5_sel1_text.setSelected(true);
                        all_choose_img.setSelected(false);
                    }
                }
                break;
            // Toggle for goodAt5[1] on chip type5_sel2.
            case R.id.type5_sel2:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type5_sel2.getWindowToken(), 0);
                } else {
                    if (goodAtArray5.contains(goodAt5[1])) {
                        goodAtArray5.remove(goodAt5[1]);
                        type5_sel2.setSelected(false);
                        type5_sel2_text.setSelected(false);
                        all_choose_img.setSelected(false);
                        if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                            all_choose_img.setSelected(true);
                        }
                    } else {
                        goodAtArray5.add(goodAt5[1]);
                        type5_sel2.setSelected(true);
                        type5_sel2_text.setSelected(true);
                        all_choose_img.setSelected(false);
                    }
                }
                break;
            // Toggle for goodAt5[2] on chip type5_sel3.
            case R.id.type5_sel3:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type5_sel3.getWindowToken(), 0);
                } else {
                    if (goodAtArray5.contains(goodAt5[2])) {
                        goodAtArray5.remove(goodAt5[2]);
                        type5_sel3.setSelected(false);
                        type5_sel3_text.setSelected(false);
                        all_choose_img.setSelected(false);
                        if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                            all_choose_img.setSelected(true);
                        }
                    } else {
                        goodAtArray5.add(goodAt5[2]);
                        type5_sel3.setSelected(true);
                        type5_sel3_text.setSelected(true);
                        all_choose_img.setSelected(false);
                    }
                }
                break;
            // Toggle for goodAt5[3] on chip type5_sel4.
            case R.id.type5_sel4:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type5_sel4.getWindowToken(), 0);
                } else {
                    if (goodAtArray5.contains(goodAt5[3])) {
                        goodAtArray5.remove(goodAt5[3]);
                        type5_sel4.setSelected(false);
                        type5_sel4_text.setSelected(false);
                        all_choose_img.setSelected(false);
                        if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                            all_choose_img.setSelected(true);
                        }
                    } else {
                        goodAtArray5.add(goodAt5[3]);
                        type5_sel4.setSelected(true);
                        type5_sel4_text.setSelected(true);
                        all_choose_img.setSelected(false);
                    }
                }
                break;
            // Toggle for goodAt5[4] on chip type5_sel5.
            case R.id.type5_sel5:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type5_sel5.getWindowToken(), 0);
                } else {
                    if (goodAtArray5.contains(goodAt5[4])) {
                        goodAtArray5.remove(goodAt5[4]);
                        type5_sel5.setSelected(false);
                        type5_sel5_text.setSelected(false);
                        all_choose_img.setSelected(false);
                        if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                            all_choose_img.setSelected(true);
                        }
                    } else {
                        goodAtArray5.add(goodAt5[4]);
                        type5_sel5.setSelected(true);
                        type5_sel5_text.setSelected(true);
                        all_choose_img.setSelected(false);
                    }
                }
                break;
            // Toggle for goodAt5[5] on chip type5_sel6.
            case R.id.type5_sel6:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type5_sel6.getWindowToken(), 0);
                } else {
                    if (goodAtArray5.contains(goodAt5[5])) {
                        goodAtArray5.remove(goodAt5[5]);
                        type5_sel6.setSelected(false);
                        type5_sel6_text.setSelected(false);
                        all_choose_img.setSelected(false);
                        if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                            all_choose_img.setSelected(true);
                        }
                    } else {
                        goodAtArray5.add(goodAt5[5]);
                        type5_sel6.setSelected(true);
                        type5_sel6_text.setSelected(true);
                        all_choose_img.setSelected(false);
                    }
                }
                break;
            // Toggle for goodAt5[6] on chip type5_sel7.
            case R.id.type5_sel7:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type5_sel7.getWindowToken(), 0);
                } else {
                    if (goodAtArray5.contains(goodAt5[6])) {
                        goodAtArray5.remove(goodAt5[6]);
                        type5_sel7.setSelected(false);
                        type5_sel7_text.setSelected(false);
                        all_choose_img.setSelected(false);
                        if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                            all_choose_img.setSelected(true);
                        }
                    } else {
                        goodAtArray5.add(goodAt5[6]);
                        type5_sel7.setSelected(true);
                        type5_sel7_text.setSelected(true);
                        all_choose_img.setSelected(false);
                    }
                }
                break;
            // Toggle for goodAt5[7] on chip type5_sel8.
            case R.id.type5_sel8:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type5_sel8.getWindowToken(), 0);
                } else {
                    if (goodAtArray5.contains(goodAt5[7])) {
                        goodAtArray5.remove(goodAt5[7]);
                        type5_sel8.setSelected(false);
                        type5_sel8_text.setSelected(false);
                        all_choose_img.setSelected(false);
                        if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                            all_choose_img.setSelected(true);
                        }
                    } else {
                        goodAtArray5.add(goodAt5[7]);
                        type5_sel8.setSelected(true);
                        type5_sel8_text.setSelected(true);
                        all_choose_img.setSelected(false);
                    }
                }
                break;
            // Toggle for goodAt5[8] on chip type5_sel9.
            case R.id.type5_sel9:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type5_sel9.getWindowToken(), 0);
                } else {
                    if (goodAtArray5.contains(goodAt5[8])) {
                        goodAtArray5.remove(goodAt5[8]);
                        type5_sel9.setSelected(false);
                        type5_sel9_text.setSelected(false);
                        all_choose_img.setSelected(false);
                        if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                            all_choose_img.setSelected(true);
                        }
                    } else {
                        goodAtArray5.add(goodAt5[8]);
                        type5_sel9.setSelected(true);
                        type5_sel9_text.setSelected(true);
                        all_choose_img.setSelected(false);
                    }
                }
                break;
            // Toggle for goodAt5[9], the last group 5 preset, on chip type5_sel10.
            case R.id.type5_sel10:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type5_sel10.getWindowToken(), 0);
                } else {
                    if (goodAtArray5.contains(goodAt5[9])) {
                        goodAtArray5.remove(goodAt5[9]);
                        type5_sel10.setSelected(false);
                        type5_sel10_text.setSelected(false);
                        all_choose_img.setSelected(false);
                        if (goodAtArray1.size() + goodAtArray2.size() + goodAtArray3.size() + goodAtArray4.size() + goodAtArray5.size() <= 0) {
                            all_choose_img.setSelected(true);
                        }
                    } else {
                        goodAtArray5.add(goodAt5[9]);
                        type5_sel10.setSelected(true);
                        type5_sel10_text.setSelected(true);
                        all_choose_img.setSelected(false);
                    }
                }
                break;
            // Opens group 5's custom field for typing. Its focus gain withdraws any committed
            // value from goodAtArray5.
            case R.id.type5_sel11:
            case R.id.type5_sel11_text:
                if (keyInputShow) {
                    inputManager.hideSoftInputFromWindow(type5_sel11_text.getWindowToken(), 0);
                } else {
                    if (type5_sel11_text.getText().toString().trim().equals("自定义")) {
                        type5_sel11_text.post(new Runnable() {
                            @Override
                            public void run() {
                                type5_sel11_text.setText("");
                            }
                        });
                    }
                    type5_sel11_text.setFocusableInTouchMode(true);
                    type5_sel11_text.requestFocus();
                    type5_sel11_text.setSelection(type5_sel11_text.getText().length());
                    inputManager.showSoftInput(type5_sel11_text, 0);
                }
                break;
        }
    }

    /**
     * Runs for every way the sheet closes: after ok, on a swipe or an outside tap. The superclass
     * handling runs first.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Uses the same host choice as the ok case. The event is passed on only when that host
        // implements DialogInterface.OnDismissListener, so a host without that interface simply
        // gets no call.
        if (ActivityType == 1) {
            fastOrderActivity activity = (fastOrderActivity) getActivity();
            if (activity instanceof DialogInterface.OnDismissListener) {
                activity.onDismiss(dialog);
            }
        } else {
            // For any ActivityType other than 1 the parent fragment is checked instead; with no
            // parent fragment the instanceof test fails and nothing is called.
            Fragment parentFragment = getParentFragment();
            if (parentFragment instanceof DialogInterface.OnDismissListener) {
                ((DialogInterface.OnDismissListener) parentFragment).onDismiss(dialog);
            }
        }
    }
}
