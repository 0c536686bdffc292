/*
 * Robolectric tests that drive the game screen through each event page: exam, schedule conflict,
 * NPC invitation, job choice, season settlement, the rebirth dialogs and game over. Each test sets
 * the scripted server's step and role data for one user, starts the app to the game screen, taps
 * views, and checks both the text shown and the requests the server received. The helpers gameAt
 * and roleProperty edit the shared server record, so they must run before the screen starts. Later
 * tests load state files from disk, edit them, and post them on EventBus, which checks which page
 * the screen picks and how edge cases are shown.
 */
package com.fentevel.jnwtv.adopt;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentevel.jnwtv.adopt.controller.createrole.CreateRoleActivity;
import com.fentevel.jnwtv.adopt.controller.eventgame.EventGameActivity;
import com.fentevel.jnwtv.adopt.controller.eventgame.dialog.RebirthBirthdayDialog;
import com.fentevel.jnwtv.adopt.controller.eventgame.dialog.RebirthDialog;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.InviteNPCFragment;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.ProcessConflictFragment;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.TestPaperMultiFragment;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.TestPaperResultFragment;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.TestPaperSingleFragment;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.choosejob.ChooseJobFragment;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.settlement.SettlementEventFragment;
import com.fentevel.jnwtv.adopt.core.base.controller.fragment.EventFragment;
import com.fentevel.jnwtv.adopt.core.view.TagGroup;
import com.fentevel.jnwtv.adopt.service.entity.ChangeInfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.InfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.SeasonSettleEntity;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.greenrobot.eventbus.EventBus;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J17-J23, the game's event types: from the login with the finished role, on the scripted game
 * of the stand-in server started at the step each job needs; then the rules they rest on.
 */
public class GameEventsTest extends AppTest {

    /**
     * Key into server.users. Every helper here reads and writes this one user's game and role
     * maps.
     */
    private static final String USER = "U100001";

    /** From the start to the game screen with the finished role, the script at step (0-based file index of data/game/). */
    private static EventGameActivity gameAt(int step) throws Exception {
        // The step is stored before startToGame so the screen opens on that script state. For
        // example, gameAt(7) shows the exam, whose data eventDispatchOrder loads from
        // 08-exam.json.
        server.users.get(USER).game.put("step", step);
        return startToGame();
    }

    /** Sets (or adds) a property of the user's role on the server. */
    @SuppressWarnings("unchecked")
    private static void roleProperty(String name, String value) {
        // The cast assumes the role map holds its properties as a mutable list of maps. The list
        // is changed in place, so the new value is what the server sends next.
        List<Object> properties = (List<Object>) server.users.get(USER).role.get("properties");
        // Linear search by propertyName. The first match is overwritten and the method returns, so
        // an existing property is never duplicated.
        for (Object o : properties) {
            if (name.equals(((Map<String, Object>) o).get("propertyName"))) {
                ((Map<String, Object>) o).put("propertyVal", value);
                return;
            }
        }
        // Only reached when no property has this name. The new entry is appended at the end of the
        // list, with the same type string for every property added here.
        Map<String, Object> property = new HashMap<>();
        property.put("propertyName", name);
        property.put("propertyType", "基础");
        property.put("propertyVal", value);
        properties.add(property);
    }

    /** The views whose pictures (backgrounds) the settlement and the exam pages load. */
    private static final int[] SETTLEMENT_PICTURES = {R.id.letteraside_iv_letterstart, R.id.letteraside_iv_lettercenter,
            R.id.letteraside_iv_letterend, R.id.wordLinearLayout, R.id.interestLinearLayout, R.id.wordLinearLayoutstate2,
            R.id.wordLinearLayout4, R.id.wordLinearLayout3};
    private static final int[] PAPER_PICTURES = {R.id.letter_testpaper_ll_start, R.id.letter_testpaper_ll_center,
            R.id.letter_testpaper_ll_end};

    /**
     * Waits, with the app's clock running on, until a fragment of type is shown with the pictures
     * of the views given, as a user sees the page before tapping (the settlement pages' picture callbacks
     * need the page still attached), and returns it.
     */
    private static <T extends Fragment> T shown(EventGameActivity game, Class<T> type, int... pictures) {
        // A one-element array, because the lambda cannot assign a local variable. It keeps the
        // last match found across polls.
        Object[] found = new Object[1];
        waitFor(() -> {
            advance(500);
            // Scans the whole list without breaking, so if two fragments of the type exist, the
            // later one in manager order is returned.
            for (Fragment f : game.getSupportFragmentManager().getFragments()) {
                // Fragments without a view, not yet created or already destroyed, are skipped, so
                // the page returned can be inspected at once.
                if (type.isInstance(f) && f.getView() != null) {
                    found[0] = f;
                }
            }
            return found[0] != null;
        });
        // The page view is captured once. The picture wait that follows checks backgrounds on this
        // view only.
        View page = ((Fragment) found[0]).getView();
        // With no ids given, allMatch over an empty stream is true and this wait passes at once.
        // Pages called without pictures therefore only wait for the fragment.
        waitFor(() -> Arrays.stream(pictures).allMatch(id -> page.findViewById(id).getBackground() != null));
        return type.cast(found[0]);
    }

    private static <T extends Dialog> T dialog(Class<T> type) {
        // Only ShadowDialog's latest dialog is checked, so a dialog of the type that has been
        // covered by a newer one is never found.
        waitFor(() -> {
            advance(500);
            return type.isInstance(ShadowDialog.getLatestDialog()) && ShadowDialog.getLatestDialog().isShowing();
        });
        return type.cast(ShadowDialog.getLatestDialog());
    }

