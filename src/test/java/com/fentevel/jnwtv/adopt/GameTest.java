/*
 * Drives the event game screen end to end under Robolectric. Each scenario sets a script step on
 * the user held by `server`, logs in through the login screen, and waits for the game activity's
 * topmost event fragment. It then taps through letters, the player's and NPCs' asides, and single
 * or multiple choice dialogs. Assertions check both what is drawn (HUD text, season colours,
 * spans, bubbles, curtains, the media player) and the requests `server` received, such as answers,
 * NPC unlocks and the lastDialogId sent when a chain ends. Some tests skip the server and feed
 * hand-built InfoEntity JSON straight into the activity's proxy, or call InfoEntityFilter and
 * EventGameProxy directly.
 */
package com.fentevel.jnwtv.adopt;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.support.v4.app.Fragment;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.controller.account.login.LoginActivity;
import com.fentevel.jnwtv.adopt.controller.eventgame.EventGameActivity;
import com.fentevel.jnwtv.adopt.controller.eventgame.EventGameProxy;
import com.fentevel.jnwtv.adopt.controller.eventgame.animation.EventGameAnimationImpl;
import com.fentevel.jnwtv.adopt.controller.eventgame.dialog.MysteryEventDialog;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.LetterAsideFragment;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.LetterAsideMultiSelectFragment;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.LetterAsideSingleSelectFragment;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.MineAsideDialogFragment;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.NPCAsideDialogFragment;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.NPCMultiSelectionDialogFragment;
import com.fentevel.jnwtv.adopt.controller.eventgame.fragment.NPCSingleSelectionDialogFragment;
import com.fentevel.jnwtv.adopt.core.base.controller.fragment.EventFragment;
import com.fentevel.jnwtv.adopt.core.config.manager.media.impl.MediaPlayerManager;
import com.fentevel.jnwtv.adopt.core.config.setting.impl.AppSetting;
import com.fentevel.jnwtv.adopt.core.utils.SharedPreferencesUtils;
import com.fentevel.jnwtv.adopt.core.utils.UiUtils;
import com.fentevel.jnwtv.adopt.core.utils.tools.EventLetterManager;
import com.fentevel.jnwtv.adopt.core.utils.tools.InfoEntityFilter;
import com.fentevel.jnwtv.adopt.core.view.bubble.FakeAddImageView;
import com.fentevel.jnwtv.adopt.core.view.spxedittext.gif.drawable.ProxyDrawable;
import com.fentevel.jnwtv.adopt.core.view.text.PrintTextView;
import com.fentevel.jnwtv.adopt.service.entity.InfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.LoginConfigEntity;
import com.fentevel.jnwtv.adopt.service.entity.SectionSpecialEffectEntity;
import com.google.gson.Gson;
import com.robinhood.ticker.TickerView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The game screen (J10-J16, J24): the role of 13800000000 plays the scripted game of stubs/server/data/game. */
@Config(qualifiers = "w411dp-h891dp")
public class GameTest extends AppTest {

    /**
     * Reassigned by every play call; the tests themselves mostly work with the value play returns.
     */
    private EventGameActivity game;

    /** Logs in with the finished role, the script at step (0 = 01-letter), and waits for its first fragment. */
    private EventGameActivity play(int step) throws Exception {
        // Set before logging in, so the script position is already in place when the game screen
        // asks for its state. The tests here use steps 0 to 6 to start at different points of the
        // script.
        server.users.get("U100001").game.put("step", step);
        LoginActivity login = startToLogin();
        type(login, R.id.login_edt_account, "13800000000");
        type(login, R.id.login_edt_password, "123456");
        click(login, R.id.login_tv_loginbotton);
        // Waits until the login screen has started some activity; next then takes that started
        // activity as the game screen.
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        game = next(login, EventGameActivity.class);
        // The game counts as ready only once some event fragment has a view, so callers can query
        // the top fragment at once.
        waitFor(() -> top(game) != null);
        return game;
    }

    /** The last event fragment added, or null. */
    private static EventFragment top(EventGameActivity game) {
        // Keeps the last match in the manager's list, so a fragment added over an older one wins.
        // Fragments without a view are skipped. If none qualifies the result is null, which the
        // wait in play relies on.
        EventFragment top = null;
        for (Fragment f : game.getSupportFragmentManager().getFragments()) {
            if (f instanceof EventFragment && f.getView() != null) {
                top = (EventFragment) f;
            }
        }
        return top;
    }

    /**
     * Waits until the top fragment has the wanted type and then casts it, so one call both waits
     * for and asserts the next step of the chain. If that type never comes, the failure is
     * whatever waitFor does on timeout.
     */
    private static <T extends EventFragment> T top(EventGameActivity game, Class<T> type) {
        waitFor(() -> type.isInstance(top(game)));
        return type.cast(top(game));
    }

    private static String text(Fragment fragment, int id) {
        return text(fragment.getView(), id);
    }

    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Casts straight to TextView: a missing id gives a NullPointerException and a non-text view a
     * ClassCastException, and either fails the test.
     */
    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static void tap(View view) {
        // performClick returns false when the view has no click listener, so tapping an inert view
        // fails the test instead of silently doing nothing.
        assertTrue(view.performClick());
        // The condition holds at once, so this call matters only for what waitFor does around its
        // check; the assertions that follow a tap rely on seeing the click's effects.
        waitFor(() -> true);
    }

    /** Reads a letter: a tap completes its typing, the next goes on (one does both once the typing has ended). */
    private static void read(LetterAsideFragment letter) {
        tap(letter.getView());
        // The second tap is made only while the view still listens for clicks. A letter that
        // already went on after the first tap is therefore not tapped again, which would fail
        // tap's assertion.
        if (letter.getView().hasOnClickListeners()) {
            tap(letter.getView());
        }
    }

