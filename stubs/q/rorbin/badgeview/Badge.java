/*
 * Stand-in for BadgeView (q.rorbin.badgeview): not served by the registry. A number badge bound to
 * a target view; do__7 sets the number (0 hides it, a negative number shows a plain dot).
 */
package q.rorbin.badgeview;

import android.view.View;

public interface Badge {

    Badge do__7(int badgeNumber);

    Badge setGravityOffset(float offsetX, float offsetY, boolean isDpValue);

    Badge bindTarget(View targetView);
}
