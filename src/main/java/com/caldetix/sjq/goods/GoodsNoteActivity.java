/*
 * Edits a note of one of three kinds, chosen by the Intent extra resourcePage (1, 2 or 3), with
 * the text prefilled from the "note" extra. For kinds 2 and 3 it fetches the stored memos from the
 * server and shows their text as tags; picking a tag copies its text into the input. Done puts the
 * input text into the launching Intent under "memo" and returns it with GOODS_NOTE_RESULT_CODE. It
 * also saves the text as a new memo when the text is non-empty and no tag was touched since the
 * last clear. The flag noteDirty links the tag adapter, the clear button and the Done handler.
 */
package com.caldetix.sjq.goods;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.api.ServiceHub;
import app.media.StatusBarUtil;
import com.zhy.view.flowlayout.TagAdapter;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.caldetix.common.utils.TitleBar;
import com.caldetix.sjq.common.GlobalParams;
import com.caldetix.sjq.common.ZCallback;
import com.caldetix.sjq.module.setting.ItemOrderMemoDTO;
import com.caldetix.sjq.purchase.R;

import java.util.ArrayList;
import java.util.List;

public class GoodsNoteActivity extends AppCompatActivity {
    public TitleBar titleBar;
    public TextView clearButton;
    public EditText noteInput;
    public TagFlowLayout tagLayout;

    /**
     * Starting text taken from the "note" extra; getStringExtra gives null when that extra is
     * absent.
     */
    public String note;

    /**
     * At most one of the three flags is true. For a resourcePage of 0 (the default) or any value
     * other than 1 to 3, all stay false, so initTitleBar sets no name or hint and no memos load.
     */
    public boolean isGoodsNote;
    public boolean isOrderNote;
    public boolean isPurchaseNote;

    /**
     * Set to true when a tag is selected or unselected, and reset only by the clear button. While
     * it is true, Done does not save the text as a memo.
     */
    public boolean noteDirty;

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * The launching Intent itself is reused as the result, so its other extras go back with
     * "memo".
     */
    private void onDoneClicked(View view) {
        Intent backData = getIntent();
        backData.putExtra("memo", noteInput.getText() + "");
        ItemOrderMemoDTO memo = new ItemOrderMemoDTO();
        String memoStr = noteInput.getText().toString();
        // Example: typing "red" with no tag touched saves a memo with content "red" marked as
        // used. Picking the tag "red" returns the same "memo" extra but saves nothing.
        if (memoStr.length() > 0 && !noteDirty) {
            memo.setContent(memoStr);
            memo.setUsed(true);
            // The save runs asynchronously; finish below does not wait for it, and the response is
            // ignored.
            saveMemo(memo);
        }
        setResult(GlobalParams.GOODS_NOTE_RESULT_CODE, backData);
        finish();
    }

    /**
     * Resetting the flag lets text typed after a clear be saved again on Done.
     */
    private void onClearClicked(View view) {
        noteDirty = false;
        noteInput.setText(null);
    }

    public final void saveMemo(ItemOrderMemoDTO memo) {
        ServiceHub.getInstance().getItemImageApi().addOrderMemo(memo, this, new ZCallback<ItemOrderMemoDTO>() {
            @Override
            public void onResponse(ItemOrderMemoDTO response) {
                // NOOP
            }
        });
    }

    /**
     * Each call installs a new adapter over the given list, so the tags shown are rebuilt from
     * scratch.
     */
    public final void showTags(List<String> notes) {
        NoteTagAdapter noteTagAdapter = new NoteTagAdapter(GoodsNoteActivity.this, notes);
        tagLayout.setAdapter(noteTagAdapter);
    }

    /**
     * An inner class, so its callbacks write noteInput and noteDirty of the enclosing activity.
     */
    public class NoteTagAdapter extends TagAdapter<String> {
        public Context context;
        public List<String> notes;

        public NoteTagAdapter(Context context, List<String> notes) {
            super(notes);
            this.context = context;
            this.notes = notes;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void onSelected(int position, View view) {
            super.onSelected(position, view);
            // Selecting a tag replaces the whole input text with that tag's text.
            noteInput.setText(notes.get(position));
            noteDirty = true;
        }

        @SuppressLint("ResourceAsColor")
        @Override
        public void unSelected(int position, View view) {
            super.unSelected(position, view);
            // Unselecting keeps the current text but still marks the note as coming from a tag.
            noteDirty = true;
        }

        @Override
        public View getView(FlowLayout parent, int position, String o) {
            // The root of item_note_tag must be a TextView, or this cast throws
            // ClassCastException.
            TextView view = (TextView) LayoutInflater.from(
                    context).inflate(R.layout.item_note_tag , parent, false);
            view.setText((String) o);
            return view;
        }
    }

    /**
     * Must run after onCreate has set the kind flags and after initViews has found titleBar and
     * noteInput.
     */
    public void initTitleBar() {
        if (isGoodsNote) {
            titleBar.setName("商品备注");
            noteInput.setHint("请填写商品备注");
        } else if (isOrderNote) {
            titleBar.setName("开单备注");
            noteInput.setHint("请填写开单备注");
        } else if (isPurchaseNote){
            titleBar.setName("采购备注");
            noteInput.setHint("请填写采购备注");
        }

        TextView rightTV = titleBar.getRightTV();
        rightTV.setText("完成");
        rightTV.setTextColor(getResources().getColor(R.color.text_color_primary_normal));
        rightTV.setTextSize(16);
        titleBar.setmRightTVVisable(true);
        titleBar.setLineVisiable(true);
        titleBar.addBackListener(this::onBackClicked);
        rightTV.setOnClickListener(this::onDoneClicked);
    }

    public void initViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        clearButton = (TextView) findViewById(R.id.clear);
        noteInput = (EditText) findViewById(R.id.note);
        tagLayout = (TagFlowLayout) findViewById(R.id.tag_layout);
        noteInput.setText(note);

        clearButton.setOnClickListener(this::onClearClicked);

        initTitleBar();
    }

    /**
     * Keeps the non-null memo contents in the order the server returns them. For example, contents
     * "a", null, "b" give the tags "a" and "b". runOnUiThread hands showTags to the main thread,
     * which view changes require.
     */
    public final void loadMemos() {
        ServiceHub.getInstance().getItemImageApi().getOrderMemos(this, new ZCallback<List<ItemOrderMemoDTO>>() {
            @Override
            public void onResponse(List<ItemOrderMemoDTO> response) {
                final List<String> strings = new ArrayList<>();
                for (ItemOrderMemoDTO memo : response) {
                    if (memo.getContent() != null) {
                        strings.add(memo.getContent());
                    }
                }
                runOnUiThread(() -> showTags(strings));
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_note);
        StatusBarUtil.setStatusBarColor(this, true, R.color.bg_color_gainsboro);

        note = getIntent().getStringExtra("note");
        // Falls back to 0 when the extra is absent, and 0 matches none of the branches below.
        int resourcePage = getIntent().getIntExtra("resourcePage", 0);
        //商品备注
        if (resourcePage == 1) {
            isGoodsNote = true;
            isOrderNote = false;
            isPurchaseNote = false;
        }
        //开单备注
        else if (resourcePage == 2) {
            isGoodsNote = false;
            isOrderNote = true;
            isPurchaseNote = false;
            loadMemos();
        }
        //采购备注
        else if (resourcePage == 3){
            isGoodsNote = false;
            isOrderNote = false;
            isPurchaseNote = true;
            loadMemos();
        }

        // Runs after the flags are set, since initTitleBar reads them.
        initViews();
    }
}
