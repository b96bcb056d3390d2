package q.rorbin.badgeview;

/**
 * Stand-in for BadgeView's Badge (library not served): the members the app calls.
 */
public interface Badge {

    /**
     * A positive number shows the count, a negative one a dot without a count, 0 hides the badge.
     */
    Badge setBadgeNumber(int badgeNumber);

    Badge setBadgeGravity(int gravity);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    void hide(boolean animate);
}
