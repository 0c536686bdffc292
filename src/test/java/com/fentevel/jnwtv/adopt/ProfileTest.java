/*
 * Robolectric tests of the profile screen reached from the game's avatar, and direct checks of the
 * Utils helpers that group role properties into tabs and read a single stored property. The two UI
 * tests edit the fake server's property list for user U100001 in place before startToGame, so the
 * profile built from that server reflects the change. Expected tab rows are built from the values
 * the server holds, not hard-coded, so they keep passing if the seed data changes. The other two
 * tests run without starting the app and only parse JSON into entities.
 */
package com.fentevel.jnwtv.adopt;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fentevel.jnwtv.adopt.controller.eventgame.EventGameActivity;
import com.fentevel.jnwtv.adopt.controller.userinfo.UserInfoActivity;
import com.fentevel.jnwtv.adopt.core.config.setting.impl.AppSetting;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.service.entity.GetSkillsAndLikesEntity;
import com.fentevel.jnwtv.adopt.service.entity.InfoEntity;
import com.fentevel.jnwtv.adopt.service.entity.UserPropertiesEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** J31: the player's profile, from the HUD avatar. */
public class ProfileTest extends AppTest {

    @Test
    @Config(qualifiers = "h1200dp") // the stand-in's panel images leave the tabs' list no room on a small screen
    @SuppressWarnings("unchecked")
    public void avatarOpensTheProfileWithTheRoleAndItsFourTabs() throws Exception {
        // The list is mutated in place, so the entry added below is what the server later returns
        // for this user.
        List<Object> role = (List<Object>) server.users.get("U100001").role.get("properties");
        // 林母 has come to like the player
        Map<String, Object> like = new java.util.LinkedHashMap<>();
        like.put("propertyName", "林母");
        like.put("propertyType", "好感度");
        like.put("propertyDataType", "1");
        like.put("propertyVal", "60");
        role.add(like);
        // Maps each property name to its value after the addition; a name that appeared twice
        // would keep its later value.
        Map<String, Object> rolled = new java.util.HashMap<>();
        for (Object o : role) {
            rolled.put((String) ((Map<String, Object>) o).get("propertyName"), ((Map<String, Object>) o).get("propertyVal"));
        }

        EventGameActivity game = startToGame();
        click(game, R.id.eventgame_iv_avatar_bg);
        UserInfoActivity profile = next(game, UserInfoActivity.class);
        TextView name = profile.findViewById(R.id.nameTextView);
        waitFor(() -> name.getText().length() > 0);
        // Opening the profile must send exactly one skills-and-likes request.
        assertEquals(1, server.received("role/getskillsandlikes").size());
        assertEquals("林小满", name.getText().toString());
        assertEquals("女 | 襁褓之中", ((TextView) profile.findViewById(R.id.genderTextView)).getText().toString());
        assertEquals("0岁 | 1990年05月20日 | 金牛座", ((TextView) profile.findViewById(R.id.ageTextView)).getText().toString());
        assertEquals("1000", ((TextView) profile.findViewById(R.id.moneyTextView)).getText().toString());

        RecyclerView list = profile.findViewById(R.id.recyclerview);
        // The ability tab shows three groups in body, looks, mind order, each listing its
        // properties as name=value.
        List<String> abilityTab = Arrays.asList("身体 力量=" + rolled.get("力量") + " 敏捷=" + rolled.get("敏捷"),
                "形象 气质=" + rolled.get("气质") + " 礼仪=" + rolled.get("礼仪"), "头脑 智力=" + rolled.get("智力") + " 记忆=" + rolled.get("记忆"));
        assertEquals(abilityTab, ChapterTest.shown(list));
        // The tabs share one RecyclerView, so the same list is read again after each click.
        click(profile, R.id.talentLinearLayout);
        assertEquals(Arrays.asList("身体 体质=" + rolled.get("体质"), "形象 容貌=" + rolled.get("容貌"), "头脑 悟性=" + rolled.get("悟性")),
                ChapterTest.shown(list));
        click(profile, R.id.skillLinearLayout);
        List<String> skills = new ArrayList<>();
        // Skill rows are checked through the adapter's data rather than the row views, giving
        // name, level and experience out of the level limit.
        for (Object o : ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData()) {
            GetSkillsAndLikesEntity.SkillEntity skill = (GetSkillsAndLikesEntity.SkillEntity) o;
            skills.add(skill.getSkillName() + " " + skill.getSkillLv() + " " + skill.getSkillExe() + "/" + skill.getLvLimitVal());
        }
        assertEquals(Arrays.asList("书法 1 0/100", "算术 1 0/100"), skills);
        click(profile, R.id.goodFeelingLinearLayout);
        // Gives the likes tab time to bind its rows before they are read from the attached views.
        advance(100);
        List<String> likes = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            if (list.getChildAt(i).findViewById(R.id.nicknameTextView) == null) {
                continue; // the load-more footer
            }
            likes.add(((TextView) list.getChildAt(i).findViewById(R.id.nicknameTextView)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.levelTextView)).getText() + " "
                    + ((TextView) list.getChildAt(i).findViewById(R.id.scheduleTextView)).getText());
        }
        // 林母 leads with 60/100 from the property added above; the other two have no progress.
        assertEquals(Arrays.asList("林母 Lv.1 60/100", "林父 Lv.1 0/100", "周先生 Lv.1 0/100"), likes);
        click(profile, R.id.abilityLinearLayout);
        assertEquals(abilityTab, ChapterTest.shown(list));
    }

    /**
     * The TypeToken carries the element type, which a plain List class would lose to erasure.
     */
    private static List<UserPropertiesEntity> properties(String json) {
        return new Gson().fromJson(json, new TypeToken<List<UserPropertiesEntity>>() {
        }.getType());
    }

    /**
     * Joins each group's names with single spaces, so [[记忆, 智力]] becomes ["记忆 智力"] and the
     * assertions check both grouping and order.
     */
    private static List<String> groups(List<List<UserPropertiesEntity>> groups) {
        List<String> names = new ArrayList<>();
        for (List<UserPropertiesEntity> group : groups) {
            StringBuilder b = new StringBuilder();
            for (UserPropertiesEntity p : group) {
                b.append(b.length() == 0 ? "" : " ").append(p.getPropertyName());
            }
            names.add(b.toString());
        }
        return names;
    }

    @Test
    public void propertyTabsGroupByFirstTagInBodyLooksMindOrder() {
        // Cases: 力量 has two tags and only the first counts; 魅力 with empty tags, 金钱 with none and
        // 金牛座 with an unrelated tag all drop out; the type picks ability or talent.
        List<UserPropertiesEntity> role = properties("["
                + "{propertyName:'记忆',propertyType:'能力',tags:['头脑']},"
                + "{propertyName:'体质',propertyType:'天赋',tags:['身体']},"
                + "{propertyName:'力量',propertyType:'能力',tags:['身体','头脑']},"
                + "{propertyName:'金钱',propertyType:'金钱'},"
                + "{propertyName:'魅力',propertyType:'能力',tags:[]},"
                + "{propertyName:'悟性',propertyType:'天赋',tags:['头脑']},"
                + "{propertyName:'金牛座',propertyType:'星座',tags:['星座']},"
                + "{propertyName:'智力',propertyType:'能力',tags:['头脑']},"
                + "{propertyName:'礼仪',propertyType:'能力',tags:['形象']}]");
        // Groups come out in body, looks, mind order whatever the input order, while names inside
        // a group keep input order (记忆 before 智力).
        List<String> abilities = Arrays.asList("力量", "礼仪", "记忆 智力");
        List<String> talents = Arrays.asList("体质", "悟性");
        assertEquals(abilities, groups(Utils.assemblyArray(role)));
        // Both ability helpers must give the same result, as must both talent helpers below.
        assertEquals(abilities, groups(Utils.userCapacityInfoassemblyCapacityArray(role)));
        assertEquals(talents, groups(Utils.assemblyCapacityArray(role)));
        assertEquals(talents, groups(Utils.userInfoassemblyCapacityArray(role)));
        // A null list yields an empty result rather than an exception.
        assertTrue(Utils.assemblyArray(null).isEmpty());
    }

    @Test
    public void userPropertyReadsTheStoredRole() {
        // The stored role has 姓名 twice and 年龄 without a value.
        AppSetting.saveInfoEntity(new Gson().fromJson("{userRole:{properties:["
                + "{propertyName:'姓名',propertyVal:'林小满'},{propertyName:'年龄'},{propertyName:'姓名',propertyVal:'别名'}]}}",
                InfoEntity.class));
        // The first matching entry wins over the later 别名.
        assertEquals("林小满", Utils.getUserProperty("姓名"));
        // A property with no value, an absent name, and a stored entity with no role all read as
        // an empty string.
        assertEquals("", Utils.getUserProperty("年龄"));
        assertEquals("", Utils.getUserProperty("金钱"));
        AppSetting.saveInfoEntity(new InfoEntity());
        assertEquals("", Utils.getUserProperty("姓名"));
    }

    @Test
    @Config(qualifiers = "h1200dp")
    @SuppressWarnings("unchecked")
    public void scrolledSkillRowsKeepTheAlternatingColours() throws Exception {
        // Thirty extra skills make the list long enough that scrolling recycles row views.
        List<Object> role = (List<Object>) server.users.get("U100001").role.get("properties");
        for (int i = 0; i < 30; i++) {
            Map<String, Object> skill = new java.util.LinkedHashMap<>();
            skill.put("propertyName", "技艺" + i);
            skill.put("propertyType", "技能");
            skill.put("propertyDataType", "1");
            skill.put("propertyVal", "0");
            role.add(skill);
        }
        EventGameActivity game = startToGame();
        click(game, R.id.eventgame_iv_avatar_bg);
        UserInfoActivity profile = next(game, UserInfoActivity.class);
        TextView name = profile.findViewById(R.id.nameTextView);
        waitFor(() -> name.getText().length() > 0);
        // rows at positions 0, 1, 4, 5, ... are coloured and the others plain, also in rows reused by scrolling
        click(profile, R.id.skillLinearLayout);
        RecyclerView list = profile.findViewById(R.id.recyclerview);
        advance(100);
        // Thirty scrolls of 60 px with 20 ms between them move far enough down for reused rows to
        // be rebound.
        for (int i = 0; i < 30; i++) {
            list.scrollBy(0, 60);
            advance(20);
        }
        // Only rows that have the background view are checked, at their adapter positions.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i).findViewById(R.id.linearBackground);
            if (row != null) {
                int position = list.getChildAdapterPosition(list.getChildAt(i));
                // Position 5 gives 5 % 4 = 1, so it must be coloured; position 6 gives 2, so it
                // must have no background.
                assertEquals("row " + position, position % 4 < 2, row.getBackground() != null);
            }
        }
    }
}
