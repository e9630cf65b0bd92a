/*
 * Shows a user's profile page: a collapsing header with avatar, name, age, city, intro and three
 * counters, above a pager with two fragment tabs. initView binds the views and creates the
 * presenter, and initListener then wires clicks and app-bar scrolling onto those views, so it
 * relies on initView having run. initData asks the presenter for the profile, and its success
 * callback fills the header and only then builds the pager and tab strip. Scrolling the header
 * fades a white toolbar in and swaps the back buttons. The edit button opens an editor whose
 * result refreshes the header in place.
 */
package com.zalletia.user.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.ViewPager;

import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.EditUserInfo;
import com.zalletia.base.moduleInfo.LookIndexInfo;
import com.zalletia.base.moduleInfo.MineIndexInfo;
import com.zalletia.base.moduleInfo.TableInfo;
import com.zalletia.base.utils.AppBarStateChangeListener;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.base.utils.OrderStatusAdapter;
import com.zalletia.base.utils.TimeUtils;
import com.zalletia.library_res.StatusBarUtil;
import com.zalletia.user.R;
import com.zalletia.user.fragment.ShowPublishFragment;
import com.zalletia.user.fragment.ShowZanFragment;
import com.zalletia.user.mvp.presenter.ShowIndexPresenter;
import com.zalletia.user.mvp.view.IShowIndexView;
import com.google.android.material.appbar.AppBarLayout;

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

public class ShowIndexActivity extends BaseActivity implements IShowIndexView {
    private TextView userNameTv;
    private TextView userAgeTv;
    private TextView userCityTv;
    private TextView userIntroductionTv;

    private ImageView imageView;
    private ImageView finishImg;
    private TextView attentionCounst;
    private TextView fansCounst;
    private TextView zanCounst;
    /**
     * Created in initView; initData calls it, and it reports back through the IShowIndexView
     * callbacks below.
     */
    private ShowIndexPresenter showIndexPresenter;
    private ViewPager viewPager;
    /**
     * Built by initViewpager and read by the tab-strip adapter; it stays null until a profile has
     * loaded, which getCount guards against.
     */
    private List<TableInfo> tableInfoList;
    private TextView centerTitle;
    private ImageView finishLeftClick;
    private AppBarLayout appBarLayout;
    private Toolbar toolbar;
    private ImageView editImg;


    @Override
    public int getLayoutRes() {
        return R.layout.activity_index_show;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        showIndexPresenter = new ShowIndexPresenter(this);
        View view = findViewById(R.id.view_space);
        // Sizes the spacer view to the status bar height so the header content sits below it;
        // light status bar icons suit the expanded header.
        StatusBarUtil.setFadeStatusBarHeight(mActivity, view);
        StatusBarUtil.setStatusBarDarkMode(mActivity, false);

        imageView = (ImageView) findViewById(R.id.img_self_avatar);

        attentionCounst = (TextView) findViewById(R.id.tv_attention_counts);
        fansCounst = (TextView) findViewById(R.id.tv_fans_counts);
        zanCounst = (TextView) findViewById(R.id.tv_zan_counts);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        finishImg = (ImageView) findViewById(R.id.img_finish);
        userNameTv = (TextView) findViewById(R.id.tv_link_name);
        userAgeTv = (TextView) findViewById(R.id.tv_user_age);
        userCityTv = (TextView) findViewById(R.id.tv_user_city);
        userIntroductionTv = (TextView) findViewById(R.id.tv_user_Introduction);
        centerTitle = (TextView) findViewById(R.id.tv_title);

        finishLeftClick = (ImageView) findViewById(R.id.img_left_finish);
        appBarLayout = (AppBarLayout) findViewById(R.id.AppFragment_AppBarLayout);
        toolbar = (Toolbar) findViewById(R.id.AppFragment_Toolbar);
        editImg = (ImageView) findViewById(R.id.img_edit);

    }

    @Override
    public void initListener() {
        editImg.setOnClickListener(this);
        finishImg.setOnClickListener(this);
        finishLeftClick.setOnClickListener(this);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int i) {
                // The offset i is zero when the bar is fully expanded and grows more negative as
                // it collapses, so its absolute value is the collapsed distance in pixels.
                float alpha = i * 1.0f;
                // Past 30 px of collapse, the collapsed toolbar, centred title and left back
                // button are shown and the header's own back button is hidden. This listener never
                // hides them again; the EXPANDED case of the second listener does that.
                if (Math.abs(alpha) > 30) {
                    centerTitle.setVisibility(View.VISIBLE);
                    finishLeftClick.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.VISIBLE);
                    finishImg.setVisibility(View.GONE);
                    StatusBarUtil.setStatusBarDarkMode(mActivity, true);
                }