    private static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView, and NullPointerException if the
        // id is not in the tree.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Fragment f, int id) {
        return text(f.getView(), id);
    }

    private static void tap(View root, int id) {
        // Each click is followed by waitFor with an always-true condition, so whatever waitFor
        // does between checks runs once after the click before the test reads the views.
        root.findViewById(id).performClick();
        waitFor(() -> true);
    }

    private static void tap(Fragment f, int id) {
        tap(f.getView(), id);
    }

    /** The row's view of a list, laid out. */
    private static View row(View root, int list, int row) {
        // An unspecified measure and a 1000 by 5000 layout make the RecyclerView bind its rows, so
        // view holders exist. A row laid out past 5000 px has no holder, and the itemView access
        // fails.
        RecyclerView rows = root.findViewById(list);
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 5000);
        return rows.findViewHolderForAdapterPosition(row).itemView;
    }

    private static void tapRow(Fragment f, int list, int row) {
        row(f.getView(), list, row).performClick();
        waitFor(() -> true);
    }

    private static boolean active(Fragment f, int id) {
        // Confirm buttons here are judged by whether a click listener is attached rather than by
        // isEnabled. A disabled state shows up as a removed listener.
        return f.getView().findViewById(id).hasOnClickListeners();
    }

    // ---- J17-J23 ----

    @Test
    public void exam() throws Exception {
        // Step 7 is the two-question exam: a single-choice question, then a multiple-choice one,
        // then the result.
        EventGameActivity game = gameAt(7);
        TestPaperSingleFragment single = shown(game, TestPaperSingleFragment.class, PAPER_PICTURES);
        assertEquals("1/2", text(single, R.id.letter_testpaper_tv_number));
        assertEquals("第1题(单选)", text(single, R.id.letter_testpaper_tv_question_type));
        assertEquals("1.“人之初”的下一句是？", text(single, R.id.letter_testpaper_tv_title));
        assertEquals("B：性相近", text(row(single.getView(), R.id.letter_testpaper_rv_single, 1), R.id.title));
        // No option is picked yet, so confirm has no listener.
        assertFalse(active(single, R.id.letter_testpaper_tv_bt_confirm));
        tapRow(single, R.id.letter_testpaper_rv_single, 0);
        tap(single, R.id.letter_testpaper_tv_bt_confirm);
        // After the answer returns, the same button is relabelled to move on. The wait polls its
        // text.
        waitFor(() -> text(single, R.id.letter_testpaper_tv_bt_confirm).equals("下一题"));
        // optionIds is sent as a JSON array string of the picked option ids.
        assertEquals("[\"o10811\"]", server.received("exam/answer").get(0).get("optionIds"));
        View answered = row(single.getView(), R.id.letter_testpaper_rv_single, 0);
        // The judge icon appears on the picked row once the answer is checked.
        assertEquals(View.VISIBLE, answered.findViewById(R.id.judgeImageView).getVisibility());
        tap(single, R.id.letter_testpaper_tv_bt_confirm);

        TestPaperMultiFragment multi = shown(game, TestPaperMultiFragment.class, PAPER_PICTURES);
        assertEquals("2/2", text(multi, R.id.letter_testpaper_tv_number));
        assertEquals("第2题(多选)", text(multi, R.id.letter_testpaper_tv_question_type));
        tapRow(multi, R.id.letter_testpaper_rv_single, 0);
        tapRow(multi, R.id.letter_testpaper_rv_single, 1);
        tap(multi, R.id.letter_testpaper_tv_bt_confirm);
        // On the last question the button is relabelled to hand in the paper.
        waitFor(() -> text(multi, R.id.letter_testpaper_tv_bt_confirm).equals("交卷啦"));
        assertEquals("[\"o10821\",\"o10822\"]", server.received("exam/answer").get(1).get("optionIds"));
        tap(multi, R.id.letter_testpaper_tv_bt_confirm);

        TestPaperResultFragment result = shown(game, TestPaperResultFragment.class, PAPER_PICTURES);
        assertEquals("e108", server.received("exam/handin").get(0).get("examId"));
        // One of two answers was right, and the score reads 50: 1 of 2 correct gives 50 out of
        // 100.
        assertEquals("你的成绩为50分", text(result, R.id.letter_testpaper_tv_title));
        assertEquals("恭喜你答对了1道题", text(result, R.id.answerCorrectlyTextView));
        ImageView stars = result.getView().findViewById(R.id.letter_testpaper_iv_question_type);
        // The star image is set after a delay, so the clock is moved on before the drawable's
        // resource id is read.
        advance(1000);
        assertEquals(R.drawable.test_paper_star_2, shadowOf(stars.getDrawable()).getCreatedFromResId());
        // the first tap finishes the typing, the second reloads
        result.getView().performClick();
        result.getView().performClick();
        // The first event/info is the screen's start. The second is the reload after the result
        // page, which leads to the conflict page of step 8.
        waitFor(() -> server.received("event/info").size() == 2);
        shown(game, ProcessConflictFragment.class);
    }

    @Test
    public void scheduleConflict() throws Exception {
        EventGameActivity game = gameAt(8);
        // Step 8 is the schedule conflict. The second option row's title is clicked directly.
        ProcessConflictFragment conflict = shown(game, ProcessConflictFragment.class);
        View second = row(conflict.getView(), R.id.letter_process_conflict_rv_selcet, 1).findViewById(R.id.title);
        assertEquals("和阿福摸鱼", ((TextView) second).getText().toString());
        second.performClick();
        waitFor(() -> server.received("event/info").size() == 2);
        // The answer for the second row carries btnTag 2. The server then reloads, and step 9
        // shows the invitation.
        assertEquals("2", server.received("event/scheduleconflict").get(0).get("btnTag"));
        shown(game, InviteNPCFragment.class);
    }

    @Test
    public void inviteNpcs() throws Exception {
        EventGameActivity game = gameAt(9);
        InviteNPCFragment invite = shown(game, InviteNPCFragment.class);
        // Before any pick, the text shows the cost of one invitation.
        assertEquals("每邀请一个人 金钱-50 行动力-10", text(invite, R.id.letteraside_tv_multi_select_content));
        tapRow(invite, R.id.letteraside_rv_multi_selcet, 0);
        tapRow(invite, R.id.letteraside_rv_multi_selcet, 1);
        assertEquals("已选2人/最多可选2人", text(invite, R.id.letteraside_tv_multi_select_confirm));
        // Two picks double the cost: 2 × 50 = 100 money and 2 × 10 = 20 action points.
        assertEquals("金钱-100 行动力-20", text(invite, R.id.letteraside_tv_multi_select_content));
        tapRow(invite, R.id.letteraside_rv_multi_selcet, 2);
        // A third pick beyond the maximum of 2 is refused with a toast, and the selection stays at
        // two.
        assertEquals("已超出最多可选人数", toast());
        tap(invite, R.id.sureTextView);
        waitFor(() -> server.received("event/info").size() == 2);
        assertEquals("ni110", server.received("npcinteract/answer").get(0).get("roleNpcInteractId"));
        // the optional ones first, by favour
        assertEquals("[\"104\",\"103\"]", server.received("npcinteract/answer").get(0).get("selectNpcIds"));
        shown(game, ChooseJobFragment.class);
    }

    /** The job rows as shown: position and the take-office button's text. */
    private static List<String> jobs(ChooseJobFragment choose) {
        // Reads the adapter's data size and then lays out each row. Every row call measures and
        // lays out the list again.
        RecyclerView list = choose.getView().findViewById(R.id.choose_job_cb_joblist);
        List<String> rows = new ArrayList<>();
        for (int i = 0; i < ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size(); i++) {
            View row = row(choose.getView(), R.id.choose_job_cb_joblist, i);
            // Each entry is "name:button text". The button text tells the current, changeable and
            // detail-only jobs apart.
            rows.add(text(row, R.id.item_tv_choose_job_name) + ":" + text(row, R.id.item_tv_choose_job_takeoffice));
        }
        return rows;
    }

    private static View jobButton(ChooseJobFragment choose, int row) {
        // The take-office button of a row. What it does depends on its label: a detail-only job
        // opens the popup, a changeable one sends work/choice.
        return row(choose.getView(), R.id.choose_job_cb_joblist, row).findViewById(R.id.item_tv_choose_job_takeoffice);
    }

    private static View popup() {
        // The latest popup window is taken from the application's shadow and must be showing.
        // Otherwise the assertion fails before its content is read.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView();
    }

    @Test
    public void chooseJob() throws Exception {
        // Step 10 is the job list. Rows 0 and 1 can be taken, rows 2 and 3 only show details.
        EventGameActivity game = gameAt(10);
        ChooseJobFragment choose = shown(game, ChooseJobFragment.class);
        assertEquals(Arrays.asList("账房学徒:更换工作", "书铺伙计:更换工作", "镖师:详情", "私塾先生:详情"), jobs(choose));
        jobButton(choose, 3).performClick();
        View detail = popup();
        assertEquals("就职后可结识：周先生", text(detail, R.id.pop_choose_job_tv_avatar_text));
        assertEquals("年龄:>=16岁", text(detail, R.id.pop_choose_job_tv_old));
        // The age condition text is filled in, while its extra condition view stays hidden.
        assertEquals(View.GONE, detail.findViewById(R.id.pop_choose_job_tv_old_condition).getVisibility());
        View ability = row(detail, R.id.pop_choose_job_rv_ability_list, 0);
        assertEquals("智力", text(ability, R.id.item_tv_pop_choose_job_detail_text));
        // The progress text reads the role's value over the required value, 40 of 70 here.
        assertEquals("40/70", text(ability, R.id.item_pb_pop_choose_job_detail_progress_text));
        TagGroup skills = detail.findViewById(R.id.pop_choose_job_tg_skill_list);
        assertEquals("书法 Lv.3(未获得)", ((TextView) skills.getChildAt(0)).getText().toString());
        tap(detail, R.id.pop_choose_job_iv_close);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());

        // Taking job w1 sends work/choice, and the reload brings the step 11 settlement.
        jobButton(choose, 0).performClick();
        waitFor(() -> server.received("event/info").size() == 2);
        assertEquals("w1", server.received("work/choice").get(0).get("workId"));
        shown(game, SettlementEventFragment.class);
    }

    @Test
    public void leavingTheJobListBeforeItsPicturesArrive() throws Exception {
        // the return icon as soon as the list opens closes the game before the filter box's picture arrives
        EventGameActivity game = gameAt(10);
        // Waits only until the fragment exists, not for its pictures, so the return click comes
        // while the loads are still pending.
        waitFor(() -> game.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof ChooseJobFragment));
        click(game, R.id.eventgame_iv_return);
        assertTrue(game.isFinishing());
        // closeActivities runs before the loop, so any picture delivered afterwards finds the
        // activity gone.
        closeActivities();
        // the picture comes to the main thread within this second and finds the page gone
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end) {
            advance(100);
            Thread.sleep(20);
        }
    }

    /** The tab's title and the property names of the rows on its page. */
    private static String tab(SettlementEventFragment settle, int i) {
        // Selects page i of the pager, then reads the rows from the fragment the adapter gives for
        // that position. The result reads "tab title: name name …".
        TabLayout tabs = settle.getView().findViewById(R.id.tabLayout);
        ViewPager pager = settle.getView().findViewById(R.id.view_pager);
        pager.setCurrentItem(i);
        waitFor(() -> true);
        Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i);
        RecyclerView list = page.getView().findViewById(R.id.recyclerview);
        StringBuilder rows = new StringBuilder(tabs.getTabAt(i).getText() + ":");
        for (Object row : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            // Each data item is cast to SettleListEntity, and its property name is appended after
            // a space.
            rows.append(" ").append(((SeasonSettleEntity.SettleListEntity) row).getPropertyName());
        }
        return rows.toString();
    }

    @Test
    public void seasonSettlement() throws Exception {
        // Step 11 is the season settlement. Its pictures are awaited because the page's picture
        // callbacks need it attached.
        EventGameActivity game = gameAt(11);
        SettlementEventFragment settle = shown(game, SettlementEventFragment.class, SETTLEMENT_PICTURES);
        // each tab shows the rows of its own type, and the money row none
        assertEquals("能力: 力量 智力 礼仪", tab(settle, 0));
        assertEquals("技能: 算术 书法", tab(settle, 1));
        assertEquals("好感: 林母 阿福 周先生", tab(settle, 2));
        assertEquals("3600", text(settle, R.id.moneyTextView));
        // Money and stage text come from the settlement data. The stage value is shown in
        // brackets.
        assertEquals("(1200)", text(settle, R.id.stageTextView));
        // Before a job is chosen, the second frame, which offers the job choice, is visible.
        assertEquals(View.VISIBLE, settle.getView().findViewById(R.id.frame_layout2).getVisibility());

        tap(settle, R.id.wordLinearLayoutstate2);
        ChooseJobFragment choose = shown(game, ChooseJobFragment.class);
        // Opening the job list from the settlement requests work/list exactly once.
        assertEquals(1, server.received("work/list").size());
        jobButton(choose, 0).performClick();
        waitFor(() -> server.received("work/choice").size() == 1);
        SettlementEventFragment settled = shown(game, SettlementEventFragment.class, SETTLEMENT_PICTURES);
        // After a job is chosen, the settlement returns showing the first frame with that job's
        // title and salary.
        assertEquals(View.VISIBLE, settled.getView().findViewById(R.id.frame_layout1).getVisibility());
        assertEquals("账房学徒", text(settled, R.id.wordTitleTextView));
        // The salary is shown with a thousands separator: 1200 becomes 1,200.
        assertEquals("月钱1,200元", text(settled, R.id.salaryTextView));

        tap(settled, R.id.sureTextView);
        waitFor(() -> server.received("event/info").size() == 2);
        // The sure button closes the season settlement on the server. The reload then opens the
        // rebirth talent dialog.
        assertEquals(1, server.received("role/closeseasonsettle").size());
        dialog(RebirthDialog.class);
    }

    private static View talentButton(Dialog dialog, int list, boolean add) {
        // Row 0 of the given talent list inside the dialog's decor view. add picks the plus or the
        // minus icon.
        return row(dialog.getWindow().getDecorView(), list, 0).findViewById(add ? R.id.rebirth_item_iv_add : R.id.rebirth_item_iv_subtract);
    }

    private static void pickBirthday(Dialog birthday, int month, int day) {
        birthday.findViewById(R.id.rebirth_birthday_et_birthday).performClick();
        // Clicking the birthday field opens a DatePickerDialog, which becomes ShadowDialog's
        // latest dialog.
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // The picker takes 0-based months, so month 3 is passed as 2. Year 1990 is fixed, and the
        // server then receives "1990-03-07".
        picker.updateDate(1990, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> true);
    }

    @Test
    public void rebirth() throws Exception {
        // Step 12 opens the rebirth talent dialog with 10 free points.
        gameAt(12);
        RebirthDialog talents = dialog(RebirthDialog.class);
        assertEquals("剩余天赋点：10", text(talents.getWindow().getDecorView(), R.id.rebirth_tv_title));
        // One point on the first body talent costs 1 at this level, so 10 becomes 9.
        talentButton(talents, R.id.rebirth_rv_body_list, true).performClick();
        assertEquals("剩余天赋点：9", text(talents.getWindow().getDecorView(), R.id.rebirth_tv_title));
        talents.findViewById(R.id.rebirth_tv_next).performClick();
        RebirthBirthdayDialog birthday = dialog(RebirthBirthdayDialog.class);
        // Next sends the whole talent list before the birthday dialog opens. Only the raised
        // talent differs from the role's values.
        assertEquals("[{\"propertyName\":\"体质\",\"propertyVal\":\"9\"},{\"propertyName\":\"悟性\",\"propertyVal\":\"1\"},"
                + "{\"propertyName\":\"容貌\",\"propertyVal\":\"1\"}]", server.received("role/redistributetalent").get(0).get("talentJson"));
        pickBirthday(birthday, 3, 7);
        birthday.findViewById(R.id.rebirth_birthday_tv_rebirth).performClick();
        waitFor(() -> server.received("event/info").size() == 2);
        assertEquals("1990-03-07", server.received("role/rebirth").get(0).get("birthDay"));
    }

    @Test
    public void gameOver() throws Exception {
        // Step 14 ends the game with an alert dialog.
        EventGameActivity game = gameAt(14);
        AlertDialog alert = dialog(AlertDialog.class);
        assertEquals("游戏已结束，点击确定重新开始游戏", text(alert.getWindow().getDecorView(), android.R.id.message));
        // Confirming sends test/transmigration, shows a toast, finishes the game screen and starts
        // CreateRoleActivity.
        alert.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> shadowOf(game).peekNextStartedActivity() != null);
        assertEquals(1, server.received("test/transmigration").size());
        assertEquals("游戏到此结束", toast());
        assertTrue(game.isFinishing());
        next(game, CreateRoleActivity.class);
    }

    @Test
    public void birthdayAfterRestart() throws Exception {
        // Step 13 opens the birthday dialog directly, without the talent dialog first.
        gameAt(13);
        RebirthBirthdayDialog birthday = dialog(RebirthBirthdayDialog.class);
        View rebirth = birthday.findViewById(R.id.rebirth_birthday_tv_rebirth);
        // The rebirth button stays disabled until a date is picked.
        assertFalse(rebirth.isEnabled());
        pickBirthday(birthday, 11, 30);
        assertTrue(rebirth.isEnabled());
        rebirth.performClick();
        waitFor(() -> server.received("event/info").size() == 2);
        assertEquals("1990-11-30", server.received("role/rebirth").get(0).get("birthDay"));
        // After the rebirth the reloaded state ends with the game-over alert.
        dialog(AlertDialog.class);
    }

    // ---- the rules the jobs rest on ----

    @Test
    public void examConfirmUnlocksWithTwoPicks() throws Exception {
        // the single question is answered: the exam opens on the multiple one
        Map<Object, List<Object>> answers = new HashMap<>();
        // Answers are keyed by question id and hold option ids. Storing one for the single
        // question makes the exam open on the multiple-choice one.
        answers.put("q1081", Collections.singletonList("o10812"));
        server.users.get(USER).game.put("answers", answers);
        EventGameActivity game = gameAt(7);
        TestPaperMultiFragment multi = shown(game, TestPaperMultiFragment.class, PAPER_PICTURES);
        int confirm = R.id.letter_testpaper_tv_bt_confirm;
        // Confirm needs at least two picks. With picks {0} it is off, with {0,1} on, after
        // untapping 1 it is off again, and with {0,3} it is on.
        assertFalse(active(multi, confirm));
        tapRow(multi, R.id.letter_testpaper_rv_single, 0);
        assertFalse(active(multi, confirm));
        tapRow(multi, R.id.letter_testpaper_rv_single, 1);
        assertTrue(active(multi, confirm));
        tapRow(multi, R.id.letter_testpaper_rv_single, 1);
        assertFalse(active(multi, confirm));
        tapRow(multi, R.id.letter_testpaper_rv_single, 3);
        assertTrue(active(multi, confirm));
        tap(multi, confirm);
        waitFor(() -> text(multi, confirm).equals("交卷啦"));
        // The ids sent follow the picked rows, 0 and 3.
        assertEquals("[\"o10821\",\"o10824\"]", server.received("exam/answer").get(0).get("optionIds"));
        // the right option not picked is marked as missed, the wrong one not picked is not marked
        View missed = row(multi.getView(), R.id.letter_testpaper_rv_single, 1);
        assertEquals(View.VISIBLE, missed.findViewById(R.id.lackImageView).getVisibility());
        View other = row(multi.getView(), R.id.letter_testpaper_rv_single, 2);
        assertEquals(View.INVISIBLE, other.findViewById(R.id.judgeImageView).getVisibility());
    }

    @Test
    public void inviteLimitAndAffordability() throws Exception {
        // With 60 money, one invitation costing 50 is affordable, and two costing 100 are not.
        roleProperty("金钱", "60");
        EventGameActivity game = gameAt(9);
        InviteNPCFragment invite = shown(game, InviteNPCFragment.class);
        int list = R.id.letteraside_rv_multi_selcet;
        // the one who may not be invited is last and takes no tap
        assertEquals("周先生", text(row(invite.getView(), list, 3), R.id.nicknameTextView));
        // The row that cannot be invited is listed last and has no click listener.
        assertFalse(row(invite.getView(), list, 3).hasOnClickListeners());
        tapRow(invite, list, 0);
        assertEquals("金钱-50 行动力-10", text(invite, R.id.letteraside_tv_multi_select_content));
        assertTrue(active(invite, R.id.sureTextView));
        // two cost more money than the role has: that cost in red, and no confirm
        tapRow(invite, list, 1);
        // The cost text is a Spanned. Exactly one ForegroundColorSpan covers the money part that
        // exceeds the role's money.
        Spanned cost = (Spanned) ((TextView) invite.getView().findViewById(R.id.letteraside_tv_multi_select_content)).getText();
        ForegroundColorSpan[] red = cost.getSpans(0, cost.length(), ForegroundColorSpan.class);
        assertEquals(1, red.length);
        assertEquals("金钱-100", cost.subSequence(cost.getSpanStart(red[0]), cost.getSpanEnd(red[0])).toString());
        assertFalse(active(invite, R.id.sureTextView));
        // Untapping the second row brings the cost back to 50, and confirm returns.
        tapRow(invite, list, 1);
        assertTrue(active(invite, R.id.sureTextView));
        tapRow(invite, list, 0);
        // With no one picked, the text reverts to the per-person cost and confirm is off.
        assertEquals("已选0人/最多可选2人", text(invite, R.id.letteraside_tv_multi_select_confirm));
        assertEquals("每邀请一个人 金钱-50 行动力-10", text(invite, R.id.letteraside_tv_multi_select_content));
        assertFalse(active(invite, R.id.sureTextView));
        // giving up sends no one
        tap(invite, R.id.giveupTextView);
        waitFor(() -> server.received("event/info").size() == 2);
        // Giving up sends an empty selectNpcIds string, not an empty array.
        assertEquals("", server.received("npcinteract/answer").get(0).get("selectNpcIds"));
        shown(game, ChooseJobFragment.class);
    }

    @Test
    public void jobSortAndFilter() throws Exception {
        // Sets w2 as the current job, which moves it to the top of the list.
        server.users.get(USER).game.put("work", "w2");
        EventGameActivity game = gameAt(10);
        ChooseJobFragment choose = shown(game, ChooseJobFragment.class);
        // the current job first, then the selectable ones, new before old, then the others
        assertEquals(Arrays.asList("书铺伙计:当前工作", "账房学徒:更换工作", "镖师:详情", "私塾先生:详情"), jobs(choose));
        // The filter box keeps the current job and the selectable jobs only. A second tap restores
        // all four.
        tap(choose, R.id.choose_job_cb_filter);
        assertEquals(Arrays.asList("书铺伙计:当前工作", "账房学徒:更换工作"), jobs(choose));
        // a tap on a selectable job's card opens its details
        row(choose.getView(), R.id.choose_job_cb_joblist, 1).performClick();
        View detail = popup();
        assertEquals("该工作暂无可结识的人物", text(detail, R.id.pop_choose_job_tv_avatar_text));
        // For this job the role's 40 is over the required 30.
        assertEquals("40/30", text(row(detail, R.id.pop_choose_job_rv_ability_list, 0), R.id.item_pb_pop_choose_job_detail_progress_text));
        TagGroup skills = detail.findViewById(R.id.pop_choose_job_tg_skill_list);
        assertEquals("算术 Lv.1", ((TextView) skills.getChildAt(0)).getText().toString());
        tap(detail, R.id.pop_choose_job_iv_close);
        tap(choose, R.id.choose_job_cb_filter);
        assertEquals(4, jobs(choose).size());
    }

    @Test
    public void talentCostTiersAndPool() throws Exception {
        // tiers: below 10 a point costs 1, below 20 costs 2, from 20 on 3; at most 60 a talent
        roleProperty("体质", "9");
        roleProperty("悟性", "19");
        roleProperty("容貌", "60");
        roleProperty("天赋点", "3");
        gameAt(12);
        RebirthDialog talents = dialog(RebirthDialog.class);
        View root = talents.getWindow().getDecorView();
        int body = R.id.rebirth_rv_body_list;
        int mind = R.id.rebirth_rv_mind_list;
        // The image talent already at 60 has its plus disabled even with points free.
        assertFalse(talentButton(talents, R.id.rebirth_rv_image_list, true).isEnabled());
        assertTrue(talentButton(talents, mind, true).isEnabled());
        talentButton(talents, body, true).performClick();
        assertEquals("剩余天赋点：1", text(root, R.id.rebirth_tv_title));
        assertFalse(talentButton(talents, mind, true).isEnabled());
        talentButton(talents, body, false).performClick();
        assertEquals("剩余天赋点：3", text(root, R.id.rebirth_tv_title));
        talentButton(talents, mind, true).performClick();
        assertEquals("剩余天赋点：0", text(root, R.id.rebirth_tv_title));
        // With 0 points left, every plus is disabled.
        assertFalse(talentButton(talents, body, true).isEnabled());
        tap(root, R.id.rebirth_tv_next);
        waitFor(() -> server.received("role/redistributetalent").size() == 1);
        assertEquals("[{\"propertyName\":\"体质\",\"propertyVal\":\"9\"},{\"propertyName\":\"悟性\",\"propertyVal\":\"20\"},"
                + "{\"propertyName\":\"容貌\",\"propertyVal\":\"60\"}]", server.received("role/redistributetalent").get(0).get("talentJson"));
    }

    /** The scripted game's state in file, with the player's role as the server sends it. */
    private static JsonObject step(String file) throws Exception {
        // Reads the file relative to the working directory and parses it as one JSON object. A
        // missing file throws.
        JsonObject state = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/server/data/game/" + file)), UTF_8)).getAsJsonObject();
        // The server's current role map is attached as userRole through a Gson tree, so edits made
        // by roleProperty show up in the state.
        state.add("userRole", new Gson().toJsonTree(server.users.get(USER).role));
        return state;
    }

    /** Hands the state to the game screen as the app does with a new state, and waits for the page of type. */
    private static void dispatch(EventGameActivity game, JsonObject state, Class<? extends EventFragment> type, int... pictures) {
        // The state is turned into InfoEntity through Gson and posted on the default EventBus,
        // wrapped in ChangeInfoEntity.
        EventBus.getDefault().post(new ChangeInfoEntity(new Gson().fromJson(state, InfoEntity.class)));
        waitFor(() -> {
            advance(500);
            List<Fragment> fragments = game.getSupportFragmentManager().getFragments();
            // Walks the fragments from the end to find the newest EventFragment. The wait ends
            // only once that fragment is of the expected type, not merely when one exists.
            for (int i = fragments.size() - 1; i >= 0; i--) {
                if (fragments.get(i) instanceof EventFragment) {
                    return type.isInstance(fragments.get(i));
                }
            }
            return false;
        });
        // Once the page is right, shown waits for its pictures.
        shown(game, type, pictures);
    }

    @Test
    public void eventDispatchOrder() throws Exception {
        EventGameActivity game = gameAt(11);
        shown(game, SettlementEventFragment.class, SETTLEMENT_PICTURES);
        // one state with every kind of event: settlement, NPCs, jobs, conflict, exam
        JsonObject state = step("12-settle.json");
        state.add("npcInteract", step("10-npc-interact.json").get("npcInteract"));
        state.add("sectionWorks", step("11-job.json").get("sectionWorks"));
        state.add("scheduleConflict", step("09-conflict.json").get("scheduleConflict"));
        state.add("examInfo", step("08-exam.json").get("examInfo"));
        dispatch(game, state, SettlementEventFragment.class, SETTLEMENT_PICTURES);
        state.remove("seasonSettle");
        dispatch(game, state, InviteNPCFragment.class);
        state.remove("npcInteract");
        dispatch(game, state, ChooseJobFragment.class);
        state.remove("sectionWorks");
        dispatch(game, state, ProcessConflictFragment.class);
        state.remove("scheduleConflict");
        dispatch(game, state, TestPaperSingleFragment.class, PAPER_PICTURES);
        // no event and no exam: the game is over
        state.remove("examInfo");
        state.remove("eventInfo");
        // With neither examInfo nor eventInfo, the screen shows the game-over alert instead of a
        // page.
        EventBus.getDefault().post(new ChangeInfoEntity(new Gson().fromJson(state, InfoEntity.class)));
        dialog(AlertDialog.class);
    }

    @Test
    public void inviteIsAnsweredOnce() throws Exception {
        EventGameActivity game = gameAt(9);
        InviteNPCFragment invite = shown(game, InviteNPCFragment.class);
        tapRow(invite, R.id.letteraside_rv_multi_selcet, 0);
        // confirm twice and give up, quicker than the answer comes back
        invite.getView().findViewById(R.id.sureTextView).performClick();
        invite.getView().findViewById(R.id.sureTextView).performClick();
        invite.getView().findViewById(R.id.giveupTextView).performClick();
        shown(game, ChooseJobFragment.class);
        assertEquals(1, server.received("npcinteract/answer").size());
    }

    @Test
    public void jobDetailsShowTheConditionsThereAre() throws Exception {
        EventGameActivity game = gameAt(11);
        shown(game, SettlementEventFragment.class, SETTLEMENT_PICTURES);
        JsonObject state = step("11-job.json");
        JsonArray works = state.getAsJsonArray("sectionWorks");
        // 私塾先生 asks for no age and no sex, 镖师 for no sex, 书铺伙计 for nothing
        works.get(0).getAsJsonObject().getAsJsonArray("workConditions").remove(0);
        works.get(0).getAsJsonObject().getAsJsonArray("workConditions").remove(0);
        works.get(2).getAsJsonObject().getAsJsonArray("workConditions").remove(1);
        // Removing the key entirely makes the whole condition block and the ability list hidden,
        // not just emptied.
        works.get(1).getAsJsonObject().remove("workConditions");
        dispatch(game, state, ChooseJobFragment.class);
        ChooseJobFragment choose = shown(game, ChooseJobFragment.class);

        jobButton(choose, 3).performClick();
        View detail = popup();
        // A missing age condition leaves the age text empty.
        assertEquals("", text(detail, R.id.pop_choose_job_tv_old));
        assertEquals("40/70", text(row(detail, R.id.pop_choose_job_rv_ability_list, 0), R.id.item_pb_pop_choose_job_detail_progress_text));
        TagGroup skills = detail.findViewById(R.id.pop_choose_job_tg_skill_list);
        assertEquals("书法 Lv.3(未获得)", ((TextView) skills.getChildAt(0)).getText().toString());
        tap(detail, R.id.pop_choose_job_iv_close);

        jobButton(choose, 2).performClick();
        detail = popup();
        assertEquals("年龄:>=18岁", text(detail, R.id.pop_choose_job_tv_old));
        assertEquals("", text(detail, R.id.pop_choose_job_tv_sex));
        assertEquals("30/80", text(row(detail, R.id.pop_choose_job_rv_ability_list, 0), R.id.item_pb_pop_choose_job_detail_progress_text));
        tap(detail, R.id.pop_choose_job_iv_close);

        row(choose.getView(), R.id.choose_job_cb_joblist, 1).performClick();
        detail = popup();
        assertEquals(View.GONE, detail.findViewById(R.id.pop_choose_job_ll_condition).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.pop_choose_job_rv_ability_list).getVisibility());
    }

    @Test
    public void filterBoxCheckedBeforeItsPictureArrives() throws Exception {
        EventGameActivity game = gameAt(9);
        InviteNPCFragment invite = shown(game, InviteNPCFragment.class);
        // the box is checked the moment the job list shows, before its picture has come
        game.getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
            @Override
            public void onFragmentResumed(FragmentManager fm, Fragment f) {
                if (f instanceof ChooseJobFragment) {
                    f.getView().findViewById(R.id.choose_job_cb_filter).performClick();
                }
            }
        }, false);
        // Giving up on the invitation leads to the job list, which triggers the callback.
        tap(invite, R.id.giveupTextView);
        CompoundButton filter = shown(game, ChooseJobFragment.class).getView().findViewById(R.id.choose_job_cb_filter);
        assertTrue(filter.isChecked());
        // Checked state is kept, and the box's picture still arrives later as a BitmapDrawable.
        waitFor(() -> filter.getButtonDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void settlementRowsShadedAfterScrolling() throws Exception {
        EventGameActivity game = gameAt(10);
        shown(game, ChooseJobFragment.class);
        // each row of the settlement six times: more than a short page shows at once
        JsonObject state = step("12-settle.json");
        JsonArray rows = state.getAsJsonObject("seasonSettle").getAsJsonArray("settleList");
        // Runs from the last row down to index 1 and appends five deep copies of each to the end.
        // Row 0 is not copied. Deep copies keep the added rows independent JSON objects.
        for (int i = rows.size() - 1; i > 0; i--) {
            for (int n = 0; n < 5; n++) {
                rows.add(rows.get(i).deepCopy());
            }
        }
        dispatch(game, state, SettlementEventFragment.class, SETTLEMENT_PICTURES);
        SettlementEventFragment settle = shown(game, SettlementEventFragment.class, SETTLEMENT_PICTURES);
        ViewPager pager = settle.getView().findViewById(R.id.view_pager);
        for (int i = 0; i < 3; i++) {
            pager.setCurrentItem(i);
            waitFor(() -> true);
            View page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(i).getView();
            RecyclerView list = page.findViewById(R.id.recyclerview);
            // a page two and a half rows high, scrolled down to its end
            int height = row(page, R.id.recyclerview, 0).getHeight() * 5 / 2;
            list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
            list.layout(0, 0, 1000, height);
            // 40 scrolls of 20 px move up to 800 px, stopping at the list's end.
            for (int scroll = 0; scroll < 40; scroll++) {
                list.scrollBy(0, 20);
                // the rows of positions 0, 1, 4, 5, 8, 9… are shaded, the others plain, also in
                // recycled views (the load-more footer aside)
                for (int c = 0; c < list.getChildCount(); c++) {
                    int position = list.getChildAdapterPosition(list.getChildAt(c));
                    if (position < ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size()) {
                        // The shading follows position % 4 < 2. For example, position 5 gives 1
                        // and is shaded, while 6 gives 2 and is plain. Positions at or past the
                        // data size, such as the load-more footer, are skipped.
                        assertEquals("tab " + i + " row " + position, position % 4 < 2, list.getChildAt(c).getBackground() != null);
                    }
                }
            }
        }
    }

    @Test
    public void examWithoutQuestionsAndNoEventEndsTheGame() throws Exception {
        EventGameActivity game = gameAt(8);
        shown(game, ProcessConflictFragment.class);
        JsonObject state = step("08-exam.json");
        state.remove("eventInfo");
        // An exam with an empty questions array and no eventInfo ends the game rather than opening
        // an empty paper.
        state.getAsJsonObject("examInfo").add("questions", new JsonArray());
        EventBus.getDefault().post(new ChangeInfoEntity(new Gson().fromJson(state, InfoEntity.class)));
        AlertDialog alert = dialog(AlertDialog.class);
        assertEquals("游戏已结束，点击确定重新开始游戏", text(alert.getWindow().getDecorView(), android.R.id.message));
    }

    @Test
    @SuppressWarnings("unchecked")
    public void talentsWithoutAnImageTalent() throws Exception {
        ((List<Map<String, Object>>) server.users.get(USER).role.get("properties")).removeIf(p -> "容貌".equals(p.get("propertyName")));
        gameAt(12);
        RebirthDialog talents = dialog(RebirthDialog.class);
        View root = talents.getWindow().getDecorView();
        // The body talent still adds and refunds one point, 10 → 9 → 10.
        talentButton(talents, R.id.rebirth_rv_body_list, true).performClick();
        assertEquals("剩余天赋点：9", text(root, R.id.rebirth_tv_title));
        talentButton(talents, R.id.rebirth_rv_body_list, false).performClick();
        assertEquals("剩余天赋点：10", text(root, R.id.rebirth_tv_title));
    }

    @Test
    public void examNumberTakesTheLettersMainTextColour() throws Exception {
        EventGameActivity game = gameAt(7);
        TestPaperSingleFragment single = shown(game, TestPaperSingleFragment.class, PAPER_PICTURES);
        TextView number = single.getView().findViewById(R.id.letter_testpaper_tv_number);
        // the main text colour of the paper for 1900-2009
        assertEquals(Color.parseColor("#5B3A29"), number.getCurrentTextColor());
    }

    @Test
    public void jobLabelsShowOnlyWhatTheyCarry() throws Exception {
        EventGameActivity game = gameAt(11);
        shown(game, SettlementEventFragment.class, SETTLEMENT_PICTURES);
        // 私塾先生 with a second skill: three effects besides money, and none of them for the second label
        JsonObject state = step("12-settle.json");
        state.remove("seasonSettle");
        state.add("sectionWorks", step("11-job.json").get("sectionWorks"));
        // JsonParser accepts the single-quoted JSON here. The skill effect is appended to the
        // first job's effects.
        state.getAsJsonArray("sectionWorks").get(0).getAsJsonObject().getAsJsonArray("effects").add(JsonParser.parseString(
                "{'id': '算术', 'opt': '+', 'v': '5', 'propertyType': '技能', 'propertyDataType': '1'}"));
        dispatch(game, state, ChooseJobFragment.class);
        ChooseJobFragment choose = shown(game, ChooseJobFragment.class);
        assertEquals("私塾先生:详情", jobs(choose).get(3));
        View row = row(choose.getView(), R.id.choose_job_cb_joblist, 3);
        // Row 3 fills labels 1 and 3, and hides label 2.
        assertEquals("礼仪+2", text(row, R.id.item_tv_choose_job_label1));
        assertEquals("书法+20", text(row, R.id.item_tv_choose_job_label3));
        assertEquals(View.GONE, row.findViewById(R.id.item_tv_choose_job_label2).getVisibility());
    }
}
