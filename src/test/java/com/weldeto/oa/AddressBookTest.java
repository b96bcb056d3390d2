package com.weldeto.oa;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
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
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.util.List;

/**
 * The address book tab, a person's screen, calling and the photo viewer (issue 7).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AddressBookTest {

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
        Host.waitFor(() -> empty.findViewById(R.id.rv_people).getVisibility() == View.GONE);
        assertTrue(shown(empty.getWindow().getDecorView(), "暂无数据"));
    }

    @Test
    public void searchingReplacesTheTreeWithTheMatchesClearingBringsItBackAndALongPressCalls() throws Exception {
        Activity main = Host.login("13800000005", "123456");
        ExpandableListView tree = openTab(main);
        RecyclerView found = Host.view(main, AddressBookFragment.class, R.id.rv_name);
        TextView search = Host.view(main, AddressBookFragment.class, R.id.et_search);

        search.setText("赵");
        View row = row(found, "赵丽");
        assertEquals(View.GONE, tree.getVisibility());
        assertEquals(View.VISIBLE, found.getVisibility());
        assertEquals("13800000004", ((TextView) row.findViewById(R.id.tv_phone)).getText().toString());

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        row.findViewById(R.id.rl_line).performLongClick();
        Host.clickPopup(R.id.pop_tv_ok);
        assertCalls(main, "13800000004");

        search.setText("不存在的人");
        Host.waitFor(() -> found.getAdapter().getItemCount() == 0);
        Host.view(main, AddressBookFragment.class, R.id.img_delect).performClick();
        Host.idle();
        assertEquals("", search.getText().toString());
        assertEquals(View.VISIBLE, tree.getVisibility());
        assertEquals(View.GONE, found.getVisibility());
    }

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
        answer(person, true);
        assertCalls(person, "13800000006");

        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CALL_PHONE);
        row.findViewById(R.id.rl_line).performLongClick();
        Host.clickPopup(R.id.pop_tv_ok);
        shadowOf(list.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.CALL_PHONE, true);
        answer(list, false);
        TextView rationale = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.pop_tv_message);
        assertEquals("没有电话权限可不能打电话哦", rationale.getText().toString());
        assertNull(shadowOf(list).getNextStartedActivity());
        Host.clickPopup(R.id.pop_tv_ok);
        answer(list, true);
        assertCalls(list, "13800000006");
    }

    @Test
    public void anAvatarOpensInThePhotoViewerWhichSavesIt() throws Exception {
        Activity main = Host.login("13800000005", "123456");
        Activity list = department(main, openTab(main), "总经办");
        row(list.findViewById(R.id.rv_people), "王建国").findViewById(R.id.img_head).performClick();
        Activity viewer = Host.next(list);
        assertTrue(viewer instanceof PhotoPagerActivity);
        assertEquals(List.of(Host.server().user("13800000001").get("face")), viewer.getIntent().getSerializableExtra("photos"));
        ViewPager pager = viewer.findViewById(R.id.vp_photos);
        Host.waitFor(() -> pager.getChildCount() == 1
                && ((ImageView) pager.getChildAt(0)).getDrawable() instanceof GlideBitmapDrawable);

        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File folder = new File(Environment.getExternalStorageDirectory(), "weldeto_oa_img");
        Host.click(viewer, R.id.tv_save);
        Host.waitFor(() -> ("图片已保存至 " + folder.getAbsolutePath() + " 文件夹").equals(Host.toast()));
        File[] saved = folder.listFiles();
        assertEquals(1, saved.length);
        byte[] jpeg = java.nio.file.Files.readAllBytes(saved[0].toPath());
        Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
        assertNear(0x3F6FB5, picture.getPixel(picture.getWidth() * 6 / 96, picture.getHeight() / 2));
    }

    /** Opens the address book tab and waits for the department tree. */
    private static ExpandableListView openTab(Activity main) {
        Host.click(main, R.id.tv_tab_address_book);
        ExpandableListView tree = Host.view(main, AddressBookFragment.class, R.id.expand_list);
        Host.waitFor(() -> tree.getExpandableListAdapter().getGroupCount() > 0 && tree.getChildCount() > 0);
        return tree;
    }

    /** Taps a department of the open groups and returns the list screen that opens. */
    private static Activity department(Activity main, ExpandableListView tree, String name) throws Exception {
        for (int i = 0; i < tree.getChildCount(); i++) {
            View item = tree.getChildAt(i);
            TextView title = item.findViewById(R.id.tv_child_message);
            if (title != null && name.equals(title.getText().toString())) {
                int position = tree.getFirstVisiblePosition() + i;
                tree.performItemClick(item, position, tree.getItemIdAtPosition(position));
                return Host.next(main);
            }
        }
        throw new AssertionError("no department " + name);
    }

    /** Waits for the list row that shows the name. */
    private static View row(RecyclerView list, String name) {
        View[] row = new View[1];
        Host.waitFor(() -> {
            for (int i = 0; i < list.getChildCount(); i++) {
                View item = list.getChildAt(i);
                if (name.equals(((TextView) item.findViewById(R.id.tv_name)).getText().toString())) {
                    row[0] = item;
                    return true;
                }
            }
            return false;
        });
        return row[0];
    }

    /** Answers the system's permission screen that the activity started last, as Android does. */
    private static void answer(Activity activity, boolean granted) {
        Intent asked = shadowOf(activity).getNextStartedActivity();
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.getAction());
        assertEquals(Manifest.permission.CALL_PHONE, shadowOf(activity).getLastRequestedPermission().requestedPermissions[0]);
        if (granted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CALL_PHONE);
        }
        Intent answer = new Intent()
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", new String[]{Manifest.permission.CALL_PHONE})
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS",
                        new int[]{granted ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED});
        shadowOf(activity).receiveResult(asked, Activity.RESULT_OK, answer);
        Host.idle();
    }

    private static void assertCalls(Activity from, String mobile) {
        Intent call = shadowOf(from).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:" + mobile, call.getDataString());
    }

    private static boolean shown(View view, String text) {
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
        for (int shift = 0; shift <= 16; shift += 8) {
            assertEquals(Integer.toHexString(pixel), (rgb >> shift) & 0xFF, (pixel >> shift) & 0xFF, 8);
        }
    }
}
