/*
 * Shows the user's profile page: name with a sex icon, avatar, age, city, follow, fan and
 * saved-shop counts, one badge per order state, message and cart badges, and a red-packet entry
 * that config can switch on. initView binds every view, creates the UserHomePresenter and
 * registers with EventBus, so initListener, which attaches listeners to those views, has to run
 * after it. onResume sends the profile, message and config requests each time; their results come
 * back through the IUserHomeView callbacks, which update views and keep the last profile in
 * userHomeInfo. A UserEvents post reloads the profile, and un-hiding the fragment reloads only the
 * message counts.
 */
package com.zalletia.user.fragment;

import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseFragment;
import com.zalletia.base.events.UserEvents;
import com.zalletia.base.moduleInfo.HomeConfigInfo;
import com.zalletia.base.moduleInfo.HomeMessageInfo;
import com.zalletia.base.moduleInfo.UserHomeInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.HotelListImageSpan;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.library_res.CountMessageView;
import com.zalletia.library_res.MyScrollVIew;
import com.zalletia.library_res.ScrollViewListener;
import com.zalletia.library_res.StatusBarUtil;
import com.zalletia.user.R;
import com.zalletia.user.activity.CollectStoreActivity;
import com.zalletia.user.activity.EditUserInfoActivity;
import com.zalletia.user.activity.EvaluationActivity;
import com.zalletia.user.activity.FansIndexActivity;
import com.zalletia.user.activity.LookAddressActivity;
import com.zalletia.user.activity.OrderAllActivity;
import com.zalletia.user.activity.ServiceUserActivity;
import com.zalletia.user.activity.SettingActivity;
import com.zalletia.user.activity.ShowIndexActivity;
import com.zalletia.user.activity.UpFeedbackActivity;
import com.zalletia.user.activity.h5.HelpActivity;
import com.zalletia.user.activity.h5.RedpackPlazaH5Activity;
import com.zalletia.user.activity.refund.TotalsRefundActivity;
import com.zalletia.user.mvp.presenter.UserHomePresenter;
import com.zalletia.user.mvp.view.IUserHomeView;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The ARouter route for this fragment; the generated injector fills clickFlag from the fragment
 * arguments under the same key.
 */
@Route(path = "/user/User_index")
public class UserFragment extends BaseFragment implements IUserHomeView {


    private RelativeLayout attentionClick;
    private RelativeLayout unPayClick;
    private RelativeLayout unShipClick;
    private RelativeLayout receiptClick;
    private RelativeLayout evaluationClick;
    private RelativeLayout returnClick;
    private RelativeLayout settingClick;
    private TextView myNameClick;
    private RelativeLayout fansClick;
    private TextView indexTv;
    private TextView colloectShop;
    private RelativeLayout colloectClick;
    private TextView attentionCounts;
    private TextView fansCounts;

    private TextView lookAllOrderClick;
    private RelativeLayout lookAddressClick;

    private RelativeLayout upFeedbackClick;

    private TextView messageClick;
    private TextView userAgeClick;
    private TextView userCityClick;

    private CountMessageView unpayCMV;
    private CountMessageView unshipCMV;
    private CountMessageView receiptCMV;
    private CountMessageView evaluationCMV;
    private CountMessageView returnCMV;

    private RelativeLayout serviceClick;

    private CountMessageView messageCountsCMV;
    private CountMessageView cartCountsCMV;

    private UserHomePresenter userHomePresenter;
    private RelativeLayout cartView;
    private RelativeLayout helpView;
    private RelativeLayout storeView;
    private RelativeLayout linkServiceClick;
    private CircleImageView avatarImg;
    /**
     * Last non-null profile passed to onloadUserHomeInfoSuccess; it stays null until the first
     * successful load, and the evaluation click reads it.
     */
    private UserHomeInfo userHomeInfo;
    private ImageView openRedpackClick;
    private MyScrollVIew myScrollVIew;
    /**
     * Top bar that is shown only while the page is scrolled away from the top (see the scroll
     * listener in initListener).
     */
    private RelativeLayout scrollRootView;
    /**
     * Top-bar copies of the message entry and its badge; loadMessageInfoSuccess updates them
     * together with messageClick's badge so both show the same count.
     */
    private TextView messageTopClick;
    private CountMessageView messageTopCMV;
    private TextView myIndexTitleTv;

