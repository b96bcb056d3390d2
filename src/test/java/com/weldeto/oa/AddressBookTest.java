/*
 * Robolectric tests of the address book: the department tree on its tab, a department's people,
 * and search. They also cover calling with and without the CALL_PHONE permission, the avatar
 * viewer that saves a picture, and the people picker that a leave form opens. Each test logs in
 * through Host, drives real views by clicks and touch events, and checks visible texts and the
 * intents the screens start. The helpers find rows by the name they show among the views currently
 * laid out, not by adapter position. Native graphics mode lets the saved JPEG be decoded and its
 * pixels read.
 */
package com.weldeto.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.resource.bitmap.GlideBitmapDrawable;
import com.weldeto.oa.ui.activity.PhotoPagerActivity;
import com.weldeto.oa.ui.activity.addressbook.AddressBookListActivity;
import com.weldeto.oa.ui.activity.addressbook.AddressBookViewActivity;
import com.weldeto.oa.ui.fragment.AddressBookFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.List;

/**
 * The address book tab, a person's screen, calling and the photo viewer (issue 7).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddressBookTest {

    /**
     * Only the first group of the tree starts expanded. A department with people opens a list
     * screen with its rows. One without people hides the list and shows the no-data text instead.
     */
    @Test
    public void theTabShowsTheTreeWithTheFirstGroupOpenAndADepartmentsPeopleOrTheNoDataView() throws Exception {
        Activity main = Host.login("13800000005", "123456");
        ExpandableListView tree = openTab(main);
        assertTrue(tree.isGroupExpanded(0));
        assertTrue(!tree.isGroupExpanded(1));

        Activity list = department(main, tree, "总经办");
        assertTrue(list instanceof AddressBookListActivity);
        assertEquals("总经办", ((TextView) list.findViewById(R.id.tv_title)).getText().toString());
        View row = row(list.findViewById(R.id.rv_people), "王建国");
        assertEquals("13800000001", ((TextView) row.findViewById(R.id.tv_phone)).getText().toString());
        assertEquals("总经理", ((TextView) row.findViewById(R.id.tv_department)).getText().toString());

        Activity empty = department(main, tree, "市场部");
        // The empty department's list is hidden only once its load has answered, hence the wait
        // before looking for the text.
        Host.waitFor(() -> empty.findViewById(R.id.rv_people).getVisibility() == View.GONE);
        // shown() searches the whole window and requires every view on the path to be visible, so
        // the text must actually be on screen, not just present in the hierarchy.
        assertTrue(shown(empty.getWindow().getDecorView(), "暂无数据"));
    }

    @Test
    public void searchingReplacesTheTreeWithTheMatchesClearingBringsItBackAndALongPressCalls() throws Exception {
        Activity main = Host.login("13800000005", "123456");
        ExpandableListView tree = openTab(main);
        RecyclerView found = Host.view(main, AddressBookFragment.class, R.id.rv_name);
        TextView search = Host.view(main, AddressBookFragment.class, R.id.et_search);

        // Typing one character is enough to swap the tree for the list of matches.
        search.setText("赵");
        View row = row(found, "赵丽");
        assertEquals(View.GONE, tree.getVisibility());
        assertEquals(View.VISIBLE, found.getVisibility());
        // The match row is checked to lie under the search box's parent view.
        assertTrue(Host.under((View) search.getParent(), row));
        assertEquals("13800000004", ((TextView) row.findViewById(R.id.tv_phone)).getText().toString());

        // The permission is granted up front, so the long press leads straight to the call
        // confirmation instead of a permission request.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        // A finger held on the row, then lifted: the call is offered and the person's screen is not opened.
        View line = row.findViewById(R.id.rl_line);
        // The same down time is used for both events, so the up ends the gesture the down began.
        long t = SystemClock.uptimeMillis();
        line.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Holding for a second on the main looper lets the long-press timeout fire before the
        // finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        line.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        Host.idle();
        Host.clickPopup(R.id.pop_tv_ok);
        assertCalls(main, "13800000004");
        // No further activity was started, so the long press did not also count as a tap that
        // opens the person's screen.
        assertNull(shadowOf(main).getNextStartedActivity());

        search.setText("不存在的人");
        // A name with no match must empty the adapter first, so clearing is tested from an empty
        // result.
        Host.waitFor(() -> found.getAdapter().getItemCount() == 0);
        // The clear icon must empty the search text and bring the tree back in place of the match
        // list.
        Host.view(main, AddressBookFragment.class, R.id.img_delect).performClick();
        Host.idle();
        assertEquals("", search.getText().toString());
        assertEquals(View.VISIBLE, tree.getVisibility());
        assertEquals(View.GONE, found.getVisibility());
    }

    /**
     * Tapping a person opens their screen, and its call button asks for CALL_PHONE and dials once
     * it is granted. Then the permission is denied, and a long press on the row asks again. A
     * refusal that should show a rationale puts up the rationale popup without calling. Confirming
     * that popup asks once more, and a grant dials.
     */
    @Test
    public void aPersonIsDialledOnceTheCallPermissionIsGrantedAndADeniedOneShowsTheRationale() throws Exception {
        Activity main = Host.login("13800000005", "123456");
        Activity list = department(main, openTab(main), "财务部");
        View row = row(list.findViewById(R.id.rv_people), "刘洋");
        row.findViewById(R.id.rl_line).performClick();
        Activity person = Host.next(list);
        assertTrue(person instanceof AddressBookViewActivity);
        assertEquals("刘洋", ((TextView) person.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("会计", ((TextView) person.findViewById(R.id.tv_dname)).getText().toString());
        assertEquals("13800000006", ((TextView) person.findViewById(R.id.tv_phone)).getText().toString());

        Host.click(person, R.id.rl_call_phone);
        // Answers this screen's pending permission request with a grant, after which the dial
        // intent must be the next started activity.
        Host.answerPermission(person, Manifest.permission.CALL_PHONE, true);
        assertCalls(person, "13800000006");

        // Revoked so the long-press path has to ask for the permission again.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        row.findViewById(R.id.rl_line).performLongClick();
        Host.clickPopup(R.id.pop_tv_ok);
        // Set before the refusal, so the list screen's denial handling sees that a rationale
        // should be shown.
        shadowOf(list.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        Host.answerPermission(list, Manifest.permission.CALL_PHONE, false);
        assertEquals("没有电话权限可不能打电话哦", Host.popupText(R.id.pop_tv_message));
        // Nothing may be started while the rationale popup is up.
        assertNull(shadowOf(list).getNextStartedActivity());
        Host.clickPopup(R.id.pop_tv_ok);
        Host.answerPermission(list, Manifest.permission.CALL_PHONE, true);
        assertCalls(list, "13800000006");
    }

    /**
     * The avatar opens the photo viewer with a one-element list holding the user's face URL from
     * the server. The save button writes the loaded picture as a JPEG into a folder on external
     * storage.
     */
    @Test
    public void anAvatarOpensInThePhotoViewerWhichSavesIt() throws Exception {
        Activity main = Host.login("13800000005", "123456");
        Activity list = department(main, openTab(main), "总经办");
        row(list.findViewById(R.id.rv_people), "王建国").findViewById(R.id.img_head).performClick();
        Activity viewer = Host.next(list);
        assertTrue(viewer instanceof PhotoPagerActivity);
        assertEquals(List.of(Host.server().user("13800000001").get("face")), viewer.getIntent().getSerializableExtra("photos"));
        ViewPager pager = viewer.findViewById(R.id.vp_photos);
        // The page counts as loaded only once its ImageView holds Glide's bitmap drawable.
        Host.waitFor(() -> pager.getChildCount() == 1
                && ((ImageView) pager.getChildAt(0)).getDrawable() instanceof GlideBitmapDrawable);

        // External storage is marked mounted, so the save has somewhere to write.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "weldeto_oa_img");
        Host.click(viewer, R.id.tv_save);
        // The toast quotes the folder's absolute path, so a match shows the picture went to that
        // folder.
        Host.waitFor(() -> ("图片已保存至 " + folder.getAbsolutePath() + " 文件夹").equals(Host.toast()));
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        byte[] jpeg = java.nio.file.Files.readAllBytes(saved[0].toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        // Reads the pixel at 6/96 of the width and half the height. For a 96 by 96 picture that is
        // x = 6, y = 48.
        assertNear(0x3F6FB5, picture.getPixel(picture.getWidth() * 6 / 96, picture.getHeight() / 2));
    }

    /**
     * A leave form's approver row starts the department picker for a result with request code 20.
     * Picking a group, then a department, then a person finishes the people screen and then the
     * picker, and each result is handed back by hand with receiveResult. The form then has three
     * approver entries, with the picked person in the second.
     */
    @Test
    public void thePeoplePickerOfAFormHandsBackThePersonPickedInADepartment() throws Exception {
        Activity main = Host.login("13800000006", "123456");
        Activity form = Host.tile(main, R.id.rv_attendance, "请假");
        RecyclerView approvers = form.findViewById(R.id.rv_approver);
        // There are two entries before the pick, and the tap goes to the second.
        Host.waitFor(() -> approvers.getChildCount() == 2);
        approvers.getChildAt(1).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(20, asked.requestCode);

        Activity picker = Host.start(asked.intent);
        assertEquals("选择部门", ((TextView) picker.findViewById(R.id.tv_title)).getText().toString());
        ExpandableListView tree = picker.findViewById(R.id.expand_list);
        Host.waitFor(() -> tree.getChildCount() > 0);
        tap(tree, R.id.tv_title, "研发中心");
        tap(tree, R.id.tv_child_message, "测试部");
        ShadowActivity.IntentForResult department = shadowOf(picker).getNextStartedActivityForResult();
        Activity people = Host.start(department.intent);
        assertEquals("选择人员", ((TextView) people.findViewById(R.id.tv_title)).getText().toString());
        row(people.findViewById(R.id.rv_people), "赵丽").findViewById(R.id.rl_line).performClick();
        assertTrue(people.isFinishing());

        // The people screen's result is passed to the picker as the answer to the intent the
        // picker started. The picker must then finish in turn.
        shadowOf(picker).receiveResult(department.intent, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
        assertTrue(picker.isFinishing());
        shadowOf(form).receiveResult(asked.intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        Host.idle();
        assertEquals(3, approvers.getAdapter().getItemCount());
        assertEquals("赵丽", ((TextView) approvers.getChildAt(1).findViewById(R.id.tv_name)).getText().toString());
    }

    /** Opens the address book tab and waits for the department tree. */
    private static ExpandableListView openTab(Activity main) {
        Host.click(main, R.id.tv_tab_address_book);
        ExpandableListView tree = Host.view(main, AddressBookFragment.class, R.id.expand_list);
        // Both the adapter and the laid-out rows must be ready, since tap() walks only the
        // laid-out children.
        Host.waitFor(() -> tree.getExpandableListAdapter().getGroupCount() > 0 && tree.getChildCount() > 0);
        return tree;
    }

    /** Taps a department of the open groups and returns the list screen that opens. */
    private static Activity department(Activity main, ExpandableListView tree, String name) throws Exception {
        // The department label is searched only among rows already laid out, so its group must be
        // expanded.
        tap(tree, R.id.tv_child_message, name);
        return Host.next(main);
    }

    /** Taps the row of the tree (a group by its tv_title, a department by its tv_child_message) that shows the name. */
    private static void tap(ExpandableListView tree, int label, String name) {
        for (int i = 0; i < tree.getChildCount(); i++) {
            View item = tree.getChildAt(i);
            TextView title = item.findViewById(label);
            if (title != null && name.equals(title.getText().toString())) {
                // Child i is the i-th visible row, so its adapter position is offset by the first
                // visible position. For example, the third child (i = 2) with first visible
                // position 4 is position 6.
                int position = tree.getFirstVisiblePosition() + i;
                // performItemClick goes through the list's own click handling, so a group row
                // expands or collapses and a child row runs the child-click listener.
                tree.performItemClick(item, position, tree.getItemIdAtPosition(position));
                Host.idle();
                return;
            }
        }
        // Fails when the name is on no laid-out row, such as a department in a closed group.
        throw new AssertionError("no row " + name);
    }

    /** Waits for the list row that shows the name. */
    private static View row(RecyclerView list, String name) {
        // A one-element array lets the lambda hand the found view out to the caller.
        View[] row = new View[1];
        Host.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View item = list.getChildAt(i);
                // Matches on the exact text of the row's tv_name.
                if (name.equals(((TextView) item.findViewById(R.id.tv_name)).getText().toString())) {
                    row[0] = item;
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    /**
     * Takes the next started activity of that screen, so each dial intent is consumed once and a
     * later check sees only newer ones.
     */
    private static void assertCalls(Activity from, String mobile) {
        Intent call = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + mobile, call.getDataString());
    }

    private static boolean shown(View view, String text) {
        // A hidden view hides its whole subtree, so the search stops there.
        if (view.getVisibility() != View.VISIBLE) return false;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                if (shown(((android.view.ViewGroup) view).getChildAt(i), text)) return true;
            }
        }
        return false;
    }

    /** The colour of a pixel, give or take what JPEG changes. */
    private static void assertNear(int rgb, int pixel) {
        // Shifts 0, 8 and 16 compare blue, green and red in turn; alpha is not compared.
        for (int shift = 0; shift <= 16; shift += 8) {
            // Each channel may differ by up to 8. For example, an expected 0xB5 passes for any
            // value from 0xAD to 0xBD. The pixel's hex is the failure message.
            assertEquals(Integer.toHexString(pixel), (rgb >> shift) & 0xFF, (pixel >> shift) & 0xFF, 8);
        }
    }
}