    private static boolean managed(EventGameActivity game, Fragment fragment) {
        // An identity test on the manager's list: false once the fragment has been removed, which
        // is how tests show that a dialog left after going on.
        return game.getSupportFragmentManager().getFragments().contains(fragment);
    }

    /**
     * The news ticker's text. Robolectric's ViewAnimator shadow keeps its own displayed index, so
     * TextSwitcher.setText writes every text into the second child.
     */
    private static String marquee(EventGameActivity game) {
        // Child 1 is read directly because of the shadow behaviour noted above. The cast fails if
        // the view is not a TextSwitcher.
        return ((TextView) ((TextSwitcher) game.findViewById(R.id.eventgame_tv_eventbroadcast)).getChildAt(1)).getText().toString();
    }

    /** The state of the app's one media player. */
    private static ShadowMediaPlayer player() {
        try {
            // The manager keeps its player in a private field, so reflection is used to reach it
            // and get its Robolectric shadow.
            Field field = MediaPlayerManager.class.getDeclaredField("mMediaPlayer");
            field.setAccessible(true);
            return shadowOf((MediaPlayer) field.get(MediaPlayerManager.getInstance()));
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field becomes a test failure, not a checked exception every
            // caller would have to declare.
            throw new AssertionError(e);
        }
    }

    /** A state of event 101 (section 1) on the date, with the given dialogs. */
    private static InfoEntity state(String date, String dialogs) {
        // The JSON uses single quotes, which Gson's lenient reading accepts. Date and dialogs are
        // pasted in raw, so dialogs must be a JSON array literal. For example, state("1996-09-01",
        // "[]") gives event 101 with no dialogs and is used only for its stage date.
        return new Gson().fromJson("{'stage': {'date': '" + date + "'}, 'sectionInfo': {'sectionId': '1'},"
                + " 'eventInfo': {'eventId': '101', 'dialogs': " + dialogs + "}}", InfoEntity.class);
    }

    /** Records the views added to the screen's root from now on: bubbles and curtains. */
    private static List<View> added(EventGameActivity game) {
        // Only views added after this call are recorded, so tests call it right before the action
        // whose views they want to catch.
        List<View> added = new ArrayList<>();
        ((ViewGroup) game.findViewById(R.id.bgFrameLayout)).setOnHierarchyChangeListener(new ViewGroup.OnHierarchyChangeListener() {
            @Override
            public void onChildViewAdded(View parent, View child) {
                added.add(child);
            }

            @Override
            public void onChildViewRemoved(View parent, View child) {
            }
        });
        return added;
    }

