package stubs.host;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.norletra.chemistrynotes.activities.MainActivity;
import com.norletra.chemistrynotes.tools.Tools;
import com.squareup.picasso.PicassoProvider;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start command on this host (Robolectric stands in for the device): starts the
 * stand-in server, points the app's remote addresses at it, registers the manifest's Picasso
 * provider, launches MainActivity and writes a PNG of its screen to target/screen.png.
 * Run it with `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = StandInServer.start();
        Tools.sliderUrl = server.url() + "/b/C5YW";
        Tools.youtubeApiUrl = server.url() + "/youtube/v3/";
        Robolectric.setupContentProvider(PicassoProvider.class, "com.norletra.chemistrynotes.com.squareup.picasso");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Lets the slider's request and its first image arrive, before the slider moves on.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(50);
            shadowOf(getMainLooper()).idle();
        }
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        File png = new File("target/screen.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("MainActivity is running; its screen is in " + png.getAbsolutePath());
        server.stop();
    }
}
