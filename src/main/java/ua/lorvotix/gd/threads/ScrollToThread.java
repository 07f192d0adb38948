package ua.lorvotix.gd.threads;

import android.view.View;
import android.widget.ScrollView;

/** Thread that help to smooth scroll to the view.
 **/
public class ScrollToThread extends Thread {

    private ScrollView scrollView;
    private View targetView;

    /**Thread that help to smooth scroll to the view.
     * @param scrollView ScrollView
     * @param targetView {@link android.view.View} to which scroll-view should scroll
     **/
    public ScrollToThread(ScrollView scrollView, View targetView) {
        this.scrollView = scrollView;
        this.targetView = targetView;
    }

    @Override
    public void run() {
        // A target with no parent yet is not scrolled to at all.
        View parentView = (View) targetView.getParent();
        if(scrollView != null && parentView != null) {
            // Determines the scroll distance between target view and the scrollview
            // This util method walks up the view hierarchy
            int yDistanceToControlsView = 0;
            while (true) {
                if (parentView.equals(scrollView)) {
                    break;
                }
                // Each getTop is relative to its own parent, so summing them up to the scroll view
                // gives the offset in its content; a parent at 200 inside a child at 50 gives 250.
                yDistanceToControlsView = yDistanceToControlsView + parentView.getTop();
                parentView = (View) parentView.getParent();
            }

            // Top and bottom of the target view relative to the scroll view
            final int topInScrollView = yDistanceToControlsView + targetView.getTop();
            // With top 10 and bottom 110 above, this gives 260 and 360; the middle is 310, and
            // with a height of 100 the scroll goes to 210.
            final int bottomInScrollView = yDistanceToControlsView + targetView.getBottom();

            // Scrolling is posted because smoothScrollTo has to run on the UI thread, not on this
            // thread.
            scrollView.post(new Runnable() {
                public void run() {
                    // Gets height of the target view
                    int targetViewHeight = targetView.getHeight();
                    // Scrolls to the middle of the target view, shifted up by its height
                    scrollView.smoothScrollTo(0,
                            ((topInScrollView + bottomInScrollView) / 2) - targetViewHeight);
                }
            });
        }
    }
}
