/*
 * Runs the user module's address screens under Robolectric against the ApiServer seed, logged in
 * as user 1001, whose two seed addresses are 9401 (the default, at row 0) and 9402 (at row 1).
 * Each test opens LookAddressActivity, through the main screen's user tab or straight from an
 * Intent, then drives the list and ModifyAddressActivity with App's clicks and typed text. Each
 * check reads both sides: what the screen shows (toasts, row texts, the result intent) and the
 * server's addresses table, looked up by id. Waits go through App.until, which runs the main
 * looper so that server answers reach the screens.
 */
package com.zalletia.user.address;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zalletia.base.moduleInfo.LookAddressListInfo;
import com.zalletia.testing.App;
import com.zalletia.user.R;
import com.zalletia.user.activity.LookAddressActivity;
import com.zalletia.user.activity.ModifyAddressActivity;
import com.zalletia.user.order.OrderTest;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.ApiServer;

/** My addresses and the address form. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {
    /**
     * Set per test from App.server(), which resets the shared server to its seed, so no test sees
     * another test's edits.
     */
    private ApiServer server;

    /**
     * The server must be set up before login, because App.login writes its session into the
     * server's tables.
     */
    @Before
    public void setUp() {
        server = App.server();
        App.login("1001");
    }

    /**
     * Waits for exactly rows items; a count that never matches ends in App.until's AssertionError
     * after 10 s rather than hanging.
     */
    private static RecyclerView loaded(LookAddressActivity list, int rows) {
        RecyclerView recycler = list.findViewById(R.id.recycler_address_list);
        App.until(() -> recycler.getAdapter().getItemCount() == rows);
        return recycler;
    }

    /**
     * Waits instead of asserting at once, since the success toasts come only after the server's
     * answer reaches the main looper.
     */
    private static void toastIs(String text) {
        App.until(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void addAnAddressWithItsChecksFromTheUserTab() {
        LookAddressActivity list = (LookAddressActivity) OrderTest.fromUserTab(server, R.id.rly_look_address);
        RecyclerView rows = loaded(list, 2);
        // OrderTest.row lays the whole list out, so row 0 has a view holder without any scrolling.
        assertTrue(App.texts(OrderTest.row(rows, 0)).containsAll(java.util.Arrays.asList("林小满", "13800001001", "浙江省杭州市西湖区")));

        App.click(list.findViewById(R.id.rly_create_new));
        ModifyAddressActivity add = App.next(list);
        ((EditText) add.findViewById(R.id.edit_name)).setText("小满同学");
        ((EditText) add.findViewById(R.id.edit_phone)).setText("1390000");
        ((EditText) add.findViewById(R.id.edit_details_address)).setText("学院路 1 号");
        // The phone here has only seven digits, yet the region toast comes first: the form checks
        // the region before it checks the phone.
        App.click(add.findViewById(R.id.tv_subimt));
        assertEquals("请选择地址", ShadowToast.getTextOfLatestToast());

        // the region picker loads the areas; its first choice is 北京市 东城区
        App.click(add.findViewById(R.id.uiv_select_city).findViewById(com.zalletia.library_res.R.id.rly_root_view));
        // The picker's views are looked up in the window's decor view, not the activity's content.
        View decor = add.getWindow().getDecorView();
        // The confirm button appears only once the picker has loaded its areas.
        App.until(() -> decor.findViewById(R.id.tv_sure) != null);
        decor.findViewById(R.id.tv_sure).performClick();
        assertTrue(App.texts(add.findViewById(R.id.uiv_select_city)).contains("北京市 东城区"));

        // the add form checks the phone before anything is sent
        add.findViewById(R.id.tv_subimt).performClick();
        // The phone check fails inside the form, so the toast is already there and no wait is
        // needed.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.edit_phone)).setText("13900001234");
        App.click(add.findViewById(R.id.tv_subimt));
        toastIs("添加成功");
        assertTrue(add.isFinishing());
        // Result code 1001 with the saved address under "address" is what the list screen gets
        // back.
        assertEquals(1001, shadowOf(add).getResultCode());
        LookAddressListInfo.ListBean back = (LookAddressListInfo.ListBean) shadowOf(add).getResultIntent().getSerializableExtra("address");
        assertEquals("东城区", back.getDistrict());
        // The id comes from the server's answer, so the stored record is found through the address
        // handed back.
        JsonObject saved = server.find("addresses", "id", back.getId());
        assertEquals("110101", saved.get("districtCode").getAsString());
        // A new address is saved as not the default.
        assertEquals(false, saved.get("priority").getAsBoolean());
    }

    @Test
    public void editDeleteAndDefault() {
        // Started straight from an Intent, skipping the main screen.
        LookAddressActivity list = (LookAddressActivity) App.start(new Intent(App.app(), LookAddressActivity.class));
        RecyclerView rows = loaded(list, 2);
        App.click(OrderTest.row(rows, 1).findViewById(R.id.tv_edit));
        ModifyAddressActivity edit = App.next(list);
        assertEquals("林妈妈", ((EditText) edit.findViewById(R.id.edit_name)).getText().toString());
        ((EditText) edit.findViewById(R.id.edit_phone)).setText("138000");
        App.click(edit.findViewById(R.id.tv_subimt));
        // A six-digit phone is rejected before anything is sent.
        assertEquals("请输入正确的手机号码", ShadowToast.getTextOfLatestToast());
        ((EditText) edit.findViewById(R.id.edit_phone)).setText("13800002002");
        App.click(edit.findViewById(R.id.tv_subimt));
        toastIs("修改成功");
        // Record 9402 holds the edit, which shows it is the address at row 1.
        assertEquals("13800002002", server.find("addresses", "id", "9402").get("phone").getAsString());

        // the second address becomes the default and moves up
        App.click(OrderTest.row(rows, 1).findViewById(R.id.tv_select));
        toastIs("已设为默认地址");
        // Only one default at a time: making 9402 the default clears the flag on 9401.
        assertEquals(true, server.find("addresses", "id", "9402").get("priority").getAsBoolean());
        assertEquals(false, server.find("addresses", "id", "9401").get("priority").getAsBoolean());
        // The list reorders only after the server answers, so the test waits for 9402's name to
        // reach row 0.
        App.until(() -> App.texts(OrderTest.row(rows, 0)).contains("林妈妈"));

        // After that move, row 1 is 9401.
        App.click(OrderTest.row(rows, 1).findViewById(R.id.img_delect));
        ShadowDialog.getLatestDialog().findViewById(com.zalletia.library_res.R.id.tv_subimt).performClick();
        toastIs("删除成功");
        // server.find gives null once the record is gone.
        assertNull(server.find("addresses", "id", "9401"));
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void choosingAnAddressForCheckoutReturnsIt() {
        // With isSelect set, a tap on a row returns that address to the caller instead of opening
        // the form.
        LookAddressActivity list = (LookAddressActivity) App.start(new Intent(App.app(), LookAddressActivity.class).putExtra("isSelect", true));
        RecyclerView rows = loaded(list, 2);
        App.click(OrderTest.row(rows, 1).findViewById(R.id.rly_root_view));
        assertTrue(list.isFinishing());
        // The same result code 1001 as the add form, again with the address under "address".
        assertEquals(1001, shadowOf(list).getResultCode());
        assertEquals("9402", ((LookAddressListInfo.ListBean) shadowOf(list).getResultIntent().getSerializableExtra("address")).getId());
    }
}