                // The toolbar's white grows opaque in step with the collapse. For example, with a
                // scroll range of 300 and offset -150, the fraction is 0.5 and changeAlpha gives
                // alpha (int)(255 * 0.5) = 127.
                toolbar.setBackgroundColor(changeAlpha(getResources().getColor(R.color.white), Math.abs(alpha) / appBarLayout.getTotalScrollRange()));
            }
        });

        // Undoes the first listener's switch once the bar reports fully expanded: it restores the
        // header back button, light status bar icons and a hidden toolbar. Other states fall
        // through the switch unchanged.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                switch (state) {
                    case EXPANDED:
                        centerTitle.setVisibility(View.GONE);
                        finishLeftClick.setVisibility(View.GONE);
                        finishImg.setVisibility(View.VISIBLE);
                        StatusBarUtil.setStatusBarDarkMode(mActivity, false);
                        toolbar.setVisibility(View.GONE);
                        break;
                }
            }
        });
    }

    /**
     * Applies the bundled font to the whole view, then colours and enlarges all but the last
     * suffix characters. With "12 关注" and suffix 2, the span covers indexes 0 to 3, "12 ", and the
     * two-character label keeps the view's default style. suffix must not exceed str's length, or
     * the span end goes negative.
     */
    public void setFront(String str, TextView textView, int suffix) {
        Typeface tf = Typeface.createFromAsset(getAssets(), "DINMittelschrift.otf");
        textView.setTypeface(tf);
        SpannableString spannableString = new SpannableString(str);
        spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.white)), 0, str.length() - suffix, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(AutoSizeUtils.sp2px(mActivity, 18)), 0, str.length() - suffix, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableString);
    }

    /**
     * Builds one tab listing the user's posts and one listing liked items, each given the user id
     * and titled with its count. It must run before initMagicIndicator, whose adapter reads
     * tableInfoList. It is called again on every successful load, which replaces the adapter.
     */
    private void initViewpager(String userId, int publishCount, int likeCount) {
        tableInfoList = new ArrayList<>();
        ShowPublishFragment showPublishFragment = new ShowPublishFragment();
        showPublishFragment.setUserId(userId);
        tableInfoList.add(new TableInfo("发布 " + TimeUtils.changeBigNumberStr(publishCount), showPublishFragment));

        ShowZanFragment showZanFragment = new ShowZanFragment();
        showZanFragment.setUserId(userId);
        tableInfoList.add(new TableInfo("点赞 " + TimeUtils.changeBigNumberStr(likeCount), showZanFragment));
        OrderStatusAdapter orderStatusAdapter = new OrderStatusAdapter(getSupportFragmentManager(), tableInfoList, mActivity);
        viewPager.setAdapter(orderStatusAdapter);
        // With two pages, a limit of 1 keeps both fragments alive when switching tabs.
        viewPager.setOffscreenPageLimit(1);
        initMagicIndicator();
    }

    private void initMagicIndicator() {
        MagicIndicator magicIndicator = (MagicIndicator) findViewById(R.id.tl_table);
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        // Adjust mode spreads the tab titles evenly across the strip's width instead of scrolling.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return tableInfoList == null ? 0 : tableInfoList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_666666));
                colorTransitionPagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_FD501B));
                colorTransitionPagerTitleView.setText(tableInfoList.get(index).tableName);
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // index is the title's position, which matches its page in tableInfoList,
                        // so tapping a title jumps to that page.
                        viewPager.setCurrentItem(index);

                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {

                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_EXACTLY draws the underline at the fixed 20 dp width set below, not the
                // title's width.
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
        // Links pager scrolling and tab selection so each follows the other.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    @Override
    public void initData() {
        showIndexPresenter.loadMineIndexInfoApi();
    }

    /**
     * Receives clicks for the views registered with this in initListener, identified by view id.
     */
    @Override
    public void onClick(View view, int id) {
        if (id == R.id.img_finish || id == R.id.img_left_finish) {
            finishActivity(mActivity);
        } else if (id == R.id.img_edit) {
            // Request code 1000 is matched in onActivityResult to apply the edited profile.
            startActivityForResult(new Intent(mActivity, EditUserInfoActivity.class), 1000);
        }
    }

    @Override
    public void onloadMineInfoSuccess(MineIndexInfo mineIndexInfo) {
        if (mineIndexInfo != null) {

            // Without a user object nothing on the page is filled, including the tabs.
            if (mineIndexInfo.getStoreUser() != null) {
                userNameTv.setText(mineIndexInfo.getStoreUser().getNickname());
                // The sex icon is shown only for exactly "男" or "女". Any other value leaves the
                // name without an icon.
                if (!TextUtils.isEmpty(mineIndexInfo.getStoreUser().getSex())) {
                    if (mineIndexInfo.getStoreUser().getSex().equals("男")) {
                        changeDrawable(userNameTv, R.drawable.icon_sex_man);
                    } else if (mineIndexInfo.getStoreUser().getSex().equals("女")) {
                        changeDrawable(userNameTv, R.drawable.icon_sex_girl);
                    }
                }
                // An empty age or "0" hides the age view rather than showing "0岁".
                if (TextUtils.isEmpty(mineIndexInfo.getStoreUser().getAge()) || mineIndexInfo.getStoreUser().getAge().equals("0")) {
                    userAgeTv.setVisibility(View.GONE);
                } else {
                    userAgeTv.setText(mineIndexInfo.getStoreUser().getAge() + "岁");
                }
                if (TextUtils.isEmpty(mineIndexInfo.getStoreUser().getCity())) {
                    userCityTv.setVisibility(View.GONE);
                } else {
                    // The province is prefixed to the city, but only the city is checked for
                    // emptiness.
                    userCityTv.setText(mineIndexInfo.getStoreUser().getProvince() + mineIndexInfo.getStoreUser().getCity());
                }

                userIntroductionTv.setText(mineIndexInfo.getStoreUser().getIntro());
                // Each counter passes suffix 2 so that only the number and its following space get
                // the large white style, while the two-character label keeps the default style.
                setFront(TimeUtils.changeBigNumberStr(mineIndexInfo.getStoreUser().getAttentionCount()) + " 关注", attentionCounst, 2);
                setFront(TimeUtils.changeBigNumberStr(mineIndexInfo.getStoreUser().getFanCount()) + " 粉丝", fansCounst, 2);
                setFront(TimeUtils.changeBigNumberStr(mineIndexInfo.getStoreUser().getLikeCount()) + " 被赞", zanCounst, 2);
                // The tab titles use the dynamic counts from the top-level info, not the user's
                // like count shown in the header.
                initViewpager(mineIndexInfo.getStoreUser().getId(), mineIndexInfo.getDynamicCount(), mineIndexInfo.getDynamicLikeCount());
                // Falls back to the default avatar drawable when the picture is missing or fails
                // to load.
                GlideUtils.loadImageViewCircle(imageView, mineIndexInfo.getStoreUser().getHeadPic(), R.drawable.default_feed_avatar);
            }
        }
    }

    @Override
    public void onloadMineInfoFail(String message) {
        showToast(message);
    }

    @Override
    public void onlookMineInfoSuccess(LookIndexInfo mineIndexInfo) {

    }

    @Override
    public void onlookMineInfoFail(String message, boolean unfollowed) {
        showToast(message);
    }

    /**
     * Keeps the colour's RGB channels and scales only its alpha by fraction, which is expected to
     * lie in 0 to 1. For example, opaque white and a fraction of 0.2 give alpha 51.
     */
    public int changeAlpha(int color, float fraction) {
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, red, green, blue);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a returned Intent is handled; the result code itself is not checked. The extra
        // under "user_info" is cast to EditUserInfo.
        if (requestCode == 1000 && data != null) {
            EditUserInfo editUserInfo = (EditUserInfo) data.getSerializableExtra("user_info");
            userNameTv.setText(editUserInfo.getNickname());
            if (TextUtils.isEmpty(editUserInfo.getCity())) {
                userCityTv.setVisibility(View.GONE);
            } else {
                // Makes the city view visible again, since an earlier load or edit may have hidden
                // it.
                userCityTv.setVisibility(View.VISIBLE);
                userCityTv.setText(editUserInfo.getProvince() + editUserInfo.getCity());
            }
            userIntroductionTv.setText(editUserInfo.getIntro());
            // Reloads the avatar from the edited data, using the loader overload without the
            // default placeholder.
            GlideUtils.loadImageViewCircle(imageView, editUserInfo.getHeadPic());

        }
    }

    private void changeDrawable(TextView view, int drawable) {
        Drawable mDrawableRight = getResources().getDrawable(drawable);
        // setCompoundDrawables draws the drawable using the bounds it already has, so they are set
        // to its minimum size first. Only the right-hand slot is filled, which also clears any
        // icon set earlier.
        mDrawableRight.setBounds(0, 0, mDrawableRight.getMinimumWidth(), mDrawableRight.getMinimumHeight());
        view.setCompoundDrawables(null, null, mDrawableRight, null);
    }
}
