/*
 * Drives the app's chapter screens end to end under Robolectric: every test but npcSortRules
 * starts from startToGame, opens the map by the HUD's season icon and then taps sections, popups,
 * NPC grids, sort menus and the rank list, checking the screens against the server's seeded data
 * and the requests it received. Gestures are built by hand: touch turns points relative to a group
 * into window coordinates and dispatches them through the activity, and drag and tap aim them at a
 * view. Screens opened with next join AppTest's opened list, so they are destroyed after each
 * test. npcSortRules calls ChapterNpcProxy's sort directly, collecting the result through a
 * listener.
 */
package com.fentevel.jnwtv.adopt;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.controller.chapter.chaptermap.ChapterMapActivity;
import com.fentevel.jnwtv.adopt.controller.chapter.chapternpc.ChapterNpcActivity;
import com.fentevel.jnwtv.adopt.controller.chapter.chapternpc.ChapterNpcFilterPopwindo;
import com.fentevel.jnwtv.adopt.controller.chapter.chapternpc.ChapterNpcListener;
import com.fentevel.jnwtv.adopt.controller.chapter.chapternpc.ChapterNpcProxy;
import com.fentevel.jnwtv.adopt.controller.chapter.chapterranklist.ChapterRankListActivity;
import com.fentevel.jnwtv.adopt.controller.eventgame.EventGameActivity;
import com.fentevel.jnwtv.adopt.controller.npcdetails.NpcDetailsActivity;
import com.fentevel.jnwtv.adopt.service.entity.ChapterNpcDataEntity;
import com.fentevel.jnwtv.adopt.service.entity.ChapterNpcEntity;
import com.fentevel.jnwtv.adopt.service.entity.UserPropertiesEntity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J25-J30: the chapter map, its section popup, a section's NPCs and their sort, the rank list and an NPC's details. */
public class ChapterTest extends AppTest {

    /** From the start to the chapter map, by the HUD's season icon, with the sections placed. */
    private static ChapterMapActivity openMap(EventGameActivity game) {
        // click idles the main looper, so the start the game requested is queued for next to take.
        click(game, R.id.eventgame_iv_season);
        ChapterMapActivity map = next(game, ChapterMapActivity.class);
        FrameLayout frame = map.findViewById(R.id.chapter_map_demo_fl);
        // The first test reads section counts from the even indices, so six children here match
        // three sections; waitFor keeps idling until the section/all reply has placed them.
        waitFor(() -> frame.getChildCount() == 6);
        // Runs the clock on a little so work posted after placing the sections has run before the
        // test measures or touches them.
        advance(100);
        return map;
    }

    /** The mask of the section named name on the map. */
    private static View mask(ChapterMapActivity map, String name) {
        // Children with no name view, such as the count labels, give a null title and are skipped;
        // the first match returns its background view, which tap and drag aim at.
        ViewGroup frame = map.findViewById(R.id.chapter_map_demo_fl);
        for (int i = 0; i < frame.getChildCount(); i++) {
            View item = frame.getChildAt(i);
            TextView title = item.findViewById(R.id.item_tv_chapter_map_name);
            if (title != null && title.getText().toString().equals(name)) {
                return item.findViewById(R.id.item_ll_chapter_map_bg);
            }
        }
        // Failing here names the missing section at once, instead of a later NullPointerException
        // in tap.
        throw new AssertionError("no section " + name);
    }

    /** From the start through the map's 襁褓 popup to its rank list, with its first rows shown. */
    private static ChapterRankListActivity openRankList() throws Exception {
        ChapterMapActivity map = openMap(startToGame());
        tap(map, mask(map, "襁褓"));
        popup().getContentView().findViewById(R.id.pop_chapter_map_tv_rank_list).performClick();
        ChapterRankListActivity rank = next(map, ChapterRankListActivity.class);
        // More than one row means the section/completerank reply has been bound; waitFor also
        // idles the looper while the request runs.
        waitFor(() -> ((RecyclerView) rank.findViewById(R.id.chapter_rank_list_rv)).getChildCount() > 1);
        return rank;
    }