    /**
     * Set by the generated injector from the "clickFlag" argument; false when the arguments lack
     * that key.
     */
    @Autowired(name = "clickFlag")
    public boolean clickFlag;

    @Override
    public int getLayoutRes() {
        return R.layout.fragment_user;
    }

    @Override
    public void initData() {
    }

    @Override
    public void initView() {

        // The presenter reports back through the IUserHomeView callbacks below, so it needs this
        // fragment as its view.
        userHomePresenter = new UserHomePresenter(this);
        // The tab's double tap posts UserEvents (userDataEvents below).
        EventBus.getDefault().register(this);
        // The status bar is made translucent and view_line is sized for it; the scroll listener
        // later switches between view_line and view_lines with the same call.
        StatusBarUtil.setTranslate(mActivity, false);
        View view = mRoot.findViewById(R.id.view_line);
        StatusBarUtil.setFadeStatusBarHeight(mActivity,view);
        // The loading view shown here is stopped by onPauseloading in both profile callbacks, on
        // success and on failure.
        initLoading(R.id.base_loadingview);
        attentionClick = mRoot.findViewById(R.id.rly_attention);
        unPayClick = mRoot.findViewById(R.id.rly_uppay);
        unShipClick = mRoot.findViewById(R.id.rly_unship);
        receiptClick = mRoot.findViewById(R.id.rly_receipt);
        evaluationClick = mRoot.findViewById(R.id.rly_evaluation);
        returnClick = mRoot.findViewById(R.id.rly_return);
        settingClick = mRoot.findViewById(R.id.rly_setting);
        myNameClick = mRoot.findViewById(R.id.tv_link_name);
        userAgeClick = mRoot.findViewById(R.id.tv_user_age);
        userCityClick = mRoot.findViewById(R.id.tv_user_city);
        fansClick = mRoot.findViewById(R.id.rly_fans);
        indexTv = mRoot.findViewById(R.id.tv_my_index);
        avatarImg = mRoot.findViewById(R.id.img_user_avatar);
        colloectShop = mRoot.findViewById(R.id.tv_colloect_shop);
        attentionCounts = mRoot.findViewById(R.id.tv_attention_counts);
        fansCounts = mRoot.findViewById(R.id.tv_fans_counts);
        colloectClick = mRoot.findViewById(R.id.rly_colloect_shop);
        lookAllOrderClick = mRoot.findViewById(R.id.tv_look_all_order);
        lookAddressClick = mRoot.findViewById(R.id.rly_look_address);
        upFeedbackClick = mRoot.findViewById(R.id.rly_up_feedback);
        messageClick = mRoot.findViewById(R.id.tv_message_tip);


        // One badge per order state; onloadUserHomeInfoSuccess hides a badge whose count is 0.
        unpayCMV = mRoot.findViewById(R.id.cmv_unpay);
        unshipCMV = mRoot.findViewById(R.id.cmv_unship);
        receiptCMV = mRoot.findViewById(R.id.cmv_receipt);
        evaluationCMV = mRoot.findViewById(R.id.cmv_evaluation);
        returnCMV = mRoot.findViewById(R.id.cmv_return);


        serviceClick = mRoot.findViewById(R.id.rly_service);

        messageCountsCMV = mRoot.findViewById(R.id.cmv_message_counts);
        cartCountsCMV = mRoot.findViewById(R.id.cmv_cart_counts);

        cartView = mRoot.findViewById(R.id.rly_cart);

        helpView = mRoot.findViewById(R.id.rly_help);

        storeView = mRoot.findViewById(R.id.rly_store);

        linkServiceClick = mRoot.findViewById(R.id.rly_link_phone);
        openRedpackClick = mRoot.findViewById(R.id.img_redpack_open);
        myScrollVIew = mRoot.findViewById(R.id.scroll_view);
        scrollRootView = mRoot.findViewById(R.id.rly_root_view_top);
        messageTopClick = mRoot.findViewById(R.id.tv_message_tips);
        messageTopCMV = mRoot.findViewById(R.id.cmv_message_counts_top);

    }

