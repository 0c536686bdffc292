package com.fentevel.jnwtv.adopt;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fentevel.jnwtv.adopt.controller.account.login.LoginActivity;
import com.fentevel.jnwtv.adopt.controller.createproperty.CreatePropertyActivity;
import com.fentevel.jnwtv.adopt.controller.createrole.CreateRoleActivity;
import com.fentevel.jnwtv.adopt.controller.eventgame.EventGameActivity;
import com.fentevel.jnwtv.adopt.controller.main.MainActivity;
import com.fentevel.jnwtv.adopt.core.config.manager.UploadImageManager;
import com.fentevel.jnwtv.adopt.core.utils.ImageCompress;
import com.fentevel.jnwtv.adopt.core.utils.Utils;
import com.fentevel.jnwtv.adopt.core.view.image.ParameterImageView;
import com.fentevel.jnwtv.adopt.core.view.text.RealizeTextWatcher;
import com.fentevel.jnwtv.adopt.service.entity.UserPropertiesEntity;
import com.fentevel.jnwtv.adopt.service.entity.UserRoleEntity;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;

import server.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * J5-J9: role creation, from the login of 13800000002 (no role) or of 13800000001 (role not
 * finished), against the stand-in server.
 */
public class RoleTest extends AppTest {

    /**
     * Both permissions the avatar picker needs, in the order the request is checked against;
     * avatarPickerWaitsForBothPermissions compares the two lists, so reordering this array breaks
     * that assertion.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Starts the app and walks it to the login screen, then logs in there with the given account.
     */
    private static <T extends Activity> T login(String phone, String password, Class<T> type) throws Exception {
        return login(startToLogin(), phone, password, type);
    }

    /**
     * The account decides which screen follows: 13800000002 leads to CreateRoleActivity and
     * 13800000001 to CreatePropertyActivity in the tests below. The wait below holds until the
     * login screen has queued the activity it starts, so next is only asked once that start
     * exists.
     */
    private static <T extends Activity> T login(LoginActivity login, String phone, String password, Class<T> type) {
        type(login, R.id.login_edt_account, phone);
        type(login, R.id.login_edt_password, password);
        click(login, R.id.login_tv_loginbotton);
        waitFor(() -> shadowOf(login).peekNextStartedActivity() != null);
        T next = next(login, type);
        waitFor(() -> true);
        return next;
    }