    /** Each bubble's text and the name of its picture. */
    private static List<String> bubbles(List<View> added) {
        // Only FakeAddImageView children count; the other added views, such as curtains, are
        // skipped. Each entry joins the title text and the resource entry name of the image, for
        // example "礼仪\n+3 bubble_power_figure".
        List<String> bubbles = new ArrayList<>();
        for (View view : added) {
            if (view instanceof FakeAddImageView) {
                ImageView image = view.findViewById(R.id.image_view);
                // getCreatedFromResId comes from Robolectric's drawable shadow, so the picture is
                // told apart by its resource name rather than by its pixels.
                bubbles.add(text(view, R.id.title) + " " + view.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId()));
            }
        }
        return bubbles;
    }

    @Test
    public void loadShowsTheStateAndTheHud() throws Exception {
        // Step 0 opens at the first letter. The HUD values are compared with the finished role the
        // server serves.
        EventGameActivity game = play(0);
        assertEquals("林小满", text(game, R.id.eventgame_tv_nickname));
        assertEquals("0岁", text(game, R.id.eventgame_tv_age));
        assertEquals("1990", text(game, R.id.eventgame_tv_year));
        assertEquals("￥1000", ((TickerView) game.findViewById(R.id.tickerView)).getText());
        // The action bar starts full.
        assertEquals(100, ((ProgressBar) game.findViewById(R.id.eventgame_pb_action)).getProgress());
        assertNotNull(game.findViewById(R.id.eventgame_iv_sex).getBackground());
        // 1990-12-31 lies in WINTER (12-01 to 03-01); the paper for 1900-2009 is the first one
        TextView year = game.findViewById(R.id.eventgame_tv_year);
        assertEquals(Color.parseColor("#4A6FA5"), year.getCurrentTextColor());
        assertEquals(Color.parseColor("#4A6FA5"), ((ColorDrawable) game.findViewById(R.id.eventgame_v_line).getBackground()).getColor());
        // These two images are waited for rather than asserted at once, as they may be set after
        // the screen first shows.
        waitFor(() -> ((ImageView) game.findViewById(R.id.eventgame_iv_avatar)).getDrawable() != null
                && ((ImageView) game.findViewById(R.id.eventgame_iv_return)).getDrawable() != null);
        LetterAsideFragment letter = top(game, LetterAsideFragment.class);
        TextView aside = letter.getView().findViewById(R.id.letteraside_tv_dialogue);
        // The letter text takes the main colour of the paper chosen for the year. The season test
        // expects the same colour for years up to 2009.
        assertEquals(Color.parseColor("#5B3A29"), aside.getCurrentTextColor());
        // One tap completes the typing, so the whole sentence with the filled-in name can be
        // checked.
        tap(letter.getView());
        // the name filled in for #{val:姓名:#C0505F}, in its colour
        String full = "一九九〇年的最后一天，林家小院里热热闹闹，左邻右舍都来看刚出生不久的林小满。";
        assertTrue(aside.getText().toString(), aside.getText().toString().startsWith(full));
        // Looks for spans over exactly the three characters of the inserted name. A single
        // ForegroundColorSpan shows that the placeholder's colour came through.
        ForegroundColorSpan[] spans = ((Spanned) aside.getText()).getSpans(full.indexOf("林小满"), full.indexOf("林小满") + 3, ForegroundColorSpan.class);
        assertEquals(1, spans.length);
        assertEquals(Color.parseColor("#C0505F"), spans[0].getForegroundColor());
    }

    @Test
    public void newsTickerRotatesTheMarquees() throws Exception {
        EventGameActivity game = play(0);
        // The first marquee is waited for. After that, each 3000 ms advance moves one entry on,
        // and after the third entry it wraps back to the first.
        waitFor(() -> "春日将至，城东的桃花开了。".equals(marquee(game)));
        advance(3000);
        assertEquals("学堂今年多招了二十名学子。", marquee(game));
        advance(3000);
        assertEquals("听说西市新开了一家书铺。", marquee(game));
        advance(3000);
        assertEquals("春日将至，城东的桃花开了。", marquee(game));
        // The rotation reuses the list it fetched, so only one marquees request is made.
        assertEquals(1, server.received("event/marquees").size());
    }

    @Test
    public void dialogChainRunsToItsEnd() throws Exception {
        EventGameActivity game = play(0);
        LetterAsideFragment letter = top(game, LetterAsideFragment.class);
        String full = "一九九〇年的最后一天，林家小院里热热闹闹，左邻右舍都来看刚出生不久的林小满。";
        String typed = text(letter, R.id.letteraside_tv_dialogue);
        // Right after the fragment appears, the text is still being typed, so it is shorter than
        // the full sentence.
        assertTrue(typed, typed.length() < full.length());
        tap(letter.getView());
        TextView aside = letter.getView().findViewById(R.id.letteraside_tv_dialogue);
        assertTrue(aside.getText().toString().startsWith(full));
        // the dialog icon, a GIF, follows the completed text
        waitFor(() -> aside.getText().toString().equals(full + "[c]"));
        // The three characters after the sentence carry the icon's ImageSpan, and they are looked
        // up by that range.
        ImageSpan[] icon = ((Spanned) aside.getText()).getSpans(full.length(), full.length() + 3, ImageSpan.class);
        assertTrue(((ProxyDrawable) icon[0].getDrawable()).needResize());
        // Completing the typing does not go on: the player's aside appears only after the next
        // tap.
        assertFalse(game.getSupportFragmentManager().getFragments().stream().anyMatch(f -> f instanceof MineAsideDialogFragment));
        tap(letter.getView());

        MineAsideDialogFragment mine = top(game, MineAsideDialogFragment.class);
        assertEquals("（咿咿呀呀……）", text(mine, R.id.aside_content));
        assertEquals("林小满", text(mine, R.id.nameplateContent));
        tap(mine.getView());

        NPCAsideDialogFragment npc = top(game, NPCAsideDialogFragment.class);
        assertEquals("母亲 - 林母", text(npc, R.id.npcNameplateContent));
        assertEquals("林小满，娘的乖宝。娘是1965年生的双鱼座，最会疼人了。", text(npc, R.id.aside_content));
        // Showing the NPC line reports an unlock to section/npcunlock, with the event id 101 as
        // uriId.
        waitFor(() -> server.received("section/npcunlock").size() == 1);
        assertEquals("101", server.received("section/npcunlock").get(0).get("uriId"));
        // Going on removes the player's aside, but the letter stays in the manager beneath the NPC
        // line.
        assertFalse(managed(game, mine));
        assertTrue(managed(game, letter));
        tap(npc.getView());

        // Leaving the chain's last line asks for the next state. The second event/info request
        // carries the last dialog id, 1013.
        waitFor(() -> server.received("event/info").size() == 2);
        assertEquals("1013", server.received("event/info").get(1).get("lastDialogId"));
        top(game, LetterAsideSingleSelectFragment.class);
        assertFalse(managed(game, npc));
    }

    @Test
    public void singleChoiceAnswersAndBubblesFlyToTheAvatar() throws Exception {
        EventGameActivity game = play(1);
        LetterAsideSingleSelectFragment letter = top(game, LetterAsideSingleSelectFragment.class);
        tap(letter.getView());
        RecyclerView options = letter.getView().findViewById(R.id.letteraside_rv_single_selcet);
        // The options are bound by the RecyclerView after layout, which is why the test waits for
        // at least two children.
        waitFor(() -> options.getChildCount() >= 2);
        assertEquals("书法+20", text(options.getChildAt(0), R.id.describe));
        // the bubble is added on the tap, and lands on the avatar (Robolectric runs the animation out on idle)
        ViewGroup root = game.findViewById(R.id.bgFrameLayout);
        // performClick is used directly, not tap, so the bubble can be caught before idling lets
        // its animation finish and remove it.
        assertTrue(options.getChildAt(0).findViewById(R.id.title).performClick());
        // At the moment of the click, the bubble is the last child of the root.
        FakeAddImageView bubble = (FakeAddImageView) root.getChildAt(root.getChildCount() - 1);
        assertEquals("书法\n+20", text(bubble, R.id.title));
        // The bubble's removal from the root marks the end of its flight. Its last position is
        // then compared with the avatar's window location to within half a pixel.
        waitFor(() -> root.indexOfChild(bubble) == -1);
        int[] avatar = new int[2];
        game.findViewById(R.id.eventgame_iv_avatar_bg).getLocationInWindow(avatar);
        assertEquals(avatar[0], bubble.getX(), 0.5);
        assertEquals(avatar[1], bubble.getY(), 0.5);
        waitFor(() -> server.received("event/answer").size() == 1);
        Map<String, String> answer = server.received("event/answer").get(0);
        assertEquals("q1021", answer.get("eventDialogQuestionId"));
        assertEquals("o10211", answer.get("optionId"));
        assertEquals("1021", answer.get("eventDialogId"));
        // The answer carries the stage date of the state being answered. After the answer, the
        // next state moves the HUD year to 1993.
        assertEquals("1991-12-31", answer.get("stageDate"));
        top(game, LetterAsideMultiSelectFragment.class);
        assertEquals("1993", text(game, R.id.eventgame_tv_year));
    }

    @Test
    public void multiChoiceTakesExactlyTheRequiredPicks() throws Exception {
        EventGameActivity game = play(2);
        LetterAsideMultiSelectFragment letter = top(game, LetterAsideMultiSelectFragment.class);
        tap(letter.getView());
        RecyclerView options = letter.getView().findViewById(R.id.letteraside_rv_multi_selcet);
        waitFor(() -> options.getChildCount() >= 4);
        TextView confirm = letter.getView().findViewById(R.id.letteraside_tv_multi_select_confirm);
        // The counter shows the picks over the required count, starting at 0/2.
        assertEquals("确定(0/2)", confirm.getText().toString());
        tap(options.getChildAt(0).findViewById(R.id.title));
        // With one pick of two, confirming sends no answer.
        tap(confirm);
        assertEquals(0, server.received("event/answer").size());
        tap(options.getChildAt(1).findViewById(R.id.title));
        // After option 1, option 2 is tapped while two are already picked, and it is not counted.
        // The counter stays at 2/2 and the answer holds only the ids of options 0 and 1.
        tap(options.getChildAt(2).findViewById(R.id.title));
        assertEquals("确定(2/2)", confirm.getText().toString());
        // The content line lists the effects of the current picks.
        assertEquals("敏捷+3 智力+3", text(letter, R.id.letteraside_tv_multi_select_content));
        tap(confirm);
        waitFor(() -> server.received("event/answer").size() == 1);
        assertEquals("o10311,o10312", server.received("event/answer").get(0).get("optionId"));
        assertEquals("q1031", server.received("event/answer").get(0).get("eventDialogQuestionId"));
        top(game, NPCSingleSelectionDialogFragment.class);
    }

    @Test
    public void mysteryEventListsItsConditionsAndStartsTheMagicCircle() throws Exception {
        EventGameActivity game = play(5);
        NPCAsideDialogFragment npc = top(game, NPCAsideDialogFragment.class);
        View role = npc.getView().findViewById(R.id.roleNpcIcon);
        // The role stays hidden while the mystery dialog is shown.
        assertEquals(View.INVISIBLE, role.getVisibility());
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof MysteryEventDialog);
        assertTrue(dialog.isShowing());
        RecyclerView conditions = dialog.findViewById(R.id.mystety_event_rv_content);
        // The dialog lists three conditions once its list has laid out.
        waitFor(() -> conditions.getChildCount() == 3);
        assertEquals("年满五岁", ((TextView) conditions.getChildAt(0)).getText().toString());
        tap(dialog.findViewById(R.id.mystery_event_v_start));
        // Starting closes the dialog. The frame animation then shows on the NPC's carrier image.
        assertFalse(dialog.isShowing());

        ImageView carrier = npc.getView().findViewById(R.id.npc_aside_dialog_iv_anim);
        waitFor(() -> carrier.getBackground() instanceof AnimationDrawable);
        assertTrue(((AnimationDrawable) carrier.getBackground()).isRunning());
        assertEquals(3, ((AnimationDrawable) carrier.getBackground()).getNumberOfFrames());
        // circle, fall and slide in; then the line can be tapped on
        advance(3000);
        // After 3000 ms the bottom layout and the role are shown, and the line then goes on with a
        // tap.
        assertEquals(View.VISIBLE, npc.getView().findViewById(R.id.npc_aside_dialog_iv_bottom_layout).getVisibility());
        assertEquals(View.VISIBLE, role.getVisibility());
        tap(npc.getView());
        top(game, LetterAsideFragment.class);
    }

    @Test
    public void sceneChangePlaysItsEffectTheSectionCurtainAndTheMusic() throws Exception {
        // the last event of section 1 (its mystery dialog already seen), with effect code 4
        AppSetting.saveMysteryEventId("106");
        // Step 5 opens at the NPC line of event 106. Because its mystery id was saved above, no
        // mystery dialog stops the chain here.
        EventGameActivity game = play(5);
        String volume = EventLetterManager.getDomainName() + "audio/volume1.wav";
        String school = EventLetterManager.getDomainName() + "audio/school.wav";
        // Each track gets a 60000 ms media info, so Robolectric's player can open both sources
        // when the game asks for them.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(volume), new ShadowMediaPlayer.MediaInfo(60000, 0));
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(school), new ShadowMediaPlayer.MediaInfo(60000, 0));
        tap(top(game, NPCAsideDialogFragment.class).getView());
        LetterAsideFragment aside = top(game, LetterAsideFragment.class);
        // Recording starts just before the last letter is read, so only the effect's and the
        // curtain's views are caught.
        List<View> added = added(game);
        read(aside);
        waitFor(() -> server.received("event/info").size() == 2);

        // code 4 covers the screen, then the section's curtain falls and its closing text is typed on it
        waitFor(() -> added.size() == 3);
        // An exact class comparison: the first two are plain View instances. The third is the
        // curtain's scroll view, whose first grandchild is the print view.
        assertEquals(View.class, added.get(0).getClass());
        assertEquals(View.class, added.get(1).getClass());
        PrintTextView curtain = (PrintTextView) ((ViewGroup) ((NestedScrollView) added.get(2)).getChildAt(0)).getChildAt(0);
        // The effect starts the first track, volume1.
        waitFor(() -> player().getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(volume), player().getDataSource());
        View cover = added.get(1);
        // The first tap on the cover completes the curtain's typing. The stage placeholder is
        // filled with the role's birth date.
        tap(cover);
        assertEquals("——第一卷　襁褓　完——\n1990年5月20日出生的林小满，就要去学堂了。", curtain.getText().toString());
        // While the curtain is up, the top fragment is still dialog 1062.
        assertEquals("1062", top(game).getDialogId());
        // The second tap removes the cover. Section 2 then starts at dialog 1071 and switches the
        // music to the school track.
        tap(cover);
        assertEquals(null, cover.getParent());
        assertEquals("1071", top(game, LetterAsideFragment.class).getDialogId());
        waitFor(() -> player().getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(school), player().getDataSource());
    }

    @Test
    public void returnIconFinishesAndBackGoesHome() throws Exception {
        EventGameActivity game = play(0);
        // Back is consumed: it starts the home screen with an ACTION_MAIN intent and does not
        // finish the game.
        assertTrue(game.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        Intent home = shadowOf(game).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(game.isFinishing());
        // The return icon, by contrast, finishes the activity.
        tap(game.findViewById(R.id.eventgame_iv_return));
        assertTrue(game.isFinishing());
    }

    @Test
    public void placeholdersAreFilledFromTheRoleAndTheNpc() {
        InfoEntity info = new Gson().fromJson("{'userRole': {'properties': ["
                + "{'propertyName': '姓名', 'propertyVal': '林小满'}, {'propertyName': '出生年月日', 'propertyVal': '1990-05-20'},"
                + "{'propertyName': '智力', 'propertyVal': '7', 'tags': ['头脑']}, {'propertyName': '记忆', 'propertyVal': '3', 'tags': ['头脑']}]},"
                + " 'sectionInfo': {'sectionspecialEffect': {'code': '11', 'content': '#{stage:yyyy年M月d日}出生的#{val:姓名:#C0505F}'}},"
                + " 'eventInfo': {'dialogs': [{'dialogContent': '#{key-val:智力}，#{tag:头脑}；#{npc-val:姓名:#3F8F4F}生于#{npc-stage:M月}，"
                + "#{npc-key-val:星座}，#{npc-tag:长辈}；#{foo:bar}#{val}。', 'npcProperties': ["
                + "{'propertyName': '姓名', 'propertyVal': '林母'}, {'propertyName': '出生年月日', 'propertyVal': '1965-03-12'},"
                + "{'propertyName': '星座', 'propertyVal': '双鱼座', 'tags': ['长辈']}]}]}}", InfoEntity.class);
        // filter rewrites the entity's contents in place and stores coloured copies, looked up
        // later through getSpannableContent.
        InfoEntityFilter.filter(info);
        String section = info.getSectionInfo().getSectionspecialEffect().getContent();
        // The stage pattern yyyy年M月d日 is applied to the role's birth date 1990-05-20, giving
        // 1990年5月20日. The val placeholder gives the name without its colour code.
        assertEquals("1990年5月20日出生的林小满", section);
        String dialog = info.getEventInfo().getDialogs().get(0).getDialogContent();
        // Traced: key-val:智力 becomes "[智力]为7", and tag:头脑 joins the names of the role's properties
        // tagged 头脑, "智力,记忆". npc-stage:M月 formats 1965-03-12 as "3月", npc-tag:长辈 gives "星座", and
        // the unknown #{foo:bar} and the bare #{val} both drop out.
        assertEquals("[智力]为7，智力,记忆；林母生于3月，[星座]为双鱼座，星座；。", dialog);
        // the coloured copies the print view shows
        ForegroundColorSpan[] name = InfoEntityFilter.getSpannableContent().get(section).getSpans(0, section.length(), ForegroundColorSpan.class);
        assertEquals(1, name.length);
        assertEquals(section.indexOf("林小满"), InfoEntityFilter.getSpannableContent().get(section).getSpanStart(name[0]));
        // Only the NPC's name placeholder gave a colour, so the dialog's copy holds a single span
        // in #3F8F4F.
        ForegroundColorSpan[] npc = InfoEntityFilter.getSpannableContent().get(dialog).getSpans(0, dialog.length(), ForegroundColorSpan.class);
        assertEquals(1, npc.length);
        assertEquals(Color.parseColor("#3F8F4F"), npc[0].getForegroundColor());
    }

    @Test
    public void chainFollowsPreEventDialogIdAndAsksForMoreAtItsEnd() throws Exception {
        EventGameActivity game = play(0);
        // The dialogs are listed out of order. The chain is rebuilt from preEventDialogId,
        // starting at the one whose predecessor is empty: a, then b, then c. The ASIDE type yields
        // a letter and PLAYER the player's aside.
        InfoEntity info = state("1990-12-31", "[{'eventDialogId': 'c', 'preEventDialogId': 'b', 'dialogType': 'ASIDE', 'dialogContent': '三'},"
                + " {'eventDialogId': 'a', 'preEventDialogId': '', 'dialogType': 'ASIDE', 'dialogContent': '一'},"
                + " {'eventDialogId': 'b', 'preEventDialogId': 'a', 'dialogType': 'PLAYER', 'dialogContent': '二'}]");
        // A null last id starts the chain at its head.
        game.getProxy().handleNextFragmentProxy(info, null);
        assertEquals("a", top(game, LetterAsideFragment.class).getDialogId());
        game.getProxy().handleNextFragmentProxy(info, "a");
        assertEquals("b", top(game, MineAsideDialogFragment.class).getDialogId());
        game.getProxy().handleNextFragmentProxy(info, "b");
        assertEquals("c", top(game, LetterAsideFragment.class).getDialogId());
        // a recorded history dialog resumes the chain there
        info.getEventInfo().setHisDialogId("b");
        // With a null last id, the history id b is shown instead of the head.
        game.getProxy().handleNextFragmentProxy(info, null);
        assertEquals("b", top(game, MineAsideDialogFragment.class).getDialogId());
        // c has no successor, so going on from it sends event/info with lastDialogId c. The
        // server's reply starts at dialog 1011.
        game.getProxy().handleNextFragmentProxy(info, "c");
        waitFor(() -> server.received("event/info").size() == 2);
        assertEquals("c", server.received("event/info").get(1).get("lastDialogId"));
        assertEquals("1011", top(game, LetterAsideFragment.class).getDialogId());
    }

    @Test
    public void optionLayoutFollowsTheOptions() throws Exception {
        // the NPC's options: one long, so a row each; results hidden
        EventGameActivity game = play(3);
        NPCSingleSelectionDialogFragment npc = top(game, NPCSingleSelectionDialogFragment.class);
        RecyclerView answers = npc.getView().findViewById(R.id.recyclerview);
        waitFor(() -> answers.getChildCount() >= 2);
        // NPC options, one of them long, use a layout other than a grid.
        assertFalse(answers.getLayoutManager() instanceof GridLayoutManager);
        // The result line of each option is hidden because this question does not show option
        // results.
        assertEquals(View.GONE, answers.getChildAt(0).findViewById(R.id.describe).getVisibility());
        List<View> added = added(game);
        tap(answers.getChildAt(0).findViewById(R.id.title));
        // One answer gives two bubbles, each with its own picture: one for the ability 礼仪 and one
        // for the NPC 林父.
        assertEquals(Arrays.asList("礼仪\n+3 bubble_power_figure", "林父\n+5 bubble_like_up"), bubbles(added));
        waitFor(() -> server.received("event/answer").size() == 1);
        assertEquals("o10411", server.received("event/answer").get(0).get("optionId"));
        assertEquals("1041", server.received("event/answer").get(0).get("eventDialogId"));
        top(game, NPCMultiSelectionDialogFragment.class);

        // a letter's options: two short ones share a row; three, or a long one, take a row each
        String option = "{'optionId': 'o%d', 'optionContent': '%s', 'isShow': '%s', 'optionEffects': [{'id': '智力', 'opt': '+', 'v': '1'}]}";
        String[][] cases = {{"甲", "乙"}, {"甲", "乙", "丙"}, {"甲", "一个很长很长的选项"}};
        for (String[] contents : cases) {
            StringBuilder options = new StringBuilder();
            for (int i = 0; i < contents.length; i++) {
                // The option at index 1 is always hidden; every other option is shown.
                options.append(i > 0 ? "," : "").append(String.format(option, i, contents[i], i == 1 ? "HIDE" : "SHOW"));
            }
            // The dialog id joins the option count and the second option's length (q21, q31, q29),
            // so each case is a new dialog.
            InfoEntity info = state("1990-12-31", "[{'eventDialogId': 'q" + contents.length + contents[1].length() + "', 'dialogType': 'ASIDE', 'dialogContent': '选一个',"
                    + " 'questionInfo': {'eventDialogQuestionId': 'q', 'questionType': 'SINGLE', 'showOptionRst': 'SHOW', 'options': [" + options + "]}}]");
            game.getProxy().handleNextFragmentProxy(info, null);
            LetterAsideSingleSelectFragment letter = top(game, LetterAsideSingleSelectFragment.class);
            RecyclerView list = letter.getView().findViewById(R.id.letteraside_rv_single_selcet);
            waitFor(() -> list.getChildCount() >= contents.length);
            // A grid is expected only for exactly two options whose second is at most six
            // characters. The first case (length 1) is a grid; the three-option case and the
            // nine-character case are not.
            boolean grid = contents.length == 2 && contents[1].length() <= 6;
            assertEquals(grid, list.getLayoutManager() instanceof GridLayoutManager);
            // The hidden option's item is GONE but still counts as a child.
            assertEquals(View.GONE, list.getChildAt(1).getVisibility());
            assertEquals(View.VISIBLE, list.getChildAt(0).getVisibility());
            // showOptionRst SHOW puts the effect text under each visible option.
            assertEquals("智力+1", text(list.getChildAt(0), R.id.describe));
        }
        // a lone hidden option is answered by a tap on the page
        InfoEntity lone = state("1990-12-31", "[{'eventDialogId': 'h', 'dialogType': 'ASIDE', 'dialogContent': '走吧',"
                + " 'questionInfo': {'eventDialogQuestionId': 'qh', 'questionType': 'SINGLE', 'options': [{'optionId': 'oh', 'isShow': 'HIDE'}]}}]");
        game.getProxy().handleNextFragmentProxy(lone, null);
        LetterAsideSingleSelectFragment letter = top(game, LetterAsideSingleSelectFragment.class);
        // typed to its end: the dialog icon follows the text
        waitFor(() -> text(letter, R.id.letteraside_tv_dialogue_single_select).equals("走吧[c]"));
        // The only answer so far is the NPC's one above. Reaching the end of the typing does not
        // answer the hidden option.
        assertEquals(1, server.received("event/answer").size());
        // A tap on the page then answers with the lone hidden option, oh.
        tap(letter.getView());
        waitFor(() -> server.received("event/answer").size() == 2);
        assertEquals("oh", server.received("event/answer").get(1).get("optionId"));
        top(game, NPCMultiSelectionDialogFragment.class);
    }

    @Test
    public void npcMultiChoiceCountsPicksAndSumsTheirEffects() throws Exception {
        EventGameActivity game = play(4);
        NPCMultiSelectionDialogFragment npc = top(game, NPCMultiSelectionDialogFragment.class);
        RecyclerView options = npc.getView().findViewById(R.id.recyclerview);
        waitFor(() -> options.getChildCount() >= 4);
        TextView sure = npc.getView().findViewById(R.id.sureButton);
        assertEquals("确定(0/2)", sure.getText().toString());
        for (int i = 0; i < 3; i++) {
            // The third tap comes when two are already picked, so it is not counted.
            tap(options.getChildAt(i).findViewById(R.id.title));
        }
        assertEquals("确定(2/2)", sure.getText().toString());
        assertEquals("王婶+4 气质+1", text(npc, R.id.desc_text));
        // Tapping a picked option again unpicks it and lowers the count to 1/2.
        tap(options.getChildAt(0).findViewById(R.id.title));
        assertEquals("确定(1/2)", sure.getText().toString());
        tap(sure);
        // Below the required count, confirm sends nothing.
        assertEquals(0, server.received("event/answer").size());
        tap(options.getChildAt(2).findViewById(R.id.title));
        // The effect line is rebuilt from the current picks, options 1 and 2.
        assertEquals("王婶+2 气质+1 金钱+100", text(npc, R.id.desc_text));
        // once answered, each effect with a bubble kind flies from the button
        List<View> added = added(game);
        tap(sure);
        waitFor(() -> server.received("event/answer").size() == 1);
        // The answer holds the ids of options 1 and 2, joined by a comma.
        assertEquals("o10512,o10513", server.received("event/answer").get(0).get("optionId"));
        waitFor(() -> bubbles(added).size() == 3);
        // the ability's picture is its tag's (气质: 形象)
        assertEquals(Arrays.asList("王婶\n+2 bubble_like_up", "气质\n+1 bubble_power_figure", "金钱\n+100 bubble_money"), bubbles(added));
    }

    @Test
    public void seasonIsChosenFromTheSeasonDates() throws Exception {
        EventGameActivity game = play(0);
        // Each case pairs a date with its expected colour. 03-01, 06-01, 09-01 and 12-01 each
        // start a new colour, while 01-31, 05-31 and 11-30 still keep the colour of the season
        // before.
        String[][] cases = {{"1990-12-31", "#4A6FA5"}, {"1995-01-31", "#4A6FA5"}, {"1996-03-01", "#3F8F4F"}, {"1994-05-31", "#3F8F4F"},
                {"1994-06-01", "#D9822B"}, {"1996-09-01", "#B5651D"}, {"1996-11-30", "#B5651D"}, {"1996-12-01", "#4A6FA5"}};
        for (String[] c : cases) {
            TextView season = new TextView(game);
            // A new proxy per case, so none keeps the season of the last one. null is passed for
            // the views this test does not check.
            new EventGameProxy(game).setLetterThemView(state(c[0], "[]"), season, null, new View(game), null, null, null, null, null);
            assertEquals(c[0], Color.parseColor(c[1]), season.getCurrentTextColor());
        }
        // the views are restyled only when the season changes
        EventGameProxy proxy = new EventGameProxy(game);
        TextView season = new TextView(game);
        proxy.setLetterThemView(state("1996-09-01", "[]"), season, null, new View(game), null, null, null, null, null);
        // BLACK is a marker. 1996-10-01 lies in the same season as 09-01, so the second call must
        // leave it alone.
        season.setTextColor(Color.BLACK);
        proxy.setLetterThemView(state("1996-10-01", "[]"), season, null, new View(game), null, null, null, null, null);
        assertEquals(Color.BLACK, season.getCurrentTextColor());
        // December starts another season, so the view is restyled.
        proxy.setLetterThemView(state("1996-12-01", "[]"), season, null, new View(game), null, null, null, null, null);
        assertEquals(Color.parseColor("#4A6FA5"), season.getCurrentTextColor());
        // and the letter paper follows the year
        proxy.updateEventLetter(state("2010-07-01", "[]"));
        // A 2010 date takes the next paper, with its own main text colour; 2009 still takes the
        // first.
        assertEquals("#2F3E55", EventLetterManager.getData().getMainTextColor());
        proxy.updateEventLetter(state("2009-07-01", "[]"));
        assertEquals("#5B3A29", EventLetterManager.getData().getMainTextColor());
    }

    @Test
    public void npcMultiChoiceWithoutItsNumberIsAnsweredWithNone() throws Exception {
        EventGameActivity game = play(0);
        // The MULTIPLE question gives no required count. Confirming with no picks then sends an
        // empty optionId.
        game.getProxy().handleNextFragmentProxy(state("1990-12-31", "[{'eventDialogId': 'm', 'dialogType': 'NPC', 'dialogContent': '挑吧',"
                + " 'roleName': '王婶', 'questionInfo': {'eventDialogQuestionId': 'qm', 'questionType': 'MULTIPLE', 'options': [{'optionId': 'om'}]}}]"), null);
        NPCMultiSelectionDialogFragment npc = top(game, NPCMultiSelectionDialogFragment.class);
        tap(npc.getView().findViewById(R.id.sureButton));
        waitFor(() -> server.received("event/answer").size() == 1);
        assertEquals("", server.received("event/answer").get(0).get("optionId"));
    }

    /** J10: without the role, or without the dialog's NPC properties, their placeholders are filled with nothing. */
    @Test
    public void placeholdersWithoutTheRoleOrTheNpcPropertiesAreLeftEmpty() {
        // With no role at all, the val, key-val and tag placeholders all become empty.
        InfoEntity info = new Gson().fromJson("{'eventInfo': {'dialogs': [{'dialogContent': '#{val:姓名}#{key-val:智力}#{tag:头脑}来了'}]}}", InfoEntity.class);
        InfoEntityFilter.filter(info);
        assertEquals("来了", info.getEventInfo().getDialogs().get(0).getDialogContent());
        // A role with no properties, and a dialog with no npcProperties: each npc placeholder
        // becomes empty.
        info = new Gson().fromJson("{'userRole': {'properties': []}, 'eventInfo': {'dialogs': [{'dialogContent':"
                + " '#{npc-val:姓名}#{npc-key-val:星座}#{npc-tag:长辈}来了'}]}}", InfoEntity.class);
        InfoEntityFilter.filter(info);
        assertEquals("来了", info.getEventInfo().getDialogs().get(0).getDialogContent());
    }

    /** J16: music that failed to start plays when the next dialog asks for it again. */
    @Test
    public void musicThatFailedToStartPlaysOnTheNextDialog() throws Exception {
        // no music left from an earlier test
        MediaPlayerManager.getInstance().stop();
        // 07-scene: each dialog plays the event's music, which the player can't open at first
        EventGameActivity game = play(6);
        LetterAsideFragment aside = top(game, LetterAsideFragment.class);
        String school = EventLetterManager.getDomainName() + "audio/school.wav";
        // The track is registered only after the first dialog has tried to play it, so that first
        // attempt fails. Reading on makes the NPC line ask for it again.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(school), new ShadowMediaPlayer.MediaInfo(60000, 0));
        read(aside);
        top(game, NPCAsideDialogFragment.class);
        waitFor(() -> player().getState() == ShadowMediaPlayer.State.STARTED);
        assertEquals(DataSource.toDataSource(school), player().getDataSource());
    }

    @Test
    public void aTappedDialogLeavesAtOnce() throws Exception {
        EventGameActivity game = play(0);
        read(top(game, LetterAsideFragment.class));
        tap(top(game, MineAsideDialogFragment.class).getView());
        NPCAsideDialogFragment npc = top(game, NPCAsideDialogFragment.class);
        // the chain's last line goes on the tap, while the next state is still on its way
        assertTrue(npc.getView().performClick());
        // The NPC line is gone from the manager right after the click, without idling and before
        // the next state has been served.
        assertFalse(managed(game, npc));
        waitFor(() -> server.received("event/info").size() == 2);
        top(game, LetterAsideSingleSelectFragment.class);
    }

    @Test
    public void seasonCrossingTheYearEndKeepsTheDaysOfItsEndMonth() throws Exception {
        EventGameActivity game = play(0);
        // winter runs to 03-15, spring from then on
        LoginConfigEntity config = SharedPreferencesUtils.getLoginConfigEntity();
        // Entry 0's start and entry 3's end move together so the two ranges stay adjacent at
        // 03-15.
        config.getSeasonDates().get(0).setStartDate("03-15");
        config.getSeasonDates().get(3).setEndDate("03-15");
        // The changed dates are saved into the login config so the new proxies below read them.
        SharedPreferencesUtils.setLoginconfigEntity(config);
        // 03-10 is still winter. 03-15 already gives the next colour, so the end date itself
        // belongs to the following season.
        String[][] cases = {{"1996-03-10", "#4A6FA5"}, {"1996-03-15", "#3F8F4F"}};
        for (String[] c : cases) {
            TextView season = new TextView(game);
            new EventGameProxy(game).setLetterThemView(state(c[0], "[]"), season, null, new View(game), null, null, null, null, null);
            assertEquals(c[0], Color.parseColor(c[1]), season.getCurrentTextColor());
        }
    }

    /** J16: a section curtain whose effect gives no size or position shows its text over the whole screen. */
    @Test
    public void sectionCurtainWithoutSizeOrPosition() throws Exception {
        EventGameActivity game = play(0);
        List<View> added = added(game);
        boolean[] ended = {false};
        // An empty heightProportion leaves the curtain with no size or position of its own.
        EventGameAnimationImpl.getInstance().curtainActivityAndPrintTextAnimation(new Gson().fromJson("{'code': '11', 'content': '完',"
                + " 'heightProportion': ''}", SectionSpecialEffectEntity.class), new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ended[0] = true;
            }
        });
        // Two views are added: the cover first, then the curtain's scroll view.
        waitFor(() -> added.size() == 2);
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, added.get(1).getLayoutParams().height);
        // The first tap on the cover completes the typing; the second ends the curtain and calls
        // the listener's onAnimationEnd.
        tap(added.get(0));
        assertEquals("完", ((TextView) ((ViewGroup) ((NestedScrollView) added.get(1)).getChildAt(0)).getChildAt(0)).getText().toString());
        tap(added.get(0));
        assertTrue(ended[0]);
    }

    @Test
    public void mysteryCarrierLandsAboveTheRole() throws Exception {
        EventGameActivity game = play(5);
        NPCAsideDialogFragment npc = top(game, NPCAsideDialogFragment.class);
        // the line's paper is in place (its body's picture sets its height), as a user sees it
        waitFor(() -> npc.getView().findViewById(R.id.npcDialogBody).getBackground() != null);
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.mystery_event_v_start));
        // 3000 ms lets the circle, the fall and the slide run out.
        advance(3000);
        // the fall ends 135dp above the role's place, the slide at its x
        int[] role = new int[2];
        int[] carrier = new int[2];
        npc.getView().findViewById(R.id.roleNpcIcon).getLocationInWindow(role);
        npc.getView().findViewById(R.id.npc_aside_dialog_iv_anim).getLocationInWindow(carrier);
        assertEquals(role[0], carrier[0]);
        // dp2px converts 135dp into pixels for this test's screen configuration, so the check
        // follows the device density.
        assertEquals(role[1] - UiUtils.dp2px(game, 135), carrier[1]);
    }
}
