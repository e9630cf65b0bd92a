/*
 * Shows a keyword box and a history list that SearchPresenter loads. The presenter answers through
 * the ISearchView callbacks, which rebuild the history rows. The history is requested on every
 * onResume, and again after a clear. All three ways to search (the button, the keyboard action and
 * a history row) end in search(), which rejects a blank word and passes the store extras on
 * unchanged.
 */
package com.zalletia.search.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.SearchKeywordInfo;
import com.zalletia.search.R;
import com.zalletia.search.mvp.ISearchView;
import com.zalletia.search.mvp.SearchPresenter;

/**
 * The search screen: a keyword box and the search history. A search (the button, the keyboard's
 * search key or a history word) opens ResultActivity; extras isStore and shop_id are passed on.
 */
@Route(path = "/search/index")
public class SearchActivity extends BaseActivity implements ISearchView {

    private SearchPresenter searchPresenter;
    private EditText searchEdit;
    /**
     * Wraps the whole history section and is hidden whenever there is nothing to list.
     */
    private View historyRly;
    /**
     * Holds one inflated TextView per history word and is emptied before each reload, so a reload
     * does not list words twice.
     */
    private LinearLayout historyLly;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_search;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        searchPresenter = new SearchPresenter(this);
        searchEdit = findViewById(R.id.edit_search);
        historyRly = findViewById(R.id.rly_history);
        historyLly = findViewById(R.id.lly_history);
    }

    @Override
    public void initListener() {
        findViewById(R.id.tv_search).setOnClickListener(this);
        findViewById(R.id.tv_cancle).setOnClickListener(this);
        findViewById(R.id.tv_clear_history).setOnClickListener(this);
        // Returning true consumes the search action; any other action returns false and keeps the
        // keyboard's default handling.
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                // Trimming turns " shoes " into "shoes", and input of only spaces into an empty
                // string that search() rejects.
                search(searchEdit.getText().toString().trim());
                return true;
            }
            return false;
        });
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also on the way back from the results, so the word just searched is listed.
        searchPresenter.searchHistoryApi();
    }

    @Override
    public void onClick(View v, int id) {
        if (id == R.id.tv_search) {
            search(searchEdit.getText().toString().trim());
        } else if (id == R.id.tv_cancle) {
            finish();
        } else if (id == R.id.tv_clear_history) {
            // The result arrives in onDelectSuccess, which reloads the history.
            searchPresenter.delectHistoryApi();
        }
    }

    /**
     * A null or empty word shows a toast and starts nothing. Otherwise this screen stays on the
     * back stack, so leaving the results returns here and onResume refreshes the list.
     */
    private void search(String keyword) {
        if (TextUtils.isEmpty(keyword)) {
            showToast("请输入搜索内容");
            return;
        }
        Intent intent = new Intent(mActivity, ResultActivity.class);
        intent.putExtra("keyword", keyword);
        // If this screen was opened without these extras, isStore becomes false and shop_id null.
        intent.putExtra("isStore", getIntent().getBooleanExtra("isStore", false));
        intent.putExtra("shop_id", getIntent().getStringExtra("shop_id"));
        startActivity(intent);
    }

    @Override
    public void onloadHistoryInfo(SearchKeywordInfo info) {
        historyLly.removeAllViews();
        // A null info, a null list and an empty list all lead to the same hidden section.
        boolean empty = info == null || info.getList() == null || info.getList().isEmpty();
        historyRly.setVisibility(empty ? View.GONE : View.VISIBLE);
        if (empty) {
            return;
        }
        for (String word : info.getList()) {
            // Inflated with attachToRoot false so the row takes its layout params from historyLly
            // and is added explicitly below. The cast needs item_search_history's root to be a
            // TextView.
            TextView wordTv = (TextView) getLayoutInflater().inflate(R.layout.item_search_history, historyLly, false);
            wordTv.setText(word);
            // Each listener captures its own word. Tapping "phone" puts "phone" in the box and
            // then searches for it.
            wordTv.setOnClickListener(v -> {
                searchEdit.setText(word);
                search(word);
            });
            historyLly.addView(wordTv);
        }
    }

    @Override
    public void onloadHistoryFail() {
        // A failed load hides the section instead of leaving old words on screen.
        historyLly.removeAllViews();
        historyRly.setVisibility(View.GONE);
    }

    @Override
    public void onDelectSuccess(String msg) {
        // Also reached with the error text of a failed clear, so the list is reloaded, not emptied.
        showToast(msg);
        searchPresenter.searchHistoryApi();
    }
}