    @Override
    public void initListener() {
        // Every clickable view is sent to this fragment, and onClick(View, int) tells them apart
        // by view id, so a new entry needs both a listener here and a branch there.
        serviceClick.setOnClickListener(this);
        openRedpackClick.setOnClickListener(this);
        linkServiceClick.setOnClickListener(this);
        avatarImg.setOnClickListener(this);
        storeView.setOnClickListener(this);
        helpView.setOnClickListener(this);
        cartView.setOnClickListener(this);
        attentionClick.setOnClickListener(this);
        fansClick.setOnClickListener(this);
        indexTv.setOnClickListener(this);
        lookAllOrderClick.setOnClickListener(this);
        colloectClick.setOnClickListener(this);
        unPayClick.setOnClickListener(this);
        unShipClick.setOnClickListener(this);
        receiptClick.setOnClickListener(this);
        evaluationClick.setOnClickListener(this);
        returnClick.setOnClickListener(this);
        settingClick.setOnClickListener(this);
        lookAddressClick.setOnClickListener(this);
        upFeedbackClick.setOnClickListener(this);
        messageClick.setOnClickListener(this);
        messageTopClick.setOnClickListener(this);
        myScrollVIew.setScrollViewListener(new ScrollViewListener() {
            @Override
            public void onScrollChanged(MyScrollVIew scrollView, int x, int y, int oldx, int oldy) {

                // Any offset above 0 shows the top bar and switches the status bar out of dark
                // mode, and 0 restores both; e.g. y=1 shows the bar and scrolling back to y=0
                // hides it again.
                if(y>0){
                    // The spacer is looked up again on every scroll event rather than kept in a
                    // field.
                    View view = mRoot.findViewById(R.id.view_lines);
                    StatusBarUtil.setFadeStatusBarHeight(mActivity,view);
                    StatusBarUtil.setStatusBarDarkMode(mActivity,false);
                    scrollRootView.setVisibility(View.VISIBLE);
                }else {
                    scrollRootView.setVisibility(View.GONE);
                    View view = mRoot.findViewById(R.id.view_line);
                    StatusBarUtil.setFadeStatusBarHeight(mActivity,view);
                    StatusBarUtil.setStatusBarDarkMode(mActivity,true);
                }
                // Logs each vertical offset the listener receives.
                Log.d("滑动距离","==>"+y);
            }
        });
    }

    /**
     * Loads the font from the app assets on each call, then applies it and sets the text; the
     * three social counts are drawn through it.
     */
    public void setFront(String str, TextView view) {
        Typeface mTypeface = Typeface.createFromAsset(mActivity.getAssets(), "DINMittelschrift.otf");
        view.setTypeface(mTypeface);
        view.setText(str);
    }

