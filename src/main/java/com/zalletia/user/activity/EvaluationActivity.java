/*
 * Shows a two-tab screen of orders waiting for a review and orders already reviewed, with a
 * MagicIndicator tab bar bound to a ViewPager. The pending count from the "evaluation" extra is
 * appended to the first tab's title, and setTitle rebuilds pager and tabs when a new count is
 * passed in. Both fragments are created once and reused across rebuilds. The image button opens a
 * routed special topic page.
 */
package com.zalletia.user.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.zalletia.base.base.BaseActivity;
import com.zalletia.base.moduleInfo.TableInfo;
import com.zalletia.base.utils.OrderStatusAdapter;
import com.zalletia.user.R;
import com.zalletia.user.fragment.CommentOrderFragment;
import com.zalletia.user.fragment.UnCommentOrderFragment;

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
 * 评论点评
 */
public class EvaluationActivity extends BaseActivity {

    //viewpage
    private ViewPager viewPager;
    /**
     * Tab titles and fragments in display order, read by both the pager adapter and the indicator
     * adapter.
     */
    private List<TableInfo> tableInfoList;

    //查看按钮
    private ImageView lookImg;
    private OrderStatusAdapter orderStatusAdapter;

    private UnCommentOrderFragment unCommentOrderFragment;          //待评论

    private CommentOrderFragment commentOrderFragment;              //评论

    @Override
    public int getLayoutRes() {
        return R.layout.activity_evaluation;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        initToolBar(R.id.base_title_evaluation);
        viewPager = findViewById(R.id.viewpager);
        // A count of 0, also the default when the extra is absent, shows the first title without a
        // number.
        int noComment = getIntent().getIntExtra("evaluation", 0);
        initViewpager(noComment);
        initMagicIndicator();
        lookImg = findViewById(R.id.img_look);
    }


    /**
     * 评论中重新赋值
     */
    @Override
    public void setTitle(int show_num) {
        // Rebuilds the pager first and the indicator second, because the indicator reads
        // tableInfoList and binds to the pager.
        initViewpager(show_num);
        initMagicIndicator();
    }

    /**
     * 初始化指示器
     */
    private void initMagicIndicator() {
        MagicIndicator magicIndicator = findViewById(R.id.tl_table);
        // 父容器总宽度固定的自适应模式
        CommonNavigator commonNavigator = new CommonNavigator(mActivity);
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            // 返回要显示盛放的数量
            @Override
            public int getCount() {
                // Yields no tabs when the list has not been built.
                return tableInfoList == null ? 0 : tableInfoList.size();
            }

            // 给每个指示器的title设置布局样式
            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                // Captured so each title's click switches the pager to its own page.
                final int position = index;
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(context.getResources().getColor(R.color.color_666666)); //设置标题默认颜色
                simplePagerTitleView.setSelectedColor(context.getResources().getColor(R.color.color_FD501B)); // 设置标题选中的颜色
                simplePagerTitleView.setText(tableInfoList.get(position).tableName);
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(position); // 设置切换的index
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(2); // 固定宽度模式
                indicator.setColors(context.getResources().getColor(R.color.color_FD501B));  // 设置横线的颜色
                indicator.setLineHeight(AutoSizeUtils.dp2px(context, 3));            // 设置横线的高度
                indicator.setLineWidth(AutoSizeUtils.dp2px(context, 20));            // 设置横线的宽度
                indicator.setRoundRadius(AutoSizeUtils.dp2px(context, 2));           // 设置横线四周圆角的大小
                indicator.setYOffset(AutoSizeUtils.dp2px(context, 10));              // 设置横线距离下方的距离
                return indicator;
            }
        });
        magicIndicator.setNavigator(commonNavigator);
        // Binding keeps the indicator line and title colours in step with the pager's scrolling
        // and selected page.
        ViewPagerHelper.bind(magicIndicator, viewPager);
    }

    // 初始化ViewPager
    private void initViewpager(int noComment) {
        // A fresh list on each call, so repeated setTitle calls replace the two tabs instead of
        // adding more.
        tableInfoList = new ArrayList<>();
        // Null checks keep the same fragment instances across rebuilds.
        if (null == unCommentOrderFragment) {
            unCommentOrderFragment = new UnCommentOrderFragment();
        }
        // For example, a count of 3 gives the title "待评价3" and a count of 0 gives "待评价".
        tableInfoList.add(new TableInfo("待评价" + (noComment == 0 ? "" : noComment), unCommentOrderFragment));
        if (null == commentOrderFragment) {
            commentOrderFragment = new CommentOrderFragment();
        }
        tableInfoList.add(new TableInfo("已评论/追评", commentOrderFragment));
        orderStatusAdapter = new OrderStatusAdapter(getSupportFragmentManager(), tableInfoList, mActivity);
        viewPager.setAdapter(orderStatusAdapter);
        viewPager.setOffscreenPageLimit(0);
    }

    @Override
    public void initData() {
    }

    @Override
    public void initListener() {
        lookImg.setOnClickListener(this);
    }

    @Override
    public void onClick(View v, int id) {
        // Opens the special topic route with protocol_type 4.
        if (id == R.id.img_look) {
            //专题页跳转
            ARouter.getInstance().build("/user/special_topic").withInt("protocol_type", 4).navigation();
        }
    }
}
