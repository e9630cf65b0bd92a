/*
 * Checks the wallet's record screens for user 1002 against the ApiServer's seeded rows: red-packet
 * records in three tabs, the income and expense tabs, the withdrawal and coupon lists, and paging
 * of the wallet log. Each screen is opened from a wallet row on MainActivity. Its lists are read
 * through helpers that wait for an exact item count, scroll each position into view and collect
 * that row's texts. A tab page is found among the activity's fragments by class once it has a
 * view, so it can be read whichever tab is showing. Header totals are checked against their rows
 * where the rows cover them, for example received 1.20 + 0.50 = 1.70.
 */
package com.zalletia.wallet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.zalletia.base.utils.NetworkManager;
import com.zalletia.base.utils.GsonTools;
import com.zalletia.base.moduleInfo.WechatLoginfo;
import com.zalletia.main.activity.MainActivity;
import com.zalletia.sign.activity.ShareDialog;
import com.zalletia.testing.App;
import com.zalletia.wallet.activity.IncomeRecordActivity;
import com.zalletia.wallet.activity.RedpackRecordActivity;
import com.zalletia.wallet.fragment.IncomeMoneyFragment;
import com.zalletia.wallet.fragment.OutMoneyFragment;
import com.zalletia.wallet.fragment.ReciveMoneyFragment;
import com.zalletia.wallet.fragment.RewardMoneyFragment;
import com.zalletia.wallet.fragment.SendMoneyFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.ApiServer;

/** The wallet's records: red packets, income / expense, withdrawals and coupons. */
@RunWith(RobolectricTestRunner.class)
public class WalletRecordsTest {

    /** The screen a wallet row opens. */
    private static <T extends Activity> T openRow(MainActivity main, int id) {
        // WalletTest.row taps the wallet row, and the screen that tap starts is returned.
        WalletTest.row(main, id);
        return App.next(main);
    }

    private static RecyclerView list(View root, int id) {
        return root.findViewById(id);
    }

    /** The texts of each data row of list (after its header, if any), once it has count of them. */
    private static List<List<String>> rows(RecyclerView list, int headers, int count) {
        // The count must match exactly, so a list that is still loading or holds more rows doesn't
        // pass; the null check covers a list whose adapter isn't set yet.
        App.until(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == headers + count);
        List<List<String>> out = new ArrayList<>();
        // Header rows are skipped, so data rows start at index headers.
        for (int i = headers; i < headers + count; i++) {
            out.add(App.texts(row(list, i)));
        }
        return out;
    }

