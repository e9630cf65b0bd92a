/*
 * Shows a full-screen dialog for choosing one variant of a product from a row of tag views, with
 * cover image, stock and price, and hands the chosen variant id to a listener. The constructor
 * builds every view once from the given SkuInfo. Each tag click stores the clicked bean as the
 * current selection, flags it in the list, then clears and rebuilds all tags so only the new
 * choice is highlighted. Confirm calls the listener, set through setOnModiftyListener, only when
 * status is 1 and a variant id has been recorded.
 */
package com.zalletia.shoppingcart;

import android.app.Dialog;
import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.zalletia.base.moduleInfo.SkuInfo;
import com.zalletia.base.utils.GlideUtils;
import com.zalletia.library_res.FlowLayout;
import com.zalletia.library_res.R;

import java.util.List;

import me.jessyan.autosize.utils.AutoSizeUtils;

//选择商品规格
public class ModiftySkuDialog  extends Dialog {

    private FlowLayout flowLayout;
    private OnModiftyListener onModiftyListener;
    private TextView selectSku;

    private TextView commodityInventory;
    private TextView commodityPrice;
    /**
     * Kept so a tag click can rebuild the tags from the same SkuInfo.
     */
    private SkuInfo newSkuInfo=null;
    /**
     * Id highlighted when tags are built; updated on each click so the rebuild highlights the new
     * choice.
     */
    private String oldSelectId="";
    /**
     * Current selection; starts as an empty bean, so an empty id means nothing chosen yet and
     * confirm shows a toast.
     */
    private SkuInfo.SkusBean skusBeans=new SkuInfo.SkusBean();

