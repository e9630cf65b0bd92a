/*
 * Shows the comments on one post, loads them page by page through a presenter, and lets the user
 * post a top-level comment or a reply, with an emoji grid that can take the keyboard's place.
 * initView builds the comment list and the emoji grid, initListener wires load-more, keyboard
 * tracking and clicks, and initData reads "dynamicId" from the intent and asks for page 1. The
 * presenter answers through the two loadDynamicCommentInfoSuccess overloads or
 * loadDynamicCommentInfoFail. A tap on a comment sets CURRENT_POSITION, isFirstComment,
 * dynamicCommentIdTemp and commentNameTempStr, and the send button reads these fields and then
 * resets them.
 */
package com.zalletia.publish.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.baseadapter.BaseQuickAdapter;
import com.zalletia.base.moduleInfo.DynamicCommentInfo;
import com.zalletia.base.moduleInfo.EmojiShowInfo;
import com.zalletia.base.utils.EmojiAdapter;
import com.zalletia.base.utils.EmojiUtils;
import com.zalletia.base.utils.SoftKeyBoardListener;
import com.zalletia.library_res.dialog.CoustomOnlyNoTitleSelectDialog;
import com.zalletia.publish.R;
import com.zalletia.publish.adapter.DynamicComment1Adapter;
import com.zalletia.publish.mvp.presenter.DynamicCommentPresenter;
import com.zalletia.publish.mvp.view.IDynamicCommentView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

@Route(path = "/publish/comment")
public class DynamicCommentActivity extends BaseActivity implements IDynamicCommentView {

