/*
 * Shows another user's profile page, built from the LookIndexInfo the presenter loads for the
 * "userId" intent extra. initView binds the views and creates the presenter, and initListener
 * wires clicks and two app-bar scroll listeners. initData starts the load, and
 * onlookMineInfoSuccess stores the result in lookIndexInfo, then fills the header, store block and
 * counters and builds the tabbed ViewPager. The scroll listeners, the click handler and
 * changeAttentionClick all read that shared lookIndexInfo and guard against it being null before
 * data arrives. Follow clicks update the stored relation value, send attentionApi and repaint the
 * two follow buttons.
 */
package com.zalletia.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.LookIndexInfo;
import com.zalletia.base.moduleInfo.MineIndexInfo;
import com.zalletia.base.moduleInfo.TableInfo;
import com.zalletia.base.utils.AppBarStateChangeListener;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.HotelListImageSpan;
import com.zalletia.base.utils.OrderStatusAdapter;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.library_res.StatusBarUtil;
import com.zalletia.library_res.dialog.CoustomAttentionDialog;
import com.zalletia.user.R;
import com.zalletia.user.fragment.ShowCommodityFragment;
import com.zalletia.user.fragment.ShowPublishFragment;
import com.zalletia.user.fragment.ShowZanFragment;
import com.zalletia.user.mvp.presenter.ShowIndexPresenter;
import com.zalletia.user.mvp.view.IShowIndexView;
import com.google.android.material.appbar.AppBarLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * Registered as an ARouter route so it can be opened by path; callers must supply the target
 * user's id as the "userId" string extra, which initData reads.
 */
@Route(path = "/user/look_index")
public class LookIndexActivity extends BaseActivity implements IShowIndexView {


    /**
     * Created in initView with this activity as its view, so initData's request depends on
     * initView having run first.
     */
    private ShowIndexPresenter showIndexPresenter;
    private ImageView imageView;
    /**
     * The following, fan and like counters; setFront styles the number part of each.
     */
    private TextView attentionCounst, fansCounst, zanCounst;
    private ViewPager viewPager;
    private ImageView finishImg;
    private TextView userNameTv;
    private TextView userAgeTv;
    private TextView userCityTv;
    private TextView userIntroductionTv;
    private ImageView finishLeftClick;
    private TextView centerTitle;
    private TextView attentionBarClick;
    private TextView attentionClick;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private TextView shopCountsTv;
    private TextView renzhenTv;
    private TextView storeNameTv;
    private CircleImageView storeAvatarImg;
    private TextView storeUserNameTv;
    private TextView introductionShopClick;
    private RelativeLayout storeRly;
    /**
     * Profile data from the last successful load; stays null until onlookMineInfoSuccess runs, so
     * every reader checks it first.
     */
    private LookIndexInfo lookIndexInfo;

    @Override
    public int getLayoutRes() {
        return R.layout.activity_index_look;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showIndexPresenter = new ShowIndexPresenter(LookIndexActivity.this);
        View viewSpace = findViewById(R.id.view_space);
        // Gives the spacer view the status bar's height so the header content starts below the
        // status bar.
        StatusBarUtil.setFadeStatusBarHeight(this.mActivity, viewSpace);
        StatusBarUtil.setStatusBarDarkMode(this.mActivity, false);
        imageView = findViewById(R.id.img_self_avatar);
        attentionCounst = findViewById(R.id.tv_attention_counts);
        fansCounst = findViewById(R.id.tv_fans_counts);
        zanCounst = findViewById(R.id.tv_zan_counts);

        viewPager = findViewById(R.id.viewpager);
        finishImg = findViewById(R.id.img_finish);
        userNameTv = findViewById(R.id.tv_link_name);

        userAgeTv = findViewById(R.id.tv_user_age);
        userCityTv = findViewById(R.id.tv_user_city);
        userIntroductionTv = findViewById(R.id.tv_user_Introduction);
        finishLeftClick = findViewById(R.id.img_left_finish);
        attentionBarClick = findViewById(R.id.tv_attention_bar);
        attentionClick = findViewById(R.id.tv_attention);
        centerTitle = findViewById(R.id.tv_title);
        shopCountsTv = findViewById(R.id.tv_shop_counts);
        renzhenTv = findViewById(R.id.tv_store_renzhen);
        appBarLayout = findViewById(R.id.AppFragment_AppBarLayout);
        toolbar = findViewById(R.id.AppFragment_Toolbar);
        storeNameTv = findViewById(R.id.tv_store_name);
        storeAvatarImg = findViewById(R.id.img_avatar);
        storeUserNameTv = findViewById(R.id.tv_store_user_name);
        introductionShopClick = findViewById(R.id.tv_introduction_shop);
        storeRly = findViewById(R.id.rly_store);
    }


