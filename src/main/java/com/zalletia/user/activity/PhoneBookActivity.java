/*
 * When its data is due, asks for READ_CONTACTS. If granted, it reads the contacts with PhoneUtil,
 * turns them into a JSON string with GsonTools and uploads them through PhoneBookPresenter while a
 * loading view shows. On success the returned PhoneBookInfo list replaces the adapter data; on
 * success and on failure the loading view is hidden. Buttons in the rows call the presenter to
 * follow or to invite.
 */
package com.zalletia.user.activity;

import android.Manifest;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.PhoneBookInfo;
import com.zalletia.base.utils.GsonTools;
import com.zalletia.base.utils.PhoneUtil;
import com.zalletia.user.R;
import com.zalletia.user.adapter.PhoneBookAdapter;
import com.zalletia.user.mvp.presenter.PhoneBookPresenter;
import com.zalletia.user.mvp.view.IPhoneBookView;

import java.util.ArrayList;
import java.util.List;

/**
 * "邀请好友": uploads the phone's contacts and lists them; a contact who is a user can be followed,
 * any other one invited.
 */
public class PhoneBookActivity extends BaseActivity implements IPhoneBookView {

    private PhoneBookPresenter phoneBookPresenter;
    private PhoneBookAdapter phoneBookAdapter;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_phone_book;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initToolBar(R.id.base_title_phone_book);
        // Has to be set up here, because initData shows this loading view before uploading.
        initLoading(R.id.base_loadingview);
        phoneBookPresenter = new PhoneBookPresenter(this);
        RecyclerView recyclerView = findViewById(R.id.recycler_phone_book);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        phoneBookAdapter = new PhoneBookAdapter(R.layout.recycler_user_fans_item, new ArrayList<>());
        phoneBookAdapter.setOnAttentionClickListener(new PhoneBookAdapter.onAttentionClickListener() {
            @Override
            public void onClickListener(String id, int type) {
                // Follows the tapped row; the adapter supplies its id and type.
                phoneBookPresenter.attentionApi(id, type);
            }

            @Override
            public void onClickInviteListener(String phone) {
                phoneBookPresenter.inviteApi(phone);
                // The toast appears as soon as the request is sent, before any answer from the
                // server.
                showToast("邀请已发送");
            }
        });
        recyclerView.setAdapter(phoneBookAdapter);
    }

    @Override
    public void initListener() {
    }

    @Override
    public void initData() {
        // If permission is refused, only a toast is shown: nothing is uploaded and the list stays
        // empty.
        new RxPermissions(this).request(Manifest.permission.READ_CONTACTS).subscribe(granted -> {
            if (granted) {
                onResumeloading();
                // The whole contact list goes up as one JSON string in a single request.
                phoneBookPresenter.upPhoneApi(GsonTools.createGsonString(new PhoneUtil(mActivity).getPhone()));
            } else {
                showToast("需要通讯录权限才能查找好友");
            }
        });
    }

    @Override
    public void onClick(View v, int id) {
    }

    @Override
    public void onUpPhoneSuccess(List<PhoneBookInfo> phoneBookInfos) {
        onPauseloading();
        // setNewData replaces rather than appends, so a repeated upload does not duplicate rows.
        phoneBookAdapter.setNewData(phoneBookInfos);
    }

    @Override
    public void onUpPhoneFail(String msg) {
        onPauseloading();
        showToast(msg);
    }
}