    private DynamicComment1Adapter dynamicCommentAdapter;
    private DynamicCommentPresenter dynamicCommentPresenter;
    private RecyclerView recyclerView;
    private SmartRefreshLayout smartRefreshLayout;
    private List<DynamicCommentInfo.ListBean> listBeanList = new ArrayList<>();
    private LinearLayout inputBottomView;
    /**
     * Held by each instance of this screen. It is the next page to request and
     * is reset to 1 in initData.
     */
    private int PAGE = 1;
    private EditText bottomInputView;
    private TextView confrimClick;
    private ImageView emojiClick;
    private RecyclerView emojiRecycler;
    private List<EmojiShowInfo> emojiShowInfos = new ArrayList<>();
    private RelativeLayout.LayoutParams layoutParams;
    private int keyBoardHight = 0;
    private RelativeLayout.LayoutParams relayLayoutParams;
    /**
     * Adapter row being replied to; -1 means the next send is a top-level comment, and the
     * positional success callback relies on that value.
     */
    private int CURRENT_POSITION = -1;
    /**
     * dynamicId comes from the intent, dynamicCommentIdTemp is the id of the comment being replied
     * to, and commentNameTempStr is the reply prefix put into the input box.
     */
    private String dynamicId, commentNameTempStr, commentName, dynamicCommentIdTemp;
    /**
     * True while the next send is a reply, so the send passes dynamicCommentIdTemp instead of an
     * empty id.
     */
    private boolean isFirstComment;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_dynamic_comment;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        dynamicCommentPresenter = new DynamicCommentPresenter(this);
        initToolBar(R.id.base_title_dynamic_comment);
        recyclerView = (RecyclerView) findViewById(R.id.recycler_dynamic_comment);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setFocusableInTouchMode(false);
        recyclerView.requestFocus();
        dynamicCommentAdapter = new DynamicComment1Adapter(R.layout.recycler_dynamic_comment_item, listBeanList);
        // The lambda reads bottomInputView, which is assigned further down in this method; it only
        // runs on a tap, after initView has finished.
        dynamicCommentAdapter.setOnClickAdapter((currentPosition, commentTempId, childCommentName) -> {
            dynamicCommentIdTemp = commentTempId;
            isFirstComment = true;
            recyclerView.scrollToPosition(currentPosition);
            CURRENT_POSITION = currentPosition;
            commentName = childCommentName;
            showInput(bottomInputView);
            if (!TextUtils.isEmpty(commentName)) {
                bottomInputView.setText("");
                commentNameTempStr = "回复 @" + commentName + "  ";
                SpannableString stringSpan = new SpannableString(commentNameTempStr);
                // "回复 @" is four characters, so the grey span covers the prefix and the name but
                // not the two trailing spaces; for the name "Ann" the text is nine characters, the
                // span is 0 to 7 and the cursor lands at 7.
                stringSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.color_999999)), 0, commentName.length() + 4, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                bottomInputView.setText(stringSpan);
                bottomInputView.setSelection(commentName.length() + 4);
            }
        });
        recyclerView.setAdapter(dynamicCommentAdapter);
        smartRefreshLayout = (SmartRefreshLayout) findViewById(R.id.smart_refresh);
        // 表情
        inputBottomView = (LinearLayout) findViewById(R.id.rl_inputdlg_view);
        emojiRecycler = (RecyclerView) findViewById(R.id.recycler_emoji);
        // Seven emoji per row.
        emojiRecycler.setLayoutManager(new GridLayoutManager(mActivity, 7));
        initEmojiData();
        EmojiAdapter emojiAdapter = new EmojiAdapter(com.zalletia.base.R.layout.recycler_emoji_item, emojiShowInfos);
        emojiAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                EmojiShowInfo emojiInfo = (EmojiShowInfo) adapter.getItem(position);
                // Appends the emoji's tag text to the raw input, then parses the whole string
                // again so every tag shows as a 17dp image.
                String emojiTag = bottomInputView.getText().toString() + emojiInfo.getEmojiTag();
                bottomInputView.setText(EmojiUtils.get(mActivity).parse(emojiTag, 0, AutoSizeUtils.dp2px(mActivity, 17.0F), AutoSizeUtils.dp2px(mActivity, 17.0F)));
                bottomInputView.setSelection(emojiTag.length()); // 输入光标移至最后
            }
        });
        emojiRecycler.setAdapter(emojiAdapter);
        emojiClick = (ImageView) findViewById(R.id.img_emoji_click);
        bottomInputView = (EditText) findViewById(R.id.et_input_message);
        confrimClick = (TextView) findViewById(R.id.confrim_btn);
    }

    // 初始化表情数据
    private void initEmojiData() {
        List<Integer> drawableList = Arrays.asList(EmojiUtils.DEF_DRAWABLE_IDS);
        List<String> emojiTagList = Arrays.asList(EmojiUtils.emotions);
        // A fixed count of 105, so both the drawable and the tag arrays need at least 105 entries,
        // read pairwise by index.
        for (int i = 0; i < 105; i++) {
            EmojiShowInfo emojiShowInfo = new EmojiShowInfo();
            emojiShowInfo.setEmojiResId(drawableList.get(i));
            emojiShowInfo.setEmojiTag(emojiTagList.get(i));
            emojiShowInfos.add(emojiShowInfo);
        }
    }

    @Override
    public void initListener() {
        smartRefreshLayout.setOnLoadMoreListener(refreshLayout -> {
            // PAGE has already been advanced by the last successful load, so this asks for the
            // following page.
            dynamicCommentPresenter.dynamicCommentInfoApi(dynamicId, PAGE);
        });
        // 监听键盘高度
        SoftKeyBoardListener.setListener(mActivity, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                // The height is remembered so the emoji panel can open at the keyboard's size, and
                // the bottom margin lifts the input bar above the keyboard.
                keyBoardHight = height;
                relayLayoutParams = (RelativeLayout.LayoutParams) inputBottomView.getLayoutParams();
                relayLayoutParams.setMargins(0, 0, 0, height);
                inputBottomView.setLayoutParams(relayLayoutParams);
            }

            @Override
            public void keyBoardHide(int height) {
                relayLayoutParams = (RelativeLayout.LayoutParams) inputBottomView.getLayoutParams();
                relayLayoutParams.setMargins(0, 0, 0, 0);
                inputBottomView.setLayoutParams(relayLayoutParams);

            }
        });
        emojiClick.setOnClickListener(this);
        confrimClick.setOnClickListener(this);
        // A touch on the input closes the emoji panel; returning false lets the EditText still
        // handle the touch for focus and cursor.
        bottomInputView.setOnTouchListener((v, event) -> {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                emojiRecycler.setVisibility(View.GONE);
                emojiClick.setSelected(false);
            }
            return false;
        });
    }

    @Override
    public void initData() {
        //默认从第一页开始
        PAGE = 1;
        dynamicId = getIntent().getStringExtra("dynamicId");
        dynamicCommentPresenter.dynamicCommentInfoApi(dynamicId, PAGE);
    }

    @Override
    public void onClick(View v, int viewId) {
        if (viewId == R.id.img_emoji_click) {
            // The selected state marks the emoji panel as open. Closing hides it, brings the
            // keyboard back and shrinks the panel to height 0.
            if (emojiClick.isSelected()) {
                emojiClick.setSelected(false);
                emojiRecycler.setVisibility(View.GONE);
                showInput(bottomInputView);
                layoutParams = (RelativeLayout.LayoutParams) emojiRecycler.getLayoutParams();
                layoutParams.height = 0;
                emojiRecycler.setLayoutParams(layoutParams);
            } else {
                emojiRecycler.setVisibility(View.VISIBLE);
                emojiClick.setSelected(true);
                hideSoftKeyboard(bottomInputView);
                layoutParams = (RelativeLayout.LayoutParams) emojiRecycler.getLayoutParams();
                // Before the keyboard has ever been shown its height is 0, so the panel falls back
                // to 800 pixels.
                if (keyBoardHight != 0) {
                    layoutParams.height = keyBoardHight;
                } else {
                    layoutParams.height = 800;
                }
                emojiRecycler.setLayoutParams(layoutParams);
            }
        } else if (viewId == R.id.confrim_btn) {
            String commentContent = bottomInputView.getText().toString();
            if (commentNameTempStr != null) {
                // Removes the trimmed reply prefix, so only the typed text is sent; for "回复 @Ann
                // hi" this leaves "  hi".
                commentContent = commentContent.replace(commentNameTempStr.trim(), "");
            }
            if (isFirstComment) {
                // A reply sends the id of the comment it answers and its row; a top-level comment
                // sends an empty id and row -1.
                dynamicCommentPresenter.commentInfoApi(dynamicId, dynamicCommentIdTemp, commentContent, CURRENT_POSITION);
            } else {
                dynamicCommentPresenter.commentInfoApi(dynamicId, "", commentContent, CURRENT_POSITION);
            }
            hideSoftKeyboard(bottomInputView);
            bottomInputView.setText("");
            // Resets the reply state so the next send is a top-level comment unless another
            // comment is tapped.
            CURRENT_POSITION = -1;
            isFirstComment = false;
        }
    }

    public void showInput(EditText et) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(et, InputMethodManager.SHOW_FORCED);
    }

    /**
     * 隐藏软键盘
     */
    public void hideSoftKeyboard(EditText et) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        // The bottom margin is reset here as well as in keyBoardHide, so the bar drops back even
        // when the panel swap hides the keyboard.
        imm.hideSoftInputFromWindow(et.getWindowToken(), 0);
        // 输入框底部边距复位
        relayLayoutParams = (RelativeLayout.LayoutParams) inputBottomView.getLayoutParams();
        relayLayoutParams.setMargins(0, 0, 0, 0);
        inputBottomView.setLayoutParams(relayLayoutParams);
    }

    @Override
    public void loadDynamicCommentInfoSuccess(DynamicCommentInfo info) {
        // A null or empty page leaves the list and PAGE unchanged but still ends the load-more
        // spinner. Page 1 replaces the data and later pages append: the first load sets the data
        // and moves PAGE to 2, and the next load-more asks for page 2, appends it and moves PAGE
        // to 3.
        if (info.getList() != null && info.getList().size() > 0) {
            if (PAGE == 1) {
                dynamicCommentAdapter.setNewData(info.getList());
            } else {
                dynamicCommentAdapter.addData(info.getList());
            }
            PAGE++;
            // On the last page, load-more is turned off for good.
            if (info.isIsLastPage()) {
                smartRefreshLayout.finishLoadMoreWithNoMoreData();
            }
        }
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void loadDynamicCommentInfoSuccess(DynamicCommentInfo info, int selectePosition) {
        // Row -1 means a new top-level comment; it becomes the whole list if the list was empty,
        // otherwise it is inserted at the top and the list scrolls there.
        if (selectePosition == -1) {
            if (dynamicCommentAdapter.getItemCount() == 0) {
                dynamicCommentAdapter.setNewData(info.getList());
            } else {
                dynamicCommentAdapter.addData(0, info.getList());
                recyclerView.scrollToPosition(0);
            }
            showToast("评论成功");
        } else {
            Bundle bundle = new Bundle();
            // For a reply, the first entry of the returned list is sent as the change payload for
            // the tapped row, so the adapter can update only that row; this needs a non-empty
            // list.
            bundle.putSerializable("dynamicCommentInfo", (Serializable) info.getList().get(0));
            dynamicCommentAdapter.notifyItemChanged(selectePosition, bundle);
            showToast("评论成功");
        }
    }

    @Override
    public void loadDynamicCommentInfoFail(String message, String code) {
        // Code "108000" shows the message in a dialog with a single "我知道了" button, and any other
        // code shows it as a toast; code must not be null.
        if (code.equals("108000")) {
            new CoustomOnlyNoTitleSelectDialog(mActivity, message, "我知道了").show();
        } else {
            showToast(message);
        }
        // Ends the load-more spinner and marks the load as failed.
        smartRefreshLayout.finishLoadMore(false);
    }
}
