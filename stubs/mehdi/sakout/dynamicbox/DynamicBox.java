package mehdi.sakout.dynamicbox;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for DynamicBox (library not served): puts the target view in a frame at its place, where
 * views added under a tag can be shown instead of it; hideAll shows the target again.
 */
public class DynamicBox {

    private final View target;
    private final FrameLayout container;
    private final Map<String, View> customViews = new LinkedHashMap<>();

    public DynamicBox(Context context, View targetView) {
        target = targetView;
        container = new FrameLayout(context);
        ViewGroup parent = (ViewGroup) targetView.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(targetView);
            ViewGroup.LayoutParams params = targetView.getLayoutParams();
            parent.removeView(targetView);
            if (parent instanceof RelativeLayout) {
                // Siblings placed relative to the target keep their place.
                container.setId(targetView.getId());
            }
            parent.addView(container, index, params);
        }
        container.addView(targetView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /**
     * Only tagged custom views exist in this stub; the library's own loading, offline and error
     * layouts and the methods that show them are not provided.
     */
    public void addCustomView(View customView, String tag) {
        View old = customViews.put(tag, customView);
        if (old != null) {
            container.removeView(old);
        }
        customView.setVisibility(View.GONE);
        container.addView(customView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void showCustomView(String tag) {
        View shown = customViews.get(tag);
        if (shown == null) {
            throw new IllegalArgumentException("No custom view for tag " + tag);
        }
        for (View view : customViews.values()) {
            view.setVisibility(view == shown ? View.VISIBLE : View.GONE);
        }
        target.setVisibility(View.GONE);
    }

    public void hideAll() {
        for (View view : customViews.values()) {
            view.setVisibility(View.GONE);
        }
        target.setVisibility(View.VISIBLE);
    }
}
