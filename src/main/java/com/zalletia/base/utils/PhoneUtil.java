/*
 * Reads every phone-number row from the contacts provider and turns each into a LocationPhoneInfo
 * holding display name and number. A contact with several numbers yields one entry per number, so
 * names can repeat. The query needs the READ_CONTACTS permission; without it the provider throws a
 * SecurityException.
 */
package com.zalletia.base.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.zalletia.base.moduleInfo.LocationPhoneInfo;

import java.util.ArrayList;
import java.util.List;

//用于获取系统电话本的联系人信息
public class PhoneUtil {
    private Context context;
    private Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;  //uri值
    /**
     * Public aliases for the contacts column names, so callers can refer to the same columns.
     */
    public static final String NAME = ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME;  //姓名
    public static final String NUM = ContactsContract.CommonDataKinds.Phone.NUMBER; //号码

    //构造方法,用于初始化一些必要的参数
    public PhoneUtil(Context context) {
        this.context = context;
    }


    /**
     * 从联系人数据库中获取联系人姓名和电话号码
     *
     * @return
     */
    public List<LocationPhoneInfo> getPhone() {
        //LocationPhoneInfo -->实体类
        List<LocationPhoneInfo> mPhoneList = new ArrayList<LocationPhoneInfo>();
        // The projection keeps only the number and display-name columns; null selection and sort
        // order return all rows in the provider's default order.
        Cursor cursor = context.getContentResolver().query(phoneUri,//从上下文中获取resolver
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER,
                        ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME}, null,
                null, null);
        //将返回结果实例化为一个Cursor对象
        while (cursor.moveToNext()) {  //迭代
            //每次迭代将联系人姓名和号码放入到列表中去
            LocationPhoneInfo locatione = new LocationPhoneInfo();
            // getColumnIndex finds the column because it is in the projection above; a row without
            // a value gives a null name or number.
            locatione.setLinkName(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone
                    .DISPLAY_NAME)));
            locatione.setPhoneNumber(cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds
                    .Phone.NUMBER)));
            mPhoneList.add(locatione);
        }
        // Closed after the loop, once every row has been copied into the list.
        cursor.close();  //关闭资源
        return mPhoneList;
    }

}