    @Override
    public void initListener() {
        introductionShopClick.setOnClickListener(this);
        finishLeftClick.setOnClickListener(this);
        finishImg.setOnClickListener(this);
        attentionClick.setOnClickListener(this);
        attentionBarClick.setOnClickListener(this);
        // Runs on every app-bar offset change; verticalOffset is 0 when fully expanded and grows
        // more negative as the header scrolls away.
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                float alpha = verticalOffset * 1.0f;
                Log.d("滑动高度", "" + Math.abs(alpha));

                // Once the header has moved more than 30 px, the toolbar with title and back arrow
                // replaces the floating close button and the status bar switches to dark mode.
                if (Math.abs(alpha) > 30) {
                    centerTitle.setVisibility(View.VISIBLE);
                    finishLeftClick.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.VISIBLE);
                    finishImg.setVisibility(View.GONE);
                    StatusBarUtil.setStatusBarDarkMode(mActivity, true);

                    // The toolbar follow button is swapped in only when the profile, its store and
                    // its user are all loaded; otherwise both buttons keep their current
                    // visibility.
                    if(lookIndexInfo == null || lookIndexInfo.getStoreShop() == null || lookIndexInfo.getStoreUser() == null){

                    }else {
                        attentionBarClick.setVisibility(View.VISIBLE);
                        attentionClick.setVisibility(View.GONE);
                    }

                }