    @Override
    public void onClick(View view, int id) {
        // An if-else chain on the view id; an id with no branch does nothing.
        if (id == R.id.rly_attention) {
            Intent intent = new Intent(mActivity, FansIndexActivity.class);
            // show_page picks the tab FansIndexActivity opens on: 0 from the attention row, 1 from
            // the fans row.
            intent.putExtra("show_page", 0);
            startActivity(intent);
        } else if (id == R.id.rly_fans) {
            Intent intent = new Intent(mActivity, FansIndexActivity.class);
            intent.putExtra("show_page", 1);
            startActivity(intent);
        } else if (id == R.id.tv_my_index) {
            startActivity(ShowIndexActivity.class);
        } else if (id == R.id.rly_colloect_shop) {

            startActivity(CollectStoreActivity.class);

        } else if (id == R.id.tv_look_all_order) {
            Intent intents = new Intent(mActivity, OrderAllActivity.class);
            // OrderAllActivity gets show_page 0 from "look all orders", then 1, 2 and 3 from the
            // unpaid, unshipped and receipt rows below.
            intents.putExtra("show_page", 0);
            startActivity(intents);
        } else if (id == R.id.rly_uppay) {
            Intent intent = new Intent(mActivity, OrderAllActivity.class);
            intent.putExtra("show_page", 1);
            startActivity(intent);
        } else if (id == R.id.rly_unship) {
            Intent intent = new Intent(mActivity, OrderAllActivity.class);
            intent.putExtra("show_page", 2);
            startActivity(intent);
        } else if (id == R.id.rly_receipt) {
            Intent intent = new Intent(mActivity, OrderAllActivity.class);
            intent.putExtra("show_page", 3);
            startActivity(intent);
        } else if (id == R.id.rly_evaluation) {

            Intent intent = new Intent(mActivity, EvaluationActivity.class);
            // Passes the completed-order count from the last successful profile load, 0 before one.
            intent.putExtra("evaluation", userHomeInfo == null ? 0 : userHomeInfo.getOrderCompleteCount());
            startActivity(intent);

        } else if (id == R.id.rly_return) {

            startActivity(new Intent(mActivity, TotalsRefundActivity.class));

        } else if (id == R.id.rly_setting) {

            startActivity(new Intent(mActivity, SettingActivity.class));
        } else if (id == R.id.rly_look_address) {
            startActivity(new Intent(mActivity, LookAddressActivity.class));
        } else if (id == R.id.rly_up_feedback) {
            startActivity(new Intent(mActivity, UpFeedbackActivity.class));

        } else if (id == R.id.tv_message_tip) {
            // Both message entries, the one in the page and the one in the top bar, go to the same
            // route.
            ARouter.getInstance().build("/message/message_index").navigation();

        }else if(id == R.id.tv_message_tips) {
            ARouter.getInstance().build("/message/message_index").navigation();
        } else if (id == R.id.rly_cart) {  //购物车

            ARouter.getInstance().build("/cart/shopping").navigation();
        } else if (id == R.id.rly_help) {  //帮助

            startActivity(new Intent(getContext(), HelpActivity.class));

        } else if (id == R.id.rly_store) {
            // Opening a store needs a login: without one the user is sent to the login route, not
            // to the store route.
            if (!NetworkManager.getNetworkManager().isLoginFlag(mActivity)) {
                ARouter.getInstance().build("/sign/Login").navigation();
            } else {
                ARouter.getInstance().build("/homepage/open_store").navigation();

            }

        } else if (id == R.id.img_user_avatar) {
            startActivity(new Intent(mActivity, EditUserInfoActivity.class));

        } else if (id == R.id.rly_link_phone) {

            // ACTION_DIAL opens the dialer with the number filled in and places no call, so no
            // call permission is needed.
            Intent intent = new Intent(Intent.ACTION_DIAL);
            intent.setData(Uri.parse("tel:400-555-0100"));
            startActivity(intent);
        } else if (id == R.id.img_redpack_open) {

            startActivity(RedpackPlazaH5Activity.class);

        } else if (id == R.id.rly_service) {
            startActivity(ServiceUserActivity.class);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // All three requests run on every resume, so counts changed on screens opened from here
        // show when the user comes back.
        userHomePresenter.loadUserHomeInfoApi();
        userHomePresenter.homeMessageApi();
        userHomePresenter.loadHomeConfigApi();
    }

    @Override
    public void onloadUserHomeInfoSuccess(UserHomeInfo userHomeInfo) {
        // A null profile leaves every view and userHomeInfo as they were, but the loading view is
        // still stopped below.
        if (userHomeInfo != null) {
            this.userHomeInfo = userHomeInfo;
            // Clears both the text and any compound drawable first, because changeDrawable uses
            // either one depending on name length and an old sex icon would otherwise stay.
            myNameClick.setText("");
            myNameClick.setCompoundDrawables(null, null, null, null);
            GlideUtils.loadImageview(avatarImg,userHomeInfo.getHeadPic(), R.drawable.default_feed_avatar);

            // An empty sex or the placeholder "请选择" shows the plain nickname, and "男" or "女" adds
            // the matching icon; any other value leaves the name cleared.
            if (TextUtils.isEmpty(userHomeInfo.getSex()) || userHomeInfo.getSex().equals("请选择")) {   //未选择
                myNameClick.setText(userHomeInfo.getNickname());
            } else if (userHomeInfo.getSex().equals("男")) {
                changeDrawable(myNameClick,userHomeInfo.getNickname(),R.drawable.icon_sex_man);

            } else if (userHomeInfo.getSex().equals("女")) {  // 女
                changeDrawable(myNameClick,userHomeInfo.getNickname(),R.drawable.icon_sex_girl);
            }

            // An age of 0 hides the label; the text is still set, e.g. age 25 becomes "25岁".
            if(userHomeInfo.getAge()==0) {
                userAgeClick.setVisibility(View.GONE);
            }else {
                userAgeClick.setVisibility(View.VISIBLE);
            }
            userAgeClick.setText(userHomeInfo.getAge()+"岁");

            // City is shown only when both province and city are non-empty, and the two are joined
            // with no separator.
            if(TextUtils.isEmpty(userHomeInfo.getProvince())||TextUtils.isEmpty(userHomeInfo.getCity())) {
                userCityClick.setVisibility(View.GONE);
            }else {
                userCityClick.setVisibility(View.VISIBLE);
            }
            userCityClick.setText(userHomeInfo.getProvince()+userHomeInfo.getCity());

            // Each count is formatted by TimeUtils.changeBigNumberStr and then drawn in the asset
            // font by setFront.
            setFront(TimeUtils.changeBigNumberStr(userHomeInfo.getAttentionCount()), attentionCounts);
            setFront(TimeUtils.changeBigNumberStr(userHomeInfo.getFanCount()), fansCounts);
            setFront(TimeUtils.changeBigNumberStr(userHomeInfo.getShopCollectCount()), colloectShop);

            //待支付
            if (userHomeInfo.getOrderPayCount() == 0) {
                // A count of 0 hides the badge, and any other count is shown through setSingleTv;
                // the four order states below follow the same pattern.
                unpayCMV.setVisibility(View.GONE);
            } else {
                unpayCMV.setVisibility(View.VISIBLE);
                unpayCMV.setSingleTv(userHomeInfo.getOrderPayCount(), false);
            }
            //待发货
            if (userHomeInfo.getOrderDeliverCount() == 0) {
                unshipCMV.setVisibility(View.GONE);
            } else {
                unshipCMV.setVisibility(View.VISIBLE);
                unshipCMV.setSingleTv(userHomeInfo.getOrderDeliverCount(), false);


            }
            // 待收货
            if (userHomeInfo.getOrderReceiveCount() == 0) {
                receiptCMV.setVisibility(View.GONE);
            } else {
                receiptCMV.setVisibility(View.VISIBLE);
                receiptCMV.setSingleTv(userHomeInfo.getOrderReceiveCount(), false);
            }
            //待评价
            if (userHomeInfo.getOrderCompleteCount() == 0) {
                evaluationCMV.setVisibility(View.GONE);
            } else {
                evaluationCMV.setVisibility(View.VISIBLE);
                evaluationCMV.setSingleTv(userHomeInfo.getOrderCompleteCount(), false);
            }

            //售后退款
            if (userHomeInfo.getOrderAfterSaleCount() == 0) {
                returnCMV.setVisibility(View.GONE);
            } else {
                returnCMV.setVisibility(View.VISIBLE);
                returnCMV.setSingleTv(userHomeInfo.getOrderAfterSaleCount(), false);
            }

        }
        // Runs whether or not the profile was null, so the loading view never stays up after a
        // reply.
        onPauseloading();
    }

    @Override
    public void onloadUserHomeInfoFail(String errorMsg) {
        // On failure the views keep their previous values, and only the loading view and a toast
        // change.
        onPauseloading();
        showToast(errorMsg);
    }


    @Override
    public void loadMessageInfoSuccess(HomeMessageInfo homeMessageInfo) {

        // A null reply leaves the message and cart badges as they were.
        if (homeMessageInfo != null) {
            // The notice count drives the in-page and top-bar message badges together: above 0
            // both show it, otherwise both are hidden.
            if (homeMessageInfo.getNoticeCount() > 0) {
                messageCountsCMV.setVisibility(View.VISIBLE);
                messageCountsCMV.setSingleTv(homeMessageInfo.getNoticeCount(), false);

                messageTopCMV.setVisibility(View.VISIBLE);
                messageTopCMV.setSingleTv(homeMessageInfo.getNoticeCount(),false);
            } else {
                messageCountsCMV.setVisibility(View.GONE);
                messageTopCMV.setVisibility(View.GONE);
            }
            // The cart entry is shown in both branches; only its badge depends on the cart count.
            if (homeMessageInfo.getCartCount() > 0) {
                cartView.setVisibility(View.VISIBLE);
                cartCountsCMV.setVisibility(View.VISIBLE);
                cartCountsCMV.setSingleTv(homeMessageInfo.getCartCount(), false);
            } else {
                cartView.setVisibility(View.VISIBLE);
                cartCountsCMV.setVisibility(View.GONE);
            }


        }

    }

    @Override
    public void onloadConfigInfo(List<HomeConfigInfo> configInfos) {
        // A null or empty list hides the red-packet icon. Otherwise only entries whose area is
        // "红包广场" count, and if several match, the last one decides; with no match the icon keeps
        // its current visibility.
        if (configInfos != null && configInfos.size() > 0) {
            for (int i = 0; i < configInfos.size(); i++) {
                if (configInfos.get(i).getArea().equals("红包广场")) {

                    if (configInfos.get(i).isIsShow()) {
                        openRedpackClick.setVisibility(View.VISIBLE);
                        // When shown, the icon image comes from the config entry, with
                        // default_banner as the placeholder.
                        GlideUtils.loadImageview(openRedpackClick,configInfos.get(i).getPicUrl(),R.drawable.default_banner);
                    }else {
                        openRedpackClick.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            openRedpackClick.setVisibility(View.GONE);
        }
    }

    /**
     * Puts the sex icon after the nickname in one of two ways, chosen by nickname length.
     */
    private void changeDrawable(TextView view, String nickName, int id){
        // Nicknames of 9 or more characters get the icon as a right compound drawable at its
        // minimum size, placed at the view's edge instead of inline.
        if(nickName.length() >= 9){
            view.setText(nickName);
            Drawable drawable = getResources().getDrawable(id);
            /// 这一步必须要做,否则不会显示.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            view.setCompoundDrawables(null, null, drawable, null);

        }else{
            // Shorter names get two trailing spaces, and the last space is replaced by the image
            // span so the icon follows the text; e.g. "Tom" becomes "Tom  " (length 5), and the
            // span covers index 4 to 5.
            String content =  nickName + "  ";
            SpannableString spanString = new SpannableString(content);
            Drawable drawable = getContext().getResources().getDrawable(id);
            // Here the bounds use the intrinsic size, not the minimum size used in the long-name
            // branch.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());

            HotelListImageSpan imageSpan = new HotelListImageSpan(drawable);
            spanString.setSpan(imageSpan, content.length() - 1, content.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            view.setText(spanString);
        }
    }

    /**
     * Delivered on the main thread, so the presenter call and the view updates it leads to run on
     * the UI thread whatever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void userDataEvents(UserEvents userEvents) {
        userHomePresenter.loadUserHomeInfoApi();
    }

    /**
     * Show/hide tab switching calls this without calling onResume, so un-hiding refreshes the
     * message and cart counts here; the profile and config are not reloaded.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            userHomePresenter.homeMessageApi();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it EventBus would keep a reference to
        // this fragment and keep delivering UserEvents to it after it is destroyed.
        EventBus.getDefault().unregister(this);
    }


}