    private static View row(RecyclerView list, int position) {
        // Only bound positions have a holder, so the list scrolls there and waits.
        list.scrollToPosition(position);
        App.until(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends Fragment> T page(Activity a, Class<T> type) {
        // A page is ready once a fragment of that class has a view, since its lists sit in that
        // view.
        App.until(() -> {
            for (Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
                if (type.isInstance(f) && f.getView() != null) {
                    return true;
                }
            }
            return false;
        });
        // Returns the first fragment of that class.
        for (Fragment f : ((androidx.fragment.app.FragmentActivity) a).getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        return null;
    }

    @Test
    public void redpackRecordsShowReceivedSentAndRewards() {
        App.server();
        MainActivity main = WalletTest.open("1002");
        RedpackRecordActivity records = openRow(main, R.id.rly_send_money);
        ViewPager pager = records.findViewById(R.id.viewpager);
        App.until(() -> pager.getAdapter() != null);
        // The records screen opens on index 1, the sent tab.
        assertEquals(1, pager.getCurrentItem());
        assertTrue(App.texts(records.findViewById(R.id.tl_table)).containsAll(Arrays.asList("已领取的", "已发出的", "赚取奖励")));

        RecyclerView sent = list(page(records, SendMoneyFragment.class).getView(), R.id.recycler_wallet_redpack);
        // One header plus three sent red packets.
        List<List<String>> rows = rows(sent, 1, 3);
        assertEquals(Arrays.asList("共发出3次推广，共", "45.00"), App.texts(row(sent, 0)));
        assertTrue(rows.get(0).toString(), rows.get(0).containsAll(Arrays.asList("推广红包", "¥  30.00", "已领8/20", "深圳市 3公里内",
                "速干骑行短袖", "129", "数量 35")));
        assertTrue(rows.get(1).contains("https://ride.example/route/12"));
        // the spread result folds open
        App.click(row(sent, 1).findViewById(R.id.tv_share_result));
        // Once folded open, the second row shows its spread figures.
        assertTrue(App.texts(row(sent, 1)).containsAll(Arrays.asList("120", "15", "300")));
        // again: the off-shelf commodity's red packet can't be sent again
        App.click(row(sent, 3).findViewById(R.id.rly_agin_send));
        // Row 3's commodity is off the shelf, so sending again shows a dialog instead of routing.
        assertTrue(App.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该商品已被下架或删除，请换个推广包试试"));
        App.click(row(sent, 1).findViewById(R.id.rly_agin_send));
        // Row 1 routes to the red-packet editor with its red-packet and commodity ids.
        Intent again = App.routed("/publish/edit_redpack");
        assertEquals("6101", again.getStringExtra("redpackId"));
        assertEquals("3004", again.getStringExtra("commodityId"));
        App.click(row(sent, 2).findViewById(R.id.rly_redpack_content));
        // Tapping row 2's content routes to its details with redpack_id 6102.
        Intent details = App.routed("/publish/redpack_details");
        assertEquals("6102", details.getStringExtra("redpack_id"));
        // share: the share config, then the share dialog
        shadowOf(App.app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Before the tap, the share step gets storage write permission and a WeChat login for user
        // 1002.
        NetworkManager.getNetworkManager().setWechatLoginfo(GsonTools.changeGsonToBean("{\"loginBean\":{\"id\":\"1002\"}}", WechatLoginfo.class), App.app());
        App.click(row(sent, 1).findViewById(R.id.tv_share_redpack));
        // The share config comes first and the ShareDialog after it, so the test waits for the
        // dialog.
        App.until(() -> ShadowDialog.getLatestDialog() instanceof ShareDialog);

        RecyclerView received = list(page(records, ReciveMoneyFragment.class).getView(), R.id.recycler_wallet_redpack);
        // Received: a header plus two rows, and 1.20 + 0.50 = 1.70 matches the header.
        rows = rows(received, 1, 2);
        assertEquals(Arrays.asList("共领取2个红包，共", "1.70"), App.texts(row(received, 0)));
        // The sender's name is the first text of each row.
        assertEquals("苏禾", rows.get(0).get(0));
        assertTrue(rows.get(0).containsAll(Arrays.asList("1.20元", "推广红包")));
        assertTrue(rows.get(1).containsAll(Arrays.asList("周木木", "0.50元", "惊喜红包")));

        RecyclerView rewards = list(page(records, RewardMoneyFragment.class).getView(), R.id.recycler_wallet_redpack);
        // Rewards: 2.00 + 3.60 = 5.60 matches the header.
        rows = rows(rewards, 1, 2);
        assertEquals(Arrays.asList("已赚取", "5.60"), App.texts(row(rewards, 0)));
        assertTrue(rows.get(0).containsAll(Arrays.asList("传播奖励", "2.00元")));
        assertTrue(rows.get(1).containsAll(Arrays.asList("交易分佣", "3.60元")));
    }

    @Test
    public void incomeExpenseWithdrawAndCouponRecordsComeFromTheWalletLog() {
        App.server();
        MainActivity main = WalletTest.open("1002");
        IncomeRecordActivity io = openRow(main, R.id.tv_out_record);
        // The tab titles carry the income and expense totals, which arrive from the server, so the
        // test waits for them.
        App.until(() -> App.texts(io.findViewById(R.id.tl_table)).containsAll(Arrays.asList("收入 46.30", "支出 50.00")));
        // No header: five income rows, from the reward down to the refund.
        List<List<String>> income = rows(list(page(io, IncomeMoneyFragment.class).getView(), R.id.recycler_wallet_out_money), 0, 5);
        assertEquals(Arrays.asList("奖励收入", "2024-05-03 15:00", "+2.00"), income.get(0));
        assertEquals(Arrays.asList("退款收入", "2024-04-28 16:20", "+39.00"), income.get(4));
        List<List<String>> out = rows(list(page(io, OutMoneyFragment.class).getView(), R.id.recycler_wallet_out_money), 0, 1);
        // The only expense, 50.00, matches the expense total.
        assertEquals(Arrays.asList("提现到微信", "2024-04-20 10:00", "-50.00"), out.get(0));

        Activity withdrawals = openRow(main, R.id.uiv_withdraw);
        // The withdrawal list shows exactly the expense tab's one row.
        assertEquals(out, rows(list(withdrawals.getWindow().getDecorView(), R.id.recycler_withdraw_record), 0, 1));

        Activity coupons = openRow(main, R.id.uiv_redpack);
        RecyclerView list = list(coupons.getWindow().getDecorView(), R.id.recycler_coupon);
        // Coupons come from the wallet log's coupon entries, a deduction and a recharge.
        assertEquals(Arrays.asList(Arrays.asList("红包券抵扣", "2024-05-02 18:30", "-5.00"), Arrays.asList("红包券充值", "2024-05-01 11:00", "+20.00")),
                rows(list, 0, 2));
        int plus = ((TextView) row(list, 1).findViewById(R.id.tv_money)).getCurrentTextColor();
        // The plus amount is drawn in color_FD501B.
        assertEquals(coupons.getResources().getColor(R.color.color_FD501B), plus);
    }

    @Test
    public void theWalletLogComesInPagesOfTen() {
        ApiServer server = App.server();
        // 25 more income entries for user 1002 on top of the 5 seeded ones, 30 in all.
        for (int i = 0; i < 25; i++) {
            JsonObject l = new JsonObject();
            l.addProperty("userId", "1002");
            l.addProperty("type", "in");
            l.addProperty("title", "退款收入");
            l.addProperty("price", 1);
            // Each entry gets its own createTime, rising with i.
            l.addProperty("createTime", "2024-03-" + (10 + i) + " 10:00:00");
            server.table("walletLogs").add(l);
        }
        MainActivity main = WalletTest.open("1002");
        IncomeRecordActivity io = openRow(main, R.id.tv_out_record);
        RecyclerView list = list(page(io, IncomeMoneyFragment.class).getView(), R.id.recycler_wallet_out_money);
        // Pages of ten give 10, 20 and then 30 rows, and after each page the list is scrolled far
        // past its end to load the next.
        for (int shown = 10; shown <= 30; shown += 10) {
            int n = shown;
            App.until(() -> list.getAdapter().getItemCount() == n);
            // Idling lets the page just shown settle before the scroll asks for the next one.
            App.idleFor(1000);
            list.scrollBy(0, 100000);
        }
        App.idleFor(1000);
        // The scroll after the third page loads nothing more, since all 30 rows are shown.
        assertEquals(30, list.getAdapter().getItemCount());
        // The last row, index 29, is the entry added at i = 0, the earliest, so the log runs
        // newest first; price 1 shows as +1.00.
        assertEquals(Arrays.asList("退款收入", "2024-03-10 10:00", "+1.00"), App.texts(row(list, 29)));
    }
}
