/*
 * Checks the launcher's activity type, tab count, selected tab and tab texts in order. It then
 * measures, lays out and draws the window's decor view at 1080 by 1920 into a bitmap. Native
 * graphics mode makes Robolectric render real pixels for that bitmap.
 */
package ua.lorvotix.gd;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.view.View;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

import ua.lorvotix.gd.main.MainActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The start: the launcher activity with its three tabs; writes the screen to target/start.png. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest extends AppTestBase {

    @Test
    public void startsOnTheSearchTabOfThreeTabs() throws Exception {
        Activity activity = startLauncher();
        assertTrue(activity instanceof MainActivity);
        TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabLayout);
        assertEquals(3, tabs.getTabCount());
        assertEquals(0, tabs.getSelectedTabPosition());
        String[] words = {"Search", "History", "Profile"};
        for (int i = 0; i < words.length; i++) {
            assertEquals(words[i], tabs.getTabAt(i).getText().toString());
        }

        View root = activity.getWindow().getDecorView();
        // Exact measure specs force the full bitmap size before layout and drawing.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 1920);
        Bitmap bitmap = Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The target directory must already exist, or FileOutputStream throws.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            // PNG is lossless, so the quality argument has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        assertTrue(png.length() > 0);
    }
}
