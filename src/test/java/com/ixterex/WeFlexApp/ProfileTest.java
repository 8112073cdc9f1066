/*
 * Exercises PersonCenterActivity, the profile screen opened from the photo in MainActivity's
 * drawer, against the stub server. The tests check the loaded fields, the pickers, photo capture
 * and upload, and that saving changes the user record the server holds. personCenter waits for the
 * name field to fill from the server, and save waits for the success toast, so the record read
 * through user() is already updated. Drawer checks pause and resume home first, and then expect
 * the drawer to show what was saved.
 */
package com.ixterex.WeFlexApp;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;
import com.facebook.drawee.view.SimpleDraweeView;
import com.ixterex.WeFlexApp.common.SharedPreferencesManager;
import com.ixterex.WeFlexApp.ui.MainActivity;
import com.ixterex.WeFlexApp.ui.PersonCenterActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.Paths;

import stubserver.StubServer;

public class ProfileTest extends AppTestCase {

    private static ViewGroup drawer(MainActivity home) {
        // Takes the second child of dl_drawer as the drawer panel, which holds the drawer's photo
        // and name views.
        return (ViewGroup) ((ViewGroup) home.findViewById(R.id.dl_drawer)).getChildAt(1);
    }

    private static PersonCenterActivity personCenter(MainActivity home) throws Exception {
        drawer(home).findViewById(R.id.sdv_user_photo).performClick();
        PersonCenterActivity person = follow(home, PersonCenterActivity.class);
        // The name field fills only after the profile request returns, so waiting on it keeps the
        // assertions from reading an empty form.
        waitFor(() -> !text(person, R.id.edt_user_name).isEmpty());
        return person;
    }

    private static JSONObject user() {
        // The first users record on the stub server, which these tests treat as the signed-in
        // member.
        return StubServer.all("users").get(0);
    }

    private static void save(Activity person) throws Exception {
        tap(person, R.id.tv_page_right);
        // Waiting for the success toast means the server has applied the save before any test
        // reads the record.
        waitForToast("保存成功");
    }

    /** The profile loads, is saved as it is shown, and the drawer's name follows. */
    @Test
    public void profileIsSavedAndTheDrawerFollows() throws Exception {
        ActivityController<MainActivity> controller = home(MEMBER_PHONE, 0);
        PersonCenterActivity person = personCenter(controller.get());
        assertEquals("张三", text(person, R.id.edt_user_name));
        assertEquals("女", text(person, R.id.btn_sex));
        assertEquals("1990-05-20", text(person, R.id.btn_birthday));
        assertEquals(MEMBER_PHONE, text(person, R.id.edt_mobile_number));
        assertEquals("IT", text(person, R.id.edt_industry));
        assertEquals("上海", text(person, R.id.btn_city));

        type(person, R.id.edt_user_name, "张小三");
        save(person);
        assertEquals("张小三", user().getString("nickname"));
        // The screen shows 女 and a bare date, but the record holds the server's forms: "female",
        // and 1990-05-20 becomes 1990-05-20T00:00:00.000Z.
        assertEquals("female", user().getString("sex"));
        assertEquals("1990-05-20T00:00:00.000Z", user().getString("birthday"));
        // Pausing and resuming home lets the drawer show the name saved on the profile screen.
        controller.pause().resume();
        assertEquals("张小三", text(drawer(controller.get()), R.id.tv_user_name));
    }

    /** Sex and city come from a one-wheel picker, the birthday from a three-wheel one. */
    @Test
    public void pickersFillTheProfile() throws Exception {
        PersonCenterActivity person = personCenter(home(MEMBER_PHONE, 0).get());

        tap(person, R.id.btn_sex);
        // Confirming the untouched wheel gives 男 although the profile showed 女, so the picker
        // opens at its first entry rather than at the current value.
        tapInDialog(R.id.btn_complete);
        assertEquals("男", text(person, R.id.btn_sex));
        tap(person, R.id.btn_city);
        dragWheel(ShadowDialog.getLatestDialog().findViewById(R.id.wv_item), 2);
        tapInDialog(R.id.btn_complete);
        assertEquals("深圳", text(person, R.id.btn_city));
        tap(person, R.id.btn_birthday);
        // Confirming the untouched date picker gives 1996-01-01, its starting date, not the loaded
        // 1990-05-20.
        tapInDialog(R.id.btn_complete);
        assertEquals("1996-01-01", text(person, R.id.btn_birthday));
        tap(person, R.id.btn_birthday);
        Dialog birthday = ShadowDialog.getLatestDialog();
        // From 1996-01-01, the year moves -2 to 1994, the month +4 to May and the day +19 to the
        // 20th, which gives 1994-05-20.
        dragWheel(birthday.findViewById(R.id.wv_year), -2);
        dragWheel(birthday.findViewById(R.id.wv_month), 4);
        dragWheel(birthday.findViewById(R.id.wv_day), 19);
        tapInDialog(R.id.btn_complete);
        assertEquals("1994-05-20", text(person, R.id.btn_birthday));

        save(person);
        assertEquals("male", user().getString("sex"));
        assertEquals("深圳", user().getString("city"));
        assertEquals("1994-05-20T00:00:00.000Z", user().getString("birthday"));
    }

