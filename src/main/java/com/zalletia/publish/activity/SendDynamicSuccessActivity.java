/*
 * After a post is published, this screen builds one share payload from the post passed in under
 * "dynamic_info". It lets the user send that payload to WeChat contacts or WeChat Moments, or
 * carry it on to the follow-friends screen. The payload is built once in initData and read by all
 * three buttons.
 */
package com.zalletia.publish.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.SendDynamicInfo;
import com.zalletia.base.moduleInfo.ShareWeChatInfo;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.base.utils.ShareUtils;
import com.zalletia.library_res.BaseToolBar;
import com.zalletia.publish.R;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class SendDynamicSuccessActivity extends BaseActivity {

    private BaseToolBar baseToolBar;
    private TextView shareWechatClick;
    private TextView shareWechatFriendClick;
    private TextView shareAppFriendClick;
    private ShareWeChatInfo shareWeChatInfo;
    @Override
    public int getLayoutRes() {
        return R.layout.activity_send_dynamic_success;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        baseToolBar = findViewById(R.id.base_title_send_dynamic_success);
        shareWechatClick = findViewById(R.id.tv_share_wechat);
        shareWechatFriendClick = findViewById(R.id.tv_share_wechat_friends);
        shareAppFriendClick = findViewById(R.id.tv_share_app_firends);
    }

    @Override
    public void initListener() {
        shareWechatClick.setOnClickListener(this);
        shareWechatFriendClick.setOnClickListener(this);
        shareAppFriendClick.setOnClickListener(this);
        baseToolBar.setBaseToolBarListenter(new BaseToolBar.BaseToolBarListenter() {
            @Override
            public void leftIconListenter() {
                finishActivity(mActivity);
            }
        });
    }

    @Override
    public void initData() {
        SendDynamicInfo sendDynamicInfo = (SendDynamicInfo) getIntent().getSerializableExtra("dynamic_info");
        shareWeChatInfo = new ShareWeChatInfo();
        // The post's topic intro becomes the share description, and the post's own intro becomes
        // the title.
        shareWeChatInfo.setShareDescription(sendDynamicInfo.getTopicIntro());
        shareWeChatInfo.setShareTitle(sendDynamicInfo.getIntro());
        shareWeChatInfo.setTargetId(sendDynamicInfo.getId());
        shareWeChatInfo.setReportObje("1");
        // The share link carries the post id as its last path segment and the logged-in user's id
        // as the share-id query value, read from the stored login info when the payload is built.
        shareWeChatInfo.setShareUrl("https://wap.share.example/#/share/action/" + sendDynamicInfo.getId() + "?share-id=" + NetworkManager.getNetworkManager().getWechatLoginfo(mActivity).getLoginBean().getId());
        shareWeChatInfo.setShareThumb(sendDynamicInfo.getThumb());
    }

    @Override
    public void onClick(View view, int viewId) {
        //分享到微信好友
        if (viewId == R.id.tv_share_wechat) {
            // Both WeChat buttons send the same payload and differ only in the target platform.
            ShareUtils.getShareUtils().startShareURL(SHARE_MEDIA.WEIXIN, mActivity, shareWeChatInfo);
        // 分享微信朋友圈
        } else if (viewId == R.id.tv_share_wechat_friends) {
            ShareUtils.getShareUtils().startShareURL(SHARE_MEDIA.WEIXIN_CIRCLE, mActivity, shareWeChatInfo);
        // 关注好友并分享
        } else if (viewId == R.id.tv_share_app_firends) {
            // Instead of sharing directly, this opens the follow-friends screen and passes it the
            // payload under "share_info".
            ARouter.getInstance().build("/user/attention_friend")
                    .withSerializable("share_info", shareWeChatInfo)
                    .navigation();
        }
    }
}