                // Fades the toolbar in as the header scrolls. For example, offset -150 with a
                // total scroll range of 300 gives fraction 0.5, so the white background gets alpha
                // (int)(255 * 0.5) = 127.
                toolbar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.white), Math.abs(alpha) / appBarLayout.getTotalScrollRange()));
            }
        });

        // Second listener that only reacts to state changes; it undoes the collapsed-toolbar setup
        // from the offset listener when the bar returns to fully expanded.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, AppBarStateChangeListener.State state) {
                switch (state) {
                    case EXPANDED:
                        //展开状态
                        centerTitle.setVisibility(View.GONE);
                        finishLeftClick.setVisibility(View.GONE);
                        finishImg.setVisibility(View.VISIBLE);
                        StatusBarUtil.setStatusBarDarkMode(mActivity, false);
                        toolbar.setVisibility(View.GONE);
                        // Same guard as the offset listener: the large follow button returns only
                        // when profile, store and user are all present.
                        if(lookIndexInfo == null || lookIndexInfo.getStoreShop() == null || lookIndexInfo.getStoreUser() == null){

                        }else {
                            attentionBarClick.setVisibility(View.GONE);
                            attentionClick.setVisibility(View.VISIBLE);
                        }

                        break;
                    // Nothing to do here, because the offset listener has already switched to the
                    // toolbar layout once the offset passed 30 px.
                    case COLLAPSED:
                        break;

                }



            }
        });
    }

    //设置显示数值的字体前几个字为主，后面的字体变小，
    public void setFront(String str, TextView view, int leng) {
        // Loads the typeface from assets on each call and applies it to the whole TextView before
        // the spans are added.
        Typeface typeFace = Typeface.createFromAsset(getAssets(), "DINMittelschrift.otf");
        view.setTypeface(typeFace);
        SpannableString msp = new SpannableString(str);
        // Colours and enlarges only the part before the last leng characters. For "128 关注" (length
        // 6) with leng 2, the span covers indexes 0 to 4, that is "128 ", and the label keeps the
        // view's own size and colour. str must be at least leng characters long, or the span end
        // is negative and setSpan throws.
        msp.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, str.length() - leng, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        msp.setSpan(new AbsoluteSizeSpan(AutoSizeUtils.sp2px(this.mActivity, 18)), 0, str.length() - leng, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(msp);
    }

    /**
     * Tab list shared between the ViewPager adapter and the indicator's navigator adapter; it is
     * rebuilt on each initViewpager call.
     */
    private List<TableInfo> tableInfoList;

    private void initViewpager(String userId, int commodityCount, int dynamicCount, int dynamicLikeCount) {
        tableInfoList = new ArrayList<>();
        // The goods tab is added only for a positive count, so the pager has three tabs with goods
        // first, or two tabs without it.
        if (commodityCount > 0) {
            ShowCommodityFragment showCommodityFragment = new ShowCommodityFragment();
            showCommodityFragment.setUserId(userId);
            tableInfoList.add(new TableInfo("商品 " + TimeUtils.changeBigNumberStr(commodityCount), showCommodityFragment));
        }


        // The publish and like tabs are always added, even when their counts are zero; each
        // fragment gets the same user id.
        ShowPublishFragment showPublishFragment = new ShowPublishFragment();
        showPublishFragment.setUserId(userId);
        tableInfoList.add(new TableInfo("发布 " + TimeUtils.changeBigNumberStr(dynamicCount), showPublishFragment));

        ShowZanFragment showZanFragment = new ShowZanFragment();
        showZanFragment.setUserId(userId);
        tableInfoList.add(new TableInfo("点赞 " + TimeUtils.changeBigNumberStr(dynamicLikeCount), showZanFragment));
        // A new adapter replaces any earlier one, so a repeated successful load rebuilds the tabs
        // from the fresh counts.
        OrderStatusAdapter orderStatusAdapter = new OrderStatusAdapter(getSupportFragmentManager(), tableInfoList, mActivity);
        viewPager.setAdapter(orderStatusAdapter);
        viewPager.setOffscreenPageLimit(0);
        // The navigator reads tableInfoList, so it is built only after the list has been filled.
        initMagicIndicator();
    }


    /**
     * 更改indicator
     */
    private void initMagicIndicator() {
        MagicIndicator magicIndicator = findViewById(R.id.tl_table);
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // Adjust mode spreads the tab titles across the indicator's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against the navigator asking for its count before initViewpager has
                // created the list.
                return tableInfoList == null ? 0 : tableInfoList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_666666));
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_FD501B));
                simplePagerTitleView.setText(tableInfoList.get(i).tableName);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Clicking a title jumps the pager to that tab; i is final so this
                        // listener can capture it.
                        viewPager.setCurrentItem(i);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // With MODE_EXACTLY the line is drawn at the fixed 20 dp width set below, not the
                // width of the title.
                indicator.setMode(LinePagerIndicator.MODE_EXACTLY);
                indicator.setColors(context.getResources().getColor(R.color.color_FD501B));
                indicator.setLineHeight(AutoSizeUtils.dp2px(context, 3));
                indicator.setLineWidth(AutoSizeUtils.dp2px(context, 20));
                indicator.setRoundRadius(AutoSizeUtils.dp2px(context, 2));
                indicator.setYOffset(AutoSizeUtils.dp2px(context, 10));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        // Links the indicator to the pager so page swipes move the highlight and title colours.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }


    @Override
    public void initData() {
        // The id comes from the intent extra named in the route comment; it is passed to the
        // presenter without a null check.
        String userId = getIntent().getStringExtra("userId");
        showIndexPresenter.lookIndexInfoApi(userId);
    }

    @Override
    public void onClick(View v, int id) {
        // Dispatch from BaseActivity for the views that initListener registered with this activity
        // as listener.
        if (id == R.id.tv_introduction_shop) {
            // The store details page needs a store id, so the click does nothing until a profile
            // with a store has loaded.
            if(lookIndexInfo == null || lookIndexInfo.getStoreShop() == null){
                return;
            }
            Intent intent = new Intent(mActivity, StoreDetailsActivity.class);
            // The extra key is spelled "stroeId"; the receiving activity has to read that exact
            // key.
            intent.putExtra("stroeId", lookIndexInfo.getStoreShop().getId());
            startActivity(intent);
        } else if (id == R.id.img_finish || id == R.id.img_left_finish) {
            finishActivity(mActivity);
        } else if (id == R.id.tv_attention_bar || id == R.id.tv_attention) {
            // Follow actions need the profile user's id, so clicks before the data loads, or on a
            // profile without a user, are ignored.
            if (lookIndexInfo == null || lookIndexInfo.getStoreUser() == null) {
                return;
            }
            // Relation values change in two pairs. 0 becomes 1 and 2 becomes 3 at once, with
            // attentionApi called with second argument 0. 1 goes back to 0 and 3 back to 2 only
            // after the dialog is confirmed, with second argument 1.
            if (lookIndexInfo.getAttentionRel() == 0) {
                lookIndexInfo.setAttentionRel(1);
                showIndexPresenter.attentionApi(lookIndexInfo.getStoreUser().getId(), 0, false);
            } else if (lookIndexInfo.getAttentionRel() == 1) {
                // From 1 the change is not made on the click itself; the dialog's confirm callback
                // sets 0, sends the request and repaints the buttons.
                CoustomAttentionDialog coustomAttentionDialog = new CoustomAttentionDialog(mActivity, "不再关注" + lookIndexInfo.getStoreUser().getNickname(), "取消关注");
                coustomAttentionDialog.setOnClickSubmitListener(new CoustomAttentionDialog.OnClickSubmitListener() {
                    @Override
                    public void onSureClick() {
                        lookIndexInfo.setAttentionRel(0);
                        showIndexPresenter.attentionApi(lookIndexInfo.getStoreUser().getId(), 1, false);
                        changeAttentionClick(0);
                    }
                });
                coustomAttentionDialog.show();
            } else if (lookIndexInfo.getAttentionRel() == 2) {
                // Same immediate change as from 0, but the stored value moves from 2 to 3.
                lookIndexInfo.setAttentionRel(3);
                showIndexPresenter.attentionApi(lookIndexInfo.getStoreUser().getId(), 0, false);
            } else if (lookIndexInfo.getAttentionRel() == 3) {
                CoustomAttentionDialog coustomAttentionDialog = new CoustomAttentionDialog(mActivity, "不再关注" + lookIndexInfo.getStoreUser().getNickname(), "取消关注");
                coustomAttentionDialog.setOnClickSubmitListener(new CoustomAttentionDialog.OnClickSubmitListener() {
                    @Override
                    public void onSureClick() {
                        // Confirming from 3 stores 2 and calls attentionApi with third argument
                        // true, where the 1 to 0 path passes false.
                        lookIndexInfo.setAttentionRel(2);
                        showIndexPresenter.attentionApi(lookIndexInfo.getStoreUser().getId(), 1, true);
                    }
                });
                coustomAttentionDialog.show();
            }
            // Repaints from the stored value right away. For 0 and 2 the value has already
            // changed; for 1 and 3 it is still the old value, because the dialog only changes it
            // on confirm.
            changeAttentionClick(lookIndexInfo.getAttentionRel());
        }
    }

    /**
     * These two callbacks of IShowIndexView are left empty on this screen.
     */
    @Override
    public void onloadMineInfoFail(String errMsg) {

    }

    @Override
    public void onloadMineInfoSuccess(MineIndexInfo minverIndexInfo) {

    }

    @Override
    public void onlookMineInfoSuccess(LookIndexInfo lookIndexInfo) {
        // A null result leaves the screen and the stored lookIndexInfo untouched.
        if (lookIndexInfo != null) {
            this.lookIndexInfo = lookIndexInfo;
            if (lookIndexInfo.getStoreUser() != null) {
                if (!TextUtils.isEmpty(lookIndexInfo.getStoreUser().getSex())) {
                    // Only the two matched sex values get an icon; any other non-empty value
                    // leaves the name text as it was.
                    if (lookIndexInfo.getStoreUser().getSex().equals("男")) {
                        changeDrawable(userNameTv, lookIndexInfo.getStoreUser().getNickname(), R.drawable.icon_sex_man);
                    } else if (lookIndexInfo.getStoreUser().getSex().equals("女")) {
                        changeDrawable(userNameTv, lookIndexInfo.getStoreUser().getNickname(), R.drawable.icon_sex_girl);
                    }
                }

                // Age is hidden when it is empty or the string "0"; otherwise the age suffix is
                // appended.
                if (!TextUtils.isEmpty(lookIndexInfo.getStoreUser().getAge()) && !lookIndexInfo.getStoreUser().getAge().equals("0")) {
                    userAgeTv.setText(lookIndexInfo.getStoreUser().getAge() + "岁");
                } else {
                    userAgeTv.setVisibility(View.GONE);
                }
                // City is hidden only when it is empty; province and city are joined with no
                // separator between them.
                if (TextUtils.isEmpty(lookIndexInfo.getStoreUser().getCity())) {
                    userCityTv.setVisibility(View.GONE);
                } else {
                    userCityTv.setText(lookIndexInfo.getStoreUser().getProvince() + lookIndexInfo.getStoreUser().getCity());
                }
                userIntroductionTv.setText(lookIndexInfo.getStoreUser().getIntro());
                // Each counter passes leng 2 so that setFront leaves just the two-character label
                // at normal size.
                setFront(TimeUtils.changeBigNumberStr(lookIndexInfo.getStoreUser().getAttentionCount()) + " 关注", attentionCounst, 2);
                attentionCounst.setVisibility(View.VISIBLE);
                setFront(TimeUtils.changeBigNumberStr(lookIndexInfo.getStoreUser().getFanCount()) + " 粉丝", fansCounst, 2);
                setFront(TimeUtils.changeBigNumberStr(lookIndexInfo.getStoreUser().getLikeCount()) + " 被赞", zanCounst, 2);
                // The goods count is passed only when a store exists, so users without a store get
                // no goods tab.
                initViewpager(lookIndexInfo.getStoreUser().getId(), lookIndexInfo.getStoreShop() != null ? lookIndexInfo.getCoummodityCount() : 0, lookIndexInfo.getDynamicCount(), lookIndexInfo.getDynamicLikeCount());
                centerTitle.setText(lookIndexInfo.getStoreUser().getNickname());
                // Paints the follow buttons from the relation value the server returned.
                changeAttentionClick(lookIndexInfo.getAttentionRel());
                GlideUtils.loadImageViewCircle(imageView, lookIndexInfo.getStoreUser().getHeadPic(), R.drawable.default_feed_avatar);
                storeUserNameTv.setText("TA的店铺");
            }
            // The collect count falls back to zero when there is no store.
            if (lookIndexInfo.getStoreShop() == null) {
                shopCountsTv.setText("收藏数 0");

            } else {
                shopCountsTv.setText("收藏数" + TimeUtils.changeBigNumberStr(lookIndexInfo.getStoreShop().getCollectCount()));
                // The certification badge shows only when approveStatus equals 2.
                renzhenTv.setVisibility(lookIndexInfo.getStoreShop().getApproveStatus() == 2 ? View.VISIBLE : View.GONE);
            }
            // Without a store the introduction button is hidden; the store row is shown and filled
            // only when approveStatus equals 2.
            if (lookIndexInfo.getStoreShop() == null) {
                introductionShopClick.setVisibility(View.GONE);
            } else if (lookIndexInfo.getStoreShop().getApproveStatus() == 2) {
                storeRly.setVisibility(View.VISIBLE);
                storeNameTv.setText(lookIndexInfo.getStoreShop().getShopName());
                GlideUtils.loadImageview(storeAvatarImg, lookIndexInfo.getStoreShop().getShopPic(), R.drawable.default_feed_avatar);
            }
        }
    }

    /**
     * Maps a relation value to the text and style of both follow buttons. Values 0 and 2 look the
     * same, 1 and 3 differ only in their text, and any other value leaves the buttons unchanged.
     */
    private void changeAttentionClick(int attentionType) {
        switch (attentionType) {
            case 0:
                attentionBarClick.setText("加关注");
                attentionBarClick.setBackground(getResources().getDrawable(R.drawable.attention_look_index_shape));
                attentionBarClick.setTextColor(getResources().getColor(R.color.color_FD501B));
                attentionClick.setText("加关注");
                attentionClick.setBackground(getResources().getDrawable(R.drawable.look_index_normal_shape));
                attentionClick.setTextColor(getResources().getColor(R.color.white));
                break;
            case 1:
                attentionBarClick.setText("已关注");
                attentionBarClick.setTextColor(getResources().getColor(R.color.color_FD501B));
                attentionBarClick.setBackground(getResources().getDrawable(R.drawable.attention_look_index_shape));
                attentionClick.setText("已关注");
                attentionClick.setTextColor(getResources().getColor(R.color.white));
                attentionClick.setBackground(getResources().getDrawable(R.drawable.look_index_normal_shape));
                break;
            case 2:
                attentionBarClick.setText("加关注");
                attentionBarClick.setBackground(getResources().getDrawable(R.drawable.attention_look_index_shape));
                attentionBarClick.setTextColor(getResources().getColor(R.color.color_FD501B));
                attentionClick.setText("加关注");
                attentionClick.setBackground(getResources().getDrawable(R.drawable.look_index_normal_shape));
                attentionClick.setTextColor(getResources().getColor(R.color.white));
                break;
            case 3:
                attentionBarClick.setText("互相关注");
                attentionBarClick.setTextColor(getResources().getColor(R.color.color_FD501B));
                attentionBarClick.setBackground(getResources().getDrawable(R.drawable.attention_look_index_shape));
                attentionClick.setText("互相关注");
                attentionClick.setTextColor(getResources().getColor(R.color.white));
                attentionClick.setBackground(getResources().getDrawable(R.drawable.look_index_normal_shape));
                break;
        }
    }

    /**
     * When unfollowed is set, only the buttons are repainted as state 0. The stored relation in
     * lookIndexInfo is left as it is.
     */
    @Override
    public void onlookMineInfoFail(String errMsg, boolean unfollowed) {
        showToast(errMsg);
        if (unfollowed) {
            changeAttentionClick(0);
        }
    }

    /**
     * 计算指定的颜色的透明度
     *
     * @param color Color
     * @param fraction Alpha
     * @return 计算结果
     */
    public int changeAlpha(int color, float fraction) {
        // Keeps the RGB channels and scales only the existing alpha by fraction. White with
        // fraction 0.25 gives alpha (int)(255 * 0.25) = 63.
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }

    /**
     * text must be non-null because its length is read.
     */
    private void changeDrawable(TextView textView, String text, int drawableRes) {
        // Names of nine or more characters get the icon as a right compound drawable at the view's
        // edge, sized from the drawable's minimum width and height.
        if (text.length() >= 9) {
            textView.setText(text);
            Drawable drawable = this.getResources().getDrawable(drawableRes);
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            textView.setCompoundDrawables(null, null, drawable, null);

        } else {
            // Shorter names get two spaces appended, and the icon span replaces the last one. For
            // "Anna" the text becomes "Anna  " (length 6) and the span covers index 5 to 6, which
            // leaves one space before the icon.
            String sex = text + "  ";
            SpannableString spannableString = new SpannableString(sex);
            Drawable drawable = this.getResources().getDrawable(drawableRes);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            HotelListImageSpan span = new HotelListImageSpan(drawable);
            // INCLUSIVE_EXCLUSIVE means text inserted at the span's start would join the span,
            // while text inserted at its end would not.
            spannableString.setSpan(span, sex.length() - 1, sex.length(),
                    Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            textView.setText(spannableString);
        }

    }

}