    public ModiftySkuDialog(@NonNull Context context, SkuInfo skuInfo,String oldSelectId) {
        super(context, R.style.DialogStyle);
        setContentView(R.layout.dialog_modifty_sku_view);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.MATCH_PARENT);
        setCancelable(true);
        this.oldSelectId=oldSelectId;
        this.newSkuInfo=skuInfo;
        initView(context,skuInfo);
        getWindow().setWindowAnimations(R.style.mydialogstyle);//添加动画
    }

    private void initView(Context context,SkuInfo skuInfo) {
        ImageView imgClose=findViewById(R.id.img_close);

        TextView tvSure=findViewById(R.id.tv_sure);
        // The label needs enable true and a nonzero status, while the submit click below only
        // checks for status 1.
        if(skuInfo.isEnable()&&skuInfo.getStatus()!=0){
            tvSure.setText("确认");
            tvSure.setBackground(context.getResources().getDrawable(R.drawable.user_loginout_shape));
        }else {
            tvSure.setText("该商品已下架");
            tvSure.setBackground(context.getResources().getDrawable(R.drawable.user_loginout_black_shape));
        }
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });

        RelativeLayout relSubmit=findViewById(R.id.rly_submit);
        relSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               // Any status other than 1 makes the click do nothing, with no toast.
               if(skuInfo.getStatus()==1){
                   if(onModiftyListener!=null && !TextUtils.isEmpty(skusBeans.getId())){
                       onModiftyListener.onClickListener(skusBeans.getId());
                       dismiss();
                   }else {
                       Toast.makeText(context,"请选择商品规格",Toast.LENGTH_SHORT).show();
                   }

               }

            }
        });

        ImageView imgCommodityCover=findViewById(R.id.img_commodity_cover);
        GlideUtils.loadImageview(imgCommodityCover,skuInfo.getCoverPic());
        commodityInventory=findViewById(R.id.tv_commodity_inventory);
        commodityInventory.setText("库存"+skuInfo.getInventorySum()+"件");
        selectSku=findViewById(R.id.tv_select_sku);

        // Before any variant is picked the price shows the product range, for example "10-30"; a
        // click replaces it with that variant's single price.
        commodityPrice=findViewById(R.id.tv_commodity_price);
        //商品价格
        setFront(skuInfo.getBottomPriceStr()+"-"+skuInfo.getTopPriceStr(),commodityPrice);


        flowLayout = findViewById(R.id.flow_layout);
        initFlowlayout(skuInfo.getSkus());

    }

    /**
     * Prefixes the yuan sign and makes only that first character 10sp, so "10-30" becomes "￥10-30"
     * with a smaller sign.
     */
    public void setFront(String tvPrice, TextView textView) {
        SpannableString ss = new SpannableString("￥" + tvPrice);//在价格前加上货币符号构造SpannableString
        AbsoluteSizeSpan ass = new AbsoluteSizeSpan(AutoSizeUtils.sp2px(getContext(),10));//使用autosize的方法转化一下字号
        ss.setSpan(ass, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);//只对货币符号（索引0到1）设置字号

        textView.setText(ss);
    }

    //增加selestsku标签
    private void initFlowlayout(List<SkuInfo.SkusBean> skusBeanList) {
        // A single-variant list gets two blank beans appended to the same list object; after that
        // the size is 3, so later rebuilds add no more.
        if(skusBeanList.size()==1){
            skusBeanList.add(new SkuInfo.SkusBean());
            skusBeanList.add(new SkuInfo.SkusBean());
        }
        for (int i=0;i<skusBeanList.size();i++){
            SkuInfo.SkusBean skusBean=skusBeanList.get(i);
            TextView tv = new TextView(getContext());
            tv.setText(skusBean.getSkuName());
            // Tags whose name is null, such as the blank beans, keep the default colour and no
            // background.
            if(skusBean.getSkuName()!=null){
                // Zero stock is checked first, so a sold-out variant stays grey even if its id
                // matches oldSelectId.
                if(0==skusBean.getInventory()){
                    tv.setTextColor(getContext().getResources().getColor(R.color.color_CCCCCC));
                    tv.setBackground(getContext().getResources().getDrawable(R.drawable.not_amount_sku_shape));
                }else if(!TextUtils.isEmpty(oldSelectId) && skusBean.getId().equals(oldSelectId)) {
                    // Recording the preselected id lets confirm work without any click.
                    skusBeans.setId(skusBean.getId());
                    tv.setTextColor(getContext().getResources().getColor(R.color.color_FD501B));
                    tv.setBackground(getContext().getResources().getDrawable(R.drawable.select_sku_shape));
                }else{
                    tv.setTextColor(getContext().getResources().getColor(R.color.color_666666));
                    tv.setBackground(getContext().getResources().getDrawable(R.drawable.not_select_sku_shape));
                }
            }
            tv.setPadding(5, 5, 5, 5);
            tv.setGravity(Gravity.CENTER);
            tv.setTextSize(13);
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ignores a tap on the already selected variant or on one with zero or
                    // negative stock.
                    if(skusBean.isSelect()|| skusBean.getInventory() <= 0){
                        return ;
                    }
                    // The selection now refers to the list's own bean, not a copy.
                    skusBeans=skusBean;
                    oldSelectId=skusBean.getId();
                    tv.setTextColor(getContext().getResources().getColor(R.color.color_FD501B));
                    tv.setBackground(getContext().getResources().getDrawable(R.drawable.select_sku_shape));

                    //修改数据
                    commodityInventory.setText("库存"+skusBean.getInventory()+"件");
                    setFront(skusBean.getPriceStr(), commodityPrice);
                    selectSku.setText("选择  " +skusBean.getSkuName());
                    // Beans with an empty id, such as the blank beans, are left out of the select
                    // flag update.
                    for (SkuInfo.SkusBean bean:skusBeanList){
                        if(!TextUtils.isEmpty(bean.getId())){
                            if(bean.getId().equals(skusBean.getId())){
                                bean.setSelect(true);
                            }else {
                                bean.setSelect(false);
                            }
                        }

                    }
                    // Removing every tag before rebuilding clears the old highlight; the rebuild
                    // then highlights the bean matching oldSelectId.
                    flowLayout.removeAllViews();
                    initFlowlayout(newSkuInfo.getSkus());
                }
            });
            flowLayout.addView(tv);
        }
    }

    //设置点击监听
    public void setOnModiftyListener(OnModiftyListener onModiftyListener) {

        this.onModiftyListener = onModiftyListener;
    }

    /**
     * Receives the id of the confirmed variant.
     */
    public interface OnModiftyListener{
        void onClickListener(String skuInfoId);
    }
}
