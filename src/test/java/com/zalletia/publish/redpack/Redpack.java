package com.zalletia.publish.redpack;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.zalletia.publish.R;
import com.zalletia.publish.activity.ConfirmPayRedpackActivity;
import com.zalletia.publish.activity.EditRedpackActivity;
import com.zalletia.shoppingcart.InputPasswordDialog;
import com.zalletia.testing.App;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import server.ApiServer;

/** Steps the red packet tests share. */
final class Redpack {
    private Redpack() {
    }

    /** The editor as PublishDialog opens it, logged in as userId, once its config is there. */
    static EditRedpackActivity editor(String userId) {
        App.login(userId);
        EditRedpackActivity edit = Robolectric.buildActivity(EditRedpackActivity.class).setup().get();
        App.until(() -> edit.findViewById(R.id.base_loadingview).getVisibility() == View.GONE);
        return edit;
    }

    /** The row at position of list, scrolled into view. */
    static View row(RecyclerView list, int position) {
        return App.row(list, position);
    }

    static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Picks the ad type (SelectADTypeDialog's row id). */
    static void adType(EditRedpackActivity edit, int row) {
        App.click(edit.findViewById(R.id.uiv_ad_type).findViewById(R.id.rly_root_view));
        ShadowDialog.getLatestDialog().findViewById(row).performClick();
        App.idleFor(200);
    }

    /** Submits the editor and returns the pay screen it opened. */
    static ConfirmPayRedpackActivity submit(EditRedpackActivity edit) {
        App.click(edit.findViewById(R.id.rly_submit));
        App.until(() -> shadowOf(edit).peekNextStartedActivity() != null);
        ConfirmPayRedpackActivity pay = App.next(edit);
        App.until(() -> pay.findViewById(R.id.tv_money) != null && ((android.widget.TextView) pay.findViewById(R.id.tv_money)).length() > 0);
        return pay;
    }

    /** A red packet of count people and money yuan with no ad, sent: its pay screen. */
    static ConfirmPayRedpackActivity sent(String userId, String count, String money) {
        EditRedpackActivity edit = editor(userId);
        RecyclerView counts = edit.findViewById(R.id.recycler_money_select);
        ((EditText) row(counts, 4).findViewById(R.id.edit_number)).setText(count);
        type(edit, R.id.edit_input_money, money);
        type(edit, R.id.edit_ad, "周末骑行路线");
        App.click(edit.findViewById(R.id.rly_submit));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_subimt).performClick();
        App.until(() -> shadowOf(edit).peekNextStartedActivity() != null);
        ConfirmPayRedpackActivity pay = App.next(edit);
        App.until(() -> ((android.widget.TextView) pay.findViewById(R.id.tv_money)).length() > 0);
        return pay;
    }

    /** Types the digits into the payment password keypad that is showing. */
    static void typePassword(String digits) {
        App.until(() -> ShadowDialog.getLatestDialog() instanceof InputPasswordDialog && ShadowDialog.getLatestDialog().isShowing());
        Dialog dialog = ShadowDialog.getLatestDialog();
        RecyclerView keys = dialog.findViewById(R.id.rv_keyboard);
        for (char c : digits.toCharArray()) {
            if (c == '0') {
                dialog.findViewById(R.id.tv_zero).performClick();
            } else {
                row(keys, c - '1').findViewById(R.id.tv_number).performClick();
            }
        }
    }

    /** The last row of table. */
    static JsonObject last(ApiServer server, String table) {
        JsonArray rows = server.table(table);
        return rows.get(rows.size() - 1).getAsJsonObject();
    }
}