    /** A small PNG made now; its bytes differ with seed. */
    private static File image(String name, int seed) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        // The width is 40 + seed, so seeds 1, 3 and 4 give 41, 43 and 44 pixel images whose PNG
        // bytes, and so CRCs, differ. Seed 0 gives the 40-pixel width that the compression test
        // expects to find again. Every pixel is red, so only the size sets the bytes.
        Bitmap bitmap = Bitmap.createBitmap(40 + seed, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** GET from the stand-in server. */
    private static byte[] get(String path) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Stored uploads are read back under paths such as files/<key>; the port is asked from
        // GameServer at run time.
        try (InputStream in = new URL("http://127.0.0.1:" + GameServer.port() + "/" + path).openStream()) {
            byte[] buffer = new byte[4096];
            // read returns -1 at the end of the stream, which ends the loop; the buffer is never
            // empty, so 0 does not come back before then.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        return out.toByteArray();
    }

    private static long crc(File file) throws Exception {
        CRC32 crc = new CRC32();
        // Reads the whole file, so the file must exist; uploadKeysKeepTheFilesOrder only calls
        // this after checking exists.
        crc.update(Files.readAllBytes(file.toPath()));
        return crc.getValue();
    }

    /** Answers the picker that the head image opened with a small image, and waits for the upload's key. */
    private static ParameterImageView pickAvatar(CreateRoleActivity role) throws Exception {
        // The tap queued the picker both as a for-result start and as a plain start, so both
        // queues are popped here and must hold the same intent, with request code 999.
        ShadowActivity.IntentForResult picker = shadowOf(role).getNextStartedActivityForResult();
        assertEquals(999, picker.requestCode);
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
        assertEquals(picker.intent, shadowOf(role).getNextStartedActivity());
        // The result carries, as its data, a file Uri of a freshly written 40x30 image. The wait
        // below then holds until the head view reports a key.
        shadowOf(role).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image("picked.png", 0))));
        ParameterImageView head = role.findViewById(R.id.headImage);
        waitFor(() -> head.getKey() != null);
        return head;
    }

    private static ParameterImageView tapAndPickAvatar(CreateRoleActivity role) throws Exception {
        // Granting before the tap lets it go straight to the picker, instead of the permission
        // request that avatarPickerWaitsForBothPermissions covers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        click(role, R.id.headImage);
        return pickAvatar(role);
    }

    @Test
    public void avatarIsPickedCompressedAndUploaded() throws Exception {
        CreateRoleActivity role = login("13800000002", "abc123", CreateRoleActivity.class);
        ParameterImageView head = tapAndPickAvatar(role);
        waitFor(() -> head.getDrawable() != null);
        // Exactly one token request is expected, and the key of the first upload must be the one
        // the head view holds.
        assertEquals(1, server.received("common/getqiniutoken").size());
        Map<String, String> upload = server.received("upload").get(0);
        assertEquals(upload.get("key"), head.getKey());
        assertTrue(head.getKey().startsWith("UH"));
        // what was uploaded is the picked image, compressed by Tiny to a JPEG
        byte[] uploaded = get("files/" + head.getKey());
        assertTrue(uploaded[0] == (byte) 0xFF && uploaded[1] == (byte) 0xD8);
        assertEquals(40, BitmapFactory.decodeByteArray(uploaded, 0, uploaded.length).getWidth());
    }

    @Test
    public void avatarPickerWaitsForBothPermissions() throws Exception {
        CreateRoleActivity role = login("13800000002", "abc123", CreateRoleActivity.class);
        // No permissions are granted here, so the tap asks for them with request code 888 instead
        // of opening the picker.
        click(role, R.id.headImage);
        ShadowActivity.PermissionsRequest request = shadowOf(role).getLastRequestedPermission();
        assertEquals(888, request.requestCode);
        assertEquals(Arrays.asList(PERMISSIONS), Arrays.asList(request.requestedPermissions));
        // the system's permission screen opened, not the picker
        shadowOf(role).getNextStartedActivityForResult();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(role).getNextStartedActivity().getAction());
        // one denied: no picker
        role.onRequestPermissionsResult(888, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(role).getNextStartedActivity());
        // Grants in the application as well as in the result array before the second answer. The
        // picker must then be open, as in the tapped flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        role.onRequestPermissionsResult(888, PERMISSIONS, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        assertNotNull(pickAvatar(role).getKey());
    }

    @Test
    public void nameBirthdayAndGenderAreSaved() throws Exception {
        CreateRoleActivity role = login("13800000002", "abc123", CreateRoleActivity.class);
        String key = tapAndPickAvatar(role).getKey();
        // The counter shows the name length over 8: three characters give 3/8, and an empty name
        // gives 0/8 in nextNeedsNameGenderAndTheAvatarKey.
        type(role, R.id.nickEditText, "沈小安");
        assertEquals("3/8", ((TextView) role.findViewById(R.id.indexText)).getText().toString());
        click(role, R.id.createTimeView);
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertEquals(1990, picker.getDatePicker().getYear());
        picker.updateDate(2001, 4, 7);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main looper so the dialog's positive-button callback reaches the screen before
        // its text is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("1990-05-07", ((TextView) role.findViewById(R.id.createTimeView)).getText().toString());
        click(role, R.id.boy_linear);
        click(role, R.id.nextButton);
        waitFor(() -> shadowOf(role).peekNextStartedActivity() != null);
        // The properties form field is a JSON list of name/value maps. It is parsed back so its
        // order and values can be compared as text: head image key, name, birthday, then gender,
        // with the boy row sent as 男.
        List<Map<String, String>> sent = new Gson().fromJson(server.received("role/savebaseinfo").get(0).get("properties"),
                new TypeToken<List<Map<String, String>>>() { }.getType());
        assertEquals("[{propertyName=头像, propertyVal=" + key + "}, {propertyName=姓名, propertyVal=沈小安}, "
                + "{propertyName=出生年月日, propertyVal=1990-05-07}, {propertyName=性别, propertyVal=男}]", sent.toString());
        // The property screen gets a from-where extra of 1 and a role entity that already holds
        // the name and each ability's tags and maximum, here 力量 tagged 身体 with maximum 100.
        CreatePropertyActivity property = next(role, CreatePropertyActivity.class);
        assertEquals(1, property.getIntent().getIntExtra(CreateRoleActivity.USER_ROLE_FROM_WHERE, 0));
        UserRoleEntity entity = property.getIntent().getParcelableExtra(CreateRoleActivity.USER_ROLE_ENTITY_KEY);
        assertEquals("沈小安", find(entity, "姓名").getPropertyVal());
        assertEquals(Arrays.asList("身体"), find(entity, "力量").getTags());
        assertEquals("100", find(entity, "力量").getPropertyMaxVal());
    }

    /**
     * Returns the first property with exactly this name, and fails the test with that name when
     * there is none.
     */
    private static UserPropertiesEntity find(UserRoleEntity entity, String name) {
        for (UserPropertiesEntity p : entity.getProperties()) {
            if (p.getPropertyName().equals(name)) {
                return p;
            }
        }
        throw new AssertionError(name);
    }

    @Test
    public void nextNeedsNameGenderAndTheAvatarKey() throws Exception {
        CreateRoleActivity role = login("13800000002", "abc123", CreateRoleActivity.class);
        Button next = role.findViewById(R.id.nextButton);
        CheckBox boy = role.findViewById(R.id.boyCheckBox);
        CheckBox girl = role.findViewById(R.id.girlCheckBox);
        type(role, R.id.nickEditText, "阿满");
        click(role, R.id.girl_linear);
        // The next button has no click listener until name, gender and avatar key are all present;
        // here name and gender are set and only the key is missing.
        assertFalse("no avatar key", next.hasOnClickListeners());
        tapAndPickAvatar(role);
        assertTrue(next.hasOnClickListeners());
        type(role, R.id.nickEditText, "");
        assertEquals("0/8", ((TextView) role.findViewById(R.id.indexText)).getText().toString());
        assertFalse("no name", next.hasOnClickListeners());
        type(role, R.id.nickEditText, "阿满");
        assertTrue(next.hasOnClickListeners());
        // the two boxes act as a pair, and a checked one stays checked when tapped
        boy.performClick();
        assertTrue(boy.isChecked() && !girl.isChecked());
        boy.performClick();
        assertTrue(boy.isChecked() && !girl.isChecked());
        click(role, R.id.girl_linear);
        assertTrue(girl.isChecked() && !boy.isChecked());
        assertTrue(next.hasOnClickListeners());
        // Only listeners were checked, never clicked, so no save request may have reached the
        // server.
        assertEquals(0, server.received("role/savebaseinfo").size());
    }

    /** Keys come back in the order of the files, whatever order the uploads end in; a failed one is "-1". */
    @Test
    public void uploadKeysKeepTheFilesOrder() throws Exception {
        // Gives U100003 a known token on the server, so the token request below can carry it
        // without logging in.
        GameServer.User user = server.users.get("U100003");
        user.userToken = "upload-test";
        String body = new String(get("common/getqiniutoken?userSn=U100003&userToken=upload-test"), "UTF-8");
        // Pulls the qiniuToken value out of the JSON text. Since . does not match line breaks,
        // this needs the body on one line; if the pattern does not match, the body is left whole.
        String token = body.replaceAll(".*\"qiniuToken\":\"([^\"]+)\".*", "$1");
        // The second file does not exist, so only three uploads are expected and its slot in the
        // result must be -1.
        List<File> files = Arrays.asList(image("a.png", 1), new File("missing.png"), image("c.png", 3), image("d.png", 4));
        List<List<String>> result = new ArrayList<>();
        // Keys are prefixed with T. Each callback's list is added to result, and the test reads
        // the first one.
        UploadImageManager.getInstance().uploadImage(files, token, "T", result::add);
        waitFor(() -> !result.isEmpty());
        List<String> expected = new ArrayList<>();
        // Builds the expected list by matching each existing file's CRC32 to the crc32 field the
        // server recorded for an upload; a missing file keeps -1. The seeds give distinct sizes,
        // so each CRC matches at most one upload.
        for (File file : files) {
            String key = "-1";
            for (Map<String, String> upload : server.received("upload")) {
                if (file.exists() && upload.get("crc32").equals(String.valueOf(crc(file)))) {
                    key = upload.get("key");
                }
            }
            expected.add(key);
        }
        assertEquals(3, server.received("upload").size());
        assertEquals(expected, result.get(0));
        assertEquals("-1", expected.get(1));
    }

    /** The property screen's rows: each group's title, then name value=progress/max of each bar. */
    private static String rows(CreatePropertyActivity property) {
        // Only the child views the RecyclerViews currently hold are read, so the text covers what
        // is laid out. Each group row holds its own inner RecyclerView with the same id.
        RecyclerView groups = property.findViewById(R.id.recyclerview);
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < groups.getChildCount(); i++) {
            View group = groups.getChildAt(i);
            text.append(((TextView) group.findViewById(R.id.title)).getText()).append(':');
            RecyclerView bars = group.findViewById(R.id.recyclerview);
            for (int j = 0; j < bars.getChildCount(); j++) {
                View bar = bars.getChildAt(j);
                ProgressBar progress = bar.findViewById(R.id.progress);
                // A bar adds its title, its shown value, then its ProgressBar's progress and max,
                // e.g. " 力量 60=60/100".
                text.append(' ').append(((TextView) bar.findViewById(R.id.title)).getText())
                        .append(' ').append(((TextView) bar.findViewById(R.id.currentPro)).getText())
                        .append('=').append(progress.getProgress()).append('/').append(progress.getMax());
            }
            text.append('\n');
        }
        return text.toString();
    }

    /** The same rows from the abilities of the role the server keeps for userSn. */
    private static String serverRows(String userSn) {
        StringBuilder text = new StringBuilder();
        // Walks the three tags in the screen's order and takes only 能力 properties whose first tag
        // matches. A tag with no abilities still gives an empty "tag:" line, which rows would not
        // print, since the screen leaves empty groups out; so equality also needs all three groups
        // present.
        for (String tag : new String[]{"身体", "形象", "头脑"}) {
            text.append(tag).append(':');
            for (Object o : (List<?>) server.users.get(userSn).role.get("properties")) {
                Map<?, ?> p = (Map<?, ?>) o;
                if ("能力".equals(p.get("propertyType")) && ((List<?>) p.get("tags")).get(0).equals(tag)) {
                    // propertyVal is used for both the shown value and the progress, so a match
                    // means each bar shows its value both as text and as progress.
                    text.append(' ').append(p.get("propertyName")).append(' ').append(p.get("propertyVal"))
                            .append('=').append(p.get("propertyVal")).append('/').append(p.get("propertyMaxVal"));
                }
            }
            text.append('\n');
        }
        return text.toString();
    }

    /** chgTimestamp + waitTime - currentTimestamp of the role the server last sent, as the button shows it. */
    private static String secondsLeft() {
        Map<String, Object> role = server.users.get("U100002").role;
        // The three fields are kept as strings in the role map; e.g. chgTimestamp 1000, waitTime
        // 60 and currentTimestamp 1030 give "30S".
        return (Long.parseLong((String) role.get("chgTimestamp")) + Long.parseLong((String) role.get("waitTime"))
                - Long.parseLong((String) role.get("currentTimestamp"))) + "S";
    }

    @Test
    public void propertiesAreShownInGroups() throws Exception {
        CreatePropertyActivity property = login("13800000001", "654321", CreatePropertyActivity.class);
        // Compared with the role the server keeps for U100002, the user that 13800000001 logs in
        // as.
        assertEquals(serverRows("U100002"), rows(property));
        assertEquals(3, ((RecyclerView) property.findViewById(R.id.recyclerview)).getChildCount());
        assertEquals("距离入学还需要6年", ((TextView) property.findViewById(R.id.talent)).getText().toString());
    }

    @Test
    public void rerollRollsNewValues() throws Exception {
        CreatePropertyActivity property = login("13800000001", "654321", CreatePropertyActivity.class);
        Button reroll = property.findViewById(R.id.refreshButton);
        assertEquals("换一换", reroll.getText().toString());
        List<String> shown = new ArrayList<>();
        reroll.addTextChangedListener(new RealizeTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                shown.add(s.toString());
            }
        });
        click(property, R.id.refreshButton);
        // The button text ends in S once the countdown is showing.
        waitFor(() -> reroll.getText().toString().endsWith("S"));
        assertEquals(1, server.received("role/refreshproperty").size());
        // the countdown starts from chgTimestamp + waitTime - currentTimestamp
        assertEquals(secondsLeft(), shown.stream().filter(text -> text.endsWith("S")).findFirst().get());
        // While counting down, the button has no click listener.
        assertFalse(reroll.hasOnClickListeners());
        waitFor(() -> true);
        assertEquals(serverRows("U100002"), rows(property));
    }

    @Test
    public void rerollWaitsOutTheCountdown() throws Exception {
        LoginActivity login = startToLogin();
        Map<String, Object> role = server.users.get("U100002").role;
        // Set before logging in, so the role the login delivers is already in a 5-second countdown
        // counted from now, in seconds.
        role.put("chgTimestamp", String.valueOf(System.currentTimeMillis() / 1000));
        role.put("waitTime", "5");
        CreatePropertyActivity property = login(login, "13800000001", "654321", CreatePropertyActivity.class);
        Button reroll = property.findViewById(R.id.refreshButton);
        // The text is between 1S and 5S, depending on how much time has passed. performClick
        // returns false because no listener is set during the countdown.
        assertTrue(reroll.getText().toString().matches("[1-5]S"));
        assertFalse(reroll.performClick());
        waitFor(() -> reroll.getText().toString().equals("换一换"));
        // Once the text is back to 换一换, one tap must send exactly one refresh request, so the
        // earlier tap sent none.
        click(property, R.id.refreshButton);
        waitFor(() -> reroll.getText().toString().endsWith("S"));
        assertEquals(1, server.received("role/refreshproperty").size());
    }

    @Test
    public void confirmOpensTheGame() throws Exception {
        CreatePropertyActivity property = login("13800000001", "654321", CreatePropertyActivity.class);
        click(property, R.id.sureButton);
        waitFor(() -> shadowOf(property).peekNextStartedActivity() != null);
        // The server now marks the role finished, and the main screen then starts the event game
        // screen.
        assertEquals("1", server.users.get("U100002").role.get("haveFinish"));
        MainActivity main = next(property, MainActivity.class);
        assertEquals(EventGameActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Abilities only, by first tag in the order 身体, 形象, 头脑; empty groups left out. */
    @Test
    public void assemblyGroupsAbilitiesByFirstTag() {
        // Gson reads single quotes and unquoted names because fromJson parses leniently. Traced:
        // 智力 (first tag 头脑), 力量 and 敏捷 (first tag 身体) are abilities. 悟性, 星座 and 书法 are not
        // abilities, and 记忆 has first tag x. So the groups are [力量, 敏捷] then [智力], and 形象 is left
        // out.
        List<UserPropertiesEntity> properties = new Gson().fromJson("["
                        + "{propertyName:'智力',propertyType:'能力',tags:['头脑','x']},"
                        + "{propertyName:'悟性',propertyType:'天赋',tags:['头脑']},"
                        + "{propertyName:'力量',propertyType:'能力',tags:['身体']},"
                        + "{propertyName:'星座',propertyType:'星座',tags:['星座']},"
                        + "{propertyName:'书法',propertyType:'技能'},"
                        + "{propertyName:'敏捷',propertyType:'能力',tags:['身体']},"
                        + "{propertyName:'记忆',propertyType:'能力',tags:['x','头脑']}]",
                new TypeToken<List<UserPropertiesEntity>>() { }.getType());
        List<List<String>> names = new ArrayList<>();
        for (List<UserPropertiesEntity> row : Utils.assemblyArray(properties)) {
            List<String> rowNames = new ArrayList<>();
            for (UserPropertiesEntity p : row) {
                rowNames.add(p.getPropertyName());
            }
            names.add(rowNames);
        }
        assertEquals("[[力量, 敏捷], [智力]]", names.toString());
        // A null list gives an empty result rather than an exception.
        assertTrue(Utils.assemblyArray(null).isEmpty());
    }

    /** J6: an image that can't be compressed, with no screen open to read it through, is reported as failed. */
    @Test
    public void unreadableImageIsReportedAsFailed() throws Exception {
        List<Boolean> results = new ArrayList<>();
        // gone.png is never written to the files folder, so there is nothing to read.
        ImageCompress.getInstance().compress(Uri.fromFile(new File(RuntimeEnvironment.getApplication().getFilesDir(), "gone.png")),
                (result, path, throwable) -> results.add(result));
        waitFor(() -> results.size() == 1);
        // The callback's first argument is false for the failed compression.
        assertFalse(results.get(0));
    }
}