    /** A photo that is cancelled keeps the old one; one that fails to upload says so. */
    @Test
    public void photoThatIsCancelledOrFailsIsNotSaved() throws Exception {
        PersonCenterActivity person = personCenter(home(MEMBER_PHONE, 0).get());
        // Kept so the avatar can be compared after the cancelled shot.
        String avatar = user().getString("avatarId");
        tap(person, R.id.sdv_user_photo);
        tapInDialog(R.id.btn_photograph);
        // Answers the camera with RESULT_CANCELED; the save after it must leave avatarId
        // unchanged.
        shadowOf(person).receiveResult(shadowOf(person).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
        save(person);
        assertEquals(avatar, user().getString("avatarId"));

        tap(person, R.id.sdv_user_photo);
        tapInDialog(R.id.btn_photograph);
        // Camera and crop both answer RESULT_OK, but no photo was written to the camera's output
        // path, unlike in newPhotoIsUploadedAndSaved; the save must then report failure.
        shadowOf(person).receiveResult(shadowOf(person).getNextStartedActivity(), Activity.RESULT_OK, null);
        shadowOf(person).receiveResult(shadowOf(person).getNextStartedActivity(), Activity.RESULT_OK, null);
        // Taps directly rather than calling save, because save waits for the success toast.
        tap(person, R.id.tv_page_right);
        waitForToast("保存失败");
    }

    /** A profile that failed to load can still be saved without a crash. */
    @Test
    public void profileThatFailedToLoadIsSavedWithoutACrash() throws Exception {
        // Points the stored userId at a user the stub server does not know, so loading the profile
        // fails and the server's error text shows as a toast.
        SharedPreferencesManager.getInstance(RuntimeEnvironment.getApplication()).putString("userId", "u-gone");
        PersonCenterActivity person = Robolectric.buildActivity(PersonCenterActivity.class).setup().get();
        waitForToast("Unknown id in /api/users/u-gone");
        // Clearing the toast means the second wait can only be met by the toast the save shows.
        ShadowToast.reset();
        tap(person, R.id.tv_page_right);
        waitForToast("Unknown id in /api/users/u-gone");
    }

    /** A photo from camera and crop is uploaded, saved and shown in the drawer. */
    @Test
    public void newPhotoIsUploadedAndSaved() throws Exception {
        ActivityController<MainActivity> controller = home(MEMBER_PHONE, 0);
        PersonCenterActivity person = personCenter(controller.get());
        tap(person, R.id.sdv_user_photo);
        tapInDialog(R.id.btn_photograph);

        Intent camera = shadowOf(person).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        byte[] photo = "a cropped photo".getBytes("UTF-8");
        // The camera intent carries a file Uri in EXTRA_OUTPUT; the test writes the photo bytes
        // there in place of the camera app.
        Files.write(Paths.get(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), photo);
        shadowOf(person).receiveResult(camera, Activity.RESULT_OK, null);
        Intent crop = shadowOf(person).getNextStartedActivity();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        shadowOf(person).receiveResult(crop, Activity.RESULT_OK, null);
        save(person);

        String address = SharedPreferencesManager.getInstance(person).getString("photo");
        // The stored photo must be a files/ address on the stub server, and the user record's
        // avatarId must be that same string.
        assertTrue(address.startsWith(StubServer.ADDRESS + "files/"));
        assertEquals(address, user().getString("avatarId"));
        controller.pause().resume();
        SimpleDraweeView drawerPhoto = (SimpleDraweeView) drawer(controller.get()).findViewById(R.id.sdv_user_photo);
        // The drawee controller's text is searched for uri=<address> followed by a comma, so a
        // longer address with the same prefix cannot match.
        assertTrue(drawerPhoto.getController().toString().contains("uri=" + address + ","));
        // Downloading from the address checks that the server holds exactly the bytes written for
        // the camera.
        try (InputStream in = new URL(address).openStream()) {
            assertArrayEquals(photo, in.readAllBytes());
        }
    }
}