    /** A touch at points of group, dispatched through its screen as the system does. */
    private static void touch(ViewGroup group, int action, float... xy) {
        // Points are given relative to group, but Activity.dispatchTouchEvent takes window
        // coordinates, so the group's window origin is added to each.
        int[] origin = new int[2];
        group.getLocationInWindow(origin);
        // Each pointer takes an (x, y) pair; with integer division an odd trailing value is
        // ignored.
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            // Pointer ids are the pair indices, so pointer 1, named in a POINTER_DOWN action, is
            // the second pair.
            properties[i].id = i;
            properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = origin[0] + xy[2 * i];
            coords[i].y = origin[1] + xy[2 * i + 1];
            coords[i].pressure = 1;
            coords[i].size = 1;
        }
        // Down time and event time are the same moment; the cast needs group to sit in an
        // activity's window, which holds for views found through findViewById.
        long now = SystemClock.uptimeMillis();
        ((Activity) group.getContext()).dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0));
        // 20 ms pass between events, as a finger would take, and any work the event posted runs
        // before the next one.
        advance(20);
    }

    /** A finger down at (x, y) of view, moved on by (dx, dy), and up. */
    private static void drag(ChapterMapActivity map, View view, float x, float y, float dx, float dy) {
        // All events go to the map's outer group, so the view-relative point is shifted by the
        // view's offset in it: a view at window x 100 in a group at x 20 turns x 10 into 90.
        ViewGroup group = map.findViewById(R.id.chapter_map_demo_ll);
        int[] at = new int[2];
        int[] origin = new int[2];
        view.getLocationInWindow(at);
        group.getLocationInWindow(origin);
        x += at[0] - origin[0];
        y += at[1] - origin[1];
        touch(group, MotionEvent.ACTION_DOWN, x, y);
        // A tap sends no move, so only a down and an up reach the map.
        if (dx != 0 || dy != 0) {
            // The move is split into a half and a full step, so the map sees motion over more than
            // one event.
            touch(group, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2);
            touch(group, MotionEvent.ACTION_MOVE, x + dx, y + dy);
        }
        touch(group, MotionEvent.ACTION_UP, x + dx, y + dy);
    }

    /** A finger down and up on the middle of view. */
    private static void tap(ChapterMapActivity map, View view) {
        // Half the view's size is its centre, which keeps the touch inside a section mask however
        // it is placed.
        drag(map, view, view.getWidth() / 2f, view.getHeight() / 2f, 0, 0);
    }

    private static PopupWindow popup() {
        // This is the latest popup created, even once dismissed, and null before any; tests
        // compare it with assertSame to tell that no new one opened.
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        // Reads the adapter's data rather than its rows, so the order shows at once after a sort,
        // before rows rebind; each item is taken as a ChapterNpcDataEntity.
        for (Object npc : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            names.add(((ChapterNpcDataEntity) npc).getNameplate());
        }
        return names;
    }

    /** From the start through the map and the first section's popup to its NPC screen. */
    private static ChapterNpcActivity openNpcs() throws Exception {
        ChapterMapActivity map = openMap(startToGame());
        tap(map, mask(map, "襁褓"));
        popup().getContentView().findViewById(R.id.pop_chapter_map_tv_npc).performClick();
        ChapterNpcActivity npcs = next(map, ChapterNpcActivity.class);
        RecyclerView list = npcs.findViewById(R.id.chapter_npc_rv_role_img);
        // Section 1 of the seeded data has four NPCs; waiting for all four means the section/npcs
        // reply has been applied.
        waitFor(() -> names(list).size() == 4);
        advance(100);
        return npcs;
    }

    @Test
    public void seasonIconOpensTheMapWithEachSectionAtItsPlaceAndPanAndZoomMoveIt() throws Exception {
        ChapterMapActivity map = openMap(startToGame());
        // Opening the map asks for the sections once.
        assertEquals(1, server.received("section/all").size());
        // map.png is 400x300: grid places are per mille of that, the mask sizes (200x220) too
        ViewGroup.MarginLayoutParams place = (ViewGroup.MarginLayoutParams) mask(map, "学堂").getLayoutParams();
        // With the per mille sizes, 200 of 400 gives the width 80 and 220 of 300 gives the height
        // 66.
        assertEquals(Arrays.asList(172, 93, 80, 66), Arrays.asList(place.leftMargin, place.topMargin, place.width, place.height));
        FrameLayout frame = map.findViewById(R.id.chapter_map_demo_fl);
        List<String> counts = new ArrayList<>();
        // Stepping by two visits only the count labels, skipping the section items between them.
        for (int i = 0; i < frame.getChildCount(); i += 2) {
            counts.add(((TextView) frame.getChildAt(i)).getText().toString());
        }
        // Each count is explored over total, in map order.
        assertEquals(Arrays.asList("3/12", "0/20", "0/30"), counts);
        // 学堂 shows no lock image while 江湖 shows one.
        assertEquals(View.GONE, ((View) mask(map, "学堂").findViewById(R.id.item_iv_chapter_map_unlock_img)).getVisibility());
        assertEquals(View.VISIBLE, ((View) mask(map, "江湖").findViewById(R.id.item_iv_chapter_map_unlock_img)).getVisibility());

        // a drag pans the map; it stays over the 320 px wide screen and inside its height
        ViewGroup group = map.findViewById(R.id.chapter_map_demo_ll);
        // The finger ends 150 px left and 50 px up; x stops at −80, which is 320 − 400, the
        // farthest a 400 px map can go and still cover the 320 px screen, and y stays at 0.
        touch(group, MotionEvent.ACTION_DOWN, 200, 250);
        touch(group, MotionEvent.ACTION_MOVE, 150, 290);
        touch(group, MotionEvent.ACTION_MOVE, 50, 200);
        touch(group, MotionEvent.ACTION_UP, 50, 200);
        assertEquals(-80f, frame.getTranslationX(), 0.01f);
        assertEquals(0f, frame.getTranslationY(), 0.01f);
        // A drag in open space opens no section popup.
        assertNull(popup());
        // two fingers spread zoom in; pinched together it shrinks no further than showing all of it
        touch(group, MotionEvent.ACTION_DOWN, 60, 260);
        // The second finger is index 1, shifted into the action's pointer index bits.
        touch(group, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 60, 260, 260, 260);
        touch(group, MotionEvent.ACTION_MOVE, 40, 260, 280, 260);
        // The fingers go from 200 px apart to 240 and then 360, after which the scale is 1.5.
        touch(group, MotionEvent.ACTION_MOVE, -20, 260, 340, 260);
        assertEquals(1.5f, frame.getScaleX(), 0.01f);
        // At 180 px apart the scale stops at 0.8, which is 320 / 400, where the whole 400 px map
        // just fits the 320 px screen.
        touch(group, MotionEvent.ACTION_MOVE, 70, 260, 250, 260);
        assertEquals(0.8f, frame.getScaleY(), 0.01f);
    }

    @Test
    public void sectionPopupShowsTheSectionAndLeadsOn() throws Exception {
        EventGameActivity game = startToGame();
        ChapterMapActivity map = openMap(game);
        // a drag that starts on a section moves the map and opens nothing, nor does a tap on an empty part after it
        FrameLayout frame = map.findViewById(R.id.chapter_map_demo_fl);
        // The drag starts at (40, 33) inside the 襁褓 mask and moves by (60, 60); the translation
        // shows the map took it instead of the section.
        drag(map, mask(map, "襁褓"), 40, 33, 60, 60);
        assertEquals(60f, frame.getTranslationY(), 0.01f);
        assertNull(popup());
        // A down and up at (10, 10) of the frame, with no move, reach no section.
        drag(map, frame, 10, 10, 0, 0);
        assertNull(popup());
        tap(map, mask(map, "襁褓"));
        PopupWindow first = popup();
        View content = first.getContentView();
        assertTrue(first.isShowing());
        assertEquals("襁褓", ((TextView) content.findViewById(R.id.pop_chapter_map_tv_title)).getText().toString());
        assertEquals("从出生到六岁，家就是你的全部天地。", ((TextView) content.findViewById(R.id.pop_chapter_map_tv_content)).getText().toString());
        assertEquals("探索进度 3/12", ((TextView) content.findViewById(R.id.pop_chapter_map_tv_explore_progress)).getText().toString());
        android.widget.ProgressBar bar = content.findViewById(R.id.pop_chapter_map_pb_progressbar);
        // The bar's max and progress come from the same 3/12 as the text.
        assertEquals(Arrays.asList(12, 3), Arrays.asList(bar.getMax(), bar.getProgress()));
        // NPCs and the rank list open for this section, the popup staying
        content.findViewById(R.id.pop_chapter_map_tv_npc).performClick();
        // getNextStartedActivity removes the intent it returns, so each check sees only the start
        // its click made; 襁褓 is section 1.
        assertEquals("1", shadowOf(map).getNextStartedActivity().getStringExtra(ChapterNpcActivity.CHAPTER_NPC_SECTIONID_KEY));
        content.findViewById(R.id.pop_chapter_map_tv_rank_list).performClick();
        assertEquals(ChapterRankListActivity.class.getName(), shadowOf(map).getNextStartedActivity().getComponent().getClassName());
        // return closes it; a locked section opens none
        content.findViewById(R.id.pop_chapter_map_iv_return).performClick();
        assertFalse(first.isShowing());
        // 江湖 is locked, so the latest popup is still the dismissed first one.
        tap(map, mask(map, "江湖"));
        assertSame(first, popup());
        // enter leaves the map for the game
        tap(map, mask(map, "学堂"));
        // The newest popup now belongs to 学堂, so the enter button below is that section's.
        assertEquals("学堂", ((TextView) popup().getContentView().findViewById(R.id.pop_chapter_map_tv_title)).getText().toString());
        popup().getContentView().findViewById(R.id.pop_chapter_map_tv_enter).performClick();
        assertFalse(popup().isShowing());
        assertTrue(map.isFinishing());
    }

    @Test
    public void chapterNpcsShowUnlockedFirstInThreeColumnsAndOpenOnlyUnlockedOnes() throws Exception {
        // the game has since brought 阿福 (listed after the locked 王婶) into the player's life
        server.users.get("U100001").unlockedNpcs.add("104");
        ChapterNpcActivity npcs = openNpcs();
        assertEquals("1", server.received("section/npcs").get(0).get("sectionId"));
        RecyclerView list = npcs.findViewById(R.id.chapter_npc_rv_role_img);
        // The grid lays the NPCs out three to a row.
        assertEquals(3, ((GridLayoutManager) list.getLayoutManager()).getSpanCount());
        // Unlocked NPCs come first, keeping the server's order among themselves, and the locked 王婶
        // last.
        assertEquals(Arrays.asList("林母", "林父", "阿福", "王婶"), names(list));
        // Scrolling and letting time pass makes the row at position 3 bound, so
        // findViewHolderForAdapterPosition does not return null.
        list.scrollToPosition(3);
        advance(100);
        View locked = list.findViewHolderForAdapterPosition(3).itemView;
        assertEquals(View.VISIBLE, locked.findViewById(R.id.item_iv_chapter_npc_unlock).getVisibility());
        locked.performClick();
        // A click on a locked NPC starts nothing.
        assertNull(shadowOf(npcs).getNextStartedActivity());
        list.scrollToPosition(0);
        advance(100);
        // Position 2 is 阿福, now unlocked, so its click opens the details.
        list.findViewHolderForAdapterPosition(2).itemView.performClick();
        NpcDetailsActivity details = next(npcs, NpcDetailsActivity.class);
        waitFor(() -> server.received("section/npcinfo").size() == 1);
        // The details request carries the NPC's id 104.
        assertEquals("104", server.received("section/npcinfo").get(0).get("uriId"));
        waitFor(() -> ((TextView) details.findViewById(R.id.nameTextView)).getText().toString().equals("阿福"));
    }

    @Test
    public void npcSortTogglesEachOrder() throws Exception {
        ChapterNpcActivity npcs = openNpcs();
        RecyclerView list = npcs.findViewById(R.id.chapter_npc_rv_role_img);
        // The toolbar filter opens the sort menu as the latest popup.
        click(npcs, R.id.chapter_npc_ll_toolbar_filter);
        PopupWindow filter = popup();
        assertTrue(filter.isShowing());
        View menu = filter.getContentView();
        TextView label = npcs.findViewById(R.id.chapter_npc_toolbar_filter_text);
        // favour: 林父 0, 阿福 0, 林母 1, 王婶 2; equal ones keep their order
        menu.findViewById(R.id.pop_chapter_npc_filter_goodwill_bg).performClick();
        assertEquals("好感度", label.getText().toString());
        assertEquals(Arrays.asList("林父", "阿福", "林母", "王婶"), names(list));
        // A second click on the same entry reverses the order.
        menu.findViewById(R.id.pop_chapter_npc_filter_goodwill_bg).performClick();
        assertEquals(Arrays.asList("王婶", "林母", "林父", "阿福"), names(list));
        // birthday: youngest first, then oldest first
        menu.findViewById(R.id.pop_chapter_npc_ll_filter_old_bg).performClick();
        assertEquals("生日", label.getText().toString());
        // A later birthday counts as younger, so it sorts first.
        assertEquals(Arrays.asList("阿福", "林母", "林父", "王婶"), names(list));
        menu.findViewById(R.id.pop_chapter_npc_ll_filter_old_bg).performClick();
        assertEquals(Arrays.asList("王婶", "林父", "林母", "阿福"), names(list));
        // unlocked keeps the order
        menu.findViewById(R.id.pop_chapter_npc_ll_filter_unlock_bg).performClick();
        assertEquals("已解锁", label.getText().toString());
        assertEquals(Arrays.asList("王婶", "林父", "林母", "阿福"), names(list));
        // Once rows rebind, the first one shows the new first entry.
        advance(100);
        assertEquals("王婶", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_tv_chapter_npc_name_text)).getText().toString());
        // A second click on the filter closes the menu.
        click(npcs, R.id.chapter_npc_ll_toolbar_filter);
        assertFalse(filter.isShowing());
    }

    @Test
    public void rankListShowsTheSectionsCompleteRank() throws Exception {
        ChapterRankListActivity rank = openRankList();
        RecyclerView list = rank.findViewById(R.id.chapter_rank_list_rv);
        // The rank list asks for the section the popup was opened for.
        assertEquals("1", server.received("section/completerank").get(0).get("sectionId"));
        advance(100);
        View first = list.findViewHolderForAdapterPosition(0).itemView;
        // Row one shows its rank, nickname, age with 岁 and progress from the seeded first entry.
        assertEquals("1", ((TextView) first.findViewById(R.id.chapter_rank_list_tv_rank_text)).getText().toString());
        assertEquals("唐糖", ((TextView) first.findViewById(R.id.chapter_rank_list_tv_nickname)).getText().toString());
        assertEquals("6岁", ((TextView) first.findViewById(R.id.chapter_rank_list_tv_old)).getText().toString());
        assertEquals("探索进度 12/12", ((TextView) first.findViewById(R.id.chapter_rank_list_tv_unlock_progress)).getText().toString());
        // The row at position 2 holds the seeded third entry.
        assertEquals("陆远", ((TextView) list.findViewHolderForAdapterPosition(2).itemView
                .findViewById(R.id.chapter_rank_list_tv_nickname)).getText().toString());
        click(rank, R.id.chapter_rank_list_iv_toolbar_return);
        assertTrue(rank.isFinishing());
    }

    /** The groups a property tab lists: each group's tag, then its properties and their values. */
    @SuppressWarnings("unchecked")
    static List<String> shown(RecyclerView list) {
        // Lets a tab switch rebind first; each adapter item is a group list whose first property's
        // first tag names it, so an empty group or tag list would fail here.
        advance(100);
        List<String> shown = new ArrayList<>();
        for (Object o : ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            List<UserPropertiesEntity> group = (List<UserPropertiesEntity>) o;
            StringBuilder b = new StringBuilder(group.get(0).getTags().get(0));
            for (UserPropertiesEntity p : group) {
                b.append(' ').append(p.getPropertyName()).append('=').append(p.getPropertyVal());
            }
            shown.add(b.toString());
        }
        return shown;
    }

    @Test
    public void npcDetailsShowTheTabsAndTheDescriptionOpens() throws Exception {
        ChapterNpcActivity npcs = openNpcs();
        RecyclerView grid = npcs.findViewById(R.id.chapter_npc_rv_role_img);
        // The first grid item is 林母, whose id is 101.
        grid.findViewHolderForAdapterPosition(0).itemView.performClick();
        NpcDetailsActivity details = next(npcs, NpcDetailsActivity.class);
        TextView name = details.findViewById(R.id.nameTextView);
        waitFor(() -> name.getText().length() > 0);
        assertEquals("101", server.received("section/npcinfo").get(0).get("uriId"));
        assertEquals("林母", name.getText().toString());
        assertEquals("女|母亲", ((TextView) details.findViewById(R.id.genderTextView)).getText().toString());
        // Age, ring and sign are joined with bars as the details screen shows them.
        assertEquals("25|第1环|双鱼座", ((TextView) details.findViewById(R.id.ageTextView)).getText().toString());
        RecyclerView list = details.findViewById(R.id.recyclerview);
        assertEquals(Arrays.asList("身体 力量=35", "头脑 智力=60"), shown(list));
        // The talent tab lists other properties; the ability tab brings back the first list.
        click(details, R.id.talentLinearLayout);
        assertEquals(Arrays.asList("身体 体质=18", "形象 容貌=22"), shown(list));
        click(details, R.id.abilityLinearLayout);
        assertEquals(Arrays.asList("身体 力量=35", "头脑 智力=60"), shown(list));

        TextView desc = details.findViewById(R.id.descTextView);
        // The description shows two lines and each click switches between 2 and 10.
        assertEquals(2, desc.getMaxLines());
        click(details, R.id.descTextView);
        assertEquals(10, desc.getMaxLines());
        click(details, R.id.descTextView);
        assertEquals(2, desc.getMaxLines());
        click(details, R.id.createrole_iv_back);
        assertTrue(details.isFinishing());
    }

    private static ChapterNpcDataEntity npc(String name, int like, String birthDay) {
        // Only name, favour and birthday are set, as the sorts below read nothing else.
        ChapterNpcDataEntity npc = new ChapterNpcDataEntity();
        npc.setNameplate(name);
        npc.setNpcLike(like);
        npc.setBirthDay(birthDay);
        return npc;
    }

    private static List<String> sorted(boolean isRise, String key, ChapterNpcDataEntity... npcs) {
        List<String> names = new ArrayList<>();
        // The listener collects the names the proxy hands to setNpcSortDatas; setNpcDatas is left
        // empty, and if the proxy never calls back, the list stays empty.
        ChapterNpcProxy proxy = new ChapterNpcProxy(null);
        proxy.setListener(new ChapterNpcListener() {
            @Override
            public void setNpcDatas(ChapterNpcEntity npcEntity) {
            }

            @Override
            public void setNpcSortDatas(List<ChapterNpcDataEntity> list) {
                for (ChapterNpcDataEntity npc : list) {
                    names.add(npc.getNameplate());
                }
            }
        });
        // A resizable copy of the NPCs is handed to the proxy, as Arrays.asList cannot grow or
        // shrink.
        proxy.sortNpcData(isRise, key, new ArrayList<>(Arrays.asList(npcs)));
        return names;
    }

    @Test
    public void npcSortRules() {
        String like = ChapterNpcFilterPopwindo.CHAPTER_NPC_FILTER_GOODWILL_KEY;
        String old = ChapterNpcFilterPopwindo.CHAPTER_NPC_FILTER_OLD_KEY;
        // b and d share a birthday and b and e a favour, so both sorts have a tie to check.
        ChapterNpcDataEntity a = npc("a", 3, "1990-01-01 08:00:00");
        ChapterNpcDataEntity b = npc("b", 2, "1990-01-01 00:00:00");
        ChapterNpcDataEntity c = npc("c", 1, "1985-06-30 00:00:00");
        ChapterNpcDataEntity d = npc("d", 0, "1990-01-01 00:00:00");
        ChapterNpcDataEntity e = npc("e", 2, "2001-12-31 23:59:59");
        // favour: each step of the insertion moves past every greater (or, descending, smaller) one
        assertEquals(Arrays.asList("d", "c", "b", "e", "a"), sorted(true, like, a, b, c, d, e));
        // Descending from d, c, b, e, a gives a 3, then b and e with 2 in input order, then c, d.
        assertEquals(Arrays.asList("a", "b", "e", "c", "d"), sorted(false, like, d, c, b, e, a));
        // birthday, to the second; the same moment keeps the order
        assertEquals(Arrays.asList("e", "a", "b", "d", "c"), sorted(true, old, a, b, c, d, e));
        // Descending from d, c, b, e, a: c 1985, then d before b as given, then a, then e.
        assertEquals(Arrays.asList("c", "d", "b", "a", "e"), sorted(false, old, d, c, b, e, a));
        // unlocked and an empty list come back as they are
        assertEquals(Arrays.asList("c", "a"), sorted(false, ChapterNpcFilterPopwindo.CHAPTER_NPC_FILTER_UNLOCK_KEY, c, a));
        // No NPCs still calls back, with an empty list.
        assertEquals(new ArrayList<String>(), sorted(true, like));
    }

    @Test
    public void sectionTwoNpcsSortWithTheNamelessOneShownNamelessAndTheDropdownGoesWithTheScreen() throws Exception {
        ChapterMapActivity map = openMap(startToGame());
        tap(map, mask(map, "学堂"));
        // the section popup takes its style's transparent background
        assertEquals(Color.TRANSPARENT, ((ColorDrawable) popup().getBackground()).getColor());
        popup().getContentView().findViewById(R.id.pop_chapter_map_tv_npc).performClick();
        ChapterNpcActivity npcs = next(map, ChapterNpcActivity.class);
        RecyclerView list = npcs.findViewById(R.id.chapter_npc_rv_role_img);
        // Section 学堂 has three NPCs.
        waitFor(() -> names(list).size() == 3);
        advance(100);
        click(npcs, R.id.chapter_npc_ll_toolbar_filter);
        PopupWindow filter = popup();
        View goodwill = filter.getContentView().findViewById(R.id.pop_chapter_npc_filter_goodwill_bg);
        // The first click sorts ascending and the second descending, with time between for the
        // rows to rebind.
        goodwill.performClick();
        advance(100);
        goodwill.performClick();
        advance(100);
        // the nameless one moves to the row that showed 苏晴
        assertEquals(Arrays.asList("", "周先生", "苏晴"), names(list));
        // The nameless NPC's row shows an empty name, not the text its row showed before.
        assertEquals("", ((TextView) list.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.item_tv_chapter_npc_name_text)).getText().toString());
        // leaving with the dropdown open closes it with the screen
        click(npcs, R.id.chapter_npc_toolbar_return);
        // Calling closeActivities here destroys the screen before the check; it also clears the
        // opened list, so the later @After call has nothing left to close.
        closeActivities();
        assertFalse(filter.isShowing());
    }

    @Test
    public void rankRowsScrolledIntoViewShowTheirOwnEntry() throws Exception {
        ChapterRankListActivity rank = openRankList();
        RecyclerView list = rank.findViewById(R.id.chapter_rank_list_rv);
        advance(100);
        // scrolled to the end in steps, the last entry (no nickname, sign, avatar or age) lands in a used row
        for (int i = 0; i < 25; i++) {
            // Twenty-five steps of 40 px scroll 1000 px, reusing rows as they leave the top.
            list.scrollBy(0, 40);
            advance(20);
        }
        // Position 7 is the eighth and last entry, bound into a row that showed an earlier one.
        View last = list.findViewHolderForAdapterPosition(7).itemView;
        assertEquals("", ((TextView) last.findViewById(R.id.chapter_rank_list_tv_nickname)).getText().toString());
        assertEquals("", ((TextView) last.findViewById(R.id.chapter_rank_list_tv_constellation)).getText().toString());
        // A missing age is shown as 0 with 岁, and the missing nickname and sign as empty text, not
        // as the text the row showed before.
        assertEquals("0岁", ((TextView) last.findViewById(R.id.chapter_rank_list_tv_old)).getText().toString());
    }
}
